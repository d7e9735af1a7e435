/*
 * Lets the user rename a team. The current name is prefilled, and on save the trimmed text is
 * checked before it is sent to the server. RESULT_OK is set only once the server accepts the new
 * name. On refusal or failure, a toast explains why and the screen stays open.
 */
package com.belrania.lanch.im.business.chat.ui.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

/**
 * 修改群名称: the owner types a new name; RESULT_OK once the server took it.
 */
public class EditTeamNameActivity extends ImBaseActivity {

    /** Names longer than this are refused. */
    private static final int MAX_LENGTH = 20;

    /**
     * Set from the intent in onCreate and read by save.
     */
    private String mTeamId;
    private EditText etName;

    public static Intent newIntent(Context context, String teamId, String name) {
        Intent intent = new Intent(context, EditTeamNameActivity.class);
        intent.putExtra(Constants.Extras.EXTRA_TEAM_ID, teamId);
        intent.putExtra(Constants.Extras.EXTRA_TEAM_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_edit_team_name);
        setTitle(R.string.im_edit_team_name_title);
        mTeamId = getIntent().getStringExtra(Constants.Extras.EXTRA_TEAM_ID);
        etName = findViewById(R.id.et_team_name);
        etName.setText(getIntent().getStringExtra(Constants.Extras.EXTRA_TEAM_NAME));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming means a name of only spaces counts as empty, and leading or trailing spaces are
        // never sent.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(this, getString(R.string.toast_im_team_name_empty));
            return;
        }
        // length counts UTF-16 units, so 20 Chinese characters pass and 21 are refused. A
        // character outside the Basic Multilingual Plane, such as many emoji, counts as two.
        if (name.length() > MAX_LENGTH) {
            ToastHelper.showToast(this, getString(R.string.toast_im_team_name_too_long, MAX_LENGTH));
            return;
        }
        // Only the name field is updated. The callback runs when the server answers, and until
        // then the button can be pressed again.
        NIMClient.getService(TeamService.class).updateTeam(mTeamId, TeamFieldEnum.Name, name)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // The failure toast shows the SDK response code. The typed text stays
                            // in the field.
                            ToastHelper.showToast(EditTeamNameActivity.this, getString(R.string.toast_im_team_name_failed, code));
                        }
                    }
                });
    }
}
