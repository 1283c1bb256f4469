/*
 * Marks a JAAS callback as carrying HTTP data, and defines byte codes naming the request, response
 * or session item it concerns.
 */
package com.sap.engine.lib.security.http;

import javax.security.auth.callback.Callback;

public interface HttpCallback extends Callback {

  /**
   * The codes run from 1 to 14 with no gaps or repeats, so each value stands for one kind; a new
   * kind needs an unused byte.
   */
  public static final byte HEADER = 1;
  public static final byte COOKIE = 2;
  public static final byte REQUEST_PARAMETER = 3;
  public static final byte CERTIFICATE = 4;
  public static final byte CLIENT_IP = 5;
  public static final byte METHOD_TYPE = 6;
  public static final byte IS_SECURE = 7;
  public static final byte RESPONSE_CODE = 8;
  public static final byte BODY = 9;
  public static final byte SESSION_ATTRIBUTE = 10;
  public static final byte ALL_SESSION_ATTRIBUTES = 11;
  public static final byte REMOVE_SESSION_ATTRIBUTE = 12;
  public static final byte REQUEST_ATTRIBUTE = 13;
  public static final byte SET_HEADER = 14;
  
}
