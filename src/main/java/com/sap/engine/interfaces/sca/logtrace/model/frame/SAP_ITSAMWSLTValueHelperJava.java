/*
 * Declares the same lookups and descriptive getters as SAP_ITSAMWSLTValueHelper, with identical
 * signatures. Each lookup takes a locale and returns a value help response. The two interfaces are
 * unrelated types, so an implementation of one cannot be passed where the other is expected.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public interface SAP_ITSAMWSLTValueHelperJava {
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
   * As in its counterpart, this is the only lookup with a search string. A change to either
   * interface's signatures is not checked against the other.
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
