/*
 * Carries a fixed two-level tree: data holds nodeList, each NodeListBean holds children, and each
 * ChildrenBean is a leaf with id, name and type. Walking it takes two nested loops. data, nodeList
 * or children may each be null when not set.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 河湖树
 */
public class TreeRiverInfo extends BaseBizInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only wraps nodeList; data itself can be null, so check it before reading the list.
     */
    public static class DataBean {
        private List<NodeListBean> nodeList;

        public List<NodeListBean> getNodeList() {
            return nodeList;
        }

        public void setNodeList(List<NodeListBean> nodeList) {
            this.nodeList = nodeList;
        }

        /**
         * Top-level node with a string id; its children list is the only level below it.
         */
        public static class NodeListBean {
            private String id;
            private String name;
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf: it has no children field, so the tree ends here; type defaults to 0.
             */
            public static class ChildrenBean {
                private String id;
                private String name;
                private int type;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
