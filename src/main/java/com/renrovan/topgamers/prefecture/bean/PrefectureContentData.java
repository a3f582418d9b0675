/*
 * Holds one entry of a prefecture content list: an int type plus optional video, post, topic and
 * top-post payloads. It is a plain mutable bean with get/set pairs and no logic, so which payloads
 * are filled is decided by whoever builds or parses it.
 */
package com.renrovan.topgamers.prefecture.bean;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.post.api.PostInfo;

import java.util.List;

public class PrefectureContentData {
    private int type;

    private VideoInfo video;
    private PostInfo post;

    private TopicBean topicBean;

    /**
     * The setter stores the caller's list reference as is and the getter returns that same list,
     * so changes made through either side are shared.
     */
    private List<TopPostBean> topPostList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public PostInfo getPost() {
        return post;
    }

    public void setPost(PostInfo post) {
        this.post = post;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public List<TopPostBean> getTopPostList() {
        return topPostList;
    }

    public void setTopPostList(List<TopPostBean> topPostList) {
        this.topPostList = topPostList;
    }
}
