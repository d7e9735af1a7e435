/*
 * Holds a page of team chat history whose rows arrive as raw Gson JsonObjects, together with
 * Properties carrying a team name and a size. getDataBean turns each row into a Data, which
 * implements the chat SDK's IMMessage so history rows can be passed wherever SDK messages are
 * expected. Data answers the IMMessage getters from its own fields and decodes its body text into
 * content or an attachment on every call. It ignores the interface setters. writeObject and
 * readObject carry the raw rows across Java serialization as JSON strings.
 */
package com.belrania.lanch.rl.biz.event.entity;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrania.lanch.im.business.chat.attachment.CustomAttachParser;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.netease.nimlib.p.i;
import com.netease.nimlib.p.p;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmChatEntity extends BaseBizInfo implements Serializable {

    private static final long serialVersionUID = -6840572302894389966L;

    private Properties properties;
    /**
     * Raw rows: the source for getDataBean and the only field given custom serialization.
     */
    private List<JsonObject> data;
    /**
     * Lazily built from data; stays null until getDataBean is first called while data is present.
     */
    private List<Data> dataBean;

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public List<JsonObject> getData() {
        return data;
    }

    public void setData(List<JsonObject> data) {
        this.data = data;
    }

    public List<Data> getDataBean() {
        // Builds the list once and caches it, so a later setData does not change what this
        // returns. When data is null, it returns null rather than an empty list.
        if (dataBean == null && data != null) {
            dataBean = new ArrayList<>();

            for (JsonObject jsonObject : data) {
                Data data = new Data();

                // Every key is optional. A missing key leaves the field at its default, which is
                // null for strings and 0 for numbers.
                if (jsonObject.has("msgidclient")) {
                    data.setMsgidclient(jsonObject.get("msgidclient").getAsString());
                }
                if (jsonObject.has("sendDateFull")) {
                    data.setSendDateFull(jsonObject.get("sendDateFull").getAsString());
                }
                if (jsonObject.has("sendDate")) {
                    data.setSendDate(jsonObject.get("sendDate").getAsInt());
                }
                if (jsonObject.has("teamid")) {
                    data.setTeamid(jsonObject.get("teamid").getAsString());
                }
                if (jsonObject.has("fromName")) {
                    data.setFromName(jsonObject.get("fromName").getAsString());
                }
                if (jsonObject.has("msgid")) {
                    data.setMsgid(jsonObject.get("msgid").getAsString());
                }
                if (jsonObject.has("from")) {
                    data.setFrom(jsonObject.get("from").getAsString());
                }
                if (jsonObject.has("body")) {
                    // The body must be a JSON object. It is kept as its JSON text, which
                    // getContent and getAttachment parse again on each call.
                    data.setBody(jsonObject.get("body").getAsJsonObject().toString());
                }
                if (jsonObject.has("type")) {
                    data.setType(jsonObject.get("type").getAsInt());
                }
                if (jsonObject.has("sendtime")) {
                    data.setSendtime(jsonObject.get("sendtime").getAsLong());
                }
                if (jsonObject.has("fromclienttype")) {
                    data.setFromclienttype(jsonObject.get("fromclienttype").getAsInt());
                }
                dataBean.add(data);
            }
        }

        return dataBean;
    }

    /**
     * Raw rows are written as JSON strings, since JsonObject itself is not serializable.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Nulls data for the default write so the JsonObjects are skipped. The finally block puts
        // the list back even when the write fails, so the live object keeps its rows.
        List<JsonObject> rows = data;
        data = null;
        try {
            out.defaultWriteObject();
        } finally {
            data = rows;
        }
        // A null list stays null and null rows stay null, so readObject can rebuild the same
        // shape. For example, a row {"a":1} is written as the string "{\"a\":1}".
        ArrayList<String> raw = null;
        if (rows != null) {
            raw = new ArrayList<>();
            for (JsonObject row : rows) {
                raw.add(row == null ? null : row.toString());
            }
        }
        // Written after the default fields, so readObject must read it at this same position.
        out.writeObject(raw);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the default fields first and then the string list, mirroring the order in
        // writeObject.
        in.defaultReadObject();
        List<String> raw = (List<String>) in.readObject();
        if (raw != null) {
            data = new ArrayList<>();
            for (String row : raw) {
                // Each string is parsed back into a JsonObject, so data regains the rows it had
                // when written.
                data.add(row == null ? null : new JsonParser().parse(row).getAsJsonObject());
            }
        }
    }

    public static class Properties implements Serializable {

        private static final long serialVersionUID = 8109419634599558509L;

        private int size;
        private String teamName;

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

    }

    /**
     * One history row exposed as an IMMessage. Identity, sender, time and type come from the row's
     * fields, most other members return fixed values, and the interface setters discard their
     * input.
     */
    public static class Data implements IMMessage {

        private static final long serialVersionUID = 5275417002593357165L;

        private String msgidclient;
        private String sendDateFull;
        private int sendDate;
        private String teamid;
        private String fromName;
        private String msgid;
        private String from;
        private String body;
        private int type;
        private long sendtime;
        private int fromclienttype;

        public String getMsgidclient() {
            return msgidclient;
        }

        public void setMsgidclient(String msgidclient) {
            this.msgidclient = msgidclient;
        }

        public String getSendDateFull() {
            return sendDateFull;
        }

        public void setSendDateFull(String sendDateFull) {
            this.sendDateFull = sendDateFull;
        }

        public int getSendDate() {
            return sendDate;
        }

        public void setSendDate(int sendDate) {
            this.sendDate = sendDate;
        }

        public String getTeamid() {
            return teamid;
        }

        public void setTeamid(String teamid) {
            this.teamid = teamid;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getSendtime() {
            return sendtime;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }

        public int getFromclienttype() {
            return fromclienttype;
        }

        public void setFromclienttype(int fromclienttype) {
            this.fromclienttype = fromclienttype;
        }

        @Override
        public String getUuid() {
            // The client-side message id serves as the uuid.
            return getMsgidclient();
        }

        @Override
        public String getSessionId() {
            return getTeamid();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            // Every row is reported as a team message, with the team id from getSessionId as its
            // session.
            return SessionTypeEnum.Team;
        }

        @Override
        public String getFromAccount() {
            return getFrom();
        }

        /**
         * Interface setters such as this one discard their input, so a Data changes only through
         * its own setters.
         */
        @Override
        public void setFromAccount(String fromAccount) {

        }

        @Override
        public String getFromNick() {
            // The nickname is whatever p.a.a.a returns for the sender account.
            return p.a.a.a(getFrom());
        }

        @Override
        public MsgTypeEnum getMsgType() {
            // The stored numeric type is converted to MsgTypeEnum by i.a.
            return i.a(getType());
        }

        @Override
        public MsgStatusEnum getStatus() {
            // History rows are always reported with success status, and getAttachStatus always
            // reports def.
            return MsgStatusEnum.success;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {

        }

        @Override
        public MsgDirectionEnum getDirect() {
            // A client type of 0 is reported as outgoing, and any other value as incoming. 0 is
            // also the value when the row had no fromclienttype key.
            if(getFromclienttype() == 0){
                return MsgDirectionEnum.Out;
            } else {
                return MsgDirectionEnum.In;
            }
        }

        @Override
        public void setDirect(MsgDirectionEnum direction) {

        }

        @Override
        public AttachStatusEnum getAttachStatus() {
            return AttachStatusEnum.def;
        }

        @Override
        public void setAttachStatus(AttachStatusEnum attachStatus) {

        }

        @Override
        public int getFromClientType() {
            return getFromclienttype();
        }

        @Override
        public String getContent() {
            // Parses the stored body on every call and returns its msg string, or null when the
            // body has no msg key.
            JsonObject json   = new JsonParser().parse(getBody()).getAsJsonObject();
            if(json.has("msg")){
                return json.get("msg").getAsString();
            }
            return null;
        }

        @Override
        public void setContent(String content) {

        }

        @Override
        public String getAttachStr() {
            // No raw attachment string is kept; getAttachment builds from the body instead.
            return null;
        }

        @Override
        public MsgAttachment getAttachment() {
            // Chooses the attachment class from the stored type. 100 goes through
            // CustomAttachParser, 1 to 4 build image, audio, video and location attachments
            // straight from the body text, and 5 is a team notification. Any other type yields
            // null.
            if(getType() == 100){//自定义
                return new CustomAttachParser().parse(getBody());
            } else if(getType() == 1){//图片
                return new ImageAttachment(getBody());
            }else if(getType() == 2){//语音
                return new AudioAttachment(getBody());
            }else if(getType() == 3){//视频
                return new VideoAttachment(getBody());
            }else if(getType() == 4){//地址
                return new LocationAttachment(getBody());
            }else if(getType() == 5) {//通知
                try {
                    JSONObject body = new JSONObject(getBody());
                    int operation = 0;
                    try {
                        // A body without an ope entry falls back to operation 0.
                        operation = body.getInt("ope");
                    } catch (JSONException e) {
                    }
                    NotificationType type = NotificationType.typeOfValue(operation);
                    // Only member invites, leaves and dismissals produce an attachment; any other
                    // notification type falls through to null.
                    if (type == NotificationType.InviteMember) {
                        MemberChangeAttachment blackListAttachment = new MemberChangeAttachment();
                        blackListAttachment.setType(type);
                        // The accids array is copied under the key ids into a new object, which is
                        // what gets handed to parse. For example, {"accids":["u1","u2"]} becomes
                        // {"ids":["u1","u2"]}. If the copy or the parse throws, the attachment is
                        // still returned, just without the account list.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("ids", body.getJSONArray("accids"));
                            blackListAttachment.parse(data);
                        } catch (Exception e) {
                        }
                        return blackListAttachment;
                    } else if (type == NotificationType.LeaveTeam) {
                        LeaveTeamAttachment leaveTeamAttachment = new LeaveTeamAttachment();
                        leaveTeamAttachment.setType(type);
                        return leaveTeamAttachment;
                    } else if (type == NotificationType.DismissTeam) {
                        DismissAttachment dismissAttachment = new DismissAttachment();
                        dismissAttachment.setType(type);
                        return dismissAttachment;
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged, and the method returns null.
                    Log.e("EmChat", e.toString());
                }
            }
            return null;
        }

        @Override
        public void setAttachment(MsgAttachment msgAttachment) {

        }

        /**
         * This member and most after it return a fixed empty value, because the row carries no
         * extensions, ack data, push settings, config or server id.
         */
        @Override
        public Map<String, Object> getLocalExtension() {
            return null;
        }

        @Override
        public void setLocalExtension(Map<String, Object> localExtension) {

        }

        @Override
        public boolean isRemoteRead() {
            // Read and ack state are always reported as false or zero.
            return false;
        }

        @Override
        public boolean hasSendAck() {
            return false;
        }

        @Override
        public boolean needMsgAck() {
            return false;
        }

        @Override
        public int getTeamMsgAckCount() {
            return 0;
        }

        @Override
        public int getTeamMsgUnAckCount() {
            return 0;
        }

        @Override
        public void setMsgAck() {

        }

        @Override
        public boolean isTheSame(IMMessage msg) {
            // Returns false for every argument, even this same object.
            return false;
        }

        @Override
        public boolean isInBlackList() {
            return false;
        }

        @Override
        public void setClientAntiSpam(boolean clientAntiSpam) {

        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return null;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {

        }

        @Override
        public NIMAntiSpamOption getNIMAntiSpamOption() {
            return null;
        }

        @Override
        public void setNIMAntiSpamOption(NIMAntiSpamOption option) {

        }

        @Override
        public Map<String, Object> getPushPayload() {
            return null;
        }

        @Override
        public void setPushPayload(Map<String, Object> pushPayload) {

        }

        @Override
        public String getPushContent() {
            return null;
        }

        @Override
        public void setPushContent(String pushContent) {

        }

        @Override
        public CustomMessageConfig getConfig() {
            return null;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {

        }

        @Override
        public void setForceUploadFile(boolean forceUploadFile) {

        }

        @Override
        public long getServerId() {
            return 0;
        }

        @Override
        public long getTime() {
            // Unlike the fixed members around it, this returns the row's sendtime, which stays 0
            // when the key was absent.
            return getSendtime();
        }

        @Override
        public MemberPushOption getMemberPushOption() {
            return null;
        }

        @Override
        public void setMemberPushOption(MemberPushOption option) {

        }

        @Override
        public Boolean isChecked() {
            // Returns null, not false.
            return null;
        }

        @Override
        public void setChecked(Boolean checked) {

        }
    }
}
