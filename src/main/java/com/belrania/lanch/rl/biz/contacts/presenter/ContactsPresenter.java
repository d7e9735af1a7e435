/*
 * Fetches contacts from the server and turns each response into a flat list of ContactNode for an
 * IViewListener. Search results become plain person nodes, while a loaded tree is flattened
 * depth-first so that each named department is followed by its persons and then its
 * sub-departments. Both requests run on RxJava's single scheduler and deliver on the Android main
 * thread. Each observer is handed mCompositeDisposable. A result is passed on only while mAlive is
 * true.
 */
package com.belrania.lanch.rl.biz.contacts.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.contacts.model.ContactsRespDataInfo;
import com.belrania.lanch.rl.biz.contacts.model.ContactsSearchRestDataInfo;
import com.belrania.lanch.rl.biz.contacts.server.ContactsServer;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsPresenter extends BasePresenter {
    private static final String TAG = "ContactsPresenter";

    private IViewListener viewListener;

    /**
     * The lifecycle goes to BasePresenter and also gets this presenter added as an observer. The
     * listener is the only receiver of results and errors.
     */
    public ContactsPresenter(Lifecycle lifecycle, IViewListener listener) {
        super(lifecycle);
        lifecycle.addObserver(this);
        this.viewListener = listener;
    }

    /**
     * Initialised once, when the presenter is constructed, from the API host the account manager
     * reports at that moment. An existing presenter keeps that host.
     */
    private ContactsServer server = HttpRetrofit.create(Share.getAccountManager().getApiHost(),
            ContactsServer.class);

    /**
     * projectid and adcd always come from the account manager. keyword is added only when it is
     * non-empty, so a null or empty keyword leaves the parameter out.
     */
    public void searchContactsByHzb(final String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("adcd", Share.getAccountManager().getAdCode());
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        BizLogger.debug(TAG, "searchContactsByHzb params = " + params);
        Observable<ContactsSearchRestDataInfo> observable = server.searchContacts(params);
        // The request runs on Schedulers.single(), so it is serialised with other work on that
        // scheduler. Callbacks run on the main thread so the listener can update views.
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ContactsSearchRestDataInfo>(mCompositeDisposable) {

                    @Override
                    public void onNext(ContactsSearchRestDataInfo baseEntity) {
                        BizLogger.debug(TAG, "searchContactsByHzb status = " + (baseEntity == null ? " null result" : baseEntity.getCode()));
                        if (viewListener != null && mAlive) {
                            if (BizUtils.isSuccess(baseEntity)) {
                                // Each user becomes a parentless node built with
                                // ContactNode(false, false). A successful response with null or
                                // empty data still reports an empty list, not an error.
                                List<ContactNode> resultNodes = new ArrayList<>();
                                List<UserInfo> infoList = baseEntity.getData();
                                if (!ArrayUtil.isListEmpty(infoList)) {
                                    for (UserInfo userInfo : infoList) {
                                        ContactNode node = new ContactNode(false, false);
                                        node.setUserInfo(userInfo);
                                        resultNodes.add(node);
                                    }
                                }
                                BizLogger.debug(TAG, "searchContactsByHzb keyword = " + keyword + " resultNodes " + resultNodes);
                                // The listener receives the keyword echoed in the response body;
                                // the keyword argument is only logged.
                                viewListener.onContactsDataGet(baseEntity.getKeyword(), resultNodes);
                            } else {
                                // A non-success response becomes error info built from the entity
                                // alone, with no throwable.
                                viewListener.onError(BizUtils.buildErrorInfo(baseEntity, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "searchContactsByHzb = ", e);
                        if (viewListener != null && mAlive) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    public void loadContactsByHzb(final String nodeId) {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("adcd", Share.getAccountManager().getAdCode());
        if (!TextUtils.isEmpty(nodeId)) {
            params.put("nodeId", nodeId);
        }
        BizLogger.debug(TAG, "loadContactsByHzb params = " + params);
        Observable<ContactsRespDataInfo> observable = server.loadContacts(params);
        observable
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ContactsRespDataInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(ContactsRespDataInfo baseEntity) {
                        BizLogger.debug(TAG, "loadContactsData = " + baseEntity);
                        if (mAlive) {
                            if (BizUtils.isSuccess(baseEntity)) {
                                List<ContactNode> resultNodes = new ArrayList<>();
                                // The response data is one root bean. translateResult appends its
                                // flattened nodes to resultNodes in display order, and the
                                // keyword-less callback receives the list.
                                translateResult(resultNodes, baseEntity.getData());
                                BizLogger.debug(TAG, "loadContactsData nodeId = " + nodeId + " resultNodes " + resultNodes);
                                viewListener.onContactsDataGet(resultNodes);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(baseEntity, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BizLogger.error(TAG, "loadContactsByHzb = ", e);
                        if (viewListener != null && mAlive) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Builds the list depth-first: a title node for a named bean comes first, then its persons,
     * then each child bean. For example, root A (id 1) with persons p1 and p2 and child B (id 2)
     * with person p3 yields [A, p1, p2, B, p3].
     */
    private void translateResult(List<ContactNode> resultNodes, ContactsRespDataInfo.DataBean node) {
        if (node == null) return;
        List<ContactsRespDataInfo.DataBean> childList = node.getChildren();
        List<UserInfo> childUserInfoList = node.getPersons();
        // A bean with no id, no children and no persons adds nothing, even if it has a name.
        if (TextUtils.isEmpty(node.getId()) && ArrayUtil.isListEmpty(childList) && ArrayUtil.isListEmpty(childUserInfoList)) {
            return;
        }
        String title = node.getName();
        ContactNode childNode = null;
        // An unnamed bean adds no title node, so its persons get a null parent. isDpartmentNode is
        // true only when the id is also non-empty.
        if (!TextUtils.isEmpty(title)) {
            boolean isDpartmentNode = !TextUtils.isEmpty(node.getId());
            childNode = new ContactNode(true, isDpartmentNode);
            childNode.setId(node.getId());
            childNode.setTitle(title);
            resultNodes.add(childNode);
        }
        List<ContactNode> personNodeList = addPersons(childNode, childUserInfoList);
        if (personNodeList != null) {
            resultNodes.addAll(personNodeList);
        }

        if (ArrayUtil.isListEmpty(childList)) return;
        for (ContactsRespDataInfo.DataBean childBean : childList) {
            translateResult(resultNodes, childBean);
        }
    }

    /**
     * Wraps each user in a node linked to parentNode. When a parent exists, the same list is also
     * stored as the parent's children. Returns null for a null or empty list, and the caller skips
     * that.
     */
    private List<ContactNode> addPersons(ContactNode parentNode, List<UserInfo> userInfoList) {
        if (!ArrayUtil.isListEmpty(userInfoList)) {
            List<ContactNode> nodeList = new ArrayList<>(userInfoList.size());
            for (UserInfo userInfo : userInfoList) {
                ContactNode node = new ContactNode(false, false);
                node.setUserInfo(userInfo);
                node.setParent(parentNode);
                // This writes roleName into hzPosition on the shared UserInfo object itself, so
                // every holder of that object sees the change.
                userInfo.setHzPosition(userInfo.getRoleName());
                nodeList.add(node);
            }
            if (parentNode != null) {
                parentNode.setChildren(nodeList);
            }
            return nodeList;
        }
        return null;
    }
}
