/*
 * Lists the handling targets of one event in "from" and "to" groups, and opens a chat or a chat
 * history when a target is tapped. onAttach reads the event id, status and enter id from the
 * arguments and fixes the repost flag from the role. onViewCreated builds the adapter and asks
 * EventMangerPresenter for details through getRepostDetailData or getDetailData, with this
 * fragment as the listener. getDetailSucc fills the adapter, the error callbacks toast and mark
 * the load as failed, and every title bar menu item is hidden.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.adapter.EventTargetAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmDetailListener;
import com.belrania.lanch.rl.biz.event.ui.activity.EventChatHistoryActivity;
import com.belrania.lanch.rl.share.Share;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public class EventProcessListFragment extends RecordsBaseFragment implements EventTargetAdapter.OnTargetClickListener, IEmDetailListener {

    private String eventId;
    private int eventStatus;
    private String enterId;
    private EventMangerPresenter presenter;
    private EventTargetAdapter processAdapter;
    private boolean repost;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The presenter is created here, before onViewCreated sends the detail request that
        // depends on it.
        presenter = new EventMangerPresenter(getLifecycle());
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventId = bundle.getString("event_id");
            // eventStatus stays 0 when the key is missing, which onTargetClick treats as "not 2".
            eventStatus = bundle.getInt("event_status");
            enterId = bundle.getString("enter_id");
        }
        // repost is fixed once at attach time and decides both which request is sent and what a
        // target tap opens.
        repost = BizUtils.isRoleHzb();
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_event_process_fragment;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    //状态页面不显示标题栏菜单
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This hides every item in the menu it is given, not only items this fragment added, and
        // it does so each time the menu is prepared.
        if (menu != null && menu.size() > 0) {
            int count = menu.size();
            for (int i = 0; i < count; i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onPrepareOptionsMenu is not invoked for this fragment, and the menu
        // would stay visible.
        setHasOptionsMenu(true);
        setTitle(R.string.issue_timeline_title);

        //内容视图
        initEmptyView(view);
        mContentView = findViewById(R.id.event_process_list_view);
        mContentView.setLayoutManager(new LinearLayoutManager(getContext()));
        processAdapter = new EventTargetAdapter(getContext());
        processAdapter.setClickListener(this);
        mContentView.setAdapter(processAdapter);

        //请求数据
        if (TextUtils.isEmpty(eventId)) {
            showEmptyView(true);
        } else {
            // startLoading is paired with loadedSuccess or loadedFailure in the callbacks.
            startLoading();
            if (repost) {
                presenter.getRepostDetailData(eventId, enterId, this);
            } else {
                presenter.getDetailData(eventId, this);
            }
        }
    }

    @Override
    public void onTargetClick(EmDetailEntity.DataBean.HandleBean.TargetBean targetBean) {
        if (!repost) {
            // Outside repost mode, status 2 opens the history for the target's business id,
            // creation time and name; any other status opens a team chat on crowID.
            if (eventStatus == 2) {
                EventChatHistoryActivity.goHistory(getContext(), targetBean.getBusinessid(), targetBean.getCreatTime(), targetBean.getName());
            } else {
                LhImUIKit.startChatting(getContext(), targetBean.getCrowID(), SessionTypeEnum.Team);
            }
        } else {
            EventChatHistoryActivity.goHistory(getContext(), targetBean.getBusinessid(), targetBean.getCreatTime(), targetBean.getName());
        }
    }

    /**
     * Only getDetailSucc and the two error callbacks act here; these listener methods are left
     * empty.
     */
    @Override
    public void finishEventSucc() {

    }

    @Override
    public void getDetailSuccYNS(EmDetailEntityYNS data) {

    }

    @Override
    public void getDetailSucc(EmDetailEntity emDetailEntity) {
        // Loading ends before the null check, so a response without data or handle still leaves
        // the loading state and shows the empty view.
        loadedSuccess();
        BizLogger.debug(TAG, "getDetailSucc ");
        EmDetailEntity.DataBean data = emDetailEntity.getData();
        if (data == null || data.getHandle() == null) {
            showEmptyView(true);
            return;
        }
        // Clearing first stops a repeated callback from appending duplicate rows.
        processAdapter.clear();
        //我交办的
        List<EmDetailEntity.DataBean.HandleBean.TargetBean> from = data.getHandle().getFrom();
        if (!ArrayUtil.isListEmpty(from)) {
            // Headers are added only when the account's role check is false, and this uses the
            // account manager rather than the repost flag. For such a role with both lists filled,
            // the order is header, from items, header, to items.
            if (!Share.getAccountManager().isRoleHzb()) {
                processAdapter.addHeader("我交办的");
            }
            processAdapter.getData().addAll(from);
        }

        //交办给我的
        List<EmDetailEntity.DataBean.HandleBean.TargetBean> to = data.getHandle().getTo();
        if (!ArrayUtil.isListEmpty(to)) {
            if (!Share.getAccountManager().isRoleHzb()) {
                processAdapter.addHeader("交办给我的");
            }
            processAdapter.getData().addAll(to);
        }
        // The count includes headers. With both lists empty nothing was added, so the empty view
        // shows.
        if (processAdapter.getItemCount() > 0) {
            showEmptyView(false);
            processAdapter.notifyDataSetChanged();
        } else {
            showEmptyView(true);
        }
    }

    @Override
    public void onToastError(BaseBizErrorInfo error) {
        BizLogger.error(TAG, "getDetailSucc onToastError " + error);
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
        loadedFailure(error);
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        BizLogger.error(TAG, "getDetailSucc onError " + error);
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
        loadedFailure(error);
    }

    @Override
    public void decideSuccess() {

    }
}
