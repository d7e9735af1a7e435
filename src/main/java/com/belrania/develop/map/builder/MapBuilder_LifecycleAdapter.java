/*
 * Forwards lifecycle events to MapBuilder: only ON_DESTROY reaches onDestroy. Calls made in the
 * any-event pass are ignored. When a logger is given, the call runs only if the logger approves
 * "onDestroy".
 */
package com.belrania.develop.map.builder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter that forwards ON_DESTROY to {@link MapBuilder#onDestroy()}.
 */
public class MapBuilder_LifecycleAdapter implements GeneratedAdapter {
	final MapBuilder mReceiver;

	MapBuilder_LifecycleAdapter(MapBuilder receiver) {
		this.mReceiver = receiver;
	}

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// MapBuilder handles no any-event callback, so this pass does nothing.
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_DESTROY) {
			if (!hasLogger || logger.approveCall("onDestroy", 1)) {
				mReceiver.onDestroy();
			}
		}
	}
}
