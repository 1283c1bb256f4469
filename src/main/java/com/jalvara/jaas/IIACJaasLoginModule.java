/*
 * Authenticates a request by taking the user name from a POST request parameter, once the request
 * method is POST and the referer header contains the admin login page name. login reuses one
 * HttpGetterCallback for all three lookups, changing its type and name before each handler call.
 * It then applies the optional user_name_prefix option. The successful and nameSet flags carry
 * login's outcome to commit, which adds a Principal to the subject, while abort and logout clear
 * that state.
 */
package com.jalvara.jaas;

import com.sap.engine.interfaces.security.auth.AbstractLoginModule;
import com.sap.engine.lib.security.Principal;
import com.sap.engine.lib.security.http.HttpGetterCallback;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

/**
 * Logs in the user named by the "user_name" request parameter of a POST sent from the
 * admin login page, optionally requiring the configured "user_name_prefix".
 */
public class IIACJaasLoginModule extends AbstractLoginModule {

	private CallbackHandler callbackHandler = null;
	private Subject subject = null;
	private Map sharedState = null;
	private Map options = null;
	private String userName = null;
	/**
	 * Set only on the last step of login; commit, abort and logout act only when it is true.
	 */
	private boolean successful;
	/**
	 * True only when this module wrote the shared login name, so commit publishes the principal
	 * only in that case.
	 */
	private boolean nameSet;
	

	@Override
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
	{
		super.initialize(subject, callbackHandler, sharedState, options);

		this.callbackHandler = callbackHandler;
		this.subject = subject;
		this.sharedState = sharedState;
		this.options = options;

		successful = false;
		nameSet = false;
	}

	public boolean login() throws LoginException {
		Callback[] callbacks = new Callback[1];
		callbacks[0] = new HttpGetterCallback();

		/* obtain header parameter */
		/* REQUEST METHOD (type 6) */
		HttpGetterCallback httpCallBack = (HttpGetterCallback) callbacks[0];
		httpCallBack.setType((byte) 6);
		try {
			// An UnsupportedCallbackException makes login return false, which in JAAS means this
			// module is ignored rather than failing.
			callbackHandler.handle(callbacks);
		} catch (UnsupportedCallbackException unse) {
			return false;
		} catch (IOException ioe) {
			throwUserLoginException(ioe, (byte) 18);
		}

		String value = (String) httpCallBack.getValue();

		// Upper-casing lets "post" or "Post" pass as "POST".
		if (value == null || !"POST".equals(value.toUpperCase())) {
			throwNewLoginException("request method is not POST!");
		}
		
		// 로그인폼은 Admin Page로 부르도록 한다. (request header, type 1)
		httpCallBack.setType((byte) 1);
		httpCallBack.setName("referer");
		
		try {
			callbackHandler.handle(callbacks);
		} catch (UnsupportedCallbackException unse) {
			return false;
		} catch (IOException ioe) {
			throwUserLoginException(ioe, (byte) 18);
		}

		String referer = (String) httpCallBack.getValue();
		
		// A plain substring check, so the page name may appear anywhere in the referer.
		if (referer == null || referer.contains("com.sgnsis.Admin.Login") == false) {
			throwNewLoginException("Access from not a Admin Page! " + referer);
		}

		/* obtain the value from a field named "user_name" (request parameter, type 3) */
		httpCallBack.setType((byte) 3);
		httpCallBack.setName("user_name");
		try {
			callbackHandler.handle(callbacks);
		} catch (UnsupportedCallbackException unse) {
			return false;
		} catch (IOException ioe) {
			throwUserLoginException(ioe, (byte) 18);
		}

		// A request parameter comes back as an array, and only its first value is used, so
		// user_name=a&user_name=b yields "a".
		String[] values = (String[]) httpCallBack.getValue();

		if (values != null && values.length > 0) {
			userName = values[0];
		}

		// Also reached when the parameter is missing or has no values.
		if (userName == null) {
			throwNewLoginException("No user name provided.");
		}

		try {
			refreshUserInfo(userName);
		} catch (SecurityException se) {
			throwUserLoginException(se);
		}
		
		String prefix = (String) options.get("user_name_prefix");
		// With prefix "ext_", "ext_bob" passes and "bob" is rejected; without the option, any name
		// passes.
		if (prefix != null && userName.startsWith(prefix) == false) {
			throwNewLoginException("The user is not trusted.");
		}

		// A name already set by an earlier module is kept.
		if (sharedState.get("javax.security.auth.login.name") == null) {
			sharedState.put("javax.security.auth.login.name", userName);
			nameSet = true;
		}

		successful = true;

		return true;
	}

	public boolean commit() throws LoginException {
		if (successful) {
			Principal principal = new Principal(userName);
			subject.getPrincipals().add(principal);

			if (nameSet) {
				sharedState.put("javax.security.auth.login.principal", principal);
			}
		} else {
			// A failed login still returns true here, after clearing the name.
			userName = null;
		}

		return true;
	}

	public boolean abort() throws LoginException {
		if (successful) {
			userName = null;
			successful = false;
		}

		return true;
	}

	public boolean logout() throws LoginException {
		if (successful) {
			// Removes every Principal of this class from the subject, not only the one commit
			// added.
			subject.getPrincipals().removeAll(subject.getPrincipals(Principal.class));
			successful = false;
		}

		return true;
	}
}
