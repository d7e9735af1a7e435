/*
 * Uploads local files and reports a map from each given path to its remote path through a
 * FileUploadListener. uploadFileSync waits on FileModel for each file in turn. uploadFiles starts
 * asynchronous uploads and relies on the IFileEventListener callbacks that FileModel sends back to
 * this object. In the async path, count holds the number of uploads still pending, and resultMap
 * is shared between the starter and the callbacks, so a new batch should not begin until the
 * previous one has completed.
 */
package com.belrania.lanch.rl.biz.records.util;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUploader implements IFileEventListener {
    private static final String TAG = "FileUploader";
    private FileUploadListener uploadListener;
    private FileModel fileModel;
    /**
     * Number of pending async uploads; onUploadComplete fires when it falls to zero.
     */
    private AtomicInteger count = new AtomicInteger();
    // 原文件路径 -> 远程文件路径
    private Map<String, String> resultMap;

    public FileUploader(FileUploadListener uploadListener, Lifecycle lifecycle) {
        fileModel = new FileModel(this, lifecycle);
        this.uploadListener = uploadListener;
    }

    /**
     * Uploads one file at a time and waits for each URL. Keys are the paths as given, but each
     * upload uses the path with any trailing _N suffix removed. The first empty URL stops the loop
     * and reports onUploadError(null) without the partial map. A null or empty list completes with
     * an empty map.
     */
    public void uploadFileSync(List<String> fileList) {
        resultMap = new HashMap<>();
        if (null != fileList && fileList.size() > 0) {
            boolean success = true;
            for (String filePath : fileList) {
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                String originPath = getOriginPath(filePath);

                String url = fileModel.uploadFileSync(originPath);
                // 阻塞调用
                if (TextUtils.isEmpty(url)) {
                    success = false;
                    break;
                } else {
                    resultMap.put(filePath, url);
                }
            }

            if (success) {
                if (null != uploadListener) {
                    uploadListener.onUploadComplete(resultMap);
                }
            } else {
                if (null != uploadListener) {
                    uploadListener.onUploadError(null);
                }
            }
        } else {
            if (null != uploadListener) {
                uploadListener.onUploadComplete(resultMap);
            }
        }
    }

    /**
     * Each non-empty path is counted and stored in the map with itself as the value, so a file
     * whose upload fails keeps its local path in the result. If every entry was empty, count stays
     * zero and completion is reported at once with an empty map.
     */
    public void uploadFiles(List<String> fileList) {
        resultMap = new HashMap<>();
        if (null != fileList && fileList.size() > 0) {
            for (String filePath : fileList) {
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                count.incrementAndGet();
                resultMap.put(filePath, filePath);
                fileModel.uploadFileAsync(filePath);
            }
            if (count.get() == 0) {
                if (null != uploadListener) {
                    uploadListener.onUploadComplete(resultMap);
                }
            }
        } else {
            if (null != uploadListener) {
                uploadListener.onUploadComplete(resultMap);
            }
        }
        BizLogger.debug(TAG, "uploadFiles >> " + resultMap);
    }

    /**
     * Strips a trailing _N when N parses as a positive integer: "/sd/pic_3" becomes "/sd/pic",
     * while "/sd/pic_0" or "/sd/pic_a" is returned unchanged.
     */
    public static String getOriginPath(String filePath) {
        int _index = filePath.lastIndexOf('_');
        String tmp = filePath.substring(_index + 1);
        int p = -1;
        try {
            p = Integer.parseInt(tmp);
        } catch (Exception e) {
            p = -1;
        }

        if (p > 0) {
            // 去掉路径末尾的 _数字 部分
            filePath = filePath.substring(0, _index);
        }

        return filePath;
    }

    @Override
    public void onFileUploaded(String filePath, String ossPath) {
        // Replaces the stored local path with the remote one. When the last pending upload
        // arrives, the listener receives the map and the map is then cleared, so the listener must
        // copy what it needs during the callback.
        resultMap.put(filePath, ossPath);
        count.decrementAndGet();
        BizLogger.debug(TAG, "onFileUploaded filePath " + filePath + " oss " + ossPath
                + "count " + count.get());
        if(count.get() == 0) {
            if (null != uploadListener) {
                BizLogger.debug(TAG, "onFileUploaded resultMap " + resultMap);
                uploadListener.onUploadComplete(resultMap);
            }
            resultMap.clear();
        }
    }

    @Override
    public void onFileDownloaded(String filePath) {

    }

    @Override
    public void onError(BaseBizErrorInfo info) {
        if (null != uploadListener) {
            uploadListener.onUploadError(info);
        }
        // A failure still counts toward completion. With two files where one succeeds and one
        // fails, the listener gets onUploadError and then onUploadComplete with one remote path
        // and one local path. The count > 0 guard stops extra errors from driving the count below
        // zero.
        if (count.get() > 0 && count.decrementAndGet() == 0) {
            if (null != uploadListener) {
                uploadListener.onUploadComplete(resultMap);
            }
            resultMap.clear();
        }
    }

    public interface FileUploadListener {
        void onUploadError(BaseBizErrorInfo info);
        void onUploadComplete(Map<String, String> resultMap);
    }

}
