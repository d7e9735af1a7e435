package com.mm.Api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.android.business.dpsdk.DssPlatform;
import com.android.dahua.playmanager.inner.DssUtil;
import com.mm.uc.IWindowListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Dahua native play SDK (stream, decode, render; not served). It opens a
 * camera's stream from its JSON (Camera.toJsonString) and reports to the window listener on the
 * main thread: onStreamStartRequest at once, then onStreamPlayed when the DSS platform stand-in
 * (DssPlatform) accepts the stream for the camera's entity handle and channel, or onPlayerResult
 * with DssUtil.PLAY_FAILED when it does not. Only DPS cameras (DPSRTCamera, DPSPBCamera) have a
 * source here; other kinds fail the same way. No picture is decoded: a snapshot is a plain frame
 * naming the channel and the time.
 */
public final class NativePlayer {

    private static final class Stream {
        final int winIndex;
        final String channelId;
        boolean played;

        Stream(int winIndex, String channelId) {
            this.winIndex = winIndex;
            this.channelId = channelId;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Stream> STREAMS = new HashMap<>();
    private static int sNextHandle = 1;

    private NativePlayer() {
    }

    /** A play handle (> 0), or -1 when the JSON is not a camera. */
    public static synchronized int open(int winIndex, String cameraJson, IWindowListener listener) {
        String className;
        JSONObject param = null;
        try {
            JSONObject camera = new JSONObject(cameraJson);
            className = camera.getString("className");
            if ("DPSRTCamera".equals(className)) {
                param = camera.optJSONObject("dpsRTCamera");
            } else if ("DPSPBCamera".equals(className)) {
                param = camera.optJSONObject("dpsPBCamera");
            }
        } catch (JSONException e) {
            return -1;
        }
        final int handle = sNextHandle++;
        final boolean playback = "DPSPBCamera".equals(className);
        final String channelId = param == null ? null : param.optString("cameraID", null);
        int entity = param == null ? 0 : parseInt(param.optString("dpHandle", "0"));
        final int rt = channelId == null ? -1 : DssPlatform.checkStream(entity, channelId, playback);
        STREAMS.put(handle, new Stream(winIndex, channelId));
        listener.onStreamStartRequest(winIndex);
        MAIN.post(() -> {
            Stream stream;
            synchronized (NativePlayer.class) {
                stream = STREAMS.get(handle);
                if (stream == null) {
                    return;
                }
                stream.played = rt == 0;
            }
            if (rt == 0) {
                listener.onStreamPlayed(winIndex);
            } else {
                listener.onPlayerResult(winIndex, DssUtil.PLAY_FAILED, handle);
            }
        });
        return handle;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static synchronized int close(int handle) {
        return STREAMS.remove(handle) != null ? 0 : -1;
    }

    public static synchronized int setAudio(int handle, boolean open) {
        Stream stream = STREAMS.get(handle);
        return stream != null && stream.played ? 0 : -1;
    }

    /** Writes a 640 x 360 JPEG frame for a stream that plays; 0 on success. */
    public static int snapshot(int handle, String path) {
        Stream stream;
        synchronized (NativePlayer.class) {
            stream = STREAMS.get(handle);
        }
        if (stream == null || !stream.played) {
            return -1;
        }
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(32, 48, 64));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        canvas.drawText(stream.channelId + "  " + new java.util.Date(), 24, 48, paint);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            frame.recycle();
        }
    }
}
