/*
 * Supplies a security context that performs no security work. Principal propagation, principal
 * restoration, and transport body decryption and encryption each write a warning to the trace,
 * then return nothing, null, or an empty principal context. Entering and exiting records are
 * written only when the trace is enabled for level 200, while the warnings are written on every
 * call. getCurrentUser returns an explanatory text instead of a user name, and no PCI
 * configuration provider is offered.
 */
package com.sap.engine.messaging.runtime.j2ee.standard;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.PCIConfigurationProvider;

import java.io.InputStream;

public class SecurityContext implements MSSecurityContext {
	/** the version number */
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/standard/SecurityContext.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	public SecurityContext() {
		final String SIGNATURE = "SecurityContext()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}

	public String getCurrentUser() {
		return "Method getCurrentUser not implemented for the standard SecurityContext";
	}

	public void propagatePrincipal(TransportableMessage tmsg)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		final String SIGNATURE = "propagatePrincipal(TransportableMessage)";
		if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, tmsg);
		TRACE.warningT(
			SIGNATURE, "The method propagatePrincipal is not implemented in the standard SecurityContext.");
		if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE);
	}

	public MSPrincipalContext restorePrincipal(TransportableMessage tmsg)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		final String SIGNATURE = "restorePrincipal(TransportableMessage)";
		if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, tmsg);
		TRACE.warningT(
			SIGNATURE, "The method restorePrincipal is not implemented in the standard SecurityContext.");
		// The returned context reports that no login happened and its logout does nothing, so
		// callers get a non-null object to release although no principal was restored.
		MSPrincipalContext result = new MSPrincipalContext() {
			public void logout() { }
			public boolean loginPerformed() { return false; }
		};
		// When level 200 is enabled, the value returned is what the trace's exiting call hands
		// back for the result; otherwise the result is returned directly, with no exit record.
		return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, result) : result;
	}

	public TransportBody decryptTransportBody(InputStream inputStream, String keyAlias)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		final String SIGNATURE = "decryptTransportBody(InputStream, String)";
		if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, inputStream, keyAlias);
		TRACE.warningT(
			SIGNATURE, "The method decryptTransportBody is not implemented in the standard SecurityContext.");
		// Either branch yields null: nothing is decrypted and the stream is not read here.
		return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, (TransportBody) null) : null;
	}

	public EncryptionResult encryptTransportBody(MessageKey msgKey, TransportBody transportBody)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		final String SIGNATURE = "encryptTransportBody(TransportBody)";
		if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, transportBody);
		TRACE.warningT(
			SIGNATURE, "The method encryptTransportBody is not implemented in the standard SecurityContext.");
		return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, (EncryptionResult) null) : null;
	}

	/**
	 * Returns null, so callers get no PCI configuration from this context.
	 */
	public PCIConfigurationProvider getPCIConfigurationProvider() {
		return null;
	}

}
