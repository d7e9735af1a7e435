/*
 * Callback through which RiverLakeActivity returns the chosen river or lake and river leader,
 * either of which may be null.
 */
package com.belrania.lanch.rl.share.rive;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;

public interface OnRiverLakeCall {
    void OnRiverLakeSuccess(RiverLake riverLake, RiverLeader riverLeader);
}
