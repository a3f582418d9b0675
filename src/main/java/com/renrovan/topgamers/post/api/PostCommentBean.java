/*
 * One page of a post's comments is in list, while totalNum counts all of them, so totalNum can be
 * larger than the list size.
 */
package com.renrovan.topgamers.post.api;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import java.io.Serializable;
import java.util.List;

/**
 * 帖子的一页评论与评论总数。
 */
public class PostCommentBean implements Serializable {
    private List<MarqueeBean> list;
    private int totalNum;

    public List<MarqueeBean> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

}
