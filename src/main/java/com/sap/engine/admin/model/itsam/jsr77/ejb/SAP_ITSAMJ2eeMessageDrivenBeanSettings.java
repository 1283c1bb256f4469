package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * MessageDrivenSettings is used to pass the configurable MessageDriven properties to the client program invoking the getSettings() or applyChanges() method in SAP_J2EEMessageDrivenBean object.
 */
public class SAP_ITSAMJ2eeMessageDrivenBeanSettings
{
  /**
   * Every field starts out null and is only ever set by a constructor or a setter, so any getter
   * can return null when a shorter constructor or the empty constructor was used.
   */
  private String Version = null;
  private String EJBClass = null;
  private String RunAs = null;
  private String Type = null;
  private String MessagingType = null;
  private String DestinationType = null;
  private String DestinationLink = null;
  private String TransactionType = null;
  /**
   * The array fields store the caller's array reference as passed, so changes the caller makes to
   * the array afterwards show up through the getters too.
   */
  private SAP_ITSAMJ2eeEnvironmentEntrySettings EnvironmentEntries[];
  private SAP_ITSAMJ2eeEJBLocalReferenceSettings EJBLocalReferences[];
  private SAP_ITSAMJ2eeEJBRemoteReferenceSettings EJBRemoteReferences[];
  private SAP_ITSAMJEEAnnotatedEJBReferenceSettings AnnotatedEJBReferences[];
  private SAP_ITSAMJ2eeResourceReferenceSettings ResourceReferences[];
  private SAP_ITSAMJ2eeMessageDestinationReferenceSettings MessageDestinationReferences[];
  private SAP_ITSAMJ2eeEJBServiceReferenceSettings ServiceReferences[];
  private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ResourceEnvironmentReferences[];
  /**
   * ActivationSettings and BeanSettings share the element type SAP_ITSAMJ2eeProperty, which makes
   * it easy to swap them by mistake in the long constructors.
   */
  private SAP_ITSAMJ2eeProperty ActivationSettings[];
  private SAP_ITSAMJ2eeProperty BeanSettings[];
  /**
   * StatefulMDB is held as a String rather than a boolean, so null is a possible third state
   * beside the two flag values.
   */
  private String StatefulMDB = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  private String OnMessageTxAttr = null;
  private String SingleServerNode = null;
  private String DestinationName = null;

  /**
   * Creates an empty object.
   */ 
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings () {
  }

  /**
   * Creates an object which contains all configurable properties which can be set for existing MessageDriven bean
   * The returned object can be used for client modifications and to call applyChanges() with
   * @param EJBClass holds the MessageDriven bean class name
   * @param RunAs holds the security identity for the MessageDriven bean which is the execution identity for some interface methods
   * @param Type a MessageDriven type
   * @param MessagingType MessageDriven bean type of message adaptor
   * @param DestinationType MessageDriven destination type
   * @param DestinationLink MessageDriven destination link
   * @param TransactionType MessageDriven transaction type
   * @param EnvironmentEntries holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBLocalReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBRemoteReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param ResourceReferences holds a list of all resources references for the MessageDriven bean
   * @param MessageDestinationReferences holds a list of all messaging references for the MessageDriven bean
   * @param ServiceReferences holds a list of all web service references for the MessageDriven bean
   * @param ResourceEnvironmentReferences holds a list of all resource continer references for the MessageDriven bean
   * @param ActivationSettings holds all configurable activation properties
   * @param Caption user friendly name for the Message Driven bean
   * @param Description a description
   * @param ElementName an internal name which should be ignored
   */
  //constructor without version and without AnnotatedEJBReferences
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings (String EJBClass, String RunAs, String Type, String MessagingType, String DestinationType, String DestinationLink, String TransactionType, SAP_ITSAMJ2eeEnvironmentEntrySettings EnvironmentEntries[], SAP_ITSAMJ2eeEJBLocalReferenceSettings EJBLocalReferences[], SAP_ITSAMJ2eeEJBRemoteReferenceSettings EJBRemoteReferences[], SAP_ITSAMJ2eeResourceReferenceSettings ResourceReferences[], SAP_ITSAMJ2eeMessageDestinationReferenceSettings MessageDestinationReferences[], SAP_ITSAMJ2eeEJBServiceReferenceSettings ServiceReferences[], SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ResourceEnvironmentReferences[], SAP_ITSAMJ2eeProperty ActivationSettings[], String Caption, String Description, String ElementName) {
    // Version and AnnotatedEJBReferences go in as null, and the chained constructor then sets
    // BeanSettings, StatefulMDB, OnMessageTxAttr, SingleServerNode and DestinationName to null as
    // well.
    this(null,EJBClass,RunAs,Type,MessagingType,DestinationType,DestinationLink,TransactionType,EnvironmentEntries,EJBLocalReferences,EJBRemoteReferences,null,ResourceReferences,MessageDestinationReferences,ServiceReferences,ResourceEnvironmentReferences,ActivationSettings,Caption,Description,ElementName);
    //null is passed for version and AnnotatedEJBReferences
  }

  /**
   * Creates an object which contains all configurable properties which can be set for existing MessageDriven bean
   * @param Version holds the version
   * @param EJBClass holds the MessageDriven bean class name
   * @param RunAs holds the security identity for the MessageDriven bean which is the execution identity for some interface methods
   * @param Type a MessageDriven type
   * @param MessagingType MessageDriven bean type of message adaptor
   * @param DestinationType MessageDriven destination type
   * @param DestinationLink MessageDriven destination link
   * @param TransactionType MessageDriven transaction type
   * @param EnvironmentEntries holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBLocalReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBRemoteReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param AnnotatedEJBReferences holds a list of all EJB annotations for the MessageDriven bean
   * @param ResourceReferences holds a list of all resources references for the MessageDriven bean
   * @param MessageDestinationReferences holds a list of all messaging references for the MessageDriven bean
   * @param ServiceReferences holds a list of all web service references for the MessageDriven bean
   * @param ResourceEnvironmentReferences holds a list of all resource continer references for the MessageDriven bean
   * @param ActivationSettings holds all configurable activation properties
   * @param Caption user friendly name for the Message Driven bean
   * @param Description a description
   * @param ElementName an internal name which should be ignored
   */
  //constructor without bean settings, StatefulMDB, onMessageTx, single server node and destination name
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings (String Version,String EJBClass, String RunAs, String Type, String MessagingType, String DestinationType, String DestinationLink, String TransactionType, SAP_ITSAMJ2eeEnvironmentEntrySettings EnvironmentEntries[], SAP_ITSAMJ2eeEJBLocalReferenceSettings EJBLocalReferences[], SAP_ITSAMJ2eeEJBRemoteReferenceSettings EJBRemoteReferences[], SAP_ITSAMJEEAnnotatedEJBReferenceSettings AnnotatedEJBReferences[], SAP_ITSAMJ2eeResourceReferenceSettings ResourceReferences[], SAP_ITSAMJ2eeMessageDestinationReferenceSettings MessageDestinationReferences[], SAP_ITSAMJ2eeEJBServiceReferenceSettings ServiceReferences[], SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ResourceEnvironmentReferences[], SAP_ITSAMJ2eeProperty ActivationSettings[], String Caption, String Description, String ElementName) {
    // The five trailing nulls fill BeanSettings, StatefulMDB, OnMessageTxAttr, SingleServerNode
    // and DestinationName in the order the last constructor declares them.
    this(Version,EJBClass,RunAs,Type,MessagingType,DestinationType,DestinationLink,TransactionType,EnvironmentEntries,EJBLocalReferences,EJBRemoteReferences,AnnotatedEJBReferences,ResourceReferences,MessageDestinationReferences,ServiceReferences,ResourceEnvironmentReferences,ActivationSettings,Caption,Description,ElementName,null,null,null,null,null);
  }

  /**
   * Creates an object which contains all configurable properties which can be set for existing MessageDriven bean
   * @param Version holds the version
   * @param EJBClass holds the MessageDriven bean class name
   * @param RunAs holds the security identity for the MessageDriven bean which is the execution identity for some interface methods
   * @param Type a MessageDriven type
   * @param MessagingType MessageDriven bean type of message adaptor
   * @param DestinationType MessageDriven destination type
   * @param DestinationLink MessageDriven destination link
   * @param TransactionType MessageDriven transaction type
   * @param EnvironmentEntries holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBLocalReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBRemoteReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param AnnotatedEJBReferences holds a list of all EJB annotations for the MessageDriven bean
   * @param ResourceReferences holds a list of all resources references for the MessageDriven bean
   * @param MessageDestinationReferences holds a list of all messaging references for the MessageDriven bean
   * @param ServiceReferences holds a list of all web service references for the MessageDriven bean
   * @param ResourceEnvironmentReferences holds a list of all resource continer references for the MessageDriven bean
   * @param ActivationSettings holds all configurable activation properties
   * @param BeanSettings holds all customizable properties for the MessageDriven bean
   * @param StatefulMDB to indicate if the MDB bean should be stateful or not
   * @param Caption user friendly name for the Message Driven bean
   * @param Description a description
   * @param ElementName an internal name which should be ignored
   * @param OnMessageTxAttr onMessage TxAttribute
   * @param SingleServerNode single server node of the bean
   * @param DestinationName destination name
   */
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings (String Version,String EJBClass, String RunAs, String Type, String MessagingType, String DestinationType, String DestinationLink, String TransactionType, SAP_ITSAMJ2eeEnvironmentEntrySettings EnvironmentEntries[], SAP_ITSAMJ2eeEJBLocalReferenceSettings EJBLocalReferences[], SAP_ITSAMJ2eeEJBRemoteReferenceSettings EJBRemoteReferences[], SAP_ITSAMJEEAnnotatedEJBReferenceSettings AnnotatedEJBReferences[], SAP_ITSAMJ2eeResourceReferenceSettings ResourceReferences[], SAP_ITSAMJ2eeMessageDestinationReferenceSettings MessageDestinationReferences[], SAP_ITSAMJ2eeEJBServiceReferenceSettings ServiceReferences[], SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ResourceEnvironmentReferences[], SAP_ITSAMJ2eeProperty ActivationSettings[], SAP_ITSAMJ2eeProperty BeanSettings[], String StatefulMDB, String Caption, String Description, String ElementName, String OnMessageTxAttr, String SingleServerNode, String DestinationName) {
    // This overload takes BeanSettings and StatefulMDB before Caption, while the target
    // constructor takes them after ElementName; the arguments are reordered here and nothing else
    // is done.
    this(Version,EJBClass,RunAs,Type,MessagingType,DestinationType,DestinationLink,TransactionType,EnvironmentEntries,EJBLocalReferences,EJBRemoteReferences,AnnotatedEJBReferences,ResourceReferences,MessageDestinationReferences,ServiceReferences,ResourceEnvironmentReferences,ActivationSettings,Caption,Description,ElementName,BeanSettings,StatefulMDB,OnMessageTxAttr,SingleServerNode,DestinationName);
  }

  /**
   * Creates an object which contains all configurable properties which can be set for existing MessageDriven bean
   * @param Version holds the version
   * @param EJBClass holds the MessageDriven bean class name
   * @param RunAs holds the security identity for the MessageDriven bean which is the execution identity for some interface methods
   * @param Type a MessageDriven type
   * @param MessagingType MessageDriven bean type of message adaptor
   * @param DestinationType MessageDriven destination type
   * @param DestinationLink MessageDriven destination link
   * @param TransactionType MessageDriven transaction type
   * @param EnvironmentEntries holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBLocalReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param EJBRemoteReferences holds a list of all properties that have been defined for the MessageDriven bean
   * @param AnnotatedEJBReferences holds a list of all EJB annotations for the MessageDriven bean
   * @param ResourceReferences holds a list of all resources references for the MessageDriven bean
   * @param MessageDestinationReferences holds a list of all messaging references for the MessageDriven bean
   * @param ServiceReferences holds a list of all web service references for the MessageDriven bean
   * @param ResourceEnvironmentReferences holds a list of all resource continer references for the MessageDriven bean
   * @param ActivationSettings holds all configurable activation properties
   * @param Caption user friendly name for the Message Driven bean
   * @param Description a description
   * @param ElementName an internal name which should be ignored
   * @param BeanSettings holds all customizable properties for the MessageDriven bean
   * @param StatefulMDB to indicate if the MDB bean should be stateful or not
   * @param OnMessageTxAttr onMessage TxAttribute
   * @param SingleServerNode single server node of the bean
   * @param DestinationName destination name
   */
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings (String Version,String EJBClass, String RunAs, String Type, String MessagingType, String DestinationType, String DestinationLink, String TransactionType, SAP_ITSAMJ2eeEnvironmentEntrySettings EnvironmentEntries[], SAP_ITSAMJ2eeEJBLocalReferenceSettings EJBLocalReferences[], SAP_ITSAMJ2eeEJBRemoteReferenceSettings EJBRemoteReferences[], SAP_ITSAMJEEAnnotatedEJBReferenceSettings AnnotatedEJBReferences[], SAP_ITSAMJ2eeResourceReferenceSettings ResourceReferences[], SAP_ITSAMJ2eeMessageDestinationReferenceSettings MessageDestinationReferences[], SAP_ITSAMJ2eeEJBServiceReferenceSettings ServiceReferences[], SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings ResourceEnvironmentReferences[], SAP_ITSAMJ2eeProperty ActivationSettings[], String Caption, String Description, String ElementName, SAP_ITSAMJ2eeProperty BeanSettings[], String StatefulMDB, String OnMessageTxAttr, String SingleServerNode, String DestinationName) {
    // Only this constructor assigns fields; every other non-empty constructor chains to it, so a
    // new field has to be added here and threaded through each of those this(...) calls.
    this.Version = Version;
    this.EJBClass = EJBClass;
    this.RunAs = RunAs;
    this.Type = Type;
    this.MessagingType = MessagingType;
    this.DestinationType = DestinationType;
    this.DestinationLink = DestinationLink;
    this.TransactionType = TransactionType;
    this.EnvironmentEntries = EnvironmentEntries;
    this.EJBLocalReferences = EJBLocalReferences;
    this.EJBRemoteReferences = EJBRemoteReferences;
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
    this.ResourceReferences = ResourceReferences;
    this.MessageDestinationReferences = MessageDestinationReferences;
    this.ServiceReferences = ServiceReferences;
    this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
    this.ActivationSettings = ActivationSettings;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;    
    this.StatefulMDB = StatefulMDB;
    this.BeanSettings = BeanSettings;
    this.OnMessageTxAttr = OnMessageTxAttr;
    this.SingleServerNode = SingleServerNode;
    this.DestinationName = DestinationName;
  }

  /**
   * Gets the version.
   * @return the current version in String representation
   */
  public String getVersion() {
    return this.Version;
  }

  /**
   * Gets the onMessage TxAttribute
   * @return the onMessage TxAttribute in String representation
   */  
  public String getOnMessageTxAttr() {
    return this.OnMessageTxAttr;
  }
  
  /**
   * Gets the single server node in String representation
   * @return the single server node in String representation
   */  
  public String getSingleServerNode() {
    return this.SingleServerNode;
  }

  
  /**
   * Gets the Destination Name
   * @return the Destination Name in String representation
   */  
  public String getDestinationName() {
    return this.DestinationName;
  }
  
  /**
   * Sets the version.
   * @param Version the version
   */
  public void setVersion(String Version) {
    // Version and AnnotatedEJBReferences are the only properties that can be changed after
    // construction; every other property is fixed by the constructor.
    this.Version = Version;
  }


  /**
   * Gets the MessageDriven bean class name.
   * @return the MessageDriven bean class name as String
   */
  public String getEJBClass() {
    return this.EJBClass;
  }

  /**
   * Gets the MessageDriven bean run-as security identity.
   * @return the MessageDriven bean run-as security identity
   */
  public String getRunAs() {
    return this.RunAs;
  }

  /**
   * Gets the MessageDriven bean type.
   * @return the MessageDriven bean type
   */
  public String getType() {
    return this.Type;
  }

  /**
   * Gets the MessageDriven bean type of message adaptor.
   * @return the MessageDriven bean type of message adaptor
   */
  public String getMessagingType() {
    return this.MessagingType;
  }

  /**
   * Gets the MessageDriven bean destination type.
   * @return the MessageDriven bean destination type
   */
  public String getDestinationType() {
    return this.DestinationType;
  }

  /**
   * Gets the MessageDriven bean destination link.
   * @return the MessageDriven bean destination link
   */
  public String getDestinationLink() {
    return this.DestinationLink;
  }

  /**
   * Gets the MessageDriven bean transaction type.
   * @return the MessageDriven bean transaction type
   */
  public String getTransactionType() {
    return this.TransactionType;
  }
  
  /**
   * Gets the environment entries of MessageDriven bean.
   * @return the environment entries of MessageDriven bean as SAP_ITSAMJ2eeEnvironmentEntrySettings array.
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEnvironmentEntrySettings
   */
  public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries() {
    return this.EnvironmentEntries;
  }

  /**
   * Gets the EJBLocal references of MessageDriven bean.
   * @return the EJBLocal references of MessageDriven bean as SAP_ITSAMJ2eeEJBLocalReferenceSettings array
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBLocalReferenceSettings
   */
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences() {
    return this.EJBLocalReferences;
  }

  /**
   * Gets the EJBRemote references of MessageDriven bean.
   * @return  SAP_ITSAMJ2eeEJBRemoteReferenceSettings array EJBRemote references of MessageDriven bean
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBRemoteReferenceSettings
   */
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences() {
    return this.EJBRemoteReferences;
  }
 
  /**
   * Gets the annotated EJB references of MessageDriven bean.
   * @return  SAP_ITSAMJEEAnnotatedEJBReferenceSettings array of AnnotatedEJB references of MessageDriven bean
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJEEAnnotatedEJBReferenceSettings
   */
  public SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] getAnnotatedEJBReferences() {
    return this.AnnotatedEJBReferences;
  }
  
  /**
   * Set SAP_ITSAMJEEAnnotatedEJBReferenceSettings array
   * @param AnnotatedEJBReferences EJBAnnotated SAP_ITSAMJEEAnnotatedEJBReferenceSettings array
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJEEAnnotatedEJBReferenceSettings
   */
  public void setAnnotatedEJBReferences(SAP_ITSAMJEEAnnotatedEJBReferenceSettings AnnotatedEJBReferences[]) {
    this.AnnotatedEJBReferences = AnnotatedEJBReferences;
  }

  /**
   * Gets the resource referenced of MessageDriven bean.
   * @return the resource referenced of MessageDriven bean
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeResourceReferenceSettings
   */
  public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences() {
    return this.ResourceReferences;
  }
  
  /**
   * Gets the message destination references of MessageDriven bean. 
   * @return the message destination references of MessageDriven bean
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDestinationReferenceSettings
   */
  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences() {
    return this.MessageDestinationReferences;
  }

  /**
   * Gets the web service references  of MessageDriven bean.
   * @return the web service references of MessageDriven  
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBServiceReferenceSettings
   */
  public SAP_ITSAMJ2eeEJBServiceReferenceSettings[] getServiceReferences() {
    return this.ServiceReferences;
  }
  
  /**
   * Gets the resource environment references  of MessageDriven bean. 
   * @return the resource environment references of MessageDriven bean  
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings
   */
  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences() {
    return this.ResourceEnvironmentReferences;
  }

  /**
   * Gets the activation of MessageDriven bean.
   * @return the activation of MessageDriven bean
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeProperty
   */
  public SAP_ITSAMJ2eeProperty[] getActivationSettings() {
    return this.ActivationSettings;
  }

  /**
   * Gets the bean settings of MessageDriven bean.
   * @return  the bean settings of MessageDriven bean
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeProperty
   */
  public SAP_ITSAMJ2eeProperty[] getBeanSettings() {
    return this.BeanSettings;
  }
  
  /**
   * Gets whether the MessageDriven bean is stateful.
   * @return  the StatefulMDB value of MessageDriven bean
   */
  public String getStatefulMDB() {
    return this.StatefulMDB;
  }

  /**
   * Gets the display user friendly name of MessageDriven.
   * @return  the display name of MessageDriven
   */
  public String getCaption() {
    return this.Caption;
  }

  /**
   * Gets the description of MessageDriven.
   * @return the description of MessageDriven
   */
  public String getDescription() {
    return this.Description;
  }

  /**
   * Gets the MessageDriven bean internal name.
   * @return the MessageDriven bean internal name
   */
  public String getElementName() {
    return this.ElementName;
  }
}
