/*
 * Models the basic-overview response as nested plain classes: status and msg at the top, then data
 * holding four parts, the base name/value pairs, the postion groups with their ListBean entries,
 * the files, and a news wrapper around dataList. Each class only stores values through getters and
 * setters, with no checks or defaults, so any part the response lacks stays null and list parts
 * are null rather than empty. Readers must null-check data, each list and news before walking
 * them.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.util.List;

/**
 * 河湖基本概况(getRiverAndLakeBaseInfoNew / Yns)：{status, msg, data:{base[], postion[].list[], files[], news.dataList[]}}
 */
public class JbkgInfoEntity {
    /**
     * Top-level status code; it is an int and reads 0 when never set.
     */
    private int status;
    /**
     * Message text sent with status, null when absent.
     */
    private String msg;
    /**
     * All payload lives under data; when it is null, none of the parts below can be reached.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, as are the classes inside it, so instances can be created without an
     * enclosing object.
     */
    public static class DataBean {
        /**
         * Name/value pairs, one BaseBean each, null rather than empty when not set.
         */
        private List<BaseBean> base;
        /**
         * The spelling postion matches the key in the response shape of the class comment; each
         * entry is one group with its own ListBean list.
         */
        private List<PostionBean> postion;
        /**
         * File entries, each a FilesBean with its path and names.
         */
        private List<FilesBean> files;
        /**
         * Not a list itself: news is an object whose dataList holds the articles, matching
         * news.dataList in the class comment.
         */
        private NewsBean news;

        public List<BaseBean> getBase() {
            return base;
        }

        public void setBase(List<BaseBean> base) {
            this.base = base;
        }

        public List<PostionBean> getPostion() {
            return postion;
        }

        public void setPostion(List<PostionBean> postion) {
            this.postion = postion;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        public NewsBean getNews() {
            return news;
        }

        public void setNews(NewsBean news) {
            this.news = news;
        }

        /**
         * A single name and value, both text; value is not parsed, so numbers and units stay
         * exactly as the server formats them.
         */
        public static class BaseBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One group of the postion list: adlevel and adlevelName are both kept as text, and list
         * holds the group's ListBean entries.
         */
        public static class PostionBean {
            private String adlevelName;
            private String adlevel;
            private List<ListBean> list;

            public String getAdlevelName() {
                return adlevelName;
            }

            public void setAdlevelName(String adlevelName) {
                this.adlevelName = adlevelName;
            }

            public String getAdlevel() {
                return adlevel;
            }

            public void setAdlevel(String adlevel) {
                this.adlevel = adlevel;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One entry of a group. All nine fields are strings, so the phone fields keep leading
             * zeros and separators exactly as sent.
             */
            public static class ListBean {
                private String name;
                private String adPosition;
                private String hzPosition;
                private String ownerPhone;
                private String gpsUnit;
                private String adcdLevel;
                private String lly;
                private String llbm;
                /**
                 * Spelled llyOwerPhone here and in its getter and setter; a rename has to change
                 * all three together.
                 */
                private String llyOwerPhone;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAdPosition() {
                    return adPosition;
                }

                public void setAdPosition(String adPosition) {
                    this.adPosition = adPosition;
                }

                public String getHzPosition() {
                    return hzPosition;
                }

                public void setHzPosition(String hzPosition) {
                    this.hzPosition = hzPosition;
                }

                public String getOwnerPhone() {
                    return ownerPhone;
                }

                public void setOwnerPhone(String ownerPhone) {
                    this.ownerPhone = ownerPhone;
                }

                public String getGpsUnit() {
                    return gpsUnit;
                }

                public void setGpsUnit(String gpsUnit) {
                    this.gpsUnit = gpsUnit;
                }

                public String getAdcdLevel() {
                    return adcdLevel;
                }

                public void setAdcdLevel(String adcdLevel) {
                    this.adcdLevel = adcdLevel;
                }

                public String getLly() {
                    return lly;
                }

                public void setLly(String lly) {
                    this.lly = lly;
                }

                public String getLlbm() {
                    return llbm;
                }

                public void setLlbm(String llbm) {
                    this.llbm = llbm;
                }

                public String getLlyOwerPhone() {
                    return llyOwerPhone;
                }

                public void setLlyOwerPhone(String llyOwerPhone) {
                    this.llyOwerPhone = llyOwerPhone;
                }
            }
        }

        /**
         * One attached file: pmid, tablename, adcd and projectid are kept as text alongside path,
         * newname, name and remark.
         */
        public static class FilesBean {
            private String pmid;
            private String tablename;
            /**
             * path is stored as received; no URL is built or checked here.
             */
            private String path;
            private String newname;
            private String remark;
            private String adcd;
            private String name;
            private String projectid;

            public String getPmid() {
                return pmid;
            }

            public void setPmid(String pmid) {
                this.pmid = pmid;
            }

            public String getTablename() {
                return tablename;
            }

            public void setTablename(String tablename) {
                this.tablename = tablename;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getNewname() {
                return newname;
            }

            public void setNewname(String newname) {
                this.newname = newname;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getAdcd() {
                return adcd;
            }

            public void setAdcd(String adcd) {
                this.adcd = adcd;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProjectid() {
                return projectid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
            }
        }

        /**
         * Wraps dataList so the class mirrors the nested news object of the response.
         */
        public static class NewsBean {
            private List<DataListBean> dataList;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            /**
             * One article entry with five text fields; articleid and ownergroupid are kept as
             * strings, not numbers.
             */
            public static class DataListBean {
                private String ownergroupid;
                private String articleid;
                private String articlenm;
                private String articlesummary;
                /**
                 * No default is set, so a missing thumbnailurl reads as null.
                 */
                private String thumbnailurl;

                public String getOwnergroupid() {
                    return ownergroupid;
                }

                public void setOwnergroupid(String ownergroupid) {
                    this.ownergroupid = ownergroupid;
                }

                public String getArticleid() {
                    return articleid;
                }

                public void setArticleid(String articleid) {
                    this.articleid = articleid;
                }

                public String getArticlenm() {
                    return articlenm;
                }

                public void setArticlenm(String articlenm) {
                    this.articlenm = articlenm;
                }

                public String getArticlesummary() {
                    return articlesummary;
                }

                public void setArticlesummary(String articlesummary) {
                    this.articlesummary = articlesummary;
                }

                public String getThumbnailurl() {
                    return thumbnailurl;
                }

                public void setThumbnailurl(String thumbnailurl) {
                    this.thumbnailurl = thumbnailurl;
                }
            }
        }
    }
}
