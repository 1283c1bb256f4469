package com.sap.engine.services.jmsconnector.descriptor;

import java.io.Serializable;

/**
 * Class for keeping information about one JMS Destination.
 */
public class DestinationDescriptor implements Serializable {

	static final long serialVersionUID = -4646491190462031680L;
	
	private String destinationName = null;
	private String connectionFactory = null;
	private String userName = null;
	private String password = null;
	private String description = null;

	public DestinationDescriptor() {
	}

	/**
	 * Simple constructor for one DestinationDescriptor.
	 */
	public DestinationDescriptor(String name, 
	                             String factory,
	                             String user,
								 String passw,
								 String descr) {
		setDestinationName(name);
		setConnectionFactory(factory);
		setUserName(user);
		setPassword(passw);
		setDescription(descr);
	}

	/**
	 * Set the name of the Destination object.
	 */
	public void setDestinationName(String name) {
		destinationName = name;
	}
	
	/**
	 * Return the name of the Destination object.
	 */
	public String getDestinationName() {
		return destinationName;
	}

	/**
	 * Set the name of the connection factory used with this destination.
	 */
	public void setConnectionFactory(String factory) {
		connectionFactory = factory;
	}
	
	/**
	 * Return the name of the connection factory used with this destination.
	 */
	public String getConnectionFactory() {
		return connectionFactory;
	}


	/**
	 * Set the name of the user for this destination.
	 */
	public void setUserName(String user) {
		userName = user;
	}

	/**
	 * Return the name of the user for this destination.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Set the password for this destination.
	 */
	public void setPassword(String passw) {
		password = passw;
	}

	/**
	 * Return the password for this destination.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the description of this destination descriptor object.
	 */
	public void setDescription(String descr) {
		description = descr;
	}

	/**
	 * Return the description of this destination descriptor object.
	 */
	public String getDescription() {
		return description;
	}
        
	/**
	 * Returns a hash code based on the destination name, consistent with equals.
	 */
	public int hashCode() {
	    return (destinationName == null) ? 0 : destinationName.hashCode();
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DestinationDescriptor)) {
			return false;
		}
		DestinationDescriptor dest = (DestinationDescriptor) obj;

		if (dest.destinationName != null) {
			if (!(dest.destinationName.equals(destinationName))) {
				return false;
			}
		} else {
			if (destinationName != null) {
				return false;
			}
		}
		if (dest.connectionFactory != null) {
			if (!(dest.connectionFactory.equals(connectionFactory))) {
				return false;
			}
		} else {
			if (connectionFactory != null) {
				return false;
			}
		}
		if (dest.userName != null) {
			if (!(dest.userName.equals(userName))) {
				return false;
			}
		} else {
			if (userName != null) {
				return false;
			}
		}
		if (dest.password != null) {
			if (!(dest.password.equals(password))) {
				return false;
			}
		} else {
			if (password != null) {
				return false;
			}
		}
		if (dest.description != null) {
			if (!(dest.description.equals(description))) {
				return false;
			}
		} else {
			if (description != null) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Creates a deep clone of this objekt.
	 * @return the clone
	 */
    public Object clone() {
    	DestinationDescriptor cloning = new DestinationDescriptor();
    	
    	cloning.destinationName = (destinationName == null)? null : new String(destinationName);
    	cloning.connectionFactory = (connectionFactory == null)? null : new String(connectionFactory);
    	cloning.userName = (userName == null)? null : new String(userName);
    	cloning.password = (password == null)? null : new String(password);
    	cloning.description = (description == null)? null : new String(description);
    	
    	return cloning;
    }
}
