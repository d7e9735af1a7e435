/*
 * Loads lookup data for mission filters: mission types and an Hzs list through MissionTypesModel,
 * and river lists through MissionRiverModel. Each request subscribes on RxJava's single scheduler
 * and delivers on the Android main thread. Mission types go to the constructor's
 * IMissionTypesListener, and only while mAlive is set. The Hzs and river requests report to a
 * listener passed with each call and check no alive flag. River responses are converted to flat
 * RiverInfo lists by private translators before delivery, keeping only entries of type 3 or 4.
 */
package com.belrania.lanch.rl.biz.mission.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.MissionRiverModel;
import com.belrania.lanch.rl.biz.mission.model.MissionTypesModel;
import com.belrania.lanch.rl.biz.mission.model.beans.AdcdRiverInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.RiverInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TreeRiverInfo;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionHzsListener;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionRiversListener;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionTypesListener;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: MissionParamsPresenter
 * Description: 获取预案类型业务层
 */

public class MissionParamsPresenter extends BasePresenter
{
    /**
     * Serves getMissionTypes and getHzsList.
     */
    private MissionTypesModel typesModel;
    /**
     * Serves both river queries.
     */
    private MissionRiverModel riversModel;
    /**
     * Constructor listener, used only by getMissionTypes; the other requests take their own
     * listener argument, which shadows this field.
     */
    private IMissionTypesListener listener;

    public MissionParamsPresenter(Lifecycle lifecycle, IMissionTypesListener listener)
    {
        super(lifecycle);
        this.listener = listener;
        this.typesModel = new MissionTypesModel();
        this.riversModel = new MissionRiverModel();
    }

    /**
     * 获取预案类别列表
     */
    public void getMissionTypes()
    {
        // Delivered only while mAlive is set, unlike the three requests below that take a listener
        // parameter.
        typesModel.getMissionTypes()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MissionTypeInfo>>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(List<MissionTypeInfo> typesInfo)
                    {
                        // The log includes the runtime class of the list, which shows what
                        // concrete List type the model produced.
                        BizLogger.debug(TAG, "getMissionTypes result.class = " + typesInfo.getClass().getSimpleName() + " typesInfo = " + mGson.toJson(typesInfo));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onTypesGet(typesInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionTypes error = " + e.getMessage());
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    }
                });
    }

    /**
     * There is no mAlive check here or in the river requests. The per-call listener is invoked
     * even after the presenter stops being alive, as long as it is non-null.
     */
    public void getHzsList(int gpsId,String roleCode,final IMissionHzsListener listener)
    {
        typesModel.getHzsList(gpsId,roleCode)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MissionHzsInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(MissionHzsInfo resultInfo)
                    {
                        BizLogger.debug(TAG, "getHzsList resultInfo = " + mGson.toJson(resultInfo));
                            if (listener != null)
                            {
                                listener.onHzsListGet(resultInfo);
                            }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getHzsList error = " + e.getMessage());
                        if (listener != null)
                        {
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }


    /**
     * 获取当前登录人员所有的河流
     */
    public void getRiversByAdcd(String adcd, final IMissionRiversListener listener)
    {
        riversModel.getRiversByAdcd(adcd)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdcdRiverInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(AdcdRiverInfo riversInfo)
                    {
                        // Conversion runs before isSuccess is checked, so it also runs on rejected
                        // responses. Its null return for empty data is what onRiversGet receives
                        // on success.
                        List<RiverInfo> rivers = translateSelfRiverToRiverInfos(riversInfo);
                        BizLogger.debug(TAG, "getRiversByAdcd riversInfo = " + rivers);
                        if (listener != null)
                        {
                            // A rejected response becomes an error built from the response object
                            // itself.
                            if (isSuccess(riversInfo))
                            {
                                listener.onRiversGet(rivers);
                            } else
                            {
                                listener.onError(BizUtils.buildErrorInfo(riversInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getRiversByAdcd error = " + e.getMessage());
                        if (listener != null)
                        {
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 获取区域下所有的流域
     */
    public void getRiversTree(String adcd, final IMissionRiversListener listener)
    {
        riversModel.getRiversTree(adcd)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TreeRiverInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(TreeRiverInfo riversInfo)
                    {
                        // Flattened by the tree translator; a null result here also reaches
                        // onRiversGet when the response is accepted but has no node list.
                        List<RiverInfo> rivers = translateTreeRiverToRiverInfos(riversInfo);
                        BizLogger.debug(TAG, "getRiversTree riversInfo = " + rivers);
                        if (listener != null)
                        {
                            if (isSuccess(riversInfo))
                            {
                                listener.onRiversGet(rivers);
                            } else
                            {
                                listener.onError(BizUtils.buildErrorInfo(riversInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getRiversTree error = " + e.getMessage());
                        if (listener != null)
                        {
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Filters the flat river list. It returns null for a null response or empty data; otherwise it
     * returns a new list, possibly empty, holding only the kept entries in their original order.
     */
    private List<RiverInfo> translateSelfRiverToRiverInfos(AdcdRiverInfo selfRiverInfo)
    {
        if (selfRiverInfo == null)
        {
            return null;
        }
        List<RiverInfo> rivers = null;
        List<RiverInfo> dataBeans = selfRiverInfo.getData();
        if (dataBeans == null || dataBeans.isEmpty())
        {
            return null;
        }

        rivers = new ArrayList<>();

        // An entry is skipped when the account isDonHu and its S1 is 5; otherwise it is kept only
        // if its type is 3 or 4. Example: with isDonHu true, a type 3 entry with S1 5 is dropped,
        // while the same entry is kept when isDonHu is false. A type 2 entry is dropped either
        // way.
        for (RiverInfo dataBean : dataBeans)
        {
            //1湖泊 2水库 3河道 4闸坝 5总闸
            if (!Share.getAccountManager().isDonHu() || dataBean.getS1() != 5)
            {
                if (dataBean.getType() == 3 || dataBean.getType() == 4)
                {
                    //3河道 4闸坝
                    rivers.add(dataBean);
                }
            }
        }
        return rivers;
    }

    /**
     * Flattens a two-level tree: top-level nodes themselves are never output, only their children
     * of type 3 or 4, in node then child order.
     */
    private List<RiverInfo> translateTreeRiverToRiverInfos(TreeRiverInfo treeRiverInfo)
    {
        // A null response, null data or an empty node list gives null. Nodes without children are
        // skipped, so the result can also be an empty list when no child qualifies.
        if (treeRiverInfo == null || treeRiverInfo.getData() == null)
        {
            return null;
        }

        List<RiverInfo> rivers = null;

        List<TreeRiverInfo.DataBean.NodeListBean> nodeList = treeRiverInfo.getData().getNodeList();
        if (nodeList == null || nodeList.isEmpty())
        {
            return null;
        }

        rivers = new ArrayList<>();

        for (TreeRiverInfo.DataBean.NodeListBean node : nodeList)
        {
            List<TreeRiverInfo.DataBean.NodeListBean.ChildrenBean> children = node.getChildren();
            if (children == null || children.isEmpty())
            {
                continue;
            }

            for (TreeRiverInfo.DataBean.NodeListBean.ChildrenBean child : children)
            {
                if (child.getType() == 3 || child.getType() == 4)
                {
                    //3河道 4闸坝
                    RiverInfo riverInfo = new RiverInfo();
                    // Only id and name are copied into a new RiverInfo; no other child field is
                    // set.
                    riverInfo.setId(child.getId());
                    riverInfo.setName(child.getName());
                    rivers.add(riverInfo);
                }
            }
        }
        return rivers;
    }

    /**
     * Parses a raw JsonElement shaped as data.nodeList[].children[] into RiverInfo objects through
     * mGson, keeping every child object with no type filter.
     */
    private List<RiverInfo> translateToRivers(JsonElement rivers)
    {
        // JsonNull input or JsonNull data gives null, while a missing data member or an empty
        // nodeList gives an empty list.
        if (rivers instanceof JsonNull)
        {
            return null;
        }

        List<RiverInfo> rInfos = new ArrayList<>();

        // Any exception, such as a ClassCastException when the input or an array element is not a
        // JsonObject, is logged, and the rivers gathered so far are returned. A Java null input
        // also lands here through the null riversObj and yields an empty list.
        try
        {
            JsonObject riversObj = (JsonObject) rivers;

            JsonElement data = riversObj.get("data");
            if (data instanceof JsonNull)
            {
                return null;
            }

            if (data != null)
            {
                JsonObject dataObj = data.getAsJsonObject();
                JsonArray nodeLst = dataObj.getAsJsonArray("nodeList");
                if (nodeLst == null || nodeLst.size() <= 0)
                {
                    return rInfos;
                }

                int len = nodeLst.size();
                for (int i = 0; i < len; i++)
                {
                    JsonObject nodeO = (JsonObject) nodeLst.get(i);
                    if (nodeO == null)
                    {
                        continue;
                    }

                    JsonArray childrr = nodeO.getAsJsonArray("children");
                    if (childrr == null || childrr.size() <= 0)
                    {
                        continue;
                    }

                    for (int j = 0; j < childrr.size(); j++)
                    {
                        JsonObject riverO = (JsonObject) childrr.get(j);
                        if (riverO == null)
                        {
                            continue;
                        }

                        RiverInfo info = mGson.fromJson(riverO, RiverInfo.class);
                        rInfos.add(info);
                    }

                }
            }
        } catch (Exception e)
        {
            BizLogger.error(TAG, "translateToRivers error ", e);
        }

        return rInfos;

    }
}
