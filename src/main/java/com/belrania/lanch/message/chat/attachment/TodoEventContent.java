package com.belrania.lanch.message.chat.attachment;

/**
 * 待办（事件）消息: the event's type, address, remark and picture.
 */
public class TodoEventContent extends TodoContent {

    private static final long serialVersionUID = 1L;

    /**
     * Serialised together with the inherited id, title and content, because the parent class is
     * itself Serializable.
     */
    private String type;
    private String address;
    private String remark;
    private String imageUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
