/*
 * Answers JAAS callbacks for HTTP container logins by reading from and writing to one request's
 * client info. handle passes each callback to a type-specific setCallback overload: name and
 * password callbacks get credentials, getter callbacks get request data, setter callbacks change
 * the response, session or request, and auth-state callbacks may emit a stored logon ticket. The
 * ticket map is the only state kept between callbacks. A type 17 setter must therefore come before
 * the PASSED or LOGOUT_SUCCESSFUL callback on the same instance for the cookie to be written.
 */
package com.sap.engine.services.servlets_jsp.server.security;

import com.sap.engine.interfaces.security.auth.AuthStateCallback;
import com.sap.engine.lib.security.PasswordChangeCallback;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.lib.security.http.HttpSetterCallback;
import com.sap.engine.services.servlets_jsp.security.HttpCallbackHandler;
import com.sap.engine.services.servlets_jsp.security.HttpRequestClientInfo;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebUnsupportedCallbackException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class HttpCallbackHandlerImpl implements HttpCallbackHandler {
  
  public static final String AUTH_METHOD = "auth_method";
	
  private static final String MYSAPSSO2_NAME = "MYSAPSSO2";
  
  private static final Location LOCATION = Location.getLocation(HttpCallbackHandlerImpl.class);
	private HttpRequestClientInfo clientInfo = null;
	/**
	 * Holds at most one entry, under MYSAPSSO2_NAME, and a later type 17 setter overwrites the
	 * earlier value.
	 */
	private Map mysapsso2Cookie;

	/**
	 * constructs a new HttpCallbackHandler instance for handling all
	 * callbacks used in HTTP container security
	 * 
	 * @param info HttpRequestClientInfo instance
	 */
	public HttpCallbackHandlerImpl(HttpRequestClientInfo info) {
		this.clientInfo = info;
		this.mysapsso2Cookie = new HashMap();
	}
	
	/**
	 * Callbacks are handled in array order. An unsupported getter or setter type throws, which
	 * leaves the rest of the array unhandled while earlier callbacks have already taken effect.
	 */
	public void handle(Callback[] _cbks) throws IOException, UnsupportedCallbackException {
		for (int i = 0; i < _cbks.length; i++) {
			setCallback(_cbks[i]);			
		}
	}
	
	/**
	 * Branch order matters: PasswordChangeCallback is tested before PasswordCallback, so a
	 * callback that is both gets the new password. Callbacks matching no branch are ignored
	 * without an exception.
	 */
	private void setCallback(Callback _cbk) throws UnsupportedCallbackException {
		if (_cbk instanceof NameCallback) {
			setCallback((NameCallback) _cbk);
		} else if (_cbk instanceof PasswordChangeCallback) {
			setCallback((PasswordChangeCallback) _cbk);
		} else if (_cbk instanceof PasswordCallback) {
			setCallback((PasswordCallback) _cbk);
		} else if (_cbk instanceof HttpGetterCallback) {
			setCallback((HttpGetterCallback) _cbk);
		} else if (_cbk instanceof HttpSetterCallback) {
			setCallback((HttpSetterCallback) _cbk);
		} else if (_cbk instanceof AuthStateCallback) {
			setCallback((AuthStateCallback) _cbk);
		}
	}
	
	private void setCallback(HttpGetterCallback _cbk) 
			throws UnsupportedCallbackException {
		// The type code chooses one client-info getter, and for cookie, header, parameter and
		// session-attribute lookups the callback's name is the key. Type 7 wraps isSecure in a
		// Boolean. Type 17 only writes a trace whose new Exception supplies a stack, and it leaves
		// the value unset.
		byte _type = _cbk.getType();
    if(_type == 4)
    {
      _cbk.setValue(clientInfo.getCertificateChain());
    }
		else if (_type == 2) {
			_cbk.setValue(clientInfo.getHttpCookie(_cbk.getName()));
		} else if (_type == 1) {
			_cbk.setValue(clientInfo.getHttpHeader(_cbk.getName()));
		} else if (_type == 3) {
			_cbk.setValue(clientInfo.getHttpParameterValues(_cbk.getName()));
		} else if(_type == 5){
		  _cbk.setValue(clientInfo.getClientIp());
		} else if(_type == 6){
			_cbk.setValue(clientInfo.getMethod());
		} else if(_type == 7){
			_cbk.setValue(new Boolean(clientInfo.isSecure()));
		} else if(_type == 9){
			_cbk.setValue(clientInfo.getBody());
		} else if(_type == 10){
			_cbk.setValue(clientInfo.getSessionAttribute(_cbk.getName()));
		} else if(_type == 11){
			_cbk.setValue(clientInfo.getSessionAttributesNames());
		} else if(_type == 17) {
			// logon ticket type can only be set, not read
			LOCATION.traceThrowableT(
			    500, 
			    "Logon ticket cannot be obtained using callback type LOGON_TICKET. This type is used for setting logon tickets only.", 
			    new Exception());
		} else {
			// Codes not listed, for example 8 or 12, end here and throw with the code passed as a
			// string argument.
			throw new WebUnsupportedCallbackException(WebUnsupportedCallbackException.UNSUPPORTED_CALLBACK_CONSTANT, new Object[] { String.valueOf(_type) }, _cbk);
		}
  }
	
	/**
	 * Values are cast to String except for session and request attributes (types 10 and 13), so a
	 * non-String value elsewhere raises ClassCastException. Type 1 adds a header while type 14
	 * sets it.
	 */
	private void setCallback(HttpSetterCallback _cbk)
		throws UnsupportedCallbackException {
		if (_cbk.getType() == 2) {
			clientInfo.addResponseCookie(_cbk.getName(), (String) _cbk.getValue());
		} else if (_cbk.getType() == 1) {
			clientInfo.addResponseHeader(_cbk.getName(), (String) _cbk.getValue());
		} else if (_cbk.getType() == 14) {
			clientInfo.setResponseHeader(_cbk.getName(), (String) _cbk.getValue());
		} else if (_cbk.getType() == 8) {
			// The value must be a decimal string such as "302"; anything else throws
			// NumberFormatException.
			clientInfo.setResponseStatusCode(new Integer((String)_cbk.getValue()));
		} else if(_cbk.getType() == 9){
			// getBytes encodes the string with the platform default charset.
			clientInfo.setHttpBody(((String) _cbk.getValue()).getBytes());
		} else if(_cbk.getType() == 10){
			clientInfo.setSessionAttribute(_cbk.getName(), _cbk.getValue());
		} else if(_cbk.getType() == 12){
			clientInfo.removeSessionAttribute(_cbk.getName());
		} else if(_cbk.getType() == 13){
			clientInfo.setRequestAttribute(_cbk.getName(), _cbk.getValue());  
		} else if (_cbk.getType() == 15) {
			clientInfo.removeRequestHeader(_cbk.getName(), (String) _cbk.getValue());
		} else if (_cbk.getType() == 17) {
			// backup the logon ticket
			mysapsso2Cookie.put(MYSAPSSO2_NAME, _cbk.getValue());
			// The ticket is not sent here. It is only kept in the map until a PASSED or
			// LOGOUT_SUCCESSFUL callback writes it out.
			LOCATION.debugT("MYSAPSSO2 cookie added to the cache.");
		} else {
			throw new WebUnsupportedCallbackException(WebUnsupportedCallbackException.UNSUPPORTED_CALLBACK_CONSTANT, new Object[] { String.valueOf(_cbk.getType())}, _cbk);
		}
	}
	
	private void setCallback(NameCallback _cbk) {
		_cbk.setName(clientInfo.getUserName());
	}
	
	private void setCallback(PasswordCallback _cbk) {
		_cbk.setPassword(clientInfo.getPassword());
	}
	
	private void setCallback(PasswordChangeCallback _cbk) {
		((PasswordCallback) _cbk).setPassword(clientInfo.getNewPassword());
	}
	
	private void setCallback(AuthStateCallback _cbk) {
		// The comparison is by identity with the two constants, so only those instances lead to
		// the cookie being written.
		if (_cbk == AuthStateCallback.PASSED || _cbk == AuthStateCallback.LOGOUT_SUCCESSFUL) {
				    if (this.mysapsso2Cookie.containsKey(MYSAPSSO2_NAME)) {
					    StringBuffer cookieValue = new StringBuffer();
					    cookieValue.append(MYSAPSSO2_NAME);
					    cookieValue.append("=");
					    Object cookieObject = this.mysapsso2Cookie.get(MYSAPSSO2_NAME);
					    String cookieAsString = (String)cookieObject;
					    cookieValue.append(cookieAsString);
					    // For a stored value abc, the header added is Set-Cookie with the value
					    // MYSAPSSO2=abc.
					    clientInfo.addResponseHeader("Set-Cookie", cookieValue.toString());
					    LOCATION.debugT("MYSAPSSO2 cookie added to the response");
				    }
		    } else  {
		    	// Any other auth state only logs a warning and returns normally.
		    	LOCATION.warningT(new StringBuffer().append("Unsupported type of callback: ").append(_cbk).toString());
		    }
	}
}
