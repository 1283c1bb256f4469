/*
 * Implements MSSecurityContext without any security processing. propagatePrincipal,
 * restorePrincipal, decryptTransportBody and encryptTransportBody write a warning to one static
 * Trace on every call. They return nothing, a context with no login, or null. Their entry and exit
 * records are written only when TRACE.beLogged(200) holds. getCurrentUser returns a fixed text and
 * getPCIConfigurationProvider returns null, neither of them tracing. No state is kept, so the
 * methods can be called in any order.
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

/**
 * Standard implementation of the MSSecurityContext interface; its security
 * operations are not implemented and only trace a warning.
 */
public class SecurityContext implements MSSecurityContext {
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/standard/SecurityContext.java#1 $";
	/**
	 * Static, so all instances share one Trace built from VERSION_ID.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	public SecurityContext() {
		String SIGNATURE = "SecurityContext()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE);
	}

	@Override
	public String getCurrentUser() {
		// The result is the same fixed message text on every call, never an actual user name.
		return "Method getCurrentUser not implemented for the standard SecurityContext";
	}

	@Override
	public void propagatePrincipal(TransportableMessage tmsg)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		String SIGNATURE = "propagatePrincipal(TransportableMessage)";
		// The beLogged(200) guard skips the entry record when that level is off; the warning below
		// is written either way.
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, tmsg);
		}
		TRACE.warningT(
			SIGNATURE,
			"The method propagatePrincipal is not implemented in the standard SecurityContext.");
		if (TRACE.beLogged(200))
			TRACE.exiting(SIGNATURE);
	}
	/**
	 * Returns a principal context for which no login was performed.
	 */
	@Override
	public MSPrincipalContext restorePrincipal(TransportableMessage tmsg)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		String SIGNATURE = "restorePrincipal(TransportableMessage)";
		if (TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, tmsg);
		TRACE.warningT(
			SIGNATURE,
			"The method restorePrincipal is not implemented in the standard SecurityContext.");
		// Anonymous context whose logout does nothing and whose loginPerformed is false, so
		// callers can tell that no principal was restored.
		MSPrincipalContext msPrincipalContext = new MSPrincipalContext() {
			@Override
			public void logout() {
			}
			@Override
			public boolean loginPerformed() {
				return false;
			}
		};
		// With tracing on, the result is whatever TRACE.exiting returns for the context; with
		// tracing off, it is the context itself.
		return (TRACE.beLogged(200))
			? TRACE.exiting(SIGNATURE, msPrincipalContext)
			: msPrincipalContext;
	}

	@Override
	public TransportBody decryptTransportBody(InputStream inputStream, String keyAlias)
		throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		String SIGNATURE = "decryptTransportBody(InputStream, String)";
		if (TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, inputStream, keyAlias);        
		TRACE.warningT(
			SIGNATURE,
			"The method decryptTransportBody is not implemented in the standard SecurityContext.");
		// The cast selects the TransportBody overload of TRACE.exiting for the null; with tracing
		// off the caller gets null directly.
		return (TRACE.beLogged(200))
			? TRACE.exiting(SIGNATURE, (TransportBody)null)
			: null;
	}
        
    @Override
    public EncryptionResult encryptTransportBody(MessageKey msgKey, TransportBody transportBody) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException {
        String SIGNATURE = "encryptTransportBody(TransportBody)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, transportBody);
        }
        TRACE.warningT(
            SIGNATURE, "The method encryptTransportBody is not implemented in the standard SecurityContext.");
        // No EncryptionResult is produced; msgKey is neither traced nor used.
        return (TRACE.beLogged(200)) ? TRACE.exiting(SIGNATURE, (EncryptionResult)null) : null;
    }

    /**
     * No PCI configuration provider is available in the standard context.
     * 
     * @return always null.
     */
    @Override
    public PCIConfigurationProvider getPCIConfigurationProvider() {
        return null;
    }
}
