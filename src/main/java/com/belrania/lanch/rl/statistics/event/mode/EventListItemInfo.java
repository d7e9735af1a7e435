/*
 * Response model for the event list: the shared code, succeed and msg fields plus a list of
 * events, each with its type, status, text, place, creation date, read flag, rivers and images.
 * All fields are private with getters, so values come only from deserialisation, except the read
 * flag, which also has a setter.
 */
package com.belrania.lanch.rl.statistics.event.mode;

import java.util.List;

/**
 * 统计事件列表（hzzby/statistics/list）的回复。
 */
public class EventListItemInfo extends BaseEsInfo {

    /**
     * Null until filled.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 一条事件。status：-1 待受理，0 未处置，1 处置中，2 已处置；readStatus 为 0 表示未读。
     */
    public static class Data {
        private String eventID;
        private String typeName;
        private int status;
        private String content;
        private String address;
        private String createDate;
        private int readStatus;
        /**
         * Both lists are null until filled, and the getters return the stored lists themselves.
         */
        private List<RiversBean> rivers;
        private List<FilesBean> img;

        public String getEventID() {
            return eventID;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getReadStatus() {
            return readStatus;
        }

        /**
         * The only setter in the model, so the read flag is the one value that can change after
         * parsing.
         */
        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public List<RiversBean> getRivers() {
            return rivers;
        }

        public List<FilesBean> getImg() {
            return img;
        }

        /**
         * 事件所在河湖
         */
        public static class RiversBean {
            private String groupName;

            public String getGroupName() {
                return groupName;
            }
        }

        /**
         * 事件图片，path 为文件服务上的路径
         */
        public static class FilesBean {
            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
