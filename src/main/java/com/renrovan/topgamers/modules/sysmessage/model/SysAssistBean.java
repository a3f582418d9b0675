/*
 * Read-only holder for one official-assistant message: an id, the text, a creation time and the
 * jump type, parameters and extra data used when its link is followed. All fields are private with
 * getters only, and it implements Serializable so it can be written with Java serialization.
 */
package com.renrovan.topgamers.modules.sysmessage.model;

import java.io.Serializable;

/**
 * 官方小助手消息：内容、时间，以及点击“查看”时的跳转类型和参数
 */
public class SysAssistBean implements Serializable {

    private long id;
    private String content;
    /**
     * Read as a long; its unit is not set here.
     */
    private long createDate;
    private String type;//跳转类型，见 PageJumpUtils
    private String params;//跳转参数
    private String redirect_additional;//跳转附加数据

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getType() {
        return type;
    }

    public String getParams() {
        return params;
    }

    public String getRedirect_additional() {
        return redirect_additional;
    }
}
