/*
 * Common view of tree rows: position among siblings, depth and row type.
 */
package com.belrania.lanch.rl.river.leader.mode;

public interface IRegionLeaderType {

    boolean isFirst();

    boolean isLast();

    boolean isMiddle();

    int getLevel();

    int getType();
}
