/*
 * Reply for an event's detail: BaseBizInfo's envelope with one DataBean holding the event's fields
 * and lists, plus a HandleBean with the two lists of TargetBean entries. FilesBean, HandleBean and
 * TargetBean are Parcelable, so they can travel in an Intent or a Bundle; each writes its fields
 * in one fixed order, and its Parcel constructor must read them back in exactly that order.
 * FilesBean is also Serializable. Everything else is a plain holder of fields with getters and
 * setters.
 */
package com.belrania.lanch.rl.biz.event.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 事件详情（旧流程）
 */
public class EmDetailEntity extends BaseBizInfo {
    /**
     * The event itself; null when the reply carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields of one event. Its own fields are not written to a Parcel, only the nested Parcelable
     * types are.
     */
    public static class DataBean {
        private String eventID;
        /**
         * An int code; BizUtils.getEventString turns such a code into a label by matching
         * EventStatus values.
         */
        private int status;
        private int type;
        private String typeName;
        private String content;
        private String address;
        /**
         * Latitude and longitude as doubles; they default to 0 when a reply leaves them out.
         */
        private double lat;
        private double lon;
        /**
         * Two time fields of different types: createDate stays as text, which BizUtils.dateForStr*
         * can format, while systm is held as a Date.
         */
        private String createDate;
        private Date systm;
        private String enterName;
        private String sourceName;
        private String gpsnmUnitnm;
        /**
         * isValid and canFinish are kept as ints, as carried by the reply, not as booleans.
         */
        private int isValid;
        private int canFinish;
        /**
         * A plain int array; null when absent.
         */
        private int[] judge;
        /**
         * Three separate attachment lists, each of FilesBean, exposed as other, img and audio.
         */
        private List<FilesBean> other;
        private List<FilesBean> img;
        private List<FilesBean> audio;
        private List<RiversBean> rivers;
        /**
         * Departments and persons reuse the item type of IssueReminderInfo, so both lists hold the
         * same kind of entry.
         */
        private List<IssueReminderInfo.Data.SingleObjectItem> depts;
        private List<IssueReminderInfo.Data.SingleObjectItem> personals;
        /**
         * Log entries held as ReminderInfo.Data.
         */
        private List<ReminderInfo.Data> cbjlLogs;
        /**
         * The handling step with its from and to lists; the one part of DataBean that is
         * Parcelable.
         */
        private HandleBean handle;

        public String getEventID() {
            return eventID;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Date getSystm() {
            return systm;
        }

        public void setSystm(Date systm) {
            this.systm = systm;
        }

        public String getEnterName() {
            return enterName;
        }

        public void setEnterName(String enterName) {
            this.enterName = enterName;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getGpsnmUnitnm() {
            return gpsnmUnitnm;
        }

        public void setGpsnmUnitnm(String gpsnmUnitnm) {
            this.gpsnmUnitnm = gpsnmUnitnm;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public int getCanFinish() {
            return canFinish;
        }

        public void setCanFinish(int canFinish) {
            this.canFinish = canFinish;
        }

        public int[] getJudge() {
            return judge;
        }

        public void setJudge(int[] judge) {
            this.judge = judge;
        }

        public List<FilesBean> getOther() {
            return other;
        }

        public void setOther(List<FilesBean> other) {
            this.other = other;
        }

        public List<FilesBean> getImg() {
            return img;
        }

        public void setImg(List<FilesBean> img) {
            this.img = img;
        }

        public List<FilesBean> getAudio() {
            return audio;
        }

        public void setAudio(List<FilesBean> audio) {
            this.audio = audio;
        }

        public List<RiversBean> getRivers() {
            return rivers;
        }

        public void setRivers(List<RiversBean> rivers) {
            this.rivers = rivers;
        }

        public List<IssueReminderInfo.Data.SingleObjectItem> getDepts() {
            return depts;
        }

        public void setDepts(List<IssueReminderInfo.Data.SingleObjectItem> depts) {
            this.depts = depts;
        }

        public List<IssueReminderInfo.Data.SingleObjectItem> getPersonals() {
            return personals;
        }

        public void setPersonals(List<IssueReminderInfo.Data.SingleObjectItem> personals) {
            this.personals = personals;
        }

        public List<ReminderInfo.Data> getCbjlLogs() {
            return cbjlLogs;
        }

        public void setCbjlLogs(List<ReminderInfo.Data> cbjlLogs) {
            this.cbjlLogs = cbjlLogs;
        }

        public HandleBean getHandle() {
            return handle;
        }

        public void setHandle(HandleBean handle) {
            this.handle = handle;
        }

        /**
         * A river group linked to the event, by id and name.
         */
        public static class RiversBean {
            private String groupID;
            private String groupName;

            public String getGroupID() {
                return groupID;
            }

            public void setGroupID(String groupID) {
                this.groupID = groupID;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        /**
         * One attachment: name, path and fileOssId, the last being the kind of stored id that
         * BizUtils.getOssUrl turns into an address.
         */
        public static class FilesBean implements Serializable, Parcelable {
            private String name;
            private String path;
            private String fileOssId;

            /**
             * The no-argument constructor stays for code that builds an instance empty and fills
             * it through the setters.
             */
            public FilesBean() {
            }

            /**
             * Reads name, path and fileOssId in the same order writeToParcel writes them; a change
             * to one must be made to both.
             */
            protected FilesBean(Parcel in) {
                name = in.readString();
                path = in.readString();
                fileOssId = in.readString();
            }

            /**
             * flags are not used; the three strings go out in order and a null string is written
             * as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(path);
                dest.writeString(fileOssId);
            }

            /**
             * 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcel looks up this public static final field by the name CREATOR; renaming it
             * would break unparcelling.
             */
            public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
                @Override
                public FilesBean createFromParcel(Parcel in) {
                    return new FilesBean(in);
                }

                @Override
                public FilesBean[] newArray(int size) {
                    return new FilesBean[size];
                }
            };

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getFileOssId() {
                return fileOssId;
            }

            public void setFileOssId(String fileOssId) {
                this.fileOssId = fileOssId;
            }
        }

        /**
         * The handling step of the event: four strings and the from and to lists of TargetBean.
         */
        public static class HandleBean implements Parcelable {
            private String businessid;
            private String creatTime;
            private String crowID;
            private String name;
            private List<TargetBean> from;
            private List<TargetBean> to;

            /**
             * Empty instance for filling through the setters.
             */
            public HandleBean() {
            }

            /**
             * Reads four strings and then two lists, in the order writeToParcel uses.
             */
            protected HandleBean(Parcel in) {
                businessid = in.readString();
                creatTime = in.readString();
                crowID = in.readString();
                name = in.readString();
                // The list is built with TargetBean.CREATOR; a null list written as null comes
                // back as null.
                from = in.createTypedArrayList(TargetBean.CREATOR);
                to = in.createTypedArrayList(TargetBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(businessid);
                dest.writeString(creatTime);
                dest.writeString(crowID);
                dest.writeString(name);
                // writeTypedList writes each TargetBean through its own writeToParcel, so
                // TargetBean's field order matters here too.
                dest.writeTypedList(from);
                dest.writeTypedList(to);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Public static final and named CREATOR, as Parcel requires.
             */
            public static final Creator<HandleBean> CREATOR = new Creator<HandleBean>() {
                @Override
                public HandleBean createFromParcel(Parcel in) {
                    return new HandleBean(in);
                }

                @Override
                public HandleBean[] newArray(int size) {
                    return new HandleBean[size];
                }
            };

            public String getBusinessid() {
                return businessid;
            }

            public void setBusinessid(String businessid) {
                this.businessid = businessid;
            }

            public String getCreatTime() {
                return creatTime;
            }

            public void setCreatTime(String creatTime) {
                this.creatTime = creatTime;
            }

            public String getCrowID() {
                return crowID;
            }

            public void setCrowID(String crowID) {
                this.crowID = crowID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<TargetBean> getFrom() {
                return from;
            }

            public void setFrom(List<TargetBean> from) {
                this.from = from;
            }

            public List<TargetBean> getTo() {
                return to;
            }

            public void setTo(List<TargetBean> to) {
                this.to = to;
            }

            /**
             * One party of the handling step, with name, type, dept and hz fields and a position.
             */
            public static class TargetBean implements Parcelable {
                private String name;
                private int type;
                private String businessid;
                private String creatTime;
                private String crowID;
                private String deptId;
                private String deptNm;
                private String hzId;
                private String hznm;
                private double lat;
                private double lon;

                public TargetBean() {
                }

                /**
                 * Eleven fields in a fixed order: nine strings with type as the second value, then
                 * lat and lon as doubles.
                 */
                protected TargetBean(Parcel in) {
                    name = in.readString();
                    // readInt and readDouble must line up with writeInt and writeDouble on the
                    // same positions, or every later field is misread.
                    type = in.readInt();
                    businessid = in.readString();
                    creatTime = in.readString();
                    crowID = in.readString();
                    deptId = in.readString();
                    deptNm = in.readString();
                    hzId = in.readString();
                    hznm = in.readString();
                    // Coordinates come last, after all the text fields.
                    lat = in.readDouble();
                    lon = in.readDouble();
                }

                /**
                 * Mirrors the constructor field by field; adding a field means adding it to both
                 * at the same position.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                    dest.writeInt(type);
                    dest.writeString(businessid);
                    dest.writeString(creatTime);
                    dest.writeString(crowID);
                    dest.writeString(deptId);
                    dest.writeString(deptNm);
                    dest.writeString(hzId);
                    dest.writeString(hznm);
                    dest.writeDouble(lat);
                    dest.writeDouble(lon);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Public static final and named CREATOR, as Parcel requires; createTypedArrayList
                 * in HandleBean uses it.
                 */
                public static final Creator<TargetBean> CREATOR = new Creator<TargetBean>() {
                    @Override
                    public TargetBean createFromParcel(Parcel in) {
                        return new TargetBean(in);
                    }

                    @Override
                    public TargetBean[] newArray(int size) {
                        return new TargetBean[size];
                    }
                };

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getBusinessid() {
                    return businessid;
                }

                public void setBusinessid(String businessid) {
                    this.businessid = businessid;
                }

                public String getCreatTime() {
                    return creatTime;
                }

                public void setCreatTime(String creatTime) {
                    this.creatTime = creatTime;
                }

                public String getCrowID() {
                    return crowID;
                }

                public void setCrowID(String crowID) {
                    this.crowID = crowID;
                }

                public String getDeptId() {
                    return deptId;
                }

                public void setDeptId(String deptId) {
                    this.deptId = deptId;
                }

                public String getDeptNm() {
                    return deptNm;
                }

                public void setDeptNm(String deptNm) {
                    this.deptNm = deptNm;
                }

                public String getHzId() {
                    return hzId;
                }

                public void setHzId(String hzId) {
                    this.hzId = hzId;
                }

                public String getHznm() {
                    return hznm;
                }

                public void setHznm(String hznm) {
                    this.hznm = hznm;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLon() {
                    return lon;
                }

                public void setLon(double lon) {
                    this.lon = lon;
                }
            }
        }
    }
}
