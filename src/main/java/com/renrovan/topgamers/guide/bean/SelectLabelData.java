/*
 * Plain mutable holder for one interest label, with getters and setters only. selected starts
 * false and firstLevelPosition starts at 0 until set, so a label whose category was never set
 * points at the first category.
 */
package com.renrovan.topgamers.guide.bean;

/**
 * 兴趣标签：name 为提交给服务器的标签名，displayName 为显示的名称
 */
public class SelectLabelData {
  private String name;
  private String displayName;
  private String cover;
  private boolean selected;
  /**
   * 所在标签分类（第一级列表）的位置
   */
  private int firstLevelPosition;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public int getFirstLevelPosition() {
    return firstLevelPosition;
  }

  public void setFirstLevelPosition(int firstLevelPosition) {
    this.firstLevelPosition = firstLevelPosition;
  }
}
