package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSPrincipalContext;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * SAP J2EE Engine-specific implementation of the <code>MSPrincipalContext</code>.<br>
 * 
 * @version $Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPPrincipalContext.java#1 $
 */
public class SAPPrincipalContext implements MSPrincipalContext {
	
	/**
	 * The version id of this class.
	 */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPPrincipalContext.java#1 $";

	/**
	 * The <code>Trace</code> instance that will be used by this class.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	
	/**
	 * A reference to the current <code>LoginContext</code> used
	 * to log in the current <code>Principal</code>.
	 */
	private LoginContext loginContext = null;
	
	/**
	 * The name of the current user (if any).
	 */
	private String userName = null;
	
	/**
	 * The key of the current message (if available).
	 */
	private MessageKey messageKey = null;
	
	
	/**
	 * Creates a new <code>SAPPrincipalContext</code>.
	 * @param loginCtx The LoginContext to use for logging out.
	 * @param userName The user name
	 * @param msgKey The <code>MessageKey</code> of the message for which the
	 * principal was changed
	 */
	public SAPPrincipalContext(LoginContext loginCtx, 
			String userName, MessageKey msgKey) {
		
		this.loginContext = loginCtx;
		this.userName = userName;
		this.messageKey = msgKey;
	}

	/**
	 * Method indicating whether a <code>LoginContext</code> was used
	 * to log in the current user/principal or not. If a LoginContext was available
	 * then a <code>LoginContext.logout()</code> call has to be executed before the 
	 * thread is returned to it's pool.
	 * @return <code>true</code> if logout has to be called to restore the default username
	 * , <code>false</code> if the login has been done without a <code>LoginContext</code>
	 * and logout has to be avoided.
	 */
	@Override
	public boolean loginPerformed() {
		// Only a non-null LoginContext counts as a performed login, so a context built with null
		// never triggers a real logout.
		return (this.loginContext != null);
	}
	
	/**
	 * Executes a <code>LoginContext.logout()</code> to log out
	 * the current <code>Subject</code>.
	 * Without a LoginContext only a warning is traced.
	 */
	@Override
	public void logout() {
		// The signature string is only used as a trace label.
		String SIGNATURE = "logout()";
		
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		
		if (loginPerformed()) {
			
			try {
				// A LoginException is traced and swallowed, so callers always return normally and
				// can hand the thread back to its pool even when logout fails.
				this.loginContext.logout();
			}
			catch (LoginException ex) {
				TRACE.catching(SIGNATURE, ex);
			   TRACE.errorT(SIGNATURE, "Unexpected error while trying to logout current PP user {0}"
					   + " after handling msg {1} due to {2}", this.userName, this.messageKey, ex.getMessage());
			}
		}
		else {
		   // Both the user and the message key are optional here; each bracketed part is left out
		   // of the warning when its value is null.
		   TRACE.warningT(SIGNATURE, "Cannot logout the user because LoginContext is not available " 
				   + "(probably the user was logged in within another context) "
				   + ((this.userName != null) ? ("[User=" + userName + "]") : "")
				   + ((this.messageKey != null) ? ("[Msg=" + messageKey + "]") : ""));
		}
		return;
	}
	
}
