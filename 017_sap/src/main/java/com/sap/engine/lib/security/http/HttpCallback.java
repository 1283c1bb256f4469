package com.sap.engine.lib.security.http;

import javax.security.auth.callback.Callback;

/*
 * As Callbacks in this implementation of authentication module, are used
 * constants. These constants show which value is required from the system.
 * Every code specifies one particular value.
 */
public interface HttpCallback extends Callback {

  /**
   * Callback code for HTTP header. <code>1</code>
   */
  public static final byte HEADER = 0x1;

  /**
   * Callback code for COOKIE. <code>2</code>
   */
  public static final byte COOKIE = 0x2;

  /**
   * Callback code for URL parameters. <code>3</code>
   */
  public static final byte REQUEST_PARAMETER = 0x3;

  /**
   * Callback code for client's certificate (if there is such). <code>4</code>
   */
  public static final byte CERTIFICATE = 0x4;

  /**
   * Callback code for client's IP address. <code>5</code>
   */
  public static final byte CLIENT_IP = 0x5;

  /**
   * Callback code for HTTP request method type. <code>6</code>
   */
  public static final byte METHOD_TYPE = 0x6;

  /**
   * Callback code for information whether request is secure. <code>7</code>
   */
  public static final byte IS_SECURE = 0x7;

  /**
   * Callback code for HTTP response code (can be always obtained if exists).
   * <code>8</code>
   * 
   */
  public static final byte RESPONSE_CODE = 0x8;

  /**
   * Callback for whole HTTP request's body in a sinle byte[]. Format is
   * <code>Header + '\r\n\r\n' + body string</code>. This operation can be used
   * only in FILTER type of modules. If module is LOGIN_MODULE this callback is
   * not processed. <code>9</code>
   * 
   */
  public static final byte BODY = 0x9;

  /**
   * Reads value of specified parameter from HTTP session. <code>10</code>
   */
  public static final byte SESSION_ATTRIBUTE = 0xA;

  /**
   * Returns enumeration(java.util.Enumeration) of all session attributes in as
   * Object. <code>11</code>
   * 
   */
  public static final byte ALL_SESSION_ATTRIBUTES = 0xB;

  /**
   * Removes specified attribute from HTTP session. <code>12</code>
   */
  public static final byte REMOVE_SESSION_ATTRIBUTE = 0xC;

  /**
   * Retrieves value of specified attribute from HTTP request. <code>13</code>
   */
  public static final byte REQUEST_ATTRIBUTE = 0xD;

  /**
   * Generic set/add header. <code>14</code>
   */
  public static final byte SET_HEADER = 0xE;

  /**
   * Generic remove header. <code>15</code>
   */
  public static final byte REMOVE_HEADER = 0xF;

  /**
   * Allows to read the input stream of the incoming <code>HttpServletRequest</code>.
   * The result will be an <code>InputStreamHolder</code> object, holding the
   * give <code>HttpServletRequest</code>'s <code>InputStream</code>.
   * <code>16</code>
   * 
   */
  public static final byte BODY_READER = 0x10;

  /**
   * Represents entire URL mapping of this request. <code>17</code>
   */
  public static final byte REQUEST_URL = 0x11;

  /**
   * Represents POST parameters of this request. Parameter is
   * <code>javax.security.auth.http.PostParameters</code>. To get parameters
   * use <code>getParameters()</code> method which returns
   * <code>java.util.Map</code> with <code>String</code> keys and arrays of
   * objects grouped by key - form name and returning one or more objects. First
   * part of object is filename (on the client's file system). Second part of
   * the object is the value of this file's content as a <code>byte []</code>.
   * Third part of object is new filename which it receives on server side.
   * <code>javax.security.auth.http.PostParameters.PARAMETER_INDEX_FILENAME_IN 
   * -> 0</code> <code>javax.security.auth.http.PostParameters.PARAMETER_INDEX_VALUE -> 1</code>
   * <code>javax.security.auth.http.PostParameters.PARAMETER_INDEX_FILENAME_OUT -> 2</code> Note:
   * It is expected that files will have meta-info in set HttpCallback.SET_HEADER callback
   * before storing them to tmp location. Header could have a properties like: Content-Disposition
   * Content-Type
   * 
   */
  public static final byte POST_PARAMETERS = 0x12;

  /**
   * Callback to set desired redirect URL.<code>19<code>
   */
  public static final byte REDIRECT = 0x13;

  /**
   * Callback to get the runtime model data. <code>20</code>
   */
  public static final byte RUNTIME_MODEL_DATA = 0x14;

  /**
   * Callback to remove the runtime model data. <code>21<code>
   */
  public static final byte REMOVE_RUNTIME_MODEL_DATA = 0x15;
  
  /**
   * Callback to change the URL schema. 
   */
  public static final byte CHANGE_SCHEMA = 0x16;
  
  /**
   * Callback to encrypt string with specified key.
   */
  public static final byte ENCRYPT_STRING = 0x17;
  
  /**
   * Callback to decrypt string with specified key.
   */
  public static final byte DECRYPT_STRING = 0x18;
  
}
