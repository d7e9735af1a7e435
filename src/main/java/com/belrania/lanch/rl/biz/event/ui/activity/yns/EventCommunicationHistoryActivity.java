/*
 * Lists the people an event was assigned between, taken from a HandleBean passed in the intent.
 * The "from" targets go under a "我交办的" header and the "to" targets under "交办给我的", and both headers
 * are left out when the account manager's isRoleHzb() returns true. A null bean, or a bean with
 * both lists empty, shows the empty view instead. Tapping a target opens either the event chat
 * history page or a team chat, depending on the cc flag and the event status passed to createPage.
 */
package com.belrania.lanch.rl.biz.event.ui.activity.yns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.event.adapter.EventTargetAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventChatHistoryActivity;
import com.belrania.lanch.rl.share.Share;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

//个人交流界面
public class EventCommunicationHistoryActivity extends BaseActivity implements EventTargetAdapter.OnTargetClickListener {
    private RecyclerView historyListView;
    private View emptyView;
    private int eventStatus;
    private boolean mCC;

    /**
     * The status and cc flag are used only to choose where a tap on a target leads; the HandleBean
     * travels as a Parcelable extra.
     */
    public static void createPage(Context context,int status,boolean cc,EmDetailEntity.DataBean.HandleBean data) {
        Intent intent = new Intent(context, EventCommunicationHistoryActivity.class);
        intent.putExtra("history_data", data);
        intent.putExtra("event_status",status);
        intent.putExtra("cc",cc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_communication_history);
        setTitle("个人交流");
        historyListView = findViewById(R.id.history_list_view);
        historyListView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.empty_view_container);
        eventStatus = getIntent().getIntExtra("event_status",0);
        mCC = getIntent().getBooleanExtra("cc", false);
        EmDetailEntity.DataBean.HandleBean data = getIntent().getParcelableExtra("history_data");
        if (data == null) {
            showEmptyView(true);
        } else {
            List<EmDetailEntity.DataBean.HandleBean.TargetBean> from = data.getFrom();
            List<EmDetailEntity.DataBean.HandleBean.TargetBean> to = data.getTo();
            if (ArrayUtil.isListEmpty(from) && ArrayUtil.isListEmpty(to)) {
                showEmptyView(true);
            } else {
                updateListView(from, to);
            }
        }
    }

    //更新展示
    private void updateListView(List<EmDetailEntity.DataBean.HandleBean.TargetBean> from, List<EmDetailEntity.DataBean.HandleBean.TargetBean> to) {
        // The adapter's data list is filled directly, each header before its targets, and
        // refreshed once with notifyDataSetChanged at the end; the empty view is hidden only when
        // the adapter reports items.
        EventTargetAdapter adapter = new EventTargetAdapter(this);
        adapter.setClickListener(this);
        historyListView.setAdapter(adapter);
        if (!ArrayUtil.isListEmpty(from)) {
            if(!Share.getAccountManager().isRoleHzb()){
                adapter.addHeader("我交办的");
            }
            adapter.getData().addAll(from);
        }
        if (!ArrayUtil.isListEmpty(to)) {
            if(!Share.getAccountManager().isRoleHzb()){
                adapter.addHeader("交办给我的");
            }
            adapter.getData().addAll(to);
        }
        if (adapter.getItemCount() > 0) {
            showEmptyView(false);
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView(boolean show) {
        if (show) {
            historyListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTargetClick(EmDetailEntity.DataBean.HandleBean.TargetBean data) {
        BizLogger.debug("EventCommunication", "onTargetClick cc " + mCC +" status "+eventStatus);
        // When mCC is true, every tap opens the chat history for the target's businessid, creation
        // time and name. Otherwise a status of 2 leads to the same page, and any other status
        // opens the team chat whose id is the target's crowID.
        if (mCC) {
            EventChatHistoryActivity.goHistory(this, data.getBusinessid(), data.getCreatTime(), data.getName());
        } else {
            if(eventStatus == 2) {
                EventChatHistoryActivity.goHistory(this, data.getBusinessid(), data.getCreatTime(), data.getName());
            } else {
                LhImUIKit.startChatting(this, data.getCrowID(), SessionTypeEnum.Team );
            }
        }
    }
}
