package com.sap.engine.services.jmsconnector.deploy;

import java.io.Serializable;

/**
 * Object representing the deployment data of a destination.
 *
 */
public class DestinationDescriptor implements Serializable, Comparable {
	
	static final long serialVersionUID = 311333195109276215L;
	
	/**
	 * Fields built by the no-arg constructor start as empty strings. Fields set through the other
	 * constructor or setters may still be null.
	 */
	private static final String NULL = "";

	/**
	 * Name of the destination.
	 */
	private String destinationName;

	/**
	 * Name of the connection factory used by this destination.
	 */
	private String connectionFactory;

	/**
	 * User name for the connection factory used for the destination. Can be null.
	 */
	private String userName;

	/**
	 * User password for the connection factory used for the destination. Can be null.
	 */
	private String password;

	/**
	 * Destination description. Can be null.
	 */
	private String description;

	public DestinationDescriptor() {
		this.destinationName = NULL;
		this.connectionFactory = NULL;
		this.userName = NULL;
		this.password = NULL;
		this.description = NULL;
	}

	/**
	 * All values are stored as passed, including nulls, so getters and equals must handle null
	 * fields.
	 */
	public DestinationDescriptor(String name, String factory, String user, String passw, String descr) {
		setDestinationName(name);
		setConnectionFactory(factory);
		setUserName(user);
		setPassword(passw);
		setDescription(descr);
	}

	public void setDestinationName(String name) {
		this.destinationName = name;
	}
	public String getDestinationName() {
		return destinationName;
	}
	public String toString() {
		return destinationName;
	}

	public void setConnectionFactory(String factory) {
		this.connectionFactory = factory;
	}
	public String getConnectionFactory() {
		return connectionFactory;
	}
	public void setUserName(String user) {
		this.userName = user;
	}
	public String getUserName() {
		return userName;
	}
	public void setPassword(String passw) {
		this.password = passw;
	}
	public String getPassword() {
		return password;
	}
	public void setDescription(String descr) {
		this.description = descr;
	}
	public String getDescription() {
		return description;
	}

	/**
	 * Hashes the destination name, which equals compares, so equal descriptors share a hash code.
	 * A null name hashes to 0.
	 */
	public int hashCode() {
		return destinationName == null ? 0 : destinationName.hashCode();
	}

	/**
	 * Two descriptors are equal only when all five fields are equal. Two nulls in the same field
	 * count as equal.
	 */
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof DestinationDescriptor)) {
			return false;
		}
		DestinationDescriptor dest = (DestinationDescriptor)obj;
		if(dest.destinationName != null) {
			if(!dest.destinationName.equals(destinationName)) {
				return false;
			}
		} else if(destinationName != null) {
			return false;
		}
		if(dest.connectionFactory != null) {
			if(!dest.connectionFactory.equals(connectionFactory)) {
				return false;
			}
		} else if(connectionFactory != null) {
			return false;
		}
		if(dest.userName != null) {
			if(!dest.userName.equals(userName)) {
				return false;
			}
		} else if(userName != null) {
			return false;
		}
		if(dest.password != null) {
			if(!dest.password.equals(password)) {
				return false;
			}
		} else if(password != null) {
			return false;
		}
		if(dest.description != null) {
			if(!dest.description.equals(description)) {
				return false;
			}
		} else if(description != null) {
			return false;
		}
		return true;
	}

	/**
	 * Each non-null field is copied into a new String, and null fields stay null.
	 */
	public Object clone() {
		DestinationDescriptor cloning = new DestinationDescriptor();
		cloning.destinationName = destinationName==null?null:new String(destinationName);
		cloning.connectionFactory = connectionFactory==null?null:new String(connectionFactory);
		cloning.userName = userName==null?null:new String(userName);		
		cloning.password = password==null?null:new String(password);
		cloning.description = description==null?null:new String(description);
		return cloning;
	}

	/**
	 * Orders by destination name without regard to case. A null name on either side throws
	 * NullPointerException, and a non-DestinationDescriptor argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		return destinationName.compareToIgnoreCase(((DestinationDescriptor)o).destinationName);
	}
	
}
