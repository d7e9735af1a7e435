/*
 * Lists the nearby points of one type. start puts the points and their type into the intent.
 * onCreate passes every extra to NearPoiListFragment as its arguments and places it directly in
 * the window's content view.
 */
package com.belrania.model.near.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.rl.share.base.BaseActivity;
import com.belrania.model.near.model.NearPoint;

import java.util.ArrayList;

/**
 * 某一类周边点的列表（列表页自带标题栏与搜索）
 */
public class NearPoiListActivity extends BaseActivity {

    public static void start(Context context, ArrayList<NearPoint> points, String type) {
        Intent intent = new Intent(context, NearPoiListActivity.class);
        // The ArrayList of Serializable points is stored as a single Serializable extra.
        intent.putExtra("DATA", points);
        intent.putExtra("DATA_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            NearPoiListFragment fragment = new NearPoiListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected boolean useTranslucent() {
        return false;
    }

    @Override
    protected void requestBusiness() {
    }
}
