/*
 * Shows a searchable list of UserInfo records, each row with a name, a unit line and a phone icon.
 * updateData builds the adapter and the label set on first use, then hands each new list to the
 * adapter. The adapter's filter keeps records whose name or unit contains the query. It feeds the
 * matches back through updateData and keeps the query in mCurrentKey so that onBindViewHolder can
 * highlight it. getLabelArray picks the labels for one record from the account type and the
 * record's use level.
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

import static com.belrania.lanch.rl.biz.hzzyp.util.YPLabels.*;
import static com.belrania.lanch.rl.biz.hzzyp.util.YPUtil.phoneNumPosted;

public class ListViewCydws extends YPBaseListView {

    public ListViewCydws(Context context) {
        super(context);
    }

    public ListViewCydws(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCydws(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void updateData(List<?> data) {
        // The adapter and labels are created only on the first call; later calls, including those
        // from the filter's publishResults, only replace the data and redraw.
        if (adapter == null) {
            adapter = new CydwsDataAdapter(getContext());
            setAdapter(adapter);
            // This is the full label set; the fallback in getLabelArray removes only
            // LABEL_COMMON_PHONE and keeps the other labels in the same order.
            mLabels = new YPLabels[]{LABEL_COMMON_NAME, LABEL_COMMON_AD_POSITION, LABEL_COMMON_PHONE, LABEL_COMMON_OFFICE_PHONE};
            hasOfficePhoneItem = true;
        }
        adapter.setData(data);
        // notifyDataSetChanged rebinds every visible row, so a new mCurrentKey also changes the
        // highlighting on rows whose data stayed the same.
        adapter.notifyDataSetChanged();
    }

    @Override
    public YPLabels[] getLabelArray(UserInfo userInfo) {
        // isDonHu accounts get no labels at all; this check runs before the use-level test, so it
        // wins over both later branches.
        if(Share.getAccountManager().isDonHu()){
            return new YPLabels[0];
        }
        // When phoneNumPosted allows the mobile number, the parent's labels apply. Otherwise a
        // record gets only name, position and office phone.
        if (phoneNumPosted(userInfo.getUseLevel())) {
            return super.getLabelArray(userInfo);
        }
        return new YPLabels[]{LABEL_COMMON_NAME, LABEL_COMMON_AD_POSITION, LABEL_COMMON_OFFICE_PHONE};
    }

    public class CydwsDataAdapter extends YPBaseAdapter<CydwsDataAdapter.MyViewHolder> {

        private LayoutInflater inflater;

        public CydwsDataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call; Android runs performFiltering on a worker thread
            // and publishResults on the main thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {//定义过滤规则
                    List<UserInfo> list = new ArrayList<>();
                    // A null or blank query returns originData itself, not a copy, so the whole
                    // list comes back unchanged.
                    if (constraint == null || constraint.toString().trim().length() == 0) {
                        list = (List<UserInfo>) originData;
                    } else {
                        // Each test is a case-sensitive substring match on name or unit, so the
                        // query "ab" keeps a record with unit "xaby" even when its name has no
                        // "ab". An entry that is not a UserInfo leaves info null, fails both tests
                        // and is dropped.
                        for (Object user : originData) {
                            UserInfo info = null;
                            if(user instanceof UserInfo){
                                info = (UserInfo) user;
                            }
                            boolean satisfied = false;
                            if(null != info && null != info.getName() && info.getName().contains(constraint)){
                                satisfied = true;
                            }
                            if(null != info && null != info.getUnit() && info.getUnit().contains(constraint)){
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
                    // A null constraint, which performFiltering accepts, leaves no key.
                    mCurrentKey = constraint == null ? null : constraint.toString();
                    // The matches go back through updateData, which reuses the existing adapter
                    // rather than creating a new one.
                    updateData((List<?>) results.values);
                }
            };
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.layout_cydws_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Every entry of filterData must be a UserInfo, or this cast throws at bind time.
            UserInfo userInfo = (UserInfo) filterData.get(position);

            myHolder.depNameView.setText(getFilteredName(userInfo.getName(), mCurrentKey, sColorHighLight));

            String unit = userInfo.getUnit();

            // Both visibility branches are needed because a recycled holder keeps whatever
            // visibility its previous row left behind.
            if (Share.getAccountManager().isDonHu() || TextUtils.isEmpty(unit)) {
                myHolder.personNameView.setVisibility(View.GONE);
            } else {
                myHolder.personNameView.setVisibility(View.VISIBLE);
                myHolder.personNameView.setText(getFilteredName(unit, mCurrentKey, sColorHighLight));
            }

            // The phone icon is greyed out and made non-clickable when hasPhone is false; the
            // click listener attached below re-enables clicks, so the state is set again after it.
            if (!hasPhone(userInfo)) {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_disabled);
                myHolder.iconPhoneView.setClickable(false);
            } else {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_normal);
                myHolder.iconPhoneView.setClickable(true);
            }

            // The row and the icon both carry the bound record as their tag and share one
            // listener, so the record can be reached from whichever view was tapped.
            myHolder.itemView.setTag(userInfo);
            myHolder.iconPhoneView.setTag(userInfo);


            myHolder.itemView.setOnClickListener(sItemClickListener);
            myHolder.iconPhoneView.setOnClickListener(sItemClickListener);
            myHolder.iconPhoneView.setClickable(hasPhone(userInfo));

        }

        /**
         * Looks up the row's views once per inflated layout. depNameView receives the record's
         * name and personNameView its unit.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView depNameView, personNameView;
            ImageView iconPhoneView;

            public MyViewHolder(View itemView) {
                super(itemView);
                depNameView = itemView.findViewById(R.id.dep_view);
                personNameView = itemView.findViewById(R.id.name_view);
                iconPhoneView = itemView.findViewById(R.id.icon_phone_view);
            }
        }
    }



}
