/*
 * Plain holder for a node's id and display name, both kept as text and null until set.
 */
package com.teltetix.lonh.rl.infomation.entity;

/**
 * 河湖节点(tab)：id 与名称
 */
public class RiverNodeEntity {
    private String id;
    private String name;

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
}
