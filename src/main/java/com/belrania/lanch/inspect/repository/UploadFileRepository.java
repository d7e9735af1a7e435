/*
 * Uploads inspection photos, audio and video to the server along two independent paths. In the
 * first, the batch methods call uploadImage, uploadAudio or uploadVideo, which skip items whose
 * path is already an http(s) URL and post each file to uploadIssueFile along with its id, recorder
 * id and user id. On success each item's path is replaced by the returned URL, its oss id and
 * update flag are set, and the row is written back through DaoHelper; a failure throws
 * UpdateDataException and stops the batch. In the second, uploadFilesQZJB sends every file of a
 * RecorderLocation through uploadFileQZJB to a file host and collects fileID/fileType/fileName
 * maps without touching the database. On both paths images are first compressed with Luban, and
 * the original file is sent if compression fails.
 */
package com.belrania.lanch.inspect.repository;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.update.UpdateDataException;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.share.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class UploadFileRepository {
    // 1-图片；2-音频；3-视频
    static class FileType {
        /**
         * Values sent as the fileType form field by uploadIssueFile; the QZJB path uses its own
         * codes (0 video, 1 photo, 2 audio).
         */
        public static final int IMAGE = 1;
        public static final int AUDIO = 2;
        public static final int VIDEO = 3;
    }

    /**
     * Uploads in list order, and the first failure throws out of the loop. Items before it are
     * already saved with their URLs, while later ones keep local paths and are picked up again on
     * the next call. A list that ArrayUtil.isEmpty reports empty does nothing.
     */
    public void uploadImages(List<RecorderPhoto> images) throws UpdateDataException {
        // 上传照片
        if (!ArrayUtil.isEmpty(images)) {
            for (RecorderPhoto photo : images) {
                uploadImage(photo);
            }
        }
    }

    public void uploadAudios(List<RecorderAudio> audios) throws UpdateDataException {
        // 上传录音
        if (!ArrayUtil.isEmpty(audios)) {
            for (RecorderAudio audio : audios) {
                uploadAudio(audio);
            }
        }
    }

    public void uploadVideos(List<RecorderVideo> videos) throws UpdateDataException {
        // 上传视频
        if (!ArrayUtil.isEmpty(videos)) {
            for (RecorderVideo video : videos) {
                uploadVideo(video);
            }
        }
    }

    /**
     * A path that is already an http or https URL means an earlier call stored the server URL
     * here, so the method returns without a request.
     */
    public void uploadImage(RecorderPhoto img) throws UpdateDataException {
        String imagePath = img.getPhotoPath();
        if (isUploaded(imagePath)) {
            return;
        }
        HttpResponse<String> response = uploadIssueFile(imagePath, img.getId(), img.getRecorderId(), FileType.IMAGE);
        // A success with empty data counts as failure because the data is the URL stored below;
        // the server message becomes the exception message.
        if (!response.isSuccess() || TextUtils.isEmpty(response.getData())) {
            throw new UpdateDataException(response.getMessage());
        }
        // After this the stored path is a URL, so a repeated call on the same entity is skipped by
        // isUploaded.
        img.setUpdate(-1);
        img.setPhotoPath(response.getData());
        img.setOssId(InspectUtils.getOssIdFromUrl(response.getData()));
        DaoHelper.getRecorderPhotoDao().insertOrReplace(img);
    }

    /**
     * Same steps as uploadImage, using getFilePath and FileType.AUDIO and the audio DAO.
     */
    public void uploadAudio(RecorderAudio audio) throws UpdateDataException {
        String audioPath = audio.getFilePath();
        if (isUploaded(audioPath)) {
            return;
        }
        HttpResponse<String> response = uploadIssueFile(audioPath, audio.getId(), audio.getRecorderId(), FileType.AUDIO);
        if (!response.isSuccess() || TextUtils.isEmpty(response.getData())) {
            throw new UpdateDataException(response.getMessage());
        }
        audio.setUpdate(-1);
        audio.setFilePath(response.getData());
        audio.setOssId(InspectUtils.getOssIdFromUrl(response.getData()));
        DaoHelper.getRecorderAudioDao().insertOrReplace(audio);
    }

    /**
     * Same steps as uploadImage, using getPath and FileType.VIDEO and the video DAO.
     */
    public void uploadVideo(RecorderVideo video) throws UpdateDataException {
        String videoPath = video.getPath();
        if (isUploaded(videoPath)) {
            return;
        }
        HttpResponse<String> response = uploadIssueFile(videoPath, video.getId(), video.getRecorderId(), FileType.VIDEO);
        if (!response.isSuccess() || TextUtils.isEmpty(response.getData())) {
            throw new UpdateDataException(response.getMessage());
        }
        video.setUpdate(-1);
        video.setPath(response.getData());
        video.setOssId(InspectUtils.getOssIdFromUrl(response.getData()));
        DaoHelper.getRecorderVideoDao().insertOrReplace(video);
    }

    /**
     * 上传文件
     * @param filePath 文件路径
     * @param id 文件ID
     * @param recorderId 巡检点ID
     * @param fileType 文件类型：1-照片2-录音3-视频
     * @return HttpResponse
     */
    public HttpResponse<String> uploadIssueFile(String filePath, String id, String recorderId, int fileType) {
        // A missing path or a directory returns an error response instead of throwing; the upload
        // methods above turn a failed response into UpdateDataException.
        File file = new File(filePath);
        if (!file.isFile() || !file.exists()) {
            return HttpResponse.error(InitProvider.getApplicationContext().getString(R.string.inspect_upload_file_failed));
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A fileType outside the three cases leaves mediaType null, so the part is sent with no
        // content type.
        MediaType mediaType = null;
        switch (fileType) {
            case FileType.AUDIO:
                mediaType = MediaType.parse("audio/mpeg");
                break;
            case FileType.VIDEO:
                mediaType = MediaType.parse("audio/mp4");
                break;
            case FileType.IMAGE:
                mediaType = MediaType.parse("image/jpeg");
                // 压缩
                File tempFile = compressImage(filePath);
                if (tempFile != null) {
                    file = tempFile;
                }
                break;
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
        builder.addFormDataPart("fileType", String.valueOf(fileType) );
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("recorderId", recorderId);
        // The user id sent with every upload is the account manager's GPS id.
        builder.addFormDataPart("userId", Share.getAccountManager().getGpsId());
        HttpResponse<String> response = null;
        // Network exceptions and a null body both end in the same generic error response below, so
        // callers never get an exception from this method.
        try {
            response = HttpApiHelper.getInspectApi().uploadIssueFile(builder.build()).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return HttpResponse.error("文件上传失败");
        }
        return response;
    }

    /**
     * 上传文件
     * @param record 巡检轨迹
     * @return HttpResponse
     */
    public HttpResponse<List<Map<String, Object>>> uploadFilesQZJB(RecorderLocation record) {
        // Files are sent as videos, then photos, then audio, and the returned list keeps that
        // order.
        List<Map<String, Object>> uploadedFiles = new ArrayList<>();
        // 上传视频
        if (!ArrayUtil.isEmpty(record.getVideos())) {
            for (RecorderVideo video : record.getVideos()) {
                HttpResponse<Map<String, Object>> httpResponse = uploadFileQZJB(video.getPath(), 0);
                if (!httpResponse.isSuccess()) {
                    // The first failure returns only its message, and the maps collected so far
                    // are dropped.
                    return HttpResponse.error(httpResponse.getMessage());
                }
                uploadedFiles.add(httpResponse.getData());
            }
        }
        // 上传照片
        if (!ArrayUtil.isEmpty(record.getPhotos())) {
            for (RecorderPhoto photo : record.getPhotos()) {
                String filePath = photo.getPhotoPath();
                // Photos are compressed before upload, falling back to the original path when
                // Luban fails.
                File tempFile = compressImage(filePath);
                if (tempFile != null) {
                    filePath = tempFile.getPath();
                }
                HttpResponse<Map<String, Object>> httpResponse = uploadFileQZJB(filePath, 1);
                if (!httpResponse.isSuccess()) {
                    return HttpResponse.error(httpResponse.getMessage());
                }
                uploadedFiles.add(httpResponse.getData());
            }
        }
        // 上传录音
        if (!ArrayUtil.isEmpty(record.getAudios())) {
            for (RecorderAudio audio : record.getAudios()) {
                HttpResponse<Map<String, Object>> httpResponse = uploadFileQZJB(audio.getFilePath(), 2);
                if (!httpResponse.isSuccess()) {
                    return HttpResponse.error(httpResponse.getMessage());
                }
                uploadedFiles.add(httpResponse.getData());
            }
        }
        return HttpResponse.success(uploadedFiles);
    }

    /**
     * 上传一个文件
     * @param filePath 文件路径
     * @param fileType 文件类型：0-视频1-照片2-录音
     * @return HttpResponse
     */
    public HttpResponse<Map<String, Object>> uploadFileQZJB(String filePath, int fileType){
        File file = new File(filePath);
        if (!file.isFile() || !file.exists()) {
            return HttpResponse.error(InitProvider.getApplicationContext().getString(R.string.inspect_upload_file_failed));
        }
        // The full URL is built from the account's file host, so this request goes to that host
        // and not to the API's base address.
        String url = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss";
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every file type is sent as application/octet-stream; the type code is only recorded in
        // the returned map.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        try {
            // The response body is the oss id itself. A null or empty id, or any exception, falls
            // through to the error response.
            String ossId = HttpApiHelper.getInspectApi().uploadFileQZJB(url, builder.build()).execute().body();
            if (!TextUtils.isEmpty(ossId)) {
                Map<String, Object> data = new HashMap<>();
                data.put("fileID", ossId);
                data.put("fileType", fileType);
                data.put("fileName", file.getName());
                return HttpResponse.success(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpResponse.error("文件上传失败");
    }

    /**
     * Returns the first file Luban produces for the path, or null on any exception, which callers
     * treat as a signal to use the original file.
     */
    private File compressImage(String filePath) {
        try {
            return Luban.with(InitProvider.getApplicationContext())
                    .load(filePath)
                    .get()
                    .get(0);
        } catch (Exception e) {
            Log.w("UploadFileRepository", "compress image fail", e);
        }
        return null;
    }

    private boolean isUploaded(String filePath) {
        return URLUtil.isHttpsUrl(filePath) || URLUtil.isHttpUrl(filePath);
    }
}
