/*
 * Declares lookups that each take a locale and return a value help response for one kind of value,
 * plus string getters that describe the provider itself. The interface holds no state and requires
 * no call order; both are left to implementations.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public interface SAP_ITSAMWSLTValueHelper {
  /**
   * These seven string getters have no matching setters in the interface, so each implementation
   * decides where the values come from.
   */
  public String getSystemCreationClassName();

  public String getSystemName();

  public String getCreationClassName();

  public String getName();

  public String getCaption();

  public String getDescription();

  public String getElementName();

  public SAP_ITSAMWSLTValueHelpResponse getSAPClients(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getCurrentSAPClient(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getAppServers(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getWSRoles(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getSOAPApplications(SAP_ITSAMLocale locale);

  /**
   * This is the only lookup that also takes a search string. How the string narrows the result is
   * left to the implementation.
   */
  public SAP_ITSAMWSLTValueHelpResponse getApplicationComponents(SAP_ITSAMLocale locale, String SearchString);

  public SAP_ITSAMWSLTValueHelpResponse getSoftwareComponents(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getStates(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getLogLevels(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getTraceLevels(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getRecordTypes(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getProcessors(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getSteps(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getErrorTypes(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getErrorAreas(SAP_ITSAMLocale locale);

  public SAP_ITSAMWSLTValueHelpResponse getConnectivityTypes(SAP_ITSAMLocale locale);

}
