/*
 * Mission list fragment whose constructor only sets the inherited fromMe flag to false.
 */
package com.belrania.lanch.rl.biz.mission.ui;

public class FragmentListToMe extends FragmentMissionList {

    public FragmentListToMe() {
        fromMe = false;
    }
}
