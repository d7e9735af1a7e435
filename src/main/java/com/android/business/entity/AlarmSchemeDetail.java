package com.android.business.entity;

import java.util.List;

/**
 * An alarm scheme as the scheme file describes it: its time template, alarm levels by period and
 * the alarm sources with their linked videos.
 */
public class AlarmSchemeDetail {
    public int timeTemplate;
    public String schemeDsc;
    public int iDefaultLevel;
    /**
     * True when the scheme splits the day into periods that have their own level.
     */
    public boolean bDivideTime;
    public List<SchemeAlarmLevelPeriod> listPeriod;
    public List<AlarmSchemeSource> listSource;
}
