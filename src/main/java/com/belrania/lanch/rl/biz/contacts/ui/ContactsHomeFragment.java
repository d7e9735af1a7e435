/*
 * Shows the whole contacts tree in view-only mode. When the view is created it requests the tree,
 * unless the account's isRoleXCY is true; in that case only the empty view appears. The
 * one-argument callback fills ContactsListView or shows the empty view, and errors go to
 * loadedFailure. The search box is always hidden.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.os.Bundle;
import android.view.View;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.contacts.presenter.ContactsPresenter;
import com.belrania.lanch.rl.biz.contacts.presenter.IViewListener;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.base.BaseFragment;

import java.util.List;

public class ContactsHomeFragment extends BaseFragment implements IViewListener {

    private static final String TAG = "ContactsHomeFragment";

    private ContactsListView listView;

    private View emptyView;


    private ContactsPresenter presenter;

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.contacts_list_view);
        emptyView = view.findViewById(R.id.empty_view_container);

        presenter = new ContactsPresenter(getLifecycle(), this);

        presenter = new ContactsPresenter(getLifecycle(), this);

        // For isDonHu accounts the request asks for the fixed node "lake". Otherwise nodeId stays
        // null and the presenter leaves the parameter out.
        if (!AccountManager.getInstance().isRoleXCY()) {
            // Started here and ended by loadedSuccess or loadedFailure in the callbacks.
            startLoading();
            String builtInOrg = null;
            if (Share.getAccountManager().isDonHu()) {
                builtInOrg = "lake";
            }
            presenter.loadContactsByHzb(builtInOrg);
        } else {
            showEmptyView(true);
        }

        findViewById(R.id.search_view).setVisibility(View.GONE);
    }

    private void updateUI(List<ContactNode> result) {
        // Only a null list shows the empty view. An empty list still shows the list view, with no
        // rows.
        if (result == null) {
            showEmptyView(true);
        }else {
            showEmptyView(false);
            listView.setContactsList(BaseContactsActivity.MODE_VIEW, null, result, null);
        }
    }

    private void showEmptyView(boolean show) {
        if (show) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onContactsDataGet(List<ContactNode> searchResults) {
        loadedSuccess();
        updateUI(searchResults);
    }

    /**
     * This screen only calls loadContactsByHzb, so the search-result overload has nothing to
     * handle.
     */
    @Override
    public void onContactsDataGet(String keyword, List<ContactNode> searchResults) {

    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        loadedFailure(errorInfo);
    }
}
