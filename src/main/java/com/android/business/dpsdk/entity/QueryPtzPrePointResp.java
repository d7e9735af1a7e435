package com.android.business.dpsdk.entity;

import com.android.business.entity.PtzPrePointInfo;

import java.util.List;

/**
 * Answer of the preset query: result 0 means success, anything else is a raw error code.
 */
public class QueryPtzPrePointResp {
    public int result;
    /**
     * The presets found; meaningful only when result is 0.
     */
    public List<PtzPrePointInfo> prePonits;
}
