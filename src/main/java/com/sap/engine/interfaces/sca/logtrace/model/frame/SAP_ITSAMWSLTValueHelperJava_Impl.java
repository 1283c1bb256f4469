/*
 * Answers every descriptive getter and every lookup of the Java value helper interface with null,
 * whatever locale or search string is passed. Callers get no response object and must test for
 * null before reading a result code or a value array.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTValueHelperJava_Impl implements SAP_ITSAMWSLTValueHelperJava {
  private String SystemCreationClassName;
  private String SystemName;
  private String CreationClassName;
  private String Name;
  private String Caption;
  private String Description;
  private String ElementName;

  /**
   * The explicit super() call and the null assignments match what Java already does for a newly
   * created object.
   */
  public SAP_ITSAMWSLTValueHelperJava_Impl() {
    super();
    SystemCreationClassName = null;
    SystemName = null;
    CreationClassName = null;
    Name = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  public String getSystemCreationClassName() {
    return null;
  }

  public String getSystemName() {
    return null;
  }

  public String getCreationClassName() {
    return null;
  }

  public String getName() {
    return null;
  }

  public String getCaption() {
    return null;
  }

  public String getDescription() {
    return null;
  }

  public String getElementName() {
    return null;
  }

  /**
   * The locale is not read, so a null locale gives the same null result as any other locale.
   */
  public SAP_ITSAMWSLTValueHelpResponse getSAPClients(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getCurrentSAPClient(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getAppServers(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getWSRoles(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getSOAPApplications(SAP_ITSAMLocale locale) {
    return null;
  }

  /**
   * Returns null even for a non-null search string, which is not examined.
   */
  public SAP_ITSAMWSLTValueHelpResponse getApplicationComponents(SAP_ITSAMLocale locale, String SearchString) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getSoftwareComponents(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getStates(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getLogLevels(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getTraceLevels(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getRecordTypes(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getProcessors(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getSteps(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getErrorTypes(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getErrorAreas(SAP_ITSAMLocale locale) {
    return null;
  }

  public SAP_ITSAMWSLTValueHelpResponse getConnectivityTypes(SAP_ITSAMLocale locale) {
    return null;
  }

}
