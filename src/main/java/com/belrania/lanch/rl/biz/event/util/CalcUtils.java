/*
 * Rejects a click that arrives within 500 ms of the last accepted click, using one shared static
 * timestamp.
 */
package com.belrania.lanch.rl.biz.event.util;

public class CalcUtils {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 <= timeD && timeD <= 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	
}
