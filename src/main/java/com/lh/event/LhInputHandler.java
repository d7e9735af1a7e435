package com.lh.event;

import android.view.View;

/**
 * 地球显示窗口事件接口，用户可以实现该接口定制自己期望的事件处理逻辑。
 * 该接口强制要求用户实现onTouch，以保证用户处理了必要的消息。
 */
public interface LhInputHandler extends View.OnTouchListener {
}
