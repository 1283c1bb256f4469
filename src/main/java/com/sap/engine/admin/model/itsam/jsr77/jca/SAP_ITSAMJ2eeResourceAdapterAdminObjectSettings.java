/*
 * Describes an admin object type of a resource adapter: its interface and class names, its
 * properties, its configured instances and display texts. Only Properties has a setter and it is
 * not a constructor parameter, so it stays null until setProperties is called; the other fields
 * come from the six-argument constructor.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings {

  private String AdminObjectInterface = null;
  private String AdminObjectClass = null;
  private SAP_ITSAMJ2eeJCAProperty[] Properties;
  /**
   * Each element describes one instance of this admin object; the array reference is kept as
   * given, not copied, and may be null.
   */
  private SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings[] Instances;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;


  public SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings() {

  }


  public SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings(String AdminObjectInterface,
                                                         String AdminObjectClass,
                                                         SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings[] Instances,
                                                         String Caption,
                                                         String Description,
                                                         String ElementName) {

    this.AdminObjectInterface = AdminObjectInterface;
    this.AdminObjectClass = AdminObjectClass;
    this.Instances = Instances;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }


  public String getAdminObjectInterface() {
    return AdminObjectInterface;
  }

  public String getAdminObjectClass() {
    return AdminObjectClass;
  }

  public SAP_ITSAMJ2eeJCAProperty[] getProperties() {
    return Properties;
  }
  
  /**
   * Replaces the whole array reference; nothing is merged with an earlier value.
   */
  public void setProperties(SAP_ITSAMJ2eeJCAProperty[] Properties) {
	    this.Properties = Properties;
  }


  public SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings[] getInstances() {
    return Instances;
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




}
