/*
 * Offers the repository's event-list request in two forms that differ only in the isAll flag: "0"
 * for eventsFor and "1" for eventsForAll.
 */
package com.belrania.lanch.rl.biz.event.lifecycle;

import android.app.Application;

import com.belrania.develop.design.lifecycle.LonHViewMode;

public class EventViewMode extends LonHViewMode<EventRepository> {

    public EventViewMode(Application application) {
        super(application);
    }

    public void eventsFor(String tag, String type, String subType, String year, String source, String riverId, int pageNum) {
        // type and subType trade places here because the repository signature lists subType first.
        mRepository.eventsFor(tag, subType, type, year, source, riverId, "0", pageNum);
    }

    public void eventsForAll(String tag, String type, String subType, String year, String source, String riverId, int pageNum) {
        mRepository.eventsFor(tag, subType, type, year, source, riverId, "1", pageNum);
    }
}
