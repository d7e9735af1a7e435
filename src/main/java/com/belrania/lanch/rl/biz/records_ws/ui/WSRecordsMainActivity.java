package com.belrania.lanch.rl.biz.records_ws.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;

public class WSRecordsMainActivity extends BaseActivity {
    RecordsBaseFragment fragment = null;
    @Override
    public void onBackPressed() {
        // If the fragment returns true it has consumed the key; false falls through to the default
        // back handling.
        if (!fragment.handleBackKey()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ws_detail_activity);
        String billId = getIntent().getStringExtra("bill_id");
        // The container is looked up only when the state is being restored, and the cast assumes
        // it holds a RecordsBaseFragment.
        RecordsBaseFragment restored = savedInstanceState == null ? null
                : (RecordsBaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_root);
        if(!TextUtils.isEmpty(billId)){
            setTitle(R.string.ws_title_bill);
            fragment = new WSBillFragment();
            Bundle args = new Bundle();
            args.putString("item_id", billId);
            args.putInt("KEY_SOURCE", getIntent().getIntExtra("KEY_SOURCE", 1));
            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in, R.anim.anim_rl_share_slide_left_out);
            // When a restored fragment exists, the newly built fragment and its arguments are
            // dropped and the transaction is never committed.
            if (restored != null) {
                fragment = restored;
            } else {
                transaction.add(R.id.content_root, fragment).show(fragment).commit();
            }
        }else{
            setTitle(R.string.ws_title_record);
            String todoId = getIntent().getStringExtra("todoitem_id");
            fragment = new WSRecordFragment();
            Bundle args = new Bundle();
            args.putString("item_id", todoId);
            args.putInt("KEY_SOURCE", getIntent().getIntExtra("KEY_SOURCE", 1));
            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in, R.anim.anim_rl_share_slide_left_out);
            if (restored != null) {
                fragment = restored;
            } else {
                transaction.add(R.id.content_root, fragment).show(fragment).commit();
            }
        }

    }
}
