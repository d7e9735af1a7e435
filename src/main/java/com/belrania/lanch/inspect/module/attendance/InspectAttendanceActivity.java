package com.belrania.lanch.inspect.module.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.inspect.InspectBaseActivity;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.main.ui.MapFragment;

/**
 * 巡河签到: hosts the shared inspection map and the check-in screen (InspectAttendanceFragment) on
 * top of it.
 */
public class InspectAttendanceActivity extends InspectBaseActivity {

    private MapFragment mMapFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity context; the second value is
     * shown as the title.
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, InspectAttendanceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_inspect_attendance);
        mMapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.attendance_container, InspectAttendanceFragment.newInstance())
                    .commitNow();
        }
    }

    public MapFragment getMapView() {
        return mMapFragment;
    }
}
