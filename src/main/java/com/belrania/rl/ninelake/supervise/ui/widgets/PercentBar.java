/*
 * Draws a fixed-width colored bar whose height is a percentage of a remembered maximum. Width
 * (10dp) and minimum height (1dp) are converted to pixels at construction. setColorAndValue sets
 * the color, then resizes the layout params after a post.
 */
package com.belrania.rl.ninelake.supervise.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrania.lanch.rl.biz.records.widget.signature.util.DisplayUtil;

public class PercentBar extends View {
	/** 控件宽度 */
	private int width;
	/** 控件最小高度 */
	private int minHeight;
	/** 控件最大高度 */
	private int maxHeight = -1;

	public PercentBar(Context context) {
		super(context);
		init(context);
	}

	public PercentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public PercentBar(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/** 设置颜色和百分比，0~100 */
	public void setColorAndValue(String color, int val) {
		setBackgroundColor(Color.parseColor(color));

		post(new Runnable() {
			@Override
			public void run() {
				// The maximum is captured once from the first measured height and then reused,
				// because later resizes shrink the view. With no measurement it falls back to
				// 64dp.
				if (maxHeight <= 0)
					maxHeight = getMeasuredHeight();

				// 最大高度如果不大于零，则给定一个高度
				if (maxHeight <= 0)
					maxHeight = DisplayUtil.dip2px(getContext(), 64);

				ViewGroup.LayoutParams params = getLayoutParams();
				params.width = width;
				// Multiplies before dividing, so a 200px maximum at 35 gives 70px. A value of 0 is
				// raised to the 1dp minimum.
				params.height = maxHeight * val / 100;
				if (params.height < minHeight)
					params.height = minHeight;
				setLayoutParams(params);
			}
		});
	}

	private void init(Context context) {
		width = DisplayUtil.dip2px(context, 10);
		minHeight = DisplayUtil.dip2px(context, 1);
	}
}
