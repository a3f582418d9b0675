/*
 * Read-only topic group; position is 1-based, so position 1 places the group at the first slot of
 * the feed.
 */
package com.renrovan.topgamers.prefecture.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 插在专区内容流第 position 项（从 1 起）的话题组。
 */
public class TopicBean implements Serializable {
    private int position;
    private List<TopicDetailBean> list;

    public int getPosition() {
        return position;
    }

    public List<TopicDetailBean> getList() {
        return list;
    }

}
