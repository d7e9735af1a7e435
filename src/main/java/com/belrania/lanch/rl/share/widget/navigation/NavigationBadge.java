/*
 * Holds a tab's badge text and broadcasts each change over LiveBus under a random key unique to
 * this badge, the key the navigation view subscribes to.
 */
package com.belrania.lanch.rl.share.widget.navigation;

import android.util.Log;

import com.belrania.develop.design.event.LiveBus;

import java.util.UUID;

public class NavigationBadge {

    private final String key;
    private String count;

    public NavigationBadge() {
		key = UUID.randomUUID().toString().replace("-", "");
		count = "";
    }

    /**
     * Zero and negative counts clear the text, 1 to 99 become digits, and any count from 100 up,
     * e.g. 150, shows as "99+".
     */
    public void setBadge(int count) {
        if (count < 0) count = 0;

        if (count < 1) {
			this.count = "";
		} else if (count < 100) {
			this.count = String.format("%d", count);
		} else {
			this.count = "99+";
		}

		Log.d("KKKK", "message happen " + this.count);

		LiveBus.getDefault().postEvent(key, null, this.count);
    }

    String getCount() {
    	return count;
    }

    String getKey() {
        return key;
    }
}
