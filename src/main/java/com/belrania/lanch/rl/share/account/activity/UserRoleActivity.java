/*
 * Lists the account's roles through UserRoleListAdapter and, when one is tapped, switches to it
 * and opens the main screen through RlApplication. Whether back navigation is allowed comes from a
 * static flag that newIntent sets before launching, so it applies to whichever instance starts
 * next. The same flag controls both onBackPressed and the left back button.
 */
package com.belrania.lanch.rl.share.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.adapter.UserRoleListAdapter;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

public class UserRoleActivity extends BaseNavigationActivity implements UserRoleListAdapter.OnItemClickListener {

    /**
     * Static and shared by all instances; each newIntent call overwrites it, and it is false until
     * one does.
     */
    private static boolean canBack = false;

    public static void newIntent(Context context, boolean isBack) {

        canBack = isBack;
        context.startActivity(new Intent(context, UserRoleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_role);
        setTitle("");

        init();
    }

    @Override
    public void onBackPressed() {
        // When the flag is false, back presses are ignored, so the user has to choose a role.
        if (canBack) {
            super.onBackPressed();
        }
    }

    private UserRoleListAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void requestBusiness() {

    }

    private void init() {

        recyclerView = findViewById(R.id.rec_list);
        adapter = new UserRoleListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onChildItemClick(String gpsId, String roleId) {
        // The role is switched before the main screen opens.
        Share.getAccountManager().changeRole(gpsId, roleId);
        RlApplication.getInstance().toMain();
    }

    @Override
    protected boolean useLeftBack() {
        return canBack;
    }
}
