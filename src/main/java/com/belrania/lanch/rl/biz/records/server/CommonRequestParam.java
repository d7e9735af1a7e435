/*
 * A mutable bean that carries the filters and paging for record list requests: status, date range,
 * page, area, selected groups and request type. It also holds calendar and group objects. Its
 * check methods compare a fresh value with the stored one and return true when that field differs.
 * No check ever updates the stored fields; only the setters do.
 */
package com.belrania.lanch.rl.biz.records.server;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

//记录公用请求参数
public class CommonRequestParam {
    private String role;
    private String status;//状态  -1全部 0 待处理  1 已处理
    private String beginDate;//开始日期
    private String endDate;//结束日期
    private Integer current;//当前页
    private Integer size;//每页行数
    private Integer gpsid;//行政区划id
    private String adcd;//行政区划编码
    private List<String> groupidSearch;//大区域id
    private Integer requestType;//0河长办、1各级河长
    private List<String> groupids;//获取选中的河湖
    private Calendar beginCalendar;
    private Calendar endCalendar;
    private List<JsonObject> groups;

    public List<JsonObject> getGroups() {
        return groups;
    }

    public void setGroups(List<JsonObject> groups) {
        this.groups = groups;
    }

    public Calendar getBeginCalendar() {
        return beginCalendar;
    }

    public void setBeginCalendar(Calendar beginCalendar) {
        this.beginCalendar = beginCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getGpsid() {
        return gpsid;
    }

    public void setGpsid(Integer gpsid) {
        this.gpsid = gpsid;
    }

    public List<String> getGroupidSearch() {
        return groupidSearch;
    }

    public void setGroupidSearch(List<String> groupidSearch) {
        this.groupidSearch = groupidSearch;
    }

    public List<String> getGroupids() {
        return groupids;
    }

    public void setGroupids(List<String> groupids) {
        this.groupids = groupids;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Returns true when either argument is null or is not equal to its stored string. A null
     * argument therefore always counts as modified, even when the stored value is also null: with
     * stored begin "a" and end null, calling ("a", null) returns true.
     */
    public boolean checkDateModified(String beginDate, String endDate) {
        if (beginDate == null || !beginDate.equals(this.beginDate) || endDate == null || !endDate.equals(this.endDate)) {
            return true;
        }
        return false;
    }

    /**
     * Compares without regard to order: if the sizes match and every incoming id is in the stored
     * list, it returns false, so ["b","a"] against stored ["a","b"] is unchanged. Duplicates are
     * not counted, so ["a","a"] against ["a","b"] also returns false. A different size or a null
     * stored list returns true. A null argument is modified only when the stored list is non-null.
     * An empty argument always returns false.
     */
    public boolean checkGroupIdSearchModified(List<String> groupidSearch) {
        if (groupidSearch != null && groupidSearch.size() > 0) {
            if (this.groupidSearch != null && this.groupidSearch.size() == groupidSearch.size()) {
                for (String groupId : groupidSearch) {
                    if (!this.groupidSearch.contains(groupId)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (groupidSearch == null) {
            return this.groupidSearch != null;

        }
        return false;
    }

    /**
     * The stored Integer is unboxed for this comparison, so requestType must be set before the
     * call; if it is null, the comparison throws NullPointerException.
     */
    public boolean checkTypeModified(int requestType) {
        if (requestType != this.requestType) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A stored null matches only -1 (all statuses). Otherwise the stored string is parsed and
     * compared as a number: stored "0" with 0 returns false, and stored null with 0 returns true.
     * A stored status that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public boolean checkStatusModified(int status) {
        if ((this.status == null && status == -1) || (this.status != null && status == Integer.valueOf(this.status))) {
            return false;
        } else {
            return true;
        }
    }
}
