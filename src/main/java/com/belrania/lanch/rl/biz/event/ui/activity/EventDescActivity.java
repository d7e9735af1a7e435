/*
 * Edits the assignment's text. The incoming "desc" extra fills the input, and the done button
 * added to the toolbar returns the trimmed text under the same key as RESULT_OK; leaving any other
 * way returns no data.
 */
package com.belrania.lanch.rl.biz.event.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;

/**
 * 交办说明: edits the assignment's description; "完成" returns it under "desc".
 */
public class EventDescActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_desc);
        setTitle("交办说明");
        EditText descView = findViewById(R.id.event_desc_input);
        String desc = getIntent().getStringExtra("desc");
        // A missing extra leaves the input empty.
        if (desc != null) {
            descView.setText(desc);
        }
        // Inflated with attachToRoot false, so it is not yet in the toolbar; the next line adds it
        // by hand.
        TextView menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        menuDone.setOnClickListener(v -> {
            Intent data = new Intent();
            // The text is trimmed, so "  leak " comes back as "leak" and an all-blank entry
            // returns an empty string.
            data.putExtra("desc", descView.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
