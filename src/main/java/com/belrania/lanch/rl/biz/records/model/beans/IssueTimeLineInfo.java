/*
 * Holds the parsed timeline of one issue as a list of steps. Each step carries a numeric type, its
 * text, a creation time kept as an unparsed string, the names on both sides of the step, and a
 * list of attached files given by name and path. The nested static classes follow the JSON
 * nesting: the outer class wraps the list and each step owns its attachments. Nothing here runs
 * beyond getters and setters.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 问题流转过程
 */
public class IssueTimeLineInfo extends BaseBizInfo {
    /**
     * Stays null until set, so callers check it before iterating.
     */
    private List<RecordItemBean> data;

    public List<RecordItemBean> getData() {
        return data;
    }

    public void setData(List<RecordItemBean> data) {
        this.data = data;
    }

    public static class RecordItemBean {
        private int type;
        private String content;
        /**
         * Kept as the raw string because no date parsing happens here, so formatting is left to
         * whoever displays it.
         */
        private String createTime;
        private String fromName;
        private String toName;
        /**
         * Attachments of this step; null until set and possibly empty.
         */
        private List<AttrsBean> evMaterial;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public List<AttrsBean> getEvMaterial() {
            return evMaterial;
        }

        public void setEvMaterial(List<AttrsBean> evMaterial) {
            this.evMaterial = evMaterial;
        }

        public static class AttrsBean {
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
