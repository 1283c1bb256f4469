package com.sap.engine.interfaces.webservices.esp;

/**
 * The web service context of the current call, as bound in the naming by the web service
 * runtime.
 */
public interface ApplicationWebServiceContextExt {

  ConfigurationContext getConfigurationContext();
}
