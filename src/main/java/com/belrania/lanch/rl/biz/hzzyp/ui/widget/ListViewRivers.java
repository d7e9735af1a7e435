/*
 * Shows a searchable list of river reaches, each followed by the people assigned to it, and opens
 * either a deeper river level or a detail popup for a person. Both the first load and every search
 * result go through updateData, which hands the list to the inner adapter. The adapter's filter
 * builds a new list from originData and passes it back to updateData, and the search key is kept
 * in mCurrentKey so bound rows can highlight it. Clicking a person calls the server for extra
 * detail, fills it into the same UserInfo, then shows a popup whose fields depend on the person's
 * role and account type.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.biz.hzzyp.beans.HhmlAndHzInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.server.YpServer;
import com.belrania.lanch.rl.biz.hzzyp.ui.NextLevelActivity;
import com.belrania.lanch.rl.biz.hzzyp.util.YPLabels;
import com.belrania.lanch.rl.biz.hzzyp.util.YPUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewRivers extends YPBaseListView {

  private boolean isFirstLevel = true;

  public ListViewRivers(Context context) {
    super(context);
  }

  public ListViewRivers(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListViewRivers(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFirstLevel(boolean isFirstLevel) {
    this.isFirstLevel = isFirstLevel;
  }

  /**
   * The first call creates the adapter and the default label set together, so mLabels is non-null
   * whenever getLabelsByRole can run. Later calls only swap the rows. publishResults also calls
   * this, so a search result replaces the shown rows in the same way.
   */
  @Override
  public void updateData(List<?> data) {
    if (adapter == null) {
      adapter = new RiverPeopleDataAdapter(getContext());
      this.setAdapter(adapter);

      // Default popup fields for an ordinary person: phone, position, unit, rivers and superior
      // people. getLabelsByRole returns this array as is for roles it does not special-case.
      this.mLabels = new YPLabels[] {
        YPLabels.LABEL_COMMON_PHONE,
        YPLabels.LABEL_COMMON_AD_POSITION,
        YPLabels.LABEL_COMMON_UNIT,
        YPLabels.LABEL_HH_RIVERS,
        YPLabels.LABEL_HH_SUPER_HZS
      };
    }
    adapter.setData(data);
    adapter.notifyDataSetChanged();
  }


  /**
   * One flat list mixes two row kinds. A river row has a null userInfo and is followed by the
   * person rows that belong to it, until the next river row. Binding, filtering and clicks all
   * rely on that grouping order.
   */
  public class RiverPeopleDataAdapter extends YPBaseAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;

    private static final int TYPE_RIVER = 0;
    private static final int TYPE_USER = 1;

    /**
     * Reads filterData, the currently shown list, so the row kind always matches what
     * onBindViewHolder will cast.
     */
    @Override
    public int getItemViewType(int position) {
      RiverPeopleAdaptedItem item = (RiverPeopleAdaptedItem) filterData.get(position);
      if (item.getUserInfo() == null) {
        return TYPE_RIVER;
      }
      return TYPE_USER;
    }

    public RiverPeopleDataAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    /**
     * The view type from getItemViewType picks the layout, so each holder cast in the render
     * methods matches its row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == TYPE_RIVER) {
        View v = inflater.inflate(R.layout.layout_river_info_item, parent, false);
        return new RiverViewHolder(v);
      }
      View v = inflater.inflate(R.layout.layout_list_user_item, parent, false);
      return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      RiverPeopleAdaptedItem item = (RiverPeopleAdaptedItem) filterData.get(position);
      final UserInfo userInfo = item.getUserInfo();
      if (userInfo == null) {
        renderRiverItem(holder, item);
      } else {
        renderPersonItem(holder, userInfo);
      }
    }

    /**
     * Each visibility is set in both branches because holders are recycled, and a view hidden for
     * one person must be shown again for the next.
     */
    private void renderPersonItem(RecyclerView.ViewHolder holder, UserInfo userInfo) {
      UserViewHolder userViewHolder = ((UserViewHolder) holder);
      userViewHolder.nameView.setText(getFilteredName(userInfo.getName(), mCurrentKey, sColorHighLight));
      String roleText = userInfo.getHzPosition();
      if (TextUtils.isEmpty(roleText)) {
        userViewHolder.roleView.setVisibility(View.GONE);
      } else {
        userViewHolder.roleView.setVisibility(View.VISIBLE);
        userViewHolder.roleView.setText(roleText);
      }
      String adcdName = userInfo.getAdcdName();
      String unitText = userInfo.getUnit();
      if (TextUtils.isEmpty(adcdName)) {
        userViewHolder.adcdView.setVisibility(View.GONE);
      } else {
        userViewHolder.adcdView.setVisibility(View.VISIBLE);
        userViewHolder.adcdView.setText(adcdName);
      }
      // With no unit, the area name is hidden too, even if it is present, so the area never shows
      // alone.
      if (TextUtils.isEmpty(unitText)) {
        userViewHolder.positionView.setVisibility(View.GONE);
        userViewHolder.adcdView.setVisibility(View.GONE);
      } else {
        // When both values exist they read as one text across two views. For example, area "East
        // County" and unit "Water Bureau" show "East County" then "-Water Bureau". Only the unit
        // part is highlighted.
        if (!TextUtils.isEmpty(adcdName)) {
          userViewHolder.adcdView.setVisibility(View.VISIBLE);
          unitText = "-" + unitText;
        }
        userViewHolder.positionView.setVisibility(View.VISIBLE);
        userViewHolder.positionView.setText(getFilteredName(unitText, mCurrentKey, sColorHighLight));
      }
      if (!ListViewRivers.this.hasPhone(userInfo)) {
        userViewHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_disabled);
        userViewHolder.iconPhoneView.setClickable(false);
      } else {
        userViewHolder.iconPhoneView.setImageResource(R.mipmap.icon_hzz_yp_phone_normal);
        userViewHolder.iconPhoneView.setClickable(true);
      }

      // The UserInfo tag is how onClick and the shared click listener find the person behind a
      // tapped view.
      userViewHolder.itemView.setTag(userInfo);
      userViewHolder.iconPhoneView.setTag(userInfo);
      userViewHolder.itemView.setOnClickListener(this);
      userViewHolder.iconPhoneView.setOnClickListener(ListViewRivers.this.sItemClickListener);
      // Clickable is set again here because setting a click listener on an Android view also makes
      // it clickable, which would undo the disabled state set above for a person with no phone.
      userViewHolder.iconPhoneView.setClickable(ListViewRivers.this.hasPhone(userInfo));
    }

    /**
     * The basin label is always hidden. The river name gets highlighting and the shared click
     * listener.
     */
    private void renderRiverItem(final RecyclerView.ViewHolder holder, final RiverPeopleAdaptedItem item) {
      RiverViewHolder riverViewHolder = ((RiverViewHolder) holder);
      riverViewHolder.basinNameView.setVisibility(View.GONE);
      riverViewHolder.riverNameView.setText(getFilteredName(item.getRiverInfo().getName(), mCurrentKey, sColorHighLight));
      riverViewHolder.riverNameView.setOnClickListener(ListViewRivers.this.sItemClickListener);
      // Only rivers with a deeper level get the tag and the click that opens the next page.
      // onClick reads this tag as a RiverLake.
      if (item.isHasNextLevelData()) {
        riverViewHolder.itemView.setTag(item.getRiverInfo());
        riverViewHolder.itemView.setOnClickListener(this);
        riverViewHolder.selectorView.setVisibility(View.VISIBLE);
      } else {
        // The listener is cleared because a recycled holder may still carry the listener from an
        // earlier river that had a next level.
        riverViewHolder.itemView.setOnClickListener(null);
        riverViewHolder.selectorView.setVisibility(View.GONE);
      }
      // The next-level label is hidden for one account type and shown with its fixed text for all
      // others.
      if (Share.getAccountManager().isDonHu()) {
        riverViewHolder.selectorLabelView.setVisibility(View.GONE);
      } else {
        riverViewHolder.selectorLabelView.setVisibility(View.VISIBLE);
        riverViewHolder.selectorLabelView.setText("下级河长");
      }
    }

    /**
     * A fresh Filter is built on each call. Its matching uses contains, so matches are
     * case-sensitive substring matches on the raw constraint.
     */
    @Override
    public Filter getFilter() {
      return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
          List<RiverPeopleAdaptedItem> filteredList = new ArrayList<>();
          // A blank or whitespace-only key restores the whole list. It uses the originData list
          // itself, not a copy.
          if (constraint == null || constraint.toString().trim().length() == 0) {
            filteredList = (List<RiverPeopleAdaptedItem>) originData;
          } else {
            int size = originData.size();

            // First pass: a river whose name matches brings its whole group, meaning the river row
            // plus every person row after it up to the next river.
            for (int i = 0; i < size; i++) {
              RiverPeopleAdaptedItem item = (RiverPeopleAdaptedItem) originData.get(i);
              RiverLake riverInfo = item.getRiverInfo();
              if (item.getUserInfo() == null && riverInfo.getName() != null &&
                riverInfo.getName().contains(constraint)) {
                // 匹配到河段
                int j;
                // The loop stops at the next river row, or at size when this is the last group. So
                // j is one past this group's last person.
                for (j = i+1; j < size; j++) {
                  RiverPeopleAdaptedItem nextItem = (RiverPeopleAdaptedItem) originData.get(j);
                  if (nextItem.getUserInfo() == null && nextItem.getRiverInfo() != null) {
                    // 下一个河段开始，退出循环
                    break;
                  }
                }

                if (j > i && i >= 0) {
                  // For example, with rows [R1, U1, U2, R2, U3] and a match on R1, i=0 and j=3, so
                  // R1, U1 and U2 are added.
                  filteredList.addAll((List<RiverPeopleAdaptedItem>) originData.subList(i, j));
                }
              }
            }
            // Second pass: rIdx tracks the most recent river row, so a matching person can bring
            // its own river along as a header.
            int rIdx =  -1;
            for (int i=0; i<size; i++){

              RiverPeopleAdaptedItem item = (RiverPeopleAdaptedItem) originData.get(i);
              UserInfo userInfo = item.getUserInfo();
              if (userInfo == null) {
                rIdx = i;
              } else {
                String name = userInfo.getName();
                String unit = userInfo.getUnit();
                if ((name != null && name.contains(constraint)) || (unit != null && unit.contains(constraint))) {
                  // The check skips people already added by a river match. The item class does not
                  // override equals, so contains compares by identity.
                  if (!filteredList.contains(item)) {
                    // 匹配到河长(人),尝试添加当前河长的河流数据
                    RiverPeopleAdaptedItem riverItem = (RiverPeopleAdaptedItem) originData.get(rIdx);
                    if (!filteredList.contains(riverItem)) {
                      filteredList.add(riverItem);
                    }
                    filteredList.add(item);
                  }
                }
              }
            }

          }

          // Rows from river matches come first, and rows from person matches are added after them.
          // The result can therefore differ from the order in originData.
          FilterResults filterResults = new FilterResults();
          filterResults.values = filteredList;
          return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
          // Storing the key before updateData lets the rebind highlight the matched text. A null
          // constraint clears the highlight.
          mCurrentKey = constraint == null ? null : constraint.toString();
          List<RiverPeopleAdaptedItem> filterList = (List<RiverPeopleAdaptedItem>) results.values;
          ListViewRivers.this.updateData(filterList);
        }
      };
    }


    /**
     * Each tap is routed by the clicked view's id: the river row root opens the next level, and
     * the person row root loads details.
     */
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.item_river_root) {
        // 河长 下级河流
        RiverLake riverItem = (RiverLake) v.getTag();
        String title = null;
        // The title is passed on from the hosting Activity's intent only when the context is an
        // Activity. Otherwise null is sent.
        if (ListViewRivers.this.getContext() instanceof Activity) {
          title = ((Activity) ListViewRivers.this.getContext()).getIntent().getStringExtra("KEY_TITLE");
        }
        NextLevelActivity.showNextPage(v.getContext(), riverItem, title, false);
      }
      if (v.getId() == R.id.item_root) {
        // 查看河长 信息
        UserInfo userItem = ((UserInfo) v.getTag());

        // The server asks for detail by project id and the person's river id, sent as "groupid".
        YpServer ypServer = HttpRetrofit.create(Share.getAccountManager().getApiHost(), YpServer.class);
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("groupid", userItem.getRiverId());
        BizLogger.debug("ListViewRivers", " loadHhmlHzDetailInfo params " + params);
        CustomProgressDialog progressDialog = new CustomProgressDialog(v.getContext());
        progressDialog.showDialog(false);
        // A progress dialog is shown first. It is dismissed on both success and error, so it does
        // not stay on screen after the request ends.
        ypServer.loadHhmlHzDetailInfo(params).compose(RxSchedulers.main())
                .subscribe(new BaseObserver<HhmlAndHzInfo>() {
          @Override
          public void onNext(HhmlAndHzInfo hhmlAndHzInfo) {
            BizLogger.debug("ListViewRivers", "hhmlAndHzInfo " + new Gson().toJson(hhmlAndHzInfo));
            super.onNext(hhmlAndHzInfo);
            progressDialog.dismissDialog();
            // The popup is shown 100 ms later through the clicked view's message queue, after the
            // dialog has been dismissed.
            v.postDelayed(new Runnable() {
              @Override
              public void run() {
                // A null response still shows the popup, with only the fields the UserInfo already
                // had.
                if (hhmlAndHzInfo != null) {
                  HhmlAndHzInfo.fillExtraInfo(userItem, hhmlAndHzInfo.getData());
                }
                // The popup needs an Activity, so the clicked view's context is cast to one.
                final UserInfoPopWindow helper = new UserInfoPopWindow((Activity) v.getContext());
                helper.setUserItem(getLabelsByRole(userItem), userItem);
                helper.show(v);
              }
            }, 100);
          }

          // On error the dialog is dismissed and the failure is logged. No popup is shown.
          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            BizLogger.error("ListViewRivers", "loadHhmlHzDetailInfo error ", throwable);
            progressDialog.dismissDialog();
          }
        });


      }
    }
    /**
     * Picks which fields the popup shows. For one account type, the phone field appears only when
     * YPUtil.phoneNumPosted(useLevel) is true. For example, a ROLE_LLY person there without a
     * posted number gets just position and unit. Other accounts always include the phone for the
     * two special roles.
     */
    private YPLabels[] getLabelsByRole(UserInfo userItem) {
      String roleCode = userItem.getRoleCode();
      if (Share.getAccountManager().isYnsT()) {
        int useLevel = userItem.getUseLevel();
        if ("ROLE_DCZ".equals(roleCode)) {
          if (YPUtil.phoneNumPosted(useLevel)) {
            return new YPLabels[]{
                    YPLabels.LABEL_COMMON_PHONE,
                    YPLabels.LABEL_COMMON_AD_POSITION,
                    YPLabels.LABEL_COMMON_UNIT,
                    YPLabels.LABEL_HH_DC_AREA
            };
          }
          return new YPLabels[]{
                  YPLabels.LABEL_COMMON_AD_POSITION,
                  YPLabels.LABEL_COMMON_UNIT,
                  YPLabels.LABEL_HH_DC_AREA
          };

        }
        // ROLE_LLY gets phone, position and unit, or just position and unit when the number is not
        // posted. Other roles fall through to the check below.
        if (YPUtil.phoneNumPosted(useLevel)) {
          if ("ROLE_LLY".equals(roleCode)) {
            return new YPLabels[]{
                    YPLabels.LABEL_COMMON_PHONE,
                    YPLabels.LABEL_COMMON_AD_POSITION,
                    YPLabels.LABEL_COMMON_UNIT
            };
          }
        } else {
          if ("ROLE_LLY".equals(roleCode)) {
            return new YPLabels[]{
                    YPLabels.LABEL_COMMON_AD_POSITION,
                    YPLabels.LABEL_COMMON_UNIT
            };
          }
        }
        // Other roles get the default set, or the default set without the phone field when the
        // number is not posted.
        if (YPUtil.phoneNumPosted(useLevel)) {
          return ListViewRivers.this.mLabels;
        }
        return new YPLabels[]{
                YPLabels.LABEL_COMMON_AD_POSITION,
                YPLabels.LABEL_COMMON_UNIT,
                YPLabels.LABEL_HH_RIVERS,
                YPLabels.LABEL_HH_SUPER_HZS
        };
      }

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
      return ListViewRivers.this.mLabels;
    }
  }

  /**
   * Holds the views of a river row. The fields are read directly by renderRiverItem.
   */
  public static class RiverViewHolder extends RecyclerView.ViewHolder {
    TextView basinNameView;
    TextView riverNameView;
    View selectorView;
    TextView selectorLabelView;
    public RiverViewHolder(View itemView) {
      super(itemView);
      basinNameView = itemView.findViewById(R.id.basin_name);
      riverNameView = itemView.findViewById(R.id.river_name);
      selectorView = itemView.findViewById(R.id.selector_next_level);
      selectorLabelView = itemView.findViewById(R.id.selector_more_label);
    }
  }

  public static class UserViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView positionView;
    ImageView iconPhoneView;

    TextView roleView;

    TextView adcdView;
    public UserViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name_view);
      positionView = itemView.findViewById(R.id.hz_position_view);
      iconPhoneView = itemView.findViewById(R.id.icon_phone_view);

      roleView = itemView.findViewById(R.id.user_role_view);
      adcdView = itemView.findViewById(R.id.adcd_name_view);

      // This is only the starting state. renderPersonItem sets the role view's visibility again on
      // every bind.
      roleView.setVisibility(View.VISIBLE);

    }
  }


  /**
   * One row of the list. A null userInfo marks a river header row, and a non-null one marks a
   * person under the river header before it. The next-level flag decides whether the river row can
   * open a deeper page.
   */
  public static class RiverPeopleAdaptedItem {

    private RiverLake riverInfo;

    private RiverLake basinInfo;

    /**
     * 是否有下一级数据
     */
    private boolean hasNextLevelData;

    private List<UserInfo> children;

    /**
     * if null, this item is river item
     */
    private UserInfo userInfo;

    public boolean isHasNextLevelData() {
      return hasNextLevelData;
    }

    public void setHasNextLevelData(boolean hasNextLevelData) {
      this.hasNextLevelData = hasNextLevelData;
    }

    public RiverLake getRiverInfo() {
      return riverInfo;
    }

    public void setRiverInfo(RiverLake riverInfo) {
      this.riverInfo = riverInfo;
    }

    public RiverLake getBasinInfo() {
      return basinInfo;
    }

    public void setBasinInfo(RiverLake basinInfo) {
      this.basinInfo = basinInfo;
    }

    public UserInfo getUserInfo() {
      return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
    }

    public List<UserInfo> getChildren() {
      return children;
    }

    public void setChildren(List<UserInfo> children) {
      this.children = children;
    }
  }


}
