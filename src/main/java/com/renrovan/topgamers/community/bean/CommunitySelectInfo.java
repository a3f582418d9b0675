/*
 * Groups communities for the selection page. infoList is the only field with a setter, so the list
 * can be swapped after the group is built, and getInfoList returns that same list object.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择社区页的一组：标题、小标题、类型（0 为已订阅）与其中的社区。
 */
public class CommunitySelectInfo implements Serializable {
    private String title;
    private String littleTitle;
    private int type;
    private List<CommunityInfo> infoList;

    public String getTitle() {
        return title;
    }

    public String getLittleTitle() {
        return littleTitle;
    }

    public int getType() {
        return type;
    }

    public List<CommunityInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<CommunityInfo> infoList) {
        this.infoList = infoList;
    }

}
