/*
 * Hosts the issue-creation screen by handing the base activity a CreateIssueFragment through its
 * onCreateIssueUI hook.
 */
package com.belrania.rl.supervise.issue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrania.lanch.inspect.module.issue.ui.CreateIssueBaseActivity;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueBaseFragment;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueFragment;

public class CreateIssueActivity extends CreateIssueBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this empty FrameLayout replaces any content view set
        // before it.
        setContentView(new FrameLayout(this));
    }

    @Override
    protected CreateIssueBaseFragment onCreateIssueUI() {
        // Returns a new fragment on every call.
        return new CreateIssueFragment();
    }
}
