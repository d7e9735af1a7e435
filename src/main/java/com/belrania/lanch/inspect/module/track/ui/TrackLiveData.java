/*
 * LiveData holding InspectRecord values, adding no behavior of its own.
 */
package com.belrania.lanch.inspect.module.track.ui;

import androidx.lifecycle.LiveData;

import com.belrania.lanch.inspect.entity.InspectRecord;

public class TrackLiveData extends LiveData<InspectRecord> {
}
