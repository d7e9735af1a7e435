package com.belrania.lanch.rl.share.scan.zxing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.activity.ScanLoginActivity;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

/**
 * 扫一扫: hands the content of a scanned web-login QR code to ScanLoginActivity.
 * The camera is a device that can't be had here, so this screen is a plain stand-in for the
 * camera preview: the QR content is typed instead of decoded.
 */
public class ScanActivity extends BaseNavigationActivity {

    public static void startScan(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_scan);
        setTitle("扫一扫");

        etCode = findViewById(R.id.et_scan_code);
        findViewById(R.id.tv_scan_done).setOnClickListener(v -> onScanned(etCode.getText().toString().trim()));
    }

    private void onScanned(String code) {
        if (Helper.isEmpty(code)) {
            ToastHelper.showToast(this, "未识别到二维码");
            return;
        }
        ScanLoginActivity.startScanLogin(this, code);
        finish();
    }

    @Override
    protected void requestBusiness() {

    }
}
