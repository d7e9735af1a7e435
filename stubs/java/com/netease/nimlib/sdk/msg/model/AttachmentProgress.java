// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.model;

/** Bytes moved so far for a message's attachment. */
public class AttachmentProgress {
    private final String uuid;
    private final long transferred;
    private final long total;

    public AttachmentProgress(String uuid, long transferred, long total) {
        this.uuid = uuid;
        this.transferred = transferred;
        this.total = total;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "AttachmentProgress{" + uuid + " " + transferred + "/" + total + "}";
    }
}
