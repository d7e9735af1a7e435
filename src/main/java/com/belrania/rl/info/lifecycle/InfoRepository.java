/*
 * Fetches river and lake information for the info screens from several HTTP services and reports
 * each result through sendSuccess or sendFailure under the caller's tag, so one listener can tell
 * concurrent replies apart. Each public method builds a request on one of the Retrofit clients
 * made in the constructor, runs it on the IO scheduler, observes it on the Android main thread,
 * and registers the subscription with addDisposable. Some replies are reshaped before delivery:
 * empty lists become failures, raw JSON is parsed into HzDetail and EntryItem lists, and monitor
 * readings are formatted into HTML. tiTaToken stores a token that monitorUrlFor later sends, so it
 * should succeed first.
 */
package com.belrania.rl.info.lifecycle;

import android.text.Html;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.repository.RlDisposable;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.rl.info.R;
import com.belrania.rl.info.bigevent.BigEventYearItem;
import com.belrania.rl.info.dlib.mode.RiverPolicy;
import com.belrania.rl.info.news.mode.NewsBanner;
import com.belrania.rl.info.news.mode.RiverNews;
import com.belrania.rl.info.river.mode.BasicProfile;
import com.belrania.rl.info.river.mode.HzDetail;
import com.belrania.rl.info.river.mode.PmidResultInfo;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.info.river.mode.RiverInfo;
import com.belrania.rl.info.wq.mode.WaterQuality;
import com.belrania.rl.info.wq.mode.WqMonitor;
import com.belrania.rl.info.wq.mode.WqSite;
import com.belrania.rl.info.yhyc.mode.YHYCDetail;
import com.belrania.rl.info.yhyd.EntryKeyConstant;
import com.belrania.rl.info.yhyd.mode.EntryItem;
import com.belrania.rl.info.yhyd.mode.RespEntryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoRepository extends LonHRepository {
    /**
     * One Gson instance shared by every instance of this class; it is used only by
     * convertToHzDetail to map each river chief entry to HzDetail.HzInfo.
     */
    private static GsonBuilder builder = new GsonBuilder();
    private static Gson gson = builder.create();

    private CmsApi cmsApi;
    private ApiApi apiApi;
    private ApiApi tiTaApi;
    private BusinessApi busApi;
    private HzzSysApi hzzSysApi;
    private HzzUIApi hzzUIApi;

    /**
     * Token stored by a successful tiTaToken call and read by monitorUrlFor; it stays empty until
     * then, and monitorUrlFor sends the empty string in that case.
     */
    private String tiTaToken;

    /**
     * Builds one Retrofit client per service, reading each host from the account manager once,
     * here; tiTaApi alone uses a fixed host and shares the ApiApi interface with apiApi.
     */
    public InfoRepository(){
        tiTaToken = "";
        cmsApi = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), CmsApi.class);
        apiApi = HttpRetrofit.create(Share.getAccountManager().getApiHost(), ApiApi.class);
        busApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), BusinessApi.class);
        hzzSysApi = HttpRetrofit.create(Share.getAccountManager().getSysConfigHost(), HzzSysApi.class);
        hzzUIApi = HttpRetrofit.create(Share.getAccountManager().getHzzUIHost(), HzzUIApi.class);
        tiTaApi = HttpRetrofit.create("http://203.0.113.10:9840",ApiApi.class);

    }

    /**
     * Loads the yearly big event list from the UI host and passes it on unchecked, so an empty or
     * null list still arrives as a success.
     */
    public void getBigEventFile(String tag){
        addDisposable(hzzUIApi.getBigEventJsonFile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxDisposable<List<BigEventYearItem>>(){

            @Override
            public void onSuccess(List<BigEventYearItem> events) {
                sendSuccess(tag, events);
            }

            @Override
            public void onFailure(String msg, int code) {
                sendFailure(tag, msg);
            }
        }));
    }

    /**
     * Loads the column banners for an area, passing the current project id and the fixed column
     * kind "zhcx"; a null or empty list becomes a failure, so a success always carries at least
     * one banner.
     */
    public void riverInfoBanners(String tag, String jgCode, String areaCode){
        String projectId = AccountManager.getInstance().getProjectId();
        addDisposable(cmsApi.riverInfoBanners(projectId, areaCode, "zhcx", jgCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<RiverBanner>>() {

                    @Override
                    public void onSuccess(List<RiverBanner> rbs) {
                        if(rbs == null || rbs.size() == 0){
                            sendFailure(tag, "无法获取栏目信息");
                        } else {
                            sendSuccess(tag, rbs);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Pages the content of one banner; on success only the inner data list is sent, not the
     * RiverInfo wrapper, and a missing or empty list becomes a failure.
     */
    public void riverInfoByBannerId(String tag, String bannerId,  String sortId, int page, int size){
        addDisposable(cmsApi.contentListByBannerId(bannerId, sortId, page, size)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxDisposable<RiverInfo>() {

                            @Override
                            public void onSuccess(RiverInfo info) {
                                if(info == null || info.getDataList() == null || info.getDataList().size() == 0){
                                    sendFailure(tag, "没有相关信息");
                                } else {
                                    sendSuccess(tag, info.getDataList());
                                }

                            }

                            @Override
                            public void onFailure(String msg, int code) {
                                sendFailure(tag, msg);
                            }
                        })
        );
    }

    /**
     * Loads the basic profile of a river, choosing the endpoint by the account's isYnsT flag; both
     * branches take the same arguments and treat a null profile as failure.
     */
    public void basicProfileInfo(String tag, String bannerId, String riverId, String adcd, String pageIndex, String pageSize){
        String projectId = AccountManager.getInstance().getProjectId();
        if(AccountManager.getInstance().isYnsT()){

            // Only this branch runs deleteSpecialData on the profile before delivery. RlDisposable
            // reports through onResponse rather than the onSuccess used by RxDisposable.
            addDisposable(apiApi.getYnsTRiverBaseInfo(projectId, adcd, riverId, bannerId, pageIndex, pageSize).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RlDisposable<BasicProfile>() {
                        @Override
                        public void onResponse(BasicProfile profile) {
                            if(profile == null){
                                sendFailure(tag, "没有相关信息");
                            }else{
                                profile.deleteSpecialData();
                                sendSuccess(tag, profile);
                            }
                        }

                        @Override
                        public void onFailure(String msg, int code) {
                            sendFailure(tag, msg);
                        }
                    }));
        }else{
            addDisposable(apiApi.getBaseInfo(projectId, adcd, riverId, bannerId, pageIndex, pageSize).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RlDisposable<BasicProfile>() {
                        @Override
                        public void onResponse(BasicProfile profile) {
                            if(profile == null){
                                sendFailure(tag, "没有相关信息");
                            }else{
                                sendSuccess(tag, profile);
                            }
                        }

                        @Override
                        public void onFailure(String msg, int code) {
                            sendFailure(tag, msg);
                        }
                    }));
        }

    }

    /**
     * 根据河道 id 获取河长
     * @param tag
     * @param riverId
     */
    public void hzDetailForRiverId(String tag, String riverId){
        String projectId = AccountManager.getInstance().getProjectId();
        addDisposable( apiApi.getHzDetails(projectId, riverId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String jsonString) {
                        // The reply is taken as a raw string and parsed here; convertToHzDetail
                        // never returns null, so its size alone decides between success and
                        // failure.
                        List<HzDetail> hzDetails = convertToHzDetail(jsonString);
                        if(hzDetails.size() > 0) {
                            sendSuccess(tag, hzDetails);
                        } else {
                            sendFailure(tag, "没有相关信息");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }
    /**
     * Loads news for a river, always asking for page 1 with 1000 items; the service takes the
     * river name before the area code. Only the contents list is delivered, and an empty one
     * becomes a failure.
     */
    public void newsForRiver(String tag, String xzqCode, String hdmc){
        addDisposable( cmsApi.newsForRiver(hdmc, xzqCode, 1, 1000).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RiverNews>() {
                    @Override
                    public void onSuccess(RiverNews riverNews) {
                        if(riverNews == null || riverNews.getContents() == null || riverNews.getContents().size() <= 0){
                            sendFailure(tag, "没有相关信息");
                        } else {
                            sendSuccess(tag, riverNews.getContents());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Loads one page of articles for a set of banners, 20 per page; a null or empty sortIds is
     * normalised to "" before the call. The whole NewsBanner is delivered even when it holds no
     * items, so the end of paging shows only in its contents.
     */
    public void findMoreArticlePageListByBannerIds(String tag, String bannerIds, String sortIds, int pageNo){
        if(Helper.isEmpty(sortIds)) {
            sortIds = "";
        }
        // Threading comes from RxSchedulers.mainForFlow here instead of the explicit subscribeOn
        // and observeOn used by most other methods.
        addDisposable(cmsApi.findMoreArticlePageListByBannerIds("",bannerIds,sortIds,"",pageNo,20)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<NewsBanner>() {
                                   @Override
                                   public void onSuccess(NewsBanner newsBannerResponse) {
                                       //加载更多数据
                                       sendSuccess(tag, newsBannerResponse);
                                   }
                                   @Override
                                   public void onFailure(String msg, int code) {
                                       sendFailure(tag, msg);
                                   }
                               }
                ));

    }

    /**
     * Same paging as findMoreArticlePageListByBannerIds, 20 items per page with sortIds normalised
     * to "", but on the findMoreNewsList endpoint.
     */
    public void findMoreNews(String tag, String bannerIds, String sortIds, int pageNo){
        if(Helper.isEmpty(sortIds)) {
            sortIds = "";
        }
        addDisposable(cmsApi.findMoreNewsList("",bannerIds,sortIds,"",pageNo,20)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<NewsBanner>() {
                                   @Override
                                   public void onSuccess(NewsBanner newsBanner) {
                                       sendSuccess(tag, newsBanner);
                                   }
                                   @Override
                                   public void onFailure(String msg, int code) {
                                       sendFailure(tag, msg);
                                   }
                               }
                ));

    }

    /**
     * Loads policy documents for a river name under the current project; a null or empty list
     * becomes a failure.
     */
    public void riverPolicyForRiver(String tag, String hdmc){
        String projectId = AccountManager.getInstance().getProjectId();
        addDisposable(busApi.riverPolicyForRiver(projectId, hdmc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<RiverPolicy>>() {
                    @Override
                    public void onSuccess(List<RiverPolicy> riverPolicies) {
                        if(riverPolicies == null || riverPolicies.size() <= 0){
                            sendFailure(tag, "暂无数据");
                        } else {
                            sendSuccess(tag, riverPolicies);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Lists water quality stations for an area, with the station kind fixed to "Station_SZ" and
     * jgCode passed last.
     */
    public void waterQualitySites(String tag, String jgCode, String adcd){
        addDisposable(busApi.waterQualitySites(adcd, "Station_SZ", jgCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<WqSite>>() {
                    @Override
                    public void onSuccess(List<WqSite> wqSites) {
                        if(wqSites == null || wqSites.size() <= 0){
                            sendFailure(tag, "暂无数据");
                        } else {
                            sendSuccess(tag, wqSites);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Loads the water quality records of one station for a year; a null or empty result becomes a
     * failure.
     */
    public void waterQualityWithSite(String tag, String siteId, String year){
        addDisposable(busApi.waterQualityWithSite(siteId, year).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<WaterQuality>>() {
                    @Override
                    public void onSuccess(List<WaterQuality> waterQualities) {
                        if(waterQualities == null || waterQualities.size() <= 0){
                            sendFailure(tag, "暂无数据");
                        } else {
                            sendSuccess(tag, waterQualities);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    public void waterQualityMonitorDetail(String tag, String y, String m, String siteId, String remark){
        // Builds the query time as the first day of month m at midnight; y and m are inserted as
        // given, so m "7" yields "-7-01" and no zero padding is added.
        String wqTime = y + "-" + m + "-01 00:00:00.000";
        addDisposable(busApi.waterQualityMonitorDetail(wqTime, siteId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<WqMonitor>>() {
                    @Override
                    public void onSuccess(List<WqMonitor> monitors) {
                        // With no readings the reply is still a success: the same tip template is
                        // filled with the no-data text, so the screen always gets a styled
                        // message. The template takes year, month, remark and the readings text in
                        // that order.
                        if(monitors == null || monitors.size() <= 0){
                            String noDataOk = String.format(ResourceHelper.stringFrom(RlApplication.getInstance().getApplicationContext(),R.string.string_info_wq_monitor_tip), y, m, remark, "暂无数据");
                            sendSuccess(tag, Html.fromHtml(noDataOk));
                        } else {
                            // The formatted readings go into the template, and the result is
                            // parsed as HTML into a Spanned before sending.
                            String wqData = convertWaterQualityMonitor(monitors);
                            String dataOk = String.format(ResourceHelper.stringFrom(RlApplication.getInstance().getApplicationContext(),R.string.string_info_wq_monitor_tip), y, m, remark, wqData);
                            sendSuccess(tag, Html.fromHtml(dataOk));
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }
    /**
     * Joins readings as name(unit):value; for each monitor, in list order. Values use the default
     * locale format with at most four fraction digits, so 0.123456 becomes 0.1235 and 1234.5 may
     * gain a grouping separator, such as 1,234.5 in an English locale. An empty list gives "".
     */
    private String convertWaterQualityMonitor(List<WqMonitor> monitors){
        String wqData = "";
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(4);
        for(WqMonitor monitor: monitors){
            wqData += monitor.getName();
            wqData += "(" + monitor.getUnit() + "):";
            wqData += nf.format(monitor.getValue()) + ";";
        }

        return wqData;
    }
    /**
     * Parses a reply holding data.adlevels, data.adlevelNmMap and data.hzMap into one HzDetail per
     * level, in adlevels order. Each level takes its display name from adlevelNmMap and its people
     * from hzMap[level].list, each entry mapped with Gson. Empty input gives an empty list; any
     * exception while parsing stops the loop, is printed, and the levels built before it are
     * returned.
     */
    private List<HzDetail> convertToHzDetail(String jsonString){
        List<HzDetail> hzDetails = new ArrayList<>();
        if(Helper.isEmpty(jsonString)){
            return hzDetails;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray adleves = data.optJSONArray("adlevels");
            JSONObject adlevelNmMap = data.optJSONObject("adlevelNmMap");
            JSONObject hzMap = data.optJSONObject("hzMap");

            if(adleves != null && adleves.length() > 0) {
                for (int i = 0; i < adleves.length(); i++) {
                    String adlevel = adleves.optString(i);
                    // Blank level codes are skipped, so they produce no HzDetail.
                    if(!Helper.isEmpty(adlevel)){
                        JSONArray hzs = null;
                        String levelName = "";
                        if(null != adlevelNmMap){
                            levelName = adlevelNmMap.optString(adlevel);
                        }
                        if(null != hzMap){
                            hzs = hzMap.optJSONObject(adlevel).optJSONArray("list");
                        }

                        // A level with no people still yields an HzDetail with an empty list, and
                        // its name is "" when adlevelNmMap is absent or lacks the level.
                        HzDetail hzDetail = new HzDetail();
                        List<HzDetail.HzInfo> hzInfos = new ArrayList<>();
                        if(null != hzs && hzs.length() > 0) {
                            for (int j = 0; j < hzs.length(); j++) {
                                Object hz = hzs.opt(j);
                                hzInfos.add(gson.fromJson(hz.toString(), HzDetail.HzInfo.class));
                            }
                        }

                        hzDetail.setData(levelName, hzInfos);
                        hzDetails.add(hzDetail);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return hzDetails;
    }


    /**
     * 获取统一的token
     * @param tag
     */
    public void tiTaToken(String tag){
        addDisposable(tiTaApi.tokenForTieTa().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        // Only a reply with a data key counts; its value becomes the stored token
                        // and listeners get a fixed success text, not the token itself. Every
                        // failure reports a fixed text and leaves the previously stored token in
                        // place.
                        if(map.containsKey("data")){
                            tiTaToken = map.get("data");
                            sendSuccess(tag, "成功");
                        } else {
                            sendFailure(tag, "失败");
                        }

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, "失败");
                    }
                }));
    }

    /**
     * 监测信息
     * @param tag
     * @param hdmc
     */
    public void monitorUrlFor(String tag, String hdmc){
        // Falls back to "" when no token is stored, so calling before tiTaToken succeeds still
        // sends the request.
        String token = "";
        if(!TextUtils.isEmpty(tiTaToken)){
            token = tiTaToken;
        }
        // The three trailing arguments are the same on every call. The reply's data value is
        // delivered as is; both failure paths send one fixed text and drop the server message.
        addDisposable(tiTaApi.monitorURLFor(token, hdmc,"0","1",1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        if(map.containsKey("data")){
                            sendSuccess(tag, map.get("data"));
                        } else {
                            sendFailure(tag, "失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, "失败");
                    }
                }));
    }
    //////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////                        巡查入口                ////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    public void getEntryDetail(String tag, String code, String type, int entryType) {

        // Accepts the reply only when its data member is a non-empty JSON array, delivered as a
        // Gson JsonArray; anything else, including a null body, is sent as failure with a null
        // message.
        addDisposable(hzzSysApi.getEntryDetail(code,type,entryType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject == null) {
                            sendFailure(tag, null);
                        } else {
                            JsonElement dataElement = jsonObject.get("data");
                            JsonArray data = dataElement != null && dataElement.isJsonArray() ? dataElement.getAsJsonArray() : null;
                            if (data == null || data.isJsonNull() || data.size() == 0) {
                                sendFailure(tag, null);
                            } else {
                                sendSuccess(tag, data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Loads the entry list for a code and fills the returned RespEntryBean in place: code and type
     * are copied from its data object into their own fields, and the recognised keys become
     * EntryItem rows. The same bean object is then delivered.
     */
    public void getEntryList(String tag, String code) {

        addDisposable(hzzSysApi.getEntryList(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RespEntryBean>() {

                    @Override
                    public void onSuccess(RespEntryBean data) {
                        JsonObject item = data.getData();
                        if (item == null) {
                            sendFailure(tag, null);
                        } else {
                            List<EntryItem> items = convertEntryList(item);
                            data.setRiverLakeCode(item.get("code").getAsString());
                            data.setType(item.get("type").getAsInt());
                            data.setItems(items);

                            sendSuccess(tag, data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Keeps only keys that EntryKeyConstant maps to a label and icon, dropping every other key.
     * Rows follow the key order of the object, and each kept value is read as a string.
     */
    private List<EntryItem> convertEntryList(JsonObject jsonObject) {
        List<EntryItem> items = new ArrayList<>();

        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            Pair<String, Integer> pair = EntryKeyConstant.getEntryIconAndLabel(key);
            if (pair != null) {
                EntryItem item = new EntryItem();
                item.setCode(key);
                item.setLabel(pair.first);
                item.setIconId(pair.second);
                item.setValue(jsonObject.get(key).getAsString());

                items.add(item);
            }
        }

        return items;
    }

    /**
     * Status 0 means success and delivers the inner detail; any other status sends the server's
     * message as the failure.
     */
    public void getYHYCDetail(String tag, String id) {
        addDisposable(hzzSysApi.getYHYCDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<YHYCDetail>>() {
                    @Override
                    public void onSuccess(RlResponse<YHYCDetail> data) {
                        if (data.getStatus() == 0) {
                            sendSuccess(tag, data.getData());
                        } else {
                            sendFailure(tag, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * Same status rule as getYHYCDetail; the data is a list of untyped maps, delivered as is.
     */
    public void getYHYCListDetail(String tag, String code, String type) {
        addDisposable(hzzSysApi.getYHYCListDetail(code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(RlResponse<List<Map<String, Object>>> data) {
                        if (data.getStatus() == 0) {
                            sendSuccess(tag, data.getData());
                        } else {
                            sendFailure(tag, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }

    /**
     * URL-encodes the id with the one-argument URLEncoder.encode, which uses the platform default
     * charset, so "a b/c" is sent as "a+b%2Fc". The result is delivered without a null check.
     */
    public void findVectorMaxLocationByPmid(String tag, String id) {
        addDisposable(apiApi.findVectorMaxLocationByPmid(URLEncoder.encode(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<PmidResultInfo>() {

                    @Override
                    public void onSuccess(PmidResultInfo data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        sendFailure(tag, msg);
                    }
                }));
    }
}
