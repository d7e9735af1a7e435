/*
 * Hosts the supervise map screen. start launches it with a title, and onCreate inflates the
 * layout, applies the title and keeps the map fragment found in that layout. getMapView then hands
 * that fragment to inspect code through OnInspectUIListener.
 */
package com.belrania.rl.supervise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.module.main.ui.MapFragment;
import com.belrania.lanch.inspect.module.track.OnInspectUIListener;
import com.belrania.lanch.inspect.module.track.service.OnInspectControl;
import com.belrania.lanch.rl.share.base.BaseActivity;

public class SuperviseActivity extends BaseActivity implements OnInspectUIListener {

    private static final String KEY_TITLE = "title";
    private MapFragment mapFragment;

    public static void start(Context context, String title) {
        Intent starter = new Intent(context, SuperviseActivity.class);
        // NEW_TASK is needed so that start works when the context passed in is not an activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(KEY_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        // Null if the activity was launched without going through start.
        setTitle(getIntent().getStringExtra(KEY_TITLE));

        // This must come after setContentView, because the fragment only exists once the layout is
        // inflated. mapFragment is null if the layout has no map_fragment.
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
    }

    @Override
    protected boolean useDarkMode() {
        return false;
    }

    @Override
    protected boolean useTranslucent() {
        return false;
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public MapFragment getMapView() {
        return mapFragment;
    }

    @Override
    public OnInspectControl getInspectService() {
        return null;
    }

    @Override
    public void showInspectUI(InspectRecord inspectRecord, boolean restarted) {

    }

    @Override
    public void showMainUI() {

    }
}
