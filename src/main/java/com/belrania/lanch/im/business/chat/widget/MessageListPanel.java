/*
 * Displays the message history of one chat session in a RecyclerView and keeps it in step with the
 * messaging SDK for as long as the host lifecycle lives. The constructor attaches the panel to
 * that lifecycle. On create it fetches the shared MessageViewModel, builds the list and adapter,
 * loads the first page and subscribes to SDK and local events. On destroy it unsubscribes and
 * closes any open dialog or menu. SDK callbacks are filtered to this session and applied to the
 * adapter, followed by time-label updates and scrolling, while scrolling to the top pages in older
 * history and a long press opens a delete, revoke and forward menu.
 */
package com.belrania.lanch.im.business.chat.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.ChatOption;
import com.belrania.lanch.im.business.chat.MessageAudioPlayer;
import com.belrania.lanch.im.business.chat.adapter.ChatAdapter;
import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.im.business.preview.PreviewActivity;
import com.belrania.lanch.im.business.viewmodel.MessageViewModel;
import com.belrania.lanch.im.helper.MessageListPanelHelper;
import com.belrania.lanch.im.observer.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MessageListPanel implements LifecycleObserver {

    private static final String TAG = "MessageListPanel";

    private LinearSmoothScroller mLinearSmoothScroller;

    private ChatOption mOption;

    /**
     * Optional message passed to every history load; the three-argument constructor leaves it
     * null.
     */
    private IMMessage mAnchor;
    private boolean mRecordOnly;
    /**
     * Passed straight to the view model's loadData; the panel itself never branches on it.
     */
    private boolean mRemote;

    private LinearLayoutManager mLayoutManager;
    private WrapperRecyclerView recyclerView;
    private ChatAdapter mAdapter;
    private MessageViewModel mViewModel;

    private GestureDetector mGestureDetector;
    private ChatPopupMenu mPopupMenu;
    private LhAlertDialog mAlertDialog;

    private ChatCustomize mChatCustomize;

    /**
     * Guards loadData so no second page is requested until the previous request has delivered a
     * non-empty list.
     */
    private boolean isLoading = false;

    public MessageListPanel(ChatOption option, boolean recordOnly, boolean remote) {
        this(option, recordOnly, remote, null);
    }

    /**
     * The team or one-to-one customization is picked from the session type once, here, so
     * forwarding follows the session kind fixed at construction.
     */
    public MessageListPanel(ChatOption option, boolean recordOnly, boolean remote, IMMessage anchor) {
        this.mOption = option;
        this.mRecordOnly = recordOnly;
        this.mRemote = remote;
        this.mAnchor = anchor;
        if (mOption.sessionType == SessionTypeEnum.Team) {
            mChatCustomize = LhImUIKit.getTeamChatCustomize();
        } else {
            mChatCustomize = LhImUIKit.getP2pChatCustomize();
        }

        // Adding the observer is the only setup the panel does itself; the lifecycle then calls
        // onCreate, and if the owner is already past CREATED the registry replays the missed
        // events at once.
        mOption.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (mOption.fragment != null) {
            // Taken from the fragment when one is given, otherwise from the activity, so panels in
            // the same scope get the same view model instance.
            mViewModel = ViewModelProviders.of(mOption.fragment).get(MessageViewModel.class);
        } else {
            mViewModel = ViewModelProviders.of(mOption.activity).get(MessageViewModel.class);
        }

        // Order matters: initListView needs mViewModel to hand it the adapter's data, and both
        // loadData and the observers need the adapter that initListView creates.
        initListView();
        loadData();
        registerObservers(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Stops the shared audio player so playback does not continue while the screen is paused.
        MessageAudioPlayer.getInstance().stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The same observer instances registered in onCreate are passed again with false, which is
        // how they are matched for removal; the open dialog and menu are dismissed so they do not
        // outlive the host.
        registerObservers(false);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
    }

    /**
     * The panel gets no result callback of its own, so the host must forward it here. Only a
     * successful preview result is used: each returned string is resolved through the adapter and
     * that message removed from history and the list, with a single time-label refresh after the
     * loop rather than one per item.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == Constants.RequestCode.PREVIEW) {
            List<String> list = PreviewActivity.obtainResult(data);
            if (!ArrayUtil.isEmpty(list)) {
                for (String s : list) {
                    IMMessage message = mAdapter.getItem(s);
                    deleteItem(message, false);
                }
                mAdapter.updateTime();
            }
        }
    }

    private void initListView() {
        recyclerView = mOption.rootView.findViewById(R.id.rv_messages);
        // A zero change duration makes notifyItemChanged redraws, such as progress and status
        // updates, appear at once instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ChatAdapter(getActivity(), null);
        mViewModel.setData(mAdapter.getData());

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnMessageItemListener(mMessageItemListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads the next, older page only when the top row is visible and the list is
                // moving upward (negative dy); other scrolls at the top do nothing.
                if (mLayoutManager.findFirstVisibleItemPosition() == 0 && dy < 0) {
                    loadData();
                }
            }
        });

        mGestureDetector = new GestureDetector(getActivity().getApplicationContext(), mOnGestureListener);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every touch on the list passes through the gesture detector so a tap or drag can
                // collapse the input panel; the callbacks below all return false.
                return mGestureDetector.onTouchEvent(e);
            }
        });
    }

    private void loadData() {
        // Each accepted call subscribes a new observer to the LiveData returned for this request,
        // bound to the panel's lifecycle owner.
        if (!isLoading) {
            isLoading = true;
            mViewModel.loadData(mOption.account, mOption.sessionType, mRemote, mAnchor).observe(mOption.getLifecycleOwner(), list -> {
                // An empty page returns here with isLoading still true, so no later scroll starts
                // another load.
                if (ArrayUtil.isEmpty(list)) {
                    return;
                }

                isLoading = false;
                // Captured before the insert: only for the first page, when the list was empty,
                // does it jump to the newest message; older pages are prepended and the view is
                // nudged instead.
                boolean needScroll = mAdapter.getItemCount() == 0;
                mAdapter.addAll(0, list);
                mAdapter.updateTime();
                if (needScroll && mAdapter.getItemCount() > 0) {
                    scrollBottom(false);
                } else {
                    scrollToPosition();
                }
            });
        }

        // Runs on every call, including those skipped by the isLoading guard, and its return value
        // is not used here.
        MessageViewModel.getSessionBlock(mOption.account, mOption.sessionType);
    }


    /**
     * Status changes arrive for every session; only those belonging to this one update a row.
     */
    private Observer<IMMessage> mMessageStatusObserver = message -> {
        if (isMyMessage(message)) {
            onMessageChangeStatus(message);
        }
    };

    private Observer<List<IMMessage>> mReceiveMessageObserver = list -> {
        boolean needRefresh = false;
        for (IMMessage msg : list) {
            if (isMyMessage(msg)) {
                mAdapter.add(msg);
                needRefresh = true;
            }
        }

        // Scrolling and the time refresh run once per batch, and only if at least one message in
        // it belonged to this session.
        if (needRefresh) {
            scrollBottom(false);
            mAdapter.updateTime();
        }
    };

    private Observer<AttachmentProgress> mAttachmentProgressObserver = this::onAttachmentProgress;

    private Observer<RevokeMsgNotification> mRevokeMessageObserver = notification -> {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage message = notification.getMessage();
        // Only the session id is compared here, not the session type as in isMyMessage; a match
        // removes the row without refreshing time labels.
        if (!mOption.account.equals(message.getSessionId())) {
            return;
        }

        deleteItem(message, false);
    };

    private MessageListPanelHelper.LocalMessageObserver mLocalMessageObserver = new MessageListPanelHelper.LocalMessageObserver() {

        @Override
        public void onAddMessage(IMMessage message) {
        }

        @Override
        public void onClearMessages(String account) {
            // The adapter is null until onCreate has run, so a clear arriving earlier is ignored,
            // as are clears for other accounts.
            if (mAdapter != null && TextUtils.equals(mOption.account, account)) {
                mAdapter.clear();
            }
        }
    };

    private Observer<RecentContact> mRecentContactDeletedObserver = recentContact -> {
        // Finishes the host activity on any recent-contact deletion; the deleted contact is not
        // compared with this session.
        getActivity().finish();
    };

    /**
     * Every subscription is toggled by the same flag, so calling with false undoes exactly what
     * the call with true set up.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(mReceiveMessageObserver, register);
        service.observeMsgStatus(mMessageStatusObserver, register);
        service.observeAttachmentProgress(mAttachmentProgressObserver, register);
        service.observeRevokeMessage(mRevokeMessageObserver, register);

        MessageListPanelHelper.getInstance().registerObserver(mLocalMessageObserver, register);
        service.observeRecentContactDeleted(mRecentContactDeletedObserver, register);

        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    public void scrollBottom(boolean smooth) {
        // Stopping any running scroll or fling first keeps it from fighting the new target.
        recyclerView.stopScroll();

        if (smooth) {
            if (mLinearSmoothScroller == null) {
                mLinearSmoothScroller = new LinearSmoothScroller(getActivity()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Caps the distance used for the duration, so a 5000 px scroll takes as
                        // long as a 1000 px one and long jumps stay quick.
                        if (dx > 1000) {
                            dx = 1000;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // Aligns the target row's top with the list's top, limited by how far the
                        // list can scroll.
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
            }

            mLinearSmoothScroller.setTargetPosition(mAdapter.getLastPosition());
            mLayoutManager.startSmoothScroll(mLinearSmoothScroller);
        } else {
            recyclerView.scrollToPosition(mAdapter.getLastPosition());
        }
    }

    private void scrollToPosition() {
        recyclerView.post(() -> {
            // Posted so it runs after the prepended rows are laid out; if the first visible
            // position is then 0, row 1 is placed 40 px below the top.
            int offset = mLayoutManager.findFirstVisibleItemPosition() + 1;
            mLayoutManager.scrollToPositionWithOffset(offset, 40);
        });
    }

    public boolean isMyMessage(IMMessage message) {
        // A message with a null session id never matches.
        return message.getSessionType() == mOption.sessionType
                && message.getSessionId() != null && message.getSessionId().equals(mOption.account);
    }

    private UserInfoObserver userInfoObserver;

    private void registerUserInfoObserver() {
        // Created once and reused, so unregistering removes the very instance that was registered.
        if (userInfoObserver == null) {
            userInfoObserver = accounts -> {
                // In a one-to-one chat only changes to the peer's or the current user's account
                // redraw the list; in any other session type every user-info change redraws it.
                if (mOption.sessionType == SessionTypeEnum.P2P) {
                    if (accounts.contains(mOption.account) || accounts.contains(LhImUIKit.getAccount())) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            };
        }
        LhImUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            LhImUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    public FragmentActivity getActivity() {
        return mOption.activity;
    }

    public void onSendMessage(IMMessage message) {
        mAdapter.add(message);
        mAdapter.updateTime();
        scrollBottom(true);
    }

    private void onMessageChangeStatus(IMMessage message) {
        // Changed fields are copied from the incoming message onto the instance the adapter holds
        // at that position; a message the adapter cannot place is ignored.
        int index = mAdapter.getItemPosition(message);
        if (index >= 0 && index < mAdapter.getItemCount()) {
            IMMessage item = mAdapter.getItem(index);
            item.setStatus(message.getStatus());
            item.setAttachStatus(message.getAttachStatus());
            // Only audio and avchat messages also take the incoming attachment.
            if (item.getMsgType() == MsgTypeEnum.audio || item.getMsgType() == MsgTypeEnum.avchat) {
                item.setAttachment(message.getAttachment());
            }

            mAdapter.updateTime();
            mAdapter.notifyItemChanged(index);
        }
    }

    private void onAttachmentProgress(AttachmentProgress attachmentProgress) {
        Log.i(TAG, "onAttachmentProgress " + attachmentProgress);
        // Progress events name the message by uuid; events for messages not in this list return
        // early.
        int index = mAdapter.getItemPosition(attachmentProgress.getUuid());
        if (index < 0 || index >= mAdapter.getItemCount()) {
            return;
        }

        IMMessage item = mAdapter.getItem(index);
        // Fraction transferred, e.g. 512 of 2048 gives 0.25, stored per uuid in the adapter and
        // shown when the row rebinds.
        float percent = (float) attachmentProgress.getTransferred() / attachmentProgress.getTotal();
        mAdapter.putProgress(item.getUuid(), percent);
        mAdapter.notifyItemChanged(index);
    }


    /**
     * Package-private so RevokeMessageCallback can call it. Deletes from local history first, then
     * drops the row if the adapter holds it; update decides whether time labels are recomputed,
     * which bulk callers defer to the end.
     */
    final void deleteItem(IMMessage item, boolean update) {
        if (item == null) {
            return;
        }
        NIMClient.getService(MsgService.class).deleteChattingHistory(item);

        int index = mAdapter.getItemPosition(item);
        if (index >= 0 && index < mAdapter.getItemCount()) {
            mAdapter.remove(index);
        }

        if (update) {
            mAdapter.updateTime();
        }
    }

    /**
     * 消息发送失败，直接发送重发
     */
    private void resendMessage(IMMessage message) {
        // A failed message found in the list is marked sending, removed from history and the list,
        // and re-appended at the bottom with a smooth scroll; the send below runs with the resend
        // flag whether or not it was found.
        int index = mAdapter.getItemPosition(message);
        if (index >= 0 && index < mAdapter.getItemCount()) {
            IMMessage item = mAdapter.getItem(index);
            item.setStatus(MsgStatusEnum.sending);
            deleteItem(item, false);
            onSendMessage(item);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    private ChatAdapter.OnMessageItemListener mMessageItemListener = new ChatAdapter.OnMessageItemListener() {
        @Override
        public void onFailedClick(IMMessage message) {
            resendMessage(message);
        }

        @Override
        public void onLongClick(View view, IMMessage message) {
            // Keeps parent views from taking the gesture while the menu is up; the dismiss
            // listener and onDown both release it.
            recyclerView.requestDisallowInterceptTouchEvent(true);
            mPopupMenu = new ChatPopupMenu(getActivity(), view, message);
            view.setSelected(true);
            mPopupMenu.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();
                // Delete and revoke report the click as handled; forward and unknown items return
                // false.
                if (id == R.id.menu_delete) {
                    onDeleteMessage(message);
                    return true;
                }

                if (id == R.id.menu_revoke) {
                    onRevokeMessage(message);
                    return true;
                }

                if (id == R.id.menu_forward) {
                    onForwardMessage(message);
                    return false;
                }
                return false;
            });
            mPopupMenu.setOnDismissListener(() -> {
                view.setSelected(false);
                recyclerView.requestDisallowInterceptTouchEvent(false);
                // Clearing the field keeps onDestroy from dismissing a menu that is already gone.
                mPopupMenu = null;
            });
            mPopupMenu.show();
        }

        @Override
        public void onPreviewClick(IMMessage message) {
            // Preview opens only when the panel is hosted in a fragment, whose result has to reach
            // onActivityResult; with only an activity the click does nothing.
            if (mOption.fragment != null) {
                Intent intent = PreviewActivity.newIntent(getActivity(), message);
                mOption.fragment.startActivityForResult(intent, Constants.RequestCode.PREVIEW);
            }
        }

    };

    private GestureDetector.SimpleOnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch releases the interception lock a long press may have left set.
            recyclerView.requestDisallowInterceptTouchEvent(false);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mOption.listener != null) {
                mOption.listener.onCollapseInputPanel();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(TAG, "onScroll distanceY " + distanceY);
            // Any vertical movement in a drag collapses the input panel; purely horizontal
            // movement does not.
            if (distanceY != 0 && mOption.listener != null) {
                mOption.listener.onCollapseInputPanel();
            }
            return false;
        }
    };

    /**
     * =======================================消息操作=============================================
     */
    private void onDeleteMessage(IMMessage message) {
        // Kept in a field so onDestroy can dismiss it; confirming removes the row and recomputes
        // time labels.
        mAlertDialog = new LhAlertDialog(getActivity());
        mAlertDialog.setMessage("确认删除该条消息？");
        mAlertDialog.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            deleteItem(message, true);
        });
        mAlertDialog.setNegativeButton(R.string.dialog_cancel, null);
        mAlertDialog.show();
    }

    private void onRevokeMessage(IMMessage message) {
        mAlertDialog = new LhAlertDialog(getActivity());
        mAlertDialog.setMessage("确认撤回该条消息？");
        mAlertDialog.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            // Inside this lambda this is the panel, so the callback can remove the row once the
            // server accepts the revoke; nothing changes locally before then.
            NIMClient.getService(MsgService.class).revokeMessage(message)
                    .setCallback(new RevokeMessageCallback(this, message));
        });
        mAlertDialog.setNegativeButton(R.string.dialog_cancel, null);
        mAlertDialog.show();
    }

    private void onForwardMessage(IMMessage message) {
        // Forwarding is left to the customization chosen in the constructor; without one the menu
        // item does nothing.
        if (mChatCustomize != null) {
            mChatCustomize.onForwardMessage(getActivity(), message);
        }
    }
}
