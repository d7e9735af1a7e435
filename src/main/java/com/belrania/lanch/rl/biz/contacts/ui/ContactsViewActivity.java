/*
 * Shows the contacts list for one contact node and lets the user pick people to start a group
 * chat. showContactsPage stores the node in a static field, and onCreate passes it to the
 * fragment. The toolbar holds two buttons. The create button broadcasts ACTION_MODE_TO_SELECT and
 * swaps itself for the done button. A local receiver tracks ACTION_USER_ADD and ACTION_USER_DELETE
 * to keep hasCandidate and the done button's colour in step, and the done button turns the
 * selected users into a team chat request.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.util.ArrayList;
import java.util.List;

public class ContactsViewActivity extends BaseContactsActivity {    // 通讯录列表页

    private TextView menuCreateChat;
    /**
     * Set by showContactsPage and read in onCreate, because the Intent carries only the module.
     * Each call overwrites it, so onCreate shows whichever node was stored last.
     */
    private static ContactNode sContactNode;
    public static final String KEY_SELECTED_PERSONS = "selected_contact";
    private TextView menuDone;
    /**
     * True while the candidate container holds at least one selected user, as reported by the add
     * and delete broadcasts. While it is false, the done button does nothing.
     */
    private boolean hasCandidate;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager lbm;

    public static void showContactsPage(Context context, FunctionModule module, ContactNode contactNode) { // 进入联系人列表页面
        sContactNode = contactNode;

        Intent intent = new Intent(context, ContactsViewActivity.class);
        intent.putExtra("module", module);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in view mode. The fragment's receiver switches the activity to select mode when
        // the create button is pressed.
        viewMode = MODE_VIEW;
        setContentView(R.layout.activity_contacts_main);


        candidateResultContainer = (ContactsCandidateListView) findViewById(R.id.contacts_candidate_list_view);
        showContactsViewFragment(sContactNode);
        menuCreateChat = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_create_chat, getToolbar(), false);
        getToolbar().addView(menuCreateChat);
        // menuDone is assigned further down, but this listener only runs on a click after onCreate
        // has finished, so it is set by then. The broadcast tells the fragment to switch to select
        // mode.
        menuCreateChat.setOnClickListener(v -> {
            Context appContext = getApplicationContext();
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(appContext);
            Intent intent = new Intent("ACTION_MODE_TO_SELECT");
            lbm.sendBroadcast(intent);
            menuCreateChat.setVisibility(View.GONE);
            menuDone.setVisibility(View.VISIBLE);
        });

        menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done_select, getToolbar(), false);
        getToolbar().addView(menuDone);
        menuDone.setVisibility(View.GONE);
        menuDone.setOnClickListener(v -> {
            if (!hasCandidate) return;

            List<UserInfo> infoList = ContactsViewActivity.this.candidateResultContainer.getSelectedUsers();
            if (!ArrayUtil.isListEmpty(infoList)) {
                List<String> ids = new ArrayList<>();
                StringBuilder teamNameBuilder = new StringBuilder();
                // Example: selected users named A, B and C give a list of their message account
                // ids and the team name "A,B,C"; no comma is added after the last name.
                int idsCount = infoList.size();
                for (int i = 0; i < idsCount; i++) {
                    UserInfo u = infoList.get(i);
                    ids.add(u.getMsgAccid());
                    teamNameBuilder.append(u.getName());
                    if (i != idsCount - 1)
                        teamNameBuilder.append(",");
                }

                BizLogger.debug("ContactsViewActivity", " ids " + ids + " name " + teamNameBuilder.toString());
                // The callback only logs the result code and any exception, so nothing on this
                // page reacts to success or failure.
                LhImUIKit.createTeamChatting(ids, teamNameBuilder.toString(), new RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {

                        BizLogger.error("ContactsViewActivity", " CreateTeamResult onResult code " + code,exception);
                    }
                });
            }
        });

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("ACTION_USER_ADD".equals(action)) {

                    if (!hasCandidate) {
                        hasCandidate = true;
                        menuDone.setTextColor(BizUtils.getColorFromStyle(ContactsViewActivity.this, R.attr.attr_rl_color_thumb_main));
                    }
                }

                if ("ACTION_USER_DELETE".equals(action)) {
                    // Recomputed from the container rather than simply cleared, because removing
                    // one of several selected users still leaves candidates.
                    hasCandidate = !ArrayUtil.isListEmpty(candidateResultContainer.getSelectedUsers());
                    if (!hasCandidate)
                        menuDone.setTextColor(BizUtils.getColorFromStyle(ContactsViewActivity.this, R.attr.attr_rl_color_text_describe));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_USER_ADD");
        filter.addAction("ACTION_USER_DELETE");
        // Registered on the application-wide LocalBroadcastManager so the contacts list can report
        // selections to this activity. onDestroy unregisters it.
        lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        lbm.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check and reset mean the receiver is unregistered at most once.
        if (mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }


}
