// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.p;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** Message type lookup by wire value. */
public class i {
    public static MsgTypeEnum a(int value) {
        return MsgTypeEnum.typeOfValue(value);
    }
}
