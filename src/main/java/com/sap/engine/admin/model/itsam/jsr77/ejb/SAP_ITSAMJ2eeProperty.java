package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * <B>Description:</B> SAP_ITSAMJ2eeProperty contains application properties.
 * This is a generic class used in the SAP_J2EEMessageDrivenBeanSettings (for Activation and MessageDriven bean properties)
 * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings
 */
public class SAP_ITSAMJ2eeProperty {
  /**
   * A property made with the three-argument constructor keeps Name and Value null until setName
   * and setValue are called.
   */
  private String Name = null;
  private String Value = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  /**
   * Empty constructor for SAP_ITSAMJ2eeProperty class
   */
  public SAP_ITSAMJ2eeProperty () {
  }

  /**
   * Constructor for SAP_ITSAMJ2eeProperty without name and value
   * @param Caption the caption
   * @param Description the description
   * @param ElementName the element name
   */
  public SAP_ITSAMJ2eeProperty (String Caption, String Description, String ElementName) {
    // Name and Value are not touched here and keep their null defaults.
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  /**
   * Creates a property object with name and value.
   * @param Name the name
   * @param Value the value
   * @param Caption the caption
   * @param Description the description
   * @param ElementName the element name
   */
  public SAP_ITSAMJ2eeProperty (String Name, String Value, String Caption, String Description, String ElementName) {
    this.Name = Name;
    this.Value = Value;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }


  /**
   * Gets the name.
   * @see #setName
   * @return String the name
   */
  public String getName() {
    return Name;
  }

  /**
   * Sets the name.
   * @see #getName
   * @param Name the new property name
   */
  public void setName(String Name) {
    // Only Name and Value have setters; Caption, Description and ElementName are fixed once the
    // object is constructed.
    this.Name = Name;
  }

  /**
   * Gets the value.
   * @see #setValue
   * @return String the value
   */
  public String getValue() {
    return Value;
  }

  /**
   * Sets the value.
   * @see #getValue
   * @param Value the new value
   */
  public void setValue(String Value) {
    this.Value = Value;
  }

  /**
   * Gets the Caption.
   * @return String the caption
   */
  public String getCaption() {
    return Caption;
  }

  /**
   * Gets the Description.
   * @return String the description
   */
  public String getDescription() {
    return Description;
  }

  /**
   * Gets the ElementName.
   * @return String the element name
   */
  public String getElementName() {
    return ElementName;
  }
}
