/*
 * Hosts one patrol overview fragment in the content container and gives it the back key before the
 * activity. onCreate first copies a deep-link patrol id into the intent extras. It then reuses any
 * fragment the fragment manager restored, and showPatrolFragment adds that fragment or only
 * reveals it.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.PatrolOverViewFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;

public class PatrolEditActivity extends BaseActivity {
    private RecordsBaseFragment fragmentPatrol;

    public static final String KEY_PATROL_ID = "KEY_PATROL_ID" ;
    public static final String KEY_VIEW_TYPE = "view_type" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When opened from a link, the patrol_id query parameter is copied into the intent extras
        // under KEY_PATROL_ID. Later reads of that extra see the same value whether the activity
        // was started by a link or by an explicit extra. A link without the parameter stores null.
        Uri data = getIntent().getData() ;
        if(data != null){
            String patrolId = data.getQueryParameter("patrol_id") ;
            getIntent().putExtra(KEY_PATROL_ID,patrolId) ;
        }


        setContentView(R.layout.activity_patrol_edit);
        // After recreation the fragment manager has already re-attached the previous fragment, so
        // it is looked up here instead of building a second one.
        if(savedInstanceState != null){
            fragmentPatrol = (RecordsBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_root) ;
        }
        this.showPatrolFragment() ;

    }

    /*显示Patrol fragment*/
    public void showPatrolFragment(){
        if(fragmentPatrol == null){
            fragmentPatrol = new PatrolOverViewFragment() ;
        }

        // View type and source default to 0 when the intent does not carry them.
        Bundle bundle = new Bundle() ;
        bundle.putInt(KEY_VIEW_TYPE,getIntent().getIntExtra(KEY_VIEW_TYPE,0)) ;
        bundle.putInt("KEY_SOURCE",getIntent().getIntExtra("KEY_SOURCE",0));
        fragmentPatrol.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager() ;
        FragmentTransaction transaction = manager.beginTransaction() ;
        transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,R.anim.anim_rl_share_slide_left_out);
        // A restored fragment is already added, so it is only shown; the else branch adds a new
        // one into content_root.
        if(fragmentPatrol.isAdded()){
            transaction.show(fragmentPatrol).commit() ;
        }else{
            transaction.add(R.id.content_root,fragmentPatrol).show(fragmentPatrol).commit() ;
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back key first; the activity closes only when it returns false.
        boolean result = this.fragmentPatrol.handleBackKey() ;
        if(!result){
            super.onBackPressed();
        }
    }
}
