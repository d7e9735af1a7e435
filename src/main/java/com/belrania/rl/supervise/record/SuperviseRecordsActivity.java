/*
 * Hosts SuperviseRecordsFragment, created with a null argument, in fl_container and sets the
 * screen title from the extra written by start.
 */
package com.belrania.rl.supervise.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.rl.share.base.BaseActivity;
import com.belrania.rl.supervise.R;

/**
 * 督察记录：承载带筛选的督察记录列表（列表自带标题栏，标题取本界面的标题）
 */
public class SuperviseRecordsActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, SuperviseRecordsActivity.class);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_records);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null or empty title extra falls back to the default name.
        setTitle(title == null || title.isEmpty() ? "督察记录" : title);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and replacing it again would build a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, SuperviseRecordsFragment.newInstance(null))
                    .commit();
        }
    }

    @Override
    protected boolean useTranslucent() {
        return false;
    }

    /**
     * Left empty: this screen starts no request of its own.
     */
    @Override
    protected void requestBusiness() {
    }
}
