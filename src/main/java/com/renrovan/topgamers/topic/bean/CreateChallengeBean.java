/*
 * Plain holder of three public, mutable strings (title, viceTitle and content), with no accessors.
 */
package com.renrovan.topgamers.topic.bean;

public class CreateChallengeBean {
    public String title;
    public String viceTitle;
    public String content;
}
