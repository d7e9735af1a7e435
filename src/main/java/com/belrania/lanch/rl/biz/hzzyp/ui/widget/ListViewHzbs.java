/*
 * Shows a searchable list of UserInfo records with a name, an ad position and, when the record's
 * use level allows it, the owner's mobile number. updateData creates the adapter and five labels
 * on first use and then passes each list to it. The filter keeps records whose name or ad position
 * contains the query; it also keeps those whose owner phone matches, but only when phoneNumPosted
 * allows. It sends the matches back through updateData, with the query kept in mCurrentKey for
 * highlighting. getLabelArray drops the mobile label for records whose number is not posted.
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

import java.util.ArrayList;
import java.util.List;

import static com.belrania.lanch.rl.biz.hzzyp.util.YPLabels.*;
import static com.belrania.lanch.rl.biz.hzzyp.util.YPUtil.phoneNumPosted;

public class ListViewHzbs extends YPBaseListView {

    public ListViewHzbs(Context context) {
        super(context);
    }

    public ListViewHzbs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewHzbs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateData(List<?> data) {
        // Setup runs only once; every later call, including the one from publishResults, only
        // swaps the data and redraws.
        if (adapter == null) {
            adapter = new HzbsDataAdapter(getContext());
            setAdapter(adapter);
            // LABEL_COMMON_PHONE comes last here, and the fallback in getLabelArray is this same
            // list without that last entry.
            mLabels = new YPLabels[]{LABEL_HZB_POSITION, LABEL_COMMON_UNIT, LABEL_COMMON_AD_POSITION, LABEL_COMMON_OFFICE_PHONE, LABEL_COMMON_PHONE};
            hasOfficePhoneItem = true;
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public YPLabels[] getLabelArray(UserInfo userInfo) {
        // Only phoneNumPosted on the record's use level decides whether the mobile label is
        // included; this list has no account-type check.
        if (phoneNumPosted(userInfo.getUseLevel())) {
            return super.getLabelArray(userInfo);
        }
        return new YPLabels[]{LABEL_HZB_POSITION, LABEL_COMMON_UNIT, LABEL_COMMON_AD_POSITION, LABEL_COMMON_OFFICE_PHONE};
    }

    public class HzbsDataAdapter extends YPBaseAdapter<HzbsDataAdapter.MyViewHolder> {

        private LayoutInflater inflater;

        public HzbsDataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {//定义过滤规则
                    List<UserInfo> list = new ArrayList<>();
                    // A null or blank query hands back originData itself, so the full list is
                    // shown unchanged.
                    if (constraint == null || constraint.toString().trim().length() == 0) {
                        list = (List<UserInfo>) originData;
                    } else {
                        for (Object user : originData) {
                            UserInfo info = null;
                            if (user instanceof UserInfo) {
                                info = (UserInfo) user;
                            }

                            boolean satisfied = false;

                            // Any one of three case-sensitive substring tests keeps the record.
                            // The query "7" matches an owner phone "5570" only when phoneNumPosted
                            // is true, so a number that is not posted cannot be found by
                            // searching.
                            if (info != null && info.getName() != null && info.getName().contains(constraint)) {
                                satisfied = true;
                            }
                            if (phoneNumPosted(info.getUseLevel()) && info != null && info.getOwnerPhone() != null && info.getOwnerPhone().contains(constraint)) {
                                satisfied = true;
                            }
                            if (info != null && info.getAdPosition() != null && info.getAdPosition().contains(constraint)) {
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
                    // mCurrentKey is set before updateData so that the rebind it triggers already
                    // highlights the new query.
                    mCurrentKey = constraint == null ? null : constraint.toString();
                    updateData((List<?>) results.values);
                }
            };
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            View itemView = inflater.inflate(R.layout.layout_hzbs_item, parent, false);
            return new MyViewHolder(itemView);
        }


        /**
         * Returns null for an empty position; otherwise it returns the LABEL_HZB_POSITION text, a
         * dash and the position, so "A" becomes "label text-A".
         */
        private String getHzRoleName(String hzPosition) {
            if (TextUtils.isEmpty(hzPosition)) {
                return null;
            }
            return getResources().getString(LABEL_HZB_POSITION.getResId()) + "-" + hzPosition;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            UserInfo userInfo = (UserInfo) filterData.get(position);
            // getFilteredName marks the parts of the text that match mCurrentKey in
            // sColorHighLight.
            myHolder.depNameView.setText(getFilteredName(userInfo.getName(), mCurrentKey, sColorHighLight));


            String adPosition = userInfo.getAdPosition();
            // personNameView shows the ad position and is hidden when that is empty; both branches
            // are set because holders are recycled.
            if (TextUtils.isEmpty(adPosition)) {
                myHolder.personNameView.setVisibility(View.GONE);
            } else {
                myHolder.personNameView.setVisibility(View.VISIBLE);
                myHolder.personNameView.setText(getFilteredName(adPosition, mCurrentKey, sColorHighLight));
            }

            // The icon image and clickability follow hasPhone for this record.
            if (!hasPhone(userInfo)) {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_disabled);
                myHolder.iconPhoneView.setClickable(false);
            } else {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_normal);
                myHolder.iconPhoneView.setClickable(true);
            }

            // The number line follows the same phoneNumPosted rule as the filter, so a number is
            // shown only when it is also searchable. The line is hidden when the number is not
            // posted or is empty.
            if (phoneNumPosted(userInfo.getUseLevel())) {
                String ownerPhone = userInfo.getOwnerPhone();
                if (TextUtils.isEmpty(ownerPhone)) {
                    myHolder.phoneView.setVisibility(View.GONE);
                } else {
                    myHolder.phoneView.setVisibility(View.VISIBLE);
                    myHolder.phoneView.setText(getFilteredName(ownerPhone, mCurrentKey, sColorHighLight));
                }
            } else {
                myHolder.phoneView.setVisibility(View.GONE);
            }

            // Both views carry the bound record as their tag and share one listener, so the record
            // can be reached from either view.
            myHolder.itemView.setTag(userInfo);
            myHolder.iconPhoneView.setTag(userInfo);


            myHolder.itemView.setOnClickListener(sItemClickListener);
            myHolder.iconPhoneView.setOnClickListener(sItemClickListener);
            // setOnClickListener makes a view clickable again, so clickability is set once more
            // afterwards; without this the icon of a record with no phone would still react to
            // taps.
            myHolder.iconPhoneView.setClickable(hasPhone(userInfo));

        }


        /**
         * Holds the row's views. depNameView receives the name, personNameView the ad position and
         * phoneView the owner phone.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView depNameView, personNameView, phoneView;
            ImageView iconPhoneView;

            public MyViewHolder(View itemView) {
                super(itemView);
                depNameView = itemView.findViewById(R.id.dep_view);
                personNameView = itemView.findViewById(R.id.name_view);
                iconPhoneView = itemView.findViewById(R.id.icon_phone_view);
                phoneView = itemView.findViewById(R.id.phone_view);

            }
        }
    }



}
