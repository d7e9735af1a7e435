/*
 * Describes a nested record for Gson. A top-level data object, DataBean, holds scalar fields plus
 * two lists: Segment entries, each carrying a list of GpsPoint samples, and QuestTempDtos entries,
 * each carrying attribute and type relation lists. Every class is a plain holder with getters and
 * setters and no logic, so Gson fills it reflectively. The only mapping rules are the field names,
 * the two @SerializedName aliases and the declared field types. Keys with no matching field are
 * skipped, absent keys leave lists and strings null and numbers at zero, and renaming a field or
 * changing its type changes which key it reads or how the value is parsed.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

/**
 * @description 巡检轨迹信息
 */
public class PatrolInfo extends BaseBizInfo {

    /**
     * Bound to the data key as a single object, so a JSON array there makes Gson fail with a type
     * mismatch; PatrolListInfo declares the same key as a List of DataBean for the array form.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested with an implicit no-argument constructor, so Gson can create it without an
     * enclosing PatrolInfo; PatrolListInfo reuses this type for its list elements, so a field
     * change here changes both shapes.
     */
    public static class DataBean {
        /**
         * Stays null, not empty, when the key is absent, so a caller iterating it must check for
         * null first; element order follows the JSON array.
         */
        private List<QuestTempDtos> questTempDtos;
        /**
         * Gson reads this list from either segments or xcpathSegments and writes it back only as
         * segments; if one object carries both keys, the one read later overwrites the earlier.
         */
        @SerializedName(value = "segments", alternate = {"xcpathSegments"})
        private List<Segment> segments;
        /**
         * Unannotated String fields bind to the key spelled like the field under the Gson naming
         * policy in use and stay null when that key is absent; a JSON number arriving in one is
         * kept as its text.
         */
        private String adcd;
        private String adcdnm;
        /**
         * Primitive int: an absent key or a JSON null leaves it at 0, so 0 cannot be told apart
         * from a missing value; a fractional number such as 1.5 or a value beyond the int range
         * makes parsing fail.
         */
        private int archiveflag;
        private String endaddr;
        /**
         * Parsed as java.util.Date by the date handling of the Gson instance that reads it, so a
         * string it does not accept fails the whole parse; Segment.starttm and PatrolOpInfo.Data's
         * starttm and endtm are String instead, so the same key yields different types across
         * these beans.
         */
        private Date endtm;
        private String gcjlid;
        private String gjid;
        private String gpsid;
        private String gpsnm;
        private String groupid;
        private String groupnm;
        private String hzid;
        private String hznm;
        /**
         * Declared as String, so a numeric JSON value such as 3.5 is stored as the text 3.5 and
         * must be parsed by the caller before any arithmetic.
         */
        private String km;
        private int neatenflag;
        private int opened;
        private String startaddr;
        private Date starttm;
        /**
         * Like the other int fields it defaults to 0, and no range is checked here, so any int the
         * JSON carries is accepted as is.
         */
        private int status;
        /**
         * Kept as a String while starttm and endtm are Date, so no parsing is applied and any text
         * that arrives is stored verbatim.
         */
        private String tm;

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through it
         * changes this bean; the setter likewise stores the given reference without copying.
         */
        public List<QuestTempDtos> getQuestTempDtos() {
            return questTempDtos;
        }

        public void setQuestTempDtos(List<QuestTempDtos> questTempDtos) {
            this.questTempDtos = questTempDtos;
        }

        /**
         * Returns null when neither segments nor xcpathSegments was present in the JSON.
         */
        public List<Segment> getSegments() {
            return segments;
        }

        public void setSegments(List<Segment> segments) {
            this.segments = segments;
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

        public int getArchiveflag() {
            return archiveflag;
        }

        public void setArchiveflag(int archiveflag) {
            this.archiveflag = archiveflag;
        }

        public String getEndaddr() {
            return endaddr;
        }

        public void setEndaddr(String endaddr) {
            this.endaddr = endaddr;
        }

        public String getGcjlid() {
            return gcjlid;
        }

        public void setGcjlid(String gcjlid) {
            this.gcjlid = gcjlid;
        }

        public String getGjid() {
            return gjid;
        }

        public void setGjid(String gjid) {
            this.gjid = gjid;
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

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public int getNeatenflag() {
            return neatenflag;
        }

        public void setNeatenflag(int neatenflag) {
            this.neatenflag = neatenflag;
        }

        public int getOpened() {
            return opened;
        }

        public void setOpened(int opened) {
            this.opened = opened;
        }

        public String getStartaddr() {
            return startaddr;
        }

        public void setStartaddr(String startaddr) {
            this.startaddr = startaddr;
        }

        /**
         * Returns the stored Date object; Date is mutable, so calling setTime on the result
         * changes this bean's value too.
         */
        public Date getEndtm() {
            return endtm;
        }

        public void setEndtm(Date endtm) {
            this.endtm = endtm;
        }

        public Date getStarttm() {
            return starttm;
        }

        public void setStarttm(Date starttm) {
            this.starttm = starttm;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        /**
         * One section of the record: String summary fields plus the samples under gpsPoints; its
         * gjid is a separate value and nothing here ties it to DataBean.gjid.
         */
        public static class Segment {
            /**
             * Accepts gpsPoints or xcyGpsPoints on input and writes gpsPoints; as with segments, a
             * later key in the same object replaces an earlier one.
             */
            @SerializedName(value = "gpsPoints", alternate = {"xcyGpsPoints"})
            private List<GpsPoint> gpsPoints;
            private String endaddr;
            private String gjid;
            /**
             * Text like DataBean.km, so any arithmetic across segments needs each value parsed
             * first.
             */
            private String km;
            private String segmentid;
            private String startaddr;
            /**
             * Unlike DataBean.starttm this is a String, so Gson performs no date parsing and
             * stores whatever text arrives.
             */
            private String starttm;
            private String tm;
            public String getEndaddr() {
                return endaddr;
            }

            public void setEndaddr(String endaddr) {
                this.endaddr = endaddr;
            }

            public String getGjid() {
                return gjid;
            }

            public void setGjid(String gjid) {
                this.gjid = gjid;
            }

            public String getKm() {
                return km;
            }

            public void setKm(String km) {
                this.km = km;
            }

            public String getSegmentid() {
                return segmentid;
            }

            public void setSegmentid(String segmentid) {
                this.segmentid = segmentid;
            }

            public String getStartaddr() {
                return startaddr;
            }

            public void setStartaddr(String startaddr) {
                this.startaddr = startaddr;
            }

            public String getStarttm() {
                return starttm;
            }

            public void setStarttm(String starttm) {
                this.starttm = starttm;
            }

            public String getTm() {
                return tm;
            }

            public void setTm(String tm) {
                this.tm = tm;
            }

            /**
             * Null when neither gpsPoints nor xcyGpsPoints was sent; otherwise the stored list in
             * JSON order, returned without copying.
             */
            public List<GpsPoint> getGpsPoints() {
                return gpsPoints;
            }

            public void setGpsPoints(List<GpsPoint> gpsPoints) {
                this.gpsPoints = gpsPoints;
            }

            /**
             * One sample with a Date stamp and three doubles; having no annotations, it binds
             * systm, acc, latitude and longitude by field name.
             */
            public static class GpsPoint {
                /**
                 * Parsed with the Gson instance's date handling, the same as DataBean.starttm, so
                 * an unparseable value fails the whole record.
                 */
                private Date systm;
                /**
                 * acc, latitude and longitude are primitive doubles that read as 0.0 when their
                 * key is missing or null; for latitude and longitude 0.0 is itself a valid
                 * coordinate, so a missing sample cannot be told from a real one at zero.
                 */
                private double acc;
                private double latitude;
                private double longitude;

                public Date getSystm() {
                    return systm;
                }

                public void setSystm(Date systm) {
                    this.systm = systm;
                }

                public double getAcc() {
                    return acc;
                }

                public void setAcc(double acc) {
                    this.acc = acc;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }
            }
        }

        /**
         * One entry of the questTempDtos list: scalar fields, six image strings and two relation
         * lists; it repeats several DataBean keys such as gcjlid, gpsid, groupid and hzid, and
         * nothing in the class checks that they match the enclosing record.
         */
        public static class QuestTempDtos {
            private String addr;
            private String adcd;
            private String adcdnm;
            private int archiveflag;
            /**
             * audio is a String while audiotm is an int, so a missing audiotm reads as 0 even when
             * audio is set.
             */
            private String audio;
            private int audiotm;
            private String content;
            private int eventflag;
            private String eventid;
            private String gcjlid;
            private String gpsid;
            private String gpsnm;
            private String groupid;
            private String groupnm;
            private String hzid;
            private String hznm;
            /**
             * Six fixed slots, img1 to img6, each bound to its own key; an img7 key has no field
             * and is dropped, and an unused slot stays null.
             */
            private String img1;
            private String img2;
            private String img3;
            private String img4;
            private String img5;
            private String img6;
            private int neatenflag;
            private int opened;
            private String questid;
            /**
             * Each relation list stays null when absent; its elements carry their own questid,
             * which Gson fills from the JSON without comparing it to this entry's questid.
             */
            private List<QusetAttrTempRel> qusetAttrTempRel;
            private List<QusetTypeTempRel> qusetTypeTempRel;
            /**
             * A Date parsed like DataBean's time fields, so a value in a format the Gson instance
             * does not accept fails the parse.
             */
            private Date systm;
            /**
             * x and y read as 0.0 when missing or null, so an entry without coordinates looks like
             * one at 0,0.
             */
            private double x;
            private double y;

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getAddr() {
                return addr;
            }

            public void setAdcd(String adcd) {
                this.adcd = adcd;
            }

            public String getAdcd() {
                return adcd;
            }

            public void setAdcdnm(String adcdnm) {
                this.adcdnm = adcdnm;
            }

            public String getAdcdnm() {
                return adcdnm;
            }

            public void setArchiveflag(int archiveflag) {
                this.archiveflag = archiveflag;
            }

            public int getArchiveflag() {
                return archiveflag;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudiotm(int audiotm) {
                this.audiotm = audiotm;
            }

            public int getAudiotm() {
                return audiotm;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            public void setEventflag(int eventflag) {
                this.eventflag = eventflag;
            }

            public int getEventflag() {
                return eventflag;
            }

            public void setEventid(String eventid) {
                this.eventid = eventid;
            }

            public String getEventid() {
                return eventid;
            }

            public void setGcjlid(String gcjlid) {
                this.gcjlid = gcjlid;
            }

            public String getGcjlid() {
                return gcjlid;
            }

            public void setGpsid(String gpsid) {
                this.gpsid = gpsid;
            }

            public String getGpsid() {
                return gpsid;
            }

            public void setGpsnm(String gpsnm) {
                this.gpsnm = gpsnm;
            }

            public String getGpsnm() {
                return gpsnm;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public String getGroupid() {
                return groupid;
            }

            public void setGroupnm(String groupnm) {
                this.groupnm = groupnm;
            }

            public String getGroupnm() {
                return groupnm;
            }

            public void setHzid(String hzid) {
                this.hzid = hzid;
            }

            public String getHzid() {
                return hzid;
            }

            public void setHznm(String hznm) {
                this.hznm = hznm;
            }

            public String getHznm() {
                return hznm;
            }

            public void setImg1(String img1) {
                this.img1 = img1;
            }

            public String getImg1() {
                return img1;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public String getImg2() {
                return img2;
            }

            public void setImg3(String img3) {
                this.img3 = img3;
            }

            public String getImg3() {
                return img3;
            }

            public void setImg4(String img4) {
                this.img4 = img4;
            }

            public String getImg4() {
                return img4;
            }

            public void setImg5(String img5) {
                this.img5 = img5;
            }

            public String getImg5() {
                return img5;
            }

            public void setImg6(String img6) {
                this.img6 = img6;
            }

            public String getImg6() {
                return img6;
            }

            public void setNeatenflag(int neatenflag) {
                this.neatenflag = neatenflag;
            }

            public int getNeatenflag() {
                return neatenflag;
            }

            public void setOpened(int opened) {
                this.opened = opened;
            }

            public int getOpened() {
                return opened;
            }

            public void setQuestid(String questid) {
                this.questid = questid;
            }

            public String getQuestid() {
                return questid;
            }

            /**
             * Returns the stored list directly, so a caller that changes it changes this entry.
             */
            public List<QusetAttrTempRel> getQusetAttrTempRel() {
                return qusetAttrTempRel;
            }

            public void setQusetAttrTempRel(List<QusetAttrTempRel> qusetAttrTempRel) {
                this.qusetAttrTempRel = qusetAttrTempRel;
            }

            public List<QusetTypeTempRel> getQusetTypeTempRel() {
                return qusetTypeTempRel;
            }

            public void setQusetTypeTempRel(List<QusetTypeTempRel> qusetTypeTempRel) {
                this.qusetTypeTempRel = qusetTypeTempRel;
            }

            public void setSystm(Date systm) {
                this.systm = systm;
            }

            public Date getSystm() {
                return systm;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getX() {
                return x;
            }

            public void setY(double y) {
                this.y = y;
            }

            public double getY() {
                return y;
            }

            /**
             * One attribute row of a QuestTempDtos entry; attrsize and attrtype are primitive ints
             * and the other fields are Strings that stay null when absent.
             */
            public static class QusetAttrTempRel {
                private String attrid;
                private String attrnm;
                private String attrpostfix;
                /**
                 * An int, so a JSON value above 2147483647 or with a fraction makes parsing fail,
                 * and a missing value reads as 0.
                 */
                private int attrsize;
                private int attrtype;
                private String coverid;
                private String id;
                private String questid;

                public void setAttrid(String attrid) {
                    this.attrid = attrid;
                }

                public String getAttrid() {
                    return attrid;
                }

                public void setAttrnm(String attrnm) {
                    this.attrnm = attrnm;
                }

                public String getAttrnm() {
                    return attrnm;
                }

                public void setAttrpostfix(String attrpostfix) {
                    this.attrpostfix = attrpostfix;
                }

                public String getAttrpostfix() {
                    return attrpostfix;
                }

                public void setAttrsize(int attrsize) {
                    this.attrsize = attrsize;
                }

                public int getAttrsize() {
                    return attrsize;
                }

                public void setAttrtype(int attrtype) {
                    this.attrtype = attrtype;
                }

                public int getAttrtype() {
                    return attrtype;
                }

                public void setCoverid(String coverid) {
                    this.coverid = coverid;
                }

                public String getCoverid() {
                    return coverid;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public void setQuestid(String questid) {
                    this.questid = questid;
                }

                public String getQuestid() {
                    return questid;
                }

            }

            /**
             * Holds an int questType next to a String questTypenm; each is read from its own key,
             * so one can be present without the other.
             */
            public static class QusetTypeTempRel {
                private String id;
                /**
                 * Defaults to 0 when absent, so a sent 0 and a missing value look the same.
                 */
                private int questType;
                private String questTypenm;
                private String questid;

                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public String getQuestTypenm() {
                    return questTypenm;
                }

                public void setQuestTypenm(String questTypenm) {
                    this.questTypenm = questTypenm;
                }

                public int getQuestType() {
                    return questType;
                }

                public void setQuestType(int questType) {
                    this.questType = questType;
                }

                public void setQuestid(String questid) {
                    this.questid = questid;
                }

                public String getQuestid() {
                    return questid;
                }

            }

        }
    }
}
