/*
 * Downloads files into the app's external cache dir and uploads local files to the file host,
 * reporting results to an IFileEventListener. The constructor points baseUrl at the file host
 * before building the Retrofit proxy, so every request here targets that host. Asynchronous
 * requests subscribe on RxJava's single scheduler and call back on the main thread. The mAlive
 * flag, cleared at the lifecycle's ON_DESTROY, stops callbacks to the stored listener once the
 * owner is destroyed. The upload overload that takes its own listener does not check that flag.
 */
package com.belrania.lanch.rl.biz.base.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class FileModel extends BaseModel implements LifecycleObserver {
    private IFileEventListener listener;
    /**
     * Starts true and changes only through the lifecycle callbacks, so a model built without a
     * Lifecycle never stops delivering.
     */
    private boolean mAlive = true;
    private FileServerProxy serverProxy;

    public FileModel(IFileEventListener listener, Lifecycle lifecycle) {
        this.listener = listener;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        // Must come before getServerProxy, which reads baseUrl; the superclass initializer had set
        // it to the business host.
        baseUrl = Share.getAccountManager().getFileHost();
        serverProxy = getServerProxy(FileServerProxy.class);
    }

    public FileModel(Lifecycle lifecycle) {
        this(null, lifecycle);
    }

    /**
     * Resolves the local path and returns early when the file is already there. Otherwise it
     * streams the body to disk off the main thread and reports the path or an error on the main
     * thread. An empty newFileName falls back to the last segment of the remote path.
     */
    public void downloadFile(Context context, String remoteFileFullPath,
            boolean onlyCache, String newFileName) {
        if (TextUtils.isEmpty(remoteFileFullPath)) {
            return;
        }
        BizLogger.debug(TAG, "downloadFile begin " + remoteFileFullPath + " " +
                "baseUrl " + baseUrl);
        // Takes the text after the last slash, e.g. "files/2/a.jpg" gives "a.jpg"; with no slash,
        // lastIndexOf is -1, so the whole string is kept.
        String fileName = remoteFileFullPath.substring(remoteFileFullPath.lastIndexOf('/') + 1);
        String fileDir = context.getExternalCacheDir() + (onlyCache ?
                "/cache/" :
                "/download/");
        String fileFullName = fileDir + (TextUtils.isEmpty(newFileName) ?
                fileName :
                newFileName);
        BizLogger.debug(TAG, "downloadFile fileFullName " + fileFullName);
        File file = new File(fileFullName);
        // The early return needs a listener. With none, the request still runs, and
        // copyResponseToFile then finds the file and returns its path without writing.
        if (file.exists() && listener != null) {
            BizLogger.debug(TAG, "downloadFile file exists, return " + fileFullName);
            listener.onFileDownloaded(fileFullName);
            return;
        }
        // Same name as used in fileFullName; copyResponseToFile rebuilds the directory from
        // onlyCache, so both resolve to one path.
        String finalFileName = TextUtils.isEmpty(newFileName) ? fileName : newFileName;
        // Subscribing on Schedulers.single() keeps the request and the copy in map off the main
        // thread; observeOn below brings results back to it.
        serverProxy.downloadFile(remoteFileFullPath)
                .subscribeOn(Schedulers.single())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(final ResponseBody responseBody) {
                        // An unexpected exception becomes an empty name, which onNext turns into a
                        // code -1 error. copyResponseToFile returns null on IOException instead;
                        // RxJava 2's map rejects a null result, so that case reaches onError.
                        try {
                            BizLogger.debug(TAG, "copyResponseToFile begin ");
                            return copyResponseToFile(context, finalFileName,
                                    onlyCache, responseBody);
                        } catch (Exception e) {
                            BizLogger.error(TAG, "downloadFile apply " +
                                    "error ", e);
                            return "";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String fileName) {
                        BizLogger.debug(TAG, "downloadFile Success fileName " + fileName + " mAlive " + mAlive);
                        // Drops the result after ON_DESTROY or when no listener was given.
                        if (mAlive && listener != null) {
                            if (TextUtils.isEmpty(fileName)) {
                                BaseBizInfo errorInfo = new BaseBizInfo();
                                errorInfo.setCode(-1);
                                errorInfo.setMsg("download file error");
                                listener.onError(BizUtils.buildErrorInfo(errorInfo, null));
                            } else {
                                listener.onFileDownloaded(fileName);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        BizLogger.error(TAG, "downloadFile error ", error);
                        if (mAlive && listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null,
                                    error));
                        }
                    }
                });
    }

    //同步上传图片
    public String uploadFileSync(String filePath) {
        // Blocks the calling thread until the server answers, so it must run off the main thread.
        // Returns the response text as the file id. Returns null when the body is absent (Retrofit
        // gives no body for a non-2xx reply) or when an IOException occurs.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        BizLogger.debug(TAG, "uploadFileSync begin " + filePath);
        Call<ResponseBody> call = serverProxy.uploadFileSync(multipartBody);
        String fileOssId = null;
        try {
            ResponseBody responseBody = call.execute().body();
            if (responseBody != null) {
                // Decoded with the platform default charset; the whole body is taken as the id,
                // with no parsing.
                fileOssId = new String(responseBody.bytes());
            }
        } catch (IOException e) {
            BizLogger.error(TAG, "updateFileSync error", e);
        }
        BizLogger.debug(TAG, "uploadFileSync end " + filePath + " fileOssId "
                + fileOssId);
        return fileOssId;
    }

    //异步上传图片
    public void uploadFileAsync(String filePath) {
        // A null filePath makes new File throw before any request is sent. Results go to the
        // stored listener and are gated by mAlive.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        BizLogger.debug(TAG, "uploadFileAsync begin " + filePath + " " +
                "baseUrl " + baseUrl);
        serverProxy.uploadFile(multipartBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String fileOssId = null;
                        // A read failure is swallowed and leaves fileOssId null, which takes the
                        // error branch below, as an empty body does.
                        try {
                            fileOssId = new String(responseBody.bytes());
                        } catch (IOException e) {
                        }
                        BizLogger.debug(TAG, "uploadFile return " +
                                "fileOssId = " + fileOssId + " mAlive " + mAlive);
                        if (mAlive && listener != null) {
                            if (TextUtils.isEmpty(fileOssId)) {
                                listener.onError(BizUtils.buildErrorInfo(null, new Exception("fileOssId is null")));
                            } else {
                                listener.onFileUploaded(filePath,
                                        fileOssId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        BizLogger.error(TAG, "fileUpload error ", error);
                        if (mAlive && listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null,
                                    error));
                        }
                    }
                });
    }

    //异步上传图片，结果回调给传入的监听
    public void uploadFileAsync(File file, IFileEventListener listener) {
        // Returns silently for a null file or an empty path. Results go to the listener parameter,
        // which hides the field, and mAlive is not checked, so they arrive even after ON_DESTROY.
        if (file == null || TextUtils.isEmpty(file.getPath())) {
            BizLogger.debug(TAG, "uploadFileAsync ignore, null file ");
            return;
        }
        String filePath = file.getPath();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/otcet-stream"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData(
                "file", file.getName(), requestBody);
        BizLogger.debug(TAG, "uploadFileAsync begin " + filePath + " " +
                "fileSize " + MissionFileUtil.getFileSizeInM(file.length()));
        serverProxy.uploadFile(multipartBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String fileOssId = null;
                        try {
                            fileOssId = new String(responseBody.bytes());
                        } catch (IOException e) {
                        }
                        BizLogger.debug(TAG, "uploadFileAsync return " +
                                "path " + filePath + " fileOssId = " +
                                fileOssId);
                        if (listener != null) {
                            if (TextUtils.isEmpty(fileOssId)) {
                                listener.onError(BizUtils.buildErrorInfo(null, new Exception("fileOssId is null")));
                            } else {
                                listener.onFileUploaded(filePath,
                                        fileOssId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        BizLogger.error(TAG, "fileUpload error ", error);
                        if (listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null,
                                    error));
                        }
                    }
                });
    }

    /**
     * Returns the saved path, or null on IOException after deleting any partly written file. An
     * existing file at the target wins: its path is returned and the body is left unread.
     */
    private String copyResponseToFile(Context context, String newFileName,
            boolean onlyCache, ResponseBody responseBody) {
        InputStream is = null;
        OutputStream os = null;
        File partFile = null;
        try {
            String fileDir = context.getExternalCacheDir() + (onlyCache ?
                    "/cache/" :
                    "/download/");
            File dir = new File(fileDir);
            if (!dir.exists()) {
                // mkdir makes only the final cache or download level. If the directory is missing,
                // the FileOutputStream below throws and the method returns null.
                dir.mkdir();
            }
            File file = new File(fileDir + newFileName);
            if (file.exists()) {
                return fileDir + newFileName;
            }
            // Fixed 4 KB chunks keep memory use flat for large streamed downloads.
            byte[] buf = new byte[4096];
            int len;
            is = responseBody.byteStream();
            os = new FileOutputStream(file);
            // Set only after the stream opens, so the catch deletes only a file this call began
            // writing.
            partFile = file;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            return fileDir + newFileName;
        } catch (IOException e) {
            BizLogger.error(TAG, "copyResponseToFile error", e);
            if (partFile != null) {
                partFile.delete();
            }
            return null;
        } finally {
            // Close failures are ignored so that they cannot replace the returned path or null.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
        mAlive = true;
    }

    /**
     * After this, callbacks to the stored listener are dropped; requests already in flight are not
     * cancelled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        mAlive = false;
    }
}
