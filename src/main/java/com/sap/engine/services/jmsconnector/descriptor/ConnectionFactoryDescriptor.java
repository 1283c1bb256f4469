package com.sap.engine.services.jmsconnector.descriptor;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Class for keeping information about one connection factory.
 */
public class ConnectionFactoryDescriptor implements Serializable {

	static final long serialVersionUID = 4881447708347989371L;
	
	/**
	 * Constant for disabled connection pooling.
	 */
	public static final int NONE = 0;
	
	/**
	 * Constant for pooled connections.
	 */
	public static final int POOLED = 1;
	
	/**
	 * Constant for shared connections.
	 */
	public static final int SHARED = 2;
	
	private int mode;
	private String description;
	private String factoryName;
	private boolean hasNaming;
	private String linkFactoryName;
	private Properties contextProperties;
	private String objectFactoryName;
	private String className;
	private Properties createFactoryProperties;
	private String clientID;
	private String userName;
	private String password;
	private String libraryName;	
	private String[] aliases; 
	private long expireTimeout;
	private int minConnections;
	private int maxConnections;
	private int timeToWait;

	/**
	 * Sets aliases for this factory.
	 */
	public void setAliases(String[] ali) {
		aliases = ali;
	}
	
	/**
	 * Return aliases for this factory.
	 */
	public String[] getAliases() {
		return aliases;
	}
	
	/**
	 * Sets library name where this factory can be found.
	 */
	public void setLibraryName(String name) {
		libraryName = name; 
	}
	
	/**
	 * Return the name of the library where this factory is located.
	 */
	public String getLibraryName() {
		return libraryName; 
	}
	
	/**
	 * Sets the user name for this factory.
	 */
	public void setUserName(String name) {
		userName = name;
	}

	/**
	 * Return the user name for this factory.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the password for this factory.
	 */
	public void setPassword(String pass) {
		password = pass;
	}

	/**
	 * Return the password for this factory.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the description of this connection factory descriptor.
	 */
	public void setDescription(String descr) {
		description = descr;
	}

	/**
	 * Return the description of this connection factory descriptor.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the factory name for this connection factory descriptor.
	 */
	public void setFactoryName(String factory_name) {
		factoryName = factory_name;
	}

	/**
	 * Return the factory name for this connection factory descriptor.
	 */
	public String getFactoryName() {
		return factoryName;
	}

	/**
	 * Sets naming for this connection factory descriptor is enabled or not.
	 */
	public void setNaming(boolean has_naming) {
		hasNaming = has_naming;
	}

	/**
	 * Returns an information about using naming service for creating connection
	 * factory.
	 */
	public boolean hasNaming() {
		return hasNaming;
	}

	/**
	 * Sets the client ID for this connection factory descriptor.
	 */
	public void setClientID(String client_id) {
		clientID = client_id;
	}

	/**
	 * Returns the client ID for this connection factory.
	 */
	public String getClientID() {
		return clientID;
	}

	/**
	 * Sets the link factory name for this connection factory descriptor.
	 */
	public void setLinkFactoryName(String link_factory_name) {
		linkFactoryName = link_factory_name;
	}

	/**
	 * Returns the link factory name for this connection factory.
	 */
	public String getLinkFactoryName() {
		return linkFactoryName;
	}

	/**
	 * Sets the additional context properties for this connection
	 * factory descriptor.
	 */
	public void setContextProperties(Properties ctxProps) {
		contextProperties = ctxProps;
	}

	/**
	 * Returns the additional context properties for this connection
	 * factory descriptor.
	 */
	public Properties getContextProperties() {
		return contextProperties;
	}

	/**
	 * Sets the object factory name for this connection factory descriptor.
	 */
	public void setObjectFactoryName(String object_factory_name) {
		objectFactoryName = object_factory_name;
	}

	/**
	 * Returns the object factory name for this connection factory.
	 */
	public String getObjectFactoryName() {
		return objectFactoryName;
	}

	/**
	 * Sets the class name for this connection factory descriptor.
	 */
	public void setClassName(String class_name) {
		className = class_name;
	}

	/**
	 * Returns the class name for this connection factory.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the creation factory properties for this connection factory
	 * descriptor.
	 */
	public void setCreateFactoryProperties(Properties create_factory_properties) {
		createFactoryProperties = create_factory_properties;
	}

	/**
	 * Returns the creation factory properties for this connection factory.
	 */
	public Properties getCreateFactoryProperties() {
		return createFactoryProperties;
	}
        
	/**
	 * Checks if the configuration is valid.
	 */
	public void checkProperties() {
		if (hasNaming) {
			if (linkFactoryName == null) {
				throw new IllegalArgumentException("-linkFactoryName is not set");
			} else if (contextProperties.getProperty("java.naming.factory.initial") == null) {
				throw new IllegalArgumentException("-initialContextFactory is not set");
			} else if (contextProperties.getProperty("java.naming.provider.url") == null) {
				throw new IllegalArgumentException("-providerUrl is not set");
			} else if (contextProperties.getProperty("java.naming.security.principal") == null) {
				throw new IllegalArgumentException("-securityPrincipal is not set");
			} else if (contextProperties.getProperty("java.naming.security.credentials") == null) {
				throw new IllegalArgumentException("-securityCredentials is not set");
			}
		} else {
			if (objectFactoryName == null) {
				throw new IllegalArgumentException("-objectFactoryName is not set");
			} else if (className == null) {
				throw new IllegalArgumentException("-className is not set");
			} else if (createFactoryProperties.size() == 0) {
				throw new IllegalArgumentException("-propertyName and -propertyValue are not set");
			}
		}
	}

	/**
	 * Returns the expire timeout for pooled or shared
	 * connections.
	 */
	public long getExpireTimeout() {
		return expireTimeout;
	}

	/**
	 * Sets the expire timeout for pooled or shared
	 * connections.
	 */
	public void setExpireTimeout(long expireTimeout) {
		this.expireTimeout = expireTimeout;
	}

	/**
	 * Returns the maximal connections for this factory. 
	 */
	public int getMaxConnections() {
		return maxConnections;
	}

	/**
	 * Sets the maximal connections for this factory. 
	 */
	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}

	/**
	 * Returns the minimal connections for this factory. 
	 */
	public int getMinConnections() {
		return minConnections;
	}

	/**
	 * Sets the minimal connections for this factory. 
	 */
	public void setMinConnections(int minConnections) {
		this.minConnections = minConnections;
	}
	
	/**
	 * Returns the wait time for return connection when max connection is reached. 
	 */
	public int getTimeToWait() {
		return timeToWait;
	}

	/**
	 * Sets the wait time for returning connection when max connection is reached. 
	 */
	public void setTimeToWait(int time) {
		timeToWait = time;
	}

	/**
	 * Returns the int constant describing current mode (NONE, POOLED or SHARED). 
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Sets the mode (can be NONE, SHARED or POOLED).
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns a hash code built from fields that are always compared in equals.
	 */
	public int hashCode() {
	    int result = (factoryName == null) ? 0 : factoryName.hashCode();
	    result = 31 * result + mode;
	    result = 31 * result + (hasNaming ? 1 : 0);
	    return result;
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
		if (!(obj instanceof ConnectionFactoryDescriptor)) {
			return false;
		}
		ConnectionFactoryDescriptor descr = (ConnectionFactoryDescriptor) obj;

		if (descr.description != null) {
			if (!(descr.description.equals(description))) {
				return false;
			}
		} else {
			if (description != null) {
				return false;
			}
		}
		if (descr.libraryName != null) {
			if (!(descr.libraryName.equals(libraryName))) {
				return false;
			}
		} else {
			if (libraryName != null) {
				return false;
			}
		}
		
		if (descr.factoryName != null) {
			if (!(descr.factoryName.equals(factoryName))) {
				return false;
			}
		} else {
			if (factoryName != null) {
				return false;
			}
		}
		if (descr.clientID != null) {
			if (!(descr.clientID.equals(clientID))) {
				return false;
			}
		} else {
			if (clientID != null) {
				return false;
			}
		}
		if (descr.userName != null) {
			if (!(descr.userName.equals(userName))) {
				return false;
			}
		} else {
			if (userName != null) {
				return false;
			}
		}
		if (descr.password != null) {
			if (!(descr.password.equals(password))) {
				return false;
			}
		} else {
			if (password != null) {
				return false;
			}
		}
		if (!( EqualUtils.equalUnOrderedArrays(descr.aliases, aliases))) {
			return false;
		}
		
		if (descr.hasNaming != hasNaming) {
			return false;
		}
		if (descr.hasNaming) {
			if (descr.linkFactoryName != null) {
				if (!(descr.linkFactoryName.equals(linkFactoryName))) {
					return false;
				}
			} else {
				if (linkFactoryName != null) {
					return false;
				}
			}
			if (!(EqualUtils.equalObjects(descr.contextProperties, contextProperties))) {
				return false;
			}
		} else {
			if (descr.objectFactoryName != null) {
				if (!(descr.objectFactoryName.equals(objectFactoryName))) {
					return false;
				}
			} else {
				if (objectFactoryName != null) {
					return false;
				}
			}
			if (descr.className != null) {
				if (!(descr.className.equals(className))) {
					return false;
				}
			} else {
				if (className != null) {
					return false;
				}
			}
			if (!(EqualUtils.equalObjects(descr.createFactoryProperties, createFactoryProperties))) {
				return false;
			}
		}
		if (descr.mode != mode) {
			return false;
		}

		// from here on mode is concrete and equal to this.mode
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
			if (descr.expireTimeout != expireTimeout) {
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
    	ConnectionFactoryDescriptor cloning = new ConnectionFactoryDescriptor();
    	
    	cloning.description = (description == null)? null : new String(description);
    	
    	cloning.libraryName = (libraryName == null)? null : new String(libraryName);

    	cloning.factoryName = (factoryName == null)? null : new String(factoryName);
    	
    	cloning.clientID = (clientID == null)? null : new String(clientID);
    	cloning.userName = (userName == null)? null : new String(userName);
    	cloning.password = (password == null)? null : new String(password);
    	
    	if (aliases != null) {
    		cloning.aliases = new String[aliases.length];
    		for (int i = 0; i < aliases.length; i++) {
    			cloning.aliases[i] = (aliases[i] == null)? null : new String(aliases[i]);
    		}
    	}
    	
    	cloning.hasNaming = hasNaming;
    	
    	if (hasNaming) {
    		cloning.linkFactoryName = linkFactoryName;
    		if (contextProperties != null) {
                Properties newAddProps = new Properties();
                Enumeration enumeration = contextProperties.keys();
                while (enumeration.hasMoreElements()) {
                     String key = (String) enumeration.nextElement();
                     String value = (String) contextProperties.get(key);
                     newAddProps.setProperty(new String(key), new String(value));
                }    			
    			cloning.contextProperties = newAddProps;
    		} else {
    			cloning.contextProperties = null;
    		}
    	} else {
    		cloning.objectFactoryName = objectFactoryName;
    		cloning.className = className;
    		if (createFactoryProperties != null) {
                Properties newAddProps = new Properties();
                Enumeration enumeration = createFactoryProperties.keys();
                while (enumeration.hasMoreElements()) {
                     String key = (String) enumeration.nextElement();
                     String value = (String) createFactoryProperties.get(key);
                     newAddProps.setProperty(new String(key), new String(value));
                }    			
    			cloning.createFactoryProperties = newAddProps;
    		} else {
    			cloning.createFactoryProperties = null;
    		}
    	}

    	cloning.mode = mode;
    	if (mode == POOLED) {
        	cloning.expireTimeout = expireTimeout;
        	cloning.minConnections = minConnections;
        	cloning.maxConnections = maxConnections;
        	cloning.timeToWait = timeToWait;
    	} else if (mode == SHARED) {
	    	cloning.expireTimeout = expireTimeout;
    	}
    	
    	return cloning;
    }
}
