/*
 * Shows a history of progress reports, one row per ReportItemEntity: a title, submit time,
 * progress percent, two yes/no flags and an approval badge. setData swaps the list and redraws.
 * Each bound row stores its entity as its view tag, so the adapter's own onClick can pass the
 * tapped item to the listener.
 */
package com.belrania.rl.ninelake.supervise.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.ReportItemEntity;
import com.belrania.rl.ninelake.supervise.util.Constant;
import com.belrania.rl.ninelake.supervise.util.StateEnum;

import java.util.List;

public class ReportHistoryAdapter extends RecyclerView.Adapter<ReportHistoryAdapter.VH> implements View.OnClickListener {

    private LayoutInflater mInflater;

    private List<ReportItemEntity> mData;


    private OnItemClickListener onItemClickListener;
    /**
     * Views whose tag is not a ReportItemEntity are ignored, and nothing happens while no listener
     * is set.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof ReportItemEntity){
            if(onItemClickListener != null){
                onItemClickListener.onItemClick((ReportItemEntity) tag);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(ReportItemEntity item);
    }

    public ReportHistoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ReportItemEntity> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewLayout = mInflater.inflate(R.layout.layout_supervise_report_list_item, parent, false);
        return new VH(viewLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ReportItemEntity entity = mData.get(position);
        holder.tvTitle.setText(genTitle(entity));
        holder.tvDate.setText(entity.getSystm());
        holder.tvPercent.setText(entity.getPrgpercent() + "%" );
        // Only 0 shows 否; any other value, including negatives, shows 是.
        holder.tvIfDone.setText(entity.getComintime() ==0 ? "否" : "是");
        holder.tvIfVerify.setText(entity.getAccectcancel() ==0 ? "否" : "是");

        updateApprovalTv(holder.tvState, entity.getApprovalflag());

        // Tag and click listener are reset on each bind, so a recycled row reports its current
        // entity.
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(this::onClick);
    }

    /**
     * Text, color and background are chosen together in one of three branches, so each call
     * overwrites all three and a recycled row keeps no old badge style. Any state outside the six
     * approval codes falls into the last branch.
     */
    private void updateApprovalTv(TextView v, int state){
        //-3~-1 已驳回，2~4 已审核，其他未审核
        int textColor;
        int backgroundRes;
        String text;
        if(state == Constant.APPROVEL_STATE_REJECT_3 || state == Constant.APPROVEL_STATE_REJECT_2 || state ==Constant.APPROVEL_STATE_REJECT_1){
            textColor = Color.parseColor("#FFA400");
            backgroundRes = R.drawable.bg_approval_reject;
            text = "已驳回";
        }else if(state == Constant.APPROVEL_STATE_OK_1 || state ==Constant.APPROVEL_STATE_OK_2 || state ==Constant.APPROVEL_STATE_OK_3){
            textColor = Color.parseColor("#15BE69");
            backgroundRes = R.drawable.bg_approval_ok;
            text = "已审核";
        }else{
            textColor = Color.parseColor("#373737");
            backgroundRes = R.drawable.bg_approval_not;
            text = "未审核";
        }

        v.setText(text);
        v.setTextColor(textColor);
        if (backgroundRes > 0){
            v.setBackgroundResource(backgroundRes);
        }
    }
    /**
     * Public and static, so the same title can be built outside this adapter. Keeps the time
     * before the first space, splits it on '-' and uses year and month: "YYYY-MM-DD hh:mm:ss"
     * gives "YYYY年MM月", then the state name in full-width parentheses, the group name, "--" and
     * the gps name. Failures are swallowed. A bad date gives an empty title, while a failure at
     * the state lookup leaves the date and the opening parenthesis already appended.
     */
    public static String genTitle(ReportItemEntity entity){
        StringBuilder sb = new StringBuilder();
        try{
            String tm = entity.getId().getTm().split(" ")[0];
            String[] array = tm.split("-");
            String temp = array[0] + "年" + array[1] + "月";
            sb.append(temp)
                    .append("（")
                    .append(StateEnum.getObjById(entity.getTtstatus()).getName())
                    .append("）")
                    .append(entity.getGroupnm())
                    .append("--")
                    .append(entity.getGpsnm());
        }catch (Exception e){

        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    class VH extends RecyclerView.ViewHolder{
        TextView tvDate;
        TextView tvTitle;
        TextView tvPercent;
        TextView tvIfDone;
        TextView tvIfVerify;
        TextView tvState;
        public VH(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvIfDone = itemView.findViewById(R.id.tv_if_done);
            tvIfVerify = itemView.findViewById(R.id.tv_if_verify);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

}
