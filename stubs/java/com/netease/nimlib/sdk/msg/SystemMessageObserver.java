// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/** System notice events. */
public interface SystemMessageObserver {
    void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register);
}
