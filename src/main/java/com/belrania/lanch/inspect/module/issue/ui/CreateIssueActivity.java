/*
 * Chooses which issue form the shared create-issue flow shows, based on the current account.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import com.belrania.lanch.rl.share.Share;

public class CreateIssueActivity extends CreateIssueBaseActivity {

    @Override
    protected CreateIssueBaseFragment onCreateIssueUI() {
        if (!Share.getAccountManager().isLogin()) {
            return new PublicReportFragment();
        }
        // The checks run in order: signed-out users get the public report, unified or YnsT
        // accounts the Ynst form, Wsz accounts the WSZ form, and all others the standard form.
        if (Share.getAccountManager().isUnified()) {
            return new CreateIssueYnstFragment();
        }
        if (Share.getAccountManager().isWsz()) {
            return new CreateIssueWSZFragment();
        }
        if (Share.getAccountManager().isYnsT()) {
            return new CreateIssueYnstFragment();
        } else {
            return new CreateIssueFragment();
        }
    }
}
