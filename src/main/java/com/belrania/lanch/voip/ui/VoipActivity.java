/*
 * Opens the call screen, either for a call this side places or for one another account offers. The
 * call details travel as intent extras, and onCreate passes them unchanged to VoipFragment as its
 * arguments. The "isInCall" extra tells the fragment which case it has, and both entry points
 * share start so the launch flags are set in one place.
 */
package com.belrania.lanch.voip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belrania.lanch.im.voip.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 音视频通话: hosts VoipFragment for an outgoing or an incoming call.
 */
public class VoipActivity extends AppCompatActivity {

    /** Calls the account. */
    public static void startOutgoing(Context context, String account, String displayName, AVChatType type) {
        Intent intent = new Intent(context, VoipActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("displayName", displayName);
        intent.putExtra("avChatType", type);
        // false marks an outgoing call; incomingCall sets true and passes the call data instead of
        // an account and a type.
        intent.putExtra("isInCall", false);
        start(context, intent);
    }

    /** Shows a call from another account. */
    public static void incomingCall(Context context, AVChatData data, String displayName) {
        Intent intent = new Intent(context, VoipActivity.class);
        intent.putExtra("avChatData", data);
        intent.putExtra("displayName", displayName);
        intent.putExtra("isInCall", true);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // SINGLE_TOP reuses a call screen already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity, such as a service or
        // receiver, needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip);
        // Only a fresh creation adds the fragment, since after recreation the fragment manager
        // restores the one already there.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            VoipFragment fragment = new VoipFragment();
            fragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss lets the transaction go through even when the activity state
            // has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.voip_container, fragment).commitAllowingStateLoss();
        } else if (savedInstanceState == null) {
            // Opened from the calling notification without a call.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A call is ended with the hang-up button, not by going back.
    }
}
