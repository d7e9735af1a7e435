/*
 * Opens a page for one FunctionModule and shows a SubFragment for that module's id in the
 * R.id.content_root container. showYpMainPage puts the module in the Intent under "module", and
 * onCreate reads it back under that key. The page closes at once when the module is null or has an
 * empty id. The title is the module's name, or the module_title_hzzyp string when that name is
 * empty.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.yns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.hzzyp.ui.fragment.SubFragment;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

public class YnsHzzypMainActivity extends BaseNavigationActivity {

    /**
     * The key used here must match the one onCreate reads back with getParcelableExtra.
     */
    public static void showYpMainPage(Context context, FunctionModule module) {
        Intent intent = new Intent(context, YnsHzzypMainActivity.class);
        intent.putExtra("module", module);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yns_hzzyp_main);

        FunctionModule functionModule = getIntent().getParcelableExtra("module");
        if (functionModule == null || TextUtils.isEmpty(functionModule.getModuleId())){
            finish();
            // Returning here keeps the rest of onCreate from reading a null module or using an
            // empty id.
            return;
        }
        setTitle(TextUtils.isEmpty(functionModule.getName()) ? getString(R.string.module_title_hzzyp) : functionModule.getName());
        // A recreated page already holds the restored fragment, so adding one here as well would
        // stack a second SubFragment in the same container.
        if (savedInstanceState == null) {
            SubFragment fragment = new SubFragment();
            fragment.setModelId(functionModule.getModuleId());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_root, fragment)
                    .show(fragment)
                    .commit();
        } else {
            // The restored SubFragment has its model id back from its arguments; it is set again
            // from this page's module before the restored page lays out.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_root);
            if (restored instanceof SubFragment) {
                ((SubFragment) restored).setModelId(functionModule.getModuleId());
            }
        }

    }
}
