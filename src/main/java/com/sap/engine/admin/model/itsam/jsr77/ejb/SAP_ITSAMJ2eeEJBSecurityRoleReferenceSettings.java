/*
 * Holds one security role reference as a role name and the role it links to, with caption,
 * description and element name. All are set by the constructor and only read afterwards.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings {

  private String RoleName = null;
  private String RoleLink = null;

  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  /**
   * Leaves every field null, so all getters return null.
   */
  public SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings() {
  }

  public SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings(String RoleName, String RoleLink, String Caption, String Description, String ElementName) {
    this.RoleName = RoleName;
    this.RoleLink = RoleLink;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getRoleName() {
    return this.RoleName;
  }

  public String getRoleLink() {
    return this.RoleLink;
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
