/*
 * Binds a SpecialAttribute to a ChoiceIssueTypeYnstView. setAttribute stores the attribute and
 * seeds the picker from the attribute's main field value and extension field value. When the user
 * picks an item, the picker's callback writes the chosen problem's name into the main field and
 * its class name into the extension field. The attribute is the only state the two paths share, so
 * any pick made before setAttribute is called is dropped.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeYnstView;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.SpecialAttribute;

/**
 * 问题类型属性：展示（或选择）问题名称，取值写入属性的主字段，问题类型编码写入扩展字段。
 */
public class QuestionView extends LinearLayout {

    private final ChoiceIssueTypeYnstView choiceView;
    /**
     * Set by setAttribute. Until then it is null, and the selection listener returns without doing
     * anything.
     */
    private SpecialAttribute attribute;

    public QuestionView(Context context) {
        this(context, null);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        choiceView = new ChoiceIssueTypeYnstView(context);
        choiceView.setDividerVisible(true);
        choiceView.setTitleBold(false);
        choiceView.setTitleTextSize(12);
        choiceView.setValueTextSize(14);
        choiceView.setValueHintSize(12);
        choiceView.setTitleTextColor(ResourceHelper.colorFrom(context, R.color.color_collection_656565));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(DisplayHelper.dp2px(context, 15), 0, DisplayHelper.dp2px(context, 15), 0);
        addView(choiceView, lp);
        // The listener reads the attribute field when it fires, so a later setAttribute call sends
        // future picks to the new attribute without registering the listener again.
        choiceView.setOnItemSelectedListener(problem -> {
            if (attribute == null) return;
            attribute.getField().setValue(problem.getName());
            // The extension field is optional. Without it, only the name is stored and the class
            // name is discarded.
            if (attribute.getExtField() != null) attribute.getExtField().setValue(problem.getClassName());
        });
    }

    public void setAttribute(SpecialAttribute attribute, boolean editable) {
        this.attribute = attribute;
        // If there is no extension field, the picker is seeded with a null class name instead of
        // failing.
        String ext = attribute.getExtField() == null ? null : attribute.getExtField().getValue();
        // Both switches follow the same editable flag.
        choiceView.setFlagEnable(editable);
        choiceView.setSelectEnable(editable);
        choiceView.setSelected(new IllegalProblem(attribute.getField().getValue(), ext));
    }
}
