/*
 * Edits one labelled text value and returns it to the caller. The label, the starting content and
 * a single-line flag come from the intent. initViews shows the matching EditText, sets its length
 * limit and counter, and registers the activity as its TextWatcher so newContent and the counter
 * follow each edit. Shortly after resume the field is focused with the cursor placed and the
 * keyboard shown. The save action checks the date format for one label, then returns label and
 * newContent with RESULT_OK.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.CustomMenuItemTextView;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

public class TodoItemEditActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "TodoItemEditActivity";
    /**
     * Label from the caller; it also becomes the title, selects the length limit and is sent back
     * unchanged in the result.
     */
    private String mLabel ;

    /**
     * Content as received; onResume uses its length to place the cursor.
     */
    private String mContent ;
    private boolean mSingleLine ;
    private TextView mMaxSizeView ;
    private TextView mCurrentTextLengthView ;
    private EditText mMultiLineEditText;
    private EditText mSingleLineEditText;
    /**
     * Whichever of the two fields is visible; only it gets the filter, the text and the watcher.
     */
    private EditText mCurrentEditText ;

    private Toolbar mToolbar ;
    private View mSeperatorView ;
    /**
     * Latest text of the visible field; it starts as the received content, so saving without edits
     * returns that content.
     */
    private String newContent ;

    /**
     * Character limit of the field; -1 means no limit is shown or applied.
     */
    private int mMaxSize ;
    public static final String KEY_LABEL = "label" ;
    public static final String KEY_CONTENT = "content" ;
    public static final String KEY_SINGLE_LINE = "singleLine" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_item_edit);
        // 获取Intent对象
        Intent intent = getIntent();

        // 获取数据
        mLabel = intent.getStringExtra(KEY_LABEL);
        mContent = intent.getStringExtra(KEY_CONTENT);
        // Single-line mode is the default when the extra is missing.
        mSingleLine = intent.getBooleanExtra(KEY_SINGLE_LINE,true);
        BizLogger.debug(TAG, "label = " + mLabel + " content = " + mContent +" singleLine = " + mSingleLine);

        newContent = mContent ;
        initViews(mLabel,mContent);
        setTitle(mLabel);
    }

    @Override
    protected void onLeftBack() {
        // The keyboard is hidden before the base back handling runs.
        Utils.hideKeyboard(findViewById(R.id.edit_text_parent)) ;
        super.onLeftBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       MenuItem menuSave = menu.findItem(R.id.action_save) ;
       // The save item's action provider is cast to CustomMenuItemTextView, and its click listener
       // is set again each time the menu is prepared.
       CustomMenuItemTextView menuItemProvider = (CustomMenuItemTextView) MenuItemCompat.getActionProvider(menuSave) ;

        menuItemProvider.setMenuText(menuSave.getTitle().toString());
        menuItemProvider.setOnMenuClickListener(new CustomMenuItemTextView.OnMenuClickListener() {
            @Override
            public void onClick() {
                // Only for this label is the text checked with BizUtils.checkIsDate; an invalid
                // value shows a dialog and the screen stays open.
                if ("巡查时间".equals(mLabel) && !BizUtils.checkIsDate(newContent)){
                    String title =  getString(R.string.dialog_title_time_format);
                    String msg = getString(R.string.dialog_msg_time_format) ;
                    CustomAlertDialog dialog = new CustomAlertDialog(TodoItemEditActivity.this,title,false,null) ;
                    dialog.setMessage(msg);
                    dialog.show();
                    return;
                }
                // The label is returned together with the edited text.
                Intent intent = new Intent();
                intent.putExtra(TodoItemEditActivity.KEY_LABEL,mLabel);
                intent.putExtra(TodoItemEditActivity.KEY_CONTENT,newContent);
                setResult(Activity.RESULT_OK,intent);
                finish() ;
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the max_size2 resource for the four listed labels and -1 for any other. The label
     * must be non-null, since switching on a null String throws NullPointerException; initViews
     * returns earlier for an empty label.
     */
    private static int getMaxSize(Context context,String label){
        switch (label){
            case "天气":
                return context.getResources().getInteger(R.integer.edit_todo_item_max_size2) ;
            case "巡查人员":
                return context.getResources().getInteger(R.integer.edit_todo_item_max_size2) ;
            case "参与单位":
                return context.getResources().getInteger(R.integer.edit_todo_item_max_size2) ;
            case "巡查区域":
                return context.getResources().getInteger(R.integer.edit_todo_item_max_size2) ;
            default:
                break;
        }

        return -1 ;
    }

    private void initViews(String label,String content) {
        // With no label the view fields are never assigned and stay null; onResume checks for
        // this.
        if(TextUtils.isEmpty(label)){
            return;
        }
        mSeperatorView = findViewById(R.id.separator) ;
        mMaxSizeView = findViewById(R.id.text_length_max) ;
        mCurrentTextLengthView = findViewById(R.id.text_length_current) ;
        mMultiLineEditText = findViewById(R.id.edit_text_multi_line);
        mSingleLineEditText = findViewById(R.id.edit_text_single_line) ;

        // Single-line fields always get a limit, because an unlisted label falls back to
        // max_size1. Multi-line fields keep -1 for unlisted labels.
        if(mSingleLine){
            mMaxSize = getMaxSize(getApplicationContext(),mLabel) ;
            if(mMaxSize <= 0){
                mMaxSize = getResources().getInteger(R.integer.edit_todo_item_max_size1);
            }
            mMultiLineEditText.setVisibility(View.GONE);
            mSingleLineEditText.setVisibility(View.VISIBLE);
            mCurrentEditText = mSingleLineEditText ;
        }else{
            mMultiLineEditText.setVisibility(View.VISIBLE);
            mSingleLineEditText.setVisibility(View.GONE);
            mMaxSize = getMaxSize(getApplicationContext(),mLabel) ;
            mCurrentEditText = mMultiLineEditText ;
        }

        // For -1 the limit text and separator are hidden, and the filter allows up to
        // Integer.MAX_VALUE characters.
        if(mMaxSize < 0){
            mSeperatorView.setVisibility(View.GONE);
            mMaxSizeView.setVisibility(View.GONE);
            mCurrentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }else{
            mCurrentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxSize)});
            mMaxSizeView.setVisibility(View.VISIBLE);
            mSeperatorView.setVisibility(View.VISIBLE);
            mMaxSizeView.setText(String.valueOf(mMaxSize));

        }

        // The filter is installed before the text, so content longer than the limit is cut to it
        // here.
        mCurrentEditText.setText(content);
        // Registered after setText, so the initial text does not trigger afterTextChanged.
        mCurrentEditText.addTextChangedListener(this);
        // The counter starts at the received content's length, and afterTextChanged updates it
        // from then on.
        mCurrentTextLengthView.setText(String.valueOf(content == null ? 0 : content.length()));

    }



    @Override
    protected void onResume() {
        super.onResume();
        if(mMaxSizeView == null){
            return;
        }
        // Cursor, focus and keyboard are set 200 ms after resume, in a task posted on the limit
        // view.
        mMaxSizeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText edit = mSingleLine ? mSingleLineEditText : mMultiLineEditText;
                if(!TextUtils.isEmpty(mContent)){
                    try{
                        // The cursor is clamped because the field may hold fewer characters than
                        // mContent: a limit of 20 and 30 received characters give a 20-character
                        // field and cursor 20. Any exception from setSelection is caught and
                        // dropped.
                        if(mMaxSize > 0){
                            edit.setSelection(Math.min(mMaxSize,mContent.length()));
                        }else{
                            edit.setSelection(mContent.length());
                        }
                    }catch (Exception e){
                    }
                }

                edit.setFocusable(true);
                edit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edit, 0);
            }
        },200);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps newContent and the counter in step with the field after every change.
        newContent = s.toString() ;
        mCurrentTextLengthView.setText(String.valueOf(newContent == null ? 0 : newContent.length()));
    }
}
