package com.belrania.lanch.rl.biz.records.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.TodoItemDetailFragment;

/**
 * 巡查项详情页
 */
public class TodoItemDetailActivity extends BaseActivity {

    private RecordsBaseFragment fragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_item_detail);
        if (savedInstanceState != null) {
            fragment = (RecordsBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_root) ;
            // Returning here keeps the restored fragment and its saved arguments; adding again
            // would put a second fragment into content_root.
            if (fragment != null) {
                return ;
            }
        }
        fragment = new TodoItemDetailFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putInt("KEY_SOURCE",getIntent().getIntExtra("KEY_SOURCE",1)) ;
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager() ;
        FragmentTransaction transaction = manager.beginTransaction() ;
        transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,R.anim.anim_rl_share_slide_left_out);
        transaction.add(R.id.content_root,fragment).show(fragment).commit() ;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the fragment reports that it did not consume the key.
        boolean result = this.fragment.handleBackKey() ;
        if(!result){
            super.onBackPressed();
        }
    }
}
