/*
 * Fetches to-do and bill data through three model objects and sends each result to one view
 * listener on the Android main thread. Each public request subscribes on RxJava's single-thread
 * scheduler and observes on the main thread. It hands a BaseObserver the presenter's composite
 * disposable. Callbacks reach the view only while mAlive is set and the listener is non-null. A
 * response that fails isSuccess, or a stream error, becomes error info from
 * BizUtils.buildErrorInfo and goes to onError. The combined to-do and bill response is also
 * flattened by translateData into a two-level list of group heads, child heads and leaf items for
 * an adapter.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.BillModel;
import com.belrania.lanch.rl.biz.records.model.TodoItemModel;
import com.belrania.lanch.rl.biz.records.model.TodoItemsListModel;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoAndBillListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsListInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedTwoLevelItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.ITodoListViewListener;
import com.belrania.lanch.rl.biz.records.server.CommonRequestParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TodoItemListPresenter extends BasePresenter {

    /**
     * Receives every result and error from this presenter; every callback checks it for null, so
     * with a null listener results are only logged.
     */
    private ITodoListViewListener viewListener;

    /**
     * Serves the combined list, the plain to-do list and remind requests.
     */
    private TodoItemsListModel listModel;

    /**
     * Source of the latest reminder when getLastRemindInfo is called with type 0.
     */
    private TodoItemModel todoItemModel;

    /**
     * Source of the latest reminder when getLastRemindInfo is called with type 1.
     */
    private BillModel billModel;

    /**
     * The lifecycle is handed to BasePresenter, and each presenter creates its own instance of the
     * three models.
     */
    public TodoItemListPresenter(Lifecycle lifecycle, ITodoListViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
        listModel = new TodoItemsListModel();
        todoItemModel = new TodoItemModel();
        billModel = new BillModel();
    }

    public void getTodoAndBillList(CommonRequestParam param) {
        listModel.getTodoAndBillList(param)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoAndBillListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(TodoAndBillListInfo listInfo) {
                        BizLogger.debug(TAG, "getTodoAndBillList listInfo = " + mGson.toJson(listInfo));
                        // The list is translated before the success check, so a failed response is
                        // still run through translateData.
                        if (mAlive && viewListener != null) {
                            List<AdaptedTwoLevelItemInfo> data = null;
                            // If translateData throws, the error is logged and data stays null, so
                            // a successful response is still reported, with a null list;
                            // translateData also returns null when listInfo or its data is null.
                            try {
                                data = translateData(listInfo);
                            } catch (Exception e) {
                                BizLogger.error(TAG, "getTodoAndBillList translateData error ", e);
                            }
                            // Success alone decides between delivery and error; a failed
                            // translation does not turn a successful response into an error.
                            if (isSuccess(listInfo)) {
                                viewListener.onTodoAndBillListDataGet(data);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base observer's handling runs first, then the throwable is logged
                        // and reported with no response object.
                        super.onError(t);
                        BizLogger.error(TAG, "getTodoAndBillList error ", t);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, t));
                        }
                    }
                });
    }

    /**
     * Picks the source by type: 0 reads from the to-do model, 1 from the bill model; any other
     * value starts no request and the listener hears nothing.
     */
    public void getLastRemindInfo(String id, int type) {
        if (type == 0) {
            todoItemModel.getLastReminderInfo(id)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                        @Override
                        public void onNext(ReminderInfo reminderInfo) {
                            BizLogger.debug(TAG, "getLastRemindInfo detailInfo = " + mGson.toJson(reminderInfo));
                            if (mAlive && viewListener != null) {
                                // Only a non-null, unsuccessful response counts as an error; a
                                // null reminderInfo reaches onLastRemindInfoGet as is.
                                if (reminderInfo != null && !isSuccess(reminderInfo)) {
                                    viewListener.onError(BizUtils.buildErrorInfo(reminderInfo, null));
                                } else {
                                    viewListener.onLastRemindInfoGet(reminderInfo);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            BizLogger.error(TAG, "remind error = " + t.getMessage());
                            if (mAlive && viewListener != null) {
                                viewListener.onError(BizUtils.buildErrorInfo(null, t));
                            }
                        }
                    });
        } else if (type == 1) {
            // Same handling as the type 0 branch, but against the bill model.
            billModel.getLastReminderInfo(id)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                        @Override
                        public void onNext(ReminderInfo reminderInfo) {
                            BizLogger.debug(TAG, "getLastRemindInfo detailInfo = " + mGson.toJson(reminderInfo));
                            if (mAlive && viewListener != null) {
                                if (reminderInfo != null && !isSuccess(reminderInfo)) {
                                    viewListener.onError(BizUtils.buildErrorInfo(reminderInfo, null));
                                } else {
                                    viewListener.onLastRemindInfoGet(reminderInfo);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            BizLogger.error(TAG, "remind error = " + t.getMessage());
                            if (mAlive && viewListener != null) {
                                viewListener.onError(BizUtils.buildErrorInfo(null, t));
                            }
                        }
                    });
        }
    }

    /**
     * listModel.remind takes the remark before the id, so its argument order differs from this
     * method's.
     */
    public void remind(String id, String remark, int type) {
        listModel.remind(remark, id, type)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(ReminderInfo detailInfo) {
                        BizLogger.debug(TAG, "remind detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && viewListener != null) {
                            // On success the view gets only a signal with no payload; the response
                            // body is logged but not passed on.
                            if (isSuccess(detailInfo)) {
                                viewListener.onRemindSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BizLogger.error(TAG, "remind error = " + t.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, t));
                        }
                    }
                });
    }

    /**
     * Loads the plain to-do list; unlike getTodoAndBillList, the response goes to the view
     * untranslated.
     */
    public void getTodoItemsList(CommonRequestParam param) {
        listModel.getTodoItemsList(param)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(TodoItemsListInfo listInfo) {
                        BizLogger.debug(TAG, "getTodoItemsList listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                viewListener.onTodoListDataGet(listInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BizLogger.error(TAG, "getTodoItemsList error  ", t);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, t));
                        }
                    }
                });
    }

    /**
     * Only defers to BasePresenter; resuming triggers no reload.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);

    }

    /**
     * 事件列表组数据转adapter使用的数据结构
     *
     * @param listInfo 原始数据
     * @return adapter使用的数据
     */
    private List<AdaptedTwoLevelItemInfo> translateData(TodoAndBillListInfo listInfo) {
        // Example: group G with bills {k1: [{xcjlb: X, supervisionBill: [B1, null]}], k2: []}
        // becomes [G head, k1 head, X, B1]. The k2 head is dropped and the null bill is skipped.
        // If every key of G had ended up empty, G's head would be removed too.
        if (listInfo != null && listInfo.getData() != null) {
            List<AdaptedTwoLevelItemInfo> datas = new ArrayList<>();
            List<TodoAndBillListInfo.GroupData> rawGroups = listInfo.getData();
            TodoAndBillListInfo.GroupData rawGroupTmp;
            int rawGroupCount = rawGroups.size();
            for (int i = 0; i < rawGroupCount; i++) {
                rawGroupTmp = rawGroups.get(i);

                AdaptedTwoLevelItemInfo<String> groupHead = new AdaptedTwoLevelItemInfo<>();
                groupHead.setFirstSectionHead(true);
                groupHead.setOriginData(rawGroupTmp.getGroup());
                datas.add(groupHead);
                // This is the size right after the group head is added; it is compared after the
                // key loop to tell whether any child head survived.
                int chidSizeBeforeAdd = datas.size();

                AdaptedTwoLevelItemInfo<String> childHead;

                JsonObject jsonObjTemp;
                // The iteration order of the bills key set decides the order of the child heads.
                for (String childKey : rawGroupTmp.getBills().keySet()) {
                    //树形结构二级头关联数据放在第二级头下
                    childHead = new AdaptedTwoLevelItemInfo<>();
                    childHead.setSecondSectionHead(true);
                    childHead.setOriginData(childKey);
                    datas.add(childHead);

                    JsonArray childJsonArray = null;
                    // A value that is not a JSON array makes getAsJsonArray throw, and a missing
                    // key makes get return null so the call throws. Both cases leave
                    // childJsonArray null, so the key gets no items.
                    try {

                        childJsonArray = rawGroupTmp.getBills().get(childKey).getAsJsonArray();
                    } catch (Exception e) {
                        childJsonArray = null;
                    }
                    // Set once at least one leaf item is added under the current child head.
                    boolean childAdded = false;
                    if (childJsonArray != null && childJsonArray.size() > 0) {
                        for (int j = 0, count = childJsonArray.size(); j < count; j++) {
                            jsonObjTemp = null;
                            // Elements that are not JSON objects are treated as null and give no
                            // xcjlb item.
                            try {

                                jsonObjTemp = childJsonArray.get(j).getAsJsonObject();
                            } catch (Exception e) {
                                jsonObjTemp = null;
                            }
                            if (jsonObjTemp != null) {
                                JsonElement xcjlb = jsonObjTemp.get("xcjlb");
                                // A JSON null is skipped here. A missing key gives a Java null,
                                // for which Gson's fromJson returns null, and the null check below
                                // then skips it.
                                if (!(xcjlb instanceof JsonNull)) {
                                    TodoAndBillListInfo.GroupData.TimedGroupData.Xcjlb xcjlbDataTmp = mGson.fromJson(xcjlb, TodoAndBillListInfo.GroupData.TimedGroupData.Xcjlb.class);
                                    if (xcjlbDataTmp != null) {
                                        AdaptedTwoLevelItemInfo<TodoAndBillListInfo.GroupData.TimedGroupData.Xcjlb> xcjlbItemInfo = new AdaptedTwoLevelItemInfo<TodoAndBillListInfo.GroupData.TimedGroupData.Xcjlb>();
                                        xcjlbItemInfo.setOriginData(xcjlbDataTmp);
                                        datas.add(xcjlbItemInfo);
                                        childAdded = true;
                                    }
                                }
                            }
                            JsonArray supervisionBill = null;
                            // When jsonObjTemp is null or has no supervisionBill array, the call
                            // throws and the catch leaves supervisionBill null, so the element
                            // yields at most its xcjlb item.
                            try {

                                supervisionBill = jsonObjTemp.get("supervisionBill").getAsJsonArray();
                            } catch (Exception e) {
                                supervisionBill = null;
                            }
                            if (supervisionBill != null && supervisionBill.size() > 0) {
                                for (int k = 0, count2 = supervisionBill.size(); k < count2; k++) {
                                    {
                                        JsonElement billElement = supervisionBill.get(k);
                                        // Null entries in the bill array are skipped without
                                        // ending the loop.
                                        if (billElement == null || billElement instanceof JsonNull) {
                                            continue;
                                        }
                                        TodoAndBillListInfo.GroupData.TimedGroupData.Bill billData = mGson.fromJson(billElement, TodoAndBillListInfo.GroupData.TimedGroupData.Bill.class);
                                        // Each bill becomes its own leaf item after the element's
                                        // xcjlb item, if there is one.
                                        if (billData != null) {
                                            AdaptedTwoLevelItemInfo<TodoAndBillListInfo.GroupData.TimedGroupData.Bill> billItemInfo = new AdaptedTwoLevelItemInfo<TodoAndBillListInfo.GroupData.TimedGroupData.Bill>();
                                            billItemInfo.setOriginData(billData);
                                            datas.add(billItemInfo);
                                            childAdded = true;
                                        }
                                    }

                                }
                            }
                        }
                    }
                    if (!childAdded) {
                        // Only valid because nothing was added after the head when childAdded
                        // is false, so the last element is that head.
                        datas.remove(datas.size() - 1);
                    }
                }
                // Equal sizes mean every child head of this group was removed, so the last element
                // is the group head itself; dropping it leaves no empty group in the list.
                if (chidSizeBeforeAdd == datas.size()) {
                    datas.remove(datas.size() - 1);
                }
            }

            // Order of the list: each group head, then for each key its child head followed by
            // xcjlb and bill items in array order.
            return datas;
        }
        return null;
    }
}
