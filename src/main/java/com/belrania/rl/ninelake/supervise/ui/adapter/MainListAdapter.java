/*
 * Shows a list of supervision tasks, optionally led by a summary header built from StcData. The
 * header exists only while hasStcData() is true, and getItemCount, getItemViewType and
 * onBindViewHolder all consult it. With a header, row 0 is the summary and row n shows list item
 * n-1. setData replaces or appends the task list and always redraws the whole list. Row clicks go
 * through the adapter's own onClick, which reads the entity stored as the row's tag and hands it
 * to the registered listener.
 */
package com.belrania.rl.ninelake.supervise.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.StcData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionItemEntity;
import com.belrania.rl.ninelake.supervise.ui.widgets.PercentBar;
import com.belrania.rl.ninelake.supervise.util.Constant;
import com.belrania.rl.ninelake.supervise.util.StateEnum;

import java.util.ArrayList;
import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The two view type ids are compared in onCreateViewHolder; the header type is returned only
     * for position 0 while summary data is present.
     */
    private int VIEW_TYPE_STC = 0; // 统计头部
    private int VIEW_TYPE_NORMAL = 1; // 普通条目


    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    private LayoutInflater mInflater;

    private List<SupervisionItemEntity> mData;

    private StcData mStcData;

    /**
     * Only views whose tag is a SupervisionItemEntity reach the listener; renderNormalItem sets
     * that tag, so taps on the header do nothing.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof SupervisionItemEntity){
            SupervisionItemEntity entity = (SupervisionItemEntity)tag;
            if(mItemClickListener != null){
                mItemClickListener.onItemClick(entity);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(SupervisionItemEntity item);
    }

    public MainListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }
    /**
     * With isMore true the new page is appended to the current list, which is created if none
     * exists, so data must not be null in that case. With isMore false the passed list replaces
     * the old one, and later appends add to that same list object. The summary is replaced on
     * every call, so passing a null stcData removes the header even when appending.
     */
    public void setData(StcData stcData, List<SupervisionItemEntity> data, boolean isMore){
        this.mStcData = stcData;
        if(isMore){
            if(this.mData == null){
                mData = new ArrayList<>();
            }
            mData.addAll(data);
        }else{
            this.mData = data;
        }
        notifyDataSetChanged();
    }

    /**
     * The header needs both a summary object and a non-empty counts list; a summary with a total
     * but no counts gives no header row.
     */
    private boolean hasStcData(){
        return mStcData != null && !ArrayUtil.isListEmpty(mStcData.getMums());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == VIEW_TYPE_STC){
            view = mInflater.inflate(R.layout.layout_supervise_main_list_stc, parent, false);
            return new StcVH(view);
        }else{
            view = mInflater.inflate(R.layout.layout_supervise_main_list_item, parent, false);
            return new VH(view);
        }
    }
    
    /**
     * Follows the same rule as getItemViewType: with a header, position 0 is cast to StcVH and
     * every other position to VH, with the index shifted down by one. The casts only hold while
     * both methods agree.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(hasStcData()){
            if(position == 0){
                renderStcView((StcVH)holder);
            }else{
                renderNormalItem((VH) holder, position - 1);
            }
        }else{
            renderNormalItem((VH) holder, position);
        }
    }

    private void renderStcView(StcVH holder){

        int numAll = mStcData.getAllnum();
        List<Integer> list = mStcData.getMums();

        // The counts list is read in a fixed order: not started, in progress, done, kept
        // long-term. A list shorter than four entries throws inside the try; counts read before
        // the failure are kept and the rest stay 0.
        int numNot = 0, numDoing = 0, numDone = 0, numInsist = 0;
        if(!ArrayUtil.isListEmpty(list)){
            try{
                numNot = list.get(0);
                numDoing = list.get(1);
                numDone = list.get(2);
                numInsist = list.get(3);

            }catch (Exception e){

            }
        }

        int percentDone = 0;
        int percentInsist = 0;
        int percentDoing = 0;
        int percentNot = 0;
        int percentDoneAll = 0;
        // Each share is count / total * 100, rounded to a whole number. For example, done 3 and
        // kept 2 out of 8 give a combined rate of 5/8 * 100 = 62.5, which rounds to 63. Shares are
        // rounded one by one, so they need not add up to 100. A total of 0 skips the math and
        // leaves every share at 0.
        if(numAll != 0){
            percentDoneAll = Math.round((numDone + numInsist) / (float)numAll * 100);
            percentDone = Math.round((numDone) / (float)numAll * 100);
            percentNot = Math.round((numNot) / (float)numAll * 100);
            percentInsist = Math.round((numInsist) / (float)numAll * 100);
            percentDoing = Math.round((numDoing) / (float)numAll * 100);
        }


        holder.tvDoneRate.setText(String.valueOf(percentDoneAll));
        holder.tvNumDoing.setText(String.valueOf(numDoing));
        holder.tvNumDone.setText(String.valueOf(numDone));
        holder.tvNumInsist.setText(String.valueOf(numInsist));
        holder.tvNumNot.setText(String.valueOf(numNot));

        holder.tvTitle.setText(mStcData.getYear() + "年" + "河湖整改任务(次)");

        // The total bar is full whenever any task exists and empty otherwise; the other bars each
        // show their own share.
        holder.rateAllBar.setColorAndValue("#4988FD", numAll == 0 ? 0 : 100);
        holder.rateDoneBar.setColorAndValue("#0AD3E1", percentDone);
        holder.rateIngBar.setColorAndValue("#0C88E7", percentDoing);
        holder.rateInsistBar.setColorAndValue("#14B1F1", percentInsist);
        holder.rateNotBar.setColorAndValue("#DAE2EE", percentNot);
    }

    /**
     * position is already an index into mData; the header offset was removed by the caller.
     */
    private void renderNormalItem(VH holder, int position){
        SupervisionItemEntity item = mData.get(position);
        holder.tvIssue.setText(item.getTtnm());
        holder.tvWays.setText(item.getTtdesc());
        holder.tvType.setText(item.getTtdec());
        setStateUI(holder.tvState, item.getTteffecttype());
        holder.tvCount.setText(String.valueOf(item.getReportnum()));
        holder.tvPercent.setText(item.getPrgpercent() + "%");

        String followdt = item.getFollowdt();
        //tteffecttype为5且followdt为空时，显示“长期保持”
        if(
                item.getTteffecttype() == Constant.STATE_INSIST && TextUtils.isEmpty(followdt)
        ){
            followdt = "长期保持";
        }
        holder.tvDate.setText(followdt);

        // Storing the entity as the tag is what lets the shared onClick know which task was
        // tapped. Tag and listener are reset on every bind, so a recycled row always reports its
        // current item.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this::onClick);
    }

    @Override
    public int getItemViewType(int position) {
        if(hasStcData()){
            if(position == 0){
                return VIEW_TYPE_STC;
            }else{
                return VIEW_TYPE_NORMAL;
            }
        }else{
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Public and static, so any TextView can be styled from a state code. The label comes from
     * StateEnum.getObjById.
     */
    public static void setStateUI(TextView textView, int state){
        StateEnum stateEnum = StateEnum.getObjById(state);
        textView.setText(stateEnum.getName());

        //按状态设置背景，其他状态不设置
        int backgroundRes = 0;
        switch (state){
            // Not delivered falls through, so it shares the not-started background.
            case Constant.STATE_NOT_DELIVER:
            case Constant.STATE_NOT: backgroundRes = R.drawable.bg_supervision_state_not;
                break;

            case Constant.STATE_ING: backgroundRes = R.drawable.bg_supervision_state_ing;
                break;

            case Constant.STATE_DONE: backgroundRes = R.drawable.bg_supervision_state_done;
                break;

            case Constant.STATE_INSIST: backgroundRes = R.drawable.bg_supervision_state_inist;
                break;
        }

        if(backgroundRes > 0){
            textView.setBackgroundResource(backgroundRes);
        }
    }
    /**
     * With a header the count is list size plus one, and still 1 when there is no list, so the
     * header can show alone; without a header a null list counts as 0.
     */
    @Override
    public int getItemCount() {
        if(hasStcData()){
            return mData != null ? mData.size() + 1: 1;
        }else{
            return mData == null ? 0 : mData.size();
        }
    }
    /**
     * Holds the summary header's views: the overall rate, four counts, the title and five percent
     * bars.
     */
    class StcVH extends RecyclerView.ViewHolder{
        TextView tvDoneRate;
        TextView tvNumDoing;
        TextView tvNumDone;
        TextView tvNumInsist;
        TextView tvNumNot;
        TextView tvTitle; //标题
        PercentBar rateAllBar;
        PercentBar rateDoneBar;
        PercentBar rateIngBar;
        PercentBar rateInsistBar;
        PercentBar rateNotBar;

        public StcVH(@NonNull View itemView) {
            super(itemView);
            tvDoneRate = itemView.findViewById(R.id.tv_done_rate);
            tvNumDone = itemView.findViewById(R.id.tv_num_done);
            tvNumDoing = itemView.findViewById(R.id.tv_num_ing);
            tvNumInsist = itemView.findViewById(R.id.tv_num_insist);
            tvNumNot = itemView.findViewById(R.id.tv_num_not);
            tvTitle = itemView.findViewById(R.id.stc_title);
            rateAllBar = itemView.findViewById(R.id.percent_bar_all);
            rateDoneBar = itemView.findViewById(R.id.percent_bar_done);
            rateIngBar = itemView.findViewById(R.id.percent_bar_ing);
            rateInsistBar = itemView.findViewById(R.id.percent_bar_insist);
            rateNotBar = itemView.findViewById(R.id.percent_bar_not);
        }
    }
    class VH extends RecyclerView.ViewHolder{
        TextView tvIssue;
        TextView tvType;
        TextView tvState;
        TextView tvPercent;
        TextView tvDate;
        TextView tvCount;
        TextView tvWays;
        public VH(@NonNull View itemView) {
            super(itemView);
            tvIssue = itemView.findViewById(R.id.tv_issue);
            tvType = itemView.findViewById(R.id.tv_type);
            tvState = itemView.findViewById(R.id.tv_state);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvWays = itemView.findViewById(R.id.tv_ways);
        }
    }
}
