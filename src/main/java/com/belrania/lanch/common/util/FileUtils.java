/*
 * Copies one file to another path with a buffered stream loop.
 */
package com.belrania.lanch.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 复制文件，目标存在时覆盖，缺少的上级目录会被创建；成功返回 true。
     */
    public static boolean copyFile(File from, File to) {
        // Fails at once when either argument is null or the source is not a regular file.
        if (from == null || to == null || !from.isFile()) return false;
        File parent = to.getParentFile();
        // Fails when missing parent directories cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        // Both streams close automatically, also when a read or write throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
