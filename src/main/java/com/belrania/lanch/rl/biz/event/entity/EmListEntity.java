/*
 * Models one event list response as plain data. Data holds the paging counters and the page's
 * DatasBean items, and each item owns its own FilesBean and RiversBean lists. Properties holds a
 * single count kept apart from the page. All classes only store and return values through
 * accessors, with no validation, copying or logic between fields.
 */
package com.belrania.lanch.rl.biz.event.entity;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 事件列表: one page of events and the unread count
 */
public class EmListEntity extends BaseBizInfo {
    /**
     * data and properties are independent fields. Either may be null if never set, and a caller
     * reading the unread count does not need data at all.
     */
    private Data data;
    private Properties properties;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * pageNum, pageSize and total are stored exactly as given. Nothing here checks that
     * datas.size() fits within pageSize or that the counters agree with each other.
     */
    public static class Data {
        private int pageNum;
        private int pageSize;
        private int total;
        /**
         * datas is held by reference, so a caller appending another page into the returned list
         * changes this object too. It is null, not empty, until set.
         */
        private List<DatasBean> datas;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * Unlike the detail bean in EmDetailEntityYNS, this item has no coordinates or can* flags.
         * Instead it adds enterId, typeName, readStatus and two attachment lists.
         */
        public static class DatasBean {
            private String eventID;
            private String eventNo;
            private String enterId;
            private int type;
            private String typeName;
            private int status;
            private int detailStatus;
            /**
             * isValid is a String here but an int in EmDetailEntityYNS.DataBean, so comparing a
             * list item with its detail needs a conversion.
             */
            private String isValid;
            /**
             * readStatus defaults to 0 when unset, so a missing value reads the same as a stored
             * 0.
             */
            private int readStatus;
            private String content;
            private String address;
            private String adcdName;
            private String createDate;
            /**
             * img and files share the FilesBean type but are set separately; an entry added to one
             * does not appear in the other.
             */
            private List<FilesBean> img;
            private List<RiversBean> rivers;
            private List<FilesBean> files;

            public String getEventID() {
                return eventID;
            }

            public void setEventID(String eventID) {
                this.eventID = eventID;
            }

            public String getEventNo() {
                return eventNo;
            }

            public void setEventNo(String eventNo) {
                this.eventNo = eventNo;
            }

            public String getEnterId() {
                return enterId;
            }

            public void setEnterId(String enterId) {
                this.enterId = enterId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getDetailStatus() {
                return detailStatus;
            }

            public void setDetailStatus(int detailStatus) {
                this.detailStatus = detailStatus;
            }

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAdcdName() {
                return adcdName;
            }

            public void setAdcdName(String adcdName) {
                this.adcdName = adcdName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public List<FilesBean> getImg() {
                return img;
            }

            public void setImg(List<FilesBean> img) {
                this.img = img;
            }

            public List<RiversBean> getRivers() {
                return rivers;
            }

            public void setRivers(List<RiversBean> rivers) {
                this.rivers = rivers;
            }

            public List<FilesBean> getFiles() {
                return files;
            }

            public void setFiles(List<FilesBean> files) {
                this.files = files;
            }

            /**
             * Holds only groupID and groupName. It is a different type from the RiversBean in
             * EmDetailEntityYNS, which also has adcd.
             */
            public static class RiversBean {
                private String groupID;
                private String groupName;

                public String getGroupID() {
                    return groupID;
                }

                public void setGroupID(String groupID) {
                    this.groupID = groupID;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }
            }

            /**
             * A name and path pair that performs no parsing; both are returned exactly as stored.
             * It implements no interface, so unlike the Parcelable file bean used by
             * HandleDetailDataBean, it cannot be written to a Parcel.
             */
            public static class FilesBean {
                private String name;
                private String path;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }
    }

    /**
     * noReadNum is an int defaulting to 0, so an unset Properties reads the same as one reporting
     * no unread events.
     */
    public static class Properties {
        private int noReadNum;

        public int getNoReadNum() {
            return noReadNum;
        }

        public void setNoReadNum(int noReadNum) {
            this.noReadNum = noReadNum;
        }
    }
}
