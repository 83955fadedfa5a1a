package com.zalsafen.aipiano.pxl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalsafen.aipiano.pxl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "XiaoMi";
  public static final int VERSION_CODE = 517;
  public static final String VERSION_NAME = "5.1.7";
  public static final boolean DEBUG_MODE = false;
  public static final String BUILD_TIME = "2026-09-04 08:38:53";
}
