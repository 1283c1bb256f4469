/*
 * Holds the configuration of one session bean as plain values. These are the class and interface
 * names, the JNDI names, run-as, type, transaction type and version as strings, plus arrays of
 * environment entries, of EJB, resource, message destination, service, resource environment and
 * security role references, and of business interface names. Values go in only through the
 * constructors, except the annotated EJB references, which also have a setter; every other member
 * just reads a field back. The shorter full constructor delegates to the longest one, so all
 * storage happens in one place. Nothing is validated or copied, so any field may be null and
 * arrays are shared with whoever supplied or reads them.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeSessionBeanSettings
{
  /**
   * Every field starts as null, and the no-argument constructor leaves them all that way, so
   * callers must be ready for null from each getter.
   */
  private String EJBClass = null;
  private String RunAs = null;
  private String Type = null;
  private String Home = null;
  private String Remote = null;
  private String Local = null;
  private String LocalHome = null;
  private String LocalJNDIName = null;
  private String JNDIName = null;
  private String ServiceEndpoint = null;
  private String TransactionType = null;
  private String Version = null;
  /**
   * The reference arrays keep whatever array the constructor received; a null array and an empty
   * array are both possible and are not told apart here.
   */
  private SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries = null;
  private SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences = null;
  private SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences = null;
  /**
   * The only field with a setter, so it is the only one that can change after construction; the
   * shorter full constructor leaves it null.
   */
  private SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences = null;
  private SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences = null;
  private SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences = null;
  private SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences = null;
  private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences = null;
  private SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences = null;
  /**
   * Business interface names as plain string arrays, stored and returned by reference like the
   * other arrays.
   */
  private java.lang.String[] BusinessLocal = null;
  private java.lang.String[] BusinessRemote = null;
  
  /**
   * Caption, Description and ElementName are set only by the full constructors, and no getter here
   * derives one from another.
   */
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  /**
   * Creates an instance with every field null; since only AnnotatedEJBReferences has a setter, the
   * rest stay null for the object's whole life.
   */
  public SAP_ITSAMJ2eeSessionBeanSettings()
  {
  }

  /**
   * Full constructor without annotated EJB references; its parameters match the longest
   * constructor's except that one slot is absent.
   */
  public SAP_ITSAMJ2eeSessionBeanSettings(
      String EJBClass,
      String RunAs,
      String Type,
      String Home,
      String Remote,
      String Local,
      String LocalHome,
      String LocalJNDIName,
      String JNDIName,
      String ServiceEndpoint,
      String TransactionType,
      String Version,
      SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries,
      SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences,
      SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences,
      SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences,
      SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences,
      SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences,
      SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences,
      SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences,
      String[] BusinessLocal,
      String[] BusinessRemote,
      String Caption,
      String Description,
      String ElementName)
  {
    // Passes null as the sixteenth argument, the AnnotatedEJBReferences slot between the remote
    // and resource references, so an object built here has no annotated references until
    // setAnnotatedEJBReferences is called. The twelve String parameters at the front can be
    // swapped without a compile error, so their order must be kept by hand.
    this(EJBClass, RunAs, Type, Home, Remote, Local, LocalHome, LocalJNDIName,
      JNDIName, ServiceEndpoint, TransactionType, Version, EnvironmentEntries , EJBLocalReferences, 
      EJBRemoteReferences, null, ResourceReferences , MessageDestinationReferences, 
      ServiceReferences, ResourceEnvironmentReferences, SecurityRoleReferences, BusinessLocal, BusinessRemote, Caption, Description, ElementName);
  }

  public SAP_ITSAMJ2eeSessionBeanSettings(
      String EJBClass,
      String RunAs,
      String Type,
      String Home,
      String Remote,
      String Local,
      String LocalHome,
      String LocalJNDIName,
      String JNDIName,
      String ServiceEndpoint,
      String TransactionType,
      String Version,
      SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries,
      SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences,
      SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences,
      SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences,
      SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences,
      SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences,
      SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences,
      SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences,
      SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences,
      String[] BusinessLocal,
      String[] BusinessRemote,
      String Caption,
      String Description,
      String ElementName)
  {
    // Assigns each parameter to its field as is, with no null checks and no copies, so later
    // changes to a passed array show through the getters.
    this.EJBClass = EJBClass;
    this.RunAs = RunAs;
    this.Type = Type;
    this.Home = Home;
    this.Remote = Remote;
    this.Local = Local;
    this.LocalHome = LocalHome;
    this.LocalJNDIName = LocalJNDIName;
    this.JNDIName = JNDIName;
    this.ServiceEndpoint = ServiceEndpoint;
    this.TransactionType = TransactionType;
    this.Version = Version;
    this.EnvironmentEntries = EnvironmentEntries;
    this.EJBLocalReferences = EJBLocalReferences;
    this.EJBRemoteReferences = EJBRemoteReferences;
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
    this.ResourceReferences = ResourceReferences;
    this.MessageDestinationReferences = MessageDestinationReferences;
    this.ServiceReferences = ServiceReferences;
    this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
    this.SecurityRoleReferences = SecurityRoleReferences;
    this.BusinessLocal = BusinessLocal;
    this.BusinessRemote = BusinessRemote;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getEJBClass()
  {
    return EJBClass;
  }
  
  public String getRunAs()
  {
    return RunAs;
  }
  
  public String getType()
  {
    return Type;
  }
  
  public String getHome()
  {
    return Home;
  }
  
  public String getRemote()
  {
    return Remote;
  }
  
  public String getLocal()
  {
    return Local;
  }
  
  public String getLocalHome()
  {
    return LocalHome;
  }

  public String getLocalJNDIName()
  {
    return LocalJNDIName;
  }

  public String getJNDIName()
  {
    return JNDIName;
  }

  public String getServiceEndpoint()
  {
    return ServiceEndpoint;
  }

  public String getTransactionType()
  {
    return TransactionType;
  }

  public String getVersion()
  {
    return Version;
  }

  /**
   * Returns the stored array itself, not a copy; writing into it changes this object's settings,
   * and the result is null when none was supplied.
   */
  public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries()
  {
    return EnvironmentEntries;
  }

  public SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences()
  {
    return EJBLocalReferences;
  }

  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences()
  {
    return EJBRemoteReferences;
  }

  public SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] getAnnotatedEJBReferences()
  {
    return AnnotatedEJBReferences;
  }

  /**
   * Replaces the annotated reference array with the given one, which may be null, at any time
   * after construction.
   */
  public void setAnnotatedEJBReferences(SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] annotatedEJBReferences)
  {
    AnnotatedEJBReferences = annotatedEJBReferences;
  }
  
  public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences()
  {
    return ResourceReferences;
  }

  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences()
  {
    return MessageDestinationReferences;
  }

  public SAP_ITSAMJ2eeEJBServiceReferenceSettings[] getServiceReferences()
  {
    return ServiceReferences;
  }

  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences()
  {
    return ResourceEnvironmentReferences;
  }

  public SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] getSecurityRoleReferences()
  {
    return SecurityRoleReferences;
  }

  /**
   * Returns the same array instance held by the field, as getBusinessRemote does for its own
   * array.
   */
  public java.lang.String[] getBusinessLocal()
  {
	  return BusinessLocal;
  }
  
  public java.lang.String[] getBusinessRemote()
  {
	  return BusinessRemote;
  }
  public String getCaption()
  {
    return Caption;
  }

  public String getDescription()
  {
    return Description;
  }

  public String getElementName()
  {
    return ElementName;
  }
}
