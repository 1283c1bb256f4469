package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * Connection settings held as string properties. equals and hashCode depend on the values, so
 * equal settings map to the same pooled connection.
 */
public class OdboConnectionProperties
    implements ConnectionSpec, ConnectionRequestInfo, Serializable, Cloneable {
    
    /*
     * Static attributes
     */

    /** location context object */
    private final static Location loc = Location.getLocation( OdboConnectionProperties.class.getName() );

    /*
     * Logger context object */
    private final static Category cat=BILoggingSetup.CONNECTION.getCategory();
    
    /** The properties to be saved */
    protected Properties m_properties = new Properties();

    /**
     * Constructor for OdboConnectionProperties.
     */
    public OdboConnectionProperties()
    {
        super();
    }

    /**
     * Constructor for OdboConnectionProperties.
     * @param properties
     */
    public OdboConnectionProperties( Properties properties )
    {

        super();

        loc.entering( "OdboConnectionProperties(Properties properties)" );

        Enumeration e = properties.keys();
        while ( e.hasMoreElements() )
        {
            String key = (String)e.nextElement();
            setProperty(key, properties.getProperty(key));
        }

        loc.exiting();

    } // End OdboConnectionProperties Constructor

    /**
     * A null argument leaves that property unset rather than storing null.
     */
    public OdboConnectionProperties(String username, String password, String connString, String language) 
    {
    	setProperty(Parameter.USER.name, username);
    	setProperty(Parameter.PASSWD.name, password);
    	setProperty(Parameter.CONNSTR.name, connString);
    	setProperty(Parameter.LANGUAGE.name, language);
    }


    /**
     * Method setProperty.
     */
    protected final void setProperty(String key, String value)
    {

        if ( m_properties.get(key) != null )
            m_properties.remove(key);
        if (value != null)
            m_properties.setProperty(key, value);
    }

    /**
     * Method getProperty.
     */
    protected final String getProperty( String key )
    {

        return m_properties.getProperty(key);
    }

    /**
     * Implementation to clone this object.
     * @see java.lang.Object#clone()
     */
    public Object clone()
    {

        return new OdboConnectionProperties( m_properties );

    } // End clone

    /**
     * Gets the user name.
     * @return String
     */
    public String getUserName()
    {
        return getProperty( Parameter.USER.name );
    }

    /**
     * Sets the user name.
     * @param user The user to set
     */
    public void setUserName( String user )
    {
        setProperty( Parameter.USER.name, user );
    }

    /**
     * Gets the password string.
     * @return String
     */
    public String getPassword()
    {
        return getProperty( Parameter.PASSWD.name );
    }

    /**
     * Sets the password string.
     * @param password String
     */
    public void setPassword( String password )
    {
        setProperty( Parameter.PASSWD.name, password );
    }

    /**
     * Gets the Connection String.
     * @return String
     */
    public String getConnString()
    {
        return getProperty( Parameter.CONNSTR.name );
    }

    /**
     * Sets the Connection String.
     * @param connString String
     */
    public void setConnString( String connString )
    {
        setProperty( Parameter.CONNSTR.name, connString );
    }

    /**
     * Gets the logon as user id.
     * @return String
     */
    public String getLogonAsUserID()
    {
        return getProperty( Parameter.LOGONASUSERID.name );
    }

    /**
     * Sets the logon as user id.
     * @param value String
     */
    public void setLogonAsUserID( String value )
    {
        setProperty( Parameter.LOGONASUSERID.name, value );
    }

    /**
     * Gets the logon as user domain.
     * @return String
     */
    public String getLogonAsUserDomain()
    {
        return getProperty( Parameter.LOGONASUSERDOMAIN.name );
    }

    /**
     * Sets the logon as user domain.
     * @param value String
     */
    public void setLogonAsUserDomain( String value )
    {
        setProperty( Parameter.LOGONASUSERDOMAIN.name, value );
    }

    /**
     * Gets the logon as user password.
     * @return String
     */
    public String getLogonAsUserPassword()
    {
        return getProperty( Parameter.LOGONASUSERPASSWORD.name );
    }

    /**
     * Sets the logon as user password.
     * @param value String
     */
    public void setLogonAsUserPassword( String value )
    {
        setProperty( Parameter.LOGONASUSERPASSWORD.name, value );
    }

    /**
     * Gets the Language String.
     * @return String
     */
    public String getLanguage()
    {
        return getProperty( Parameter.LANGUAGE.name );
    }

    /**
     * Sets the Language String.
     * @param language String
     */
    public void setLauguage( String language )
    {
        setProperty( Parameter.LANGUAGE.name, language );
    }

   
    /**
     * overrides method of superclass
     */
    public int hashCode()
    {
        loc.entering( "hashCode()" );

        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < Parameter.m_num_parameters ; ++i)
        {
            Parameter p = Parameter.m_parameters[i];
            if (p == null)
                continue;
            String value = m_properties.getProperty( p.name );
            if (value == null)
                continue;
            sb.append( value );
        }

        loc.exiting();

        return (sb.toString()).hashCode();

    }//hashCode()

    /**
     * overrides method of superclass
     */
    public boolean equals( Object other )
    {

        loc.entering( "equals(java.lang.Object other)" );

        if ( other == null )
            return false;
        if ( !(other instanceof OdboConnectionProperties) )
            return false;
        if (other == this) // same instance
            return true;

        OdboConnectionProperties obj = ( OdboConnectionProperties )other;

        // Matching sizes plus every key of this object matching ensures the two key sets are the
        // same.
        if (m_properties.size() != obj.m_properties.size())
            return false;

        boolean is_equal = true;
        for ( Enumeration keys = m_properties.keys() ;
            (keys.hasMoreElements()) && (is_equal) ; )
        {

            String key = (String)keys.nextElement();
            String value1 = m_properties.getProperty(key);
            String value2 = obj.m_properties.getProperty(key);
            if (value1 == null && value2 != null)
            {
                is_equal = false;
                continue;
            }
            if (value1 != null && value2 == null)
            {
                is_equal = false;
                continue;
            }
            // Both values are non-null here, since a missing key in either object was caught
            // above.
            if (!value1.equals(value2))
                is_equal = false;
        }

        loc.exiting();

        return is_equal;
    }//equals(Object other)


    /**
     * Known connection parameter; every instance registers itself in m_parameters.
     */
    public static class Parameter implements Serializable {

    	/**
    	 * Starts with room for five entries and grows by one slot on each further registration.
    	 */
    	protected static Parameter m_parameters[] = new Parameter[5];
        public final static Parameter USER = new Parameter(BIConnectionConstants.USERNAME);
        public final static Parameter PASSWD = new Parameter(BIConnectionConstants.PASSWORD);
        public static final Parameter CONNSTR = new Parameter(OdboConnectionConstants.CONNECTION_STRING);
        public static final Parameter LOGONASUSERID = new Parameter(OdboConnectionConstants.LOGON_AS_USER_ID);
        public static final Parameter LOGONASUSERDOMAIN = new Parameter(OdboConnectionConstants.LOGON_AS_USER_DOMAIN);
        public static final Parameter LOGONASUSERPASSWORD = new Parameter(OdboConnectionConstants.LOGON_AS_USER_PASSWORD);
        public static final Parameter LANGUAGE = new Parameter( BIConnectionConstants.LANGUAGE);

        // no initializer: it would reset the count taken by the constants above
        private static int m_num_parameters;
    	public final String name;
    	protected Parameter(BIConnectionConstants name) {
    		this(name.toString());
    	}
        protected Parameter(String name) {
        	// Locks only the new instance, so this does not serialize registration across
        	// different Parameter objects.
        	synchronized (this) {
	        	loc.entering("Parameter(String name)");
	        	this.name = name;

                ++m_num_parameters;
				// Grows the array to exactly the new count, copying the old entries; for example,
				// the sixth constant grows it from 5 to 6.
				if (m_parameters.length < m_num_parameters)
				{
					Parameter[] old = m_parameters;
					m_parameters = new Parameter[m_num_parameters];
					System.arraycopy(old, 0, m_parameters, 0, old.length);
				}
				m_parameters[m_num_parameters-1] = this;

				loc.exiting();
        	}
        }
        
        public String toString() { return name; }
        /**
         * Identity depends on the name alone, so two parameters with the same name are equal.
         */
        public int hashCode() {
        	return name.hashCode();
        }
        public boolean equals(Object obj) {
        	if (obj == null)
        		return false;
        	if (!(obj instanceof Parameter))
        		return false;
        	return name.equals( ((Parameter)obj).name );
        }
    }
}
