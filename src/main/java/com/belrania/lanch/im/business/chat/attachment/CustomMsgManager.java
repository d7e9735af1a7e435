package com.belrania.lanch.im.business.chat.attachment;

import android.util.SparseArray;

/**
 * Registry of the attachment class for each custom message type, used by {@link CustomAttachParser}.
 */
public class CustomMsgManager {

    /**
     * SparseArray is not thread-safe, so every read and write holds its lock.
     */
    private static final SparseArray<Class<? extends CustomAttachment>> sAttachments = new SparseArray<>();

    public static void addAttachment(int type, Class<? extends CustomAttachment> cls) {
        synchronized (sAttachments) {
            // Registering a type again replaces the earlier class.
            sAttachments.put(type, cls);
        }
    }

    public static Class<? extends CustomAttachment> getAttachment(int type) {
        synchronized (sAttachments) {
            // Null for a type that was never registered.
            return sAttachments.get(type);
        }
    }
}
