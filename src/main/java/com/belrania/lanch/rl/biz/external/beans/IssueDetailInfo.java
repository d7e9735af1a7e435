/*
 * Reply to an issue import: code and msg from BaseInfo, plus one DataBean with the stored issue's
 * fields. Every member is a private field with a getter that returns it as is and a setter that
 * overwrites it without checks. Strings and lists therefore read null, and numbers read zero,
 * until they are set. The two nested types describe the items of the four template lists.
 */
package com.belrania.lanch.rl.biz.external.beans;

import java.util.List;

/**
 * 问题详情（导入问题的应答）
 */
public class IssueDetailInfo extends BaseInfo {
    /**
     * Null until set. getData hands back the same object, so a change made through it changes this
     * reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created and filled without an outer reply.
     */
    public static class DataBean {
        /**
         * questid, eventid and localID are three separate string fields; setting one never fills
         * the others.
         */
        private String questid;
        private String eventid;
        private String localID;
        private String adcd;
        private String adcdnm;
        private String gpsid;
        private String gpsnm;
        private String addr;
        /**
         * Plain doubles with no range check. An unset pair reads 0.0, 0.0, never null, so a
         * missing position cannot be told apart from one at zero.
         */
        private double x;
        private double y;
        private String content;
        private String groupid;
        private String groupnm;
        private String localTrackId;
        private String wsXcjlbItemId;
        /**
         * An int, so an absent level reads 0.
         */
        private int eventLevel;
        /**
         * systm is kept as the raw string it was given; nothing here parses it.
         */
        private String systm;
        private String audio;
        private String audiotm;
        /**
         * Six separate image slots rather than a list. An unused slot stays null, so a caller
         * collecting images has to check img1 to img6 one by one.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        private String img6;
        /**
         * roleCode, hzid and hznm are plain strings, stored exactly as set.
         */
        private String roleCode;
        private String hzid;
        private String hznm;
        /**
         * The singular and plural attribute lists hold the same element type but are separate
         * fields. Setting qusetAttrTempRel leaves qusetAttrTempRels untouched, and the same holds
         * for the two type lists, so a caller must know which of the two it reads.
         */
        private List<QusetAttrTempRelBean> qusetAttrTempRel;
        private List<QusetTypeTempRelBean> qusetTypeTempRel;
        private List<QusetAttrTempRelBean> qusetAttrTempRels;
        private List<QusetTypeTempRelBean> qusetTypeTempRels;

        public String getQuestid() {
            return questid;
        }

        public void setQuestid(String questid) {
            this.questid = questid;
        }

        public String getEventid() {
            return eventid;
        }

        public void setEventid(String eventid) {
            this.eventid = eventid;
        }

        public String getLocalID() {
            return localID;
        }

        public void setLocalID(String localID) {
            this.localID = localID;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getAdcdnm() {
            return adcdnm;
        }

        public void setAdcdnm(String adcdnm) {
            this.adcdnm = adcdnm;
        }

        public String getGpsid() {
            return gpsid;
        }

        public void setGpsid(String gpsid) {
            this.gpsid = gpsid;
        }

        public String getGpsnm() {
            return gpsnm;
        }

        public void setGpsnm(String gpsnm) {
            this.gpsnm = gpsnm;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        public String getLocalTrackId() {
            return localTrackId;
        }

        public void setLocalTrackId(String localTrackId) {
            this.localTrackId = localTrackId;
        }

        public String getWsXcjlbItemId() {
            return wsXcjlbItemId;
        }

        public void setWsXcjlbItemId(String wsXcjlbItemId) {
            this.wsXcjlbItemId = wsXcjlbItemId;
        }

        public int getEventLevel() {
            return eventLevel;
        }

        public void setEventLevel(int eventLevel) {
            this.eventLevel = eventLevel;
        }

        public String getSystm() {
            return systm;
        }

        public void setSystm(String systm) {
            this.systm = systm;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getAudiotm() {
            return audiotm;
        }

        public void setAudiotm(String audiotm) {
            this.audiotm = audiotm;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public String getImg4() {
            return img4;
        }

        public void setImg4(String img4) {
            this.img4 = img4;
        }

        public String getImg5() {
            return img5;
        }

        public void setImg5(String img5) {
            this.img5 = img5;
        }

        public String getImg6() {
            return img6;
        }

        public void setImg6(String img6) {
            this.img6 = img6;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public String getHzid() {
            return hzid;
        }

        public void setHzid(String hzid) {
            this.hzid = hzid;
        }

        public String getHznm() {
            return hznm;
        }

        public void setHznm(String hznm) {
            this.hznm = hznm;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this bean.
         */
        public List<QusetAttrTempRelBean> getQusetAttrTempRel() {
            return qusetAttrTempRel;
        }

        public void setQusetAttrTempRel(List<QusetAttrTempRelBean> qusetAttrTempRel) {
            this.qusetAttrTempRel = qusetAttrTempRel;
        }

        public List<QusetTypeTempRelBean> getQusetTypeTempRel() {
            return qusetTypeTempRel;
        }

        public void setQusetTypeTempRel(List<QusetTypeTempRelBean> qusetTypeTempRel) {
            this.qusetTypeTempRel = qusetTypeTempRel;
        }

        /**
         * Like the singular getter, this returns the stored plural list by reference, and it is
         * null until its own setter runs.
         */
        public List<QusetAttrTempRelBean> getQusetAttrTempRels() {
            return qusetAttrTempRels;
        }

        public void setQusetAttrTempRels(List<QusetAttrTempRelBean> qusetAttrTempRels) {
            this.qusetAttrTempRels = qusetAttrTempRels;
        }

        public List<QusetTypeTempRelBean> getQusetTypeTempRels() {
            return qusetTypeTempRels;
        }

        public void setQusetTypeTempRels(List<QusetTypeTempRelBean> qusetTypeTempRels) {
            this.qusetTypeTempRels = qusetTypeTempRels;
        }

        /**
         * One attribute template item: a string attrid and two ints, attrsize and attrtype, each 0
         * when unset.
         */
        public static class QusetAttrTempRelBean {
            private String attrid;
            private int attrsize;
            private int attrtype;

            public String getAttrid() {
                return attrid;
            }

            public void setAttrid(String attrid) {
                this.attrid = attrid;
            }

            public int getAttrsize() {
                return attrsize;
            }

            public void setAttrsize(int attrsize) {
                this.attrsize = attrsize;
            }

            public int getAttrtype() {
                return attrtype;
            }

            public void setAttrtype(int attrtype) {
                this.attrtype = attrtype;
            }
        }

        /**
         * One type template item: a string id, an int questType that reads 0 when unset, and a
         * string questTypenm.
         */
        public static class QusetTypeTempRelBean {
            private String id;
            private int questType;
            private String questTypenm;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getQuestType() {
                return questType;
            }

            public void setQuestType(int questType) {
                this.questType = questType;
            }

            public String getQuestTypenm() {
                return questTypenm;
            }

            public void setQuestTypenm(String questTypenm) {
                this.questTypenm = questTypenm;
            }
        }
    }
}
