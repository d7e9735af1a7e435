// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.p;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own message object (the class the app's preview screens test with instanceof): every
 * message the SDK creates or returns is one of these.
 */
public class a implements IMMessage {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String fromNick;
    private MsgTypeEnum msgType = MsgTypeEnum.undef;
    private MsgStatusEnum status = MsgStatusEnum.success;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String content;
    private String attachStr;
    private MsgAttachment attachment;
    private long time;
    private long serverId;
    private Map<String, Object> localExtension;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> pushPayload;
    private String pushContent;
    private CustomMessageConfig config;
    private MemberPushOption memberPushOption;
    private NIMAntiSpamOption antiSpamOption;
    private boolean remoteRead;
    private Boolean checked;

    public void init(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time;
    }

    /** A detached copy, as the SDK hands out from its database. */
    public a copy() {
        a c = new a();
        c.uuid = uuid;
        c.sessionId = sessionId;
        c.sessionType = sessionType;
        c.fromAccount = fromAccount;
        c.fromNick = fromNick;
        c.msgType = msgType;
        c.status = status;
        c.direct = direct;
        c.attachStatus = attachStatus;
        c.content = content;
        c.attachStr = getAttachStr();
        // File attachments are re-read from JSON (the copy gets its own path/url); other payloads
        // are values and are shared.
        c.attachment = attachment instanceof FileAttachment ? null : attachment;
        c.time = time;
        c.serverId = serverId;
        c.localExtension = localExtension == null ? null : new HashMap<>(localExtension);
        c.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        c.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
        c.pushContent = pushContent;
        c.config = config;
        c.memberPushOption = memberPushOption;
        c.antiSpamOption = antiSpamOption;
        c.remoteRead = remoteRead;
        c.checked = checked;
        return c;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
        this.attachment = null;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public String getFromNick() {
        return !TextUtils.isEmpty(fromNick) ? fromNick : NimCore.get().nameOf(fromAccount);
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direction) {
        this.direct = direction;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    /**
     * Always returns the fixed value 1 in this stub, whatever client sent the message, while the
     * SDK reports the sender's own client type.
     */
    @Override
    public int getFromClientType() {
        return 1;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getAttachStr() {
        return attachment != null ? attachment.toJson(false) : attachStr;
    }

    /** Parsed on first use from the stored JSON, custom payloads through the app's parser. */
    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && !TextUtils.isEmpty(attachStr)) {
            switch (msgType) {
                case image:
                    attachment = new ImageAttachment(attachStr);
                    break;
                case audio:
                    attachment = new AudioAttachment(attachStr);
                    break;
                case video:
                    attachment = new VideoAttachment(attachStr);
                    break;
                case file:
                    attachment = new FileAttachment(attachStr);
                    break;
                case location:
                    attachment = new LocationAttachment(attachStr);
                    break;
                default:
                    attachment = NimCore.get().parseAttachment(msgType, attachStr);
                    break;
            }
        }
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    /**
     * Always false in this stub, while the SDK reports whether a read receipt has been sent for
     * this message.
     */
    @Override
    public boolean hasSendAck() {
        return false;
    }

    /**
     * Always false in this stub, even after setMsgAck, while in the SDK setMsgAck makes this
     * return true.
     */
    @Override
    public boolean needMsgAck() {
        return false;
    }

    /**
     * Always 0 in this stub, while the SDK counts the team members who have read the message;
     * getTeamMsgUnAckCount below is fixed at 0 in the same way.
     */
    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    /**
     * Empty in this stub, so a message is never marked as needing read receipts, unlike the SDK.
     */
    @Override
    public void setMsgAck() {
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid != null && uuid.equals(message.getUuid());
    }

    /**
     * Always false in this stub, while the SDK reports whether the message was refused because the
     * sender is on the receiver's blacklist.
     */
    @Override
    public boolean isInBlackList() {
        return false;
    }

    /**
     * The flag is ignored in this stub, while the SDK keeps it on the message.
     */
    @Override
    public void setClientAntiSpam(boolean clientAntiSpam) {
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return antiSpamOption;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        this.antiSpamOption = option;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    /**
     * Ignored in this stub, while the SDK uses the flag to upload the attachment again when the
     * message is resent.
     */
    @Override
    public void setForceUploadFile(boolean forceUploadFile) {
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption option) {
        this.memberPushOption = option;
    }

    @Override
    public Boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "IMMessage{" + uuid + " " + msgType + " " + sessionType + ":" + sessionId + " from " + fromAccount
                + " " + status + " '" + content + "'}";
    }
}
