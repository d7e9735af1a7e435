package com.belrania.lanch.message.chat.attachment;

import java.io.Serializable;

/**
 * 待办/系统消息的内容: the business object's id, a title and a text.
 */
public class TodoContent implements Serializable {

    /**
     * Subclasses declare their own serialVersionUID. Changing this one stops earlier serialised
     * instances from being read.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
