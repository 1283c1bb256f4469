/*
 * Carries the editable settings of one EJB: identifying strings, arrays of environment entries and
 * reference kinds, and descriptive text. The module interface returns arrays of these from
 * GetDefaultEJBSettings and accepts them in ApplyChanges. Only Version and the annotated EJB
 * references have setters, and the fourteen-argument constructor leaves both null.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeChangeableEJBSettings {
  /**
   * Null unless given to the sixteen-argument constructor or to setVersion.
   */
  private String Version = null;
  private String EJBClass = null;
  private String RunAs = null;
  private String Type = null;
  private String EJBName = null;
  /**
   * Array fields keep the caller's arrays as passed, and the getters return the same references.
   * An element changed on either side is therefore seen by the other, and any array may be null.
   */
  private SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries;
  private SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences;
  private SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences;
  private SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences;
  private SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences;
  private SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences;
  private SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences;
  private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  /**
   * Leaves every field null. Afterwards only Version and AnnotatedEJBReferences can be filled,
   * through their setters.
   */
  public SAP_ITSAMJ2eeChangeableEJBSettings() {    
  }
  
  public SAP_ITSAMJ2eeChangeableEJBSettings(String EJBClass, String RunAs, String Type, String EJBName, SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries, SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences, SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences, SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences, SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences, SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences, SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences, String Caption, String Description, String ElementName) {    
    // Matches fourteen arguments to sixteen parameters by position. It passes null first for
    // Version, and null for AnnotatedEJBReferences between the remote and resource reference
    // arrays.
    this(null,EJBClass,RunAs,Type,EJBName,EnvironmentEntries,EJBLocalReferences,EJBRemoteReferences,null,ResourceReferences,MessageDestinationReferences,ServiceReferences,ResourceEnvironmentReferences,Caption,Description,ElementName);
  }
  
  /**
   * EJBClass, RunAs, Type and EJBName are all strings, so passing them in the wrong order compiles
   * silently. The same holds for Caption, Description and ElementName.
   */
  public SAP_ITSAMJ2eeChangeableEJBSettings(String Version, String EJBClass, String RunAs, String Type, String EJBName, SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries, SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences, SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences, SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences, SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences, SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences, SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences, SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences, String Caption, String Description, String ElementName) {    
    this.Version = Version;
	this.EJBClass = EJBClass;
    this.RunAs = RunAs;
    this.Type = Type;
    this.EJBName = EJBName;
    this.EnvironmentEntries = EnvironmentEntries;
    this.EJBLocalReferences = EJBLocalReferences;
    this.EJBRemoteReferences = EJBRemoteReferences;
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
    this.ResourceReferences = ResourceReferences;
    this.MessageDestinationReferences = MessageDestinationReferences;
    this.ServiceReferences = ServiceReferences;
    this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getVersion() {
	return this.Version;
  }
  
  /**
   * Lets callers of the shorter constructor add a version afterwards.
   */
  public void setVersion(String Version) {
    this.Version = Version;
  }
  
  public String getEJBClass () {
    return EJBClass;
  }
  
  public String getRunAs () {
    return RunAs;
  }
  
  public String getType () {
    return Type;
  }
  
  public String getEJBName () {
    return EJBName;
  }
  
  public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries () {
    return EnvironmentEntries;
  }
  
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences () {
    return EJBLocalReferences;
  }
  
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences () {
    return EJBRemoteReferences;
  }

  public SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] getAnnotatedEJBReferences() {
	return AnnotatedEJBReferences;
  }
  
  /**
   * Replaces the whole array without copying, like the other array fields.
   */
  public void setAnnotatedEJBReferences(SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences) {
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
  }  
  
  public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences () {
    return ResourceReferences;
  }
  
  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences () {
    return MessageDestinationReferences;
  }
  
  public SAP_ITSAMJ2eeEJBServiceReferenceSettings[] getServiceReferences () {
    return ServiceReferences;
  }
  
  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences () {
    return ResourceEnvironmentReferences;
  }
  
  public String getCaption () {
    return Caption;
  }
  
  public String getDescription () {
    return Description;
  }

  public String getElementName () {
    return ElementName;
  }
}
