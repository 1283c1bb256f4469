package com.sap.engine.lib.security.http;

import javax.security.auth.callback.Callback;

/**
 * NetWeaver HTTP callbacks that can be used for getting information from an HTTP request or
 * for setting information to an HTTP request/response.<br><br><br>
 * <b>List of the available HTTP callbacks and their responsibilities (variable name: variable type)</b>:<br>
 * <li><b>HEADER</b>:
 *
 * <ul>callback.type X String
 * <br>callback.name X String
 * <br>callback.value X String[]
 * <br>callback.getType X (byte) 1
 * <br>callback.status X getting
 * </ul>
 * Retrieving HTTP header:
 * <ul>callback.name->HTTP header name
 * <br>callback.value->will be filled with the values of the HTTP header
 * </ul>
 * <ul>callback.type X String
 * <br>callback.name X String
 * <br>callback.value X String[]
 * <br>callback.getType X (byte) 1
 * <br>callback.status X setting
 * </ul>
 * Setting HTTP header:
 * <ul>callback.name->HTTP header name
 * <br>callback.value->HTTP header values
 * </ul><br>
 *
 *
 * <li><b>COOKIE</b>:
 *
 * <ul>callback.type X String
 * <br>callback.name X String
 * <br>callback.value X String
 * <br>callback.getType X (byte) 2
 * <br>callback.status X get
 * </ul>
 * Retrieving cookie:
 * <ul>callback.name->name of the cookie
 * <br>callback.value->will be filled with the value of the cookie
 * </ul>
 * <ul>callback.type X String
 * <br>callback.name X String
 * <br>callback.value X String
 * <br>callback.getType X (byte) 2
 * <br>callback.status X set
 * </ul>
 * Setting cookie:
 * <ul>callback.name->name of the cookie
 * <br>callback.value->value of the cookie
 * </ul><br>
 *
 *
 * <li><b>REQUEST_PARAMETER</b>:
 *
 * <ul>callback.type X String
 * <br>callback.name X String
 * <br>callback.value X String[]
 * <br>callback.getType X (byte) 3
 * <br>callback.status X get
 * </ul>
 * Retrieving parameter:
 * <ul>callback.name->name of the parameter
 * <br>callback.value->will be filled with the values of the parameter
 * </ul><br>
 *
 *
 * <li><b>CERTIFICATE</b>:
 *
 * <ul>callback.type X X509Certificate[]
 * <br>callback.getType X (byte) 4
 * <br>callback.status X get
 * </ul>
 * The certificate chain provided by the client through BA with SSL client authentication is available
 * in: <ul>callback.type->filled with the client certificate chain received</ul><br>
 *
 *
 * <li><b>CLIENT_IP</b>:
 *
 * <ul>callback.type X String
 * <br>callback.getType X (byte) 5
 * <br>callback.status X get
 * </ul>
 * Provides the client's IP:
 * <ul>callback.type->IP address of the client that called the web application</ul><br>
 *
 *
 * <li><b>METHOD_TYPE</b>:
 *
 * <ul>callback.type X String
 * <br>callback.getType X (byte) 6
 * <br>callback.status X get
 * </ul>
 * Provides the HTTP method type of the request:
 * <ul>callback.type->HTTP method type (GET, POST, TRACE...)</ul><br>
 *
 *
 * <li><b>IS_SECURE</b>:
 *
 * <ul>callback.type X String[]
 * <br>callback.name X Boolean
 * <br>callback.getType X (byte) 7
 * <br>callback.status X get
 * </ul>
 * Provides information about whether the HTTP request is SSL secured:
 * <ul>callback.type->[0] is filled with "SSL/TLS" string if the connection is secured
 * <br>callback.name->true if client_authentication is used
 * </ul><br>
 *
 *
 * <li><b>RESPONSE_CODE</b>:
 *
 * <ul>callback.type X int[]
 * <br>callback.getType X (byte) 8
 * <br>callback.status X get
 * </ul>
 * Provides the HTTP response code:
 * <ul>callback.type->[0] the HTTP response code (302...)</ul><br>
 *
 *
 * <li><b>BODY</b>:
 *
 * <ul>callback.type X byte[]
 * <br>callback.getType X (byte) 9
 * <br>callback.status X get
 * </ul>
 * Provides the HTTP body:
 * <ul>callback.type->[0] is set with the whole URI</ul><br>
 *
 *
 * <li><b>SESSION_ATTRIBUTE</b>:
 *
 * <ul>callback.type X Object
 * <br>callback.name X String
 * <br>callback.getType X (byte) 10
 * <br>callback.status X get
 * </ul>
 * Provides the session attribute:
 * <ul>callback.name->name of the attribute
 * <br>callback.type->the value of the attribute
 * </ul><br>
 *
 *
 * <li><b>ALL_SESSION_ATTRIBUTES</b>:
 *
 * <ul>callback.type X Enumeration
 * <br>callback.getType X (byte) 11
 * <br>callback.status X get
 * </ul>
 * Provides all session attribute names:
 * <ul>callback.type->the attribute names of the session</ul><br>
 *
 *
 * <li><b>REMOVE_SESSION_ATTRIBUTE</b>:
 *
 * <ul>callback.type X Object
 * <br>callback.name X String
 * <br>callback.getType X (byte) 12
 * <br>callback.status X set
 * </ul>
 * Removes session attribute:
 * <ul>callback.name->the attribute to be removed</ul><br>
 *
 *
 * <li><b>REQUEST_ATTRIBUTE</b>:
 *
 * <ul>callback.type X Object
 * <br>callback.name X String
 * <br>callback.value X Object
 * <br>callback.getType X (byte) 13
 * </ul><br>
 *
 *
 * <li><b>SET_HEADER</b>:
 *
 * <ul>callback.type X String
 * <br>callback.name X String
 * <br>callback.value X String
 * <br>callback.getType X (byte) 14
 * <br>callback.status X set
 * </ul>
 * Sets standard header:
 * <ul>callback.name->header name
 * <br>callback.name->header value
 * </ul><br>
 *
 *
 * <li><b>REMOVE_HEADER</b>:
 *
 * <ul>callback.type X String
 * <br>callback.getType X (byte) 15
 * <br>callback.status X set
 * </ul>
 * Removes standard header:
 * <ul>callback.type->header name to be removed</ul><br>
 *
 *
 * <li><b>BODY_READER</b>:
 *
 * <ul>callback.type X String[]
 * <br>callback.name X Object
 * <br>callback.getType X (byte) 16
 * <br>callback.status X get
 * </ul>
 * Provides the HTTP body reader object:
 * <ul></ul><br>
 */
public interface HttpCallback extends Callback {

  /**
   * These byte values are the getType codes listed in the interface documentation, so each
   * constant must keep the number given there for its callback kind. Values run from 0x01 to 0x10
   * with no gaps and no zero, so a code of 0 never names a callback; a new kind needs a fresh
   * value that none of these already uses.
   */
  static public final byte HEADER = 0x01;
  static public final byte COOKIE = 0x02;
  static public final byte REQUEST_PARAMETER = 0x03;
  static public final byte CERTIFICATE = 0x04;
  static public final byte CLIENT_IP = 0x05;
  static public final byte METHOD_TYPE = 0x06;
  /**
   * For IS_SECURE the documented result is split across two fields: element 0 of the String array
   * type carries "SSL/TLS" when the connection is secured, and the Boolean name reports whether
   * client authentication was used.
   */
  static public final byte IS_SECURE = 0x07;
  /**
   * RESPONSE_CODE returns its value in element 0 of an int array rather than as a plain int, so
   * the caller must supply an array of length at least one.
   */
  static public final byte RESPONSE_CODE = 0x08;
  static public final byte BODY = 0x09;
  /**
   * SESSION_ATTRIBUTE and REMOVE_SESSION_ATTRIBUTE both take the attribute name in the name field;
   * the first fills type with the value, the second only uses the name.
   */
  static public final byte SESSION_ATTRIBUTE = 0x0A;
  static public final byte ALL_SESSION_ATTRIBUTES = 0x0B;
  static public final byte REMOVE_SESSION_ATTRIBUTE = 0x0C;
  static public final byte REQUEST_ATTRIBUTE = 0x0D;
  /**
   * SET_HEADER uses a single String value, unlike HEADER in setting mode, which takes a String
   * array of values for one header name.
   */
  static public final byte SET_HEADER = 0x0E;
  /**
   * REMOVE_HEADER reads the header name from the type field, not from name as the other header
   * callbacks do.
   */
  static public final byte REMOVE_HEADER = 0x0F;
  /**
   * BODY_READER documents a String array type and an Object name for the reader.
   */
  static public final byte BODY_READER = 0x10;
}
