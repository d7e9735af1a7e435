package com.belrania.lanch.rl.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.lifecycle.HomeViewMode;
import com.belrania.lanch.rl.home.mode.Todo;
import com.belrania.lanch.rl.share.base.BaseLifecycleActivity;

public class TodoDetailActivity extends BaseLifecycleActivity<HomeViewMode> {

    private static Todo todo;

    /**
     * Sets the static field before starting the Activity so onCreate can read it.
     */
    public static void startTodo(Context context, Todo todo) {
        TodoDetailActivity.todo = todo;
        Intent intent = new Intent(context, TodoDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home_todo_detail);
    }

    @Override
    protected void observerSuccessData() {

    }

}
