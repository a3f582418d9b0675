/*
 * Holds one page of comments: the page's items plus the overall totalNum, which can be larger than
 * list.size().
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表分页：list 为评论，totalNum 为评论总数
 */
public class MarqueenNumberBean implements Serializable {

    public List<MarqueeBean> list;
    public int totalNum;

    public List<MarqueeBean> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

}
