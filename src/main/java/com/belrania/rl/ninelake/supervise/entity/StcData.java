/*
 * Holds one statistics result: a year and an id as strings, two int counts, several untyped Object
 * fields and a list of integers. Everything is read and written through plain accessors with no
 * checks or conversion.
 */
package com.belrania.rl.ninelake.supervise.entity;

import java.util.List;

public class StcData {

    private String year;
    private String sshhid;
    /**
     * Declared as Object, so these fields accept a value of any type. Code reading them must check
     * the runtime type before casting.
     */
    private Object sshhnm;
    private Object status;
    /**
     * statusnum and allnum are independent ints with no range checks. Both read 0 until they are
     * set.
     */
    private int statusnum;
    private int allnum;
    private Object ttresourceid;
    private Object ttdec;
    private List<Integer> mums;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSshhid() {
        return sshhid;
    }

    public void setSshhid(String sshhid) {
        this.sshhid = sshhid;
    }

    public Object getSshhnm() {
        return sshhnm;
    }

    public void setSshhnm(Object sshhnm) {
        this.sshhnm = sshhnm;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public int getStatusnum() {
        return statusnum;
    }

    public void setStatusnum(int statusnum) {
        this.statusnum = statusnum;
    }

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public Object getTtresourceid() {
        return ttresourceid;
    }

    public void setTtresourceid(Object ttresourceid) {
        this.ttresourceid = ttresourceid;
    }

    public Object getTtdec() {
        return ttdec;
    }

    public void setTtdec(Object ttdec) {
        this.ttdec = ttdec;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * object. It is null until setMums is called.
     */
    public List<Integer> getMums() {
        return mums;
    }

    public void setMums(List<Integer> mums) {
        this.mums = mums;
    }
}
