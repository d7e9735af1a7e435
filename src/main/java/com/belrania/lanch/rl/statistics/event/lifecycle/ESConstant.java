/*
 * Groups string action identifiers as compile-time constants whose values spell their own field
 * names, so code that compares action strings can share one definition instead of repeating
 * literals.
 */
package com.belrania.lanch.rl.statistics.event.lifecycle;

public class ESConstant {
    public final static String ACTION_EVENT_MENU_CREATE = "ACTION_EVENT_MENU_CREATE";
    public final static String ACTION_RIVER_MENU_UPDATE = "ACTION_RIVER_MENU_UPDATE";
    public final static String ACTION_STEER_MENU_UPDATE = "ACTION_STEER_MENU_UPDATE";
    public  final static String ACTION_UNIT_MENU_UPDATE = "ACTION_UNIT_MENU_UPDATE";
    public  final static String ACTION_CHANGE_YEAR = "ACTION_CHANGE_YEAR";
    public  final static String ACTION_MENU_UPDATE = "ACTION_MENU_UPDATE";

}
