/*
 * Inflates its own input and clear views into this LinearLayout, then routes every text change
 * through one TextWatcher. The watcher toggles the clear button and forwards the whole current
 * text to the listener. Typing, the clear button and setKeyWord therefore all reach the listener
 * the same way.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrania.lanch.rl.biz.R;

/**
 * A search box: every change of the typed word is passed to the listener; the clear button
 * empties it.
 */
public class YPSearchView extends LinearLayout {

    public interface OnSearchWordChangeListener {
        void onKeyWord(String keyWord);
    }

    private final EditText inputView;
    private final View clearView;
    private OnSearchWordChangeListener listener;

    public YPSearchView(Context context) {
        this(context, null);
    }

    public YPSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_yp_search_view, this, true);
        inputView = findViewById(R.id.yp_search_input);
        clearView = findViewById(R.id.yp_search_clear);
        clearView.setVisibility(GONE);
        // Setting empty text runs afterTextChanged, which hides this button and passes "" to the
        // listener.
        clearView.setOnClickListener(v -> inputView.setText(""));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // Changes made before a listener is set are not replayed to it later.
                if (listener != null) {
                    listener.onKeyWord(s.toString());
                }
            }
        });
    }

    public void setHintText(String hint) {
        inputView.setHint(hint);
    }

    /**
     * Also fires the watcher, so the listener receives keyWord; the cursor is then moved to the
     * end, for example to index 3 for "abc".
     */
    public void setKeyWord(String keyWord) {
        inputView.setText(keyWord);
        inputView.setSelection(inputView.getText().length());
    }

    public void setSearchWordChangeListener(OnSearchWordChangeListener listener) {
        this.listener = listener;
    }
}
