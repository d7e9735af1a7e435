/*
 * File helpers for mission attachments. getPath turns a content or file Uri into a local path,
 * copying content it cannot locate into the external cache's upload_tmp folder. cleanTmpDir
 * empties that folder again. Other helpers split names and extensions, format sizes and check the
 * size limit. uploadFileToOss starts one async upload per attachment and reports back once every
 * upload has returned a file id.
 */
package com.belrania.lanch.rl.biz.mission.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件处理
 */
public class MissionFileUtil {

    /**
     * 删除缓存目录内容
     */
    public static void cleanTmpDir(Context context) {
        // Only regular files directly inside upload_tmp are deleted; subfolders and their contents
        // are left alone.
        String tmp_path = context.getExternalCacheDir() + "/upload_tmp/";
        File file = new File(tmp_path);
        if(file.exists()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                // rm file
                if(file1 != null && file1.exists() && file1.isFile()) {
                    file1.delete();
                }
            }
        }
    }

    /**
     * Same deletion as cleanTmpDir, applied to the cache folder inside the external cache
     * directory.
     */
    public static void cleanCacheDir(Context context) {
        String tmp_path = context.getExternalCacheDir() + "/cache/";
        File file = new File(tmp_path);
        if(file.exists()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                // rm file
                if(file1 != null && file1.exists() && file1.isFile()) {
                    file1.delete();
                }
            }
        }
    }

    /**
     * 获取 uri 路径
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;

        // A content Uri first tries the _data column, which gives a usable path directly. Failing
        // that, it takes the display name and copies the stream into upload_tmp under that name. A
        // file Uri returns its own path, and any other scheme returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                int column_index = cursor.getColumnIndex("_data");
                if(cursor.moveToFirst()){
                    path = cursor.getString(column_index);
                    BizLogger.debug("FileUtil", "columnName is _data  value " + path);
                }
            } catch (Exception e) {
                BizLogger.error("FileUtil", "getPath error", e);
                // A failure in the first query falls through to the display-name fallback.
                path = null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // A path found in _data is returned as is, with no copy made.
            if(path != null) {
                return path;
            }

            try {
                cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                int columnIndex = cursor.getColumnIndex("_display_name");
                if(cursor.moveToFirst()){
                    path = cursor.getString(columnIndex);
                    BizLogger.debug("FileUtil", "columnName is _display_name  value " + path);
                }
            } catch (Exception e) {
                BizLogger.error("FileUtil", "getPath error", e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // With no display name there is nothing to name the copy, so the method gives up and
            // returns null.
            if(path == null) {
                return null;
            }

            //拷贝到 upload_tmp 目录
            path = copyFileToDest(context, uri, path);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Returns the path of the copy in upload_tmp, or null when opening the stream, the name
     * check or the copy fails.
     */
    private static String copyFileToDest(Context context, Uri uri, String oldName) {
        String fullName = null;

        InputStream inputStream = null;
        FileOutputStream fos = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            String destPathDir = context.getExternalCacheDir() + "/upload_tmp/";
            File fileDir = new File(destPathDir);
            if(!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // getName keeps only the last path segment, so a display name such as "a/b/photo.jpg"
            // becomes "photo.jpg".
            String destName = new File(oldName).getName();
            File file = new File(destPathDir + destName);
            // The canonical form must sit strictly inside upload_tmp. A name such as ".." resolves
            // to the parent folder, so it is rejected and the method returns null.
            if (!file.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + oldName);
            }

            fullName = destPathDir + destName;
            BizLogger.debug("FileUtil", "copyFileToDest fullName " + fullName);

            int bytesRead = 0;
            byte[] buffer = new byte[4096];

            // Opening the stream truncates any earlier file with the same name, so a second copy
            // of the same name overwrites the first.
            fos = new FileOutputStream(file);
            while ((bytesRead = inputStream.read(buffer)) != -1){
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();

        } catch (Exception e) {
            BizLogger.error("FileUtil", "copyResponseToFile error", e);
            fullName = null;
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }

            if(fos != null){
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }

        return fullName;
    }

    /**
     * @param path
     *
     * @return file name
     */
    public static String getFileName(String path) {
        if(TextUtils.isEmpty(path)){
            return null;
        }

        // Takes whatever follows the last "/", so "/sdcard/a/c.jpg" gives "c.jpg". A path with no
        // slash is returned whole, and an empty path gives null.
        int index = path.lastIndexOf("/");
        if(index >= 0){
            return path.substring(index + 1);
        }

        return path;
    }

    /**
     * @param path
     *
     * @return file extension
     */
    public static String getFileExtension(String path) {
        if(TextUtils.isEmpty(path)){
            return null;
        }

        // Takes whatever follows the last dot, so "clip.tar.gz" gives "gz". A name with no dot
        // gives null.
        int pos = path.lastIndexOf(".");
        if(pos >= 0){
            return path.substring(pos + 1);
        }

        return null;
    }

    /**
     * 返回文件大小对应的字符串
     * @param length
     * @return
     */
    public static String getFileSizeInM(long length) {
        // Float division keeps the fraction, so 1,572,864 bytes gives "1.5MB".
        float size = (float) length / 1024 / 1024;
        return size + "MB";
    }

    public static void uploadFileToOss(List<BaseAttachedInfo> localFiles, FileUploadListener uploadListener){
        if(localFiles == null || localFiles.isEmpty()){
            return;
        }

        //记录上传任务完成数量
        AtomicInteger counter = new AtomicInteger(localFiles.size());

        FileModel fileModel = new FileModel(null);
        IFileEventListener listener = new IFileEventListener() {
            @Override
            public void onFileUploaded(String filladdress, String fileId) {
                final int count = counter.decrementAndGet();
                //1. 将返回的fileId添加到相应的BaseAttachedInfo.
                for (BaseAttachedInfo item : localFiles){
                    // The returned address is matched against each item's filladdress, and the
                    // first match receives the fileId.
                    if(item.getFilladdress().equals(filladdress)){
                        item.setFileId(fileId);
                        break;
                    }
                }
                //2. 判断是否全部完成
                if(count == 0){
                    uploadListener.onUploadComplete();
                }
            }

            @Override
            public void onError(BaseBizErrorInfo errorInfo) {
                // Each failing upload calls onUploadError separately, so one batch can report
                // several errors.
                uploadListener.onUploadError(errorInfo);
            }

            @Override
            public void onFileDownloaded(String filladdress) {

            }
        };
        // All uploads start at once through a single FileModel and share one listener, so their
        // results can arrive in any order.
        for(BaseAttachedInfo item : localFiles){
            File file = new File(item.getFilladdress());
            fileModel.uploadFileAsync(file, listener);
        }

    }

    /**
     * 判断文件大小，文件不能超过十兆
     * @param fileSize
     * @return 文件大小是否合理
     */
    public static boolean checkFileSize(long fileSize){
        return fileSize <= MissionConstants.FILE_SIZE_MAX;
    }

    /**
     * 文件上传监听
     */
    public interface FileUploadListener{
        void onUploadComplete();

        void onUploadError(BaseBizErrorInfo errorInfo);
    }
}
