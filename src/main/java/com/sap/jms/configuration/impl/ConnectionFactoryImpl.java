/*
 * Keeps a connection factory's lookup name, user name, type code and authentication flag as
 * configuration entries, and reports changes to that configuration as notifications. The two full
 * constructors write the entries between beginTransaction and commitTransaction(config); the
 * path-only constructor writes none. Getters read the entries back, and configurationChanged maps
 * delete and modify events onto ConfigurationObjectDeleted or ConfigurationObjectChanged.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.JMSNotification;

import javax.jms.JMSException;

public class ConnectionFactoryImpl extends JMSConfigurationObject implements ConnectionFactoryMBean {


    public static final String LOOKUP_NAME = "lookupName";
    public static final String USER_NAME = "userName";
    public static final String TYPE = "connectionType";
    public static final String PROP_ENABLE = "isRequireAuthentication";
    /**
     * Type codes 1 to 5 stored through setType; setType does not check the range, so any byte is
     * accepted.
     */
    public static final byte CONNECTIONFACTORY = 1;
    public static final byte TOPICCONNECTIONFACTORY =2;
    public static final byte QUEUECONNECTIONFACTORY =3;
    public static final byte XATOPICCONNECTIONFACTORY = 4;
    public static final byte XAQUEUECONNECTIONFACTORY = 5;
    public static final boolean DEFAULT_PROP_ENABLE   = false;

    /**
     * No entry has a default here, so an entry never written has nothing to fall back on;
     * getRequireAuthentication handles that case itself.
     */
    protected void initDefaultEntries() {
        //no defaults
    }

    protected ConnectionFactoryImpl(Configuration config, String path, String name, byte type, String userName) throws JMSException, NameAlreadyExistsException {
        super(path);
        beginTransaction();
        setLookupName(name);
        setUserName(userName);
        setType(type);
        commitTransaction(config);
    }

    /**
     * Same steps as the constructor above plus the authentication flag, so factories made here
     * have PROP_ENABLE written from the start.
     */
    protected ConnectionFactoryImpl(Configuration config, String path, String name, byte type, String userName, boolean isEnabled) throws JMSException, NameAlreadyExistsException {
        super(path);
        beginTransaction();
        setLookupName(name);
        setUserName(userName);
        setType(type);
        setRequireAuthentication(isEnabled);
        commitTransaction(config);
    }

    /**
     * Builds the object for path without writing any entry, unlike the two constructors above.
     */
    protected ConnectionFactoryImpl(String path) {
        super(path);
    }

    public void setLookupName(String lookupName) throws JMSException {
        setConfigEntry(LOOKUP_NAME, lookupName);
    }

    public String getLookupName() throws JMSException {
        return (String) getConfigEntry(LOOKUP_NAME);
    }

    public void setUserName(String userName) throws JMSException {
        setConfigEntry(USER_NAME, userName);
    }

    public String getUserName() throws JMSException {
        return (String) getConfigEntry(USER_NAME);
    }

    private void setType(byte type) throws JMSException {
        // Stored boxed as a Byte and read back through getByte in getType.
        setConfigEntry(TYPE, new Byte(type));
    }

    public byte getType() throws JMSException {
        return getByte(getConfigEntry(TYPE));
    }

    public void configurationChanged(ChangeEvent ce) {
        JMSNotification notification = null;
        if (isConfigurationDeleted(ce)) {
            notification = new ConfigurationObjectDeleted(getConfigName(), JMSNotification.TYPE_FACTORY);
            sendNotification(notification);
        } else if (!isConfigurationModified(ce)) {
            return;
        } else if (isConfigurationObjectModified(ce)) {
            notification = new ConfigurationObjectChanged(getConfigName(), JMSNotification.TYPE_FACTORY, this);
            sendNotification(notification);
        }
    }

    /**
     * Returns DEFAULT_PROP_ENABLE if the entry was never written. That happens with the
     * constructor without isEnabled, since no default exists.
     */
    public boolean getRequireAuthentication() throws JMSException {
        Boolean value = (Boolean) getConfigEntry(PROP_ENABLE);
        return value == null ? DEFAULT_PROP_ENABLE : value.booleanValue();
    }

    public void setRequireAuthentication(boolean isEnable) throws JMSException {
        setConfigEntry(PROP_ENABLE, new Boolean(isEnable));
    }
}
