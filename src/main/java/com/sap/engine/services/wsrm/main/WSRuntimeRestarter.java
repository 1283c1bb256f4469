/*
 * Template for re-running a stored reliable message. restart() first resumes the sender's login
 * when the message carries one, then lets a subclass start a tracing action and restart its
 * runtime. The finally block calls doEndDSRAction whether or not these steps throw. The
 * constructor sets the message once, and every later step reads it.
 */
package com.sap.engine.services.wsrm.main;

import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.wssec.login.PersistLoginUtility;
import com.sap.engine.interfaces.wssec.util.WSSecurityUtilityFactory;
import com.sap.engine.services.wsrm.common.ContextLookup;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.jdsr.shared.ws.DSRWebServiceHandler;

import javax.naming.NamingException;

public abstract class WSRuntimeRestarter {

	protected ReliableMessagingMessage reliableMessage;

	public WSRuntimeRestarter(ReliableMessagingMessage reliableMessage) {
		this.reliableMessage = reliableMessage;
	}
	
	/**
	 * The identity is resumed first, so a failure there stops the restart before the action is
	 * started or any runtime is touched.
	 */
	public final void restart() throws ReliableMessagingException {
		
		try {
			resumeUserIdentityIfStoredByWSRM();
			doStartDSRAction();
			doRestartRuntime();
		} finally {
			doEndDSRAction();
		}
	}

	protected void doEndDSRAction() {
		DSRWebServiceHandler.endAction();		
	}

	abstract protected void doRestartRuntime() throws ReliableMessagingException;

	abstract protected void doStartDSRAction();

	/**
	 * Resumes only when the message has a user and both the ms:UserIdentityHash and
	 * ms:UserIdentityMessage attachments; otherwise nothing happens. A MessageFormatException from
	 * reading them is wrapped into a ReliableMessagingException.
	 */
	private void resumeUserIdentityIfStoredByWSRM() throws ReliableMessagingException {
		try {
			if (reliableMessage.getUser() != null && reliableMessage.getAttachment("ms:UserIdentityHash") != null && reliableMessage.getAttachment("ms:UserIdentityMessage") != null) {
				resumeUserIdentity(reliableMessage.getUser(), reliableMessage.getAttachment("ms:UserIdentityHash"), reliableMessage.getAttachment("ms:UserIdentityMessage"));
			}
		} catch (MessageFormatException mfEx) {
			throw new ReliableMessagingException(mfEx);
		}
	}
	
	
	private void resumeUserIdentity(String user, Payload hash, Payload msg) throws ReliableMessagingException {
		final String SIGNATURE = "resumeUserIdentity(String, Payload, Payload)";

		try {
			// A user named guest in any letter case, such as "GUEST", is skipped without any
			// login.
			if (user.equalsIgnoreCase("guest")) {
				return;
			}

			// If either attachment has null content, the login is also skipped without error.
			if (msg.getContent() == null || hash.getContent() == null) {
				return;
			}
			
			PersistLoginUtility loginUtility = lookupLoginUtility();

			// A missing utility is raised as a SecurityException so the catch below wraps it the
			// same way as a failed login.
			if (loginUtility == null) {
				throw new SecurityException("WS Security Login Utility is unavailable");				
			}
			loginUtility.resumeLogin(msg.getContent(), user, hash.getContent());
		} catch (SecurityException secEx) {
			throw new ReliableMessagingException("Unable to resume user identity", secEx);
		} catch (NamingException namingEx) {
			throw new ReliableMessagingException("Unable to resume user identity", namingEx);
		}
	}
	
	/**
	 * Looks up the security utility factory by its service name through ContextLookup. The method
	 * is protected, so a subclass can supply a different utility.
	 */
	protected PersistLoginUtility lookupLoginUtility() throws NamingException {
		WSSecurityUtilityFactory factory = (WSSecurityUtilityFactory) ContextLookup.getInstance().lookup("tc~sec~wssec~service");
		return factory.getPersistLoginUtility();
	}
	
	protected byte[] getPassportBytesFromReliableMessage() {
		// Expects the ms:SessionPassport attachment to be present, since getContent is called on
		// it directly.
		return reliableMessage.getAttachment("ms:SessionPassport").getContent();
	}
}
