/*
 * Draws a translucent disc with a knob one third of its radius, and turns drags into 8-way
 * directions for OnShakeListener. A press grabs the knob and calls onStart. Each move clamps the
 * knob to the disc and reports the direction of the raw finger offset from the centre, either on
 * every move or only on a change, depending on callBackMode. Up or cancel returns the knob to the
 * centre, clears the last direction and calls onFinish.
 */
package com.belrania.develop.monitorplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 云台摇杆：按住拖动，按拖动方向（8 个方向）回调；松手摇杆回中。
 * In state-change mode a direction is reported only when it changes.
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** every move reports its direction */
        CALL_BACK_MODE_MOVE,
        /** a direction is reported only when it changes */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /** Directions by 45° sector counter-clockwise from the right, screen "up" being 90°. */
    private static final Direction[] SECTORS = {
            Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
            Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
            Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT
    };

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener onShakeListener;
    /**
     * Last reported direction; it is reset to null on down and on release, so the first move of
     * each drag is reported even in state-change mode.
     */
    private Direction lastDirection;
    /**
     * -1 means no touch, and onDraw then puts the knob at the centre; a touch inside the view
     * never sets a negative value.
     */
    private float rockerX = -1;
    private float rockerY = -1;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areaPaint.setColor(Color.argb(96, 255, 255, 255));
        rockerPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        onShakeListener = listener;
    }

    private float areaRadius() {
        // The disc fits the smaller side, so a 300x200 view gets a radius of 100.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = areaRadius();
        canvas.drawCircle(cx, cy, radius, areaPaint);
        float x = rockerX < 0 ? cx : rockerX;
        float y = rockerY < 0 ? cy : rockerY;
        // The knob radius equals the dead zone that move passes to directionOf.
        canvas.drawCircle(x, y, radius / 3, rockerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a press only grabs the knob; directions come with the drag
                lastDirection = null;
                // The knob jumps to the press point, which is not clamped to the disc; no
                // direction is reported until a move.
                rockerX = event.getX();
                rockerY = event.getY();
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                move(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rockerX = -1;
                rockerY = -1;
                lastDirection = null;
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onFinish();
                }
                return true;
            default:
                // Other actions, such as a second finger going down, go to the default View
                // handling.
                return super.onTouchEvent(event);
        }
    }

    private void move(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dx = x - cx;
        float dy = y - cy;
        double distance = Math.hypot(dx, dy);
        float radius = areaRadius();
        // The knob stays inside the area.
        if (distance > radius && distance > 0) {
            rockerX = (float) (cx + dx * radius / distance);
            rockerY = (float) (cy + dy * radius / distance);
        } else {
            rockerX = x;
            rockerY = y;
        }
        invalidate();
        // The direction uses the unclamped finger offset, with a dead zone of a third of the
        // radius, the same as the knob's size.
        Direction direction = directionOf(dx, dy, radius / 3);
        if (onShakeListener == null) {
            return;
        }
        // In state-change mode a repeat of the last direction is skipped; in move mode every move
        // is reported, including the centre.
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) {
            return;
        }
        lastDirection = direction;
        onShakeListener.direction(direction);
    }

    /** The 8-way direction of a drag from the centre; a short drag (under deadZone) is the centre. */
    static Direction directionOf(float dx, float dy, float deadZone) {
        // Example: a drag of length 20 with a dead zone of 33.3 gives the centre.
        if (Math.hypot(dx, dy) < deadZone) {
            return Direction.DIRECTION_CENTER;
        }
        // dy is negated because screen y grows downward; atan2 yields -180 to 180 degrees, which
        // is shifted here to 0 to 360.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // Adding 22.5 centres each 45° sector on its direction, and the mod folds 337.5 to 360
        // back into sector 0, which is right. For dx=10, dy=-10 the angle is 45°, (45+22.5)/45 =
        // 1.5, and the sector is 1, up-right.
        int sector = (int) (((angle + 22.5) % 360) / 45);
        return SECTORS[sector];
    }
}
