/*
 * A frame that shows the name of the current IllegalProblem type and forwards taps on its selector
 * area to a listener set from outside. Each constructor builds the same content through init.
 * setSelectEnable only shows or hides the more-types icon.
 */
package com.belrania.lanch.rl.biz.records.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

/**
 * 事件类型选择控件
 */
public class IssueTypeSelectorView extends FrameLayout implements View.OnClickListener {

    private View selectorView;
    private TextView typeNameView;

    private IllegalProblem currentTypeItem;
    private OnClickListener moreTypesClickListener;


    /**
     * Passes on the tapped selector area, not this frame, as the view argument; when no listener
     * is set, taps do nothing.
     */
    @Override
    public void onClick(View v) {
        if (moreTypesClickListener != null) {
            moreTypesClickListener.onClick(v);
        }
    }

    public IssueTypeSelectorView(Context context) {
        super(context);
        init(context);
    }

    public IssueTypeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IssueTypeSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added with default params, so the XML root's own
        // layout params are not used.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_issue_type_selector_view,
                null);
        addView(contentView);

        contentView.findViewById(R.id.selector_area).setOnClickListener(this);
        typeNameView = contentView.findViewById(R.id.type_name);
        selectorView = contentView.findViewById(R.id.icon_more_types);
    }

    public void setMoreTypesClickListener(OnClickListener moreTypesClickListener) {
        this.moreTypesClickListener = moreTypesClickListener;
    }

    public void setCurrentTypeData(IllegalProblem currentTypeItem) {
        this.currentTypeItem = currentTypeItem;

        // The item is stored even when it is null or has no name, but the text changes only for a
        // non-empty name, so the previous name stays shown.
        if (currentTypeItem != null && !TextUtils.isEmpty(currentTypeItem.getName())) {
            typeNameView.setText(currentTypeItem.getName());
        }
    }

    public IllegalProblem getCurrentItem() {
        return currentTypeItem;
    }


    /**
     * Only toggles the icon; taps on the selector area are still forwarded while it is hidden.
     */
    public void setSelectEnable(boolean enable){
        if (enable){
            selectorView.setVisibility(VISIBLE);
        }else {
            selectorView.setVisibility(GONE);
        }
    }
}
