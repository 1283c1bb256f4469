/*
 * Holds an enterprise bean's security identity: an optional description, a flag for using the
 * caller's identity that starts true, and an optional run-as identity, with clone producing an
 * independent copy.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.RunAsIdentity;

import java.io.Serializable;

public class SecurityIdentity implements Serializable {

	private String description = null;
	private boolean callerIdentity = true;
	private RunAsIdentity runAsIdentity = null;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description){
		this.description = description;
	}

	public boolean isCallerIdentity() {
		return callerIdentity;
	}
	public void setCallerIdentity(boolean is_callerIdentity) {
		this.callerIdentity  = is_callerIdentity;
	}

	public RunAsIdentity getRunAsIdentity() {
		return runAsIdentity;
	}
	public void setRunAsIdentity(RunAsIdentity runAsIdentity) {
		this.runAsIdentity  = runAsIdentity;
	}

	/**
	 * Builds a fresh instance and copies each field, cloning the run-as identity rather than
	 * sharing it, so later changes to the copy's run-as identity leave this instance untouched; a
	 * null run-as identity stays null.
	 */
	public Object clone(){
		SecurityIdentity cloning = new SecurityIdentity();
		cloning.setDescription((description == null)?null:new String(description));	
		cloning.setCallerIdentity(callerIdentity);
		if(runAsIdentity != null)
			cloning.setRunAsIdentity((RunAsIdentity)(runAsIdentity.clone()));
		else
			cloning.setRunAsIdentity(null);
		return cloning;
	}
}
