/*
 * Display bean holding one lock lifetime's owner, user, lifetime label, creation time and last
 * change time, filled from a runtime lifetime description for the JSP.
 */
package com.sap.engine.webadmin.handler.applocking;

/**
 * JavaBeans object used in application locking admin tool
 * 
 */
public class LifetimeDescriptionObject {
	private String owner;
	private String user;
	/**
	 * Stored as a label, not the int code: 1 becomes "transaction" and any other value, e.g. 0 or
	 * 2, becomes "user-session", the same strings as the lifetime constants.
	 */
	private String lifetime;
	private long creationTime;
	private long lastChangeTime;
	
	public LifetimeDescriptionObject() {
		
	}
	
	public LifetimeDescriptionObject(String owner, String user, int lifetime, long creationTime, long lastChangeTime) {
		this.owner = owner;
		this.user = user;
		this.lifetime = (lifetime == 1 ? "transaction" : "user-session");
		this.creationTime = creationTime;
		this.lastChangeTime = lastChangeTime;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}

	/**
	 * Applies the same mapping as the constructor.
	 */
	public void setLifetime(int lifetime) {
		this.lifetime = (lifetime == 1 ? "transaction" : "user-session");
	}

	public String getLifetime() {
		return lifetime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public void setLastChangeTime(long lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public long getLastChangeTime() {
		return lastChangeTime;
	}
	
	

}
