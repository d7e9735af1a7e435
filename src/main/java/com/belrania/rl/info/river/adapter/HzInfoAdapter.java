/*
 * Flattens a list of groups, each a HzDetail header with its own child HzDetail rows, into one
 * RecyclerView list where every header is followed by its children. count, getData and isSubFirst
 * all walk the groups in the same order to map a flat position to a header or a child. The item's
 * type then chooses a header layout (0), a person-details layout (1) or an empty placeholder. The
 * group list passed in is kept by reference and read on every call, and this adapter sends no
 * change notifications for it.
 */
package com.belrania.rl.info.river.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.info.R;
import com.belrania.rl.info.river.mode.HzDetail;

import java.util.List;

public class HzInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Top-level groups. Each one contributes one header row plus getHzDetails().size() child rows.
     */
    private List<HzDetail> contents;

    public HzInfoAdapter(Context context, List<HzDetail> contents) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;

        // Type 0 is a group header and type 1 a person row. Anything else, including the -1 for
        // positions past the end, becomes a zero-height view.
        if (viewType == 0) {
            View viewBase = inflater.inflate(R.layout.layout_info_river_hz_detail_banner, parent, false);
            mHolder = new ViewBannerHolder(viewBase);
        } else if (viewType == 1) {
            View viewBase = inflater.inflate(R.layout.layout_info_river_hz_detail_content, parent, false);
            mHolder = new ViewHzHolder(viewBase);
        } else {
            View viewCommon = new View(context);
            viewCommon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mHolder = new RecyclerView.ViewHolder(viewCommon) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 1 rows are cast to HzDetail.HzInfo, so children with type 1 must be that class.
        HzDetail hzDetail = getData(position);
        switch (hzDetail.getType()) {
            case 0:
                ViewBannerHolder bannerHolder = (ViewBannerHolder) holder;
                // Only the very first header omits the top spacer.
                if(position == 0){
                    bannerHolder.vTop.setVisibility(View.GONE);
                }else{
                    bannerHolder.vTop.setVisibility(View.VISIBLE);
                }
                if (hzDetail != null) {
                    bannerHolder.tvTitle.setText(hzDetail.getTitle());
                    bannerHolder.tvCount.setText(hzDetail.getDescription());
                } else {
                    bannerHolder.tvTitle.setText("");
                    bannerHolder.tvCount.setText("");
                }
                break;
            case 1:
                ViewHzHolder hzHolder = (ViewHzHolder) holder;
                HzDetail.HzInfo hzInfo = (HzDetail.HzInfo) hzDetail;
                // The first child of each group has no top spacer, so it sits directly under its
                // header.
                if (isSubFirst(position)) {
                    hzHolder.vTop.setVisibility(View.GONE);
                } else {
                    hzHolder.vTop.setVisibility(View.VISIBLE);
                }
                if (hzInfo != null) {
                    hzHolder.tvHzName.setText(hzInfo.getName());
                    hzHolder.tvHzPhone.setText(hzInfo.getPhone());
                    hzHolder.tvAdPosition.setText(hzInfo.getAdPosition());
                    hzHolder.tvUnit.setText(hzInfo.getUnit());
                    hzHolder.tvLlDept.setText(hzInfo.getLlDepartment());
                    hzHolder.tvLlName.setText(hzInfo.getLlName());
                    hzHolder.tvLlPhone.setText(hzInfo.getLlPhone());
                } else {
                    hzHolder.tvHzName.setText("");
                    hzHolder.tvHzPhone.setText("");
                    hzHolder.tvAdPosition.setText("");
                    hzHolder.tvUnit.setText("");
                    hzHolder.tvLlDept.setText("");
                    hzHolder.tvLlName.setText("");
                    hzHolder.tvLlPhone.setText("");
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return count();
    }

    @Override
    public int getItemViewType(int position) {
        HzDetail hzDetail = getData(position);
        if (hzDetail != null) {
            return hzDetail.getType();
        }
        return -1;
    }

    /**
     * Example: groups with 2 and 3 children give (1+2)+(1+3) = 7 rows.
     */
    public int count() {
        int count = 0;
        for (int i = 0; i < contents.size(); i++) {
            count += 1;
            count += contents.get(i).getHzDetails().size();
        }
        return count;
    }

    /**
     * Walks the groups with current holding the flat index of the current group's header. Example
     * with groups of 2 and 3 children, position 4: in group 0 the offset is 4, childIndex 3 is not
     * below 2, and current becomes 3. In group 1 the offset is 1, current becomes 4, and
     * childIndex 0 returns group 1's first child. Negative positions and positions at or past
     * count() give null.
     */
    public HzDetail getData(int adapterPosition) {
        if (adapterPosition < 0) {
            return null;
        }
        int current = 0;
        for (int i = 0; i < contents.size(); i++) {
            final int groupOffset = adapterPosition - current;
            if (groupOffset == 0) {
                //为河湖标题
                return contents.get(i);
            }
            current += 1;
            final int childIndex = adapterPosition - current;
            if (childIndex < contents.get(i).getHzDetails().size()) {
                return contents.get(i).getHzDetails().get(childIndex);
            }
            current += contents.get(i).getHzDetails().size();
        }
        return null;
    }

    /**
     * Uses the same walk as getData. It is true only when the position is child index 0 of a
     * group, and false for headers, later children and out-of-range positions. Example: with
     * groups of 2 and 3 children, positions 1 and 4 give true.
     */
    public boolean isSubFirst(int adapterPosition) {
        if (adapterPosition < 0) {
            return false;
        }
        int current = 0;
        for (int i = 0; i < contents.size(); i++) {
            final int groupOffset = adapterPosition - current;
            if (groupOffset == 0) {
                //为河湖标题
                return false;
            }
            current += 1;
            final int childIndex = adapterPosition - current;
            if (childIndex < contents.get(i).getHzDetails().size()) {
                if (childIndex == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            current += contents.get(i).getHzDetails().size();
        }
        return false;
    }

    /**
     * Group header row. tvCount shows the group's description text.
     */
    class ViewBannerHolder extends RecyclerView.ViewHolder {
        View vTop;
        TextView tvTitle;
        TextView tvCount;

        public ViewBannerHolder(@NonNull View itemView) {
            super(itemView);
            vTop = itemView.findViewById(R.id.lv_top);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    class ViewHzHolder extends RecyclerView.ViewHolder {
        View vTop;
        TextView tvHzName;
        TextView tvHzPhone;
        TextView tvAdPosition;
        TextView tvUnit;

        TextView tvLlDept;
        TextView tvLlName;
        TextView tvLlPhone;

        /**
         * These two labels are only touched in the constructor, to replace their text.
         */
        TextView tvHzTitle;
        TextView tvPhoneHz;

        public ViewHzHolder(@NonNull View itemView) {
            super(itemView);
            vTop = itemView.findViewById(R.id.lv_top);
            tvHzName = itemView.findViewById(R.id.tv_hz_name);
            tvHzPhone = itemView.findViewById(R.id.tv_hz_phone);
            tvAdPosition = itemView.findViewById(R.id.tv_ad_position);
            tvUnit = itemView.findViewById(R.id.tv_unit);

            tvLlDept = itemView.findViewById(R.id.tv_ll_dept);
            tvLlName = itemView.findViewById(R.id.tv_ll_name);
            tvLlPhone = itemView.findViewById(R.id.tv_ll_phone);

            tvHzTitle = itemView.findViewById(R.id.tv_hz_title);
            tvPhoneHz = itemView.findViewById(R.id.tv_phone_hz_title);
            // When the account manager's isDonHu() is true, both labels get fixed replacement
            // titles. Otherwise the layout's own text stays.
            if (Share.getAccountManager().isDonHu()) {
                tvHzTitle.setText("湖长姓名");
                tvPhoneHz.setText("湖长电话");
            }
        }
    }
}
