/*
 * Read-only record of one configuration resource entry. The three-argument retrieveResources of
 * the configuration bean returns arrays of these. The full constructor sets all seven strings
 * together, and there are only getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBConfigurationData {
  private String Name;
  private String DisplayName;
  private String Type;
  private String TypeDisplayName;
  private String Status;
  private String Description;
  private String Action;
  
  /**
   * Leaves every field null, and nothing can set them afterwards.
   */
  public SAP_ITSAMJ2eeEJBConfigurationData() {
  }
  
  public SAP_ITSAMJ2eeEJBConfigurationData(String Name, String DisplayName, String Type, String TypeDisplayName, String Status, String Description, String Action) {
    this.Name = Name;
    this.DisplayName = DisplayName;
    this.Type = Type;
    this.TypeDisplayName = TypeDisplayName;
    this.Status = Status;
    this.Description = Description;
    this.Action = Action;
  }
  
  public String getName () {
    return this.Name;
  }
  
  public String getDisplayName () {
    return this.DisplayName;
  }
  
  public String getType () {
    return this.Type;
  }
  
  public String getTypeDisplayName () {
    return this.TypeDisplayName;
  }
  
  public String getStatus () {
    return this.Status;
  }
  
  public String getDescription() {
    return this.Description;
  }
  
  public String getAction () {
    return this.Action;
  }
}
