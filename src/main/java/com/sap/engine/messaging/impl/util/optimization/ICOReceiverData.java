/*
 * Receiver data for loopback integrated messages that adds a separate receiver action to party,
 * service and action. It always reports itself as ICO. getAction returns the receiver action
 * rather than the action given to the superclass, and the receiver action also forms the tail of
 * the receiver data string.
 */
package com.sap.engine.messaging.impl.util.optimization;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;

public class ICOReceiverData extends ReceiverData {
	private static final long serialVersionUID = -2735570235271663865L;
	
	private Action receiverAction;
	
	protected ICOReceiverData(
		Party toParty,
		Service toService,
		Action action,
		Action recvAction) {
		
		super(toParty, toService, action);
		this.receiverAction = recvAction;
	}
	
	protected ICOReceiverData(QueueMessage msg, Action recvAction) {
		super(msg);
		this.receiverAction = recvAction;
	}

	@Override
	public boolean isICOMessage() {
		return true;
	}

	/**
	 * Parts are joined with "_", and null parts are skipped. For example, party "P", service "S",
	 * action name "A" and type "T" give "P_S_A_T". With no party, the same data gives "_S_A_T".
	 */
	@Override
	public String getReceiverDataString() {
		StringBuffer strBuffer = new StringBuffer("");
		if (toParty != null && toParty.getName() != null) {
			strBuffer.append(toParty.getName());
		}
		if (toService != null && toService.getName() != null) {
			strBuffer.append("_").append(toService.getName());
		}
		if (receiverAction != null) {
			if (receiverAction.getName() != null) {
				strBuffer.append("_").append(receiverAction.getName());
			}
			if (receiverAction.getType() != null) {
				strBuffer.append("_").append(receiverAction.getType());
			}
		}
		return strBuffer.toString();
	}

	/**
	 * This overrides the inherited action, so callers receive the receiver action, which may be
	 * null.
	 */
	@Override
	public Action getAction() {
		return receiverAction;
	}

}
