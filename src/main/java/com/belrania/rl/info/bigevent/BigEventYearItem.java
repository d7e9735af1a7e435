/*
 * Describes one year of the chronicle: the year text and its list of events, where each event has
 * a date, a title and content. The class has only getters. The events list may be null, and
 * BigEventMainActivity skips such years.
 */
package com.belrania.rl.info.bigevent;

import java.util.List;

/**
 * 大事记文件(bigeventdata.json)的一年：年份与当年的事件
 */
public class BigEventYearItem {
    private String year;
    private List<Event> events;

    public String getYear() {
        return year;
    }

    public List<Event> getEvents() {
        return events;
    }

    public static class Event {
        private String date;
        private String title;
        private String content;

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
