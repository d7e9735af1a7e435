/*
 * Lists help topics and opens the matching answer page when one is tapped. startHelp opens the
 * screen only when HelperAdapter.refresh returns a non-empty list. init loads that list again into
 * helperContents, which the adapter reads directly. A tap maps the row position back to its
 * HelperContent. The topic text, application type, device type and topic type are then handed to
 * QuestionActivity.
 */
package com.belrania.lanch.rl.share.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.helper.activity.QuestionActivity;
import com.belrania.lanch.rl.share.helper.adapter.HelpContentAdapter;
import com.belrania.lanch.rl.share.setting.adapter.HelperAdapter;
import com.belrania.lanch.rl.share.setting.mode.HelperContent;

import java.util.ArrayList;
import java.util.List;

public class HelperActivity extends BaseNavigationActivity implements HelpContentAdapter.OnItemClickListener {
    RecyclerView    list;
    HelpContentAdapter adapter;
    List<HelperContent> helperContents = new ArrayList<>();
    public static void startHelp(Context context) {
        List<HelperContent> refresh = HelperAdapter.refresh(context);
        // A null or empty topic list means there is nothing to show, so the screen is not opened
        // at all.
        if (refresh==null||refresh.size()==0){
            return;
        }else {
            context.startActivity(new Intent(context,HelperActivity.class));
        }
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_helper);
        setTitle("常见问题");
        init();
    }
    private void init() {
        List<HelperContent> refresh = HelperAdapter.refresh(this);
        // A null result leaves helperContents empty, and the list then shows no rows.
        if (refresh!=null){
            helperContents.addAll(refresh);
        }
        list = findViewById(R.id.rec_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        list.setLayoutManager(gridLayoutManager);
        // The activity is passed twice, once as the click listener and once as the context.
        adapter = new HelpContentAdapter(helperContents,this,this);
        list.setAdapter(adapter);

    }

    @Override
    public void onQuestionItem(int position) {
        HelperContent helperContent = helperContents.get(position);
        // The topic text becomes the answer page title, and its type selects which entries
        // QuestionActivity loads.
        QuestionActivity.startQuestion(HelperActivity.this,helperContent.getContent(), RlApplication.getInstance().applicationType(), HelperAdapter.getDeviceType(),helperContent.getType());

    }
}
