package com.lh.event;

import android.view.MotionEvent;
import android.view.View;

import com.lh.LhObjectImpl;

/**
 * Handler base class which doesn't consume input.
 */
public class LhNoOpInputHandler extends LhObjectImpl implements LhInputHandler {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
