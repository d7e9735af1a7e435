/*
 * Sends attendance check-ins and looks up river groups near a position, reporting each outcome
 * through the base class's sendSuccess or sendFailure under the caller's tag. attendance builds a
 * request map from the location and the current account. Then, on an io thread, it compresses and
 * uploads the photo and posts the check-in with the returned file id attached. getAttendanceRiver
 * sends a ring of points around the position and links each returned child to its parent group.
 * Both streams go to addDisposable, and their results are delivered on the main thread.
 */
package com.belrania.lanch.inspect.module.attendance.lifecycle;

import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.util.GaussCoordinateUtil;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.util.JsonUtil;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.entity.AttendanceRiver;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.repository.UpdateInspectRepository;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.Luban;

public class AttendanceRepository extends LonHRepository {

    /**
     * Built once per repository against the account's business host, except uploadImage, which
     * passes its own absolute URL.
     */
    private AttendanceApi api;

    public AttendanceRepository() {
        this.api = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), AttendanceApi.class);
    }

    /**
     * Blocking upload that returns the raw response body string, which attendance stores as the
     * file id; it must run off the main thread.
     */
    private String uploadImage(String filePath) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType fileLX = MediaType.parse("image/jpeg");
        File file = new File(filePath);
        try {
            // Compresses the image with Luban and sends the first output file; if compression
            // throws IOException, the original file is uploaded instead.
            List<File> files = Luban.with(InitProvider.getApplicationContext()).load(file).get();
            file = files.get(0);
        } catch (IOException ignored) {
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(fileLX, file));
        builder.addFormDataPart("fileType", String.valueOf(1));

        // Uploads go to the file host, not the business host the api was created with, so the full
        // URL is passed through @Url.
        String url = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss";
        Call<ResponseBody> result = this.api.uploadImage(url, builder.build());
        ResponseBody body = result.execute().body();
        // Retrofit gives a null body for non-2xx responses, so a failed upload returns null and
        // attendance reports an image-upload error.
        return body != null ? body.string() : null;
    }

    /**
     * 考勤
     */
    public void attendance(String tag, String filePath, List<AttendanceRiver> groups, LhMapLocation location) {
        // Fields that need no network call are filled on the caller's thread; "files" is added
        // later, once the upload has produced an id.
        Map<String, Object> body = new HashMap<>();
        body.put("addr", location.getAddress());
        body.put("x", location.getLongitude());
        body.put("y", location.getLatitude());
        // Timestamp of the device's current local time, made with Android's DateFormat pattern.
        body.put("systm", DateFormat.format("yyyy-MM-ddTHH:mm:ss", System.currentTimeMillis()).toString());
        body.put("roleCode", Share.getAccountManager().getRoleCode());
        // Only accounts where isRoleHz is true send their gps id and user name as hzid and hznm.
        if (Share.getAccountManager().isRoleHz()) {
            body.put("hzid", Share.getAccountManager().getGpsId());
            body.put("hznm", Share.getAccountManager().getCurrentUser().getName());
        }

        // Each selected group is reduced to its id and name; an empty list sends an empty "groups"
        // array.
        List<Map<String, Object>> _groups = new ArrayList<>();
        for (AttendanceRiver group : groups) {
            Map<String, Object> _group = new HashMap<>();
            _group.put("groupid", group.getGroupId());
            _group.put("groupnm", group.getGroupNm());
            _groups.add(_group);
        }
        body.put("groups", _groups);
        // Both blocking calls run inside map on an io thread, upload first and check-in second,
        // because the check-in needs the uploaded file's id.
        Flowable<UpdateInspectRepository.UpdateResource<?>> flowable = Flowable.just(body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(bodyMap -> {
                    String uploadPath = uploadImage(filePath);
                    if (uploadPath == null) {
                        return UpdateInspectRepository.UpdateResource.error("图片上传失败", null);
                    }
                    List<Map<String, Object>> files = new ArrayList<>();
                    Map<String, Object> fileMap = new HashMap<>();
                    fileMap.put("attrid", uploadPath);
                    fileMap.put("attrnm", InspectUtils.getFileName(filePath));
                    fileMap.put("attrtype", 1);
                    files.add(fileMap);
                    bodyMap.put("files", files);
                    // The map passed here is the same one built above, now carrying the "files"
                    // entry.
                    Call<Map<String, Object>> call = api.attendance(bodyMap);
                    Response<Map<String, Object>> response = call.execute();
                    // Only HTTP 200 counts as success; any other code parses the error body as
                    // JSON and returns its "msg" value as the error text.
                    if (response.code() == 200) {
                        return UpdateInspectRepository.UpdateResource.success("打卡成功", null);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Map<String, Object> bean = JsonUtil.json2Bean(errorBody.string(), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        return UpdateInspectRepository.UpdateResource.error((String) bean.get("msg"), null);
                    }
                });
        // Exceptions from the upload or the check-in end the stream with an error, which is logged
        // here before reaching onFailure.
        addDisposable(flowable.doOnError(throwable -> Log.w("AttendanceRepository", "error", throwable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<UpdateInspectRepository.UpdateResource<?>>() {
                    @Override
                    public void onSuccess(UpdateInspectRepository.UpdateResource<?> resource) {
                        sendSuccess(tag, resource);
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        sendFailure(tag, error);
                    }
                }));
    }

    /**
     * Appends "lon lat" for the point reached by moving distance from location along angle, using
     * the Gauss coordinate helper.
     */
    private StringBuilder addLocation(StringBuilder builder, WgsLocation location, double angle, int distance) {
        WgsLocation locationRet = GaussCoordinateUtil.getLonAndLat(location.getLongitude(), location.getLatitude(), angle, distance);
        return builder.append(locationRet.getLongitude()).append(" ").append(locationRet.getLatitude());
    }

    /**
     * 查找考勤河道
     */
    public void getAttendanceRiver(String tag, WgsLocation location, int distance) {
        // Builds "lon lat,lon lat,…" for nine points at bearings 315, 360, 45 … 270 and back to
        // 315. The ring closes on its first point, so a distance of 500 gives an eight-sided ring
        // with every vertex 500 from the centre.
        StringBuilder builder = new StringBuilder();
        addLocation(builder, location, 315, distance).append(",");
        addLocation(builder, location, 360, distance).append(",");
        addLocation(builder, location, 45, distance).append(",");
        addLocation(builder, location, 90, distance).append(",");
        addLocation(builder, location, 135, distance).append(",");
        addLocation(builder, location, 180, distance).append(",");
        addLocation(builder, location, 225, distance).append(",");
        addLocation(builder, location, 270, distance).append(",");
        addLocation(builder, location, 315, distance);
        AccountManager accountManager = Share.getAccountManager();
        Map<String, String> body = new HashMap<>();
        body.put("data", builder.toString());
        body.put("roleCode", accountManager.getRoleCode());
        body.put("userId", accountManager.getGpsId());
        // The server receives the ring as "data", together with the account's role code and gps
        // id.
        Flowable<HttpResponse<List<AttendanceRiver>>> flowable = this.api.getAttendanceRiver(body);
        addDisposable(flowable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(response -> {
                    // Null or empty data is passed through unchanged; otherwise each child gets
                    // its parent's group id, so selections can be traced back to their group.
                    List<AttendanceRiver> data = response.getData();
                    if (!ArrayUtil.isEmpty(data)) {
                        for (AttendanceRiver datum : data) {
                            if (!ArrayUtil.isEmpty(datum.getChildrens())) {
                                for (AttendanceRiver children : datum.getChildrens()) {
                                    children.setParentId(datum.getGroupId());
                                }
                            }
                        }
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpResponse<List<AttendanceRiver>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<AttendanceRiver>> response) {
                        // Only the list is delivered, not the HttpResponse wrapper, so an empty or
                        // null list still arrives as a success.
                        sendSuccess(tag, response.getData());
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        sendFailure(tag, error);
                    }
                }));
    }
}
