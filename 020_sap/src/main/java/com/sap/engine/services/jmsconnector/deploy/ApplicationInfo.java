package com.sap.engine.services.jmsconnector.deploy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * This class is used as view of applications which are deployed on the JMS
 * Connector. This class is used for display of deployed views in the
 * administration tools.
 * 
 */
public class ApplicationInfo implements Serializable, Comparable {
	final static long serialVersionUID = 6659660998637158176L;

	/**
	 * FACTORY_TYPE, DESTINATION_TYPE and BOTH_TYPE are the values expected in the type field.
	 */
	public static final int FACTORY_TYPE = 0;

	public static final int DESTINATION_TYPE = 1;

	public static final int BOTH_TYPE = 2;

	/**
	 * String field is used for hold the application name.
	 */
	public String applicationName;

	/**
	 * Int field is used for hold the status of the application.
	 */
	public int status;

	/**
	 * ArrayList field containing the descriptors. of the deployed factories
	 * belong to the related application.
	 */
	public ArrayList factoryDescriptors;

	/**
	 * ArrayList field containing the destination deployment descriptors deployed
	 * by the related application.
	 */
	public ArrayList destinationsDescriptors;

	/**
	 * Not serialized, so a deserialized copy always has this set to null.
	 */
	public transient Set acctiveConnections;

	/**
	 * Boolean field to identify when the container is stoped do not start the
	 * resources.
	 */
	public transient boolean isStoped = false;

	public int type;

	public boolean isStandAlone;

	/**
	 * toString method
	 * 
	 * @return String int the returned String the applicationName is shown.
	 */
	public String toString() {
		return applicationName;
	}

	/**
	 * CompareTo method used for human sort.
	 * 
	 * @param appInfo
	 *            the object should be ApplicationInfo.
	 */
	public int compareTo(Object appInfo) {
		// Orders names case-insensitively, so "abc" and "ABC" compare as 0; a null applicationName
		// on either side throws NullPointerException, as does an argument that is not an
		// ApplicationInfo.
		return applicationName.compareToIgnoreCase(((ApplicationInfo) appInfo).applicationName);
	}

}
