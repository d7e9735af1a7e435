/*
 * A form row bound to one SpecialAttribute: its title plus one of three value widgets, chosen in
 * showValue from the attribute kind and the enabled state. Each widget writes back into the
 * attribute's field. The text box writes through a watcher, the radio group writes 1 or 0, and the
 * river picker stores the chosen id in the extension field and the name in the main field.
 * setAttribute must come first, and setEnabled and setValue redraw from the field. A yes/no row
 * linked by setViewTo hides and clears its linked row while its value is 1.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.collection.Core;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.SpecialAttribute;

/**
 * 采集属性的标题与取值：文本可输入，是否类型为"是/否"单选（取值 1/0），河湖类型点击后选择河湖。
 * 不可编辑时只展示取值。是否类型通过 setViewTo 关联另一项：选"是"时隐藏被关联的项。
 */
public class DataTextView extends LinearLayout {

    private static final String VALUE_YES = "1";
    private static final String VALUE_NO = "0";

    private LinearLayout lvContent;
    private TextView tvTitle;
    private EditText evValue;
    private TextView tvValue;
    private RadioGroup rgBoolean;
    private View viewSplit;

    private SpecialAttribute attribute;
    private DataTextView viewTo;

    public DataTextView(Context context) {
        this(context, null);
    }

    public DataTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_core_collection_data_text, this);
        lvContent = findViewById(R.id.lv_content);
        tvTitle = findViewById(R.id.tv_title);
        evValue = findViewById(R.id.ev_value);
        tvValue = findViewById(R.id.tv_value);
        rgBoolean = findViewById(R.id.rg_boolean);
        viewSplit = findViewById(R.id.view_split);

        evValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes only while the edit box is the visible widget, so text left in a hidden
                // box never reaches the field.
                if (attribute != null && evValue.getVisibility() == VISIBLE) {
                    attribute.getField().setValue(s.toString());
                }
            }
        });
        rgBoolean.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId is -1 when the group is cleared; that case is ignored, so the field keeps
            // its last value.
            if (attribute == null || checkedId == -1) return;
            String value = checkedId == R.id.rb_yes ? VALUE_YES : VALUE_NO;
            attribute.getField().setValue(value);
            updateViewTo(value);
        });
        tvValue.setOnClickListener(v -> {
            if (attribute != null && attribute.isRiver() && isEnabled()) {
                // The current extension value, or an empty string when the attribute has no
                // extension field, is passed to the picker as the selected river id.
                String riverId = attribute.getExtField() == null ? "" : attribute.getExtField().getValue();
                Share.selectRiverLake(getContext(), Core.riverFlag(), riverId, (riverLake, riverLeader) -> {
                    if (riverLake == null) return;
                    // The chosen id goes into the extension field, while setValue stores the
                    // display name in the main field and shows it. A null pick leaves both
                    // unchanged.
                    if (attribute.getExtField() != null) attribute.getExtField().setValue(riverLake.getId());
                    setValue(riverLake.getName());
                });
            }
        });
    }

    public DataTextView setAttribute(SpecialAttribute attribute) {
        this.attribute = attribute;
        String title = attribute.getTitle();
        // Required attributes get a leading asterisk on the title.
        tvTitle.setText(attribute.isNotNull() ? "*" + title : title);
        showValue(attribute.getField() == null ? null : attribute.getField().getValue());
        return this;
    }

    public SpecialAttribute getAttribute() {
        return attribute;
    }

    /**
     * 竖排时标题在上、取值在下，横排时标题在左、取值在右
     */
    public DataTextView setLayoutVer(boolean ver) {
        return setLayoutVer(ver, true);
    }

    public DataTextView setLayoutVer(boolean ver, boolean showSplit) {
        lvContent.setOrientation(ver ? VERTICAL : HORIZONTAL);
        viewSplit.setVisibility(showSplit ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The child views are assigned only after the super constructor returns, so a setEnabled
        // call before inflation finishes finds evValue null and returns early.
        if (evValue == null) return;
        showValue(attribute == null || attribute.getField() == null ? null : attribute.getField().getValue());
    }

    public void setValue(String value) {
        if (attribute != null && attribute.getField() != null) {
            attribute.getField().setValue(value);
        }
        showValue(value);
    }

    public void setViewTo(DataTextView viewTo) {
        this.viewTo = viewTo;
        // The current value is applied to the linked row at once, so a row already set to 1 hides
        // its target without waiting for a new check.
        if (attribute != null && attribute.getField() != null) {
            updateViewTo(attribute.getField().getValue());
        }
    }

    private void updateViewTo(String value) {
        if (viewTo == null) return;
        if (VALUE_YES.equals(value)) {
            // setValue("") empties the hidden row's field, so a value entered there before is not
            // kept.
            viewTo.setVisibility(GONE);
            viewTo.setValue("");
        } else {
            viewTo.setVisibility(VISIBLE);
        }
    }

    private void showValue(String value) {
        boolean editable = isEnabled();
        boolean isBoolean = attribute != null && attribute.isBoolean();
        boolean isRiver = attribute != null && attribute.isRiver();
        // Visibility by case: an editable text row shows only evValue, and an editable yes/no row
        // shows only the radio group. A river row shows tvValue whether enabled or not, and any
        // disabled row shows tvValue.
        evValue.setVisibility(editable && !isBoolean && !isRiver ? VISIBLE : GONE);
        rgBoolean.setVisibility(editable && isBoolean ? VISIBLE : GONE);
        tvValue.setVisibility(!editable || isRiver ? VISIBLE : GONE);
        if (isBoolean) {
            if (editable) {
                // setChecked fires the group's listener, which writes the same value back and
                // updates the linked row. A value other than 1 or 0 leaves the previous check in
                // place.
                if (VALUE_YES.equals(value)) ((RadioButton) findViewById(R.id.rb_yes)).setChecked(true);
                else if (VALUE_NO.equals(value)) ((RadioButton) findViewById(R.id.rb_no)).setChecked(true);
            }
            tvValue.setText(VALUE_YES.equals(value) ? "是" : VALUE_NO.equals(value) ? "否" : "");
        } else {
            // Skipping setText when the box already holds the value keeps the watcher from writing
            // it back and leaves the cursor where the user put it.
            if (editable && !isRiver && !TextUtils.equals(evValue.getText(), value)) {
                evValue.setText(Helper.isEmpty(value) ? "" : value);
            }
            tvValue.setText(Helper.isEmpty(value) ? "" : value);
            // The hint prompting a river choice appears only when the row is enabled; disabled
            // rows show no hint.
            tvValue.setHint(editable && isRiver ? "请选择" + (attribute == null ? "" : attribute.getTitle()) : "");
        }
    }
}
