/*
 * Shows a list of approval records, one row per ApprovalItemEntity. setData swaps in a whole new
 * list and redraws everything. onBindViewHolder then fills each row from its entity, building a
 * year-and-month title from the id's time string and picking a status icon from the flag. VH finds
 * the row's views once, so binding only sets their content.
 */
package com.belrania.rl.ninelake.supervise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.ApprovalItemEntity;
import com.belrania.rl.ninelake.supervise.util.Constant;

import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.VH> {

    private LayoutInflater mInflater;

    /**
     * Null until setData is first called; getItemCount treats null as empty, so no row is bound
     * before data arrives.
     */
    private List<ApprovalItemEntity> mData;

    public ApprovalListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ApprovalItemEntity> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_supervise_approval_list_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ApprovalItemEntity entity = mData.get(position);
        holder.tvTitle.setText(genTitle(entity));
        holder.tvDate.setText(entity.getSystm());
        holder.tvReason.setText(entity.getApprovalinfor());
        holder.tvPerson.setText(entity.getGroupnm() + "-" +entity.getGpsnm());
        // Unlike genTitle this line has no try, so getId() and its time string must be non-null
        // here; a value shaped like YYYY-MM-DD is shown as YYYY.MM.DD.
        holder.tvApprovalDate.setText(entity.getId().getTm().replace("-", "."));

        updateApprovalStatus(holder.ivApprovalStatus, entity.getFlag());
    }

    /**
     * Visibility is set in every branch because a recycled row may still show the previous item's
     * icon; any flag outside the six listed hides it with GONE, so it takes no space.
     */
    private void updateApprovalStatus(ImageView ivApprovalStatus, int flag){
        if(flag == Constant.APPROVEL_STATE_REJECT_3 || flag == Constant.APPROVEL_STATE_REJECT_2 || flag == Constant.APPROVEL_STATE_REJECT_1){
            //已驳回
            ivApprovalStatus.setVisibility(View.VISIBLE);
            ivApprovalStatus.setImageResource(R.drawable.ic_approval_reject);
        }else if(flag == Constant.APPROVEL_STATE_OK_1 || flag == Constant.APPROVEL_STATE_OK_2 || flag ==Constant.APPROVEL_STATE_OK_3){
            //已通过
            ivApprovalStatus.setVisibility(View.VISIBLE);
            ivApprovalStatus.setImageResource(R.drawable.ic_approval_ok);
        }else{
            ivApprovalStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Splits the time string on '-' and uses the first two parts as year and month before the
     * fixed title text, so YYYY-MM-DD gives "YYYY年MM月…". Failures are swallowed: a null id or time
     * gives an empty title, and a string with no '-' leaves only "YYYY年".
     */
    private String genTitle(ApprovalItemEntity entity){
        StringBuilder sb = new StringBuilder();
        try{
            String tm = entity.getId().getTm();
            String[] array = tm.split("-");
            sb.append(array[0])
                    .append("年")
                    .append((array[1]))
                    .append("月")
                    .append("督察整改进度填报审核");
        }catch (Exception e){

        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    class VH extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvDate;
        TextView tvReason;
        TextView tvPerson;
        TextView tvApprovalDate;
        ImageView ivApprovalStatus;
        public VH(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvReason = itemView.findViewById(R.id.tv_reason);
            tvPerson = itemView.findViewById(R.id.tv_person);
            tvApprovalDate = itemView.findViewById(R.id.tv_approval_date);
            ivApprovalStatus = itemView.findViewById(R.id.iv_approval);
        }
    }
}
