/*
 * Records whether a resource adapter requires a license, with display texts. Every field can be
 * set through the four-argument constructor or its own setter.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterLicenseSettings {

  /**
   * A primitive, so it is false when built with the no-argument constructor and never set.
   */
  private boolean Required;
  /**
   * The string fields start null and stay so until given a value.
   */
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;


  public SAP_ITSAMJ2eeResourceAdapterLicenseSettings() {

  }

  /**
   * No argument is checked; nulls are stored as given.
   */
  public SAP_ITSAMJ2eeResourceAdapterLicenseSettings(boolean Required,
                                                     String Caption,
                                                     String Description,
                                                     String ElementName) {

    this.Required = Required;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public boolean getRequired() {
    return Required;
  }

  public String getCaption() {
    return Caption;
  }

  public String getDescription() {
    return Description;
  }

  public String getElementName() {
    return ElementName;
  }


  public void setCaption(String Caption) {
    this.Caption = Caption;
  }

  public void setDescription(String Description) {
    this.Description = Description;
  }

  public void setElementName(String ElementName) {
    this.ElementName = ElementName;
  }

  public void setRequired(boolean Required) {
    this.Required = Required;
  }

}
