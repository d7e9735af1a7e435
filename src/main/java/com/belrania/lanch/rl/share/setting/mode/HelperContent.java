package com.belrania.lanch.rl.share.setting.mode;

/**
 * One help topic: its title and the question number its answer steps carry in the question XML.
 */
public class HelperContent {

    private String content;
    private int type;

    /**
     * The type is 0 when the XML omits it (see HelperAdapter.refresh).
     */
    public HelperContent(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
