package com.sap.engine.lib.security.http;

import javax.security.auth.callback.Callback;

/**
 * Specifies login and logout options supported by the HTTP
 * login modules.
 */
public interface HttpCallback extends Callback {
	
  /**
   * The HTTP callback used to obtain the client http headers.
   */
	static final byte HEADER = 1;

  /**
   * The HTTP callback used to obtain the client http cookies.
   */
	static final byte COOKIE = 2;

  /**
   * The HTTP callback used to obtain the client http request parameters.
   */
	static final byte REQUEST_PARAMETER = 3;

  /**
   * The HTTP callback used to obtain the client certificates.
   */
	static final byte CERTIFICATE = 4;

  /**
   * The HTTP callback used to obtain the client IP.
   */
	static final byte CLIENT_IP = 5;

  /**
   * The HTTP callback used to obtain the method type of the client http request.
   */
	static final byte METHOD_TYPE = 6;

  /**
   * The HTTP callback used to check if client request is secure.
   */
	static final byte IS_SECURE = 7;

  /**
   * The HTTP callback used obtain the http header response message.
   */
	static final byte RESPONSE_CODE = 8;

  /**
   * The HTTP callback used to obtain http body.
   */
	static final byte BODY = 9;

  /**
   * The HTTP callback used to store session data to user http session.
   */
	static final byte SESSION_ATTRIBUTE = 10;

  /**
   * The HTTP callback used to obtain all session attributes stored in user http session.
   */
	static final byte ALL_SESSION_ATTRIBUTES = 11;

  /**
   * The HTTP callback used to remove session data from the user http session.
   */
	static final byte REMOVE_SESSION_ATTRIBUTE = 12;

  /**
   * The HTTP callback used to obtain request attribute assosiated with the current request.
   */
	static final byte REQUEST_ATTRIBUTE = 13;

  /**
   * The HTTP callback used to set new http header.
   */
	static final byte SET_HEADER = 14;

  /**
   * The HTTP callback used to remove this http header.
   */
	static final byte REMOVE_HEADER = 15;

  /**
   * The HTTP callback used to set body read options.
   */
	static final byte BODY_READER = 16;

  /**
   * The HTTP callback used set ticket assosiated with this response.
   */
	static final byte LOGON_TICKET = 17;

}
