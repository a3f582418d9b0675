/*
 * Plain holder for one entry of the message screen's top menu: an icon resource id, a title, a
 * type code and visible and selected flags. PrivateMessageAdapter reads it. It skips entries whose
 * visible flag is false, and it uses the type both to look up the unread count and to choose which
 * screen a tap opens.
 */
package com.renrovan.topgamers.message.bean;

/**
 * 消息页顶部菜单项（粉丝、点赞、评论、私信、官方助手、系统通知、消息）
 */
public class MessageMenuBean {
    /**
     * 图标资源id
     */
    private int avator;
    private String title;
    /**
     * 菜单类型，对应 MessageFragment.MessageSelectTab
     */
    private int type;
    private boolean isSelected;
    /**
     * Defaults to false, so an entry stays hidden in the header until setVisible(true) is called.
     */
    private boolean isVisible;

    public int getAvator() {
        return avator;
    }

    public void setAvator(int avator) {
        this.avator = avator;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
