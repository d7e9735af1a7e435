/*
 * Lets the user edit one problem-type item received in the "type_info" extra: a yes, no or unset
 * choice plus a free-text reason, which is returned as the activity result. onCreate reads the
 * item and finishes at once if it is absent. It then mirrors the item's isproblem code into
 * YesOrNoButton and its reason into the edit field, and adds a done view to the toolbar. The
 * yes/no listener writes into the item as soon as the choice changes, but the reason is copied in
 * only when done is tapped, and only done calls setResult.
 */
package com.belrania.lanch.rl.biz.records_ws.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbProblemTypeItem;
import com.belrania.lanch.rl.biz.records_ws.ui.widget.YesOrNoButton;
import com.belrania.lanch.rl.share.util.Utils;

public class WSProblemTypeItemEditActivity extends BaseActivity{

    private WSXcjlbProblemTypeItem problemTypeItem;
    private TextView menuDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ws_problem_type_item_edit_activity);

        setTitle("");

        Intent intent = getIntent();
        problemTypeItem = intent.getParcelableExtra("type_info");
        // Without the extra the screen ends before any view is bound, so the rest of onCreate can
        // rely on problemTypeItem being non-null.
        if(problemTypeItem == null){
            finish();
            return;
        }

        TextView typeNameView = findViewById(R.id.type_label);
        typeNameView.setText(problemTypeItem.getTypename());

        YesOrNoButton yesOrNoButton = findViewById(R.id.widget_yesorno_button);
        String isproblem = problemTypeItem.getIsproblem();

        // "1" shows YES and "0" shows NO; null or any other code, for example "2", starts the
        // button at NONE.
        if("1".equals(isproblem)){
            yesOrNoButton.setInitState(YesOrNoButton.YesOrNoState.YES);
        }else if("0".equals(isproblem)){
            yesOrNoButton.setInitState(YesOrNoButton.YesOrNoState.NO);
        }else{
            yesOrNoButton.setInitState(YesOrNoButton.YesOrNoState.NONE);
        }

        yesOrNoButton.setListener(state -> {
            // Any state other than YES or NO, such as NONE, leaves this null, so the item's code
            // is cleared rather than kept.
            String newIsproblem = null;
            switch (state){
                case YES:
                    newIsproblem = "1";
                    break;
                case NO:
                    newIsproblem = "0";
                    break;
            }
            problemTypeItem.setIsproblem(newIsproblem);
        });

        String reason = problemTypeItem.getReason();
        AppCompatEditText editText = findViewById(R.id.type_reason_content);
        if(!TextUtils.isEmpty(reason)){
            editText.setText(reason);
        }

        // Focus, cursor placement and the soft keyboard run 200 ms later on the view's queue.
        // Setting the selection to reason.length() puts the cursor after the prefilled text, for
        // example at 5 for "leaky".
        editText.postDelayed(() -> {
            if(!TextUtils.isEmpty(reason)){
                editText.setSelection(reason.length());
            }

            editText.setFocusable(true);
            editText.requestFocus();

            InputMethodManager m = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(editText, 0);
        }, 200);

        menuDone = (TextView) getLayoutInflater().inflate(
                R.layout.layout_menu_ok, getToolbar(), false);
        getToolbar().addView(menuDone);

        // Done trims the reason, so "  ok " is stored as "ok". It returns the same item under
        // "type_info" with RESULT_OK and hides the keyboard before finishing.
        menuDone.setOnClickListener(v -> {
            String content = editText.getText().toString();
            Intent okIntent = new Intent();
            problemTypeItem.setReason(content.trim());
            okIntent.putExtra("type_info", problemTypeItem);
            setResult(RESULT_OK, okIntent);
            Utils.hideKeyboard(findViewById(R.id.type_reason_content));
            finish();
        });
    }

    private void changeMenuColor(String islandStatus) {
        if (TextUtils.isEmpty(islandStatus) ) {
            menuDone.setTextColor(getResources().getColor(R.color.color_text_gray));
        } else {
            menuDone.setTextColor(getResources().getColor(R.color.color_rl_4788FD));
        }
    }

    @Override
    protected void onLeftBack() {
        // The keyboard is hidden through the root view before the base class handles navigation;
        // the same happens for the system back key below.
        Utils.hideKeyboard(findViewById(R.id.content_root));
        super.onLeftBack();
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(findViewById(R.id.content_root));
        super.onBackPressed();
    }

}
