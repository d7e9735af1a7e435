/*
 * Screen-facing entry point for attendance that forwards each call, with its tag, to the
 * repository held by the base class. Results come back through that repository's tagged success
 * and failure callbacks.
 */
package com.belrania.lanch.inspect.module.attendance.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.inspect.entity.AttendanceRiver;

import java.util.List;

public class AttendanceViewModel extends LonHViewMode<AttendanceRepository> {

    public AttendanceViewModel(Application application) {
        super(application);
    }

    /**
     * filePath must point to the check-in photo, which is uploaded before the check-in is posted.
     */
    public void attendance(String tag, String filePath, List<AttendanceRiver> groups, LhMapLocation location) {
        mRepository.attendance(tag, filePath, groups, location);
    }

    public void getAttendanceRiver(String tag, WgsLocation location, int distance) {
        mRepository.getAttendanceRiver(tag, location, distance);
    }
}
