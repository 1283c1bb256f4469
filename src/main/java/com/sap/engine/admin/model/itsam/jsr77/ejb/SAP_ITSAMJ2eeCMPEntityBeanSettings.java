/*
 * Holds the settings of a CMP entity bean: strings such as EJBClass, RunAs, Home, Remote, Local,
 * LocalHome, the two JNDI names, PrimaryKey, CMPVersion and AbstractSchemaName; an IsReentrant
 * flag; arrays of environment entries, references, CMP fields and queries; and a caption,
 * description and element name. The shorter full constructor delegates to the longer one with
 * Version and AnnotatedEJBReferences set to null. Those two fields are the only ones with setters,
 * so every other value is fixed once the object is built. Getters return the stored references,
 * arrays included, without copying.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeCMPEntityBeanSettings
{
  /********************************************************************************/
  // ENTITY BEAN:
  /********************************************************************************/
  private String Version = null;
  /**
   * These string settings default to null and stay null when the no-argument constructor is used,
   * since they have no setters.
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
  private String PrimaryKey = null;
  /**
   * A primitive flag, so it is false rather than null when the no-argument constructor is used.
   */
  private boolean IsReentrant;
  private String CMPVersion = null;
  private String AbstractSchemaName = null;

  
  /**
   * The reference arrays have no initializer and are null unless a full constructor supplies them.
   */
  private SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries;
  private SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences;
  private SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences;
  /**
   * The only array the shorter constructor cannot fill; it is set through the longer constructor
   * or setAnnotatedEJBReferences.
   */
  private SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences;
  
  private SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences;
  private SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences;
  private SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences;
  private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences;
  
  private SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences;
  private SAP_ITSAMJ2eeCMPFieldSettings[] CMPFields;
  private SAP_ITSAMJ2eeEJBQuerySettings[] Queries;

  /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  private String Caption = null;
  /**
   * Like Caption and ElementName, this is set only by the full constructors and read by the
   * general getters.
   */
  private String Description = null;
  private String ElementName = null;
  /******************************************************************************/
  public SAP_ITSAMJ2eeCMPEntityBeanSettings()
  {
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeCMPEntityBeanSettings(
    String EJBClass,
    String RunAs,
    String Type,
    String Home,
    String Remote,
    String Local,
    String LocalHome,
    String LocalJNDIName,
    String JNDIName,
    String PrimaryKey,
    boolean IsReentrant,
    String CMPVersion,
    String AbstractSchemaName,
    SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries,
    SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences,
    SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences,
    SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences,
    SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences,
    SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences,
    SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences,
    SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences,
    SAP_ITSAMJ2eeCMPFieldSettings[] CMPFields,
    SAP_ITSAMJ2eeEJBQuerySettings[] Queries,
    String Caption,
    String Description,
    String ElementName
   )
  {
    // Delegation is positional: the first null becomes Version, and the null after
    // EJBRemoteReferences becomes AnnotatedEJBReferences. For example, passing EJBClass E and
    // JNDIName J stores Version null, EJBClass E and JNDIName J. Most neighbouring parameters are
    // Strings or arrays, so reordering either parameter list would still compile but would move
    // values into the wrong fields; both lists must change together.
    this(
      null,
      EJBClass,
      RunAs,
      Type,
      Home,
      Remote,
      Local,
      LocalHome,
      LocalJNDIName,
      JNDIName,
      PrimaryKey,
      IsReentrant,
      CMPVersion,
      AbstractSchemaName,
      EnvironmentEntries,
      EJBLocalReferences,
      EJBRemoteReferences,
      null,
      ResourceReferences,
      MessageDestinationReferences,
      ServiceReferences,
      ResourceEnvironmentReferences,
      SecurityRoleReferences,
      CMPFields,
      Queries,
      Caption,
      Description,
      ElementName
      );
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeCMPEntityBeanSettings(
    String Version,
    String EJBClass,
    String RunAs,
    String Type,
    String Home,
    String Remote,
    String Local,
    String LocalHome,
    String LocalJNDIName,
    String JNDIName,
    String PrimaryKey,
    boolean IsReentrant,
    String CMPVersion,
    String AbstractSchemaName,
    SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries,
    SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences,
    SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences,
    SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences,
    SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences,
    SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences,
    SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences,
    SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences,
    SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences,
    SAP_ITSAMJ2eeCMPFieldSettings[] CMPFields,
    SAP_ITSAMJ2eeEJBQuerySettings[] Queries,
    String Caption,
    String Description,
    String ElementName
   )
  {
    // Assigns each argument as given, with no validation and no copying; null is accepted for
    // every reference.
    this.Version = Version;
    this.EJBClass = EJBClass;
    this.RunAs = RunAs;
    this.Type = Type;
    this.Home = Home;
    this.Remote = Remote;
    this.Local = Local;
    this.LocalHome = LocalHome;
    this.LocalJNDIName = LocalJNDIName;
    this.JNDIName = JNDIName;
    this.PrimaryKey = PrimaryKey;
    // Copied as a primitive value, unlike the arrays, which are shared with the caller.
    this.IsReentrant = IsReentrant;
    this.CMPVersion = CMPVersion;
    this.AbstractSchemaName = AbstractSchemaName;
    // The arrays are not checked for null elements; the getters hand back whatever was given.
    this.EnvironmentEntries = EnvironmentEntries;
    this.EJBLocalReferences = EJBLocalReferences;
    this.EJBRemoteReferences = EJBRemoteReferences;
    // Null whenever this constructor was reached through the shorter one.
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
    this.ResourceReferences = ResourceReferences;
    this.MessageDestinationReferences = MessageDestinationReferences;
    this.ServiceReferences = ServiceReferences;
    this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
    this.SecurityRoleReferences = SecurityRoleReferences;
    this.CMPFields = CMPFields;
    this.Queries = Queries;
    this.Caption = Caption;
    this.Description = Description;
    // ElementName is stored as passed and is not derived from EJBClass or any other field.
    this.ElementName = ElementName;
  }
  /******************************************************************************/
  // <propertyName>s setter and getter methods
  /******************************************************************************/
  public String getVersion()
  {
    // Null unless the longer constructor or setVersion supplied a value.
    return Version;
  }
  /******************************************************************************/
  public void setVersion(String Version)
  {
    // Along with setAnnotatedEJBReferences, this is the only way to change a value after
    // construction.
    this.Version = Version;
  }
  /******************************************************************************/
  public String getEJBClass()
  {
    // Each of these string getters returns the value fixed by the constructor, since none of them
    // has a setter.
    return EJBClass;
  }
  /******************************************************************************/
  public String getRunAs()
  {
    return RunAs;
  }
  /******************************************************************************/
  public String getType()
  {
    return Type;
  }
  /******************************************************************************/
  public String getHome()
  {
    return Home;
  }
  /******************************************************************************/
  public String getRemote()
  {
    return Remote;
  }
  /******************************************************************************/
  public String getLocal()
  {
    return Local;
  }
  /******************************************************************************/
  public String getLocalHome()
  {
    return LocalHome;
  }
  /******************************************************************************/
  public String getLocalJNDIName()
  {
    return LocalJNDIName;
  }
  /******************************************************************************/
  public String getJNDIName()
  {
    return JNDIName;
  }
  /******************************************************************************/
  public String getPrimaryKey()
  {
    return PrimaryKey;
  }
  /******************************************************************************/
  public boolean getIsReentrant()
  {
    // Returns the primitive flag, which is false after the no-argument constructor.
    return IsReentrant;
  }
  /******************************************************************************/
  public String getCMPVersion()
  {
    return CMPVersion;
  }
  /******************************************************************************/
  public String getAbstractSchemaName()
  {
    return AbstractSchemaName;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries()
  {
    // Returns the stored array itself, so changes to its elements are seen by this object too;
    // null if it was never supplied.
    return EnvironmentEntries;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences()
  {
    return EJBLocalReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences()
  {
    // Remote and local references are kept in separate arrays, and neither getter merges them with
    // AnnotatedEJBReferences.
    return EJBRemoteReferences;
  }

  /******************************************************************************/
  public SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] getAnnotatedEJBReferences()
  {
    // Null after the shorter constructor until setAnnotatedEJBReferences is called.
    return AnnotatedEJBReferences;
  }
  /******************************************************************************/
  public void setAnnotatedEJBReferences(SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences)
  {
    // Replaces the array reference without copying it.
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences()
  {
    return ResourceReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences()
  {
    return MessageDestinationReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeEJBServiceReferenceSettings[] getServiceReferences()
  {
    return ServiceReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences()
  {
    // The array is typed with the JNDI environment reference settings class, matching the field.
    return ResourceEnvironmentReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] getSecurityRoleReferences()
  {
    return SecurityRoleReferences;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeCMPFieldSettings[] getCMPFields()
  {
    // Like every array getter here, this returns the stored array without a defensive copy.
    return CMPFields;
  }
  /******************************************************************************/
  public SAP_ITSAMJ2eeEJBQuerySettings[] getQueries()
  {
    // Null when no queries array was given; an empty array and null are kept distinct.
    return Queries;
  }
  /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  public String getCaption()
  {
    // Caption, description and element name have no setters, so these getters return the
    // constructor's values or null.
    return this.Caption;
  }
  /******************************************************************************/
  public String getDescription()
  {
    return this.Description;
  }
  /******************************************************************************/
  public String getElementName()
  {
    // Unlike the BMP adapter, which cuts its element name out of Name, this returns the stored
    // string unchanged.
    return this.ElementName;
  }
  /******************************************************************************/
}
