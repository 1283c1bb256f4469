package com.sap.jms.configuration;

import javax.jms.JMSException;

/**
 * Configuration of a connection factory: its JNDI name, user and factory type.
 */
public interface ConnectionFactoryMBean extends JMSConfigurable {

    String getLookupName() throws JMSException;

    void setLookupName(String lookupName) throws JMSException;

    String getUserName() throws JMSException;

    void setUserName(String userName) throws JMSException;

    byte getType() throws JMSException;

    boolean getRequireAuthentication() throws JMSException;

    void setRequireAuthentication(boolean isEnable) throws JMSException;

    /** Reads the factory's entries once for the calls of this thread, until releaseEntries. */
    void loadEntries() throws JMSException;

    void releaseEntries();
}
