/*
 * Server-side counterpart of ClientRuntimeRestarter, driven by the base class's restart(). It
 * first starts a DSRWebServiceHandler action with the message's passport bytes and 0, where the
 * client passes 1. It then restarts the service runtime from the main payload content alone,
 * without passing the message itself.
 */
package com.sap.engine.services.wsrm.main;

import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.jdsr.shared.ws.DSRWebServiceHandler;

public class ServerRuntimeRestarter extends WSRuntimeRestarter {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/ServerRuntimeRestarter.java#1 $";

	public ServerRuntimeRestarter(ReliableMessagingMessage reliableMessage) {
		super(reliableMessage);
	}

	private static final Trace TRACE = new Trace(VERSION_ID);
	
	@Override
	protected void doRestartRuntime() throws ReliableMessagingException {
		RMU.restartServiceRuntime(reliableMessage.getMainPayload().getContent());
	}

	@Override
	protected void doStartDSRAction() {
		DSRWebServiceHandler.startAction(getPassportBytesFromReliableMessage(), 0);
	}
}
