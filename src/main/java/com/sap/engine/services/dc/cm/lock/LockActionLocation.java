/*
 * Abstract holder pairing a LockAction with a location string.
 */
package com.sap.engine.services.dc.cm.lock;

public abstract class LockActionLocation {
	
	public LockActionLocation() {}
	
	public abstract LockAction getLockAction();
	
	public abstract void setLockAction(LockAction lockAction);
	
	public abstract String getLocation();
	
}
