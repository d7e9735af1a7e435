package com.belrania.develop.monitorplayer.ui;

import com.belrania.develop.monitorplayer.bean.DeviceModel;

import java.io.File;

/**
 * Where the player hands a snapshot to be saved as a device's cover. The screen that can save
 * covers (the device list) registers its listener while it lives; with none registered,
 * getInstance() is null.
 */
public class SaveCoverUtil {

    public interface SaveCallback {
        void onSaved(String status);
    }

    public interface SaveCoverListener {
        void save(File picture, DeviceModel.Data device, SaveCallback callback);
    }

    /**
     * One registration at a time: a new register replaces the previous one.
     */
    private static SaveCoverUtil instance;

    private final SaveCoverListener saveCoverListener;

    private SaveCoverUtil(SaveCoverListener listener) {
        saveCoverListener = listener;
    }

    /**
     * Null when no screen is registered, so callers must check.
     */
    public static SaveCoverUtil getInstance() {
        return instance;
    }

    public static void register(SaveCoverListener listener) {
        // Registering null clears the registration, the same as unregister.
        instance = listener == null ? null : new SaveCoverUtil(listener);
    }

    /** Drops the listener if it is still the registered one. */
    public static void unregister(SaveCoverListener listener) {
        // Compared by identity, so a screen that registered later keeps its registration when an
        // earlier screen is destroyed.
        if (instance != null && instance.saveCoverListener == listener) {
            instance = null;
        }
    }

    public SaveCoverListener getSaveCoverListener() {
        return saveCoverListener;
    }
}
