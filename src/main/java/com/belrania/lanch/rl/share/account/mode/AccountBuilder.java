/*
 * Keeps one ServerUser account cached in memory and saves it as JSON in a file under the
 * application's files directory. setAccount caches the value and writes it through Gson.
 * getAccount reads the file only when nothing is cached. Both static entry points create the
 * singleton on demand, so calling init first is optional. The folder is created on construction
 * and checked again before each read and write.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.Gson;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class AccountBuilder {

    private final static String FILE_NAME = "LongHui_com.belrania.develop.design.a";
    private final static String FILE_PATH = "/LongHui/";                //文件夹路径的路径

    /**
     * Singleton created lazily; its accountUser field is the cache shared by setAccount and
     * getAccount.
     */
    private static AccountBuilder instance;

    private ServerUser accountUser = null;

    private AccountBuilder() {
        initAccountFilePath();
    }

    public static void init() {
        if (instance == null) {
            instance = new AccountBuilder();
        }
    }

    public static boolean setAccount(ServerUser set) {
        if (instance == null) {
            init();
        }

        // The cache is updated before the write, so getAccount returns the new value even when
        // writing fails and setAccount returns false.
        instance.accountUser = set;

        return instance.writeAccount(set);
    }

    public static ServerUser getAccount() {
        if (instance == null) {
            init();
        }

        // Only a null cache triggers a file read, and if that read yields null, the next call
        // tries the file again.
        if (instance.accountUser == null) {
            instance.accountUser = instance.readAccount();
        }

        return instance.accountUser;
    }

    /**
     * 初始化用户信息文件夹路径
     */
    private String initAccountFilePath() {
        String mMapFolderPath;
        try {
            String saveFolderPath = RlApplication.getInstance().getFilesDir().getPath() + FILE_PATH;
            mMapFolderPath = saveFolderPath;
            File file = new File(mMapFolderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null path here makes writeAccount return false and readAccount return null.
            mMapFolderPath = null;
        }

        return mMapFolderPath;
    }

    /**
     * 将当前的账户信息保存到本地
     */
    private boolean writeAccount(ServerUser user) {
        String json = new Gson().toJson(user);

        String dirPath = initAccountFilePath();
        if (Helper.isEmpty(dirPath)) {
            return false;
        }

        boolean result = true;
        try {
            File file = new File(dirPath, FILE_NAME);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opening without append replaces earlier content, so the file holds just the latest
            // JSON.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 从本地读取所存储的账号
     */
    private ServerUser readAccount() {
        String dirPath = initAccountFilePath();
        if (Helper.isEmpty(dirPath)) {
            return null;
        }

        ServerUser user;
        try {
            File file = new File(dirPath, FILE_NAME);
            if (!file.exists()) {
                return null;
            }

            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len = fis.read(buf);
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            // Collects 1024-byte chunks until read returns -1, so files longer than one buffer are
            // read whole before decoding.
            while (len > 0) {
                builder.write(buf, 0, len);
                len = fis.read(buf);
            }
            fis.close();

            String json = new String(builder.toByteArray());
            user = new Gson().fromJson(json, ServerUser.class);

        } catch (Exception e) {
            // Read or JSON parse errors end in null rather than an exception.
            user = null;
            e.printStackTrace();
        }

        return user;
    }

}
