/*
 * Renders a tree of river or lake entries as nested RecyclerViews. Each row shows its name, an
 * inner PersonAdapter list of its people, and, while the depth is below MAX_LEVEL, another
 * instance of this adapter one level deeper for its children. setData drops entries that have
 * neither people nor children. At the deepest level it also copies each entry's has-next flag into
 * the leaf flag that shows a next-level button. Tapping that button opens NextLevelActivity with
 * the KEY_TITLE extra from the host activity's intent. Tapping a person opens a popup whose fields
 * depend on the person's role.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.hzzyp.beans.HhmlAndHzInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.RiverPeopleData;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.ui.NextLevelActivity;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.UserInfoPopWindow;
import com.belrania.lanch.rl.biz.hzzyp.util.YPLabels;
import com.belrania.lanch.rl.biz.hzzyp.util.YPUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import java.util.ArrayList;
import java.util.List;

public class ListRiversWithChildAdapter extends RecyclerView.Adapter<ListRiversWithChildAdapter.RootVH> implements View.OnClickListener {

    /**
     * Filtered entries for this depth; null until setData runs, which getItemCount reports as zero
     * rows.
     */
    private List<RiverPeopleData.DataBean> data;
    /**
     * Depth of this adapter: zero for the root the fragment creates, one more for each nested
     * child adapter.
     */
    private int level;
    private int type;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Deepest level that still nests children. It is static, so every adapter shares it, and the
     * latest constructor with type 3 or 4 sets it; any other type leaves the earlier value, which
     * starts at zero.
     */
    public static int MAX_LEVEL;

    /**
     * Each construction rewrites the shared MAX_LEVEL from the type. Type 4 gives 2, so a root at
     * level 0 nests adapters at levels 1 and 2; type 3 gives 1, which allows only one nested
     * level.
     */
    public ListRiversWithChildAdapter(Context context, int parentLevel, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.level = parentLevel;
        this.type = type;

        if (isLake()) {
            MAX_LEVEL = 2;
        }
        if (isRiver()) {
            MAX_LEVEL = 1;
        }
    }

    /**
     * Replaces the rows and returns true when none survive pruning. The list must not be null,
     * since it is iterated directly. Each entry is added and then removed again when both its
     * person and child lists are empty, so the kept entries keep their order. Example: A with two
     * people and B with neither yields one row, A, and returns false.
     */
    public boolean setData(List<RiverPeopleData.DataBean> data) {
        List<RiverPeopleData.DataBean> copy = new ArrayList<>();
        for (RiverPeopleData.DataBean datum : data) {
            copy.add(datum);

            // The leaf flag is written only at the deepest level, and this mutates the caller's
            // objects, including entries about to be pruned. Above that depth, children are nested
            // instead and the flag keeps its prior value.
            if (level == MAX_LEVEL) {
                datum.setLeafHH(datum.isHasNextData());
            }

            if (ArrayUtil.isListEmpty(datum.getPersons()) && ArrayUtil.isListEmpty(datum.getChildren())) {
                copy.remove(datum);
            }
        }
        this.data = copy;
        notifyDataSetChanged();
        return copy.isEmpty();
    }

    //类型4为湖
    private boolean isLake() {
        return type == 4;
    }

    //类型3为河
    private boolean isRiver() {
        return type == 3;
    }

    @Override
    public RootVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RootVH(inflater.inflate(R.layout.layout_river_info_item_with_sublevels, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RootVH holder, int position) {
        // Rows are recycled, so each visibility below is set on both branches to clear state left
        // by a previous entry.
        RiverPeopleData.DataBean dataBean = data.get(position);
        holder.tVRiverName.setText(dataBean.getName());
        //如果本级有下级河湖，则显示
        if (dataBean.isLeafHH()) {
            // The entry rides on the button's tag so the single shared onClick can tell which row
            // was tapped.
            holder.showNextLevel.setTag(dataBean);
            holder.showNextLevel.setOnClickListener(this);
            holder.showNextLevel.setVisibility(View.VISIBLE);
        } else {
            holder.showNextLevel.setVisibility(View.GONE);
        }

        List<UserInfo> persons = dataBean.getPersons();
        if (ArrayUtil.isListEmpty(persons)) {
            holder.personsListView.setVisibility(View.GONE);
        } else {
            holder.personsListView.setVisibility(View.VISIBLE);
            // A fresh PersonAdapter is made on every bind; the layout manager was attached once in
            // RootVH.
            PersonAdapter personAdapter = new PersonAdapter(persons);
            holder.personsListView.setAdapter(personAdapter);
            personAdapter.notifyDataSetChanged();
        }

        // At or past MAX_LEVEL, no child adapter is made and the child list's visibility is not
        // touched here.
        if (level < MAX_LEVEL) {
            List<RiverPeopleData.DataBean> children = dataBean.getChildren();
            if (ArrayUtil.isListEmpty(children)) {
                holder.subRiverListView.setVisibility(View.GONE);
            } else {
                holder.subRiverListView.setVisibility(View.VISIBLE);
                // Child adapter one level deeper with the same type, so its constructor writes the
                // same MAX_LEVEL again. setData runs after setAdapter, so its notifyDataSetChanged
                // refreshes the attached list.
                ListRiversWithChildAdapter adapter = new ListRiversWithChildAdapter(context, level + 1, type);
                holder.subRiverListView.setAdapter(adapter);
                adapter.setData(children);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selector_next_level) {
            RiverPeopleData.DataBean riverItem = (RiverPeopleData.DataBean) v.getTag();
            RiverLake river = new RiverLake();
            river.setName(riverItem.getName());
            // The numeric group ID becomes the string id of the RiverLake handed to the next page.
            river.setId(String.valueOf(riverItem.getGroupID()));
            river.setType(type);

            String title = null;
            // The title is the KEY_TITLE extra that DirByRiverFragment writes into the activity
            // intent before loading; with a non-Activity context it stays null.
            if (context instanceof Activity) {
                title = ((Activity) context).getIntent().getStringExtra("KEY_TITLE");
            }
            NextLevelActivity.showNextPage(v.getContext(), river, title, true);
        }
    }

    /**
     * Looks up its views once and gives both inner lists a LinearLayoutManager, so binding only
     * swaps adapters.
     */
    class RootVH extends RecyclerView.ViewHolder {

        View showNextLevel;
        TextView nextLevelView;
        TextView tVRiverName;
        RecyclerView personsListView;
        RecyclerView subRiverListView;

        public RootVH(@NonNull View itemView) {
            super(itemView);
            showNextLevel = itemView.findViewById(R.id.selector_next_level);
            nextLevelView = itemView.findViewById(R.id.selector_more_label);
            // The label depends on the account kind when the holder is created, not on the entry's
            // type.
            String label = Share.getAccountManager().isDonHu() ? "下级湖长" : "下级河长";
            nextLevelView.setText(label);
            tVRiverName = itemView.findViewById(R.id.river_name);
            personsListView = itemView.findViewById(R.id.persons_list_view);
            personsListView.setLayoutManager(new LinearLayoutManager(context));
            subRiverListView = itemView.findViewById(R.id.sub_rivers_list_view);
            subRiverListView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.UserViewHolder> implements View.OnClickListener {

        private List<UserInfo> persons;

        /**
         * Default fields: region position, chief position, phone and unit. getLabelsByRole returns
         * this same array instance in its fallback cases.
         */
        private YPLabels[] mLabels = {
                YPLabels.LABEL_COMMON_AD_POSITION,
                YPLabels.LABEL_COMMON_HZ_POSITION,
                YPLabels.LABEL_COMMON_PHONE,
                YPLabels.LABEL_COMMON_UNIT
        };

        public PersonAdapter(List<UserInfo> persons) {
            this.persons = persons;
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(inflater.inflate(R.layout.layout_list_user_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            UserInfo userInfo = persons.get(position);

            holder.nameView.setText(userInfo.getName());

            String hzPosition = userInfo.getHzPosition();
            if (TextUtils.isEmpty(hzPosition)) {
                holder.roleView.setVisibility(View.GONE);
            } else {
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setText(hzPosition);
            }

            String adcdName = userInfo.getAdcdName();
            String unit = userInfo.getUnit();

            if (TextUtils.isEmpty(adcdName)) {
                holder.adcdView.setVisibility(View.GONE);
            } else {
                holder.adcdView.setVisibility(View.VISIBLE);
                holder.adcdView.setText(adcdName);
            }

            // Unit and region are shown as a pair: with no unit, both views are hidden even when a
            // region name exists. With both present, the unit gains a leading dash, so region X
            // and unit Y read as X then -Y. With only a unit, Y shows without the dash.
            if (TextUtils.isEmpty(unit)) {
                holder.positionView.setVisibility(View.GONE);
                holder.adcdView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(adcdName)) {
                    holder.adcdView.setVisibility(View.VISIBLE);
                    unit = "-" + unit;
                }
                holder.positionView.setVisibility(View.VISIBLE);
                holder.positionView.setText(unit);
            }

            holder.itemView.setTag(userInfo);

            // The phone icon is hidden on every row.
            holder.iconPhoneView.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return persons == null ? 0 : persons.size();
        }


        /**
         * Picks the popup fields from the role code. For isYnsT accounts, the choice also depends
         * on whether YPUtil.phoneNumPosted accepts the user's level, and every path returns inside
         * that first branch. The final fallback is therefore reached only by other accounts with
         * roles other than ROLE_DCZ and ROLE_LLY. Example: an isYnsT ROLE_DCZ user whose level
         * fails the check gets region position, unit and area, without phone.
         */
        private YPLabels[] getLabelsByRole(UserInfo userInfo) {
            String roleCode = userInfo.getRoleCode();
            if (Share.getAccountManager().isYnsT()) {
                int level = userInfo.getUseLevel();
                if ("ROLE_DCZ".equals(roleCode)) {
                    if (YPUtil.phoneNumPosted(level)) {
                        return new YPLabels[]{
                                YPLabels.LABEL_COMMON_PHONE,
                                YPLabels.LABEL_COMMON_AD_POSITION,
                                YPLabels.LABEL_COMMON_UNIT,
                                YPLabels.LABEL_HH_DC_AREA
                        };
                    } else {
                        return new YPLabels[]{
                                YPLabels.LABEL_COMMON_AD_POSITION,
                                YPLabels.LABEL_COMMON_UNIT,
                                YPLabels.LABEL_HH_DC_AREA
                        };
                    }
                } else {
                    // ROLE_LLY returns early here; any other role falls through to the phone-check
                    // pair below.
                    if (YPUtil.phoneNumPosted(level)) {
                        if ("ROLE_LLY".equals(roleCode)) {
                            return new YPLabels[]{
                                    YPLabels.LABEL_COMMON_PHONE,
                                    YPLabels.LABEL_COMMON_AD_POSITION,
                                    YPLabels.LABEL_COMMON_UNIT,

                            };
                        }
                    } else {
                        if ("ROLE_LLY".equals(roleCode)) {
                            return new YPLabels[]{
                                    YPLabels.LABEL_COMMON_AD_POSITION,
                                    YPLabels.LABEL_COMMON_UNIT,
                            };
                        }
                    }

                    if (YPUtil.phoneNumPosted(level)) {
                        return mLabels;
                    } else {
                        return new YPLabels[]{
                                YPLabels.LABEL_COMMON_AD_POSITION,
                                YPLabels.LABEL_COMMON_UNIT,
                                YPLabels.LABEL_HH_RIVERS,
                                YPLabels.LABEL_HH_SUPER_HZS
                        };
                    }
                }
            } else {
                // For accounts that are not isYnsT, the level is ignored and both special roles
                // always include the phone field.
                if ("ROLE_DCZ".equals(roleCode)) {
                    return new YPLabels[]{
                            YPLabels.LABEL_COMMON_PHONE,
                            YPLabels.LABEL_COMMON_AD_POSITION,
                            YPLabels.LABEL_COMMON_UNIT,
                            YPLabels.LABEL_HH_DC_AREA
                    };
                }
                if ("ROLE_LLY".equals(roleCode)) {
                    return new YPLabels[]{
                            YPLabels.LABEL_COMMON_PHONE,
                            YPLabels.LABEL_COMMON_AD_POSITION,
                            YPLabels.LABEL_COMMON_UNIT,
                    };
                }
            }

            return mLabels;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) tag;
                // Extra details are merged into the user before the popup reads it.
                HhmlAndHzInfo.fillExtraInfo(userInfo, userInfo.getDetail());
                // The view's context is cast to Activity, so these rows must be inflated from an
                // Activity context, which the outer adapter's context provides.
                UserInfoPopWindow userInfoPopWindow = new UserInfoPopWindow((Activity) v.getContext());
                userInfoPopWindow.setUserItem(getLabelsByRole(userInfo), userInfo);
                userInfoPopWindow.show(v);
            }
        }

        class UserViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView positionView; //职位
            ImageView iconPhoneView; //电话icon
            TextView roleView; //角色
            TextView adcdView;

            public UserViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_view);
                positionView = itemView.findViewById(R.id.hz_position_view);
                iconPhoneView = itemView.findViewById(R.id.icon_phone_view);
                roleView = itemView.findViewById(R.id.user_role_view);
                adcdView = itemView.findViewById(R.id.adcd_name_view);
                roleView.setVisibility(View.VISIBLE);
            }
        }
    }

}
