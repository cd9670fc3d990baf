package com.ralvotor.rivendell;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralvotor.rivendell";
  public static final String BUILD_TYPE = "rivendell";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 210;
  public static final String VERSION_NAME = "2.1.0";
  // Fields from build type: rivendell
  public static final Boolean IS_LOG_SHOW = false;
  public static final Boolean SWITCH_SERVER_URL = false;
  public static final String BASE_API_URL = "http://api.musicapp.example/";
  public static final String BASE_HTML_URL = "http://h5.musicapp.example/";
  public static final String BASE_SHARE_URL = "http://m.musicapp.example/";
}
