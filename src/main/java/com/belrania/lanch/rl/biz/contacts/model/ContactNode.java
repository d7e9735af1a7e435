/*
 * One row of the address book and a node of its tree: the two flags fixed at construction tell a
 * title or department row from a person, and a person row carries a UserInfo. The parent and
 * children links join the nodes; ContactsTabActivity treats a department title without a parent as
 * top level, and ContactsListView treats any row without a UserInfo as a title.
 */
package com.belrania.lanch.rl.biz.contacts.model;

import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;

import java.util.List;

/**
 * One row of the address book: a title (a department or a group heading) or a person.
 * Departments carry the node id that loads their members.
 */
public class ContactNode {
    /**
     * Final, so a node cannot change between title and person after it is made.
     */
    private final boolean isTitle;
    private final boolean isDepartment;
    /**
     * For a department, the id from which its members load; a department with an empty id cannot
     * be opened.
     */
    private String id;
    private String title;
    /**
     * null for title and department rows.
     */
    private UserInfo userInfo;
    /**
     * null for a top-level node.
     */
    private ContactNode parent;
    private List<ContactNode> children;

    public ContactNode(boolean isTitle, boolean isDepartment) {
        this.isTitle = isTitle;
        this.isDepartment = isDepartment;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public boolean isDepartment() {
        return isDepartment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ContactNode getParent() {
        return parent;
    }

    public void setParent(ContactNode parent) {
        this.parent = parent;
    }

    public List<ContactNode> getChildren() {
        return children;
    }

    public void setChildren(List<ContactNode> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Prints the person's name, or null for a row without a person, without throwing.
        return "ContactNode{title=" + title + ", id=" + id + ", user=" + (userInfo == null ? null : userInfo.getName()) + "}";
    }
}
