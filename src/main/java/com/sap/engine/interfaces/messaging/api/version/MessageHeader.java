/*
 * Reads the sender and receiver parties and services and the action of a message version, and
 * updates each from a string reference.
 */
package com.sap.engine.interfaces.messaging.api.version;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;

public interface MessageHeader {
	public Party getFromParty();
	public Party getToParty();
	public Service getFromService();
	public Service getToService();
	public Action getAction();
	
	public void updateFromParty(String ref);
	public void updateToParty(String ref);
	public void updateFromService(String ref);
	public void updateToService(String ref);
	/**
	 * Only the action update takes a component besides the reference.
	 */
	public void updateAction(String ref, String component);
}
