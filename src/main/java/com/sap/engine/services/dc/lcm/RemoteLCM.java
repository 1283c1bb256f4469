package com.sap.engine.services.dc.lcm;

import java.rmi.Remote;

import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.LCEventListener;
import com.sap.engine.services.dc.repo.SdaId;

/**
 * The deploy controller's life cycle manager as its remote clients reach it: starts and stops a
 * deployed component given by its name and vendor, tells its life cycle status, and tells the
 * listeners registered with it of the components' life cycle events.
 */
public interface RemoteLCM extends Remote {

	public LCMResult start(String name, String vendor) throws LCMCompNotFoundException, LCMException;

	public LCMResult stop(String name, String vendor) throws LCMCompNotFoundException, LCMException;

	public LCMStatus getLCMStatus(String name, String vendor) throws LCMCompNotFoundException, LCMException;

	/**
	 * The status of each component, in the order of the ids.
	 */
	public LCMStatus[] getLCMStatuses(SdaId[] sdaIds);

	public void addLCEventListener(LCEventListener listener, EventMode mode) throws LCMException;

	public void removeLCEventListener(LCEventListener listener) throws LCMException;
}
