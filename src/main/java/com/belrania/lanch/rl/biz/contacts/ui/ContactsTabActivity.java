/*
 * Address book split into tabs, one for each top-level department. onCreate sets view mode and the
 * title, registers the tab listener and asks ContactsPresenter for the contacts; onContactsDataGet
 * turns the top-level department titles into tabs. Each tab selection, including the automatic
 * selection of the first tab added, replaces the content with a ContactsViewFragment for that
 * department. Errors are shown as a toast.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.contacts.presenter.ContactsPresenter;
import com.belrania.lanch.rl.biz.contacts.presenter.IViewListener;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 with one tab per top-level department of the address book; each tab browses its
 * department.
 */
public class ContactsTabActivity extends BaseContactsActivity implements IViewListener {
    /**
     * Tab positions match indexes in tabNodes, because tabs are added in list order.
     */
    private TabLayout tabLayout;
    /**
     * The departments behind the tabs, filled by onContactsDataGet.
     */
    private final List<ContactNode> tabNodes = new ArrayList<>();

    /**
     * The module goes in under "module", the key onCreate reads it from.
     */
    public static void start(Context context, FunctionModule module) {
        Intent intent = new Intent(context, ContactsTabActivity.class);
        intent.putExtra("module", module);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMode = MODE_VIEW;
        setContentView(R.layout.activity_contacts_tab);
        FunctionModule module = getIntent().getParcelableExtra("module");
        // The module's name when it has one; otherwise, or without a module, the default contacts
        // title.
        setTitle(module != null && !TextUtils.isEmpty(module.getName()) ? module.getName() : getString(R.string.title_contacts_default));
        tabLayout = findViewById(R.id.contacts_tab_layout);
        // Registered before loading starts: TabLayout selects the first tab added to an empty
        // layout, and this listener turns that selection into the first page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The presenter takes the lifecycle and this screen as listener; its result comes back
        // through the onContactsDataGet and onError methods below.
        new ContactsPresenter(getLifecycle(), this).loadContactsByHzb(null);
    }

    /**
     * Shows the department of the tab at position; position must be a valid index into tabNodes.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment in the manager is removed first, so only the selected tab's page remains
        // in content_root.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            transaction.remove(f);
        }
        ContactsViewFragment fragment = new ContactsViewFragment();
        fragment.setData(viewMode, tabNodes.get(position), candidateResultContainer, false);
        transaction.add(R.id.content_root, fragment).commit();
    }

    @Override
    public void onContactsDataGet(List<ContactNode> nodes) {
        tabNodes.clear();
        for (ContactNode node : nodes) {
            // Only department titles without a parent become tabs; people and nested departments
            // are skipped.
            if (node.isTitle() && node.isDepartment() && node.getParent() == null) {
                tabNodes.add(node);
            }
        }
        // With no top-level department, a single tab with the default title stands in; this node
        // has no id and no children.
        if (tabNodes.isEmpty()) {
            ContactNode root = new ContactNode(true, true);
            root.setTitle(getString(R.string.title_contacts_default));
            tabNodes.add(root);
        }
        // Adding the first tab selects it and shows its page through the listener.
        for (ContactNode node : tabNodes) {
            tabLayout.addTab(tabLayout.newTab().setText(node.getTitle()));
        }
    }

    @Override
    public void onContactsDataGet(String keyword, List<ContactNode> searchResults) {
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        android.widget.Toast.makeText(this, BizUtils.getErrorMsg(getResources(), errorInfo), android.widget.Toast.LENGTH_SHORT).show();
    }
}
