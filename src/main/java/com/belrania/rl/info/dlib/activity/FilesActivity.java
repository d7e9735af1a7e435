package com.belrania.rl.info.dlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.info.R;
import com.belrania.rl.info.dlib.adapter.FilesAdapter;
import com.belrania.rl.info.dlib.mode.RiverPolicy;

import java.util.List;

public class FilesActivity extends BaseNavigationActivity {


    /**
     * Hands the list over through a static field, not the Intent, so the list must be set before
     * the activity is created and stays shared until the screen finishes.
     */
    public static void start(Context context, List<RiverPolicy.File> files){
        sFiles = files;
        context.startActivity(new Intent(context, FilesActivity.class));
    }


    private static List<RiverPolicy.File> sFiles;

    FilesAdapter adapter;

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_dlib_files);
        setTitle("文件列表");
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list may be null here (for example after process recreation); FilesAdapter treats
        // null as zero rows.
        adapter = new FilesAdapter(this, sFiles);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Clears the static list once the screen closes; a configuration change keeps it for the
        // recreated FilesActivity.
        if (isFinishing()) {
            sFiles = null;
        }
        super.onDestroy();
    }
}
