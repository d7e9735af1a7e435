/*
 * Wraps a list of issues, each keeping only its id and its list of type relations. Each relation
 * row repeats the issue id and adds its own id, a numeric type and the type's display name. The
 * nested relation class is also the element type of XCRecordInfo.RecordItemInfo's type list, so
 * its fields shape that list too.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 问题列表; only its type relation is used by the records list
 */
public class QuestListInfo extends BaseBizInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String questid;
        private List<QusetTypeTempRelBean> qusetTypeTempRel;

        public String getQuestid() {
            return questid;
        }

        public void setQuestid(String questid) {
            this.questid = questid;
        }

        public List<QusetTypeTempRelBean> getQusetTypeTempRel() {
            return qusetTypeTempRel;
        }

        public void setQusetTypeTempRel(List<QusetTypeTempRelBean> qusetTypeTempRel) {
            this.qusetTypeTempRel = qusetTypeTempRel;
        }

        /**
         * Changing a field here also changes how XCRecordInfo.RecordItemInfo.qusetTypeRels is
         * filled, since both use this class.
         */
        public static class QusetTypeTempRelBean {
            private String id;
            /**
             * Repeats the owning issue's id, so a relation stays linked to its issue even when it
             * is held apart from Data.
             */
            private String questid;
            private int questType;
            private String questTypenm;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestid() {
                return questid;
            }

            public void setQuestid(String questid) {
                this.questid = questid;
            }

            public int getQuestType() {
                return questType;
            }

            public void setQuestType(int questType) {
                this.questType = questType;
            }

            public String getQuestTypenm() {
                return questTypenm;
            }

            public void setQuestTypenm(String questTypenm) {
                this.questTypenm = questTypenm;
            }
        }
    }
}
