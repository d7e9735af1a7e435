/*
 * Shows the current user's name, phone, region name, unit and position, and the name of the
 * current role. These are read once from the account manager in onCreate, so the screen does not
 * follow account changes while it stays open.
 */
package com.belrania.lanch.rl.share.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountRole;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

/**
 * 个人信息: the logged-in user and the role in use.
 */
public class UserInfoActivity extends BaseNavigationActivity {

    public static void startUserInfo(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_user_info);
        setTitle("个人信息");

        AccountUser user = Share.getAccountManager().getCurrentUser();
        AccountRole role = Share.getAccountManager().getCurrentRole();
        // Either value may be null, and its views then keep the text the layout gives them.
        if (user != null) {
            setText(R.id.tv_name, user.getName());
            setText(R.id.tv_phone, user.getPhone());
            setText(R.id.tv_ad_name, user.getAdName());
            setText(R.id.tv_unit, user.getUnit());
            setText(R.id.tv_position, user.getPosition());
        }
        if (role != null) {
            setText(R.id.tv_role, role.getRoleName());
        }
    }

    /**
     * A null value becomes empty text.
     */
    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "" : value);
    }

    /**
     * No request is made, since the shown data comes from the account manager.
     */
    @Override
    protected void requestBusiness() {

    }
}
