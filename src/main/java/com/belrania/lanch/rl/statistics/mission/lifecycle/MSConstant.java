/*
 * Holds string action identifiers whose values match their constant names: a menu update and a
 * year change, event, unit and steer menu actions, and mission actions split into a from side
 * (list create or update, river, type and tab changes) and a to side (river and type changes).
 */
package com.belrania.lanch.rl.statistics.mission.lifecycle;

public class MSConstant {
    public static final String ACTION_MENU_UPDATE = "ACTION_MENU_UPDATE";
    public static final String ACTION_CHANGE_YEAR = "ACTION_CHANGE_YEAR";

    public static final String ACTION_EVENT_MENU_CREATE = "ACTION_EVENT_MENU_CREATE";
    public static final String ACTION_UNIT_MENU_UPDATE = "ACTION_UNIT_MENU_UPDATE";
    public static final String ACTION_STEER_MENU_UPDATE = "ACTION_STEER_MENU_UPDATE";

    public static final String ACTION_MISSION_FROM_LIST_CREATE = "ACTION_MISSION_FROM_LIST_CREATE";
    public static final String ACTION_MISSION_FROM_LIST_UPDATE = "ACTION_MISSION_FROM_LIST_UPDATE";
    public static final String ACTION_MISSION_FROM_CHANGE_RIVER = "ACTION_MISSION_FROM_CHANGE_RIVER";
    public static final String ACTION_MISSION_FROM_CHANGE_TYPE = "ACTION_MISSION_FROM_CHANGE_TYPE";
    public static final String ACTION_MISSION_FROM_CHANGE_TAB = "ACTION_MISSION_FROM_CHANGE_TAB";

    public static final String ACTION_MISSION_TO_CHANGE_RIVER = "ACTION_MISSION_TO_CHANGE_RIVER";
    public static final String ACTION_MISSION_TO_CHANGE_TYPE = "ACTION_MISSION_TO_CHANGE_TYPE";
}
