package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * <B>Description:</B> SAP_ITSAMJ2eeMethodSecuritySettings is used to set all configurable security properties to existing Security.
 *
 */
public class SAP_ITSAMJ2eeMethodSecuritySettings
{
  /**
   * Both fields stay null after the empty constructor until their setters are called.
   */
  private String abstractJ2EERole;
  private String roleReference;

  /**
   * Creates an empty object.
   */
	public SAP_ITSAMJ2eeMethodSecuritySettings() {
	}

  /**
   * Creates a SAP_ITSAMJ2eeMethodSecuritySettings object
   * @param abstractJ2EERole the abstract J2EE role name
   * @param roleReference the role reference
   */
  public SAP_ITSAMJ2eeMethodSecuritySettings(String abstractJ2EERole, String roleReference) {
    // No validation takes place, so null or empty role names are stored as given.
    this.abstractJ2EERole = abstractJ2EERole;
    this.roleReference = roleReference;
  }

  /**
   * Sets the abstract J2EE role name.
   * @param abstractJ2EERole the new abstract J2EE role name
   */
  public void  setAbstractJ2EERole(String abstractJ2EERole) {
    this.abstractJ2EERole = abstractJ2EERole;
  }

  /**
   * Gets the abstract J2EE role name.
   * @return the abstract J2EE role name
   */
  public String getAbstractJ2EERole() {
    return abstractJ2EERole;
  }

  /**
   * Sets the roleReference.
   * @param roleReference the new role reference
   */
  public void setRoleReference(String roleReference) {
    this.roleReference = roleReference;
  }

  /**
   * Gets the roleReference.
   * @return String the roleReference
   */
  public String getRoleReference() {
    return this.roleReference;
  }
}
