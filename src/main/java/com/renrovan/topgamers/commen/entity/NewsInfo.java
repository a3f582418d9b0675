/*
 * Unread counters for the message center: total messages, new followers, official, assistant,
 * system and reply messages, a new-video dot count and private messages, plus a flag for showing
 * the official list. Every field is a private int or boolean with matching getters and setters, so
 * each reads as 0 or false until set.
 */
package com.renrovan.topgamers.commen.entity;

public class NewsInfo {

  /**
   * messageNum	Integer        未读消息
   * newOfficialMessage	Integer        未读官方消息
   * newAssistant	Integer        未读小助手消息
   * newSystemMessage	Integer        未读系统消息
   * newReply	Integer        未读评论消息
   */
  private int messageNum;
  /**
   * showOfficialList is the only boolean, and its getter uses the is prefix.
   */
  private boolean showOfficialList;
  /**
   * newFollower, newVideoDot and privateMessageNum are counters beyond the five listed above, each
   * with its own getter and setter.
   */
  private int newFollower;
  private int newOfficialMessage;//未读官方消息
  private int newAssistant;//未读小助手消息
  private int newSystemMessage;//未读系统消息
  private int newReply;//未读评论消息
  /**
   * newVideoDot is held as an int count rather than a flag.
   */
  private int newVideoDot;
  /**
   * privateMessageNum is kept apart from messageNum; neither is derived from the other here.
   */
  private int privateMessageNum;//私信消息数


  public int getNewVideoDot() {
    return newVideoDot;
  }

  public void setNewVideoDot(int newVideoDot) {
    this.newVideoDot = newVideoDot;
  }

  public int getNewReply() {
    return newReply;
  }

  public void setNewReply(int newReply) {
    this.newReply = newReply;
  }

  public int getNewSystemMessage() {
    return newSystemMessage;
  }

  public void setNewSystemMessage(int newSystemMessage) {
    this.newSystemMessage = newSystemMessage;
  }

  public int getNewAssistant() {
    return newAssistant;
  }

  public void setNewAssistant(int newAssistant) {
    this.newAssistant = newAssistant;
  }

  public int getNewOfficialMessage() {
    return newOfficialMessage;
  }

  public void setNewOfficialMessage(int newOfficialMessage) {
    this.newOfficialMessage = newOfficialMessage;
  }

  public int getMessageNum() {
    return messageNum;
  }

  public void setMessageNum(int messageNum) {
    this.messageNum = messageNum;
  }

  public boolean isShowOfficialList() {
    return showOfficialList;
  }

  public void setShowOfficialList(boolean showOfficialList) {
    this.showOfficialList = showOfficialList;
  }

  public int getNewFollower() {
    return newFollower;
  }

    public void setNewFollower(int newFollower) {
        this.newFollower = newFollower;
    }

    public int getPrivateMessageNum() {
        return privateMessageNum;
    }

    public void setPrivateMessageNum(int privateMessageNum) {
        this.privateMessageNum = privateMessageNum;
    }
}
