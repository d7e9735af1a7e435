/*
 * Holds one public static object that any code can set and read.
 */
package com.belrania.rl.ynst.guard.app;

public class AppNavigation {

    /**
     * 导航中使用的数据
     */
    public static Object navigationData;

}
