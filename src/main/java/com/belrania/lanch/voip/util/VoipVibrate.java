/*
 * Runs a repeating call vibration through one shared instance. start cancels any running pattern
 * before beginning a new one, and stop cancels it and drops the Vibrator reference.
 */
package com.belrania.lanch.voip.util;

import android.content.Context;
import android.os.Vibrator;

import com.belrania.lanch.im.LhImUIKit;

/**
 * 震动
 */

public class VoipVibrate {

    private static VoipVibrate instance;

    public static VoipVibrate getInstance(){
        if(instance==null){
            synchronized (VoipVibrate.class){
                instance=new VoipVibrate();
            }
        }

        return instance;
    }

    private Vibrator mVibrator;

    private VoipVibrate(){
        super();
    }

    public void start(){
        stop();
        Context context=LhImUIKit.getContext();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on durations in milliseconds, here waiting 1000 and
        // vibrating 1400. Repeat index 0 loops it until cancelled.
        long[] pattern = {1000, 1400};
        mVibrator.vibrate(pattern, 0);
    }

    public void stop(){
        if(mVibrator!=null){
            mVibrator.cancel();
            mVibrator=null;
        }
    }
}
