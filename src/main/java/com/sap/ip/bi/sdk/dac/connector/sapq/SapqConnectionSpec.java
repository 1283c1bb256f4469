package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.connection.IConnectionSpecMetaData;

import java.util.Properties;
import java.util.Set;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * ConnectionSpec form of the properties used by the connector framework. It reuses the parent's
 * storage, equals and hashCode.
 */
public class SapqConnectionSpec extends SapqConnectionProperties implements
                                                                         IConnectionSpec,
                                                                         ConnectionRequestInfo {

    public SapqConnectionSpec () {
        super();
    }

    /**
     * Constructs the ConnectionSpec given a set of java.util.Properties which contain
     * the required parameters
     *
     * @param properties Property set with required keys: USERNAME, PASSWORD and LANGUAGE
     */

    public SapqConnectionSpec (Properties properties) {
        super(properties);
    }

    /**
     * Constructs for BIConnectionSpec for specific backend parameters
     *
     * @param userName Name of user logged in into R/3 instance.
     * @param passwd User's password required to logon to R/3 instance.
     * @param lang Language in which communication happens.
     */

    public SapqConnectionSpec (String userName, String passwd, String lang) {

        // The parent's no-argument constructor runs first, so the table starts empty before these
        // three keys are set.
        setProperty(SapqConnectionProperties.Parameter.USER.name, userName);
        setProperty(SapqConnectionProperties.Parameter.PASSWD.name, passwd);
        setProperty(SapqConnectionProperties.Parameter.LANG.name, lang);

    }


    /**
     * Extended constructor for explicit usage
     *
     * @param userName uName of user logged in into BW instance.
     * @param passwd User's password required to logon to BW instance.
     * @param lang Language in which communication happens.
     * @param client Login client
     * @param msgServer Message server
     * @param sysNumber System number
     * @param sncMode SNC mode
     * @param sncPartner SNC partner name
     * @param sncLevel SNC level
     */
    public SapqConnectionSpec(
            String userName, String  passwd, String lang,
            String client, String msgServer, String appServer,
            String sysNumber, String serverGroup,String r3Name,
            String rfcTrace, String sncMode, String sncPartner, String sncLevel
            ) {
        // Every argument goes through setProperty, so any null argument leaves that parameter
        // unset instead of storing a null.
        setProperty(SapqConnectionProperties.Parameter.USER.name, userName);
        setProperty(SapqConnectionProperties.Parameter.PASSWD.name, passwd);
        setProperty(SapqConnectionProperties.Parameter.LANG.name, lang);
        setProperty(SapqConnectionProperties.Parameter.CLIENT.name, client);
        setProperty(SapqConnectionProperties.Parameter.MESSAGESERVER.name, msgServer);
        setProperty(SapqConnectionProperties.Parameter.APPLICATIONSERVER.name, appServer);
        setProperty(SapqConnectionProperties.Parameter.SYSTEMNUMBER.name, sysNumber);
        setProperty(SapqConnectionProperties.Parameter.SERVERGROUP.name, serverGroup);
        setProperty(SapqConnectionProperties.Parameter.R3NAME.name, r3Name);
        setProperty(SapqConnectionProperties.Parameter.RFCTRACE.name, rfcTrace);
        setProperty(SapqConnectionProperties.Parameter.SNCMODE.name, sncMode);
        setProperty(SapqConnectionProperties.Parameter.SNCPARTNER.name, sncPartner);
        setProperty(SapqConnectionProperties.Parameter.SNCLEVEL.name, sncLevel);
    }

    /**
     * Return all connection properties.
     *
     * @return Set with all connection properties.
     */

    public Set getAllConnectionProperties() {
        // Returns the live entry set of the backing table, so removing entries from it changes
        // this spec.
        return super.m_properties.entrySet();
    }

    /**
     * Retrieves the meta data for this ConnectionSpec's properties.
     *
     * @return A IConnectionSpecMetaData object specifying the meta data.
     */

    public IConnectionSpecMetaData retrieveConnectionSpecMetaData() {
        // A new metadata object on each call. It wraps the static maps shared by every instance.
        return new SapqConnectionSpecMetaData();
    }

    /**
     * Returns the value of the property with the specified name.
     *
     * @param propertyName The name of the property whose value is returned.
     *
     * @return Object containing the value of the named property
     */
    public Object getPropertyValue(String propertyName) {
        // Looks up any key, not only the registered parameter names. Returns null when the key is
        // unset.
        return getProperty(propertyName);
    }

    /**
     * Sets the value for the property specified.
     *
     * @param propertyName  The name of the property whose value is to be set.
     *
     * @param propertyValue The value of the named property to be set.
     */

    public void setPropertyValue(String propertyName, Object propertyValue) {
        // The value is stored through toString(), so non-String values lose their type. A null
        // value throws NullPointerException instead of clearing the key.
        setProperty(propertyName, propertyValue.toString());
    }
}
