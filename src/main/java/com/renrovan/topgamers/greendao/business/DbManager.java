/*
 * Lazy-holder singleton: the nested class builds the single DbManager when getInstance first
 * touches it.
 */
package com.renrovan.topgamers.greendao.business;

public class DbManager {
  private DbManager() {

  }

  private static class DbManagerInner {
    private static DbManager instance = new DbManager();
  }

  public static DbManager getInstance() {
    return DbManagerInner.instance;
  }
}
