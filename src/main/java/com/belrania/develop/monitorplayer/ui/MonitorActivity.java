/*
 * Shows the devices in a two-column grid, filters the grid by the search text, and opens
 * PlayActivity with the tapped device as the "device" extra. The list is requested once, on the
 * first onStart, under a progress dialog that both onDevices and onError close. From onCreate
 * until onDestroy this screen is the registered SaveCoverUtil listener, so cover saves run through
 * its presenter, and each ACTION_SET_COVER local broadcast reloads the list.
 */
package com.belrania.develop.monitorplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.monitorplayer.R;
import com.belrania.develop.monitorplayer.adapter.AliasAdapter;
import com.belrania.develop.monitorplayer.base.BaseActivity;
import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.develop.monitorplayer.presenter.MonitorPresenter;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;

/**
 * 监控设备列表：按名称搜索，点击设备进入播放（PlayActivity）。播放页设置封面后发
 * ACTION_SET_COVER，列表随之刷新。
 */
public class MonitorActivity extends BaseActivity implements MonitorPresenter.ViewListener {

    /**
     * Senders must use LocalBroadcastManager, since the receiver is registered only there.
     */
    public static final String ACTION_SET_COVER = "com.belrania.develop.monitorplayer.ACTION_SET_COVER";

    private AliasAdapter adapter;
    private MonitorPresenter presenter;
    /**
     * Set on the first onStart so that coming back from PlayActivity does not fetch again; a
     * recreated activity starts with false and loads again.
     */
    private boolean devicesRequested;

    /**
     * The lambda reads presenter when it is called, not when this field is built, so it is fine
     * that presenter is only set later in onCreate.
     */
    private final SaveCoverUtil.SaveCoverListener saveCoverListener =
            (picture, device, callback) -> presenter.saveCover(picture, device, callback);

    private final BroadcastReceiver coverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without the progress dialog; the new list replaces the adapter's devices
            // through onDevices.
            presenter.loadDevices();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_device);
        setTitle(R.string.monitor_device_title);
        presenter = new MonitorPresenter(getLifecycle(), this);

        RecyclerView rvDevices = findViewById(R.id.rv_devices);
        rvDevices.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new AliasAdapter(this);
        adapter.setOnItemListener(pos -> {
            // The null check ignores a tap at a position for which getItem has no device.
            DeviceModel.Data device = adapter.getItem(pos);
            if (device != null) {
                Intent intent = new Intent(this, PlayActivity.class);
                // The key "device" must match what the receiving screen reads.
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });
        rvDevices.setAdapter(adapter);

        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, including when the text is cleared; the matching rule is
                // the adapter's.
                adapter.search(s.toString());
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(coverReceiver, new IntentFilter(ACTION_SET_COVER));
        // register replaces any earlier listener, so the device list created most recently
        // receives the saves.
        SaveCoverUtil.register(saveCoverListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is ready once the lifecycle has passed ON_CREATE.
        if (!devicesRequested) {
            devicesRequested = true;
            showProgressDialog(true);
            presenter.loadDevices();
        }
    }

    @Override
    public void onDevices(DeviceModel devices) {
        dissmissProgressDialog();
        adapter.setDevices(devices);
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dissmissProgressDialog();
        toast(R.string.monitor_device_load_failed);
    }

    @Override
    protected void onDestroy() {
        // unregister clears SaveCoverUtil only if this screen's listener is still the one held, so
        // a newer screen's registration survives this one's destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(coverReceiver);
        SaveCoverUtil.unregister(saveCoverListener);
        super.onDestroy();
    }
}
