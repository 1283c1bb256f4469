/*
 * Holds the configuration of an application client module as plain values. These are the entry
 * class, jar, class path, callback handler and display texts, plus arrays of the reference and
 * entry settings types defined alongside it. It is filled once through the constructor and only
 * read afterwards, since there are no setters. The no-argument form yields an object whose every
 * getter returns null.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public class SAP_ITSAMJ2eeAppClientModuleSettings {
  private String MainClass = null;
  private String ClientJar = null;
  private String ClassPath = null;
  private String CallbackHandler = null;
  private SAP_ITSAMJ2eeEJBRemoteReferenceSettings EJBRemoteReferences[] = null;
  private SAP_ITSAMJ2eeEnvironmentEntrySettings EnvironmentEntries[] = null;
  private SAP_ITSAMJ2eeMessageDestinationSettings MessageDestinations[] = null;
  private SAP_ITSAMJ2eeMessageDestinationReferenceSettings MessageDestinationReferences[] = null;
  /**
   * Shares its element type with ServiceReferences, so swapping these two constructor arguments
   * compiles without error.
   */
  private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ResourceEnvironmentReferences[] = null;
  private SAP_ITSAMJ2eeResourceReferenceSettings ResourceReferences[] = null;
  private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ServiceReferences[] = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  /**
   * Leaves every field null; the array getters then return null, not empty arrays.
   */
  public SAP_ITSAMJ2eeAppClientModuleSettings() {

  }

  /**
   * Arguments are positional and many share a type, so their order must match the field list. For
   * example, the four leading Strings fill MainClass, ClientJar, ClassPath and CallbackHandler, in
   * that order.
   */
  public SAP_ITSAMJ2eeAppClientModuleSettings(
    String MainClass, 
    String ClientJar, 
    String ClassPath, 
    String CallbackHandler, 
    SAP_ITSAMJ2eeEJBRemoteReferenceSettings [] EJBRemoteReferences, 
    SAP_ITSAMJ2eeEnvironmentEntrySettings [] EnvironmentEntries, 
    SAP_ITSAMJ2eeMessageDestinationSettings [] MessageDestinations, 
    SAP_ITSAMJ2eeMessageDestinationReferenceSettings [] MessageDestinationReferences, 
    SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings [] ResourceEnvironmentReferences, 
    SAP_ITSAMJ2eeResourceReferenceSettings [] ResourceReferences, 
    SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings [] ServiceReferences, 
    String Caption, 
    String Description, 
    String ElementName ) {    
    this.MainClass = MainClass;
    this.ClientJar = ClientJar;
    this.ClassPath = ClassPath;
    this.CallbackHandler = CallbackHandler;
    // Arrays are kept by reference, so the caller and anyone using the getters share the same
    // array, and element changes show through.
    this.EJBRemoteReferences = EJBRemoteReferences;
    this.EnvironmentEntries = EnvironmentEntries;
    this.MessageDestinations = MessageDestinations;
    this.MessageDestinationReferences = MessageDestinationReferences;
    this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
    this.ResourceReferences = ResourceReferences; 
    this.ServiceReferences = ServiceReferences;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getMainClass() {
    return MainClass;
  }

  public String getClientJar() {
    return ClientJar;
  }

  public String getClassPath() {
    return ClassPath;
  }

  public String getCallbackHandler() {
    return CallbackHandler;
  }

  /**
   * Returns the stored array itself, or null when none was given.
   */
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings [] getEJBRemoteReferences() {
    return EJBRemoteReferences;
  }

  public SAP_ITSAMJ2eeEnvironmentEntrySettings [] getEnvironmentEntries() {
    return EnvironmentEntries;
  }

  public SAP_ITSAMJ2eeMessageDestinationSettings [] getMessageDestinations() {
    return MessageDestinations;
  }

  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings [] getMessageDestinationReferences() {
    return MessageDestinationReferences;
  }

  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings [] getResourceEnvironmentReferences() {
    return ResourceEnvironmentReferences;
  }

  public SAP_ITSAMJ2eeResourceReferenceSettings [] getResourceReferences() {
    return ResourceReferences;
  }

  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings [] getServiceReferences() {
    return ServiceReferences;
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
