package com.belrania.lanch.im.business.chat.customize;

import com.belrania.lanch.im.business.chat.actions.BaseAction;
import com.belrania.lanch.im.business.chat.actions.CameraAction;
import com.belrania.lanch.im.business.chat.actions.GalleryAction;
import com.belrania.lanch.im.business.chat.actions.LocationAction;

import java.util.ArrayList;

/**
 * Used for one-to-one chats until the app sets its own: camera, gallery and location.
 */
public class DefaultP2PChatCustomize extends ChatCustomize {

    public DefaultP2PChatCustomize() {
        // Each instance builds its own list; its order is the order of the panel grid.
        ArrayList<BaseAction> list = new ArrayList<>();
        list.add(new CameraAction());
        list.add(new GalleryAction());
        list.add(new LocationAction());
        actions = list;
    }
}
