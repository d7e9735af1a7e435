/*
 * A search bar that reports keywords to one OnSearchListener and shows a delete control only while
 * the input has text. The child lookups and click and text listeners are set up in a runnable that
 * init posts, so they run after construction returns and can find children added to this layout.
 * An empty string reported to the listener means the search was reset. It is sent when the delete
 * view is clicked and again when the text watcher sees the input become empty.
 */
package com.belrania.lanch.rl.biz.event.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.lanch.rl.biz.R;

public class EventSearchView extends RelativeLayout {

    private EditText mInputView;
    View mDeleteView;
    /**
     * May be null or set at any time; every call site checks it at the moment it fires.
     */
    OnSearchListener listener;

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public EventSearchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EventSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EventSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(@NonNull Context context) {
        // Deferred with post so findViewById runs after the constructor returns; the fields below
        // stay null until this runnable has run.
        post(()->{
            mInputView = findViewById(R.id.search_input_view);
            mDeleteView = findViewById(R.id.search_cancel_view);

            // Setting the text to empty also triggers the watcher below, so a delete click reports
            // an empty keyword twice.
            mDeleteView.setOnClickListener(v->{
                mInputView.setText("");
                if(listener != null){
                    listener.onSearch("");
                }
            });

            findViewById(R.id.btn_search).setOnClickListener(v -> {
                String keyword = mInputView.getText().toString();
                // An empty input is ignored here, so the search button never reports an empty
                // keyword; resets come only from the delete view and the watcher.
                if(!TextUtils.isEmpty(keyword)) {
                    if (listener != null) {
                        listener.onSearch(keyword);
                    }
                }
            });

            this.mInputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires after every edit: empty text hides the delete view and reports a
                    // reset, and any other text shows the delete view.
                    if(TextUtils.isEmpty(s.toString())){
                        mDeleteView.setVisibility(View.GONE);
                        if(listener != null) {
                            listener.onSearch("");
                        }
                    } else {
                        mDeleteView.setVisibility(View.VISIBLE);
                    }
                }
            });
        });
    }

    public interface OnSearchListener{
        void onSearch(String key);
    }
}
