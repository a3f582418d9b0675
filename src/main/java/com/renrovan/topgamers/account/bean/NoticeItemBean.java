package com.renrovan.topgamers.account.bean;

/**
 * 通知设置列表的一项：标题和开关状态（1 开启，0 关闭）
 */
public class NoticeItemBean {

    private String title;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
