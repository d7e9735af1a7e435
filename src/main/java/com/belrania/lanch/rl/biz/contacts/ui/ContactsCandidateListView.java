/*
 * A horizontal RecyclerView strip of selected users, kept in sync through local broadcasts.
 * ACTION_USER_ADD appends the user carried under KEY_USER_INFO, and ACTION_USER_DELETE removes it.
 * Tapping a name does not remove it directly; it broadcasts ACTION_USER_DELETE, so this view and
 * any other receiver see the same removal. Users are matched by gpsId, so two UserInfo objects
 * with equal gpsId count as one. The strip becomes visible on an add and hides when no users
 * remain.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.contacts.ContactsConstant;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactsCandidateListView extends RecyclerView implements CandidateResultContainer {
    private LocalBroadcastManager lbm;
    private BroadcastReceiver mReceiver;
    private CandidateAdapter mAdapter;

    public ContactsCandidateListView(Context context) {
        super(context);
        init(context);
    }

    public ContactsCandidateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactsCandidateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The adapter is installed before the receiver is registered
     * because every broadcast calls into it.
     */
    private void init(Context context) {
        mAdapter = new CandidateAdapter(context);
        setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(manager);

        lbm = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ContactsConstant.ACTION_USER_ADD);
        intentFilter.addAction(ContactsConstant.ACTION_USER_DELETE);
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (ContactsConstant.ACTION_USER_ADD.equals(action)) {
                        // The receiver reaches the adapter through getAdapter(), so it depends on
                        // the adapter set in init still being installed.
                        UserInfo user = intent.getParcelableExtra(ContactsConstant.KEY_USER_INFO);
                        ((CandidateAdapter) getAdapter()).addUserInfo(user);
                    }

                    if (ContactsConstant.ACTION_USER_DELETE.equals(action)) {
                        UserInfo user = intent.getParcelableExtra(ContactsConstant.KEY_USER_INFO);
                        ((CandidateAdapter) getAdapter()).removeUserInfo(user);
                    }
                }
            };
        }
        // Registration happens at construction, not on attach. On detach the receiver is
        // unregistered and cleared, and nothing registers it again afterwards.
        lbm.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lbm != null && mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public boolean checkUserSelected(UserInfo userInfo) {
        // An empty or unset list gives false.
        return findUser(userInfo) >= 0;
    }

    /**
     * Linear scan that returns the position of the first entry whose gpsId equals the given
     * user's, or -1. For example, with data [gpsId 5, gpsId 9], looking up gpsId 9 returns 1.
     */
    private int findUser(UserInfo userInfo) {
        List<UserInfo> list = mAdapter.getData();
        if (!ArrayUtil.isListEmpty(list)) {
            for (UserInfo info : list) {
                if (info.getGpsId() == userInfo.getGpsId()) {
                    return list.indexOf(info);
                }
            }
        }
        return -1;
    }

    @Override
    public List<UserInfo> getSelectedUsers() {
        // Returns the adapter's live list, which is null while no user has been added or set.
        return mAdapter.getData();
    }

    private class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.CandidateViewHolder>
            implements OnClickListener {

        private List<UserInfo> data;

        private LayoutInflater inflater;

        public CandidateAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Creates the list on first use and ignores a user whose gpsId is already present. After a
         * real add it shows the strip and scrolls to the new last item.
         */
        public void addUserInfo(UserInfo user) {
            if (data == null) {
                data = new ArrayList<>();
            }
            int index = findUser(user);
            if (index < 0) {
                data.add(user);
                notifyDataSetChanged();
                ContactsCandidateListView.this.setVisibility(View.VISIBLE);
                ContactsCandidateListView.this.smoothScrollToPosition(getItemCount() - 1);
            }
        }

        /**
         * Removes by matched position, not by object identity, so a different UserInfo with the
         * same gpsId removes the stored entry. The strip hides whenever no items remain, even when
         * nothing was removed.
         */
        public void removeUserInfo(UserInfo user) {
            int index = findUser(user);
            if (index >= 0) {
                data.remove(index);
                notifyItemRemoved(index);
            }
            if (getItemCount() == 0) {
                ContactsCandidateListView.this.setVisibility(View.GONE);
            }

        }

        public List<UserInfo> getData() {
            return data;
        }

        /**
         * Replaces the list reference without notifying the adapter, so the caller must trigger a
         * refresh.
         */
        public void setData(List<UserInfo> data) {
            this.data = data;
        }

        @Override
        public CandidateViewHolder onCreateViewHolder(ViewGroup container, int i) {
            View view = inflater.inflate(R.layout.layout_candidate_people_item, null);
            return new CandidateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CandidateViewHolder holder, int i) {
            UserInfo user = data.get(i);
            holder.nameView.setText(user.getName());
            // The user is stored as the item's tag so the single shared click listener can recover
            // it.
            holder.itemView.setTag(user);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // The item only broadcasts the delete; the removal itself happens when this view's own
            // receiver handles that broadcast.
            UserInfo user = (UserInfo) v.getTag();
            Intent intent = new Intent(ContactsConstant.ACTION_USER_DELETE);
            intent.putExtra(ContactsConstant.KEY_USER_INFO, user);
            if (lbm != null) {
                lbm.sendBroadcast(intent);
            }
        }

        private class CandidateViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public CandidateViewHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.people_name);
            }
        }
    }
}
