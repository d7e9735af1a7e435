/*
 * Holds the issue detail, edit, remind, delete and close requests, each building a parameter map
 * or JSON body and returning the matching proxy Observable. Account state read through Share's
 * account manager shapes several requests. It adds the gpsid and unit ids to the reminder lookup
 * and switches getIssueDetail to YNSServerProxy when isYnsT is true. It also adds eventLevel and
 * the current role code to edit requests. The private buildParams seeds several maps with questid,
 * and buildEditParams flattens the detail bean into form fields for editIssue, while editIssueWS
 * sends the bean's data as JSON.
 */
package com.belrania.lanch.rl.biz.records.model;

import android.text.TextUtils;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.record_yns.YNSServerProxy;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDeleteInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueTimeLineInfo;
import com.belrania.lanch.rl.biz.records.server.RecordsServerProxy;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IssueDetailModel extends BaseRecordsModel {
    /**
     * Group ids are added only when BizUtils.hasDepInfo holds; each unit id is followed by a
     * comma, so units with ids 12 and 34 give "12,34," before the text goes through
     * removeLastComm.
     */
    public Observable<IssueReminderInfo> getLastRemindInfoByIssueId(String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventid", eventId);
        params.put("gpsid", Share.getAccountManager().getGpsId());
        if (BizUtils.hasDepInfo()) {
            List<AccountUnit> accountUnits = Share.getAccountManager().getUnits();
            StringBuffer sb = new StringBuffer();
            for (AccountUnit follow : accountUnits) {
                sb.append(follow.getId());
                sb.append(",");
            }
            String groupids = BizUtils.removeLastComm(sb.toString());
            params.put("groupids", groupids);
        }
        BizLogger.debug(TAG, "getLastRemindInfoByIssueId baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getLastRemindInfoByIssueId(params);
    }

    /**
     * The params argument is already a serialized string sent as the body via createRequestBody,
     * so the caller decides its JSON shape.
     */
    public Observable<BaseBizInfo> remindIssue(String params) {
        RequestBody requestBody = createRequestBody(params);
        BizLogger.debug(TAG, "remindIssue baseUrl = " + baseUrl + " params " + params);
        RecordsServerProxy serverProxy = getServerProxy();
        return serverProxy.remindIssue(requestBody);
    }

    /**
     * Starts from the questid map and adds the caller's gpsid under selfGpsID, a key distinct from
     * the gpsid used by other calls in this class.
     */
    public Observable<BaseBizInfo> accuseIssue(String gpsid, String questid) {
        Map<String, String> params = buildParams(questid);
        params.put("selfGpsID", gpsid);
        BizLogger.debug(TAG, "accuseIssue baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().accuseIssue(params);
    }

    public Observable<IssueDetailInfo> getIssueDetail(String questid) {
        HashMap<String, String> params = buildParams(questid);
        BizLogger.debug(TAG, "getIssueDetail baseUrl = " + baseUrl + " params " + params);
        // Account type picks the endpoint: the YNS proxy hits its own GET path with the same
        // questid map, otherwise the records proxy is used; both emit IssueDetailInfo, so callers
        // see one type.
        if (Share.getAccountManager().isYnsT()) {
            YNSServerProxy ynsServerProxy = getServerProxy(YNSServerProxy.class);
            return ynsServerProxy.getIssueDetailForYNS(params);
        } else {
            RecordsServerProxy serverProxy = getServerProxy();
            return serverProxy.getIssueDetailInfo(params);
        }
    }

    public Observable<IssueDetailInfo> getCruiserIssueDetail(String id, String gpsid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("gpsid", gpsid);
        BizLogger.debug(TAG, "getCruiserIssueDetail baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getCruiserIssueDetailInfo(params);
    }

    /**
     * The role int is sent as the source value in decimal text, for example role 2 becomes "2".
     */
    public Observable<IssueDeleteInfo> deleteIssue(String questid, String gpsid, int role) {
        HashMap<String, String> params = buildParams(questid);
        params.put("gpsid", gpsid);
        params.put("source", String.valueOf(role));
        BizLogger.debug(TAG, "deleteIssue baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().deleteIssue(params);
    }

    public Observable<IssueDetailInfo> submitIssue(String questid) {
        HashMap<String, String> params = buildParams(questid);
        BizLogger.debug(TAG, "submitIssue baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().submitIssue(params);
    }

    /**
     * Sends only the inner data bean, serialized by mGson, with an explicit UTF-8 JSON media type
     * rather than through createRequestBody.
     */
    public Observable<IssueDetailInfo> editIssueWS(IssueDetailInfo data) {
        String params = mGson.toJson(data.getData());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        BizLogger.debug(TAG, "editIssueWS baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().editIssueInfoWS(requestBody);
    }

    public Observable<IssueDetailInfo> editIssue(IssueDetailInfo data) {
        Map<String, String> params = buildEditParams(data);
        BizLogger.debug(TAG, "editIssue baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().editIssueInfo(params);
    }

    /**
     * Besides eventId, both reply fields are fixed at "0" on every close request; this key is
     * camel-case eventId, while the reminder and process calls use eventid.
     */
    public Observable<BaseBizInfo> closeIssue(String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("replyObj", "0");
        params.put("replyObj1Way", "0");
        BizLogger.debug(TAG, "closeIusse baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().closeIssue(params);
    }

    public Observable<IssueTimeLineInfo> getEventProcess(String eventId, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("eventid", eventId);
        params.put("userId", userId);
        BizLogger.debug(TAG, "getEventProcess baseUrl = " + baseUrl + " params " + params);
        return getServerProxy().getEventProcess(params);
    }

    private HashMap<String, String> buildParams(String questid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("questid", questid);
        return params;
    }

    /**
     * Most keys are optional and added only when non-empty, but audio and img1 to img6 are always
     * sent, as an empty string when missing, and audiotm falls back to "0"; x, y and roleCode are
     * always present.
     */
    private Map<String, String> buildEditParams(IssueDetailInfo issueDetailInfo) {
        IssueDetailInfo.DataBean data = issueDetailInfo.getData();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(data.getAdcd())) {
            params.put("adcd", data.getAdcd());
        }
        if (!TextUtils.isEmpty(data.getAdcdnm())) {
            params.put("adcdnm", data.getAdcdnm());
        }
        if (!TextUtils.isEmpty(data.getAddr())) {
            params.put("addr", data.getAddr());
        }
        if (!TextUtils.isEmpty(data.getAudio())) {
            params.put("audio", data.getAudio());
        } else {
            params.put("audio", "");
        }
        if (!TextUtils.isEmpty(data.getAudiotm())) {
            params.put("audiotm", data.getAudiotm());
        } else {
            params.put("audiotm", "0");
        }
        // Content uses a null check rather than isEmpty, so all-whitespace content is still sent,
        // trimmed to an empty string.
        String content = data.getContent();
        if (content != null) {
            content = content.trim();
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(data.getGpsid())) {
            params.put("gpsid", data.getGpsid());
        }
        // hzid is taken along with hznm here whatever its own value; the later checks set the same
        // two keys again when each is non-empty.
        if (!TextUtils.isEmpty(data.getHznm())) {
            params.put("hzid", data.getHzid());
            params.put("hznm", data.getHznm());
        }
        if (!TextUtils.isEmpty(data.getGroupid())) {
            params.put("groupid", data.getGroupid());
        }
        if (!TextUtils.isEmpty(data.getGroupnm())) {
            params.put("groupnm", data.getGroupnm());
        }
        if (!TextUtils.isEmpty(data.getGpsnm())) {
            params.put("gpsnm", data.getGpsnm());
        }
        String img1 = data.getImg1();
        if (!TextUtils.isEmpty(img1)) {
            params.put("img1", img1);
        } else {
            params.put("img1", "");
        }
        String img2 = data.getImg2();
        if (!TextUtils.isEmpty(img2)) {
            params.put("img2", img2);
        } else {
            params.put("img2", "");
        }
        String img3 = data.getImg3();
        if (!TextUtils.isEmpty(img3)) {
            params.put("img3", img3);
        } else {
            params.put("img3", "");
        }
        String img4 = data.getImg4();
        if (!TextUtils.isEmpty(img4)) {
            params.put("img4", img4);
        } else {
            params.put("img4", "");
        }
        String img5 = data.getImg5();
        if (!TextUtils.isEmpty(img5)) {
            params.put("img5", img5);
        } else {
            params.put("img5", "");
        }
        String img6 = data.getImg6();
        if (!TextUtils.isEmpty(img6)) {
            params.put("img6", img6);
        } else {
            params.put("img6", "");
        }
        // With both hz values present these repeat the earlier result; they matter when hzid is
        // set but hznm is empty, since only then is hzid added here alone.
        if (!TextUtils.isEmpty(data.getHzid())) {
            params.put("hzid", data.getHzid());
        }
        if (!TextUtils.isEmpty(data.getHznm())) {
            params.put("hznm", data.getHznm());
        }
        if (!TextUtils.isEmpty(data.getQuestid())) {
            params.put("questid", data.getQuestid());
        }
        // The two template relation objects travel as JSON text inside single form fields.
        if (data.getQusetTypeTempRel() != null) {
            String qusetTypeTempRel = mGson.toJson(data.getQusetTypeTempRel());
            params.put("qusetTypeTempRel", qusetTypeTempRel);
        }
        if (data.getQusetAttrTempRel() != null) {
            String qusetAttrTempRel = mGson.toJson(data.getQusetAttrTempRel());
            params.put("qusetAttrTempRel", qusetAttrTempRel);
        }
        // Appending an empty string gives each coordinate's string form, so an x of 120.5 is sent
        // as "120.5".
        params.put("x", data.getX() + "");
        params.put("y", data.getY() + "");
        // eventLevel is included only for unified or YNS accounts; other accounts omit the key.
        if (Share.getAccountManager().isUnified() || Share.getAccountManager().isYnsT()) {
            int eventLevel = data.getEventLevel();
            params.put("eventLevel", eventLevel + "");
        }
        // getCurrentRole is dereferenced with no check, so a current role has to exist when
        // building edit parameters.
        params.put("roleCode", Share.getAccountManager().getCurrentRole().getRoleCode());
        return params;
    }

}
