/*
 * Client-side restarter driven by the base class's restart(): doStartDSRAction opens a
 * DSRWebServiceHandler action with the message's passport bytes and the value 1, then
 * doRestartRuntime passes the main payload content and the whole message to RMU.
 */
package com.sap.engine.services.wsrm.main;

import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.jdsr.shared.ws.DSRWebServiceHandler;

public class ClientRuntimeRestarter extends WSRuntimeRestarter {

	public ClientRuntimeRestarter(ReliableMessagingMessage reliableMessage) {
		super(reliableMessage);
	}

	@Override
	protected void doRestartRuntime() throws ReliableMessagingException {
		RMU.restartClientRuntime(reliableMessage.getMainPayload().getContent(), reliableMessage);
	}

	@Override
	protected void doStartDSRAction() {
		DSRWebServiceHandler.startAction(getPassportBytesFromReliableMessage(), 1);
	}
}
