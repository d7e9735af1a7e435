/*
 * Hands an event to people picked in the handover selector of its river, reading event_id,
 * river_id and river_name from the launching intent. onCreate opens the selector, and
 * onActivityResult turns the chosen targets into a JSON array for the presenter's sendEvent. The
 * presenter answers through sendSuccess or onError, and each of them ends the activity. Only
 * sendSuccess sets RESULT_OK, so every other exit leaves the default cancelled result.
 */
package com.belrania.lanch.rl.biz.event.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmSendEventListener;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 交办 (older event flow): picks the people to hand the event to with the handover selector of
 * the event's river, then sends the event to them and returns RESULT_OK.
 */
public class EventChooseJiaobanActivity extends BaseActivity implements IEmSendEventListener {
    /**
     * Request code for the selector; onActivityResult ignores a result that carries any other
     * code.
     */
    private static final int REQ_CODE_TARGETS = 1;
    private EventMangerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_container);
        setTitle(R.string.title_select_people);
        presenter = new EventMangerPresenter(getLifecycle());
        // The selector opens only on a fresh start. After a recreation savedInstanceState is
        // non-null and the earlier request is still pending, so opening it again would stack a
        // second selector.
        if (savedInstanceState == null) {
            DTExternalAPI.selectHandoverTarget(this, REQ_CODE_TARGETS, getIntent().getStringExtra("river_id"), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CODE_TARGETS) {
            return;
        }
        List<IssueHandoverParam.TargetInfo> targets = data == null ? null : data.getParcelableArrayListExtra("targets");
        // A null intent, a cancelled selector or an empty pick ends the activity without sending
        // anything.
        if (resultCode != RESULT_OK || targets == null || targets.isEmpty()) {
            finish();
            return;
        }
        // Each target becomes one object with gpsID, gpsName and type, so two picked people give
        // an array of two objects.
        JsonArray toUsers = new JsonArray();
        for (IssueHandoverParam.TargetInfo target : targets) {
            JsonObject user = new JsonObject();
            user.addProperty("gpsID", target.getGpsID());
            user.addProperty("gpsName", target.getGpsName());
            user.addProperty("type", target.getType());
            toUsers.add(user);
        }
        // The spinner stays up until a callback runs: onError clears it, while sendSuccess closes
        // the activity instead.
        startLoading();
        presenter.sendEvent(getIntent().getStringExtra("event_id"), getIntent().getStringExtra("river_id"),
                getIntent().getStringExtra("river_name"), null, toUsers, this);
    }

    @Override
    public void sendSuccess() {
        Toast.makeText(this, R.string.dialog_title_send_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(BaseBizErrorInfo bizErrorInfo) {
        loadedSuccess();
        Toast.makeText(this, BizUtils.getErrorMsg(getResources(), bizErrorInfo), Toast.LENGTH_SHORT).show();
        finish();
    }
}
