/*
 * Shows a searchable list of UserInfo records with a name, a company line and, when the record's
 * use level allows it, the owner's mobile number. The company comes from the alias for isYnsT
 * accounts and from getS8 otherwise. Filtering and binding make the same choice, so the
 * highlighted text is the text that was matched. updateData builds the adapter and four labels on
 * first use, and the filter feeds its matches and the query back through updateData. For isDonHu
 * accounts, getLabelArray returns no labels and each row hides its company and number lines.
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

public class ListViewJdys extends YPBaseListView {


    public ListViewJdys(Context context) {
        super(context);
    }

    public ListViewJdys(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewJdys(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateData(List<?> data) {
        // Setup runs only on the first call; unlike two of the sibling lists, it leaves
        // hasOfficePhoneItem untouched.
        if (adapter == null) {
            adapter = new JdyDataAdapter(getContext());
            setAdapter(adapter);
            // This is the full label set; the fallback below is the same list without
            // LABEL_COMMON_PHONE.
            mLabels = new YPLabels[]{LABEL_JDY_UNIT, LABEL_JDY_JOB, LABEL_JDY_NOTE, LABEL_COMMON_PHONE};
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public YPLabels[] getLabelArray(UserInfo userInfo) {
        // isDonHu accounts get an empty array before the use level is even looked at.
        if (Share.getAccountManager().isDonHu()) {
            return new YPLabels[0];
        }

        // When phoneNumPosted allows the mobile number, the parent's labels are used; otherwise
        // unit, job and note remain.
        if (phoneNumPosted(userInfo.getUseLevel())) {
            return super.getLabelArray(userInfo);
        }
        return new YPLabels[]{LABEL_JDY_UNIT, LABEL_JDY_JOB, LABEL_JDY_NOTE};
    }


    public class JdyDataAdapter extends YPBaseAdapter<JdyDataAdapter.MyViewHolder> {

        private LayoutInflater inflater;

        public JdyDataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {//定义过滤规则
                    List<UserInfo> list = new ArrayList<>();

                    // A null or blank query returns originData itself, so the unfiltered list
                    // comes back.
                    if (constraint == null || constraint.toString().trim().length() == 0) {
                        list = (List<UserInfo>) originData;
                    } else {
                        for (Object user : originData) {
                            UserInfo info = null;
                            if (user instanceof UserInfo) {
                                info = (UserInfo) user;
                            }

                            boolean satisfied = false;
                            // A record is kept if any of three case-sensitive substring tests
                            // passes: name, owner phone (only when posted) or company.
                            if (info != null && info.getName() != null && info.getName().contains(constraint)) {
                                satisfied = true;
                            }
                            if (phoneNumPosted(info.getUseLevel()) && info != null && info.getOwnerPhone() != null && info.getOwnerPhone().contains(constraint)) {
                                satisfied = true;
                            }

                            // The account check runs once for each record and picks the same field
                            // that onBindViewHolder shows. With query "co", for example, an isYnsT
                            // account matches on the alias and any other account matches on getS8.
                            String company = Share.getAccountManager().isYnsT() ? info.getAlias() : info.getS8();
                            if (info != null && company != null && company.contains(constraint)) {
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
                    // The query is kept in mCurrentKey before the matches go back through
                    // updateData, so the rebind highlights it.
                    mCurrentKey = constraint == null ? null : constraint.toString();
                    updateData((List<?>) results.values);
                }
            };
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row; parent only supplies
            // the layout params.
            View itemView = inflater.inflate(R.layout.layout_jdys_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            UserInfo userInfo = (UserInfo) filterData.get(position);
            myHolder.depNameView.setText(getFilteredName(userInfo.getName(), mCurrentKey, sColorHighLight));


            // The same account rule as in the filter chooses the company text; the line is hidden
            // when that text is empty.
            String company = Share.getAccountManager().isYnsT() ? userInfo.getAlias() : userInfo.getS8();

            if (TextUtils.isEmpty(company)) {
                myHolder.personNameView.setVisibility(View.GONE);
            } else {
                myHolder.personNameView.setVisibility(View.VISIBLE);
                myHolder.personNameView.setText(getFilteredName(company, mCurrentKey, sColorHighLight));
            }

            // The number line is shown only when phoneNumPosted allows it and the number is
            // non-empty, matching what the filter can search.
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
            // The icon image and clickability follow hasPhone for this record.
            if (!hasPhone(userInfo)) {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_disabled);
                myHolder.iconPhoneView.setClickable(false);
            } else {
                myHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_normal);
                myHolder.iconPhoneView.setClickable(true);
            }

            myHolder.itemView.setTag(userInfo);
            myHolder.itemView.setOnClickListener(sItemClickListener);

            myHolder.iconPhoneView.setTag(userInfo);
            myHolder.iconPhoneView.setOnClickListener(sItemClickListener);
            // setOnClickListener turns clicks back on, so clickability is set again here to keep
            // the icon of a record without a phone inert.
            myHolder.iconPhoneView.setClickable(hasPhone(userInfo));

            // This runs last so it overrides the visibility set above; moved earlier, the company
            // and number branches would show both lines again.
            if (Share.getAccountManager().isDonHu()) {
                myHolder.personNameView.setVisibility(View.GONE);
                myHolder.phoneView.setVisibility(View.GONE);
            }
        }


        /**
         * Holds the row's views. depNameView receives the name, personNameView the company and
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
