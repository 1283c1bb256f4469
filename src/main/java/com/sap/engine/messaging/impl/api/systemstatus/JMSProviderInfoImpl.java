package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Locale;

/**
 * This class is a implementation of the SAP API interface JMSProviderInfo.
 * It contains all settings in order to create receiving or sending channels
 * to a JMS provider.
 */
public class JMSProviderInfoImpl implements JMSProviderInfo, Comparable
{
    //The source code version identifier
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/JMSProviderInfoImpl.java#1 $";
    //Trace object
    private static final Trace TRACE = new Trace(VERSION_ID);
    //Serial version UID
    private static final long serialVersionUID = 42L;

    /**
     * Sentinel for "not yet computed"; a name hashing to -1 is recomputed each call with the same
     * result.
     */
    private int hashCode = -1;
    
    private String     name;
    private String     factory;
    private String     username;
    /**
     * Kept as given; the constructor trace masks it, so do not add it to any other trace output.
     */
    private String     password;
    private String     url;
    private String     dmq;
    private String     messageLengthKey;
    
    /**
     * 60000 ms; package-private, so classes in this package can change it without the setter.
     */
    long reconnectInterval = 1000L * 60L; //1 minute
    
    /**
     * This constructor allows client applications to create a
     * JMSProviderInfo object with the specified name
	 * @param name the name of the the JMS provider
	 * @param factory the name of the connection factory
	 * @param username the username for the connection
	 * @param password the password for the connection
	 * @param url the URL to the JMS provider
	 * @param messageLengthKey the message length key
	 * @param dmq the dead message queue
	 *
     * @see com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo
     *      <P> Examplary implementation:
     * <pre>
     * ...
     * JMSProviderInfo providerInfo = 
     * 	   new JMSProviderInfoImpl
     * 	   ("name", "factory", "username", "password", "url", "messageLengthKey", "dmq");
     * ...
     * </pre>
     *
     */
    public JMSProviderInfoImpl(String name, 
    							 String factory, 
    							 String username, 
    							 String password, 
    							 String url, 
    							 String messageLengthKey, 
    							 String dmq)
    {
        //signature
        final String SIGNATURE = 
            "ConnectionInfoImpl(String, String, String, String, String, String, String)";
        // The password is replaced by a fixed mask here; keep it out of the logged arguments.
        TRACE.entering(SIGNATURE, name, factory, username, "********", url, messageLengthKey, dmq);
        this.name = name;
        this.factory = factory;
        this.username = username;
        this.password = password;
        this.url = url;
        this.messageLengthKey = messageLengthKey;
        this.dmq = dmq;

        TRACE.exiting(SIGNATURE);   
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj)
    {
        //signature
        final String SIGNATURE = 
            "compareTo(Object)";
        TRACE.entering(SIGNATURE, obj);
   
        // Throws ClassCastException for any object that is not a JMSProviderInfo.
        JMSProviderInfo providerInfo = (JMSProviderInfo)obj;
        
        // A null name on this object sorts last, even against another null-named provider, so two
        // such providers compare as 1 in both directions.
        if(this.getName() == null)
        {
            return 1;
        }
        
        if (providerInfo == null || providerInfo.getName() == null)
        {
            // A null argument or nameless argument sorts after this one.
            return -1;
        }
        else
        {
            //set both Strings in upper case to compare them in a case insensitive way.
            return (this.getName().toUpperCase(Locale.ENGLISH)).compareTo(providerInfo.getName().toUpperCase(Locale.ENGLISH));    
        } 
    	
    }
    
    /**
     * Compares this object with the specified object for equality. Returns 
     * true if the given object is also a JMSProviderInfo and the two 
     * objects have the same <i>name</i> attribute.
     */    
    public boolean equals(Object obj)
    {
        //signature
        final String SIGNATURE = 
            "equals(Object)";
        TRACE.entering(SIGNATURE, obj);
        
        boolean equal = false;
        
        if (obj == this)
        {
        	equal = true;
        }
        else if (obj != null 
            && obj instanceof JMSProviderInfo)
        {
        	JMSProviderInfo jpi = (JMSProviderInfo)obj;
           	// Case-sensitive, unlike compareTo, so names differing only in case compare as 0 but
           	// are not equal. Throws NullPointerException if this name is null.
           	equal = this.name.equals(jpi.getName());
        }
        else
        {
        	equal = false;
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(equal));
        return equal;
    }

    /**
     * @see java.lang.Object#hashCode()
     */    
    public int hashCode()
    {
        //signature
        final String SIGNATURE = 
            "hashCode()";
        TRACE.entering(SIGNATURE);
        
        //lazy initialization
        if (hashCode == -1)
        {   
        	// Cached once; name is set only in the constructor. Throws NullPointerException for a
        	// null name.
        	hashCode = name.hashCode();
        }
        
        TRACE.exiting(SIGNATURE, new Integer(hashCode));
        return hashCode;
    }
    
	/**
	 * @return the name will be returned
	 */
	public String getName() { return this.name; }

	/**
	 * @return the factory will be returned
	 */
	public String getFactory() { return this.factory; }

	/**
	 * @return the username will be returned
	 */
	public String getUsername() { return this.username; }

	/**
	 * @return the password will be returned
	 */
	public String getPassword() { return this.password; }

	/**
	 * @return the url will be returned
	 */
	public String getUrl() { return this.url; }
	
	public String getDmq() { return dmq; }
	
    public String getMessageLengthKey()
    {
        return messageLengthKey;
    }

	
	/**
	 * @return the reconnectInterval will be returned
	 */
	public long getReconnectInterval() { return this.reconnectInterval; }
	
	/**
	 * @param reconnectInterval - new reconnectInterval will be set
	 */
	public void setReconnectInterval(long reconnectInterval)
	{
		// Interpreted in milliseconds, as the initial value is; no range check, so 0 or negative
		// values are stored.
		this.reconnectInterval = reconnectInterval;
	}

}
