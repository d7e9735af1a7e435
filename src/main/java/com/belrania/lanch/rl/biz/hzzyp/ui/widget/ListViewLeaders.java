/*
 * Shows a searchable list of leaders as UserInfo rows, each with a name, a position line and a
 * phone icon. updateData creates the adapter on first use and passes each list to it. Unlike the
 * sibling lists it sets no labels and keeps the parent's getLabelArray. The filter keeps records
 * whose name or hzPosition contains the query and sends them back through updateData, with the
 * query kept in mCurrentKey for highlighting. getHzRoleName turns the raw position into the text
 * that is shown.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.util.YPLabels;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导列表
 */
public class ListViewLeaders extends YPBaseListView {

    public ListViewLeaders(Context context) {
        super(context);
    }

    public ListViewLeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewLeaders(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateData(List<?> data) {
        // The adapter is created only on the first call; later calls, including the one from
        // publishResults, reuse it.
        if (adapter == null) {
            adapter = new LeaderDataAdapter(getContext());
            setAdapter(adapter);
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();

    }


    public class LeaderDataAdapter extends YPBaseAdapter<LeaderDataAdapter.MyViewHolder> {

        private LayoutInflater inflater;

        public LeaderDataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {//定义过滤规则
                    List<UserInfo> list = new ArrayList<>();
                    // A null or blank query returns originData itself rather than a filtered copy.
                    if (constraint == null || constraint.toString().trim().length() == 0) {
                        list = (List<UserInfo>) originData;
                    } else {
                        for (Object user : originData) {
                            UserInfo info = null;
                            if (user instanceof UserInfo) {
                                info = (UserInfo) user;
                            }
                            boolean satisfied = false;
                            // A record is kept when its name or hzPosition contains the query,
                            // compared case-sensitively. An entry that is not a UserInfo leaves
                            // info null, fails both tests and is dropped.
                            if (info != null && info.getName() != null && info.getName().contains(constraint)) {
                                satisfied = true;
                            }
                            if (info != null && info.getHzPosition() != null && info.getHzPosition().contains(constraint)) {
                                satisfied = true;
                            }
                            if (satisfied) {
                                list.add(info);
                            }
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = list;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // mCurrentKey is updated before updateData so that the redraw it triggers
                    // highlights the new query.
                    mCurrentKey = constraint == null ? null : constraint.toString();
                    updateData((List<?>) results.values);
                }
            };
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = inflater.inflate(R.layout.layout_list_user_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            UserInfo userInfo = (UserInfo) filterData.get(position);
            myHolder.nameView.setText(getFilteredName(userInfo.getName(), mCurrentKey, sColorHighLight));
            // getHzRoleName returns null only for an empty position, so this hides the line
            // exactly when hzPosition is empty; both branches are set because holders are
            // recycled.
            if (TextUtils.isEmpty(getHzRoleName(userInfo.getHzPosition()))) {
                myHolder.positionView.setVisibility(View.GONE);
            } else {
                myHolder.positionView.setVisibility(View.VISIBLE);
                // The position is first run through getFilteredName, turned into a String, and
                // then given its prefix by getHzRoleName.
                myHolder.positionView.setText(getHzRoleName(getFilteredName(userInfo.getHzPosition(), mCurrentKey, sColorHighLight).toString()));
            }

            // The icon image and clickability follow hasPhone for this record.
            if (!hasPhone(userInfo)) {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_disabled);
                myHolder.iconPhoneView.setClickable(false);
            } else {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_normal);
                myHolder.iconPhoneView.setClickable(true);
            }

            // Both views carry the bound record as their tag and share one listener, so the record
            // can be reached from either view.
            myHolder.itemView.setTag(userInfo);
            myHolder.iconPhoneView.setTag(userInfo);


            myHolder.itemView.setOnClickListener(sItemClickListener);
            myHolder.iconPhoneView.setOnClickListener(sItemClickListener);
            // setOnClickListener re-enables clicks, so clickability is set again after it to match
            // hasPhone.
            myHolder.iconPhoneView.setClickable(hasPhone(userInfo));

        }

        /**
         * Empty input gives null. isDonHu accounts get the position unchanged. Any other account
         * gets the LABEL_COMMON_HZ_POSITION text, a dash and the position, so "X" becomes "label
         * text-X".
         */
        private String getHzRoleName(String hzPosition) {
            if (TextUtils.isEmpty(hzPosition)) {
                return null;
            }
            if (Share.getAccountManager().isDonHu()) {
                return hzPosition;
            }
            return getResources().getString(YPLabels.LABEL_COMMON_HZ_POSITION.getResId()) + "-" + hzPosition;
        }

        /**
         * Holds the row's views: the name, the position line and the phone icon.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView nameView, positionView;
            ImageView iconPhoneView;

            public MyViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_view);
                positionView = itemView.findViewById(R.id.hz_position_view);
                iconPhoneView = itemView.findViewById(R.id.icon_phone_view);
            }
        }
    }


}
