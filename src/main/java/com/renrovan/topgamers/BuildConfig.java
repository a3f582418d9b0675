package com.renrovan.topgamers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.renrovan.topgamers";
  public static final String BUILD_TYPE = "release";
  public static final String topgamersPackStatus = "releaseStatus";
  public static final int url_type = 1;
  public static final int VERSION_CODE = 282;
  public static final String VERSION_NAME = "3.6.0";

  public static final boolean ISDEBUG = false ;
}
