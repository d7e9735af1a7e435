/*
 * Shows a flat list of region and river rows as an indented tree in a RecyclerView. Each item's
 * getType() is both the view type and a code: the tens digit is the tree level (1 to 5) and the
 * units digit is 0 for a river row or 1 for a region row. onCreateViewHolder picks a layout from
 * that code, and onBindViewHolder fills in names, marks the search term in red and shows or hides
 * connector lines by walking up the parent regions and checking isLast. Taps go back to the
 * OnItemClickListener, and dataChanged re-renders every row with a new search term.
 */
package com.belrania.lanch.rl.river.leader.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.river.R;
import com.belrania.lanch.rl.river.leader.mode.IRegionLeaderType;
import com.belrania.lanch.rl.river.leader.mode.RlRcLeader;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiver;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiverRegion;

import java.util.List;

public class RegionRiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Kept by reference and read by position on every count, type, bind and click, so any change the
   * caller makes to this list must be followed by a notify call.
   */
  private List<IRegionLeaderType> contents;
  private Context context;
  private LayoutInflater inflater;
  private OnItemClickListener listener;
  /**
   * Term to highlight in river, leader name and position text; null is treated as an empty string
   * when binding.
   */
  private String searchContent;
  /**
   * Only stores the term and rebinds all rows; contents is not filtered, so every row stays in the
   * list and only the red highlight changes.
   */
  public void dataChanged(String searchContent){
    this.searchContent = searchContent;
    notifyDataSetChanged();

  }

  public RegionRiverAdapter(Context context, List<IRegionLeaderType> contents,
    OnItemClickListener listener) {
    this.context = context;
    this.contents = contents;
    this.listener = listener;

    // Built once from the context and reused for every row inflated in onCreateViewHolder.
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    // tens digit is the level, units digit: 0 = river, 1 = region
    switch (viewType) {
      case 10:
        view = inflater.inflate(R.layout.layout_m_river_lake_0, parent, false);
        return new RiverViewHolder(view);
      case 11:
        view = inflater.inflate(R.layout.layout_m_river_regon_0, parent, false);
        return new RegionViewHolder(view);

      case 20:
        view = inflater.inflate(R.layout.layout_m_river_lake_1, parent, false);
        return new RiverViewHolder(view);
      case 21:
        view = inflater.inflate(R.layout.layout_m_river_regon_1, parent, false);
        return new RegionViewHolder(view);

      case 30:
        view = inflater.inflate(R.layout.layout_m_river_lake_2, parent, false);
        return new RiverViewHolder(view);
      case 31:
        view = inflater.inflate(R.layout.layout_m_river_regon_2, parent, false);
        return new RegionViewHolder(view);

      case 40:
        view = inflater.inflate(R.layout.layout_m_river_lake_3, parent, false);
        return new RiverViewHolder(view);
      case 41:
        view = inflater.inflate(R.layout.layout_m_river_regon_3, parent, false);
        return new RegionViewHolder(view);

      case 50:
        view = inflater.inflate(R.layout.layout_m_river_lake_4, parent, false);
        return new RiverViewHolder(view);
      case 51:
        view = inflater.inflate(R.layout.layout_m_river_regon_4, parent, false);
        return new RegionViewHolder(view);
    }

    // Any code not listed above, such as a negative type or 25, gets the fallback layout in a
    // RiverViewHolder; onBindViewHolder returns early for these or matches neither flag, so such
    // rows are never filled in.
    view = inflater.inflate(R.layout.layout_m_river_other, parent, false);
    return new RiverViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Decodes the item's type code; for example 31 gives level 3 and flag 1, a region row, and 20
    // gives level 2 and flag 0, a river row.
    IRegionLeaderType data = contents.get(position);
    if(data.getType() < 0){
      return;
    }
    int type = data.getType() / 10;
    // Types 0 to 9 and 60 and above fall outside levels 1 to 5 and are left unbound.
    if (type < 1 || type > 5) {
      return;
    }
    int flag = data.getType() % 10;
    if (flag == 0) {
      // 有关列表一般信息
      RiverViewHolder riverHolder = (RiverViewHolder) holder;
      RlRcRiver river = (RlRcRiver) data;
      if (type > 5) {
        return;
      }
      // With an empty key, String.replace inserts an empty red font tag before and after every
      // character, which renders as the plain name.
      String key = searchContent;
      if(key ==null){
        key = "";
      }
      //包着颜色
      String s = "<font color='#FF0000'>"+ key+"</font>";
      riverHolder.tvRiver.setText(Html.fromHtml(river.getRiverName().replace(key,s) ));
      // Only the first leader in the list is shown; a river with no leaders hides the whole leader
      // block.
      if (river.getLeaders().size() > 0) {
        riverHolder.lvHz.setVisibility(View.VISIBLE);
        RlRcLeader firstLeader = river.getLeaders().get(0);
        // Both branches set the selected state because holders are recycled, and a row for another
        // role code must not keep the state from an earlier ROLE_HZ row.
        if(TextUtils.equals(firstLeader.getRoleCode(),"ROLE_HZ")){
          riverHolder.tvRole.setSelected(true);
        }else{
          riverHolder.tvRole.setSelected(false);
        }

        riverHolder.tvName.setText(Html.fromHtml(firstLeader.getName().replace(key,s)));
        riverHolder.tvRole.setText(firstLeader.getRoleName());
        TextUtils.isEmpty(firstLeader.getPosition());
        riverHolder.tvPosition.setText(Html.fromHtml(firstLeader.getPosition().replace(key,s)));
      } else {
        riverHolder.lvHz.setVisibility(View.GONE);
      }

      // A river at level n shows connectors 0 to n-1: connector 0 depends on the parent region
      // being expanded with children, and connector k (k of 1 or more) is hidden when the ancestor
      // k-1 steps above the parent is last among its siblings. This needs a parent chain at least
      // n-1 regions deep, or the getParentRegion calls fail.
      switch (type) {
        case 1:
          if (river.getParentRegion().getChildren().size() > 0 && river.getParentRegion().isExpand()) {
            riverHolder.vSplitLevel0.setVisibility(View.VISIBLE);
          } else {
            riverHolder.vSplitLevel0.setVisibility(View.GONE);
          }
          break;
        case 2:
          if (river.getParentRegion().getChildren().size() > 0 && river.getParentRegion().isExpand()) {
            riverHolder.vSplitLevel0.setVisibility(View.VISIBLE);
          } else {
            riverHolder.vSplitLevel0.setVisibility(View.GONE);
          }

          if (river.getParentRegion().isLast()) {
            riverHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }
          break;
        case 3:
          if (river.getParentRegion().getChildren().size() > 0 && river.getParentRegion().isExpand()) {
            riverHolder.vSplitLevel0.setVisibility(View.VISIBLE);
          } else {
            riverHolder.vSplitLevel0.setVisibility(View.GONE);
          }

          if (river.getParentRegion().isLast()) {
            riverHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }

          // Level 3 example: parent not last shows connector 1, and grandparent last hides
          // connector 2, so the line stops where that branch of the tree ends.
          if (river.getParentRegion().getParentRegion().isLast()) {
            riverHolder.vSplitLevel2.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel2.setVisibility(View.VISIBLE);
          }

          break;
        case 4:
          if (river.getParentRegion().getChildren().size() > 0 && river.getParentRegion().isExpand()) {
            riverHolder.vSplitLevel0.setVisibility(View.VISIBLE);
          } else {
            riverHolder.vSplitLevel0.setVisibility(View.GONE);
          }

          if (river.getParentRegion().isLast()) {
            riverHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }

          if (river.getParentRegion().getParentRegion().isLast()) {
            riverHolder.vSplitLevel2.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel2.setVisibility(View.VISIBLE);
          }

          if (river.getParentRegion().getParentRegion().getParentRegion().isLast()) {
            riverHolder.vSplitLevel3.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel3.setVisibility(View.VISIBLE);
          }
          break;
        case 5:
          if (river.getParentRegion().getChildren().size() > 0 && river.getParentRegion().isExpand()) {
            riverHolder.vSplitLevel0.setVisibility(View.VISIBLE);
          } else {
            riverHolder.vSplitLevel0.setVisibility(View.GONE);
          }

          if (river.getParentRegion().isLast()) {
            riverHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }

          if (river.getParentRegion().getParentRegion().isLast()) {
            riverHolder.vSplitLevel2.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel2.setVisibility(View.VISIBLE);
          }

          if (river.getParentRegion().getParentRegion().getParentRegion().isLast()) {
            riverHolder.vSplitLevel3.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel3.setVisibility(View.VISIBLE);
          }

          if (river.getParentRegion().getParentRegion().getParentRegion().getParentRegion().isLast()) {
            riverHolder.vSplitLevel4.setVisibility(View.GONE);
          } else {
            riverHolder.vSplitLevel4.setVisibility(View.VISIBLE);
          }
          break;
      }


    } else if (flag == 1) {
      // 父级行政区划
      if (type > 5) {
        return;
      }
      // The casts rely on the units digit matching the object's class: flag 1 must be a
      // RlRcRiverRegion and flag 0 a RlRcRiver.
      RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
      RlRcRiverRegion region = (RlRcRiverRegion) data;

      regionViewHolder.tvName.setText(region.getRegionName());
      regionViewHolder.tvLevel.setText(region.getAdFlag());

      if (region.getChildren().size() > 0 && region.isExpand()) {
        regionViewHolder.vSplitLevel.setVisibility(View.VISIBLE);
      } else {
        regionViewHolder.vSplitLevel.setVisibility(View.GONE);
      }
      // Regions below the top level show the short connector pieces that join them to their
      // parent's line.
      if (region.getParentRegion() != null) {
        regionViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
        regionViewHolder.vSplitLevel0Right.setVisibility(View.VISIBLE);
      }
      // 没有展开且不是最后一条数据的，需要加一条分割线
      if (!region.isExpand() && !region.isLast()) {
        regionViewHolder.vSplit.setVisibility(View.VISIBLE);
      } else {
        regionViewHolder.vSplit.setVisibility(View.GONE);
      }

      // Same value as type above, recomputed from the item's code.
      int level = data.getType() / 10;

      // Hidden for every region row, whatever the expand check a few lines above decided.
      regionViewHolder.vSplitLevel.setVisibility(View.GONE);
      // The expand arrow reflects the expanded state only after the children have been loaded.
      // Loaded regions with no children keep the arrow's space but hide it. Regions not yet loaded
      // show an unselected, visible arrow.
      if (region.isLoaded()) {
        regionViewHolder.ivExpand.setSelected(region.isExpand());
        if (region.getChildren().size() > 0) {
          regionViewHolder.ivExpand.setVisibility(View.VISIBLE);
        } else {
          regionViewHolder.ivExpand.setVisibility(View.INVISIBLE);
        }
      } else {
        regionViewHolder.ivExpand.setSelected(false);
        regionViewHolder.ivExpand.setVisibility(View.VISIBLE);
      }

      //第一条从等级1开始
      switch (level) {
        case 1:
          break;
        case 2:
          break;
        case 3:
          if (region.getParentRegion().isLast()) {
            regionViewHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            regionViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }
          break;
        case 4:
          if (region.getParentRegion().isLast()) {
            regionViewHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            regionViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }

          if (region.getParentRegion().getParentRegion().isLast()) {
            regionViewHolder.vSplitLevel2.setVisibility(View.GONE);
          } else {
            regionViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
          }
          break;
        case 5:
          if (region.getParentRegion().isLast()) {
            regionViewHolder.vSplitLevel1.setVisibility(View.GONE);
          } else {
            regionViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
          }

          if (region.getParentRegion().getParentRegion().isLast()) {
            regionViewHolder.vSplitLevel2.setVisibility(View.GONE);
          } else {
            regionViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
          }

          if (region.getParentRegion().getParentRegion().getParentRegion().isLast()) {
            regionViewHolder.vSplitLevel3.setVisibility(View.GONE);
          } else {
            regionViewHolder.vSplitLevel3.setVisibility(View.VISIBLE);
          }

          break;
      }
    }
  }

  @Override
  public int getItemCount() {
    // Read live from the shared list, so the count changes as soon as the caller edits contents.
    return contents.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The raw type code is passed through unchanged, so the case values in onCreateViewHolder must
    // match the codes the items return.
    return contents.get(position).getType();
  }


  /**
   * Holds the connector, leader and text views of a river row; it is also used for the fallback
   * layout, where lookups for ids that layout lacks give null.
   */
  class RiverViewHolder extends RecyclerView.ViewHolder {

    private View vSplitLevel0;
    private View vSplitLevel1;
    private View vSplitLevel2;
    private View vSplitLevel3;
    private View vSplitLevel4;
    private View vSplit;
    private View lvRight;
    private LinearLayout lvHz;
    private TextView tvRiver;
    private TextView tvName;
    private TextView tvRole;
    private TextView tvPosition;

    public RiverViewHolder(View itemView) {
      super(itemView);
      vSplitLevel0 = itemView.findViewById(R.id.v_split_level_0);
      vSplitLevel1 = itemView.findViewById(R.id.v_split_level_1);
      vSplitLevel2 = itemView.findViewById(R.id.v_split_level_2);
      vSplitLevel3 = itemView.findViewById(R.id.v_split_level_3);
      vSplitLevel4 = itemView.findViewById(R.id.v_split_level_4);
      vSplit = itemView.findViewById(R.id.v_split);
      lvRight = itemView.findViewById(R.id.lv_right);
      lvHz = itemView.findViewById(R.id.lv_hz);
      tvRiver = itemView.findViewById(R.id.tv_river);
      tvName = itemView.findViewById(R.id.tv_name);
      tvRole = itemView.findViewById(R.id.tv_role);
      tvPosition = itemView.findViewById(R.id.tv_position);

      // The position is read at tap time instead of being captured at bind time, so the item is
      // still correct after rows are inserted or removed above it.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RlRcRiver river = (RlRcRiver) contents.get(getAdapterPosition());
          if (listener != null) {
            listener.onRiverDetail(river);
          }
        }
      });
    }
  }

  class RegionViewHolder extends RecyclerView.ViewHolder {

    private View vSplitLevel0;
    private View vSplitLevel0Right;
    private View vSplitLevel;
    private View vSplit;
    private View vSplitLevel1;
    private View vSplitLevel2;
    private View vSplitLevel3;
    private TextView tvName;
    private ImageView ivExpand;
    private TextView tvLevel;

    public RegionViewHolder(View itemView) {
      super(itemView);
      tvName = itemView.findViewById(R.id.tv_name);
      tvLevel = itemView.findViewById(R.id.tv_level);

      vSplitLevel = itemView.findViewById(R.id.v_split_level);
      vSplit = itemView.findViewById(R.id.v_split);
      vSplitLevel0 = itemView.findViewById(R.id.v_split_level_0);
      vSplitLevel0Right = itemView.findViewById(R.id.v_split_level_0_right);
      vSplitLevel1 = itemView.findViewById(R.id.v_split_level_1);
      vSplitLevel2 = itemView.findViewById(R.id.v_split_level_2);
      vSplitLevel3 = itemView.findViewById(R.id.v_split_level_3);
      ivExpand = itemView.findViewById(R.id.iv_expand);
      // Region layouts without an expand arrow get no click handler, so those rows cannot ask to
      // be expanded.
      if (ivExpand != null) {
        ivExpand.setOnClickListener(onExpander);
      }
    }

    /**
     * Field initializers run before the rest of the constructor body, so this listener already
     * exists when the constructor attaches it to the arrow.
     */
    private View.OnClickListener onExpander = new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The region is looked up at tap time and passed as is; the adapter changes no expand or
        // load state itself.
        RlRcRiverRegion region = (RlRcRiverRegion) contents.get(getAdapterPosition());
        if (listener != null) {
          listener.expandRiverRegion(region);
        }
      }
    };
  }

  class OtherViewHolder extends RecyclerView.ViewHolder {

    public OtherViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Callbacks for the two taps the adapter handles. Since the adapter only reads contents, any
   * expansion or new child rows show only after the implementer changes the list and notifies the
   * adapter.
   */
  public interface OnItemClickListener {

    public void expandRiverRegion(RlRcRiverRegion region);

    public void onRiverDetail(RlRcRiver river);
  }
}
