package com.android.business.dpsdk.entity;

/**
 * Answer of the record-date query: result 0 means success, and dates then holds one "0"/"1" flag
 * per day of the month, comma separated ("1" = the day has records).
 */
public class QueryRecordDateResp {
    public int result;
    /**
     * For example, "1,0,0" for a three-day month means only the first day has records.
     */
    public String dates;
}
