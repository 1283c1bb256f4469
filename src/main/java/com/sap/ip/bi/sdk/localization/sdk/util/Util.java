/*
 * Defines string keys, such as "sdk.util_1001", that name localized SDK utility messages; a
 * private constructor keeps the class from being instantiated.
 */
package com.sap.ip.bi.sdk.localization.sdk.util;

public class Util {
  public static final String SDK_UTIL_1001 = "sdk.util_1001";
  
  public static final String SDK_UTIL_1002 = "sdk.util_1002";
  
  public static final String SDK_UTIL_1003 = "sdk.util_1003";
  
  public static final String SDK_UTIL_1004 = "sdk.util_1004";
  
  public static final String SDK_UTIL_2000 = "sdk.util_2000";
  
  public static final String SDK_UTIL_2001 = "sdk.util_2001";
  
  public static final String SDK_UTIL_2002 = "sdk.util_2002";
  
  private Util() {
  }
}
