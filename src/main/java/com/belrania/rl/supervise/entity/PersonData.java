/*
 * Plain id and name holder for a supervision leader or unit. The setters let code build it
 * directly.
 */
package com.belrania.rl.supervise.entity;

/**
 * 督察领导或督察单位
 */
public class PersonData {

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
