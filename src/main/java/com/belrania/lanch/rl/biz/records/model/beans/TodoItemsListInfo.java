/*
 * Holds a reply whose payload is a list of Data rows, on top of whatever BaseBizInfo carries. Each
 * Data row is a plain holder of String fields plus two int fields and one Date. Its fields are
 * filled and read only through paired setters and getters, with no checks or conversions in
 * between.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

public class TodoItemsListInfo extends BaseBizInfo {

    /**
     * Stays null until setData is called; getData hands back this same list reference, so changes
     * made through it show up in this object.
     */
    private List<Data> data;

    public void setData(List<Data> data){this.data = data;}

    public List<Data> getData(){return this.data;}

    public static class Data{
        private String clsj;

        private String cydw;

        private String czwt;

        private String gpsid;
        private String gpsnm;
        private String groupid;
        private String groupnm;

        private String hzclqm;

        private String hzclyj;

        private String hzid;

        private String hznm;

        private String jbqk;

        /**
         * Unlike the String fields, which read null when never set, this int reads 0 when never
         * set, so an unset value and an explicit 0 look the same to callers; stepstatus below
         * behaves the same way.
         */
        private int neatenflag;

        private int stepstatus;

        /**
         * The only Date field; every other non-int field of the row is a String.
         */
        private Date systm;

        private String title;

        private String tq;

        //巡查记录id
        private String xcjlbid;

        //巡查内容
        private String xcnr;

        private String xcqy;
        private String xcrecordid;

        private String xcry;

        private String xcsj;

        public void setClsj(String clsj){this.clsj = clsj;}

        public String getClsj(){return this.clsj;}

        public void setCydw(String cydw){this.cydw = cydw;}

        public String getCydw(){return this.cydw;}

        public void setCzwt(String czwt){this.czwt = czwt;}

        public String getCzwt(){return this.czwt;}

        public void setGpsid(String gpsid){this.gpsid = gpsid;}

        public String getGpsid(){return this.gpsid;}

        public void setGpsnm(String gpsnm){this.gpsnm = gpsnm;}

        public String getGpsnm(){return this.gpsnm;}

        public void setGroupid(String groupid){this.groupid = groupid;}

        public String getGroupid(){return this.groupid;}

        public void setGroupnm(String groupnm){this.groupnm = groupnm;}

        public String getGroupnm(){return this.groupnm;}

        public void setHzclqm(String hzclqm){this.hzclqm = hzclqm;}

        public String getHzclqm(){return this.hzclqm;}

        public void setHzclyj(String hzclyj){this.hzclyj = hzclyj;}

        public String getHzclyj(){return this.hzclyj;}

        public void setHzid(String hzid){this.hzid = hzid;}

        public String getHzid(){return this.hzid;}

        public void setHznm(String hznm){this.hznm = hznm;}

        public String getHznm(){return this.hznm;}

        public void setJbqk(String jbqk){this.jbqk = jbqk;}

        public String getJbqk(){return this.jbqk;}

        public void setNeatenflag(int neatenflag){this.neatenflag = neatenflag;}

        public int getNeatenflag(){return this.neatenflag;}

        public void setStepstatus(int stepstatus){this.stepstatus = stepstatus;}

        public int getStepstatus(){return this.stepstatus;}

        /**
         * Returns the stored Date object itself, and Date is mutable, so a caller that changes it
         * changes this row's value as well.
         */
        public Date getSystm() {
            return systm;
        }

        public void setSystm(Date systm) {
            this.systm = systm;
        }

        public void setTitle(String title){this.title = title;}

        public String getTitle(){return this.title;}

        public void setTq(String tq){this.tq = tq;}

        public String getTq(){return this.tq;}

        public void setXcjlbid(String xcjlbid){this.xcjlbid = xcjlbid;}

        public String getXcjlbid(){return this.xcjlbid;}

        public void setXcnr(String xcnr){this.xcnr = xcnr;}

        public String getXcnr(){return this.xcnr;}

        public void setXcqy(String xcqy){this.xcqy = xcqy;}

        public String getXcqy(){return this.xcqy;}

        public void setXcrecordid(String xcrecordid){this.xcrecordid = xcrecordid;}

        public String getXcrecordid(){return this.xcrecordid;}

        public void setXcry(String xcry){this.xcry = xcry;}

        public String getXcry(){return this.xcry;}

        public void setXcsj(String xcsj){this.xcsj = xcsj;}

        public String getXcsj(){return this.xcsj;}
    }
}
