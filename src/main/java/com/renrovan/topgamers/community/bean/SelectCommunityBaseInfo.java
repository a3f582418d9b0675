/*
 * Serializable group of selectable communities: a group name and a list of SelectCommunityBean
 * entries, exposed through getters only, with no setters in the class.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCommunityBaseInfo implements Serializable {
    /**
     * systematic_name : 联运游戏
     * list : 社区列表
     */

    private String systematic_name;
    private List<SelectCommunityBean> list;

    public String getSystematic_name() {
        return systematic_name;
    }

    public List<SelectCommunityBean> getList() {
        return list;
    }

}
