/*
 * Holds the assembly settings of one EJB module. These are four arrays (method permissions,
 * container transactions, security roles and excluded methods) and three display strings. All of
 * them are set once through the constructor and only read afterwards, since the class has no
 * setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBModuleSettings {

  private SAP_ITSAMJ2eeEJBMethodPermissionSettings[] MethodPermissions = null;

  private SAP_ITSAMJ2eeEJBContainerTransactionSettings[] ContainerTransactions = null;

  private SAP_ITSAMJ2eeProperty[] SecurityRoles = null;

  private SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] ExcludedMethods = null;

  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  /**
   * Leaves every field null, so each getter returns null until the full constructor is used
   * instead.
   */
  public SAP_ITSAMJ2eeEJBModuleSettings() {
  }

  /**
   * Stores each array reference as given without copying, so later changes to a passed array show
   * through the getters; null arguments stay null.
   */
  public SAP_ITSAMJ2eeEJBModuleSettings(SAP_ITSAMJ2eeEJBMethodPermissionSettings[] MethodPermissions, SAP_ITSAMJ2eeEJBContainerTransactionSettings[] ContainerTransactions, SAP_ITSAMJ2eeProperty[] SecurityRoles, SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] ExcludedMethods, String Caption, String Description, String ElementName) {
    this.MethodPermissions = MethodPermissions;
    this.ContainerTransactions = ContainerTransactions;
    this.SecurityRoles = SecurityRoles;
    this.ExcludedMethods = ExcludedMethods;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public SAP_ITSAMJ2eeEJBMethodPermissionSettings[] getMethodPermissions() {
    return this.MethodPermissions;
  }

  public SAP_ITSAMJ2eeEJBContainerTransactionSettings[] getContainerTransactions() {
    return this.ContainerTransactions;
  }

  public SAP_ITSAMJ2eeProperty[] getSecurityRoles() {
    return this.SecurityRoles;
  }

  public SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] getExcludedMethods() {
    return this.ExcludedMethods;
  }

  public String getCaption() {
    return this.Caption;
  }

  public String getDescription() {
    return this.Description;
  }

  public String getElementName() {
    return this.ElementName;
  }

}
