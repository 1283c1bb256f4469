package com.sap.engine.services.jmsconnector.descriptor;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

/**
 * This class keeps state of the JMS Connector Container Service. It
 * contains information about the application using services of the
 * JMS Connector Container Service, JMS ConnectionFactory's and
 * JMS Destinations.
 */
public class JMSConnectorDescriptor implements Serializable {

	static final long serialVersionUID = 3919232871049387800L;
	
	private String applicationName = null;
	private ConnectionFactoryDescriptor[] factories = null;
	private DestinationDescriptor[] destinations = null;

	public JMSConnectorDescriptor() {
	}

	/**
	 * Sets the name of the application, which uses services of the 
	 * JMS Connector.
	 */
	public void setApplicationName(String name) {
		applicationName = name;
	}

	/**
	 * Return the name of the application, which uses services of the 
	 * JMS Connector.
	 */
	public String getApplicationName() {
		return applicationName;
	}
	
	/**
	 * Set the ConnectionFactoryDescriptor array for this class.
	 * It contains information about the
	 * connection factory classes used by the application.
	 */
	public void setFactories(ConnectionFactoryDescriptor[] conFactories) {
		factories = conFactories;
	}

	/**
	 * Return the ConnectionFactoryDescriptor array for this class.
	 * It contains information about the
	 * connection factory classes used by the application.
	 */
	public ConnectionFactoryDescriptor[] getFactories() {
		return factories;
	}

	/**
	 * Adds a connection factory descriptor object to this class. If 
	 * already exists factory descriptor with same factory name this factory
	 * will replace the old one.
	 */
	public void addFactory(ConnectionFactoryDescriptor newFact) {
		if (newFact == null 
		|| newFact.getFactoryName() == null) {
			return;
		}
		if (factories == null || factories.length == 0) {
			factories = new ConnectionFactoryDescriptor[1];
			factories[0] = newFact;
			return;
		}
		for (int i = 0; i < factories.length; i++) {
			if (factories[i] != null
			&&  factories[i].getFactoryName().equals(newFact.getFactoryName())) {
				factories[i] = newFact;
				return;
			}
		}
		ConnectionFactoryDescriptor[] newArray 
									  = new ConnectionFactoryDescriptor[factories.length + 1];
		System.arraycopy(factories, 0, newArray, 0, factories.length);
		newArray[factories.length] = newFact;
		factories = newArray;
	}
	
	/**
	 * Set the DestinationDescriptor objects which are used by the 
	 * application.
	 */
	public void setDestinations(DestinationDescriptor[] jmsDestinations) {
		destinations = jmsDestinations;
	}

	/**
	 * Return the DestinationDescriptor array objects which are used 
	 * by the application.
	 */
	public DestinationDescriptor[] getDestinations() {
		return destinations;
	}

	/**
	 * Adds a destination descriptor object. If a destination with the
	 * same name already exists it will be replaced with 'newDest'.
	 */
	public void addDestination(DestinationDescriptor newDest) {
		if (newDest == null
		|| newDest.getDestinationName() == null) {
			return;
		}
		if (destinations == null || destinations.length == 0) {
			destinations = new DestinationDescriptor[1];
			destinations[0] = newDest;
			return;
		}
		for (int i = 0; i < destinations.length; i++) {
			if (destinations[i] != null
			&&  destinations[i].getDestinationName().equals(newDest.getDestinationName())) {
				destinations[i] = newDest;
				return;
			}
		}
		DestinationDescriptor[] newArray 
									= new DestinationDescriptor[destinations.length + 1];
		System.arraycopy(destinations, 0, newArray, 0, destinations.length);
		newArray[destinations.length] = newDest;
		destinations = newArray;
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JMSConnectorDescriptor)) {
			return false;
		}

		JMSConnectorDescriptor descr = (JMSConnectorDescriptor) obj;
	
		if (descr.applicationName != null) {
			if (!(descr.applicationName.equals(applicationName))) {
				return false;
			}
		} else {
			if (applicationName != null) {
				return false;
			}
		}
		if (!(EqualUtils.equalUnOrderedArrays(descr.factories, factories))) {
			return false;
		}
		if (!(EqualUtils.equalUnOrderedArrays(descr.destinations, destinations))) {
			return false;
		}
		return true;
	}

	/**
	 * Returns a hash code based on the application name.
	 */
	public int hashCode() {
	    return (applicationName == null) ? 0 : applicationName.hashCode(); 	
	}	
	
	/**
	 * Creates a deep clone of this objekt.
	 * @return the clone
	 */
    public Object clone() {
    	
    	JMSConnectorDescriptor cloning = new JMSConnectorDescriptor();
    	
    	cloning.applicationName = (applicationName == null)? null : new String(applicationName);
    	
    	if (factories != null) {
    		cloning.factories = new ConnectionFactoryDescriptor[factories.length];
    		for (int i = 0; i < factories.length; i++) {
    			cloning.factories[i] = (factories[i] == null)? null : (ConnectionFactoryDescriptor)factories[i].clone();
    		}
    	} else {
    		cloning.factories = null;
    	}

    	if (destinations != null) {
    		cloning.destinations = new DestinationDescriptor[destinations.length];
    		for (int i = 0; i < destinations.length; i++) {
    			cloning.destinations[i] = (destinations[i] == null)? null : (DestinationDescriptor)destinations[i].clone();
    		}
    	} else {
    		cloning.destinations = null;
    	}

    	return cloning;
    }
}
