/*
 * Holds the settings of one resource adapter as a mutable bean. It covers class and JNDI names,
 * loader references, two work-manager integers, an apply-update string, several arrays of
 * properties, listeners, admin objects and permissions, and caption, description and element name.
 * Nothing is validated or copied: the full constructor and each setter store the given reference,
 * and each getter returns the stored one, so callers share arrays with the bean. The template
 * implementation's create operation takes an instance of this type as a parameter.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * This class encapsulates the settings of a SAP J2EE Resource Adapter
 * 
 */
public class SAP_ITSAMJ2eeResourceAdapterSettings {

	private String ResourceAdapterClass = null;
	// JNDI Name
	private String JNDIName = null;
	private String[] LoaderReferences = null;
	/**
	 * Both work-manager integers are 0 after the no-argument constructor and accept any int value,
	 * zero and negatives included.
	 */
	private int WorkManagerMaxThreadCount;
	private int WorkManagerStartThreadTimeout;
  /**
   * Kept as a plain string; nothing in this class reads or interprets its value.
   */
  private String ApplyUpdate = null;
  private SAP_ITSAMJ2eeJCAProperty[] Properties;
  /**
   * Not a constructor parameter, so it stays null after either constructor until
   * setInactiveProperties is called.
   */
  private SAP_ITSAMJ2eeJCAProperty[] InactiveProperties;
	
  private SAP_ITSAMJ2eeProperty[] ExtendedProperties;
	
  private SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[] InboundMessageListeners;
  private SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[] AdminObjects;
	private SAP_ITSAMJ2eeSetting[] SecurityPermissions;
	private String Caption = null;

	private String Description = null;

	private String ElementName = null;
	
	/**
	 * Leaves every reference field null and both int fields 0; the setters then fill the bean in
	 * any order.
	 */
	public SAP_ITSAMJ2eeResourceAdapterSettings() {
	}

  /**
   * Sets fourteen of the fifteen fields in parameter order; InactiveProperties is the one it
   * leaves unset.
   */
  public SAP_ITSAMJ2eeResourceAdapterSettings( String ResourceAdapterClass,
                                               String JNDIName,
                                               String LoaderReferences[],
                                               int WorkManagerMaxThreadCount,
                                               int WorkManagerStartThreadTimeout,
                                               String ApplyUpdate,
                                               SAP_ITSAMJ2eeJCAProperty[] Properties,
                                               SAP_ITSAMJ2eeProperty[] ExtendedProperties,
                                               SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[] InboundMessageListeners,
                                               SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[] AdminObjects,
                                               SAP_ITSAMJ2eeSetting[] SecurityPermissions,
                                               String Caption,
                                               String Description,
                                               String ElementName ){
    this.ResourceAdapterClass = ResourceAdapterClass;
    this.JNDIName = JNDIName;
    // The caller's array itself is stored, not a copy, so the caller's later edits to it show
    // through getLoaderReferences; the same holds for every array argument.
    this.LoaderReferences = LoaderReferences;
    this.WorkManagerMaxThreadCount = WorkManagerMaxThreadCount;
    this.WorkManagerStartThreadTimeout = WorkManagerStartThreadTimeout;
    this.ApplyUpdate = ApplyUpdate;
    this.Properties = Properties;
    this.ExtendedProperties = ExtendedProperties;
    this.InboundMessageListeners = InboundMessageListeners;
    this.AdminObjects = AdminObjects;
    this.SecurityPermissions = SecurityPermissions;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  	
  }
  
//  Get Methods
  
  public String getResourceAdapterClass (){
    return ResourceAdapterClass;
  }
  
  public String getJNDIName () {
  	return JNDIName;
  }
  
  public String[] getLoaderReferences (){
  	// Returns the stored array itself, so changing its elements changes the settings held here.
  	return LoaderReferences;
  }
  
  public int getWorkManagerMaxThreadCount(){
  	return WorkManagerMaxThreadCount;
  }
  
  public int getWorkManagerStartThreadTimeout (){
  	return WorkManagerStartThreadTimeout;
  }
  
  public String getApplyUpdate (){
  	return ApplyUpdate;
  }
  
  public SAP_ITSAMJ2eeJCAProperty[] getProperties(){
  	return Properties;
  }
  
  public SAP_ITSAMJ2eeJCAProperty[] getInactiveProperties (){
  	// Null unless setInactiveProperties has run, even for a bean built with the full constructor.
  	return InactiveProperties;  	
  }
  
  /**
   * The only way to fill InactiveProperties.
   */
  public void setInactiveProperties (SAP_ITSAMJ2eeJCAProperty[] inactiveProperties) {
  	InactiveProperties = inactiveProperties;
  }
  
  public SAP_ITSAMJ2eeProperty[] getExtendedProperties (){
  	return ExtendedProperties;
  }
  
  public SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[] getInboundMessageListeners (){
  	return InboundMessageListeners;
  }
  
  public SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[] getAdminObjects (){
  	return AdminObjects;
  }
  
  public SAP_ITSAMJ2eeSetting[] getSecurityPermissions (){
  	return SecurityPermissions;
  }
  
  public String getCaption (){
  	return Caption;
  }
  
  public String getDescription (){
  	return Description;
  }
  
  public String getElementName (){
  	return ElementName;
  }
  
//  Set Methods
  public void setAdminObjects(SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[] adminObjects) {
  	// Like each setter below, replaces the field with the given reference, null included, with no
  	// check.
  	AdminObjects = adminObjects;
  }

  public void setApplyUpdate(String applyUpdate) {
  	ApplyUpdate = applyUpdate;
  }

  public void setCaption(String caption) {
  	Caption = caption;
  }

  public void setDescription(String description) {
  	Description = description;
  }

  public void setElementName(String elementName) {
  	ElementName = elementName;
  }

  public void setExtendedProperties(SAP_ITSAMJ2eeProperty[] extendedProperties) {
  	ExtendedProperties = extendedProperties;
  }

  public void setInboundMessageListeners(SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[] inboundMessageListeners) {
  	InboundMessageListeners = inboundMessageListeners;
  }

  public void setJNDIName(String name) {
  	JNDIName = name;
  }

  public void setLoaderReferences(String[] loaderReferences) {
  	LoaderReferences = loaderReferences;
  }

  public void setProperties(SAP_ITSAMJ2eeJCAProperty[] properties) {
  	Properties = properties;
  }

  public void setResourceAdapterClass(String resourceAdapterClass) {
  	ResourceAdapterClass = resourceAdapterClass;
  }

  public void setSecurityPermissions(SAP_ITSAMJ2eeSetting[] securityPermissions) {
  	SecurityPermissions = securityPermissions;
  }

  /**
   * No range check, so a zero or negative count is stored as given.
   */
  public void setWorkManagerMaxThreadCount(int workManagerMaxThreadCount) {
  	WorkManagerMaxThreadCount = workManagerMaxThreadCount;
  }

  /**
   * Stored as given; no unit or bound is applied here.
   */
  public void setWorkManagerStartThreadTimeout(int workManagerStartThreadTimeout) {
  	WorkManagerStartThreadTimeout = workManagerStartThreadTimeout;
  }
  
}
