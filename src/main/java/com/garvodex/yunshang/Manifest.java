/*
 * Declares the app's single custom permission name as a string constant.
 */
package com.garvodex.yunshang;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.garvodex.yunshang.permission.JPUSH_MESSAGE";
  }
}
