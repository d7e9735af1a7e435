/*
 * A FrameLayout keeps at most one controller screen per class, in a map keyed by that class, and
 * shows one screen at a time over or in place of the wrapped original view. changeTo creates a
 * missing screen by reflection on the calling thread, then runs show on the main thread, posting
 * it when called from another thread. show removes and detaches the current screen, adds the new
 * one, sets the original's visibility as that screen asks, notifies the listener and calls
 * onAttached. destroy clears everything and nulls the map, so a later changeTo fails with a
 * NullPointerException in existWith.
 */
package com.belrania.develop.design.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belrania.develop.design.helper.Helper;

import java.util.HashMap;
import java.util.Map;

final class ControllerLayout extends FrameLayout {
    private Context context;
    private OnUIControllerListener listener;
    private Map<Class<? extends ControllerView>, ControllerView> controllerViews = new HashMap<>();
    private Class<? extends ControllerView> currentViewClass = null;

    public ControllerLayout(@NonNull Context context) {
        this(context, null);
    }

    public ControllerLayout(@NonNull Context context, OnUIControllerListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public ControllerLayout setOnUIControllerListener(OnUIControllerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The original view becomes a child only the first time; a second original is not stored and
     * not added.
     */
    public void attachOriginalView(OriginalControllerView original) {
        if (addController(original)) {
            addView(original.getView());
        }
    }

    public void changeTo(final Class<? extends ControllerView> viewClass) {
        // existWith throws for a null class; only the display step below is moved to the main
        // thread.
        if (!existWith(viewClass)) {
            createWithViewClass(viewClass);
        }
        if (Helper.isMainThread()) {
            show(viewClass);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    show(viewClass);
                }
            });
        }
    }

    private void show(Class<? extends ControllerView> viewClass) {
        // Switching to the screen already shown does nothing, so onAttached is not called twice.
        if (currentViewClass == viewClass) {
            return;
        }
        if (currentViewClass != null) {
            ControllerView controllerView = getWith(currentViewClass);
            // The check avoids removing a view that is no longer a child, while onDetach still
            // runs.
            if (indexOfChild(controllerView.getView()) != -1) {
                removeView(controllerView.getView());
            }
            controllerView.onDetach();
        }
        // Cleared here so that switching to the original leaves no current screen; the original
        // view itself is never removed, only shown or hidden. Example: Loading to Original removes
        // the loading view, calls its onDetach, makes the original VISIBLE and leaves
        // currentViewClass null, with no listener call.
        currentViewClass = null;
        OriginalControllerView original = getWith(OriginalControllerView.class);
        if (viewClass == OriginalControllerView.class) {
            original.setVisibility(true);
        } else {
            ControllerView controllerView = getWith(viewClass);
            View view = controllerView.getView();
            addView(view);
            if (controllerView.clickable()) {
                view.setOnClickListener(onViewClick);
            }
            // LoadingControllerView returns true, so the original stays visible under the spinner;
            // FailureControllerView returns false, so the original becomes GONE.
            original.setVisibility(controllerView.originalVisibility());
            currentViewClass = viewClass;
            if (listener != null) {
                listener.changeToController(viewClass);
            }
            controllerView.onAttached();
        }
    }

    /**
     * Requires a no-argument constructor; newInstance returns null when reflection fails, which is
     * turned into an IllegalArgumentException here.
     */
    private void createWithViewClass(Class<? extends ControllerView> viewClass) {
        ControllerView controllerView = ControllerView.newInstance(viewClass, context);
        if (controllerView == null) {
            throw new IllegalArgumentException(String.format("create object of %s failure", viewClass));
        }
        addController(controllerView);
    }

    /**
     * Returns true only when the controller was stored; an existing entry for the same class is
     * kept and the new one ignored.
     */
    private boolean addController(ControllerView controllerView) {
        if (!controllerViews.containsKey(controllerView.getClass())) {
            controllerViews.put(controllerView.getClass(), controllerView);
            return true;
        }
        return false;
    }

    private <T extends ControllerView> T getWith(Class<T> viewClass) {
        return (T) controllerViews.get(viewClass);
    }

    private boolean existWith(Class<? extends ControllerView> viewClass) {
        if (viewClass == null) {
            throw new IllegalArgumentException(String.format("viewClass is null."));
        }
        return controllerViews.containsKey(viewClass);
    }

    /**
     * A null result from clickTo means the click leaves the current screen in place.
     */
    private View.OnClickListener onViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentViewClass != null && existWith(currentViewClass)) {
                Class<? extends ControllerView> controllerViewClass = getWith(currentViewClass).clickTo();
                if (controllerViewClass != null) {
                    changeTo(controllerViewClass);
                }
            }
        }
    };

    /**
     * All child views go first, including the original, and then each stored controller drops its
     * context and view.
     */
    protected void destroy() {
        Log.d("Controller-debug", "destroy " + getClass().getSimpleName());
        removeAllViews();
        for (Class<? extends ControllerView> key : controllerViews.keySet()) {
            ControllerView value = getWith(key);
            value.destroy();
        }
        controllerViews.clear();
        controllerViews = null;
        context = null;
        listener = null;
    }
}
