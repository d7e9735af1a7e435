package com.belrania.module.camera.recorder;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the phone's video encoder behind MediaRecorder: Robolectric's ShadowMediaRecorder
 * keeps the settings and states but writes nothing, so on stop() of a video recording this shadow
 * leaves the file that setOutputFile named, with placeholder content (an MP4 'ftyp' box and a line
 * of text, no encoded frames). MediaPlayer then plays such a file as a video of the recorded length.
 */
@Implements(MediaRecorder.class)
public class ShadowFileMediaRecorder extends ShadowMediaRecorder {

    private static final byte[] PLACEHOLDER = ("\0\0\0\u0014ftypmp42\0\0\0\0mp42"
            + "placeholder recording, no encoded frames\n").getBytes(StandardCharsets.ISO_8859_1);

    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        // audio-only recordings (no video source) are left as Robolectric keeps them
        if (!recording || getVideoSource() == MediaRecorder.VideoSource.DEFAULT || getOutputPath() == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(PLACEHOLDER);
        } catch (IOException e) {
            Log.w("MediaRecorder", "cannot write " + getOutputPath(), e);
            return;
        }
        // Robolectric's uptime clock moves only when the test advances it, so without that the
        // recorded length is 0 ms.
        int duration = (int) (SystemClock.uptimeMillis() - startedAt);
        ShadowMediaPlayer.setMediaInfoProvider(source -> isRecording(ReflectionHelpers.getField(source, "dataSource"))
                ? new ShadowMediaPlayer.MediaInfo(duration, 0) : null);
    }

    /** Whether the player's data source (a path or a file URI) is a file this recorder wrote. */
    private static boolean isRecording(String source) {
        String path = source.startsWith("file:") ? Uri.parse(source).getPath() : source;
        byte[] head = new byte[PLACEHOLDER.length];
        try (InputStream in = new FileInputStream(new File(path))) {
            return in.read(head) == head.length && Arrays.equals(head, PLACEHOLDER);
        } catch (IOException e) {
            return false;
        }
    }
}
