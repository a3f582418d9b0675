/*
 * Wraps a topic search result as one challenges list of TopicBean; the getter returns that list
 * itself, which is null until set.
 */
package com.renrovan.topgamers.topic.bean;

import com.renrovan.topgamers.commen.entity.TopicBean;

import java.util.List;

/**
 * 挑战赛的搜索结果实体
 */
public class TopicSearchBean {

    private List<TopicBean> challenges;

    public List<TopicBean> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<TopicBean> challenges) {
        this.challenges = challenges;
    }
}
