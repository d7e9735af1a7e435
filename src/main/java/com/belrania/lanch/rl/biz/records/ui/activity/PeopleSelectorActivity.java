/*
 * Hosts the people selector fragment with a done button in the toolbar. A fragment the manager
 * already holds is reused; otherwise one is added at once. The done view is handed to the fragment
 * through setMenuItemSave so that the fragment, not the activity, handles the tap.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.PeopleSelectorFragment;

/**
 * 选择交办对象: the handler of ".biz.ui.issue.handover.selector". The fragment reads the river and
 * mode from this intent and returns the chosen "targets".
 */
public class PeopleSelectorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_container);
        setTitle(R.string.title_select_people);

        // Reusing a fragment found in the container keeps a recreated activity from stacking a
        // second selector over the restored one.
        PeopleSelectorFragment fragment = (PeopleSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.content_root);
        if (fragment == null) {
            fragment = new PeopleSelectorFragment();
            // commitNow puts the fragment into the manager before the done view is handed to it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_root, fragment).show(fragment).commitNow();
        }
        // The toolbar is passed only for layout params; the view is then added explicitly.
        TextView menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        fragment.setMenuItemSave(menuDone);
    }
}
