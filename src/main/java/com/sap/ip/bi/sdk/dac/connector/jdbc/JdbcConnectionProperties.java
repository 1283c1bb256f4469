/*
 * JDBC connection request data, kept as string entries in a java.util.Properties keyed by the
 * names of Parameter constants such as user, password, URL and driver name. The nested Parameter
 * class records each constant in a static array as it is constructed, and hashCode walks that
 * array in order to combine the values. Setting null removes a key, so an absent and a null
 * property are the same. The class implements both ConnectionSpec and ConnectionRequestInfo, so
 * the same object survives the casts in JdbcConnectionFactory.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import javax.resource.spi.ConnectionRequestInfo;

public class JdbcConnectionProperties implements javax.resource.cci.ConnectionSpec, ConnectionRequestInfo, Serializable, Cloneable {

	/**
	 * Named connection property; equals and hashCode use only name, so two Parameter objects with
	 * the same text are interchangeable.
	 */
	public static class Parameter implements Serializable {

		/**
		 * Sized for five entries while seven constants are defined, so the constructor grows it to
		 * six and then seven slots when the sixth and seventh constants are created.
		 */
		protected static Parameter[] m_parameters = new Parameter[5]; //$JL-SER$ List of all parameters

		// defined parameters.

		public final static Parameter USER 	 				= new Parameter(com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants.USERNAME);
    		public final static Parameter PASSWD 				= new Parameter(com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants.PASSWORD);
    		public final static Parameter LANG 	 				= new Parameter(com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants.LANGUAGE);
		public final static Parameter URL					= new Parameter(com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionConstants.URL);
       		public final static Parameter DRIVERNAME				= new Parameter(com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionConstants.DRIVERNAME);

		public final static Parameter FIXED_CATALOG				= new Parameter(com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionConstants.FIXED_CATALOG);
		public final static Parameter FIXED_SCHEMA			 	= new Parameter(com.sap.ip.bi.sdk.dac.connector.jdbc.JdbcConnectionConstants.FIXED_SCHEMA);


		/**
		 * It has no initializer; one here would run after the constants above and reset the count
		 * they have built up.
		 */
		private static int m_num_parameters; //$JL-SER$
		public final String name; //$JL-SER$ contains the constant part of a parameter


       /**
         * Construct a new parameter from the given data.
         */
		protected Parameter(com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants param) {
			this(param.toString());
		}

        protected Parameter(String param){
            // The lock is taken on the new instance, so it does not order two constructors against
            // each other; in the shown code every constructor call comes from the static constant
            // fields during class initialisation.
            synchronized(this) {
                name = param;
                m_num_parameters++;

				// Example: creating FIXED_SCHEMA raises the count to 7 while the array holds 6, so
				// a 7-slot array is made, the old 6 entries are copied and the new constant goes
				// into index 6.
				if (m_parameters.length < m_num_parameters) {
					Parameter[] old = m_parameters;
					m_parameters = new Parameter[m_num_parameters];
					System.arraycopy(old, 0, m_parameters, 0, old.length);
				}
                m_parameters[m_num_parameters-1] = this;
            }
        }


    public String toString() {
    	return name;
    }

    public int hashCode() {
    	return name.hashCode();
    }

    public boolean equals (Object o) {
    	if (o == null || !(o instanceof Parameter) )  {
    		return false;
    	}
    	return name.equals(((Parameter)o).name);
    }

    } // class Parameter




    /**
     * Keys are Parameter names; values are never null because setProperty skips null.
     */
    protected Properties m_properties = new Properties();


    public JdbcConnectionProperties() {

	}


	/**
	 * Copies each key's string value; a key that is not a String throws ClassCastException, and a
	 * non-String value reads as null and leaves that key unset.
	 */
	public JdbcConnectionProperties(Properties properties){
        Enumeration propNames = properties.keys();
        String propName;

        while (propNames.hasMoreElements()) {
            propName = (String)propNames.nextElement();
			// create properties

                setProperty(propName, properties.getProperty(propName));
        }

	}


	/**
	 * create connection properties from user, password, URL and driver name
	 */

	public JdbcConnectionProperties(String username, String passwd, String url, String driverName) {

		// A null argument leaves that property unset.
		setProperty(Parameter.USER.name, username);
		setProperty(Parameter.PASSWD.name, passwd);
		setProperty(Parameter.URL.name, url);
		setProperty(Parameter.DRIVERNAME.name, driverName);

	}

	/**
	 * create connection properties including fixed catalog and schema
	 */

	public JdbcConnectionProperties(String username, String passwd, String url, String driverName, String fixedCatalog, String fixedSchema) {

		setProperty(Parameter.USER.name, username);
		setProperty(Parameter.PASSWD.name, passwd);
		setProperty(Parameter.URL.name, url);
		setProperty(Parameter.DRIVERNAME.name, driverName);
		setProperty(Parameter.FIXED_CATALOG.name, fixedCatalog);
    		setProperty(Parameter.FIXED_SCHEMA.name, fixedSchema);

	}


	final protected void setProperty(String propName, String propValue) {
		// Removing first is what lets a null value clear an entry; a non-null value would
		// overwrite it anyway.
		if ( m_properties.get(propName) != null) {
			m_properties.remove(propName);
		}
		if (propValue != null) m_properties.setProperty(propName, propValue);
	}


	protected final String getProperty(String propName) {
		return m_properties.getProperty(propName);
	}



    public Object clone() {
		// Copies through the Properties constructor, so the clone gets its own map but shares the
		// value strings, and it is always a plain JdbcConnectionProperties even when called on a
		// subclass.
		return new JdbcConnectionProperties(m_properties);
    }


       // these methods are for easy access
       // and map to the associated property name

    public String getUserName(){
		return getProperty(Parameter.USER.name);
	}

    public void setUserName(String user)  {
		 setProperty(Parameter.USER.name, user);
	}

    public String getPassword() {
		return getProperty(Parameter.PASSWD.name);
    }

    public void setPassword(String password) {
		 setProperty(Parameter.PASSWD.name, password);
    }

    public final String getURL() {
		return getProperty(Parameter.URL.name);
    }

    public final void setURL(String url) {
		 setProperty(Parameter.URL.name, url);
    }

    public final String getDriverName() {
		return getProperty(Parameter.DRIVERNAME.name);
    }

    public final void setDriverName(String clientPath) {
		 setProperty(Parameter.DRIVERNAME.name, clientPath);
    }


    public final String getFixedCatalog() {
		return getProperty(Parameter.FIXED_CATALOG.name);
    }

    public final void setFixedCatalog(String catalog) {
		 setProperty(Parameter.FIXED_CATALOG.name, catalog);
    }

    public final  String getFixedSchema() {
		return getProperty(Parameter.FIXED_SCHEMA.name);
    }

    public final void setFixedSchema(String schema) {
		 setProperty(Parameter.FIXED_SCHEMA.name, schema);
    }



    // Identity
    public int hashCode() {
    	/* create a string from the properties and
    	 * get its hash code
    	 */
    	StringBuffer sb = new StringBuffer();
		Parameter p = null;

    	// Values are joined in registration order without separators, so keys not named by a
    	// Parameter are ignored, and user "ab" with password "c" hashes the same as user "a" with
    	// password "bc"; equal objects still always get equal hashes.
    	for (int i = 0; i < Parameter.m_num_parameters; i++) {
    		p = Parameter.m_parameters[i];
    		if (p != null) {
    			String value =   m_properties.getProperty(p.name);
    			if (value != null) {
    				sb.append(value);
    			}
    		}
    	}
    	return (sb.toString().hashCode());
    }

    public boolean equals(Object other) {
		// Subclass instances pass the instanceof test, so a subclass and a base object holding the
		// same entries compare equal.
		if (other == null 
          || ! (other instanceof JdbcConnectionProperties)) {
    		return false;
    	}

    	// identity check first
    	if (other == this) return true;

		JdbcConnectionProperties obj = (JdbcConnectionProperties) other;
    	// With equal sizes, finding every one of this map's keys in the other with the same value
    	// proves the other has no extra keys.
    	if (m_properties.size() != obj.m_properties.size()) return false;

		// now compare relevant properties

    	boolean is_equal = true;
    	Enumeration keys = m_properties.keys();
    	// The loop stops at the first mismatch; a key missing from the other map shows up as a
    	// null other_value.
    	while (keys.hasMoreElements() && is_equal) {
    		String key = (String)keys.nextElement();
    		String mine = m_properties.getProperty(key);
    		String other_value = obj.m_properties.getProperty(key);

    		if (mine == null && other_value != null) {
				is_equal = false;
    		}
    		else if (mine != null && other_value == null) {
				is_equal = false;
    		}
    		else  if (mine.equals(other_value) == false) {
    			is_equal = false;
    		}
    	}
        return is_equal;
    }
}
