/*
 * Shows every member of a team by putting a TeamMembersFragment into the container, with the team
 * id from the intent.
 */
package com.belrania.lanch.im.business.chat.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;

/**
 * 全部群成员: the whole member grid of a team.
 */
public class TeamMembersActivity extends ImBaseActivity {

    public static Intent newIntent(Context context, String teamId) {
        Intent intent = new Intent(context, TeamMembersActivity.class);
        intent.putExtra(Constants.Extras.EXTRA_TEAM_ID, teamId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        // After recreation, the fragment manager restores the fragment itself, so it is only added
        // on first creation.
        if (savedInstanceState == null) {
            TeamMembersFragment fragment = new TeamMembersFragment();
            Bundle args = new Bundle();
            // The team id is passed through under the same key, or null if the intent has none.
            args.putString(Constants.Extras.EXTRA_TEAM_ID, getIntent().getStringExtra(Constants.Extras.EXTRA_TEAM_ID));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitAllowingStateLoss();
        }
    }
}
