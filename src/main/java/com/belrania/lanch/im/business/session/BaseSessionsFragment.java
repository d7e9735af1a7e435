/*
 * Shows recent chat sessions in a RecyclerView and handles taps and long presses on the rows.
 * onViewCreated gets the adapter once from getAdapter, stores it in mSessionsAdapter and then
 * wires the listeners. A tap opens the chat for the row, and a long press offers deletion after a
 * confirmation dialog.
 */
package com.belrania.lanch.im.business.session;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.ImBaseFragment;
import com.belrania.lanch.im.business.session.adapter.BaseSessionsAdapter;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class BaseSessionsFragment extends ImBaseFragment {

    public WrapperRecyclerView rvSessions;
    /**
     * Set from getAdapter in onViewCreated. showLoaing and deleteSession both read it, so they
     * rely on the view having been created first.
     */
    public BaseSessionsAdapter mSessionsAdapter;

    /**
     * Kept so onDetach can dismiss the dialog. Each deleteSession call replaces it with the newest
     * one.
     */
    private LhAlertDialog mAlertDialog;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_im_session_list;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rvSessions = view.findViewById(R.id.rv_sessions);
        rvSessions.setLayoutManager(new LinearLayoutManager(getContext()));
        mSessionsAdapter = getAdapter();
        rvSessions.setAdapter(mSessionsAdapter);

        rvSessions.setOnItemLongClickListener((adapter, position, viewType) -> {
            // The holder is null when the row is not laid out. In that case no menu is shown, but
            // the long press is still reported as consumed.
            RecyclerView.ViewHolder holder = rvSessions.findViewHolderForAdapterPosition(position);
            SessionItem item = (SessionItem) adapter.getItem(position);
            if (holder != null) {
                PopupMenu popupMenu = new PopupMenu(getContext(), holder.itemView, Gravity.CENTER_HORIZONTAL);
                popupMenu.inflate(R.menu.im_chat_session);

                // The listener ignores which menu item was chosen, so every entry in the inflated
                // menu leads to deleteSession.
                popupMenu.setOnMenuItemClickListener(menuItem -> {
                    deleteSession(item);
                    return true;
                });
                popupMenu.show();
            }
            return true;
        });

        rvSessions.setOnItemClickListener((adapter, position, viewType) -> {
            SessionItem item = (SessionItem) adapter.getItem(position);
            RecentContact recent = item.getRecent();
            LhImUIKit.startChatting(getContext(), recent.getContactId(), recent.getSessionType());
        });
    }

    /**
     * Returns null here. The subclasses shown override it to build their own adapter.
     */
    public BaseSessionsAdapter getAdapter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the messaging service that no conversation is open while this list is on screen.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public void deleteSession(SessionItem item) {
        mAlertDialog = new LhAlertDialog.Builder(getContext())
                .setMessage("确定要删除该聊天？")
                .setPositiveButton(R.string.im_dialog_ok, (dialog, which) -> {
                    // Deletes the recent contact through LhImUIKit first, then drops the row from
                    // the adapter so the list updates without a reload.
                    LhImUIKit.deleteRecentContact(item.getRecent());
                    mSessionsAdapter.remove(item);
                }).setNegativeButton(R.string.im_dialog_cancel, null)
                .show();
    }

    public void showLoaing(boolean show) {
        // Returns early once the fragment has no context, for example after it is detached.
        if (getContext() == null) {
            return;
        }
        if (show) {
            startLoading();
        } else {
            // When loading ends, an empty adapter is shown as a failure with an empty message and
            // a non-empty one as success. For example, three rows lead to loadedSuccess.
            if (mSessionsAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        }
    }
}
