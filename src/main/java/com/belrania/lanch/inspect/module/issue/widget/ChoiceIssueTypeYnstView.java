/*
 * Shows a form row that opens a full-screen popup listing issue-type groups, each with a wrapping
 * list of child types, and reports the single chosen child. Setup runs on the host's ON_CREATE
 * event: it builds the popup content and fills GroupAdapter from the current role's groups or,
 * when there is no role, from a network request. GroupAdapter holds the selection (mSelected) and
 * the group row that shows it (mCheckedHolder). ChildrenAdapter updates both when a checked child
 * is bound and clears the previous group's choice. Closing plays the out animation, whose end
 * dismisses the window, and the dismiss listener then passes the selection to the listener and the
 * value text.
 */
package com.belrania.lanch.inspect.module.issue.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.module.issue.adapter.SelectedAdapter;
import com.belrania.lanch.inspect.widget.SelectorSpinnerView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountRole;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChoiceIssueTypeYnstView extends SelectorSpinnerView implements LifecycleObserver {

    private View mPopupView;
    private PopupWindow mPopupWindow;
    private Animation mInAnim, mOutAnim;
    private GroupAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private RecyclerView rvTypeGroup;
    private ProgressBar progressBar;
    private Disposable mDisposable;
    /**
     * When true, setTitle appends a colored asterisk after the title text.
     */
    private boolean isFlagEnable = false;
    /**
     * Plain title last passed to setTitle, kept so setFlagEnable can rebuild the styled title
     * without the caller passing it again.
     */
    private CharSequence mTitle;

    public interface OnItemSelectedListener {
        void onSelected(IllegalProblem item);
    }

    /**
     * Each group row owns its own flexbox child list and ChildrenAdapter; that adapter keeps a
     * reference back to this holder to reach the GroupAdapter's shared selection state.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroupName;

        SelectedListView rvChildren;

        GroupAdapter groupAdapter;

        ChildrenAdapter childrenAdapter;

        public GroupViewHolder(@NonNull View itemView, GroupAdapter groupAdapter) {
            super(itemView);
            this.groupAdapter = groupAdapter;
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            rvChildren = itemView.findViewById(R.id.rv_children);
            // FlexboxLayoutManager wraps the child items onto as many lines as they need inside
            // the group row.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
            rvChildren.setLayoutManager(layoutManager);
            childrenAdapter = new ChildrenAdapter(itemView.getContext(), this);
            rvChildren.setAdapter(childrenAdapter);
        }
    }

    private static class ChildrenAdapter extends SelectedAdapter<IllegalProblem, SelectedAdapter.SelectedViewHolder> {

        private GroupViewHolder holder;

        public ChildrenAdapter(Context context, GroupViewHolder holder) {
            super(context, null);
            this.holder = holder;
        }

        @Override
        public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflate(R.layout.list_choice_issue_type_ynst_item, parent);
            return new SelectedViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(SelectedViewHolder holder, int position) {
            IllegalProblem item = getItem(position);
            boolean isSelected = isSelected(item);
            holder.ctvName.setText(item.getName());
            holder.ctvName.setChecked(isSelected);
            // Binding a checked child is what records it as the current selection, so the shared
            // state follows the rows as they are bound rather than a click handler here.
            if (isSelected) {
                selected(item);
            }
        }

        @Override
        public boolean equals(IllegalProblem a, IllegalProblem b) {
            // Two problems count as equal only when their getClassName() values match; a null on
            // either side is never equal, even when both are null.
            if (a == null || b == null) return false;
            return TextUtils.equals(a.getClassName(), b.getClassName());
        }

        // Keeps a single selection across all groups: clears the previously checked group's choice.
        private void selected(IllegalProblem selected) {
            // Groups are told apart by adapter position: only a different group's holder is told
            // to clear, by passing -1 to its own setSelected.
            if (holder.groupAdapter.mCheckedHolder != null) {
                if (holder.groupAdapter.mCheckedHolder.getAdapterPosition() != holder.getAdapterPosition()) {
                    holder.groupAdapter.mCheckedHolder.childrenAdapter.setSelected(-1);
                }
            }
            // Whichever group last bound a checked child becomes the checked holder, and that
            // child becomes the selection for the whole popup.
            holder.groupAdapter.mCheckedHolder = holder;
            holder.groupAdapter.mSelected = selected;
        }
    }

    private static class GroupAdapter extends ListAdapter<IllegalProblem, GroupViewHolder> {

        private LayoutInflater mInflater;

        /**
         * Chosen child, shared across all groups and read by getSelected and by the popup's
         * dismiss listener.
         */
        private IllegalProblem mSelected;

        /**
         * Group row that currently shows the selection, kept so a choice in another group can
         * clear it.
         */
        private GroupViewHolder mCheckedHolder;

        private boolean isSelectedEnable;

        protected GroupAdapter() {
            // Both callbacks return false, so DiffUtil treats every item of a new list as
            // different and each submitList rebinds every group row.
            super(new DiffUtil.ItemCallback<IllegalProblem>() {
                @Override
                public boolean areItemsTheSame(@NonNull IllegalProblem oldItem, @NonNull IllegalProblem newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull IllegalProblem oldItem, @NonNull IllegalProblem newItem) {
                    return false;
                }
            });
        }

        public void setSelected(IllegalProblem selected) {
            mSelected = selected;
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Created once from the first parent's context and reused for every later row.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            return new GroupViewHolder(mInflater.inflate(R.layout.list_ynst_issue_type_group_item, parent, false), this);
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            IllegalProblem group = getItem(position);
            // The children are set before the selection is pushed below, so the child list already
            // holds the items the selection is matched against.
            holder.childrenAdapter.setData(group.getChildren());
            holder.tvGroupName.setText(group.getName());
            holder.rvChildren.setSelectedEnable(isSelectedEnable);
            // The selection is matched by class name: with mSelected of class name "A" and
            // children "A" and "B", this group's list gets mSelected as its only selected item,
            // while groups without "A" are left unchanged.
            if (mSelected != null) {
                Iterator<IllegalProblem> iterator = group.getChildren().iterator();
                while (iterator.hasNext()) {
                    IllegalProblem p = iterator.next();
                    if (TextUtils.equals(p.getClassName(), mSelected.getClassName())) {
                        holder.rvChildren.setSelected(mSelected);
                        break;
                    }
                }
            }
        }

        public void setSelectedEnable(boolean selectedEnable) {
            isSelectedEnable = selectedEnable;
        }

        public IllegalProblem getSelected() {
            return mSelected;
        }
    }

    public ChoiceIssueTypeYnstView(Context context) {
        this(context, null);
    }

    public ChoiceIssueTypeYnstView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceIssueTypeYnstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Observing the lifecycle is what triggers onCreate; mAdapter and the popup views are
        // built there, so setSelected, getSelected and setSelectEnable need ON_CREATE to have
        // fired first.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // Goes through the overridden setTitle, so mTitle is stored and a flag set beforehand
        // already shows its asterisk.
        setTitle("问题类型");
        setValueHint("请选择问题类型");
        mPopupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ynst_choice_issue_spinner, null, false);
        progressBar = mPopupView.findViewById(R.id.progressBar);
        rvTypeGroup = mPopupView.findViewById(R.id.rv_type_group);
        rvTypeGroup.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvTypeGroup.setAdapter(mAdapter = new GroupAdapter());
        // A current role supplies its stored groups directly; only without a role is the list
        // fetched over the network.
        AccountRole role = Share.getAccountManager().getCurrentRole();
        if (role != null) {
            List<IllegalProblem> data = role.getGroupProblems();
            setData(data);
        } else {
            loadData();
        }

        // Clicking the row opens the popup; both the done button and a tap on the popup background
        // close it through the out animation.
        setOnClickListener(v -> show());
        mPopupView.findViewById(R.id.tv_completed).setOnClickListener(v -> dismiss());
        mPopupView.setOnClickListener(v -> dismiss());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // Disposing the pending request stops its callbacks from touching the progress bar or
        // adapter after the host is destroyed.
        if (mDisposable != null) mDisposable.dispose();
    }

    private void initPopup() {
        mInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.question_type_in);
        mOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.question_type_out);
        // The window fills the screen, and the half-transparent background dims the content behind
        // the list.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(mPopupView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.color_half_tras)));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // This listener runs however the window is closed, so the caller's listener and the
        // displayed value are updated from the current selection each time; a null selection
        // clears the value without calling the listener.
        mPopupWindow.setOnDismissListener(() -> {
            IllegalProblem selected = getSelected();
            if (mListener != null && selected != null) {
                mListener.onSelected(selected);
            }
            setValue(selected == null ? null : selected.getName());
        });
        mOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is dismissed only after the out animation ends, so the list can be
                // seen sliding away before the dismiss listener runs.
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void show() {
        // The popup and its animations are built lazily on the first show and then reused.
        if (mPopupWindow == null) initPopup();
        rvTypeGroup.startAnimation(mInAnim);
        // The row view only supplies the window token; with a full-screen window the gravity and
        // zero offsets leave the content covering the whole screen.
        mPopupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            // Before the first show there is no window, so this does nothing.
            rvTypeGroup.startAnimation(mOutAnim);
        }
    }

    public void setFlagEnable(boolean flagEnable) {
        isFlagEnable = flagEnable;
        // Rebuilds the title from the stored plain text so the asterisk is added or removed at
        // once.
        setTitle(mTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // An empty or null title is passed through unstyled, so no lone asterisk is shown.
        if (TextUtils.isEmpty(title)) {
            super.setTitle(title);
            return;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(title);
        // With the flag on, a title "Type" becomes "Type*", with only the final "*" in the red
        // color.
        if (isFlagEnable) {
            SpannableString span = new SpannableString("*");
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_rl_FF1D32)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.append(span);
        }
        super.setTitle(spanBuilder);
    }

    public void setSelected(IllegalProblem selected) {
        // Updates the shown value at once, then rebinds every group so the group holding a child
        // with the same class name marks it checked.
        setValue(selected == null ? null : selected.getName());
        mAdapter.setSelected(selected);
        mAdapter.notifyDataSetChanged();
    }

    public IllegalProblem getSelected() {
        return mAdapter.getSelected();
    }

    @Override
    public void setSelectEnable(boolean selectEnable) {
        super.setSelectEnable(selectEnable);
        // The adapter reads this flag only when a group row is bound, and no notify is issued
        // here, so rows take it up on their next bind.
        mAdapter.setSelectedEnable(selectEnable);
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        // Chooses one of two fixed region codes depending on isDonHu(); the request runs on an io
        // thread and its result is delivered on the main thread.
        String adcd = Share.getAccountManager().isDonHu() ? "420100000000000" : "530000000000000";
        String projectId = Share.getAccountManager().getProjectId();
        mDisposable = HttpApiHelper.getApiService().getIssueTypes(adcd, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpResponse<List<IllegalProblem>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<IllegalProblem>> result) {
                        progressBar.setVisibility(View.GONE);
                        setData(result.getData());
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        // On failure the progress bar is hidden and the list is left as it was,
                        // empty on the first load.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void setData(List<IllegalProblem> data) {
        // Only the isYnsT() account filters out the children; for every other account the list is
        // submitted unchanged.
        if (Share.getAccountManager().isYnsT()) {
            // Copies the groups without their "other" children.
            List<IllegalProblem> newData = new ArrayList<>();
            for (IllegalProblem group : data) {
                // The filtered children are set on the value returned by clone() rather than on
                // the group passed in; groups with no children are still added, without changes.
                IllegalProblem newItem = group.clone();
                if (!ArrayUtil.isEmpty(group.getChildren())) {
                    List<IllegalProblem> newChildren = new ArrayList<>();
                    for (IllegalProblem child : group.getChildren()) {
                        // Both spellings are checked, so a child named with either form is left
                        // out.
                        if (TextUtils.equals(child.getName(), "其他") || TextUtils.equals(child.getName(), "其它")) {
                            continue;
                        }
                        newChildren.add(child);
                    }
                    newItem.setChildren(newChildren);
                }
                newData.add(newItem);
            }
            mAdapter.submitList(newData);
        } else {
            mAdapter.submitList(data);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
