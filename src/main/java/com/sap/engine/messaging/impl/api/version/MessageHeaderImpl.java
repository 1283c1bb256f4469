/*
 * Holds the routing header of a message version: sender and receiver party, sender and receiver
 * service, and the action. It is built either from explicit values or by reading each part once
 * from a TransportableMessage. The getters return the stored objects as they are. Each update
 * method swaps in a newly built Party, Service or Action object and leaves the source message
 * untouched.
 */
package com.sap.engine.messaging.impl.api.version;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.version.MessageHeader;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.util.Trace;

public class MessageHeaderImpl implements MessageHeader {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/version/MessageHeaderImpl.java#1 $"; 
	private static final Trace TRACE = new Trace(VERSION_ID); 
	
	private Party fromParty;
	private Party toParty;
	private Service fromService;
	private Service toService;
	private Action action;
	
	public MessageHeaderImpl(Party fromParty, Party toParty,
			Service fromService, Service toService, Action action) {
		super();
		
		final String SIGNATURE = "MessageHeaderImpl()";
		TRACE.entering(SIGNATURE);

		this.fromParty = fromParty;
		this.toParty = toParty;
		this.fromService = fromService;
		this.toService = toService;
		this.action = action;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * tMsg must not be null. Each part is read once here, so a party or service the message
	 * returns later is not reflected in this header.
	 */
	public MessageHeaderImpl(TransportableMessage tMsg) {
		super();
		
		final String SIGNATURE = "MessageHeaderImpl()";
		TRACE.entering(SIGNATURE);

		this.fromParty = tMsg.getFromParty();
		this.toParty = tMsg.getToParty();
		this.fromService = tMsg.getFromService();
		this.toService = tMsg.getToService();
		this.action = tMsg.getAction();
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * @return the fromParty
	 */
	@Override
	public Party getFromParty() {
		return fromParty;
	}

	/**
	 * @return the toParty
	 */
	@Override
	public Party getToParty() {
		return toParty;
	}

	/**
	 * @return the fromService
	 */
	@Override
	public Service getFromService() {
		return fromService;
	}

	/**
	 * @return the toService
	 */
	@Override
	public Service getToService() {
		return toService;
	}

	/**
	 * @return the action
	 */
	@Override
	public Action getAction() {
		return action;
	}
	
	/**
	 * This replaces the reference with a new Party built from the name. The previous object is
	 * dropped, not modified.
	 */
	public void updateFromParty(String fromParty) {
		this.fromParty = new Party(fromParty);
	}
	public void updateToParty(String toParty) {
		this.toParty = new Party(toParty);
	}
	public void updateFromService(String fromService) {
		this.fromService = new Service(fromService);
	}
	public void updateToService(String toService) {
		this.toService = new Service(toService);
	}
	/**
	 * An Action is built from both a name and a namespace, so both must be supplied on every
	 * update.
	 */
	public void updateAction(String actionName, String actionNamespace) {
		this.action = new Action(actionName, actionNamespace);
	}
}
