/*
 * Mission list fragment whose constructor only sets the inherited fromMe flag to true.
 */
package com.belrania.lanch.rl.biz.mission.ui;

public class FragmentListFromMe extends FragmentMissionList {

    public FragmentListFromMe() {
        fromMe = true;
    }
}
