/*
 * Holds one label category and its list of SelectLabelData; the accessors are renamed: name reads
 * and writes tagCategory, beans reads and writes preferences.
 */
package com.renrovan.topgamers.guide.bean;

import java.util.List;

public class SelectLabelBase {
  protected String tagCategory;
  protected List<SelectLabelData> preferences;

  public String getName() {
    return tagCategory;
  }

  public void setName(String name) {
    this.tagCategory = name;
  }

  public List<SelectLabelData> getBeans() {
    return preferences;
  }

  public void setBeans(List<SelectLabelData> beans) {
    this.preferences = beans;
  }
}
