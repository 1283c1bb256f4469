package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Descriptor for JMS Connection Factories.
 * 
 */
public class ConnectionFactoryDescriptor implements Serializable, Comparable {
	final static long serialVersionUID = 5453739069738006833L;

	/**
	 * Connection modes; the mode decides which pool fields equals() and clone() use.
	 */
	public static final int NONE = 0;

	public static final int POOLED = 1;

	public static final int SHARED = 2;

	/**
	 * Index values into TYPES; the order of the names must match these constants.
	 */
	public static final int UNKNOW_TYPE = 0;

	public static final int TOPIC_TYPE = 1;

	public static final int QUEUE_TYPE = 2;

	public static final int XA_TOPIC_TYPE = 3;

	public static final int XA_QUEUE_TYPE = 4;

	private static final String[] TYPES = { "Unknown", "TopicConnectionFactory",
			"QueueConnectionFactory", "XATopicConnectionFactory", "XAQueueConnectionFactory" };

	/**
	 * Empty-string default for the string fields, so a new descriptor has no null strings until a
	 * setter stores one.
	 */
	private static final String NULL = "";

	private int mode = NONE;

	private String description = NULL;

	private int factoryType;

	private String factoryName = NULL;

	private boolean hasNaming = false;

	private String linkFactoryName = NULL;

	private Properties contextProperties = new Properties();

	private String objectFactoryName = NULL;

	private String className = NULL;

	private Properties createFactoryProperties = new Properties();

	private String clientID = NULL;

	private String userName = NULL;

	private String password = NULL;

	private String libraryName = NULL;

	private String[] aliases = new String[] {};

	private long expireTimeout;

	private int minConnections;

	private int maxConnections;

	private int timeToWait;

	public ConnectionFactoryDescriptor() {

	}

	/**
	 * 
	 * @param ali
	 */
	public void setAliases(String[] ali) {
		// The array is stored as given with no copy, so later changes by the caller show up here;
		// a null value is allowed and clone() keeps it as null.
		aliases = ali;
	}

	/**
	 * 
	 * @return String[]
	 */
	public String[] getAliases() {
		return aliases;
	}

	/**
	 * 
	 * @param name
	 */
	public void setLibraryName(String name) {
		libraryName = name;
	}

	/**
	 * 
	 * @return String
	 */
	public String getLibraryName() {
		return libraryName;
	}

	/**
	 * 
	 * @param name
	 */
	public void setUserName(String name) {
		userName = name;
	}

	/**
	 * 
	 * @return String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 
	 * @param pass
	 */
	public void setPassword(String pass) {
		password = pass;
	}

	/**
	 * 
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * sets the description of the Connection Factory.
	 * 
	 * @param descr
	 *            The description of the Connection Factory.
	 */
	public void setDescription(String descr) {
		description = descr;
	}

	/**
	 * get the description of the Connection Factory.
	 * 
	 * @return String the description of the Connection Factory.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * set the type of the Connection Factory.
	 * 
	 * @param factoryType
	 *            the type of the Connection Factory.
	 */
	public void setFactoryType(int factoryType) {
		this.factoryType = factoryType;
	}

	/**
	 * Get the type of the Connection Factory.
	 * 
	 * @return int the type of the Connection Factory.
	 */
	public int getFactoryType() {
		return factoryType;
	}

	/**
	 * Get the type of Connection Factory as String. Note the type is not unique
	 * identier so the returned type is not supposed to be complete and valid
	 * String name for Factory Class Name.
	 * 
	 * @return String the type of the Connection Factory in readable form.
	 */
	public String getFactoryTypeString() {
		// The type is used directly as an index into TYPES, so it must be 0 to 4; any other value
		// throws ArrayIndexOutOfBoundsException, for example 5 or -1.
		return TYPES[factoryType];
	}

	/**
	 * Sets the Connection Factory name.
	 * 
	 * @param factoryName -
	 *            the factory name.
	 */
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	/**
	 * Get the Connection Factory name.
	 * 
	 * @return String the factory name.
	 */
	public String getFactoryName() {
		return factoryName;
	}

	/**
	 * 
	 * @return String int the returned String the factory name is shown.
	 */
	public String toString() {
		return factoryName;
	}

	/**
	 * Sets if the Connection Factory is based on naming or not.
	 * 
	 * @param hasNaming
	 */
	public void setNaming(boolean hasNaming) {
		this.hasNaming = hasNaming;
	}

	/**
	 * Returns if the Connection Factory is based on naming or not.
	 * 
	 * @return boolean
	 */
	public boolean hasNaming() {
		return hasNaming;
	}

	/**
	 * Sets the client id if any.
	 * 
	 * @param clientID
	 *            the client ID if any.
	 */
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	/**
	 * Gets the client id if any.
	 * 
	 * @return String the returned String the clientID is shown
	 */
	public String getClientID() {
		return clientID;
	}

	/**
	 * Sets the Name of the link Connection Factory.
	 * 
	 * @param linkFactoryName
	 *            the Name of the link Connection Factory.
	 */
	public void setLinkFactoryName(String linkFactoryName) {
		this.linkFactoryName = linkFactoryName;
	}

	/**
	 * Get the Name of the link Connection Factory.
	 * 
	 * @return String the Name of the link Connection Factory.
	 */
	public String getLinkFactoryName() {
		return linkFactoryName;
	}

	/**
	 * Sets the context properties for the link Connection Factory.
	 * 
	 * @param ctxProps
	 *            the context properties for the link Connection Factory.
	 */
	public void setContextProperties(Properties ctxProps) {
		contextProperties = ctxProps;
	}

	/**
	 * Gets the context properties for the link Connection Factory.
	 * 
	 * @return Properties the context properties for the link Connection
	 *         Factory.
	 */
	public Properties getContextProperties() {
		return contextProperties;
	}

	/**
	 * Sets the name of the object factory for non link Connection Factory.
	 * 
	 * @param objectFactoryName
	 *            the name of the object factory for non link Connection
	 *            Factory.
	 */
	public void setObjectFactoryName(String objectFactoryName) {
		this.objectFactoryName = objectFactoryName;
	}

	/**
	 * Gets the name of the object factory for non link Connection Factory.
	 * 
	 * @return String the name of the object factory for non link Connection
	 *         Factory.
	 */
	public String getObjectFactoryName() {
		return objectFactoryName;
	}

	/**
	 * Sets the class name of Connection Factory.
	 * 
	 * @param className
	 *            the class name of Connection Factory.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Returns the class name of Connection Factory.
	 * 
	 * @return String the class name of Connection Factory.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the properties of the createFactory.
	 * 
	 * @param createFactoryProperties
	 *            the properties of the createFactory.
	 */
	public void setCreateFactoryProperties(Properties createFactoryProperties) {
		this.createFactoryProperties = createFactoryProperties;
	}

	/**
	 * Gets the properties of the createFactory.
	 * 
	 * @return Properties the properties of the createFactory.
	 */
	public Properties getCreateFactoryProperties() {
		return createFactoryProperties;
	}

	/**
	 * Gets the timeout for closing or disposing connections when they expire.
	 * 
	 * @return long the timeout for closing or disposing connections when they
	 *         expire.
	 */
	public long getExpireTimeout() {
		return expireTimeout;
	}

	/**
	 * Sets the timeout for closing or disposing connections when they expire.
	 * 
	 * @param expireTimeout -
	 *            timeout for closing or disposing connections when they expire.
	 */
	public void setExpireTimeout(long expireTimeout) {
		this.expireTimeout = expireTimeout;
	}

	/**
	 * Gets the maximum number of the physical connections for the factory.
	 * 
	 * @return int the maximum number of the physical connections for the
	 *         factory.
	 */
	public int getMaxConnections() {
		return maxConnections;
	}

	/**
	 * Sets the maximum number of the physical connections for the factory.
	 * 
	 * @param maxConnections
	 *            - the maximum number of the physical connections for the
	 *            factory.
	 */
	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}

	/**
	 * Gets the minimum number of Managed Connections for the factory that is
	 * holded in the pool.
	 * 
	 * @return int the minimum number of Managed Connections for the factory that
	 *         is holded in the pool.
	 */
	public int getMinConnections() {
		return minConnections;
	}

	/**
	 * Sets the minimum number of Managed Connections for the factory that is
	 * holded in the pool.
	 * 
	 * @param minConnections
	 *            - the minimum number of Managed Connections for the factory
	 *            that is holded in the pool.
	 */
	public void setMinConnections(int minConnections) {
		this.minConnections = minConnections;
	}

	/**
	 * Gets the time to wait for unused connections are closed.
	 * 
	 * @return int the time to wait for unused connections are closed.
	 */
	public int getTimeToWait() {
		return timeToWait;
	}

	/**
	 * sets the time to wait for unused connections are closed.
	 * 
	 * @param time
	 *            to wait for unused connections are closed.
	 */
	public void setTimeToWait(int time) {
		timeToWait = time;
	}

	/**
	 * Sets the mode of the Connection Factory.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Gets the mode of the Connection Factory.
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * hashCode method
	 * 
	 * @return int the hash code.
	 */
	public int hashCode() {
		// Based on factoryName, which equals() compares, so equal descriptors hash the same.
		return (factoryName == null ? 0 : factoryName.hashCode());
	}

	/**
	 * Equals methods compares two instances for equality. Note that the
	 * fields can be null.
	 * 
	 * @param obj -
	 *            the object should be ConnectionFactoryDescriptor.
	 * @return boolean true if the both instances are equals and false
	 *         otherwise.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof ConnectionFactoryDescriptor)) {
			return false;
		}

		ConnectionFactoryDescriptor descr = (ConnectionFactoryDescriptor) obj;

		// Each string field is null-safe: two nulls are equal, and a null on one side only makes
		// the descriptors unequal.
		if (descr.description != null) {
			if (!descr.description.equals(description)) {
				return false;
			}
		} else if (description != null) {
			return false;
		}

		if (descr.libraryName != null) {
			if (!descr.libraryName.equals(libraryName)) {
				return false;
			}
		} else if (libraryName != null) {
			return false;
		}

		if (descr.factoryName != null) {
			if (!descr.factoryName.equals(factoryName)) {
				return false;
			}
		} else if (factoryName != null) {
			return false;
		}

		if (descr.clientID != null) {
			if (!descr.clientID.equals(clientID)) {
				return false;
			}
		} else if (clientID != null) {
			return false;
		}

		if (descr.userName != null) {
			if (!descr.userName.equals(userName)) {
				return false;
			}
		} else if (userName != null) {
			return false;
		}

		if (descr.password != null) {
			if (!descr.password.equals(password)) {
				return false;
			}
		} else if (password != null) {
			return false;
		}

		// aliases
		if (!EqualUtils.equalUnOrderedArrays(descr.aliases, aliases)) {
			return false;
		}

		// compare to naming mode
		if (descr.hasNaming != hasNaming) {
			return false;
		}

		// Only the fields that belong to the current naming mode are compared; with naming,
		// objectFactoryName, className and createFactoryProperties are ignored, and without it,
		// linkFactoryName and contextProperties are ignored.
		if (descr.hasNaming) {
			if (descr.linkFactoryName != null) {
				if (!descr.linkFactoryName.equals(linkFactoryName)) {
					return false;
				}
			} else if (linkFactoryName != null) {
				return false;
			}

			if (!EqualUtils.equalObjects(descr.contextProperties, contextProperties)) {
				return false;
			}
		} else {
			if (descr.objectFactoryName != null) {
				if (!descr.objectFactoryName.equals(objectFactoryName)) {
					return false;
				}
			} else if (objectFactoryName != null) {
				return false;
			}

			if (descr.className != null) {
				if (!descr.className.equals(className)) {
					return false;
				}
			} else if (className != null) {
				return false;
			}

			if (!EqualUtils.equalObjects(descr.createFactoryProperties, createFactoryProperties)) {
				return false;
			}
		}

		// check the connection mode pooled or shared for this factory
		if (descr.mode != mode) {
			return false;
		}

		// pool definitions for this factory
		if (descr.mode == POOLED) {
			if (descr.expireTimeout != expireTimeout) {
				return false;
			}
			if (descr.minConnections != minConnections) {
				return false;
			}
			if (descr.maxConnections != maxConnections) {
				return false;
			}
			if (descr.timeToWait != timeToWait) {
				return false;
			}
		} else if (descr.mode == SHARED) {
			// one physical connection
			if (descr.expireTimeout != expireTimeout) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Clones this instance.
	 * 
	 * @return ConnectionFactoryDescriptor instance.
	 */
	public Object clone() {
		ConnectionFactoryDescriptor cloning = new ConnectionFactoryDescriptor();

		// Strings are copied into new String instances, and a null field stays null in the copy.
		cloning.description = (description == null ? null : new String(description));

		cloning.libraryName = (libraryName == null ? null : new String(libraryName));
		cloning.factoryName = (factoryName == null ? null : new String(factoryName));
		cloning.clientID = (clientID == null ? null : new String(clientID));

		cloning.userName = (userName == null ? null : new String(userName));
		cloning.password = (password == null ? null : new String(password));

		// A null aliases array is kept as null rather than replaced by an empty array.
		if (aliases != null) {
			cloning.aliases = new String[aliases.length];
			for (int i = 0; i < aliases.length; i++) {
				cloning.aliases[i] = (aliases[i] == null ? null : new String(aliases[i]));
			}
		} else {
			cloning.aliases = null;
		}

		cloning.factoryType = factoryType;

		// set naming information
		cloning.hasNaming = hasNaming;
		// Only the fields of the current naming mode are copied, so the other mode's fields keep
		// the constructor defaults of empty strings and empty Properties, which matches what
		// equals() compares.
		if (hasNaming) {
			// naming mode.
			// linkFactoryName is string
			cloning.linkFactoryName = linkFactoryName;

			// context properties are properties
			if (contextProperties != null) {
				Properties newAddProps = new Properties();
				// keys() lists only the entries stored directly in this Properties, so defaults
				// from a parent Properties are not carried into the copy.
				Enumeration enumeration = contextProperties.keys();
				String key;
				String value;

				while (enumeration.hasMoreElements()) {
					// Keys and values are cast to String, so a non-String entry in the Properties
					// throws ClassCastException, and a null value throws NullPointerException in
					// new String(value).
					key = (String) enumeration.nextElement();
					value = (String) contextProperties.get(key);

					newAddProps.setProperty(new String(key), new String(value));
				}
				cloning.contextProperties = newAddProps;
			} else {
				cloning.contextProperties = null;
			}
		} else {
			// non naming mode
			// case class factory so fill the additional properties
			// class and factoryName are strings
			cloning.objectFactoryName = objectFactoryName;
			cloning.className = className;

			// create factory properties are properties
			if (createFactoryProperties != null) {
				Properties newAddProps = new Properties();
				Enumeration enumeration = createFactoryProperties.keys();
				String key;
				String value;

				while (enumeration.hasMoreElements()) {
					key = (String) enumeration.nextElement();
					value = (String) createFactoryProperties.get(key);

					newAddProps.setProperty(new String(key), new String(value));
				}
				cloning.createFactoryProperties = newAddProps;
			} else {
				cloning.createFactoryProperties = null;
			}
		}

		// set pooled properties is factory in such mode
		cloning.mode = mode;
		// Pool values are copied only for POOLED, and for SHARED only expireTimeout; for NONE they
		// stay 0 in the copy.
		if (mode == POOLED) {
			// properties are integers or long
			cloning.expireTimeout = expireTimeout;
			cloning.minConnections = minConnections;
			cloning.maxConnections = maxConnections;
			cloning.timeToWait = timeToWait;
		} else if (mode == SHARED) {
			// properties are integers or long
			cloning.expireTimeout = expireTimeout;
		}

		return cloning;
	}

	/**
	 * Method used for human sort.
	 * 
	 * @param obj
	 *            the object should be ConnectionFactoryDescriptor.
	 */
	public int compareTo(Object obj) {
		// Case-insensitive ordering by factory name; a null factoryName, or an argument of another
		// class, throws an exception.
		return factoryName.compareToIgnoreCase(((ConnectionFactoryDescriptor) obj).factoryName);
	}
}
