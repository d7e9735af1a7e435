package com.android.business.entity;

import java.util.List;

/**
 * One alarm source of a scheme: the alarming device, its channel or input, the alarm type and
 * the videos linked to it.
 */
public class AlarmSchemeSource {
    public String codeAlarmDevice;
    /**
     * iChl and iInput hold the alarming device's channel or input number.
     */
    public int iChl;
    public int iInput;
    public int iAlarmType;
    public String strAlarmTypeName;
    public List<AlarmSchemeLinkVideo> listLinkVideo;
}
