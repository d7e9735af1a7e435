/*
 * Screen that lists the attachments passed in its launching Intent and returns the possibly edited
 * list as its result. onCreate reads the parcelable list under KEY_ATTRS and the KEY_DELETE_ENABLE
 * flag, and enables downloads in every case. When deletion is on, it adds a toolbar OK view that
 * finishes the screen. finish is overridden, so every exit, including the back button, returns the
 * list view's current data with RESULT_OK.
 */
package com.belrania.lanch.rl.biz.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;

import java.util.ArrayList;

public class AttachListActivity extends BaseActivity {
    public static final String KEY_ATTRS = "KEY_ATTRS";
    public static final String KEY_DELETE_ENABLE = "KEY_DELETE_ENABLE";

    private boolean  deleteEnabled;
    private AttachedListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_attach_list_activity);
        setTitle("附件列表");
        listView =  findViewById(R.id.attach_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<BaseAttachedInfo>  attrInfos =  getIntent().getParcelableArrayListExtra(KEY_ATTRS);
        // Defaults to false, so a caller that omits the flag gets a read-only list.
        deleteEnabled = getIntent().getBooleanExtra(KEY_DELETE_ENABLE,false);
        listView.setEnableDeleteItem(deleteEnabled);
        listView.setEnableDownloadItem(true);
        listView.setData(attrInfos);

        if(deleteEnabled) {
            TextView tvOK =  (TextView) getLayoutInflater().inflate(R.layout.layout_menu_ok,getToolbar(),false);
            getToolbar().addView(tvOK);
            tvOK.setOnClickListener(v ->  finish());
        }
    }


    @Override
    public void finish() {
        // The data is read at exit time, so deletions made on screen are reflected in the returned
        // list.
        ArrayList<BaseAttachedInfo> attachedList = (ArrayList<BaseAttachedInfo>) listView.getData();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_ATTRS,attachedList);
        setResult(RESULT_OK,intent);
        super.finish();
    }
}
