/*
 * Models a grouped list of patrol records as nested static classes. The top level holds a list of
 * Data, each pairing a group label with its Xcjl records. Each Xcjl bundles one Xcgcjl summary, a
 * list of XcpathTemps tracks and a list of QuestTempDtos issues. Each issue in turn carries lists
 * of QusetAttrTempRel attribute records and QusetTypeTempRel type links. Every class is a mutable
 * holder with one getter and setter per field and no logic. Several classes repeat ids such as
 * gcjlid and questid by name, but nothing here checks that the copies agree. Time stamps are Date
 * objects, while distance stays text.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

/**
 * @ClassName IssueAndPatrolListInfo
 * @Description 事件列表对象
 */
public class IssueAndPatrolListInfo extends BaseBizInfo {

    /**
     * The top-level list stays null until set, so iterate only after a null check.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One group: group is a plain label string and xcjl holds the records under it. The label is
     * not checked against anything inside the records, such as their groupid or groupnm.
     */
    public static class Data {
        private String group;
        private List<Xcjl> xcjl;

        public void setGroup(String group) {
            this.group = group;
        }

        public String getGroup() {
            return group;
        }

        public void setXcjl(List<Xcjl> xcjl) {
            this.xcjl = xcjl;
        }

        public List<Xcjl> getXcjl() {
            return xcjl;
        }

        /**
         * One patrol record, combining a single summary with two lists: the issues and the tracks.
         * Either list is null when never set, which is distinct from empty.
         */
        public static class Xcjl {

            /**
             * The field is named questTempDtos, but its accessors are spelled getQuesttempdtos and
             * setQuesttempdtos. A mapper that reads fields sees questTempDtos, while one that
             * follows JavaBean accessors sees the property questtempdtos.
             */
            private List<QuestTempDtos> questTempDtos;
            /**
             * A single summary object, not a list. It is null when the record has no summary set.
             */
            private Xcgcjl xcgcjl;
            //巡查轨迹集合
            private List<XcpathTemps> xcpathTemps;

            public void setQuesttempdtos(List<QuestTempDtos> questTempDtos) {
                this.questTempDtos = questTempDtos;
            }

            /**
             * Returns the held list, or null when it was never set.
             */
            public List<QuestTempDtos> getQuesttempdtos() {
                return questTempDtos;
            }

            public void setXcgcjl(Xcgcjl xcgcjl) {
                this.xcgcjl = xcgcjl;
            }

            public Xcgcjl getXcgcjl() {
                return xcgcjl;
            }

            /**
             * This setter stores into xcpathTemps, so the same field-versus-accessor spelling
             * difference as for questTempDtos applies here.
             */
            public void setXcpathtemps(List<XcpathTemps> xcpathtemps) {
                this.xcpathTemps = xcpathtemps;
            }

            public List<XcpathTemps> getXcpathtemps() {
                return xcpathTemps;
            }

            /**
             * One track segment. Its fields mirror the import result's DataBean by name, but endtm
             * and starttm are Date objects here instead of text, so values cannot be copied across
             * without converting.
             */
            public static class XcpathTemps {
                private String adcd;
                private String adcdnm;
                /**
                 * archiveflag, neatenflag, opened and status are plain ints with no range checks.
                 * A flag that is never set reads as 0, indistinguishable from an explicit 0.
                 */
                private int archiveflag;
                private String endaddr;
                /**
                 * Date is mutable and the getter returns the stored instance, so changing the
                 * returned object changes this record's end time. The same holds for starttm and
                 * every other Date field below.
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
                 * Distance stays text, so summing it over a list of tracks means parsing each km
                 * value first. Null or non-numeric text will not parse.
                 */
                private String km;
                private int neatenflag;
                private int opened;
                private String startaddr;
                private Date starttm;
                private int status;
                private String tm;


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

                public void setEndaddr(String endaddr) {
                    this.endaddr = endaddr;
                }

                public String getEndaddr() {
                    return endaddr;
                }

                public void setEndtm(Date endtm) {
                    this.endtm = endtm;
                }

                public Date getEndtm() {
                    return endtm;
                }

                public void setGcjlid(String gcjlid) {
                    this.gcjlid = gcjlid;
                }

                public String getGcjlid() {
                    return gcjlid;
                }

                public void setGjid(String gjid) {
                    this.gjid = gjid;
                }

                public String getGjid() {
                    return gjid;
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

                public void setKm(String km) {
                    this.km = km;
                }

                public String getKm() {
                    return km;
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

                public void setStartaddr(String startaddr) {
                    this.startaddr = startaddr;
                }

                public String getStartaddr() {
                    return startaddr;
                }

                public void setStarttm(Date starttm) {
                    this.starttm = starttm;
                }

                public Date getStarttm() {
                    return starttm;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getStatus() {
                    return status;
                }

                public void setTm(String tm) {
                    this.tm = tm;
                }

                /**
                 * tm is still text, unlike starttm and endtm, so it cannot stand in for them
                 * without parsing.
                 */
                public String getTm() {
                    return tm;
                }
            }

            /**
             * Summary of one patrol record. dateline, year and title are free text while systm is
             * a Date, and nothing here derives one from another.
             */
            public static class Xcgcjl {
                private String dateline;
                private String gcjlid;
                private String gpsid;
                private String gpsnm;
                private String groupid;
                private String groupnm;
                /**
                 * pathcount and questcount are stored numbers, not computed ones. Nothing ties
                 * them to the sizes of xcpathTemps or questTempDtos in the enclosing Xcjl, so a
                 * record holding three tracks still reports pathcount 0 if it was never set.
                 */
                private int pathcount;
                private int questcount;
                /**
                 * stepstatus and xcjlbstatus are two independent ints, and setting one does not
                 * change the other.
                 */
                private int stepstatus;
                private Date systm;
                private String title;
                private int xcjlbstatus;
                private String year;

                /**
                 * dateline is kept exactly as given. No date parsing happens here, so an invalid
                 * value only shows up when something reads it.
                 */
                public void setDateline(String dateline) {
                    this.dateline = dateline;
                }

                public String getDateline() {
                    return dateline;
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

                public void setPathcount(int pathcount) {
                    this.pathcount = pathcount;
                }

                public int getPathcount() {
                    return pathcount;
                }

                public void setQuestcount(int questcount) {
                    this.questcount = questcount;
                }

                public int getQuestcount() {
                    return questcount;
                }

                public void setStepstatus(int stepstatus) {
                    this.stepstatus = stepstatus;
                }

                public int getStepstatus() {
                    return stepstatus;
                }

                public void setSystm(Date systm) {
                    this.systm = systm;
                }

                public Date getSystm() {
                    return systm;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle() {
                    return title;
                }

                public void setXcjlbstatus(int xcjlbstatus) {
                    this.xcjlbstatus = xcjlbstatus;
                }

                public int getXcjlbstatus() {
                    return xcjlbstatus;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public String getYear() {
                    return year;
                }
            }

            /**
             * One reported issue, with its location, media, flags and two relation lists. Besides
             * gcjlid, it carries questid, which each QusetAttrTempRel and QusetTypeTempRel also
             * holds. These are separate copies and are not kept in step.
             */
            public static class QuestTempDtos {
                private String adcd;
                private String adcdnm;
                private String addr;
                private int archiveflag;
                /**
                 * audio is a text value and audiotm its paired int. They are set separately, so
                 * one can be present without the other.
                 */
                private String audio;
                private int audiotm;
                private String content;
                /**
                 * eventflag and eventStatus at the end are separate ints, each with its own
                 * accessors, and neither is derived from the other.
                 */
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
                 * Images occupy six fixed slots, img1 to img6, rather than a list. Unused slots
                 * stay null, and a caller collecting them must check each slot, since a null img2
                 * does not mean img3 is null too.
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
                 * Both relation lists start null, not empty, so a loop over either needs a null
                 * check.
                 */
                private List<QusetAttrTempRel> qusetAttrTempRel;
                private List<QusetTypeTempRel> qusetTypeTempRel;
                private Date systm;
                /**
                 * The coordinates are primitive doubles defaulting to 0.0. An unset position
                 * therefore reads as x 0.0, y 0.0 and cannot be told apart from a real point at
                 * those values.
                 */
                private double x;
                private double y;
                private int eventStatus;

                public int getEventStatus() {
                    return eventStatus;
                }

                public void setEventStatus(int eventStatus) {
                    this.eventStatus = eventStatus;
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

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public String getAddr() {
                    return addr;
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

                /**
                 * This questid is the value the relation records repeat. Changing it here does not
                 * update their copies.
                 */
                public String getQuestid() {
                    return questid;
                }

                /**
                 * Returns the held list itself, so adding to it changes this issue's attribute
                 * records.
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

                /**
                 * Any double is accepted here, including NaN, without checks.
                 */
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
                 * One attribute record linked to an issue by questid. attrsize and attrtype are
                 * stored ints and attrpostfix is text. Nothing here checks them against each other
                 * or against the issue's img or audio fields.
                 */
                public static class QusetAttrTempRel {
                    private String attrid;
                    private String attrnm;
                    private String attrpostfix;
                    private int attrsize;
                    private int attrtype;
                    private String coverid;
                    /**
                     * id is this record's own identifier, separate from attrid and coverid. All
                     * three are plain strings with no format checks.
                     */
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
                 * Links an issue, by questid, to one type given both as a numeric questType and as
                 * the text questTypenm. The two are set separately, so nothing here keeps them
                 * consistent.
                 */
                public static class QusetTypeTempRel {
                    private String id;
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

                    /**
                     * An unset questType reads as 0.
                     */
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
}
