/*
 * Hosts the department picker fragment under a toolbar with a done button. A fragment the manager
 * already holds in the content container is reused; otherwise a new one is added at once. The
 * inflated done view is then handed to that fragment so it can handle the tap.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.DepListFragment;

/**
 * 选择责任单位: hosts the department picker, which reads "river_id" and "selected_deps" from this
 * intent and returns "selected_deps".
 */
public class DepListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_container);
        setTitle("选择责任单位");
        // Looking the fragment up first means a fragment restored after recreation is reused
        // instead of a second copy being stacked on it.
        DepListFragment fragment = (DepListFragment) getSupportFragmentManager().findFragmentById(R.id.content_root);
        if (fragment == null) {
            fragment = new DepListFragment();
            // commitNow adds the fragment at once, so it is in the manager before setMenuDone is
            // called on it below.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_root, fragment).show(fragment).commitNow();
        }
        // The toolbar is passed as parent only for layout params, with attachToRoot false; the
        // view is then added explicitly.
        TextView menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        fragment.setMenuDone(menuDone);
    }
}
