/*
 * Shows a vertical list of problem-type items for a record: each row has the type name, a
 * yes/no/unselected answer as text and icon, a reason, and a nested issue list. setData stores the
 * click listeners and record, creates the adapter on its first call, writes each item's list
 * position into the item, and refreshes everything. updateData later uses that stored position to
 * patch a single row in place. setEditMode flips a flag that every bind reads to show edit
 * controls, a card background and margins, so it redraws all rows. Click handlers learn which item
 * was tapped from the view tag.
 */
package com.belrania.lanch.rl.biz.records_ws.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbProblemTypeItem;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

import static com.belrania.lanch.rl.biz.records_ws.util.WSConstants.PROBLEM_NO;
import static com.belrania.lanch.rl.biz.records_ws.util.WSConstants.PROBLEM_YES;

public class WSProblemTypeListView extends RecyclerView {
    private static final String TAG = "WSProblemTypeListView";

    /**
     * Read only inside onBindViewHolder, so a change shows up only after rows are rebound.
     */
    private boolean mIsEdit;

    private LayoutInflater mInflater;
    private ProblemTypeAdapter mAdapter;

    // 编辑模式下条目的外边距
    private int viewMargin;

    private View.OnClickListener mEditListener;
    private View.OnClickListener mAddIssueListener;
    private TodoItemsDetailInfo mRecordItem;

    public WSProblemTypeListView(Context context) {
        super(context);
        init(context);
    }

    public WSProblemTypeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WSProblemTypeListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // 15dp converted to pixels once; used as the top, left and right margin of each row in
        // edit mode.
        viewMargin = Utils.dp2px(context, 15);

        LinearLayoutManager layoutManage = new LinearLayoutManager(context);
        setLayoutManager(layoutManage);
    }

    public void setEditMode(boolean editMode) {
        mIsEdit = editMode;
        if (mAdapter != null) {
            // A full refresh is needed because every visible row's controls, background and
            // margins depend on mIsEdit.
            mAdapter.notifyDataSetChanged();
        }

    }

    public void updateData(WSXcjlbProblemTypeItem item) {
        // Needs the adapter that setData creates, and an item whose index came from setData's
        // numbering.
        mAdapter.updateData(item);
    }

    public void setData(@NonNull List<WSXcjlbProblemTypeItem> problemItems, TodoItemsDetailInfo recordItem, View.OnClickListener editListener, OnClickListener addIssueListener) {
        this.mEditListener = editListener;
        this.mAddIssueListener = addIssueListener;
        this.mRecordItem = recordItem;

        // The adapter is created only once; later calls reuse it and swap in the new list.
        if (mAdapter == null) {
            mAdapter = new ProblemTypeAdapter();
            setAdapter(mAdapter);
        }

        mAdapter.setData(problemItems);
        mAdapter.notifyDataSetChanged();
    }

    private class ProblemTypeAdapter extends RecyclerView.Adapter<ProblemTypeAdapter.ProblemTypeViewHolder> {
        private List<WSXcjlbProblemTypeItem> data;

        public void setData(@NonNull List<WSXcjlbProblemTypeItem> data) {
            this.data = data;
            // Numbers the items by position, e.g. a list of three gets indices 0, 1 and 2, so
            // updateData can find a row without searching.
            if(!ArrayUtil.isListEmpty(data)){
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    data.get(i).setIndex(i);
                }
            }
        }

        public void updateData(WSXcjlbProblemTypeItem item) {
            // Finds the row from the item's stored index and ignores indices outside the list.
            if (getItemCount() > 0) {
                int index = item.getIndex();
                if (index >= 0 && index < getItemCount()) {
                    WSXcjlbProblemTypeItem currentItem = data.get(index);
                    // If the row at that index has a non-null id that differs from the incoming
                    // one, the index is stale and nothing is changed.
                    if (currentItem != null && (currentItem.getId()!=null && !currentItem.getId().equals(item.getId()))) {
                        return;
                    }
                    // Only the reason and the answer are copied, and only that one row is rebound.
                    currentItem.setReason(item.getReason());
                    currentItem.setIsproblem(item.getIsproblem());
                    notifyItemChanged(index);
                }
            }

        }

        @Override
        public ProblemTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.ws_problem_type_item_view, parent, false);

            return new ProblemTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ProblemTypeViewHolder holder, int position) {
            final WSXcjlbProblemTypeItem problemItem = data.get(position);

            holder.questionView.setText(problemItem.getTypename());//巡查事项
            holder.answerView.setText(getStringIsProblem(problemItem.getIsproblem()));//是否存在问题
            holder.answerTypeView.setImageResource(getIconIsProblem(problemItem.getIsproblem()));
            holder.descDetailTv.setText(problemItem.getReason());//描述


            holder.editIconView.setVisibility(mIsEdit ? VISIBLE : GONE);
            holder.btnAddIssue.setVisibility(mIsEdit ? VISIBLE : GONE);
            // One listener serves all rows; the tag carries the bound item so the handler knows
            // which row was clicked.
            holder.btnAddIssue.setOnClickListener(mAddIssueListener);
            holder.btnAddIssue.setTag(problemItem);

            holder.editRootView.setOnClickListener(mEditListener);
            holder.editRootView.setTag(problemItem);

            //问题列表
            if (ArrayUtil.isListEmpty(problemItem.getQuests())) {
                holder.issueListView.setVisibility(GONE);
            } else {
                holder.issueListView.setVisibility(VISIBLE);
                holder.issueListView.setListData(problemItem.getQuests(), mRecordItem);
            }

            // Margins are written into the row's existing params and set back to 0 outside edit
            // mode, so a recycled row drops margins from an earlier edit-mode bind.
            LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setBackgroundResource(mIsEdit ? R.drawable.round_rect_white_bg : R.color.color_transparent);
            params.topMargin = mIsEdit ? viewMargin : 0;
            params.leftMargin = mIsEdit ? viewMargin : 0;
            params.rightMargin = mIsEdit ? viewMargin : 0;

        }

        private String getStringIsProblem(String answerValue) {
            // "1" gives 是 and "0" gives 否; any other value, null included, gives 未选. Calling
            // equals on the constant keeps null safe.
            String answer = "未选";
            if (PROBLEM_YES.equals(answerValue)) {
                answer = "是";
            } else if (PROBLEM_NO.equals(answerValue)) {
                answer = "否";
            }
            return answer;
        }

        private int getIconIsProblem(String answerValue) {
            // Uses the same mapping as getStringIsProblem, with a separate icon for the unselected
            // case.
            if (PROBLEM_YES.equals(answerValue)) {
                return R.mipmap.icon_ws_answer_yes;
            } else if (PROBLEM_NO.equals(answerValue)) {
                return R.mipmap.icon_ws_answer_no;
            }
            return R.mipmap.icon_ws_answer_none;
        }


        @Override
        public int getItemCount() {
            // Stays zero until setData has supplied a list.
            return data == null ? 0 : data.size();
        }

        private class ProblemTypeViewHolder extends ViewHolder {
            TextView questionView;
            TextView answerView;
            ImageView answerTypeView;
            ImageView editIconView;
            TextView descDetailTv;
            View editRootView;
            TextView btnAddIssue;
            WSIssueListView issueListView;
            View dividerView;

            /**
             * Child views are looked up once for each inflated row and reused on every rebind.
             */
            public ProblemTypeViewHolder(View itemView) {
                super(itemView);

                questionView = itemView.findViewById(R.id.problem_question);
                answerView = itemView.findViewById(R.id.problem_answer);
                descDetailTv = itemView.findViewById(R.id.problem_desc_detail_tv);
                answerTypeView = itemView.findViewById(R.id.problem_answer_icon);
                editIconView = itemView.findViewById(R.id.edit_iv);
                editRootView = itemView.findViewById(R.id.problem_type_edit_root);
                btnAddIssue = itemView.findViewById(R.id.btn_add_issue);
                issueListView = itemView.findViewById(R.id.ws_issue_list_view);
                dividerView = itemView.findViewById(R.id.problem_types_divider);
            }
        }
    }
}
