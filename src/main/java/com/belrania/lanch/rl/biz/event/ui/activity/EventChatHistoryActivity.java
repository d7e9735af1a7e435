/*
 * Shows the read-only message history of one event's consultation discussion, reusing the IM
 * module's ChatAdapter. goHistory packs a title, a start date and a business id into the Intent.
 * onCreate reads them, sets a time window from that date up to the value of EmUtil.getTodayTime,
 * builds the list and asks EventMangerPresenter for the history, passing itself as the
 * IEmChatHistoryListener. getListSucc prepends the returned messages and settles the scroll
 * position, and onError shows the failure state. Tapping a previewable message opens
 * PreviewActivity; failed-message and long-press taps do nothing.
 */
package com.belrania.lanch.rl.biz.event.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.business.chat.adapter.ChatAdapter;
import com.belrania.lanch.im.business.preview.PreviewActivity;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.event.entity.EmChatEntity;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmChatHistoryListener;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class EventChatHistoryActivity extends BaseNavigationActivity implements IEmChatHistoryListener{
    private boolean hasMore = true;
    private Context mContext;
    //数据适配器
    private ChatAdapter mAdapter;
    //线性布局管理器
    private LinearLayoutManager mLayoutManager;
    private WrapperRecyclerView mList;
    private EventMangerPresenter mPresenter;
    //标题
    private String mTitle;
    /**
     * Query window: startTm is the creation date after EmUtil.formatDate, and endTm comes from
     * EmUtil.getTodayTime.
     */
    private String startTm;
    private String endTm;
    private String businessId;
    private LinearSmoothScroller mLinearSmoothScroller;
    /**
     * The extra keys written here are the ones onQueryArguments reads, so both sides must change
     * together.
     */
    public static void goHistory(Context context, String businessId, String createDate, String mTitle) {
        Intent intent = new Intent(context,EventChatHistoryActivity.class);
        intent.putExtra("title",mTitle);
        intent.putExtra("start_time",createDate);
        intent.putExtra("business_id",businessId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.em_layout_recyclerview);
        onQueryArguments();
        onFindView();
        onApplyData();

    }

    protected void onQueryArguments(){
        mTitle = getIntent().getStringExtra("title");
        startTm = getIntent().getStringExtra("start_time");
        businessId = getIntent().getStringExtra("business_id");
        endTm = EmUtil.getTodayTime();
        startTm = EmUtil.formatDate(startTm);
        // Created here because onApplyData, which runs right after onFindView, calls it at once.
        mPresenter = new EventMangerPresenter(this.getLifecycle());
    }

    protected void onFindView(){
        setTitle(mTitle);

        mList = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(mLayoutManager);
        // Item change animations run in zero time, so updated rows redraw in place without the
        // default cross-fade.
        mList.getItemAnimator().setChangeDuration(0);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        ChatAdapter.OnMessageItemListener onMessageItemListener = new ChatAdapter.OnMessageItemListener() {

            @Override
            public void onPreviewClick(IMMessage message) {
                // Opens the tapped message in PreviewActivity with request code 1.
                startActivityForResult(PreviewActivity.newIntent(EventChatHistoryActivity.this, message), 1);
            }

            @Override
            public void onFailedClick(IMMessage message) {

            }

            @Override
            public void onLongClick(View view, IMMessage message) {

            }
        };

        // Created with a null second argument; rows are added only in getListSucc.
        mAdapter = new ChatAdapter(this, null);
        mAdapter.setOnMessageItemListener(onMessageItemListener);
        mList.setAdapter(mAdapter);

    }

    private void onApplyData(){
        startLoading();
        // startLoading enters the loading state; getListSucc leaves it through loadedSuccess, and
        // onError through loadedFailure.
        mPresenter.getChatHistory(businessId,startTm,endTm,this);
    }


    @Override
    public void getListSucc(EmChatEntity emChatEntity) {
        //设置标题
        setTitle(emChatEntity.getProperties().getTeamName());

        // Measured before inserting: an empty adapter means this is the first page, which jumps to
        // the bottom, while a later page keeps the reader's place.
        boolean isFirstLoad = mAdapter.getItemCount() == 0;
        // Inserts at index 0, above any rows already shown.
        mAdapter.addAll(0, emChatEntity.getDataBean());
        mAdapter.updateTime();

        // Example: a first reply of 20 messages moves the count from 0 to 20, so the list jumps to
        // the last message; an empty first reply leaves the count at 0 and goes to
        // scrollToPosition instead.
        if (isFirstLoad && mAdapter.getItemCount() > 0) {
            scrollBottom(false);
        } else {
            scrollToPosition();
        }
        loadedSuccess();
    }

    /**
     * Scrolls to mAdapter.getLastPosition(); the smooth mode builds its LinearSmoothScroller on
     * first use and reuses it on later calls.
     */
    public void scrollBottom(boolean smooth) {
        // Cancels any fling or running smooth scroll first so it cannot carry the list past the
        // new target.
        mList.stopScroll();

        if (smooth) {
            if (mLinearSmoothScroller == null) {
                mLinearSmoothScroller = new LinearSmoothScroller(this) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Caps the distance used for timing at 1000 pixels, so a jump of 5000
                        // pixels is timed like one of 1000 and a long history never makes the
                        // scroll slow.
                        dx = dx > 1000 ? 1000 : dx;
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // SNAP_TO_START aligns the target row's top with the top of the list.
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
            }

            mLinearSmoothScroller.setTargetPosition(mAdapter.getLastPosition());
            mLayoutManager.startSmoothScroll(mLinearSmoothScroller);
        } else {
            mList.scrollToPosition(mAdapter.getLastPosition());
        }
    }
    /**
     * Posted so it runs after the inserted rows are laid out; it then places the row after the
     * first visible one 40 pixels from the top. For example, if row 3 is first visible, row 4 is
     * placed 40 pixels down.
     */
    private void scrollToPosition() {
        // 下拉加载消息时停留在原位置
        mList.post(() -> mLayoutManager.scrollToPositionWithOffset(
                mLayoutManager.findFirstVisibleItemPosition() + 1, 40));
    }


    /**
     * The request starts from onApplyData during onCreate instead.
     */
    @Override
    protected void requestBusiness() {

    }

    @Override
    public void onError(BaseBizErrorInfo baseBizErrorInfo) {
        // Hands the error to the base activity's failure state, which ends the loading begun in
        // onApplyData.
        loadedFailure(baseBizErrorInfo);
    }
}
