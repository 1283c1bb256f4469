package com.sap.engine.services.wsrm.protocols;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.esp.Hibernation;
import com.sap.engine.interfaces.webservices.esp.Protocol;
import com.sap.engine.interfaces.webservices.esp.ProtocolExtensions;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.protocols.ns200502.ClientReliableProtocolImpl;

/**
 * RM for client cases
 *
 */
public class ClientReliableProtocol implements ConsumerProtocol, Hibernation, ProtocolExtensions {

    /** Id string */
    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/ClientReliableProtocol.java#1 $";

    /** Trace */
    private static final Trace TRACE = new Trace(VERSION_ID);

    private ClientReliableProtocolImpl clientProtocol200502 = null;

    /**
     * One ClientReliableProtocolImpl is built per instance and returned for every call that
     * resolves to the 2005/02 namespace, so any state it keeps is shared by all those calls.
     */
    public ClientReliableProtocol(){
        clientProtocol200502 = new ClientReliableProtocolImpl();
    }

    /**
	 * Returns the protocol name.
	 *
	 * @return String
	 */
    public String getProtocolName() {
        return "WS-RM";
    }

    /**
     * Handles the request sent.
     *
     * @param ctx
     * 		the request context.
     * @return the next protocol state to be processed.
     * @exception ProtocolException
     * 		thrown, when request processing fails.
     */
    public int handleRequest(ConfigurationContext ctx) throws ProtocolException, MessageException {
        //Check if RM is enabled
		if (!RMU.isEnabled(ctx)) {
			// When RM is disabled, 1 is returned without reading the "RMprotocol" setting, so a
			// missing or unknown version does not fail a non-RM call. handleFault does the
			// same.
			return 1;
		}

        return getVersionedProtocol(ctx).handleRequest(ctx);
    }

    /**
     * Handles the server response.
     *
     * @param ctx
     * 		the response context.
     * @return the next protocol state to be processed.
     * @exception ProtocolException
     * 		thrown, when response processing fails.
     */
    public int handleResponse(ConfigurationContext ctx) throws ProtocolException {
        //Check if RM is enabled
		if (!RMU.isEnabled(ctx)) {
			return 1;
		}

        return getVersionedProtocol(ctx).handleResponse(ctx);
    }

    /**
	 * Handles the server response, where a fault occurred.
	 *
	 * @param ctx
	 * 		the fault context.
	 * @return the next protocol state to be processed.
	 * @exception ProtocolException
	 * 		thrown, when processing fails.
	 */
    public int handleFault(ConfigurationContext ctx) throws ProtocolException {
        //Check if RM is enabled
		if (!RMU.isEnabled(ctx)) {
			return 1;
		}

        return getVersionedProtocol(ctx).handleFault(ctx);
    }

    /**
     * Performs things, which should be done before the state is stored to the persistence DB.
     *
     * @param ctx
     * 		the configuration context. It could be used for storing internal data in the
     * 		state of the protocol. The data will be restored and accessible from the same
     * 		context after recovering the hibernate state_id.
     * @exception ProtocolException
     * 		thrown, when hibernation processing fails.
     */
    public void beforeHibernation(ConfigurationContext ctx) throws ProtocolException {
    	 // The hibernation hooks are passed on only when the resolved protocol implements
    	 // Hibernation; otherwise they do nothing. The version lookup still runs first and can
    	 // throw.
    	 Protocol rmProtocol = getVersionedProtocol(ctx);
    	 
    	 if (rmProtocol instanceof Hibernation) {
    		 ((Hibernation)rmProtocol).beforeHibernation(ctx);
    	 }
    }

    /**
     * Delegates the end of message deserialization to the versioned protocol.
     */
    public void finishMessageDeserialization(ConfigurationContext ctx) throws ProtocolException {
    	 Protocol rmProtocol = getVersionedProtocol(ctx);
    	 
    	 if (rmProtocol instanceof Hibernation) {
    		 ((Hibernation)rmProtocol).finishMessageDeserialization(ctx);
    	 }
    }

    /**
     * Done after serialization of the hibernate state.
     *
     * @param ctx
     * 		the serialization context.
     * @exception ProtocolException
     * 		thrown, when finishing hibernation process fails.
     */
    public void finishHibernation(ConfigurationContext ctx) throws ProtocolException {
    	 Protocol rmProtocol = getVersionedProtocol(ctx);
    	 
    	 if (rmProtocol instanceof Hibernation) {
    		 ((Hibernation)rmProtocol).finishHibernation(ctx);
    	 }
    }

    /**
     * Performs hibernation specific actions after restoring the context.
     *
     * @param ctx
     * 		the configuration context to be restored.
     * @exception ProtocolException
     * 		thrown, when hibernation processing fails.
     */
    public void afterHibernation(ConfigurationContext ctx) throws ProtocolException {
    	 Protocol rmProtocol = getVersionedProtocol(ctx);
    	 
    	 if (rmProtocol instanceof Hibernation) {
    		 ((Hibernation)rmProtocol).afterHibernation(ctx);
    	 }
    }

	/**
	 * Maps a WS-RM namespace to its implementation. Only the exact 2005/02 namespace string is
	 * accepted; null and any other value throw ReliableMessagingException.
	 */
	public Protocol getVersionedProtocol(String rmVersionNS) throws ReliableMessagingException {
        if (rmVersionNS == null)
            throw new ReliableMessagingException("Unable to find WS-RM protocol version in configuration.");

        if (rmVersionNS.equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
            return clientProtocol200502;
        }
        else {
            throw new ReliableMessagingException("Unable to find WS-RM protocol impl for NS version: " + rmVersionNS);
        }
    }

    public Protocol getVersionedProtocol(ConfigurationContext ctx) throws ReliableMessagingException {
		String rmVersionNS = null;

		// The version comes from the per-context "RMprotocol" setting, so every call looks it up
		// again and can resolve differently for each context.
		rmVersionNS = RMU.CONFIG.getConfigValue(ctx, "RMprotocol");
		return getVersionedProtocol(rmVersionNS);
	}

	public int afterDeserialization(ConfigurationContext ctx)
			throws ProtocolException, MessageException {
		// 1 is returned unchanged when the resolved protocol does not implement
		// ProtocolExtensions, the same value handleRequest returns when RM is disabled.
		int result = 1;

		Protocol rmProtocol = getVersionedProtocol(ctx);

		if (rmProtocol instanceof ProtocolExtensions) {
			result = ((ProtocolExtensions)rmProtocol).afterDeserialization(ctx);
		}

		return result;
	}

	public void beforeSerialization(ConfigurationContext ctx)
			throws ProtocolException {
		Protocol rmProtocol = getVersionedProtocol(ctx);

		if (rmProtocol instanceof ProtocolExtensions) {
			((ProtocolExtensions)rmProtocol).beforeSerialization(ctx);
		}
	}
}
