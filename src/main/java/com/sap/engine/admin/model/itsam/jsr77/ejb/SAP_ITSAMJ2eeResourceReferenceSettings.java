package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * <B>Description:</B> SAP_ITSAMJ2eeResourceReferenceSettings contains resource reference properties.
 * This is a generic class used in the SAP_ITSAMJ2eeMessageDrivenBeanSettings class.
 */
public class SAP_ITSAMJ2eeResourceReferenceSettings {
  /**
   * Only the constructor sets these fields, because the class has no setters; after the empty
   * constructor the strings are null and Transactional is false.
   */
  private String Description = null;
  private String Name = null;
  private String JNDIName = null;
  private String Type = null;
  private String AuthType = null;
  private String SharingScope = null;
  /**
   * Transactional is a primitive boolean, so unlike the String fields it can never be null; it
   * defaults to false.
   */
  private boolean Transactional;
  private String Caption = null;
  private String ElementName = null;
  


  /**
   * Constructor for SAP_ITSAMJ2eeResourceReferenceSettings
   */
  public SAP_ITSAMJ2eeResourceReferenceSettings () {}

  /**
   * Constructor for SAP_ITSAMJ2eeResourceReferenceSettings
   * @param Description the description
   * @param Name the name
   * @param JNDIName the JNDIName
   * @param Type the type
   * @param AuthType the authType
   * @param SharingScope the sharingScope
   * @param Transactional the transactional
   * @param Caption the caption
   * @param ElementName the ElementName
   */
  public SAP_ITSAMJ2eeResourceReferenceSettings (String Description, String Name, String JNDIName, String Type, String AuthType, String SharingScope, boolean Transactional, String Caption, String ElementName) {
    // All values are stored exactly as given, with no check for null or empty strings.
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.AuthType = AuthType;
    this.SharingScope = SharingScope;
    this.Transactional = Transactional;
    this.Caption = Caption;
    this.ElementName = ElementName;
  }

  /**
   * Gets the description.
   * @return String the description
   */
  public String getDescription() {
    return Description;
  }

  /**
   * Gets the name.
   * @return String the Name
   */
  public String getName() {
    return Name;
  }
  
  /**
   * Gets the JNDIName.
   * @return String the JNDIName
   */
  public String getJNDIName() {
    return JNDIName;
  }
  
  /**
   * Gets the type.
   * @return String the Type
   */
  public String getType() {
    return Type;
  }
  
  /**
   * Gets the authType.
   * @return String the authType
   */
  public String getAuthType() {
    return AuthType;
  }
  
  /**
   * Gets the sharingScope.
   * @return String the sharingScope
   */
  public String getSharingScope() {
    return SharingScope;
  }
  
  /**
   * Gets the Transactional.
   * @return boolean the transactional flag
   */
  public boolean getTransactional() {
    return Transactional;
  }
  /**
   * Gets the Caption.
   * @return String the caption
   */
  public String getCaption() {
    return Caption;
  }

  /**
   * Gets the ElementName.
   * @return String the element name
   */
  public String getElementName() {
    return ElementName;
  }
}
