/*
 * Holds the two lists for a community's tag tabs and modules, each returned as stored and null
 * when not filled in.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区的标签页与金刚区模块。
 */
public class CommunityTagBase implements Serializable {
    private List<TagBean> tags;
    private List<ModuleBean> modules;

    public List<TagBean> getTags() {
        return tags;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

}
