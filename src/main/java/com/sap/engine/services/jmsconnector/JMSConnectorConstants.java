package com.sap.engine.services.jmsconnector;

public interface JMSConnectorConstants {

  /**
   * Default JNDI initial context factory, used when none is configured.
   */
  static final String DEFAULT_INITIAL_CONTEXT_FACTORY = "com.sap.engine.services.jndi.InitialContextFactoryImpl";

  static final int SECURE_LEVEL = 1; 

  /**
   * Platform line separator, read once when the interface is initialized.
   */
  static final String NEW_LINE = System.getProperty("line.separator");

  // Prefix of the names of applications that come from SDAs.
  static final String SDA_APPLICATION_PREFIX = "sap~component~~";   

}
