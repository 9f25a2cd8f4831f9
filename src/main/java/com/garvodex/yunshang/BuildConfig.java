package com.garvodex.yunshang;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.garvodex.yunshang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "1.3.2";
  public static final String Base_URL = "http://api.company.example/";
  public static final String BucketName = "bucket-sfb";
  public static final String PICLOOKURL = "http://img.company.example/";


}
