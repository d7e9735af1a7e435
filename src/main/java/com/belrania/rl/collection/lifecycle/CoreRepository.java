/*
 * Fetches, uploads and deletes collected point records, and reports each outcome under a
 * caller-supplied tag through the inherited sendSuccess and sendFailure methods. The constructor
 * binds three Retrofit services to hosts from the shared account manager. The query, delete and
 * lookup methods subscribe to those Flowables on the io scheduler and deliver on the Android main
 * thread. Uploading runs subPoint on a new thread: it pushes photos, audio and video through
 * UploadFileRepository in that order, then submits the point with a blocking Retrofit call. Query
 * results arrive as raw JSON, and toInformation turns each row into the point subclass chosen by
 * its specTypeCode.
 */
package com.belrania.rl.collection.lifecycle;

import android.util.Log;

import com.google.gson.Gson;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.repository.UpdateInspectRepository;
import com.belrania.lanch.inspect.repository.UploadFileRepository;
import com.belrania.lanch.inspect.update.UpdateDataException;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.repository.RlDisposable;
import com.belrania.rl.collection.mode.DeleteResponse;
import com.belrania.rl.collection.mode.PointDxsQsJj;
import com.belrania.rl.collection.mode.PointHcSt;
import com.belrania.rl.collection.mode.PointInformation;
import com.belrania.rl.collection.mode.PointJbd;
import com.belrania.rl.collection.mode.PointKzZhZhzNc;
import com.belrania.rl.collection.mode.PointPcGtTqwTcDmDw;
import com.belrania.rl.collection.mode.PointPcLzLcLdLjWt;
import com.belrania.rl.collection.mode.PointPcShk;
import com.belrania.rl.collection.mode.PointPublicSigns;
import com.belrania.rl.collection.mode.PointQdFfCsd;
import com.belrania.rl.collection.mode.PointRhPwk;
import com.belrania.rl.collection.mode.PointZhXsYsSyd;
import com.belrania.rl.collection.mode.PointZhiLiGyJqq;
import com.belrania.rl.collection.mode.PointZhzYhYhMt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class CoreRepository extends LonHRepository {

    /**
     * Performs the three media upload stages inside subPoint, and one instance serves every upload
     * from this repository.
     */
    private UploadFileRepository mUploadFileRepository = new UploadFileRepository();

    private CmsApi cmsApi;
    private MainApi apiApi;
    private BusApi busApi;

    /**
     * Each service is created once here, against the host the account manager returns when the
     * repository is built.
     */
    public CoreRepository(){
        cmsApi = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), CmsApi.class);
        apiApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), MainApi.class);
        busApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), BusApi.class);
    }

    public void specialTaskType(final String dictTypeId) {
    }

    /**
     * 上传专题数据
     *
     * @param point
     * */
    public void uploadSpecialPoint(PointInformation point, String tag) {
        // Wraps the synchronous subPoint call so the stream emits its single result and then
        // completes.
        Flowable<UpdateInspectRepository.UpdateResource<PointInformation>> resource = Flowable.create(new FlowableOnSubscribe<UpdateInspectRepository.UpdateResource<PointInformation>>() {
            @Override
            public void subscribe(FlowableEmitter<UpdateInspectRepository.UpdateResource<PointInformation>> emitter) throws Exception {
                emitter.onNext(subPoint(point));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);

        // subPoint runs on a new thread because its final step calls Retrofit's execute(), which
        // blocks and cannot run on the Android main thread. Results are observed back on the main
        // thread, and the subscription is handed to the inherited addDisposable.
        addDisposable(resource
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<UpdateInspectRepository.UpdateResource<PointInformation>>() {
                    @Override
                    public void onSuccess(UpdateInspectRepository.UpdateResource<PointInformation> response) {
                        // A returned resource can still be an error, for example when a media
                        // stage fails, so its success flag decides whether the tag gets a success
                        // or a failure.
                        if (response.isSuccess()) {
                            sendSuccess(tag, response.getData());
                        } else {
                            sendFailure(tag, response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Stream-level failures report only the message here, and the code is
                        // ignored.
                        sendFailure(tag, message);
                    }
                })
        );

    }

    /**
     * Always requests a page size of 20 with fixed type, query and sort strings, and uses the
     * account's area code as adcd. The page number is passed through unchanged, so the caller
     * tracks paging.
     */
    public void querySpecialRecorders(String tag, int page) {
        addDisposable(busApi.querySpecialPoints("2", Share.getAccountManager().getAdCode(), "from:\"app\"",
                "createTime:-1", page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Parsing never fails the request: malformed or unexpected JSON yields an
                        // empty or partial list, and that list is still sent as a success.
                        sendSuccess(tag, toInformation(response));
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                })
        );
    }

    public void deleteSpecialRecorders(String tag, String userId, String recorderIds) {
        addDisposable(busApi.deleteSpecialPoints(userId, recorderIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<DeleteResponse>() {
                    @Override
                    public void onSuccess(DeleteResponse response) {
                        // Only code 1 counts as success. Any other code reports the server message
                        // as a failure, even though the HTTP call itself completed.
                        if (response.getCode() == 1) {
                            sendSuccess(tag, response.getMessage());
                        } else {
                            sendFailure(tag,response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }
                })
        );

    }

    public void queryJhRiverId(String tag){
        // The account manager's unitIds() value is sent as the deptId query parameter, and
        // RlDisposable delivers the unwrapped String payload.
        String deptId = Share.getAccountManager().unitIds();
        addDisposable(apiApi.queryJhRiverId(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RlDisposable<String>() {
                    @Override
                    public void onFailure(String message, int code) {
                        // Failure code -6 is turned into a success that carries an empty string,
                        // so observers receive "" instead of an error in that case. Every other
                        // code reports the message as a failure.
                        if (code == -6) {
                            sendSuccess(tag, "");
                        } else {
                            sendFailure(tag, message);
                        }
                    }

                    @Override
                    public void onResponse(String riverId) {
                        sendSuccess(tag, riverId);
                    }
                }));
    }

    public void queryVectorMaxLocationByPmId(String tag, String pmId) {
        addDisposable(apiApi.queryVectorMaxLocationByPmId(pmId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RlDisposable<List<List<Double>>>() {
                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(tag, message);
                    }

                    @Override
                    public void onResponse(List<List<Double>> response) {
                        // A null or empty coordinate list is reported as a failure with a fixed
                        // no-data message, so a success always carries at least one inner list.
                        if (response == null || response.size() == 0) {
                            sendFailure(tag,"暂时无数据");
                        } else {
                            sendSuccess(tag, response);
                        }
                    }
                }));
    }

    /**
     * Builds the list from data.dataList in the response JSON. It maps each row's specTypeCode to
     * one concrete PointInformation subclass and deserializes the whole row into that class with
     * Gson. Rows whose code matches no case are skipped, including rows without specTypeCode, for
     * which optString gives "". Example: a dataList of rows coded SA0201, SA9999 and SA1701 yields
     * two items in that order, a PointZhiLiGyJqq and a PointJbd.
     */
    private List<PointInformation> toInformation(String response) {
        List<PointInformation> list = new ArrayList<>();
        Gson gson = new Gson();
        if (!Helper.isEmpty(response)) {
            try {
                // optJSONObject returns null when data is absent, and the chained call then
                // throws. The catch below swallows the exception, and an empty list is returned.
                JSONArray jsonArray = new JSONObject(response).optJSONObject("data").optJSONArray("dataList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object entry gives null here and the next line throws, which ends
                        // the loop and keeps only the rows parsed before it.
                        JSONObject jo = jsonArray.optJSONObject(i);
                        String specTypeCode = jo.optString("specTypeCode");
                        switch (specTypeCode) {
                            case "SA0201":
                                //闸站概况简表
                                PointZhiLiGyJqq point0201 = gson.fromJson(jo.toString(), PointZhiLiGyJqq.class);
                                list.add(point0201);
                                break;
                            case "SA0202":
                                //控制闸（组合闸、闸泵）
                                PointKzZhZhzNc point0202 = gson.fromJson(jo.toString(), PointKzZhZhzNc.class);
                                list.add(point0202);
                                break;
                            case "SA0203":
                                //组合闸、涵洞(管)
                                PointZhzYhYhMt point0203 = gson.fromJson(jo.toString(), PointZhzYhYhMt.class);
                                list.add(point0203);
                                break;
                            case "SA0301":
                                //挡潮闸(坝)、排涝站、排水闸
                                PointRhPwk point0301 = gson.fromJson(jo.toString(), PointRhPwk.class);
                                list.add(point0301);
                                break;
                            case "SA0401":
                                //河 道
                                PointHcSt point0401 = gson.fromJson(jo.toString(), PointHcSt.class);
                                list.add(point0401);
                                break;
                            case "SA0504":
                                //桥（渡）槽/虹吸
                                PointQdFfCsd point0504 = gson.fromJson(jo.toString(), PointQdFfCsd.class);
                                list.add(point0504);
                                break;
                            case "SA0601":
                                //灌溉系统引水渡（水源地）
                                PointZhXsYsSyd point0601 = gson.fromJson(jo.toString(), PointZhXsYsSyd.class);
                                list.add(point0601);
                                break;
                            case "SA1001":
                                //堵口、险工、塌坑、虚岸、险坝、破圩
                                PointDxsQsJj point1001 = gson.fromJson(jo.toString(), PointDxsQsJj.class);
                                list.add(point1001);
                                break;
                            case "SA1301":
                                //山塘水库
                                PointPcShk point1301 = gson.fromJson(jo.toString(), PointPcShk.class);
                                list.add(point1301);
                                break;
                            case "SA1401":
                                //供(取)水口、提灌站、退水(排水)口、毁堤、堵坝、渍情
                                PointPcGtTqwTcDmDw point1401 = gson.fromJson(jo.toString(), PointPcGtTqwTcDmDw.class);
                                list.add(point1401);
                                break;
                            case "SA1501":
                                //来照处理，灯照，累计问题
                                PointPcLzLcLdLjWt point1501 = gson.fromJson(jo.toString(), PointPcLzLcLdLjWt.class);
                                list.add(point1501);
                                break;
                            case "SA1601":
                                //公共标识
                                PointPublicSigns point1601 = gson.fromJson(jo.toString(), PointPublicSigns.class);
                                list.add(point1601);
                                break;
                            case "SA1701":
                                //界河牌
                                PointJbd point1701 = gson.fromJson(jo.toString(), PointJbd.class);
                                list.add(point1701);
                                break;

                        }

                    }
                }

            } catch (Exception e) {
                // Any JSON or Gson failure stops processing, and the rows already added are still
                // returned.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Runs synchronously on the caller's thread and must stay off the main thread, because the
     * final submission blocks on a network call. The stages run in a fixed order. The first stage
     * that fails returns its own stage-specific message with a null throwable, and every later
     * stage is skipped.
     */
    public UpdateInspectRepository.UpdateResource<PointInformation> subPoint(PointInformation point) {
        // 1. 图片上传
        try {
            mUploadFileRepository.uploadImages(point.getPhotos());
        } catch (Exception e) {
            return UpdateInspectRepository.UpdateResource.error("图片上传失败", null);
        }

        // 2. 录音上传
        try {
            mUploadFileRepository.uploadAudios(point.getAudios());
        } catch (Exception e) {
            return UpdateInspectRepository.UpdateResource.error("录音上传失败", null);
        }

        // 3. 视屏上传
        try {
            mUploadFileRepository.uploadVideos(point.getVideos());
        } catch (Exception e) {
            return UpdateInspectRepository.UpdateResource.error("视频上传失败", null);
        }

        // 4. 提交问题
        List<PointInformation> list = new ArrayList<>();
        // The submission endpoint takes a list, so the single point is wrapped in a one-element
        // list.
        list.add(point);
        // The point is submitted with the account's GPS id as userId.
        UpdateInspectRepository.UpdateResource response =  submitIssue(Share.getAccountManager().getGpsId(), list);
        if (response.isSuccess()) {
            // On success the original point is returned as data, so onSuccess in
            // uploadSpecialPoint can pass it on under the tag.
            return UpdateInspectRepository.UpdateResource.success(response.getMessage(), point);
        } else {
            return UpdateInspectRepository.UpdateResource.error(response.getMessage(), response.getThrowable());
        }
    }

    /**
     * Sends userId and a Gson JSON array under data as form fields to the inspect API from
     * HttpApiHelper, using Retrofit's blocking execute(). For one point, the data field holds a
     * one-element JSON array.
     */
    private UpdateInspectRepository.UpdateResource submitIssue(String userId, List<PointInformation> issues) throws UpdateDataException {
        Map<String, Object> body = new HashMap<>(2);
        body.put("userId", userId);
        Gson gson = new Gson();
        body.put("data", gson.toJson(issues));
        Log.d("CORE_TEST",body.toString());
        HttpResponse response = null;
        Exception exception = null;
        try {
            // execute() throws on network or conversion errors, and the exception is kept so the
            // null-body branch can return it.
            Response<HttpResponse<Object>> httpResponse = HttpApiHelper.getInspectApi().submitIssue(body).execute();
            response = httpResponse.body();
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }
        // A null body means either execute() threw or the HTTP status was unsuccessful, in which
        // case Retrofit's body() is null. Both cases give the fixed submission-failure message.
        if (response == null) {
            return UpdateInspectRepository.UpdateResource.error("数据采集问题提交数据", exception);
        }
        // Reached only when execute() returned a body, so exception is still null here and only
        // the server message is carried.
        if (!response.isSuccess()) {
            return UpdateInspectRepository.UpdateResource.error(response.getMessage(), exception);
        }
        return UpdateInspectRepository.UpdateResource.success(response.getMessage());
    }
}
