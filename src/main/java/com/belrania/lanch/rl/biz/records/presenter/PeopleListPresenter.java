/*
 * Fetches recommended handover targets for one record step through PeopleListModel and turns a
 * successful response into a single flat list of display items for IPeopleListViewListener.
 * getRecommendPeople runs the request on a background scheduler and handles the result on the main
 * thread. translateData then walks the response sections in a fixed order, calling
 * createSectionHeader before each non-empty section and translateGroupToAdaptedData for each group
 * entry. Each person or group gets its section key written into it with setParentDepKey, so every
 * item carries the key of the header above it. Unsuccessful responses and thrown failures both
 * reach the listener's onError, and nothing is delivered once mAlive is false or the listener is
 * null.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizConstants;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.records.model.PeopleListModel;
import com.belrania.lanch.rl.biz.records.model.beans.PeopleListInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPeopleListViewListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PeopleListPresenter extends BasePresenter {

    private PeopleListModel model;
    /**
     * May be null; both callbacks check it together with mAlive before using it.
     */
    private IPeopleListViewListener viewListener;

    public PeopleListPresenter(Lifecycle lifecycle, IPeopleListViewListener viewListener){
        super(lifecycle);
        this.viewListener = viewListener;
        this.model = new PeopleListModel();
    }

    /**
     * 获取群组推荐人员
     * @param recordId
     * @param taskNodeCode
     * @param taskNodeName
     * @param stepCode
     * @param ledgId
     */
    public void getRecommendPeople(String recordId, String taskNodeCode, String taskNodeName, String stepCode, String ledgId){
        // The five arguments go to the model unchanged; this method does not check any of them.
        Observable<PeopleListInfo> observable = model.getPeopleList(recordId, taskNodeCode, taskNodeName, stepCode, ledgId);
        // Schedulers.single() is backed by one shared thread, so requests that use it run one
        // after another; observeOn moves the callbacks to the main thread so the listener can
        // update views.
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PeopleListInfo>(mCompositeDisposable){

                    @Override
                    public void onNext(PeopleListInfo model) {

                        BizLogger.debug(TAG, "getPeopleList result = " + mGson.toJson(model));
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        // A response that arrives but is not successful is still reported as an
                        // error, built from the response with no throwable; the failure path below
                        // passes only the throwable.
                        if(isSuccess(model)){
                            viewListener.onPeopleListGet(translateData(model));
                        }else{
                            viewListener.onError(BizUtils.buildErrorInfo(model, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "getPeopleList onError ", e);

                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        viewListener.onError(BizUtils.buildErrorInfo(null, e));

                    }
                });
    }

    /**
     * 格式化数据
     * @param model
     * @return
     */
    private List<AdaptedOneLevelItemInfo> translateData(PeopleListInfo model){
        // A null response gives null rather than an empty list.
        if(model == null){
            return null;
        }

        PeopleListInfo.DataBean data = model.getData();

        // Sections are appended in this order: onwerhzllys, llbms, nexthzllys (only when allowed),
        // hzbs, nexthzbs, xcy. A section whose list is null or empty, or whose entries are all
        // filtered out, adds neither a header nor items, so an all-empty response gives an empty
        // list.
        List<AdaptedOneLevelItemInfo> adaptedList = new ArrayList<>();

        final List<IssueHandoverParam.TargetInfo> onwerhzllys = data.getOnwerhzllys();
        if(onwerhzllys != null && onwerhzllys.size() > 0){
            // 生成header数据
            adaptedList.add(createSectionHeader("onwerhzllys"));

            for(IssueHandoverParam.TargetInfo info : onwerhzllys){
                AdaptedOneLevelItemInfo adaptedItem = new AdaptedOneLevelItemInfo();
                adaptedItem.setOriginData(info);
                // The key is written into the response object itself, so the origin data still
                // carries its section key after translation; every other section does the same.
                info.setParentDepKey("onwerhzllys");
                adaptedList.add(adaptedItem);
            }
        }

        // 联合办理
        final List<PeopleListInfo.DataBean.LlbmsBean> llbms = data.getLlbms();
        if(llbms != null && llbms.size() > 0){
            // 过滤groupID没值的数据
            List<AdaptedOneLevelItemInfo> adaptedItemData = new ArrayList<>();
            for(PeopleListInfo.DataBean.LlbmsBean groupInfo : llbms){
                // A group is kept only when its ID is non-zero and its name is non-empty. For
                // example, groups with IDs 5, 0 and 7, where 7 has an empty name, leave only group
                // 5. Items are collected first so that the header is added only if at least one
                // group survives.
                if(groupInfo.getGroupID() != 0 && !TextUtils.isEmpty(groupInfo.getGroupName())){
                    adaptedItemData.add(translateGroupToAdaptedData(groupInfo, "llbms"));
                }
            }

            if(adaptedItemData.size() > 0){
                // 生成header数据
                adaptedList.add(createSectionHeader("llbms"));
                adaptedList.addAll(adaptedItemData);
            }
        }

        // When this flag is false, the next-node list is skipped even if it has entries.
        if(data.isAllowNextHzLly()){
            // 下个节点领域人员列表
            List<IssueHandoverParam.TargetInfo> nexthzllys = data.getNexthzllys();
            if(nexthzllys != null && nexthzllys.size() > 0){
                // 生成header数据
                adaptedList.add(createSectionHeader("nexthzllys"));

                for(IssueHandoverParam.TargetInfo info : nexthzllys){
                    AdaptedOneLevelItemInfo adaptedItem = new AdaptedOneLevelItemInfo();
                    adaptedItem.setOriginData(info);
                    info.setParentDepKey("nexthzllys");
                    adaptedList.add(adaptedItem);
                }
            }
        }


        PeopleListInfo.DataBean.OwnerHzbBean nexthzb = data.getOwnerHzb();

        // The owner group is a single object rather than a list. It becomes one synthetic
        // TargetInfo of type 0 that holds the group's name and ID. It is shown only when the ID is
        // positive, which is stricter than the list filters, since those accept any non-zero ID,
        // negative ones included.
        if(nexthzb != null && nexthzb.getGroupID() > 0){
            // 生成header数据
            adaptedList.add(createSectionHeader("hzbs"));

            AdaptedOneLevelItemInfo adaptedItem = new AdaptedOneLevelItemInfo();
            final IssueHandoverParam.TargetInfo targetGroup = new IssueHandoverParam.TargetInfo();
            targetGroup.setType(0);
            targetGroup.setGpsName(nexthzb.getGroupName());
            targetGroup.setGpsID(nexthzb.getGroupID());
            adaptedItem.setOriginData(targetGroup);
            targetGroup.setParentDepKey("hzbs");
            adaptedList.add(adaptedItem);
        }

        List<PeopleListInfo.DataBean.NextHzbsBean> nexthzbs = data.getNexthzbs();
        if(nexthzbs != null && nexthzbs.size() > 0){
            // 过滤groupID没值的数据
            List<AdaptedOneLevelItemInfo> adaptedItemData = new ArrayList<>();
            for(PeopleListInfo.DataBean.NextHzbsBean groupInfo : nexthzbs){
                // Same filter as the llbms section: non-zero ID and non-empty name.
                if(groupInfo.getGroupID() != 0 && !TextUtils.isEmpty(groupInfo.getGroupName())){
                    adaptedItemData.add(translateGroupToAdaptedData(groupInfo, "nexthzbs"));
                }
            }

            if(adaptedItemData.size() > 0){
                // 生成header数据
                adaptedList.add(createSectionHeader("nexthzbs"));
                adaptedList.addAll(adaptedItemData);
            }
        }


        // Entries here are not filtered, the same as in the onwerhzllys and nexthzllys sections.
        List<IssueHandoverParam.TargetInfo> xcy = data.getXcy();
        if(xcy != null && xcy.size() > 0){
            // 生成header数据
            adaptedList.add(createSectionHeader("xcy"));

            for(IssueHandoverParam.TargetInfo info : xcy){
                AdaptedOneLevelItemInfo adaptedItem = new AdaptedOneLevelItemInfo();
                adaptedItem.setOriginData(info);
                info.setParentDepKey("xcy");
                adaptedList.add(adaptedItem);
            }
        }

        return adaptedList;
    }

    /**
     * 群组信息转用于列表展示结构体
     * @param groupInfo
     * @param forcePrefix
     * @return
     */
    private AdaptedOneLevelItemInfo translateGroupToAdaptedData(final Object groupInfo, final String forcePrefix){
        // The group object itself becomes the origin data, and its member list becomes the
        // children. The item is marked as having children even when that list is null or empty.
        AdaptedOneLevelItemInfo adaptedItem = new AdaptedOneLevelItemInfo();
        adaptedItem.setOriginData(groupInfo);
        adaptedItem.setHasChildren(true);

        List<IssueHandoverParam.TargetInfo> children;
        // Only LlbmsBean and NextHzbsBean are passed in by translateData; any other type would
        // reach the else branch and fail the cast with ClassCastException.
        if(groupInfo instanceof PeopleListInfo.DataBean.LlbmsBean){
            ((PeopleListInfo.DataBean.LlbmsBean)groupInfo).setParentDepKey(forcePrefix);
            children = ((PeopleListInfo.DataBean.LlbmsBean)groupInfo).getList();
        }else{
            ((PeopleListInfo.DataBean.NextHzbsBean)groupInfo).setParentDepKey(forcePrefix);
            children = ((PeopleListInfo.DataBean.NextHzbsBean)groupInfo).getList();
        }

        adaptedItem.setChildren(children);

        return adaptedItem;
    }


    /**
     * 生成表头数据
     * @param headerKey
     * @return
     */
    private AdaptedOneLevelItemInfo createSectionHeader(String headerKey){
        // A header is a TargetInfo whose display name is the label BizConstants gives for the key,
        // and whose message token field keeps the raw key.
        AdaptedOneLevelItemInfo adaptedSectionInfo = new AdaptedOneLevelItemInfo();
        String labelOfGroup = BizConstants.getGroupLabel(headerKey);
        final IssueHandoverParam.TargetInfo sectionInfo = new IssueHandoverParam.TargetInfo();
        sectionInfo.setGpsName(labelOfGroup);
        sectionInfo.setMsgToken(headerKey);

        adaptedSectionInfo.setSectionHead(true);
        adaptedSectionInfo.setOriginData(sectionInfo);

        // Only the two group-list sections have headers flagged as having children, which matches
        // the items translateGroupToAdaptedData builds for them; person sections and hzbs do not.
        boolean hasChildren = "llbms".equals(headerKey) || "nexthzbs".equals(headerKey);
        adaptedSectionInfo.setHasChildren(hasChildren);

        return adaptedSectionInfo;
    }
}
