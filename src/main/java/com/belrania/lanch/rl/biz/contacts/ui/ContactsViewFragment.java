/*
 * Lists the contacts under one node and lets the user search them, in either view or select mode.
 * onViewCreated builds a ContactsPresenter and asks it for the node's contacts. Typing a keyword
 * into the search view switches to a search request. The presenter answers through the
 * IViewListener callbacks, which end the loading state and hand the list to updateUI. Search
 * results are kept only while their keyword still matches the latest input. The mode starts from
 * setData and can be switched to select by a local broadcast.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.contacts.presenter.ContactsPresenter;
import com.belrania.lanch.rl.biz.contacts.presenter.IViewListener;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.YPSearchView;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class ContactsViewFragment extends RecordsBaseFragment
        implements IViewListener {   // 联系人列表页

    private static final String TAG = "ContactsViewFragment";

    private ContactNode mContactNode;
    private ContactsListView listView;
    private YPSearchView searchView;
    private ContactsPresenter presenter;
    /**
     * Overwritten by setData and by the ACTION_MODE_TO_SELECT broadcast; read when choosing the
     * title and on every updateUI.
     */
    private int mCurrentMode = BaseContactsActivity.MODE_VIEW;
    private String mNodeId;
    private String mTitle;
    private String mInputKeyWord;
    private View emptyView;
    /**
     * When false, onViewCreated leaves the action bar title alone; onShow still applies it.
     */
    private boolean needTitle = true;

    private CandidateResultContainer candidateResultContainer;

    /**
     * mode and node are read in onViewCreated, so this must run before the view is created for
     * them to take effect.
     */
    public void setData(int mode, ContactNode contactNode, CandidateResultContainer candidateResultContainer) {
        mCurrentMode = mode;
        mContactNode = contactNode;
        this.candidateResultContainer = candidateResultContainer;
    }

    public void setData(int mode, ContactNode contactNode, CandidateResultContainer candidateResultContainer, boolean needTitle) {
        setData(mode, contactNode, candidateResultContainer);
        this.needTitle = needTitle;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_contacts_main;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // On ACTION_MODE_TO_SELECT it switches to select mode and copies the mode into the host
        // activity, which must be a BaseContactsActivity for the cast to hold. The list already on
        // screen keeps its old mode until the next updateUI passes mCurrentMode to it.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("ACTION_MODE_TO_SELECT".equals(action)) {
                    mCurrentMode = BaseContactsActivity.MODE_SELECT;
                    BaseContactsActivity activity = (BaseContactsActivity) getActivity();
                    activity.viewMode = mCurrentMode;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MODE_TO_SELECT");
        lbm.registerReceiver(mReceiver, filter);
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        listView = rootView.findViewById(R.id.contacts_list_view);
        emptyView = rootView.findViewById(R.id.empty_view_container);

        // A null node gives a null id, which is still passed to the presenter.
        mNodeId = mContactNode == null ? null : mContactNode.getId();
        presenter = new ContactsPresenter(getLifecycle(), this);
        if (!loadData(mNodeId))
            showEmptyView(true);


        // Outside select mode, the title comes from the node or falls back to a default string. In
        // select mode, it comes from the activity Intent extra "contact_select_title" or falls
        // back to the selector page title.
        if (mCurrentMode != BaseContactsActivity.MODE_SELECT) {   // 通讯录主页面
            mTitle = mContactNode == null ? null : mContactNode.getTitle();
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getString(R.string.title_contacts_default);
            }
        } else {
            // 如果是人员选择模式，则从intent中获取标题
            mTitle = getActivity().getIntent().getStringExtra("contact_select_title");
            if (TextUtils.isEmpty(mTitle))
                mTitle = getString(R.string.title_selector_page);
        }

        if (needTitle)
            setTitle(mTitle);

        searchView = findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);
        searchView.setHintText(getString(R.string.hint_search_view));
        // The keyword is stored first so that onContactsDataGet can tell whether a search reply is
        // still current. Clearing the box reloads the node's full list instead of searching.
        searchView.setSearchWordChangeListener(keyword -> {
            mInputKeyWord = keyword;
            if (TextUtils.isEmpty(keyword)) {
                loadData(mNodeId);
            } else {
                searchData(keyword);
            }
        });
    }

    /**
     * Returns false without contacting the presenter when isRoleXCY is true, showing the empty
     * view instead. Otherwise it starts the loading effect and the result arrives later through
     * onContactsDataGet.
     */
    private boolean loadData(String nodeId) {
        boolean result = true;
        if (!AccountManager.getInstance().isRoleXCY()) {
            startLoading(); // 显示正在loading的effect
            presenter.loadContactsByHzb(nodeId);
        } else {
            showEmptyView(true);
            result = false;
        }

        return result;
    }

    /**
     * Unlike loadData, it leaves the current view unchanged when isRoleXCY is true and only
     * returns false.
     */
    private boolean searchData(String keyword) {
        BizLogger.debug(TAG, "searchData " + keyword);
        boolean result = true;
        if (!AccountManager.getInstance().isRoleXCY()) {
            startLoading(); // 显示正在loading的effect
            presenter.searchContactsByHzb(keyword);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing if the fragment has no activity or the activity has no support action bar.
     */
    private void setTitle(String mTitle) {
        Activity activity = getActivity();
        AppCompatActivity app = (AppCompatActivity) activity;
        if (app != null) {
            ActionBar supportActionBar = app.getSupportActionBar();
            if (supportActionBar != null)
                supportActionBar.setTitle(mTitle);
        }
    }

    private void updateUI(String keyword, List<ContactNode> contacts) {
        // Covers both a null and an empty list, showing only the empty view.
        if (ArrayUtil.isListEmpty(contacts)) {
            showEmptyView(true);
        } else {
            // When isDonHu is true, the list is rebuilt. Nodes with any of five exact titles are
            // dropped. Three exact titles are renamed. One fixed substring is replaced in titles,
            // user names and role names. The else-if chain means only the first matching title
            // rule applies. For example, a title equal to "州（市）级" becomes "市级", and it is not also
            // checked for the substring. Kept nodes and their UserInfo are changed in place, not
            // copied.
            if (Share.getAccountManager().isDonHu()) {
                List<ContactNode> oldList = contacts;
                contacts = new ArrayList<>();
                for (ContactNode node : oldList) {
                    String title = node.getTitle();
                    if (TextUtils.equals(title, "人大") || TextUtils.equals(title, "党委") || TextUtils.equals(title, "政府") || TextUtils.equals(title, "政协") || TextUtils.equals(title, "直管巡护员")) {
                        continue;
                    } else if (TextUtils.equals(title, "州（市）级")) {
                        node.setTitle("市级");
                    } else if (TextUtils.equals(title, "县（市、区）级")) {
                        node.setTitle("区级");
                    } else if (title != null && title.contains("河长")) {
                        node.setTitle(title.replace("河长", "湖长"));
                    } else if (TextUtils.equals(title, "东湖生态旅游风景区（县）")) {
                        node.setTitle("东湖生态旅游风景区");
                    }

                    UserInfo userInfo = node.getUserInfo();
                    if (userInfo != null) {
                        String name = userInfo.getName();
                        if (name != null && name.contains("河长")) {
                            userInfo.setName(name.replace("河长", "湖长"));
                        }

                        String roleName = userInfo.getRoleName();
                        if (roleName != null && roleName.contains("河长")) {
                            userInfo.setRoleName(roleName.replace("河长", "湖长"));
                        }
                    }
                    contacts.add(node);
                }
            }

            showEmptyView(false);
            // The same five role codes are set on the list view on every update, before the
            // contacts are handed over.
            List<String> roleCodes = new ArrayList<>();
            roleCodes.add("ROLE_ZHZ");
            roleCodes.add("ROLE_FZHZ");
            roleCodes.add("ROLE_HZ");
            roleCodes.add("ROLE_DCZ");
            roleCodes.add("ROLE_LLY");
            listView.setShowRoleCodes(roleCodes);
            // keyword is null for a plain node load and the search text for a search.
            listView.setContactsList(mCurrentMode, keyword, contacts, candidateResultContainer);
        }
    }

    /**
     * Reapplies the stored title each time the fragment is shown, whatever needTitle is.
     */
    @Override
    public void onShow() {
        super.onShow();
        setTitle(mTitle);
    }

    @Override
    protected void showEmptyView(boolean flag) {
        if (flag) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContactsDataGet(List<ContactNode> contactNodeList) {  // Presenter的数据获取回調
        loadedSuccess();
        updateUI(null, contactNodeList);
    }

    @Override
    public void onContactsDataGet(String keyWord, List<ContactNode> contactNodeList) {
        // Replies for an older keyword are logged and dropped. For example, typing "ab" then "abc"
        // discards the "ab" result. Clearing the box makes mInputKeyWord empty, so any pending
        // search reply is ignored too.
        if (keyWord.equals(mInputKeyWord)) {
            loadedSuccess();
            updateUI(keyWord, contactNodeList);
        } else {
            BizLogger.debug(TAG, "onContactsDataGet keyWord NOT SAME, keyword = " + keyWord + " mInputKeyWord " + mInputKeyWord);
        }

    }

    /**
     * Errors from both the load and the search requests end the loading state through
     * loadedFailure.
     */
    @Override
    public void onError(BaseBizErrorInfo errObj) {
        loadedFailure(errObj);
    }
}
