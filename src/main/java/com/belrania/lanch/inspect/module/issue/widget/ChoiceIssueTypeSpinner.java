/*
 * Shows the issue-type list in a full-screen popup, with a select-all box and a completed button
 * that shows the selected count. A view passed to setSelectedView opens the popup at the anchor
 * from setPopupAnchorView, which must be set first because showAtLocation needs a parent view.
 * However the popup closes, its dismiss listener turns the selected IllegalProblem items into
 * QuestionType results for the listener. setSelectedData maps the other way, from QuestionType id
 * and value to IllegalProblem className and name.
 */
package com.belrania.lanch.inspect.module.issue.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.databinding.FragmentChoiceQuestionTypeBinding;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.util.ArrayList;
import java.util.List;

public class ChoiceIssueTypeSpinner {

    private Context mContext;

    private PopupWindow mPopupWindow;

    private OnChoiceTypeListener mListener;

    private FragmentChoiceQuestionTypeBinding mBinding;

    private Animation mInAnim;
    private Animation mOutAnim;

    private View mAnchorView;

    public ChoiceIssueTypeSpinner(Context context) {
        mContext = context;
        // Inflated with no parent and not attached, because the binding's root becomes the popup's
        // content view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_choice_question_type, null, false);

        // Matching the parent in both directions with a half-transparent background dims the whole
        // screen; focusable plus outside-touchable lets the back key and outside taps dismiss it.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(mBinding.getRoot());
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_half_tras)));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        initView();
    }

    private void initView(){

        // Both animations are loaded once and reused on every show and close.
        mInAnim = AnimationUtils.loadAnimation(mContext, R.anim.question_type_in);
        mOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.question_type_out);

        mBinding.rvTypeList.setLayoutManager(new LinearLayoutManager(mContext));

        mBinding.checkAll.setOnClickListener(view -> {
            // A CheckedTextView does not toggle itself on a click, so it is toggled by hand here.
            boolean checked = !mBinding.checkAll.isChecked();
            mBinding.checkAll.setChecked(checked);
            // Selects all when the box is checked and clears all when it is unchecked.
            mBinding.rvTypeList.setSelectedAll(checked);
            updateCompleted();
        });

        mBinding.tvCompleted.setOnClickListener(view ->{
            // The out animation is started and then the popup is dismissed at once, which triggers
            // the dismiss listener that delivers the result.
            mBinding.clContent.startAnimation(mOutAnim);
            mPopupWindow.dismiss();
        });

        // Any item toggle resyncs the select-all box with isAllChecked and refreshes the count on
        // the completed button.
        mBinding.rvTypeList.setOnItemSelectedListener((data, isSelected) -> {
            mBinding.checkAll.setChecked(mBinding.rvTypeList.isAllChecked());
            updateCompleted();
        });
        mOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismisses the popup again when the out animation ends.
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs on every dismissal path: the completed button, a tap on the root, the back key or
        // an outside tap. Each className must be a numeric string for Long.parseLong; for example,
        // className "12" with name "Road" becomes QuestionType(12, "Road"). An empty selection
        // still delivers an empty list.
        mPopupWindow.setOnDismissListener(() -> {
            if (mListener != null){
                List<IllegalProblem> data = mBinding.rvTypeList.getSelectedList();
                List<QuestionType> result = new ArrayList<>();
                if (!ArrayUtil.isEmpty(data)){
                    for (IllegalProblem problem :data){
                        result.add(new QuestionType(Long.parseLong(problem.getClassName()), problem.getName()));
                    }
                }

                mListener.onResult(result);
            }
        });
        // A tap on the popup's root view closes it the same way as the completed button.
        mPopupWindow.getContentView().setOnClickListener(view -> {
            mBinding.clContent.startAnimation(mOutAnim);
            mPopupWindow.dismiss();
        });
    }

    private void updateCompleted(){
        // With 3 items selected, the button shows format_completed_number filled with 3; with
        // none, it shows the plain completed text.
        int size = ArrayUtil.size(mBinding.rvTypeList.getSelectedList());
        if (size > 0) {
            mBinding.tvCompleted.setText(mContext.getString(R.string.format_completed_number, size));
        } else {
            mBinding.tvCompleted.setText(R.string.inspect_completed);
        }
    }

    public void setSelectedView(View view, View.OnClickListener listener){
        // The caller's listener runs first, then the popup opens and the count label is refreshed.
        view.setOnClickListener(v ->{
            if (listener != null){
                listener.onClick(v);
            }
            show();
            updateCompleted();
        });

    }

    public void setPopupAnchorView(View view){
        mAnchorView = view;
    }

    public void show(){
        mBinding.clContent.startAnimation(mInAnim);
        // Anchored bottom-right with zero offsets; because the popup matches the parent size, it
        // covers the window.
        mPopupWindow.showAtLocation(mAnchorView, Gravity.BOTTOM|Gravity.RIGHT,0, 0);
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public void setOnChoiceTypeListener(OnChoiceTypeListener listener){
        mListener = listener;
    }

    public void setSelectedData(List<QuestionType> data){
        List<IllegalProblem> problems = new ArrayList<>();
        if (!ArrayUtil.isEmpty(data)){

            for (QuestionType type : data){
                // The id is stored as the className string, for example 12 becomes "12", which the
                // dismiss listener parses back to the same id.
                problems.add(new IllegalProblem(type.getValue(), String.valueOf(type.getId())));
            }
        }
        // Replaces the list's whole selection with the converted items; an empty or null input
        // gives an empty selection.
        mBinding.rvTypeList.setSelectedList(problems);
    }

    public interface OnChoiceTypeListener{
        void onResult(List<QuestionType> data);
    }

}
