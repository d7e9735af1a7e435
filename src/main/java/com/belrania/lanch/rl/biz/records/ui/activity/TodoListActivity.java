package com.belrania.lanch.rl.biz.records.ui.activity;

import android.os.Bundle;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

public class TodoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_list);

        FunctionModule functionModule = getIntent().getParcelableExtra("module");
        if(functionModule != null) {
            setTitle(functionModule.getName());
        }
    }

}
