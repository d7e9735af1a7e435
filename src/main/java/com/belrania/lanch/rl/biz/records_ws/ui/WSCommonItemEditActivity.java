/*
 * Edits a single text field. It receives a WSBaseFragment.TagInfo in the "tag_info" extra and
 * shows its label and current value. When the done button is tapped, it returns the same object
 * with the new trimmed value under the same extra and RESULT_OK. If isNum is set, it uses
 * phone-style input and requires BizUtils.isNumber to pass; a positive contentLength caps the text
 * length.
 */
package com.belrania.lanch.rl.biz.records_ws.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.share.util.Utils;

public class WSCommonItemEditActivity extends BaseActivity {

    private WSBaseFragment.TagInfo mTagInfo;
    private TextView menuDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ws_bill_item_edit_activity);
        setTitle("");
        // Without a TagInfo there is nothing to edit, so the screen closes and onCreate returns
        // early.
        mTagInfo = getIntent().getParcelableExtra("tag_info");
        if (mTagInfo == null) {
            finish();
            return;
        }

        TextView itemEditLabel = findViewById(R.id.item_label);
        itemEditLabel.setText(mTagInfo.label);
        String value = mTagInfo.value;
        AppCompatEditText itemEt = findViewById(R.id.item_content);
        if (!TextUtils.isEmpty(value)) {
            itemEt.setText(value);
        }

        // Runs once, 200 ms after onCreate. It focuses the field, applies the input type and
        // length filter, puts the cursor after any existing text, and raises the keyboard.
        itemEt.postDelayed(() -> {
            itemEt.setFocusable(true);
            itemEt.requestFocus();
            if (mTagInfo.isNum) {
                itemEt.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            if (!TextUtils.isEmpty(value)) {
                itemEt.setSelection(value.length());
            }

            // A contentLength of 10, for example, stops input at ten characters.
            if (mTagInfo.contentLength > 0) {
                itemEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTagInfo.contentLength)});
            }
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(itemEt, 0); // 显示键盘

        }, 200);
        // The toolbar is passed only for layout params; false keeps it unattached until the
        // explicit addView below.
        menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_ok, getToolbar(), false);

        getToolbar().addView(menuDone);
        // Colours the done button for the starting text before the user types anything.
        changeMenuColor(value);
        menuDone.setOnClickListener(v -> {
            String val = itemEt.getText().toString();
            // The empty check uses the untrimmed text, and an empty field makes the tap do
            // nothing.
            if (TextUtils.isEmpty(val)) {
                return;
            }
            // A failed number check shows a toast and keeps the screen open.
            if (mTagInfo.isNum && !BizUtils.isNumber(val)) {
                //无效的数字
                Toast.makeText(getApplicationContext(), "只能输入数字", Toast.LENGTH_SHORT).show();
            } else {
                Intent data = new Intent();
                // The trimmed text is stored in the received TagInfo, which goes back as the
                // result.
                mTagInfo.value = val.trim();
                data.putExtra("tag_info", mTagInfo);
                setResult(Activity.RESULT_OK, data);
                Utils.hideKeyboard(findViewById(R.id.item_content));
                finish();
            }
        });
        // Re-colours the done button after each edit, so it looks active only while the field
        // holds text.
        itemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String val = s.toString();
                changeMenuColor(val);
            }
        });
    }

    private void changeMenuColor(String val) {
        if (TextUtils.isEmpty(val)) {
            menuDone.setTextColor(getResources().getColor(R.color.color_text_gray));
        } else {
            menuDone.setTextColor(getResources().getColor(R.color.color_rl_4788FD));
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity closes with no result.
        Utils.hideKeyboard(findViewById(R.id.item_content));
        super.onBackPressed();
    }
}
