/*
 * Holds a river or lake profile parsed by Gson and presents it as one flat list of IBaseInfo rows:
 * news items first, then a header plus base fields, then, unless isYnsT() is true, a header plus
 * one person's fields, then a header plus file entries. size() and getData(index) must agree on
 * this layout. size() caches its first result, and calCount() rebuilds hzContents from position,
 * so size() should run before getData for the person section to appear. deleteSpecialData()
 * belongs before the first size() call, because later removals don't update the cached count.
 */
package com.belrania.rl.info.river.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.List;

public class BasicProfile {

    /**
     * Row type codes returned by getShowType(). The header rows built in getData use 0 and 1
     * directly, the same values as FLAG_BANNER and FLAG_BANNER_HZ.
     */
    public static final int FLAG_BANNER = 0;
    public static final int FLAG_BANNER_HZ = 1;
    public static final int FLAG_CONTENT_BASE = 2;
    public static final int FLAG_CONTENT_FILE = 3;
    public static final int FLAG_CONTENT_NEWS = 4;

    /**
     * Cached row count, where -1 means not yet computed. It is never reset, so later changes to
     * the lists are not reflected in it.
     */
    private int size = -1;

    /**
     * The annotation's key must match the JSON's spelling exactly for Gson to fill this field.
     */
    @SerializedName("postion")
    private List<PositionBean> position;

    private List<BaseBean> base;

    private NewsBean news;

    /**
     * Not annotated. calCount() fills it from the first person entry in position, and that person
     * contributes five label/value rows.
     */
    private List<BaseInfo> hzContents;

    private List<FilesBean> files;

    public int size() {
        if (size < 0) {
            size = calCount();
        }
        return size;
    }

    /**
     * Runs only when isYnsT() is true. It removes base entries whose name is empty or contains any
     * of the listed labels. i advances only when nothing was removed, because a removal shifts the
     * next entry into slot i; for [empty, empty, C], i stays 0 twice and then C is kept.
     */
    public void deleteSpecialData() {
        if (null != base && Share.getAccountManager().isYnsT()) {//删除无名项以及代码、坐标、管理单位项
            int i = 0;
            while (i < base.size()) {
                BaseBean baseBean = base.get(i);
                if (TextUtils.isEmpty(baseBean.name) ||
                        baseBean.name.contains("湖片代码") ||
                        baseBean.name.contains("河段代码") ||
                        baseBean.name.contains("起点坐标") ||
                        baseBean.name.contains("讫点坐标") ||
                        baseBean.name.contains("左下角坐标") ||
                        baseBean.name.contains("中心点坐标") ||
                        baseBean.name.contains("右上角坐标") ||
                        baseBean.name.contains("管理单位")) {
                    base.remove(baseBean);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Maps a flat index onto the sections in the order news, base, person, files. start marks
     * where the current section begins and grows by each skipped section's length plus one for its
     * header. With 2 news, 3 base, no person rows and 1 file, rows 0–1 are news, 2 is the base
     * header, 3–5 are base fields, 6 is the files header and 7 is the file. Returns null for
     * negative or past-the-end indexes.
     */
    public IBaseInfo getData(int index) {
        if (index < 0) {
            return null;
        }
        int start = 0;
        if (null != news && null != news.contents && news.contents.size() > 0) {
            if (index >= start && index < start + news.contents.size()) {
                NewsBean.NewsContent newsContent = news.contents.get(index - start);
                // Marks the news item at the start of the section with setFirst(true), and the
                // flag stays set on that shared object.
                if (index - start == 0) {
                    newsContent.setFirst(true);
                }
                return newsContent;
            } else {
                start += news.contents.size();
            }
        }

        if (null != base && base.size() > 0) {
            if (index - start == 0) {
                return new BaseInfo(0, "基本信息", "");
            } else if (index - (start + 1) < base.size()) {
                return base.get(index - (start + 1));
            } else {
                start += base.size() + 1;
            }
        }

        // Must match the same isYnsT() check in calCount(), otherwise the count and the lookup
        // would disagree about the person section.
        if (!Share.getAccountManager().isYnsT()) {
            if (null != hzContents && hzContents.size() > 0) {
                if (index - start == 0) {
                    // The header label depends on isDonHu(), and the row uses type 1.
                    String title = Share.getAccountManager().isDonHu() ? "湖长信息" : "河长信息";
                    return new BaseInfo(1, title, "");
                } else if (index - (start + 1) < hzContents.size()) {
                    return hzContents.get(index - (start + 1));
                } else {
                    start += (hzContents.size() + 1);
                }
            }
        }

        if (null != files && files.size() > 0) {
            if (index - start == 0) {
                return new BaseInfo(0, "相关资料", "");
            } else if (index - (start + 1) < files.size()) {
                return files.get(index - (start + 1));
            } else {
                start += (files.size() + 1);
            }
        }

        return null;
    }

    /**
     * Adds each non-empty list's length plus one header row; news adds no header. For 3 base, 5
     * person rows and 2 files the total is 4 + 6 + 3 = 13. When isYnsT() is false it also rebuilds
     * hzContents as a side effect.
     */
    private int calCount() {
        int count = 0;
        if (null != base && base.size() > 0) {
            count += base.size() + 1;
        }

        if (!Share.getAccountManager().isYnsT()) {
            String hzTitle = Share.getAccountManager().isDonHu() ? "湖长姓名" : "河长姓名";
            // hzContents is replaced each time this runs. When isDonHu() is true, position is
            // cleared, so the list stays empty and the person section is left out.
            hzContents = new ArrayList<>();
            if (Share.getAccountManager().isDonHu()) {
                position = null;
            }
            if (null != position && position.size() > 0) {
                // 只取第一条负责人信息
                boolean found = false;
                // Takes the first Information of the first PositionBean whose contents is
                // non-empty. The inner break together with the found flag leaves both loops after
                // one person, adding exactly five rows.
                for (PositionBean positionBean : position) {
                    if (null != positionBean.contents) {
                        for (PositionBean.Information info : positionBean.contents) {
                            hzContents.add(new BaseInfo(BasicProfile.FLAG_CONTENT_BASE, hzTitle, info.getName()));
                            hzContents.add(new BaseInfo(BasicProfile.FLAG_CONTENT_BASE, "行政职务", info.getAdPosition()));
                            hzContents.add(new BaseInfo(BasicProfile.FLAG_CONTENT_BASE, "联络部门", info.getLlbm()));
                            hzContents.add(new BaseInfo(BasicProfile.FLAG_CONTENT_BASE, "联络员姓名", info.getLly()));
                            hzContents.add(new BaseInfo(BasicProfile.FLAG_CONTENT_BASE, "联络员电话", info.getLlyOwerPhone()));
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
                // hzContents is never null here; the size check keeps an empty person section and
                // its header out of the count.
                if (null != hzContents && hzContents.size() > 0) {
                    count += hzContents.size() + 1;
                }
            }
        }

        if (null != files && files.size() > 0) {
            count += files.size() + 1;
        }

        if (null != news && null != news.contents && news.contents.size() > 0) {
            count += news.contents.size();
        }

        return count;
    }

    /**
     * Common row shape that getData returns: a title, a content text, a type code and a thumbnail
     * path.
     */
    public interface IBaseInfo {
        String getShowTitle();

        String getShowContent();

        int getShowType();

        String getThumb();
    }

    public static class PositionBean {
        @SerializedName("list")
        private List<Information> contents;

        @SerializedName("adlevelName")
        private String adLevelName;
        @SerializedName("adlevel")
        private String adLevel;

        public static class Information {
            private String name;//姓名
            private String adPosition;//行政职务
            private String hzPosition;//领导职务
            private String ownerPhone;//联系电话
            private String gpsUnit;//所属单位
            private String adcdLevel;//层级
            private String lly;
            private String llbm;
            private String llyOwerPhone;

            public String getName() {
                return name;
            }

            public String getAdPosition() {
                return adPosition;
            }

            public String getHzPosition() {
                return hzPosition;
            }

            public String getOwnerPhone() {
                return ownerPhone;
            }

            public String getAdcdLevel() {
                return adcdLevel;
            }

            public String getGpsUnit() {
                return gpsUnit;
            }

            public String getLly() {
                return lly;
            }

            public String getLlbm() {
                return llbm;
            }

            public String getLlyOwerPhone() {
                return llyOwerPhone;
            }
        }
    }

    /**
     * Label/value pair from the base list, shown as a FLAG_CONTENT_BASE row with no thumbnail.
     */
    public static class BaseBean implements IBaseInfo {

        private String name;
        private String value;

        @Override
        public String getShowTitle() {
            return name;
        }

        @Override
        public String getShowContent() {
            return value;
        }

        @Override
        public int getShowType() {
            return FLAG_CONTENT_BASE;
        }

        @Override
        public String getThumb() {
            return "";
        }
    }

    /**
     * Row built in code rather than parsed from JSON: the section headers in getData and the
     * person fields in calCount.
     */
    public static class BaseInfo implements IBaseInfo {

        private int type;
        private String title;
        private String content;

        public BaseInfo(int type, String title, String content) {
            this.type = type;
            this.title = title;
            this.content = content;
        }

        @Override
        public int getShowType() {
            return type;
        }

        @Override
        public String getShowTitle() {
            return title;
        }

        @Override
        public String getShowContent() {
            return content;
        }

        @Override
        public String getThumb() {
            return "";
        }
    }

    public static class NewsBean {

        @SerializedName("dataList")
        private List<NewsContent> contents;

        public List<NewsContent> getContents() {
            return contents;
        }

        /**
         * One news article, whose row content is its summary. content is typed Object, so Gson
         * accepts any JSON value under that key.
         */
        public static class NewsContent implements IBaseInfo {
            @SerializedName("ownergroupid")
            private String groupId;
            @SerializedName("articlecontent")
            private Object content;
            @SerializedName("thumbnailurl")
            private String thumb;
            @SerializedName("articlenm")
            private String name;
            @SerializedName("articleid")
            private String id;
            @SerializedName("articlesummary")
            private String summary;
            private boolean isFirst = false;//是否是第一个
            public String getId() {
                return id;
            }

            @Override
            public String getShowTitle() {
                return name;
            }

            @Override
            public String getShowContent() {
                return summary;
            }

            @Override
            public String getThumb() {
                return thumb;
            }

            public boolean isFirst() {
                return isFirst;
            }

            public void setFirst(boolean first) {
                isFirst = first;
            }

            @Override
            public int getShowType() {
                return FLAG_CONTENT_NEWS;
            }
        }
    }

    /**
     * A file entry. Only its name and path are exposed, and it shows as a FLAG_CONTENT_FILE row
     * with empty content.
     */
    public static class FilesBean implements IBaseInfo {

        private String pmid;
        private String tablename;
        private int flag;
        private int orderindex;
        private String path;
        private WriteTimeBean writetm;
        private String newname;
        private String remark;
        private String adcd;
        private String name;
        private String projectid;

        @Override
        public String getShowTitle() {
            return name;
        }

        public String getPath() {
            return path;
        }

        @Override
        public String getShowContent() {
            return "";
        }

        @Override
        public int getShowType() {
            return FLAG_CONTENT_FILE;
        }

        @Override
        public String getThumb() {
            return "";
        }

        /**
         * Fields are taken as parsed; nothing here converts between time and the separate date
         * fields.
         */
        public static class WriteTimeBean {

            private long time;
            private int year;
            private int month;
            private int date;
            private int hours;
            private int minutes;
            private int seconds;
            private int day;
            private int timezoneOffset;

            public long getTime() {
                return time;
            }

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDate() {
                return date;
            }

            public int getHours() {
                return hours;
            }

            public int getMinutes() {
                return minutes;
            }

            public int getSeconds() {
                return seconds;
            }

            public int getDay() {
                return day;
            }

            public int getTimezoneOffset() {
                return timezoneOffset;
            }
        }
    }
}
