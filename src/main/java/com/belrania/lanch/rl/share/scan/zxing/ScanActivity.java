package com.belrania.lanch.rl.share.scan.zxing;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.activity.ScanLoginActivity;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫: shows the back camera's preview, decodes its frames as QR codes and hands the content of
 * a scanned web-login code to ScanLoginActivity.
 */
public class ScanActivity extends BaseNavigationActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static void startScan(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    private SurfaceHolder holder;
    private Camera camera;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_scan);
        setTitle("扫一扫");

        holder = ((SurfaceView) findViewById(R.id.sv_scan_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is held only while the screen is in front; frames come on the main thread.
        camera = Camera.open();
        // The preview is turned 90 degrees for portrait, but the bytes given to onPreviewFrame
        // stay unrotated.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface isn't ready yet, surfaceCreated starts the preview later, so either order
        // works.
        startPreview();
    }

    @Override
    protected void onPause() {
        // The callback is cleared before release, so no frame arrives for a released camera.
        camera.setPreviewCallback(null);
        camera.release();
        // null makes startPreview do nothing while the screen is paused.
        camera = null;
        super.onPause();
    }

    private void startPreview() {
        // The preview needs both an open camera and a live surface.
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A preview frame is NV21: its first width x height bytes are the luminance the QR reader needs.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on every frame rather than cached.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String code = null;
        try {
            // Only QR codes are decoded; other barcode formats are not.
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No QR code in this frame.
        }
        // Also called with null when the frame held no code.
        onScanned(code);
    }

    private void onScanned(String code) {
        if (Helper.isEmpty(code)) {
            // a frame without a code: the next one is tried
            return;
        }
        // The callback is removed first, so later frames don't open a second login screen.
        camera.setPreviewCallback(null);
        ScanLoginActivity.startScanLogin(this, code);
        finish();
    }

    @Override
    protected void requestBusiness() {

    }
}
