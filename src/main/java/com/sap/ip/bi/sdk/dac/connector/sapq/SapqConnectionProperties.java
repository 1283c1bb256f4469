package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * Connection settings held as string pairs in one Properties table, keyed by the names of the
 * Parameter constants below. It serves as both a ConnectionSpec and a ConnectionRequestInfo, so
 * equals and hashCode decide when two requests count as the same.
 */
public class SapqConnectionProperties implements ConnectionSpec,
                                                 ConnectionRequestInfo,
                                                 Serializable, Cloneable {

    public SapqConnectionProperties () {
    }

    /**
     * Copies every key of the given table through setProperty, so keys other than the Parameter
     * names are kept as well.
     */
    public SapqConnectionProperties (Properties properties) {
        
        // keys() is used instead of propertyNames(), so defaults chained into the given Properties
        // are not copied.
        Enumeration keys = properties.keys();

        while(keys.hasMoreElements()) {
            // The cast assumes every key is a String. A non-String key throws ClassCastException.
            String key = (String) keys.nextElement();
            setProperty(key, properties.getProperty(key));
        }

    }

    /**
     * Sets only the user, password and language. A null argument leaves that key unset.
     */
    public SapqConnectionProperties (String userName, String passwd, String lang) {
        setProperty(Parameter.USER.name, userName);
        setProperty(Parameter.PASSWD.name, passwd);
        setProperty(Parameter.LANG.name, lang);
    }

    /**
     * Named connection parameter. Each instance registers itself in m_parameters, and the outer
     * hashCode walks that array.
     */
    public static class Parameter implements Serializable {

        /**
         * Must stay declared above the constants: static fields initialise in textual order, and
         * each constant's constructor writes into this array.
         */
        protected static Parameter[] m_parameters = new Parameter[15] ;

        // BIC core connection parameters
        public static final Parameter USER = new Parameter(BIConnectionConstants.USERNAME);
        public static final Parameter PASSWD = new Parameter(BIConnectionConstants.PASSWORD);
        public static final Parameter LANG = new Parameter(BIConnectionConstants.LANGUAGE);

        // BIC queryarea property
        public static final Parameter QUERYAREA = new Parameter(SapqConnectionConstants.QUERYAREA);

        // BIC RFC connection parameters

        public static final Parameter CLIENT = new Parameter(SapqConnectionConstants.CLIENT);
        public static final Parameter MESSAGESERVER = new Parameter(SapqConnectionConstants.MESSAGESERVER);
        public static final Parameter APPLICATIONSERVER = new Parameter(SapqConnectionConstants.APPLICATIONSERVER);
        public static final Parameter SYSTEMNUMBER = new Parameter(SapqConnectionConstants.SYSTEMNUMBER);
        public static final Parameter SERVERGROUP = new Parameter(SapqConnectionConstants.SERVERGROUP);
        public static final Parameter R3NAME = new Parameter(SapqConnectionConstants.R3NAME);
        
        public static final Parameter RFCTRACE = new Parameter(SapqConnectionConstants.RFCTRACE);
        public static final Parameter SNCMODE = new Parameter(SapqConnectionConstants.SNCMODE);
        public static final Parameter SNCPARTNER = new Parameter(SapqConnectionConstants.SNCPARTNER);
        public static final Parameter SNCLEVEL = new Parameter(SapqConnectionConstants.SNCLEVEL);

        // Static instances
        private static int m_num_parameters;

        // Data members
        public final String name;

        /**
         * Uses the constant's toString() as the property key, so keys match the names
         * BIConnectionConstants produces.
         */
        protected Parameter(BIConnectionConstants name) {
            this(name.toString());
        }

        /**
         * Class constructor.
         *
         * @param name Name of the parameter.
         */
        protected Parameter(String name) {
            // The lock is on the new instance, so it does not serialise updates to the shared
            // static array across instances.
            synchronized(this) {
                this.name = name;
                m_num_parameters++;
                // Grows the array one slot at a time, only once the initial 15 slots are used up.
                if ( m_parameters.length < m_num_parameters ) {
                    Parameter[] old = m_parameters;
                    m_parameters = new Parameter[m_num_parameters];
                    System.arraycopy(old, 0, m_parameters, 0, old.length);
                }
                // Registration order matches declaration order, and that order is the order the
                // outer hashCode appends values in.
                m_parameters[m_num_parameters - 1] = this;
            }
        }

        /**
         * Returns the value of this object as a String.
         * @return Returns the value of this object as a String.
         */
        public String toString() { return name; }

        /**
         * Returns the hash code for this object.
         * @return Returns the hash code for this object.
         */
        public int hashCode() { return name.hashCode(); }

        /**
         * Returns a boolean indicating whether the given object is the same
         * as this object.
         *
         * @param other        The object at the other end of this comparison.
         * @return Returns a boolean indicating whether the given object is the same
         * as this object.
         */
        public boolean equals(Object other) {
            // Equality goes by name only, so two Parameter objects with the same name are
            // interchangeable as keys.
            if ( (other == null) || !(other instanceof com.sap.ip.bi.sdk.dac.connector.sapq.SapqConnectionProperties.Parameter) )
                return false;
            return name.equals(((Parameter)other).name);
        }

    }

    /**
     * Holds only non-null values, since setProperty never stores a null.
     */
    protected Properties m_properties = new Properties();

    /**
     * Method to set a property value.
     */
    protected final void setProperty(String key, String value) {
        // Removes any existing entry first, so passing null clears the key instead of storing it.
        if ( m_properties.get(key) != null )
            m_properties.remove(key);
        if (value != null) {
            m_properties.setProperty(key, value);
        }
    }

    /**
     * Method to get an property value.
     */
    protected final String getProperty(String key) {
        return m_properties.getProperty(key);
    }

    /**
     * Method to create a clone of this connection parameter object.
     *
     * @return A object cloned by this.
     */
    public Object clone() {
        // Builds a new instance from this table, so the clone gets its own Properties with the
        // same string entries.
        return new SapqConnectionProperties(this.m_properties);
    }

    /**
     * Method to reflect the userName defined on this connection parameter
     * object.
     *
     * @return The userName defined on this connection parameter object.
     */
    public String getUserName() {
        return getProperty(Parameter.USER.name);
    }

    /**
     * Method to set a specific userName on this connection parameter object.
     *
     * @param user The userName to set.
     */
    public void setUserName(String user) {
        setProperty(Parameter.USER.name, user);
    }

    /**
     * Method to reflect the password from this connection parameter object.
     *
     * @return The password from this connection parameter object.
     */
    public String getPassword() {
        return getProperty(Parameter.PASSWD.name);
    }

    /**
     * Method to set a specific password on this connection parameter object.
     *
     * @param password The password to set
     */
    public void setPassword(String password) {
        setProperty(Parameter.PASSWD.name, password);
    }

    /**
     * Method to reflect the language from this connection parameter object.
     *
     * @return The language from this connection parameter object.
     */
    public final String getLanguage() {
        return getProperty(Parameter.LANG.name);
    }

    /**
     * Method to set a specific language on this connection parameter object.
     *
     * @param language The language to set
     */
    public final void setLanguage(String language) {
        setProperty(Parameter.LANG.name, language);
    }

    /**
     * Method to reflect the queryarea from this connection parameter object.
     *
     * @return The queryarea from this connection parameter object.
     */
    public final String getQueryArea() {
        return getProperty(Parameter.QUERYAREA.name);
    }

    /**
     * Method to set a specific queryarea on this connection parameter object.
     *
     * @param queryArea The queryarea to set
     */
    public final void setQueryArea(String queryArea) {
        setProperty(Parameter.QUERYAREA.name, queryArea);
    }

    /**
     * Method to reflect the client from this connection parameter object.
     *
     * @return The client from this connection parameter object.
     */
    public final String getClient() {
        return getProperty(Parameter.CLIENT.name);
    }

    /**
     * Method to set a specific client on this connection parameter object.
     *
     * @param client The client to set
     */
    public final void setClient(String client) {
        setProperty(Parameter.CLIENT.name, client);
    }

    /**
     * Method to reflect the msgServer from this connection parameter object.
     *
     * @return The msgServer from this connection parameter object.
     */
    public final String getMessageServer() {
        return getProperty(Parameter.MESSAGESERVER.name);
    }

    /**
     * Method to set a specific msgServer on this connection parameter object.
     *
     * @param msgServer The msgServer to set
     */
    public final void setMessageServer(String msgServer) {
        setProperty(Parameter.MESSAGESERVER.name, msgServer);
    }

    /**
     * Method to reflect the appServer from this connection parameter object.
     *
     * @return The appServer from this connection parameter object.
     */
    public final String getApplicationServer() {
        return getProperty(Parameter.APPLICATIONSERVER.name);
    }

    /**
     * Method to set a specific appServer on this connection parameter object.
     *
     * @param appServer The appServer to set
     */
    public final void setApplicationServer(String appServer) {
        setProperty(Parameter.APPLICATIONSERVER.name, appServer);
    }

    /**
     * Method to reflect the systemNumber from this connection parameter object.
     *
     * @return The systemNumber from this connection parameter object.
     */
    public final String getSystemNumber() {
        return getProperty(Parameter.SYSTEMNUMBER.name);
    }

    /**
     * Method to set a specific systemNumber on this connection parameter object.
     *
     * @param sysNumber The systemNumber to set
     */
    public final void setSystemNumber(String sysNumber) {
        setProperty(Parameter.SYSTEMNUMBER.name, sysNumber);
    }

    /**
     * Method to reflect the serverGroup from this connection parameter object.
     *
     * @return The serverGroup from this connection parameter object.
     */
    public final String getServerGroup() {
        return getProperty(Parameter.SERVERGROUP.name);
    }

    /**
     * Method to set a specific serverGroup on this connection parameter object.
     *
     * @param serverGroup The serverGroup to set
     */
    public final void setServerGroup(String serverGroup) {
        setProperty(Parameter.SERVERGROUP.name, serverGroup);
    }

    /**
     * Method to reflect the r3Name from this connection parameter object.
     *
     * @return The r3Name from this connection parameter object.
     */
    public final String getR3Name() {
        return getProperty(Parameter.R3NAME.name);
    }

    /**
     * Method to set a specific r3Name on this connection parameter object.
     *
     * @param r3Name The r3Name to set
     */
    public final void setR3Name(String r3Name) {
        setProperty(Parameter.R3NAME.name, r3Name);
    }

    /**
     * Method to reflect the rfcTrace from this connection parameter object.
     *
     * @return The rfcTrace from this connection parameter object.
     */
    public final String getRFCTrace() {
        return getProperty(Parameter.RFCTRACE.name);
    }

    /**
     * Method to set a specific rfcTrace on this connection parameter object.
     *
     * @param rfcTrace The rfcTrace to set
     */
    public final void setRFCTrace(String rfcTrace) {
        setProperty(Parameter.RFCTRACE.name, rfcTrace);
    }

    /**
     * Method to reflect the sncMode from this connection parameter object.
     *
     * @return The sncMode from this connection parameter object.
     */
    public final String getSNCMode() {
        return getProperty(Parameter.SNCMODE.name);
    }

    /**
     * Method to set a specific sncMode on this connection parameter object.
     *
     * @param sncMode The sncMode to set
     */
    public final void setSNCMode(String sncMode) {
        setProperty(Parameter.SNCMODE.name, sncMode);
    }

    /**
     * Returns the SNC partner name, or null when it is unset.
     */
    public final String getSNCPartner() {
        return getProperty(Parameter.SNCPARTNER.name);
    }

    /**
     * Method to set a specific sncPartner on this connection parameter object.
     *
     * @param sncPartner The sncPartner to set
     */
    public final void setSNCPartner(String sncPartner) {
        setProperty(Parameter.SNCPARTNER.name, sncPartner);
    }

    /**
     * Method to reflect the sncLevel from this connection parameter object.
     *
     * @return The sncLevel from this connection parameter object.
     */
    public final String getSNCLevel() {
        return getProperty(Parameter.SNCLEVEL.name);
    }

    /**
     * Method to set a specific sncLevel on this connection parameter object.
     *
     * @param sncLevel The sncLevel to set
     */
    public final void setSNCLevel(String sncLevel) {
        setProperty(Parameter.SNCLEVEL.name, sncLevel);
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {

        // Joins the values of the registered parameters in registration order and hashes the
        // result. Keys outside the registry do not affect the hash. Values are joined with no
        // separator, so user "ab" plus language "c" hashes like user "a" plus language "bc". That
        // is allowed, because equal objects still get equal hashes.
        StringBuffer sb = new StringBuffer();

        for (int i=0; i<Parameter.m_num_parameters; ++i) {
            Parameter p = Parameter.m_parameters[i];
            // Skips registry slots that were never filled.
            if ( p == null )
                continue;
            String value = m_properties.getProperty(p.name);
            if ( value != null )
                sb.append(value);
        }
        return sb.toString().hashCode();
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof SapqConnectionProperties))
            return false;

        if ( other == this )
            return true;

        SapqConnectionProperties obj = (SapqConnectionProperties)other;

        // A size check first gives a quick mismatch. Equal sizes plus matching every key of this
        // table means both hold the same key set.
        if ( m_properties.size() !=  obj.m_properties.size() )
            return false;

        boolean is_equal = true;

        Enumeration keys = m_properties.keys();
        while ( keys.hasMoreElements() && is_equal ) {
            String key = (String)keys.nextElement();
            String value1 = m_properties.getProperty(key);
            String value2 = obj.m_properties.getProperty(key);
            // Properties never holds nulls here, so a null from getProperty means the other object
            // lacks the key.
            if ( value1 == null && value2 != null )
                is_equal = false;
            else if ( value1 != null && value2 == null )
                is_equal = false;
            else if ( !value1.equals(value2) )
                is_equal = false;
        }

        return is_equal;

    }

}
