/*
 * Declares PTZ control of one channel, addressed by its channel code: movement and lens
 * operations, listing and editing preset points, channel status and the step size. The operation
 * methods return an int code, and every method but queryChannelStatus may throw BusinessException.
 */
package com.android.business.adapter.Ptz;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * PTZ control of a channel: movement and lens, preset points, channel status.
 */
public interface PtzAdapterInterface {

    int operatePTZ(ChannelInfo.PtzOperation op, String channelCode, int speed, boolean bStop)
            throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String channelCode) throws BusinessException;

    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation op, String channelCode, int prePointNo,
                           String prePointName, String prePointID) throws BusinessException;

    int queryChannelStatus(String channelCode, int queryType);

    void setStep(int step) throws BusinessException;
}
