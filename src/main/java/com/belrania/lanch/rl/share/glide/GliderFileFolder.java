/*
 * Stores, in a preferences file from its superclass, a mapping from an image key to the name of a
 * saved file in the "rm_share" folder on external storage. GlideCacheLoader writes entries with
 * save after each download and reads them through getSafePath. getSafePath returns a full path
 * only when a non-empty name is stored and that file still exists. In every other case it writes
 * an empty value for the key and returns null.
 */
package com.belrania.lanch.rl.share.glide;

import android.content.Context;
import android.os.Environment;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.preferences.LonHSharePreferences;
import com.belrania.lanch.rl.share.account.mode.AccountLogo;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.io.File;

class GliderFileFolder extends LonHSharePreferences {

    private static final String FILE_APP_PREFERENCES = "rl_share_glide_preference";
    /**
     * Created on the first call to getInstance and reused afterwards, so every static method
     * shares one preferences store.
     */
    private static GliderFileFolder instance;

    private GliderFileFolder(Context context, String name) {
        super(context, name);
    }

    private static GliderFileFolder getInstance() {
        if (instance == null) {
            instance = new GliderFileFolder(RlApplication.getInstance().getApplicationContext(), FILE_APP_PREFERENCES);
        }
        return instance;
    }

    /**
     * Creates the folder on any call where it is missing. The result of mkdirs() is not checked.
     */
    public static File getFolder() {
        File sd = Environment.getExternalStorageDirectory();
        File folder = new File(sd, "rm_share");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
    private static String folderPath() {
       // Adds a trailing "/" so that a stored name can be appended directly.
       return getFolder().getAbsoluteFile() + "/";
    }

    public static void save(String key, String value) {
        getInstance().put(key, value);
    }

    /**
     * Example: if "U" maps to "abc" and the folder contains abc, this returns the folder path plus
     * "abc". If abc is gone, or nothing is stored, it writes "" under "U" and returns null. Even a
     * first lookup creates an entry this way.
     */
    public static String getSafePath(String url) {
        String name = getInstance().getString(url, "");
        if (Helper.isEmpty(name)) {
            getInstance().put(url, "");
            return null;
        } else {
            String filePath = folderPath() + name;
            File file = new File(filePath);
            if (file.exists()) {
                return filePath;
            } else {
                getInstance().put(url, "");
                return null;
            }
        }
    }

    public static String getSafePath(AccountLogo accountLogo) {
        // The key is baseUrl, "/", logoName and createDate joined, matching the key
        // downloadImageWithLogo saves. accountLogo must be non-null, which the only caller checks
        // first.
        String key = accountLogo.getBaseUrl() + "/" + accountLogo.getLogoName()+ accountLogo.getCreateDate();
        String name = getInstance().getString(key, "");
        if (Helper.isEmpty(name)) {
            getInstance().put(key, "");
            return null;
        } else {
            String filePath = folderPath() + name;
            File file = new File(filePath);
            if (file.exists()) {
                return filePath;
            } else {
                getInstance().put(key, "");
                return null;
            }
        }
    }
}
