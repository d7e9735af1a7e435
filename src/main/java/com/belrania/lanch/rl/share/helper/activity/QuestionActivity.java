/*
 * Shows the answer for one help question as a list of text and image rows. startQuestion packs the
 * title, app, device and question codes into the Intent, and init reads them back and builds an
 * empty list. refresh runs about 100 ms after onCreate and fills the list through
 * QuestionXmlAdapter.load. It then reports success or failure to the loading state of the base
 * class.
 */
package com.belrania.lanch.rl.share.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.helper.adapter.QuestionContentAdapter;
import com.belrania.lanch.rl.share.helper.adapter.QuestionXmlAdapter;
import com.belrania.lanch.rl.share.helper.mode.QuestionContent;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseNavigationActivity {
    RecyclerView    list;
    QuestionContentAdapter adapter;
    List<QuestionContent> questionContents = new ArrayList<>();
    int app,device,question;
    public static void startQuestion(Context context,String title,int app,int device,int question) {
        Intent intent = new Intent(context,QuestionActivity.class);
        intent.putExtra(KEY_TITLE,title);
        intent.putExtra(KEY_APP,app);
        intent.putExtra(KEY_DEVICE,device);
        intent.putExtra(KEY_QUESTION,question);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }
    private static final String KEY_TITLE       = "title";
    private static final String KEY_APP         = "app";
    private static final String KEY_DEVICE      = "device";
    private static final String KEY_QUESTION    = "question";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_question);
        init();
        // The Handler is created on the main thread, so refresh also runs there after the delay,
        // once init has attached the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        },100);
    }



    private void init() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        app = intent.getIntExtra(KEY_APP,0);
        // App code 3 becomes 0 and code 4 becomes 1; other values pass through unchanged.
        // QuestionXmlAdapter uses a value of 0 to pick the "icon" attribute and any other value to
        // pick "xcy_icon".
        if (app==3){
            app=0;
        }else if (app==4){
            app=1;
        }
        device = intent.getIntExtra(KEY_DEVICE,0);
        question = intent.getIntExtra(KEY_QUESTION,0);
        // A missing or empty title extra still sets an explicit empty title.
        if (Helper.isEmpty(title)){
            setTitle("");
        }else {
            setTitle(title);
        }
        list = findViewById(R.id.rec_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        list.setLayoutManager(gridLayoutManager);
        adapter = new QuestionContentAdapter(questionContents,this);
        list.setAdapter(adapter);
    }
    private void refresh(){
        startLoading();
        // Clearing first means a failed load ends with an empty list rather than with stale rows.
        questionContents.clear();
        try {
            List<QuestionContent> load = QuestionXmlAdapter.load(this,app,device,question);
            if (load!=null&&load.size()>0) {
                questionContents.addAll(load);
            }

        } catch (Exception e) {
            // Load errors are printed and swallowed, so the finally block still refreshes the list
            // and shows the failure state.
            e.printStackTrace();
        } finally {
            adapter.notifyDataSetChanged();
            // An empty result, whether from no matching entries or from an exception, leads to
            // loadedFailure with an empty message.
            if (questionContents.size()>0){
                loadedSuccess();
            }else {
                loadedFailure("");
            }
        }
    }
}
