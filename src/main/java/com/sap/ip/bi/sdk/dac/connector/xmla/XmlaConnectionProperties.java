package com.sap.ip.bi.sdk.dac.connector.xmla;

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
 * Connection request data: it serves as the client spec and as the request info that the pool
 * matches on, which is why equals and hashCode depend on the values.
 */
public class XmlaConnectionProperties implements ConnectionSpec, ConnectionRequestInfo, Serializable, Cloneable {

    /** Loc (used for logging/tracing).  */
    private static final Location loc =
        Location.getLocation(XmlaConnectionProperties.class.getName());

    /** Cat (used for logging/tracing).  */
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

    protected Properties m_properties     = new Properties();

    /**
     * Default Constructor. The used for an application to fill its values afterwards.
     */
    public XmlaConnectionProperties() {

    }

    /**
     * Constructor taking the initial values.
     *
     * @param connectionProperties  The initial connection properties.
     */
    public XmlaConnectionProperties(Properties connectionProperties) {

        // Create the properties.
        for (Enumeration keys = connectionProperties.keys(); keys.hasMoreElements();) {
            String name = (String) keys.nextElement();
            setProperty(name, connectionProperties.getProperty(name));
        }
    }

    /**
     * Constructor taking the initial values.
     *
     * @param user  The initial user name.
     * @param passwd  The initial password.
     * @param dataSource  The initial datasource.
     */
    public XmlaConnectionProperties(String user, String passwd, String language,
            String url, String dataSource, String statefulness, String logonmethod, String timeout) {
        loc.entering();
        loc.infoT(cat,
                  "XmlaConnectionProperties.Constructor(" +
                  user + "," +
                  "password" + "," +
                  language + "," +
                  url + "," +
                  dataSource + "," +
                  statefulness + "," +
                  logonmethod + "," +
                  timeout);
        // Fill the properties.
        setProperty(Parameter.USER.name,user);
        setProperty(Parameter.PASSWD.name,passwd);
        setProperty(Parameter.LANGUAGE.name,language);
        setProperty(Parameter.URL.name,url);
        setProperty(Parameter.DATASOURCE.name,dataSource);
        setProperty(Parameter.STATEFULNESS.name,statefulness);
        setProperty(Parameter.LOGONMETHOD.name,logonmethod);
        setProperty(Parameter.TIMEOUT.name,timeout);
        loc.exiting();
    }

    // Final - to protect the programmer's contract.        
    protected final void setProperty(String name, String value) {
        // The password value is never written to the trace.
        loc.entering("setProperty(" +
                     name + "," +
                     (Parameter.PASSWD.name.equals(name) ? "password" : value) + ")");
        if (m_properties.get(name) != null) {
            m_properties.remove(name);
        }

        if (value != null) {
            m_properties.setProperty(name, value);

        }
        loc.exiting();
    }

    protected final String getProperty(String name) {
        return m_properties.getProperty(name);
    }

    /**
     * Builds a new object from the property table, so later changes to the clone do not touch the
     * original table.
     */
    public Object clone() {
        return new XmlaConnectionProperties(this.m_properties);
    }

    /**
     * Returns the user name.
     *
     * @return The user name.
     */
    public String getUserName() {
        return getProperty(Parameter.USER.name);
    }

    /**
     * Sets the user name.
     *
     * @param user  The user name.
     */
    public void setUserName(String user) {
        setProperty(Parameter.USER.name, user);
    }

    /**
     * Returns the password.
     *
     * @return The password.
     */
    public String getPassword() {
        return getProperty(Parameter.PASSWD.name);
    }
    
    /**
     * Sets the password.
     *
     * @param passwd  The password.
     */
    public void setPassword(String passwd) {
        setProperty(Parameter.PASSWD.name, passwd);
    }

    /**
     * Returns the language.
     *
     * @return The language.
     */
    public String getLanguage() {
        return getProperty(Parameter.LANGUAGE.name);
    }

    /**
     * Sets the language.
     *
     * @param language  The language.
     */
    public void setLanguage(String language) {
        setProperty(Parameter.LANGUAGE.name, language);
    }

    /**
     * Returns the URL.
     *
     * @return The URL.
     */
    public final String getURL() {
        return getProperty(Parameter.URL.name);
    }
    
    /**
     * Sets the URL.
     *
     * @param url  The URL.
     */
    public final void setURL(String url) {
        setProperty(Parameter.URL.name, url);
    }

    /**
     * Returns the dataSource.
     *
     * @return The dataSource.
     */
    public final String getDataSource() {
        return getProperty(Parameter.DATASOURCE.name);
    }
    
    /**
     * Sets the dataSource.
     *
     * @param dataSource  The dataSource.
     */
    public final void setDataSource(String dataSource) {
        setProperty(Parameter.DATASOURCE.name, dataSource);
    }

    /**
     * Returns the statefulness.
     *
     * @return The statefulness.
     */
    public String getStatefulness() {
        return getProperty(Parameter.STATEFULNESS.name);
    }
    
    /**
     * Sets the statefulness.
     *
     * @param statefulness  The statefulness.
     */
    public void setStatefulness(String statefulness) {
        setProperty(Parameter.STATEFULNESS.name, statefulness);
    }

    /**
     * Returns the logonmethod.
     *
     * @return The logonmethod.
     */
    public String getLogonmethod() {
        return getProperty(Parameter.LOGONMETHOD.name);
    }

    /**
     * Sets the logonmethod.
     *
     * @param logonmethod  The logonmethod.
     */
    public void setLogonmethod(String logonmethod) {
        setProperty(Parameter.LOGONMETHOD.name, logonmethod);
    }

    /**
     * Returns the timeout.
     *
     * @return The timeout.
     */
    public String getTimeout() {
        return getProperty(Parameter.TIMEOUT.name);
    }

    /**
     * Sets the timeout.
     *
     * @param timeout  The timeout.
     */
    public void setTimeout(String timeout) {
        setProperty(Parameter.TIMEOUT.name, timeout);
    }    
    /**
     * Returns the hashcode.
     *
     * @return The hashcode.
     */
    public int hashCode() {
        StringBuffer code = new StringBuffer();

        // Always in the same order.
        for (int cPos = 0; cPos < Parameter.m_num_parameters; cPos++) {
            Parameter p = Parameter.m_parameters[cPos];
            if (p != null) {
                String s = m_properties.getProperty(p.name);
                if (s != null) {
                    code.append(s);
                }
            }
        }

        return code.toString().hashCode();
    }

    /**
     * Compares to another connection properties object.
     * @param o      The another object.
     * @return boolean is the same?
     */
    public boolean equals(Object o) {
        if ((o != null) && (o instanceof XmlaConnectionProperties)) {
            if (o == this) {
                return true;
            }

            XmlaConnectionProperties co = (XmlaConnectionProperties) o;

            // Primitive test.
            if (m_properties.size() != co.m_properties.size()) {
                return false;
            }

            // Compare each property.
            boolean rc = true;

            for (Enumeration keys = m_properties.keys(); keys.hasMoreElements() && rc;) {
                String name    = (String) keys.nextElement();
                String value1  = m_properties.getProperty(name);
                String value2  = co.m_properties.getProperty(name);

                if ((value1 == null) && (value2 != null)) {
                    rc = false;
                } else if ((value1 != null) && (value2 == null)) {
                    rc = false;
                } else if (!value1.equals(value2)) {
                    rc = false;
                }

            }

            return rc;
        } else {
            return false;
        }
    }
    

    /**
     * The possible properties.
     */
    public static class Parameter implements Serializable {
        
        // Primitive array to support "hashCode"
        protected static Parameter m_parameters[] = new Parameter[7];

        public static final Parameter USER                   = new Parameter(BIConnectionConstants.USERNAME.toString());
        public static final Parameter PASSWD                 = new Parameter(BIConnectionConstants.PASSWORD.toString());
        public static final Parameter LANGUAGE               = new Parameter(BIConnectionConstants.LANGUAGE.toString());
        public static final Parameter URL                    = new Parameter(XmlaConnectionConstants.URL.toString());
        public static final Parameter DATASOURCE             = new Parameter(XmlaConnectionConstants.DATA_SOURCE.toString());
        public static final Parameter STATEFULNESS           = new Parameter(XmlaConnectionConstants.STATEFULNESS.toString());
        public static final Parameter LOGONMETHOD            = new Parameter(XmlaConnectionConstants.LOGONMETHOD.toString());
        public static final Parameter TIMEOUT                = new Parameter(XmlaConnectionConstants.TIMEOUT.toString());

        private static int m_num_parameters;        
        
        // Member.
        public final String name;

        /**
         * Locking on the new instance does not stop other threads from running this constructor at
         * the same time.
         */
        protected Parameter(String name) {
            synchronized (this) {
                this.name = name;
                m_num_parameters++;

                if (m_parameters.length < m_num_parameters) {
                    Parameter old[] = m_parameters;
                    m_parameters = new Parameter[m_num_parameters];
                    System.arraycopy(old, 0, m_parameters, 0, old.length);
                }

                m_parameters[m_num_parameters - 1] = this;
            }
        }

        public String toString() {
            return name;
        }

        public int hashCode() {
            return name.hashCode();
        }

        public boolean equals(Object o) {
            if ((o != null) && (o instanceof Parameter)) {
                return name.equals(((Parameter) o).name);
            } else {
                return false;
            }
        }
    }
}
