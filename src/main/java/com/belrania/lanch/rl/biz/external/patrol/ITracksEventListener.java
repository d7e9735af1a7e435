/*
 * Callback that receives either the result of a track import or the error that ended it.
 */
package com.belrania.lanch.rl.biz.external.patrol;

import com.belrania.lanch.rl.biz.external.beans.TrackImportResultInfo;

public interface ITracksEventListener {

    void onTrackImported(TrackImportResultInfo resultInfo);

    void onError(Throwable throwable);
}
