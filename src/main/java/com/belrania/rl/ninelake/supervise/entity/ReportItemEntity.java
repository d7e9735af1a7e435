/*
 * Report record that can be passed between Android components as a Parcelable. writeToParcel
 * writes its fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The nested IdBean is Parcelable too and travels first, through
 * writeParcelable and readParcelable. The only constructors take a Parcel and are protected, so
 * outside the package and subclasses, instances come from CREATOR. Accessors store and return
 * values unchanged, except getSystm, which drops the time part and turns hyphens into dots.
 */
package com.belrania.rl.ninelake.supervise.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportItemEntity implements Parcelable {

    private IdBean id;
    private String groupnm;
    private int ttstatus;
    private int delayflag;
    private int prgpercent;
    private String prgdesc;
    private String gpsid;
    private String gpsnm;
    private String filesattid;
    private Object flag;
    private String remark;
    private String systm;
    private int comintime;
    private int accectcancel;
    private int reportflag;
    private int approvalflag;


    protected ReportItemEntity(Parcel in) {
        // Passing IdBean's class loader lets readParcelable find IdBean.CREATOR to rebuild the
        // nested id. A null id written by writeParcelable reads back as null.
        id = in.readParcelable(IdBean.class.getClassLoader());
        // Each read must match the write at the same position and of the same type in
        // writeToParcel. Reordering, adding or removing a field on one side only shifts every
        // later value and corrupts the copy.
        groupnm = in.readString();
        ttstatus = in.readInt();
        delayflag = in.readInt();
        prgpercent = in.readInt();
        prgdesc = in.readString();
        gpsid = in.readString();
        gpsnm = in.readString();
        filesattid = in.readString();
        remark = in.readString();
        systm = in.readString();
        comintime = in.readInt();
        accectcancel = in.readInt();
        reportflag = in.readInt();
        approvalflag = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     * newArray only allocates an array filled with nulls.
     */
    public static final Creator<ReportItemEntity> CREATOR = new Creator<ReportItemEntity>() {
        @Override
        public ReportItemEntity createFromParcel(Parcel in) {
            return new ReportItemEntity(in);
        }

        @Override
        public ReportItemEntity[] newArray(int size) {
            return new ReportItemEntity[size];
        }
    };

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public int getTtstatus() {
        return ttstatus;
    }

    public void setTtstatus(int ttstatus) {
        this.ttstatus = ttstatus;
    }

    public int getDelayflag() {
        return delayflag;
    }

    public void setDelayflag(int delayflag) {
        this.delayflag = delayflag;
    }

    public int getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(int prgpercent) {
        this.prgpercent = prgpercent;
    }

    public String getPrgdesc() {
        return prgdesc;
    }

    public void setPrgdesc(String prgdesc) {
        this.prgdesc = prgdesc;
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

    public String getFilesattid() {
        return filesattid;
    }

    public void setFilesattid(String filesattid) {
        this.filesattid = filesattid;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSystm() {
        if(systm != null){
            // Only the getter trims. writeToParcel sends the raw stored systm, so a parcelled copy
            // still holds the time part, and its getter trims it the same way.
            return systm.split(" ")[0].replace("-", ".");//年.月.日
        }
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public int getComintime() {
        return comintime;
    }

    public void setComintime(int comintime) {
        this.comintime = comintime;
    }

    public int getAccectcancel() {
        return accectcancel;
    }

    public void setAccectcancel(int accectcancel) {
        this.accectcancel = accectcancel;
    }

    public int getReportflag() {
        return reportflag;
    }

    public void setReportflag(int reportflag) {
        this.reportflag = reportflag;
    }

    public int getApprovalflag() {
        return approvalflag;
    }

    public void setApprovalflag(int approvalflag) {
        this.approvalflag = approvalflag;
    }

    @Override
    public int describeContents() {
        // 0 declares that no special objects such as file descriptors are flattened into the
        // Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, matching the first read in the Parcel constructor. flags are passed
        // on so IdBean is written with the same flags.
        dest.writeParcelable(id, flags);
        dest.writeString(groupnm);
        dest.writeInt(ttstatus);
        dest.writeInt(delayflag);
        dest.writeInt(prgpercent);
        dest.writeString(prgdesc);
        dest.writeString(gpsid);
        dest.writeString(gpsnm);
        dest.writeString(filesattid);
        dest.writeString(remark);
        dest.writeString(systm);
        dest.writeInt(comintime);
        dest.writeInt(accectcancel);
        dest.writeInt(reportflag);
        dest.writeInt(approvalflag);
    }

    /**
     * Parcelable id for a report, made of two strings, an int and a time string. It is written
     * inside the outer record's Parcel.
     */
    public static class IdBean implements Parcelable {

        private String ttid;
        private String groupid;
        private int grouptype;
        private String tm;

        /**
         * Reads ttid, groupid, grouptype and tm in exactly the order its writeToParcel writes
         * them.
         */
        protected IdBean(Parcel in) {
            ttid = in.readString();
            groupid = in.readString();
            grouptype = in.readInt();
            tm = in.readString();
        }

        public static final Creator<IdBean> CREATOR = new Creator<IdBean>() {
            @Override
            public IdBean createFromParcel(Parcel in) {
                return new IdBean(in);
            }

            @Override
            public IdBean[] newArray(int size) {
                return new IdBean[size];
            }
        };

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public int getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(int grouptype) {
            this.grouptype = grouptype;
        }

        public String getTm() {
            // Unlike the IdBean in ApprovalItemEntity, tm is returned untrimmed.
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ttid);
            dest.writeString(groupid);
            dest.writeInt(grouptype);
            dest.writeString(tm);
        }
    }
}
