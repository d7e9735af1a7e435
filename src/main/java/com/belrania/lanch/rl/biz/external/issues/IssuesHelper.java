/*
 * Builds and sends issue requests to the server for creating, handing over, fetching and editing
 * issues, each through a Retrofit ServerProxy made for the given base URL. Creation first turns an
 * IssueImportParam into an IssueDetailInfo with translateIssueImportParam. It then either flattens
 * that into a string map with buildImportParams or, for the isWsz account, serializes its DataBean
 * as a JSON body; editing flattens with buildEditParams instead. Every request subscribes on
 * RxJava's single scheduler and hands its result or error to the optional listener on the Android
 * main thread. Account state read from Share decides the create endpoint, the role code, the unit
 * fields and whether an event level is sent.
 */
package com.belrania.lanch.rl.biz.external.issues;

import android.text.TextUtils;
import android.util.Log;

import com.belrania.lanch.rl.biz.external.BaseHelper;
import com.belrania.lanch.rl.biz.external.BaseObserver;
import com.belrania.lanch.rl.biz.external.ServerProxy;
import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverResultInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueImportParam;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IssuesHelper extends BaseHelper {
    /**
     * Attachment type codes written to attrtype: videos carry 0 and photos past the sixth carry 1.
     */
    private static final int ATTR_TYPE_VIDEO = 0;
    private static final int ATTR_TYPE_IMAGE = 1;

    /**
     * Picks the create endpoint from the account mode, checked in order: unified or isYnsT use
     * addIssueForYNS, isWsz sends a JSON body, and anything else uses addIssue. An account
     * matching more than one check takes the first branch that matches. All three forms start from
     * translateIssueImportParam.
     */
    public static void importIssue(String baseUrl, IssueImportParam params, final IIssuesImportListener listener) {
        ServerProxy serverProxy = buildRetrofit(baseUrl).create(ServerProxy.class);
        if (Share.getAccountManager().isUnified() || Share.getAccountManager().isYnsT()) {
            Map map = buildImportParams(translateIssueImportParam(params));
            Log.d(TAG, "importIssue baseUrl " + baseUrl + " params " + map);
            // Work runs on RxJava's shared single-thread scheduler and results are observed on the
            // main thread, so listener callbacks may touch UI; every request in this class uses
            // the same chain.
            serverProxy.addIssueForYNS(map)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<IssueDetailInfo>() {
                        @Override
                        public void onNext(IssueDetailInfo resultInfo) {
                            Log.d(TAG, "addIssueForYNS resultInfo " + gson.toJson(resultInfo));
                            if (listener != null) {
                                listener.onIssueImported(resultInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer's own error handling runs before the listener is
                            // told.
                            super.onError(e);
                            Log.e(TAG, "addIssueForYNS error ", e);
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
        } else if (Share.getAccountManager().isWsz()) {
            // Unlike the map branches, this path serializes the whole DataBean, so fields that
            // buildImportParams never copies, such as wsXcjlbItemId, reach the server only here.
            IssueDetailInfo issueImportBean = translateIssueImportParam(params);
            IssueDetailInfo.DataBean dataBean = issueImportBean.getData();
            // The type and attachment lists are moved from the singular setters to the plural
            // ones, and the singular ones are cleared, before the bean is serialized.
            dataBean.setQusetAttrTempRels(dataBean.getQusetAttrTempRel());
            dataBean.setQusetTypeTempRels(dataBean.getQusetTypeTempRel());
            dataBean.setQusetAttrTempRel(null);
            dataBean.setQusetTypeTempRel(null);
            String content = gson.toJson(dataBean);
            // Sent as a UTF-8 JSON request body rather than as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
            Log.d(TAG, "addIssueForWS baseUrl " + baseUrl + " params " + content);
            serverProxy.addIssueForWS(body)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<IssueDetailInfo>() {
                        @Override
                        public void onNext(IssueDetailInfo resultInfo) {
                            Log.d(TAG, "addIssueForWS resultInfo " + gson.toJson(resultInfo));
                            if (listener != null) {
                                listener.onIssueImported(resultInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e(TAG, "addIssueForWS error ", e);
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
        } else {
            // Same map-based request as the first branch, sent to addIssue instead.
            Map map = buildImportParams(translateIssueImportParam(params));
            Log.d(TAG, "importIssue baseUrl " + baseUrl + " params " + map);
            serverProxy.addIssue(map)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<IssueDetailInfo>() {
                        @Override
                        public void onNext(IssueDetailInfo resultInfo) {
                            Log.d(TAG, "importIssue resultInfo " + gson.toJson(resultInfo));
                            if (listener != null) {
                                listener.onIssueImported(resultInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e(TAG, "importIssue error ", e);
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
        }
    }

    /**
     * Creates an issue through addIssueForYNSDC whatever the account mode, using the same
     * translation and map as importIssue. Its log messages carry the addIssueForYNS text, so log
     * lines from the two paths look alike.
     */
    public static void addYNSDCIssue(String baseUrl, IssueImportParam params, final IIssuesImportListener listener) {
        ServerProxy serverProxy = buildRetrofit(baseUrl).create(ServerProxy.class);
        Map map = buildImportParams(translateIssueImportParam(params));
        serverProxy.addIssueForYNSDC(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>() {
                    @Override
                    public void onNext(IssueDetailInfo resultInfo) {
                        Log.d(TAG, "addIssueForYNS resultInfo " + gson.toJson(resultInfo));
                        if (listener != null) {
                            listener.onIssueImported(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "addIssueForYNS error ", e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * Hands an issue over to the target users in params. The role code is read from the current
     * role in Share, so a current role must be set before calling.
     */
    public static void handoverIssue(String baseUrl, IssueHandoverParam params, final IIssuesHandoverListener listener) {
        Map map = new HashMap<String, String>();
        map.put("questid", params.getIssueId());
        map.put("selfGpsID", params.getGpsId());
        // The whole target list travels as one JSON string under the users key, not as separate
        // form fields.
        map.put("users", gson.toJson(params.getTargetInfos()));
        map.put("roleCode", Share.getAccountManager().getCurrentRole().getRoleCode());
        List<AccountUnit> units = Share.getAccountManager().getUnits();
        // Only the first unit is sent; with no units, unitID and unitName are left out entirely.
        if (units != null && units.size() > 0) {
            map.put("unitID", String.valueOf(units.get(0).getId()));
            map.put("unitName", units.get(0).getName());
        }
        Log.d(TAG, "handoverIssue baseUrl " + baseUrl + " params " + map);
        buildRetrofit(baseUrl).create(ServerProxy.class).handOverIssue(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueHandoverResultInfo>() {
                    @Override
                    public void onNext(IssueHandoverResultInfo resultInfo) {
                        Log.d(TAG, "handoverIssue resultInfo " + gson.toJson(resultInfo));
                        if (listener != null) {
                            listener.onIssueHandovered(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "handoverIssue error ", e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * Fetches one issue by ID; eventId is sent under the questid key, the same key that handover
     * and edit use.
     */
    public static void getIssueDetail(String baseUrl, String eventId, final IIssuesDetailListener listener) {
        ServerProxy serverProxy = buildRetrofit(baseUrl).create(ServerProxy.class);
        Map map = new HashMap<String, String>();
        map.put("questid", eventId);
        Log.d(TAG, "getIssueDetail baseUrl " + baseUrl + " params " + map);
        serverProxy.getIssueDetailInfo(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>() {
                    @Override
                    public void onNext(IssueDetailInfo resultInfo) {
                        Log.d(TAG, "getIssueDetail resultInfo " + gson.toJson(resultInfo));
                        if (listener != null) {
                            listener.onIssueDetailGet(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "getIssueDetail error ", e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * Sends an edited issue built from an existing IssueDetailInfo rather than an
     * IssueImportParam, so no translation step runs first.
     */
    public static void editIssue(String baseUrl, IssueDetailInfo params, final IIssuesEditListener listener) {
        ServerProxy serverProxy = buildRetrofit(baseUrl).create(ServerProxy.class);
        Map map = buildEditParams(params);
        Log.d(TAG, "editIssue baseUrl " + baseUrl + " params " + map);
        serverProxy.editIssueInfo(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>() {
                    @Override
                    public void onNext(IssueDetailInfo resultInfo) {
                        Log.d(TAG, "editIssue resultInfo " + gson.toJson(resultInfo));
                        if (listener != null) {
                            listener.onIssueEdited(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "editIssue error ", e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    /**
     * Flattens an issue for editing. Unlike buildImportParams, it always sends audio, audiotm and
     * img1 to img6, filling empty values with an empty string or "0" so that each of these keys is
     * present. It leaves out localID, systm, gjid and eventLevel. params and its data must be
     * non-null, since nothing here checks them.
     */
    private static Map<String, String> buildEditParams(IssueDetailInfo params) {
        IssueDetailInfo.DataBean dataBean = params.getData();
        Map map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(dataBean.getAdcd())) {
            map.put("adcd", dataBean.getAdcd());//事件编码
        }
        if (!TextUtils.isEmpty(dataBean.getAdcdnm())) {
            map.put("adcdnm", dataBean.getAdcdnm());//事件分类名称
        }
        if (!TextUtils.isEmpty(dataBean.getAddr())) {
            map.put("addr", dataBean.getAddr());//地址信息
        }
        if (!TextUtils.isEmpty(dataBean.getAudio())) {
            map.put("audio", dataBean.getAudio());//语音ID
        } else {
            map.put("audio", "");
        }
        if (!TextUtils.isEmpty(dataBean.getAudiotm())) {
            map.put("audiotm", dataBean.getAudiotm());//语音时长
        } else {
            map.put("audiotm", "0");
        }
        String content = dataBean.getContent();
        // Only null content is skipped; a blank description is trimmed and still sent as an empty
        // string.
        if (content != null) {
            map.put("content", content.trim());//问题描述
        }
        if (!TextUtils.isEmpty(dataBean.getGpsid())) {
            map.put("gpsid", dataBean.getGpsid());//事件处理人ID
        }
        // hzid is keyed off hznm: it is sent whenever the name is non-empty, even if the ID itself
        // is empty, and never without the name.
        if (!TextUtils.isEmpty(dataBean.getHznm())) {
            map.put("hzid", dataBean.getHzid());//片区ID
            map.put("hznm", dataBean.getHznm());//片区名称
        }
        if (!TextUtils.isEmpty(dataBean.getGroupnm())) {
            map.put("groupnm", dataBean.getGroupnm());//事件处理班组名称
        }

        if (!TextUtils.isEmpty(dataBean.getGroupid())) {
            map.put("groupid", dataBean.getGroupid());//事件处理班组ID
        }
        if (!TextUtils.isEmpty(dataBean.getGroupnm())) {
            map.put("groupnm", dataBean.getGroupnm());//事件处理班组名称
        }
        if (!TextUtils.isEmpty(dataBean.getGpsnm())) {
            map.put("gpsnm", dataBean.getGpsnm());//事件处理人名称
        }
        String img1 = dataBean.getImg1();
        if (!TextUtils.isEmpty(img1)) {
            map.put("img1", img1);//第一张照片ID
        } else {
            map.put("img1", "");
        }

        String img2 = dataBean.getImg2();
        if (!TextUtils.isEmpty(img2)) {
            map.put("img2", img2);//第二张照片ID
        } else {
            map.put("img2", "");
        }

        String img3 = dataBean.getImg3();
        if (!TextUtils.isEmpty(img3)) {
            map.put("img3", img3);//第三张照片ID
        } else {
            map.put("img3", "");
        }

        String img4 = dataBean.getImg4();
        if (!TextUtils.isEmpty(img4)) {
            map.put("img4", img4);//第四张照片ID
        } else {
            map.put("img4", "");
        }
        String img5 = dataBean.getImg5();
        if (!TextUtils.isEmpty(img5)) {
            map.put("img5", img5);//第五张照片ID
        } else {
            map.put("img5", "");
        }
        String img6 = dataBean.getImg6();
        if (!TextUtils.isEmpty(img6)) {
            map.put("img6", img6);//第六张照片ID
        } else {
            map.put("img6", "");
        }
        if (!TextUtils.isEmpty(dataBean.getQuestid())) {
            map.put("questid", dataBean.getQuestid());//事件ID
        }

        if (dataBean.getQusetTypeTempRel() != null) {
            map.put("qusetTypeTempRel", gson.toJson(dataBean.getQusetTypeTempRel()));//问题类别表
        }

        if (dataBean.getQusetAttrTempRel() != null) {
            map.put("qusetAttrTempRel", gson.toJson(dataBean.getQusetAttrTempRel()));//附件表
        }
        // Coordinates are always sent, converted by string concatenation whatever their value.
        map.put("x", dataBean.getX()+"");//经度
        map.put("y", dataBean.getY()+"");//纬度

        if (!TextUtils.isEmpty(dataBean.getRoleCode())) {
            map.put("roleCode", dataBean.getRoleCode());//角色编码
        }

        return map;
    }

    /**
     * Flattens a translated issue into the form map used by the map-based create calls, adding
     * each text field only when it is non-empty, so absent values never appear as keys. Returns
     * null when params or its data is null, which is what translateIssueImportParam yields for
     * null input.
     */
    private static Map<String, String> buildImportParams(IssueDetailInfo params) {
        if (params == null || params.getData() == null) {
            return null;
        }
        Map map = new HashMap<String, String>();
        IssueDetailInfo.DataBean dataBean = params.getData();
        // localID is only sent on create; edits identify the issue by questid instead.
        if (!TextUtils.isEmpty(dataBean.getLocalID())) {
            map.put("localID", dataBean.getLocalID());//手机唯一编码
        }
        if (!TextUtils.isEmpty(dataBean.getAdcd())) {
            map.put("adcd", dataBean.getAdcd());//事件编码
        }
        if (!TextUtils.isEmpty(dataBean.getAdcdnm())) {
            map.put("adcdnm", dataBean.getAdcdnm());//事件分类名称
        }
        if (!TextUtils.isEmpty(dataBean.getAddr())) {
            map.put("addr", dataBean.getAddr());//地址信息
        }
        if (!TextUtils.isEmpty(dataBean.getAudio())) {
            map.put("audio", dataBean.getAudio());//语音ID
        }
        if (!TextUtils.isEmpty(dataBean.getAudiotm())) {
            map.put("audiotm", dataBean.getAudiotm());//语音时长
        }
        String content = dataBean.getContent();
        if (content != null) {
            map.put("content", content.trim());//问题描述
        }
        if (!TextUtils.isEmpty(dataBean.getGpsid())) {
            map.put("gpsid", dataBean.getGpsid());//事件处理人ID
        }

        if (!TextUtils.isEmpty(dataBean.getGroupid())) {
            map.put("groupid", dataBean.getGroupid());//事件处理班组ID
        }
        if (!TextUtils.isEmpty(dataBean.getGroupnm())) {
            map.put("groupnm", dataBean.getGroupnm());//事件处理班组名称
        }
        if (!TextUtils.isEmpty(dataBean.getGpsnm())) {
            map.put("gpsnm", dataBean.getGpsnm());//事件处理人名称
        }
        // systm is only present when translateIssueImportParam could parse the create time.
        if (!TextUtils.isEmpty(dataBean.getSystm())) {
            map.put("systm", dataBean.getSystm());//上报时间
        }

        String img1 = dataBean.getImg1();
        if (!TextUtils.isEmpty(img1)) {
            map.put("img1", img1);//第一张照片ID
        }

        String img2 = dataBean.getImg2();
        if (!TextUtils.isEmpty(img2)) {
            map.put("img2", img2);//第二张照片ID
        }

        String img3 = dataBean.getImg3();
        if (!TextUtils.isEmpty(img3)) {
            map.put("img3", img3);//第三张照片ID
        }

        String img4 = dataBean.getImg4();
        if (!TextUtils.isEmpty(img4)) {
            map.put("img4", img4);//第四张照片ID
        }
        String img5 = dataBean.getImg5();
        if (!TextUtils.isEmpty(img5)) {
            map.put("img5", img5);//第五张照片ID
        }

        String img6 = dataBean.getImg6();
        if (!TextUtils.isEmpty(img6)) {
            map.put("img6", img6);//第六张照片ID
        }

        if (dataBean.getQusetTypeTempRel() != null) {
            map.put("qusetTypeTempRel", gson.toJson(dataBean.getQusetTypeTempRel()));//问题类别表
        }

        if (dataBean.getQusetAttrTempRel() != null) {
            map.put("qusetAttrTempRel", gson.toJson(dataBean.getQusetAttrTempRel()));//附件表
        }

        map.put("x", dataBean.getX()+"");//经度
        map.put("y", dataBean.getY()+"");//纬度

        if (!TextUtils.isEmpty(dataBean.getRoleCode())) {
            map.put("roleCode", dataBean.getRoleCode());//角色编码
        }

        // Same name-keyed pairing of hzid and hznm as in buildEditParams.
        if (!TextUtils.isEmpty(dataBean.getHznm())) {
            map.put("hzid", dataBean.getHzid());//片区ID
            map.put("hznm", dataBean.getHznm());//片区名称
        }
        // The local track ID goes out under the gjid key.
        if (!TextUtils.isEmpty(dataBean.getLocalTrackId())) {
            map.put("gjid", dataBean.getLocalTrackId());//手机端轨迹ID，对应gjid
        }

        //事件等级
        if (Share.getAccountManager().isYnsT()) {
            // The event level is added only for the isYnsT account, whichever create call is made,
            // addYNSDCIssue included.
            map.put("eventLevel", dataBean.getEventLevel() + "");
        }

        return map;
    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string in the device's default time zone and returns epoch
     * milliseconds, or 0 when the text cannot be parsed. Callers treat 0 as no time and must not
     * pass null; translateIssueImportParam checks for null first.
     */
    private static long parseYMDHMStoLong(String time) {//time是个时间字符串，格式“20160403085021”
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd'T'HH:mm:ss in the default time zone, with no zone
     * suffix. Paired with the parser above, it regroups the same wall-clock fields, adding '-'
     * between date parts, 'T' before the time and ':' between time parts.
     */
    private static String getStringTime(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sdFormatter.format(date);
    }

    /**
     * Converts the client-side IssueImportParam into the IssueDetailInfo shape the requests send,
     * returning null for null input. Photos, videos and types become the img slots, the attachment
     * list and the type list, while only the first audio clip is used.
     */
    public static IssueDetailInfo translateIssueImportParam(IssueImportParam params) {
        if (params == null) {
            return null;
        }

        IssueDetailInfo issueImportBean = new IssueDetailInfo();
        IssueDetailInfo.DataBean databean = new IssueDetailInfo.DataBean();
        issueImportBean.setData(databean);
        databean.setLocalID(params.getId());//手机ID
        databean.setAdcd(params.getAdcd());//事件分类ID
        databean.setAdcdnm(params.getAdcdName());//事件分类名称

        databean.setGpsid(params.getGpsId());//处理者ID
        databean.setGpsnm(params.getGpsName());//处理者姓名

        databean.setAddr(params.getAddress());//地址信息

        databean.setX(params.getLongitude());//经度
        databean.setY(params.getLatitude());//纬度

        databean.setContent(params.getDesc());

        databean.setGroupid(params.getGroupId());//问题处理班组ID
        databean.setGroupnm(params.getGroupName());//问题处理班组名称
        databean.setLocalTrackId(params.getLocalTrackId());//手机端轨迹ID
        databean.setWsXcjlbItemId(params.getWsXcjlbItemId());//巡查记录ID
        databean.setEventLevel(params.getEventLevel());//事件等级

        //上报时间
        String createTime = params.getCreateTime();
        // A null create time skips parsing. Together with the 0 returned for a bad format, any
        // missing or malformed time leaves systm unset rather than sending epoch zero.
        long createTimeL = createTime == null ? 0 : parseYMDHMStoLong(createTime);
        Log.d(TAG, "create time " + createTime + " timeL " + createTimeL);
        if (createTimeL > 0) {
            databean.setSystm(getStringTime(createTimeL));
        }

        //语音
        databean.setAudiotm("0");
        // With no clip, audio stays empty and audiotm stays "0". buildImportParams then omits
        // audio but still sends audiotm as "0", since that string is non-empty.
        databean.setAudio("");
        List<IssueImportParam.AudioParam> audios = params.getAudios();
        // Only the first clip is read, so later clips are dropped, and a null first entry keeps
        // the defaults.
        if (audios != null && audios.size() > 0) {
            IssueImportParam.AudioParam audioParam = params.getAudios().get(0);
            if (audioParam != null) {
                databean.setAudio(audioParam.getAudioId());
                databean.setAudiotm(String.valueOf(audioParam.getAudioTm()));
            }
        }

        //图片：前六张放入img1~img6，其余作为附件
        List<String> pictures = params.getPhotoIds();
        // Holds overflow photos and all videos; it stays null when there are neither, which leaves
        // qusetAttrTempRel unset.
        List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> attrTempRelBeans = null;
        if (pictures != null && pictures.size() > 0) {
            int picSize = pictures.size();

            // getPhotoId returns null past the end of the list, so with three photos only img1 to
            // img3 are set. An empty or null ID leaves its own slot unset without shifting later
            // photos into it.
            String img = getPhotoId(pictures, 0);
            if (!TextUtils.isEmpty(img)) {
                databean.setImg1(img);
            }
            img = getPhotoId(pictures, 1);
            if (!TextUtils.isEmpty(img)) {
                databean.setImg2(img);
            }
            img = getPhotoId(pictures, 2);
            if (!TextUtils.isEmpty(img)) {
                databean.setImg3(img);
            }
            img = getPhotoId(pictures, 3);
            if (!TextUtils.isEmpty(img)) {
                databean.setImg4(img);
            }
            img = getPhotoId(pictures, 4);
            if (!TextUtils.isEmpty(img)) {
                databean.setImg5(img);
            }
            img = getPhotoId(pictures, 5);
            if (!TextUtils.isEmpty(img)) {
                databean.setImg6(img);
            }

            // Photos from index 6 on become image attachments: with eight photos, indices 6 and 7
            // become two entries of type 1. With exactly six, the loop never runs, and the empty
            // list is later dropped by the size check unless videos are added to it.
            if (picSize >= 6) {
                attrTempRelBeans = new ArrayList<>();
                for (int i = 6; i < picSize; i++) {
                    IssueDetailInfo.DataBean.QusetAttrTempRelBean dataAttrBean = new IssueDetailInfo.DataBean.QusetAttrTempRelBean();
                    dataAttrBean.setAttrid(getPhotoId(pictures, i));
                    dataAttrBean.setAttrtype(ATTR_TYPE_IMAGE);
                    attrTempRelBeans.add(dataAttrBean);
                }
            }
        }

        //视频
        List<IssueImportParam.VideoParam> videoParams = params.getVideos();
        // Videos are appended after any overflow photos, each as type 0 with getVideoTm stored as
        // attrsize, so the list holds photos first, then videos.
        if (videoParams != null && videoParams.size() > 0) {
            if (attrTempRelBeans == null) {
                attrTempRelBeans = new ArrayList<>();
            }
            for (IssueImportParam.VideoParam video : videoParams) {
                IssueDetailInfo.DataBean.QusetAttrTempRelBean dataAttrBean = new IssueDetailInfo.DataBean.QusetAttrTempRelBean();
                dataAttrBean.setAttrid(video.getVideoId());
                dataAttrBean.setAttrsize(video.getVideoTm());
                dataAttrBean.setAttrtype(ATTR_TYPE_VIDEO);
                attrTempRelBeans.add(dataAttrBean);
            }
        }
        // Only a non-empty list is attached, so the map builders skip qusetAttrTempRel entirely
        // when there are no attachments.
        if (attrTempRelBeans != null && attrTempRelBeans.size() > 0) {
            databean.setQusetAttrTempRel(attrTempRelBeans);
        }

        //类型
        List<IssueImportParam.TypeParam> typeParams = params.getTypes();
        if (typeParams != null && typeParams.size() > 0) {
            List<IssueDetailInfo.DataBean.QusetTypeTempRelBean> questTypeBeans = new ArrayList<>();

            for (IssueImportParam.TypeParam typeParam : typeParams) {
                IssueDetailInfo.DataBean.QusetTypeTempRelBean qusetTypeTempRelBean = new IssueDetailInfo.DataBean.QusetTypeTempRelBean();
                // The type ID is written twice: as a string into id and unchanged into questType.
                qusetTypeTempRelBean.setId(String.valueOf(typeParam.getTypeId()));
                qusetTypeTempRelBean.setQuestType(typeParam.getTypeId());
                qusetTypeTempRelBean.setQuestTypenm(typeParam.getTypeName());
                questTypeBeans.add(qusetTypeTempRelBean);
            }

            databean.setQusetTypeTempRel(questTypeBeans);
        }

        // The role code, hzid and hznm are copied as given, even when null or empty; the builders
        // decide later whether to send them.
        databean.setRoleCode(params.getRoleCode());

        //片区
        databean.setHzid(params.getHzid());
        databean.setHznm(params.getHznm());

        return issueImportBean;
    }

    /**
     * Bounds-checked lookup: any index outside 0 to size minus one yields null instead of
     * throwing. The list itself must be non-null, which the caller ensures before calling.
     */
    private static String getPhotoId(List<String> photos, int index) {
        if (index < photos.size() && index >= 0) {
            return photos.get(index);
        }
        return null;
    }


}
