package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.HomeType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;
import com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType;
import com.sap.engine.lib.descriptors5.javaee.LocalHomeType;
import com.sap.engine.lib.descriptors5.javaee.LocalType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType;
import com.sap.engine.lib.descriptors5.javaee.RemoteType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.lib.descriptors5.javaee.SecurityRoleRefType;
import com.sap.engine.lib.descriptors5.javaee.ServiceRefType;
import com.sap.engine.lib.descriptors5.javaee.TrueFalseType;
import com.sap.engine.lib.descriptors5.javaee.XsdStringType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one entity bean entry of a deployment descriptor as plain properties. Repeated elements
 * are kept in internal lists and handed out as fresh arrays, while single elements are held by
 * reference. equals and hashCode cover every property, so two instances built from the same
 * content compare equal.
 */
public class EntityBeanType implements Serializable {

  /**
   * Version serial.
   */
  private static final long serialVersionUID = 1166830608405314589L;

  /**
   * Holds value of property id.
   */
  private String id;

  /**
   * Setter for property id.
   *
   * @param id New value of property id.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Getter for property id.
   *
   * @return Value of property id.
   */
  public String getId() {
    return id;
  }

  /**
   * Holds value of property description.
   */
  private ArrayList description = new ArrayList();

  /**
   * Setter for property description.
   *
   * @param description New value of property description.
   */
  public void setDescription(DescriptionType [] description) {
    // The old content is dropped first, so each call replaces the whole list rather than appending
    // to it. Passing null or an empty array leaves the list empty.
    this.description.clear();
    if (description != null) {
      // Null entries are skipped, so the stored list never holds null and its size can be smaller
      // than the array passed in. For example, three entries with one null in the middle are
      // stored as two, and the getter returns an array of length 2.
      for (int i = 0; i < description.length; i++)
        if (description[i] != null) this.description.add(description[i]);
    }
  }

  /**
   * Getter for property description.
   *
   * @return Value of property description.
   */
  public DescriptionType [] getDescription() {
    // The array is sized to the list, so toArray fills it in place and the same array is returned.
    // The result is a new array on every call and never null, just empty when nothing is set.
    // Writing into it does not change the stored list, though the elements themselves are shared.
    DescriptionType [] result = new DescriptionType[this.description.size()];
    description.toArray(result);
    return result;
  }

  /**
   * Holds value of property displayName.
   */
  private ArrayList displayName = new ArrayList();

  /**
   * Setter for property displayName.
   *
   * @param displayName New value of property displayName.
   */
  public void setDisplayName(DisplayNameType [] displayName) {
    // Replaces the whole list; a null array clears it. The order of the remaining entries is kept,
    // and that order matters to equals.
    this.displayName.clear();
    if (displayName != null) {
      // Null entries are dropped here, the same as for every other list property.
      for (int i = 0; i < displayName.length; i++)
        if (displayName[i] != null) this.displayName.add(displayName[i]);
    }
  }

  /**
   * Getter for property displayName.
   *
   * @return Value of property displayName.
   */
  public DisplayNameType [] getDisplayName() {
    // Returns a new array on each call, empty rather than null when nothing is set.
    DisplayNameType [] result = new DisplayNameType[this.displayName.size()];
    displayName.toArray(result);
    return result;
  }

  /**
   * Holds value of property icon.
   */
  private ArrayList icon = new ArrayList();

  /**
   * Holds value of property ejbName.
   */
  private EjbNameType ejbName;

  /**
   * Holds value of property mappedName.
   */
  private XsdStringType mappedName;

  /**
   * Holds value of property home.
   */
  private HomeType home;

  /**
   * Holds value of property remote.
   */
  private RemoteType remote;

  /**
   * Holds value of property localHome.
   */
  private LocalHomeType localHome;

  /**
   * Holds value of property local.
   */
  private LocalType local;

  /**
   * Holds value of property ejbClass.
   */
  private EjbClassType ejbClass;

  /**
   * Holds value of property persistenceType.
   */
  private PersistenceTypeType persistenceType;

  /**
   * Holds value of property primKeyClass.
   */
  private FullyQualifiedClassType primKeyClass;

  /**
   * Holds value of property reentrant.
   */
  private TrueFalseType reentrant;

  /**
   * Holds value of property cmpVersion.
   */
  private CmpVersionType cmpVersion;

  /**
   * Holds value of property abstractSchemaName.
   */
  private JavaIdentifierType abstractSchemaName;

  /**
   * Setter for property icon.
   *
   * @param icon New value of property icon.
   */
  public void setIcon(IconType [] icon) {
    // Replaces the whole list; a null array clears it.
    this.icon.clear();
    if (icon != null) {
      // Null entries are dropped, so the getter never returns an array with null slots.
      for (int i = 0; i < icon.length; i++)
        if (icon[i] != null) this.icon.add(icon[i]);
    }
  }

  /**
   * Getter for property icon.
   *
   * @return Value of property icon.
   */
  public IconType [] getIcon() {
    // Returns a new array on each call, empty rather than null when nothing is set.
    IconType [] result = new IconType[this.icon.size()];
    icon.toArray(result);
    return result;
  }

  /**
   * Setter for property ejbName.
   *
   * @param ejbName New value of property ejbName.
   */
  public void setEjbName(EjbNameType ejbName) {
    // Stored as given, with no copy and no null check. null means the element is absent, and
    // equals and hashCode treat it that way.
    this.ejbName = ejbName;
  }

  /**
   * Getter for property ejbName.
   *
   * @return Value of property ejbName.
   */
  public EjbNameType getEjbName() {
    return ejbName;
  }

  /**
   * Setter for property mappedName.
   *
   * @param mappedName New value of property mappedName.
   */
  public void setMappedName(XsdStringType mappedName) {
    // Stored as given; null means the element is absent.
    this.mappedName = mappedName;
  }

  /**
   * Getter for property mappedName.
   *
   * @return Value of property mappedName.
   */
  public XsdStringType getMappedName() {
    return mappedName;
  }

  /**
   * Setter for property home.
   *
   * @param home New value of property home.
   */
  public void setHome(HomeType home) {
    this.home = home;
  }

  /**
   * Getter for property home.
   *
   * @return Value of property home.
   */
  public HomeType getHome() {
    return home;
  }

  /**
   * Setter for property remote.
   *
   * @param remote New value of property remote.
   */
  public void setRemote(RemoteType remote) {
    this.remote = remote;
  }

  /**
   * Getter for property remote.
   *
   * @return Value of property remote.
   */
  public RemoteType getRemote() {
    return remote;
  }

  /**
   * Setter for property localHome.
   *
   * @param localHome New value of property localHome.
   */
  public void setLocalHome(LocalHomeType localHome) {
    this.localHome = localHome;
  }

  /**
   * Getter for property localHome.
   *
   * @return Value of property localHome.
   */
  public LocalHomeType getLocalHome() {
    return localHome;
  }

  /**
   * Setter for property local.
   *
   * @param local New value of property local.
   */
  public void setLocal(LocalType local) {
    this.local = local;
  }

  /**
   * Getter for property local.
   *
   * @return Value of property local.
   */
  public LocalType getLocal() {
    return local;
  }

  /**
   * Setter for property ejbClass.
   *
   * @param ejbClass New value of property ejbClass.
   */
  public void setEjbClass(EjbClassType ejbClass) {
    // Stored as given; null means the element is absent.
    this.ejbClass = ejbClass;
  }

  /**
   * Getter for property ejbClass.
   *
   * @return Value of property ejbClass.
   */
  public EjbClassType getEjbClass() {
    return ejbClass;
  }

  /**
   * Setter for property persistenceType.
   *
   * @param persistenceType New value of property persistenceType.
   */
  public void setPersistenceType(PersistenceTypeType persistenceType) {
    // Stored as given, with no check against the value of cmpVersion or primkeyField.
    this.persistenceType = persistenceType;
  }

  /**
   * Getter for property persistenceType.
   *
   * @return Value of property persistenceType.
   */
  public PersistenceTypeType getPersistenceType() {
    return persistenceType;
  }

  /**
   * Setter for property primKeyClass.
   *
   * @param primKeyClass New value of property primKeyClass.
   */
  public void setPrimKeyClass(FullyQualifiedClassType primKeyClass) {
    // Stored as given; null means the element is absent.
    this.primKeyClass = primKeyClass;
  }

  /**
   * Getter for property primKeyClass.
   *
   * @return Value of property primKeyClass.
   */
  public FullyQualifiedClassType getPrimKeyClass() {
    return primKeyClass;
  }

  /**
   * Setter for property reentrant.
   *
   * @param reentrant New value of property reentrant.
   */
  public void setReentrant(TrueFalseType reentrant) {
    // Stored as given; null means the element is absent.
    this.reentrant = reentrant;
  }

  /**
   * Getter for property reentrant.
   *
   * @return Value of property reentrant.
   */
  public TrueFalseType getReentrant() {
    return reentrant;
  }

  /**
   * Setter for property cmpVersion.
   *
   * @param cmpVersion New value of property cmpVersion.
   */
  public void setCmpVersion(CmpVersionType cmpVersion) {
    // Stored as given; null means the element is absent.
    this.cmpVersion = cmpVersion;
  }

  /**
   * Getter for property cmpVersion.
   *
   * @return Value of property cmpVersion.
   */
  public CmpVersionType getCmpVersion() {
    return cmpVersion;
  }

  /**
   * Setter for property abstractSchemaName.
   *
   * @param abstractSchemaName New value of property abstractSchemaName.
   */
  public void setAbstractSchemaName(JavaIdentifierType abstractSchemaName) {
    // Stored as given; null means the element is absent.
    this.abstractSchemaName = abstractSchemaName;
  }

  /**
   * Getter for property abstractSchemaName.
   *
   * @return Value of property abstractSchemaName.
   */
  public JavaIdentifierType getAbstractSchemaName() {
    return abstractSchemaName;
  }

  /**
   * Holds value of property cmpField.
   */
  private ArrayList cmpField = new ArrayList();

  /**
   * Holds value of property primkeyField.
   */
  private com.sap.engine.lib.descriptors5.javaee.String primkeyField;

  /**
   * Setter for property cmpField.
   *
   * @param cmpField New value of property cmpField.
   */
  public void setCmpField(CmpFieldType [] cmpField) {
    // Replaces the whole list; a null array clears it. The order of the fields is kept, and that
    // order matters to equals.
    this.cmpField.clear();
    if (cmpField != null) {
      // Null entries are dropped, so a stored field list never holds null.
      for (int i = 0; i < cmpField.length; i++)
        if (cmpField[i] != null) this.cmpField.add(cmpField[i]);
    }
  }

  /**
   * Getter for property cmpField.
   *
   * @return Value of property cmpField.
   */
  public CmpFieldType [] getCmpField() {
    // Returns a new array on each call, empty rather than null when nothing is set.
    CmpFieldType [] result = new CmpFieldType[this.cmpField.size()];
    cmpField.toArray(result);
    return result;
  }

  /**
   * Setter for property primkeyField.
   *
   * @param primkeyField New value of property primkeyField.
   */
  public void setPrimkeyField(com.sap.engine.lib.descriptors5.javaee.String primkeyField) {
    // The type here is the descriptor library's own String class from the javaee package, not
    // java.lang.String.
    this.primkeyField = primkeyField;
  }

  /**
   * Getter for property primkeyField.
   *
   * @return Value of property primkeyField.
   */
  public com.sap.engine.lib.descriptors5.javaee.String getPrimkeyField() {
    return primkeyField;
  }

  /**
   * Holds value of property env-entry.
   */
  private ArrayList envEntry = new ArrayList();

  /**
   * Setter for property env-entry.
   *
   * @param envEntry New value of property env-entry.
   */
  public void setEnvEntry(EnvEntryType [] envEntry) {
    // Replaces the whole list; a null array clears it.
    this.envEntry.clear();
    if (envEntry != null) {
      for (int i = 0; i < envEntry.length; i++)
        if (envEntry[i] != null) this.envEntry.add(envEntry[i]);
    }
  }

  /**
   * Getter for property env-entry.
   *
   * @return Value of property env-entry.
   */
  public EnvEntryType [] getEnvEntry() {
    EnvEntryType [] result = new EnvEntryType[this.envEntry.size()];
    envEntry.toArray(result);
    return result;
  }

  /**
   * Holds value of property ejb-ref.
   */
  private ArrayList ejbRef = new ArrayList();

  /**
   * Setter for property ejb-ref.
   *
   * @param ejbRef New value of property ejb-ref.
   */
  public void setEjbRef(EjbRefType [] ejbRef) {
    // Replaces the whole list; a null array clears it.
    this.ejbRef.clear();
    if (ejbRef != null) {
      for (int i = 0; i < ejbRef.length; i++)
        if (ejbRef[i] != null) this.ejbRef.add(ejbRef[i]);
    }
  }

  /**
   * Getter for property ejb-ref.
   *
   * @return Value of property ejb-ref.
   */
  public EjbRefType [] getEjbRef() {
    EjbRefType [] result = new EjbRefType[this.ejbRef.size()];
    ejbRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property ejb-local-ref.
   */
  private ArrayList ejbLocalRef = new ArrayList();

  /**
   * Setter for property ejb-local-ref.
   *
   * @param ejbLocalRef New value of property ejb-local-ref.
   */
  public void setEjbLocalRef(EjbLocalRefType [] ejbLocalRef) {
    // Replaces the whole list; a null array clears it.
    this.ejbLocalRef.clear();
    if (ejbLocalRef != null) {
      for (int i = 0; i < ejbLocalRef.length; i++)
        if (ejbLocalRef[i] != null) this.ejbLocalRef.add(ejbLocalRef[i]);
    }
  }

  /**
   * Getter for property ejb-local-ref.
   *
   * @return Value of property ejb-local-ref.
   */
  public EjbLocalRefType [] getEjbLocalRef() {
    EjbLocalRefType [] result = new EjbLocalRefType[this.ejbLocalRef.size()];
    ejbLocalRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property service-ref.
   */
  private ArrayList serviceRef = new ArrayList();

  /**
   * Setter for property service-ref.
   *
   * @param serviceRef New value of property service-ref.
   */
  public void setServiceRef(ServiceRefType [] serviceRef) {
    // Replaces the whole list; a null array clears it.
    this.serviceRef.clear();
    if (serviceRef != null) {
      for (int i = 0; i < serviceRef.length; i++)
        if (serviceRef[i] != null) this.serviceRef.add(serviceRef[i]);
    }
  }

  /**
   * Getter for property service-ref.
   *
   * @return Value of property service-ref.
   */
  public ServiceRefType [] getServiceRef() {
    ServiceRefType [] result = new ServiceRefType[this.serviceRef.size()];
    serviceRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property resource-ref.
   */
  private ArrayList resourceRef = new ArrayList();

  /**
   * Setter for property resource-ref.
   *
   * @param resourceRef New value of property resource-ref.
   */
  public void setResourceRef(ResourceRefType [] resourceRef) {
    // Replaces the whole list; a null array clears it.
    this.resourceRef.clear();
    if (resourceRef != null) {
      for (int i = 0; i < resourceRef.length; i++)
        if (resourceRef[i] != null) this.resourceRef.add(resourceRef[i]);
    }
  }

  /**
   * Getter for property resource-ref.
   *
   * @return Value of property resource-ref.
   */
  public ResourceRefType [] getResourceRef() {
    ResourceRefType [] result = new ResourceRefType[this.resourceRef.size()];
    resourceRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property resource-env-ref.
   */
  private ArrayList resourceEnvRef = new ArrayList();

  /**
   * Setter for property resource-env-ref.
   *
   * @param resourceEnvRef New value of property resource-env-ref.
   */
  public void setResourceEnvRef(ResourceEnvRefType [] resourceEnvRef) {
    // Replaces the whole list; a null array clears it.
    this.resourceEnvRef.clear();
    if (resourceEnvRef != null) {
      for (int i = 0; i < resourceEnvRef.length; i++)
        if (resourceEnvRef[i] != null) this.resourceEnvRef.add(resourceEnvRef[i]);
    }
  }

  /**
   * Getter for property resource-env-ref.
   *
   * @return Value of property resource-env-ref.
   */
  public ResourceEnvRefType [] getResourceEnvRef() {
    ResourceEnvRefType [] result = new ResourceEnvRefType[this.resourceEnvRef.size()];
    resourceEnvRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property message-destination-ref.
   */
  private ArrayList messageDestinationRef = new ArrayList();

  /**
   * Setter for property message-destination-ref.
   *
   * @param messageDestinationRef New value of property message-destination-ref.
   */
  public void setMessageDestinationRef(MessageDestinationRefType [] messageDestinationRef) {
    // Replaces the whole list; a null array clears it.
    this.messageDestinationRef.clear();
    if (messageDestinationRef != null) {
      for (int i = 0; i < messageDestinationRef.length; i++)
        if (messageDestinationRef[i] != null) this.messageDestinationRef.add(messageDestinationRef[i]);
    }
  }

  /**
   * Getter for property message-destination-ref.
   *
   * @return Value of property message-destination-ref.
   */
  public MessageDestinationRefType [] getMessageDestinationRef() {
    MessageDestinationRefType [] result = new MessageDestinationRefType[this.messageDestinationRef.size()];
    messageDestinationRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property persistence-context-ref.
   */
  private ArrayList persistenceContextRef = new ArrayList();

  /**
   * Setter for property persistence-context-ref.
   *
   * @param persistenceContextRef New value of property persistence-context-ref.
   */
  public void setPersistenceContextRef(PersistenceContextRefType [] persistenceContextRef) {
    // Replaces the whole list; a null array clears it.
    this.persistenceContextRef.clear();
    if (persistenceContextRef != null) {
      for (int i = 0; i < persistenceContextRef.length; i++)
        if (persistenceContextRef[i] != null) this.persistenceContextRef.add(persistenceContextRef[i]);
    }
  }

  /**
   * Getter for property persistence-context-ref.
   *
   * @return Value of property persistence-context-ref.
   */
  public PersistenceContextRefType [] getPersistenceContextRef() {
    PersistenceContextRefType [] result = new PersistenceContextRefType[this.persistenceContextRef.size()];
    persistenceContextRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property persistence-unit-ref.
   */
  private ArrayList persistenceUnitRef = new ArrayList();

  /**
   * Setter for property persistence-unit-ref.
   *
   * @param persistenceUnitRef New value of property persistence-unit-ref.
   */
  public void setPersistenceUnitRef(PersistenceUnitRefType [] persistenceUnitRef) {
    // Replaces the whole list; a null array clears it.
    this.persistenceUnitRef.clear();
    if (persistenceUnitRef != null) {
      for (int i = 0; i < persistenceUnitRef.length; i++)
        if (persistenceUnitRef[i] != null) this.persistenceUnitRef.add(persistenceUnitRef[i]);
    }
  }

  /**
   * Getter for property persistence-unit-ref.
   *
   * @return Value of property persistence-unit-ref.
   */
  public PersistenceUnitRefType [] getPersistenceUnitRef() {
    PersistenceUnitRefType [] result = new PersistenceUnitRefType[this.persistenceUnitRef.size()];
    persistenceUnitRef.toArray(result);
    return result;
  }

  /**
   * Holds value of property post-construct.
   */
  private ArrayList postConstruct = new ArrayList();

  /**
   * Setter for property post-construct.
   *
   * @param postConstruct New value of property post-construct.
   */
  public void setPostConstruct(LifecycleCallbackType [] postConstruct) {
    // Replaces the whole list; a null array clears it. The callbacks keep the order in which they
    // were given.
    this.postConstruct.clear();
    if (postConstruct != null) {
      for (int i = 0; i < postConstruct.length; i++)
        if (postConstruct[i] != null) this.postConstruct.add(postConstruct[i]);
    }
  }

  /**
   * Getter for property post-construct.
   *
   * @return Value of property post-construct.
   */
  public LifecycleCallbackType [] getPostConstruct() {
    LifecycleCallbackType [] result = new LifecycleCallbackType[this.postConstruct.size()];
    postConstruct.toArray(result);
    return result;
  }

  /**
   * Holds value of property pre-destroy.
   */
  private ArrayList preDestroy = new ArrayList();

  /**
   * Setter for property pre-destroy.
   *
   * @param preDestroy New value of property pre-destroy.
   */
  public void setPreDestroy(LifecycleCallbackType [] preDestroy) {
    // Replaces the whole list; a null array clears it. The callbacks keep the order in which they
    // were given.
    this.preDestroy.clear();
    if (preDestroy != null) {
      for (int i = 0; i < preDestroy.length; i++)
        if (preDestroy[i] != null) this.preDestroy.add(preDestroy[i]);
    }
  }

  /**
   * Getter for property pre-destroy.
   *
   * @return Value of property pre-destroy.
   */
  public LifecycleCallbackType [] getPreDestroy() {
    LifecycleCallbackType [] result = new LifecycleCallbackType[this.preDestroy.size()];
    preDestroy.toArray(result);
    return result;
  }

  /**
   * Holds value of property security-role-ref.
   */
  private ArrayList securityRoleRef = new ArrayList();

  /**
   * Holds value of property security-identity.
   */
  private SecurityIdentityType securityIdentity;

  /**
   * Setter for property security-role-ref.
   *
   * @param securityRoleRef New value of property security-role-ref.
   */
  public void setSecurityRoleRef(SecurityRoleRefType [] securityRoleRef) {
    // Replaces the whole list; a null array clears it.
    this.securityRoleRef.clear();
    if (securityRoleRef != null) {
      for (int i = 0; i < securityRoleRef.length; i++)
        if (securityRoleRef[i] != null) this.securityRoleRef.add(securityRoleRef[i]);
    }
  }

  /**
   * Getter for property security-role-ref.
   *
   * @return Value of property security-role-ref.
   */
  public SecurityRoleRefType [] getSecurityRoleRef() {
    SecurityRoleRefType [] result = new SecurityRoleRefType[this.securityRoleRef.size()];
    securityRoleRef.toArray(result);
    return result;
  }

  /**
   * Setter for property security-identity.
   *
   * @param securityIdentity New value of property security-identity.
   */
  public void setSecurityIdentity(SecurityIdentityType securityIdentity) {
    this.securityIdentity = securityIdentity;
  }

  /**
   * Getter for property security-identity.
   *
   * @return Value of property security-identity.
   */
  public SecurityIdentityType getSecurityIdentity() {
    return securityIdentity;
  }

  /**
   * Holds value of property query.
   */
  private ArrayList query = new ArrayList();

  /**
   * Setter for property query.
   *
   * @param query New value of property query.
   */
  public void setQuery(QueryType [] query) {
    // Replaces the whole list; a null array clears it.
    this.query.clear();
    if (query != null) {
      for (int i = 0; i < query.length; i++)
        if (query[i] != null) this.query.add(query[i]);
    }
  }

  /**
   * Getter for property query.
   *
   * @return Value of property query.
   */
  public QueryType [] getQuery() {
    // Returns a new array on each call, empty rather than null when nothing is set.
    QueryType [] result = new QueryType[this.query.size()];
    query.toArray(result);
    return result;
  }

  /**
   * Override of equals().
   */
  @Override
  public boolean equals(Object object) {
    // Compares every property in declaration order and returns at the first difference. Because
    // instanceof is used, an instance of a subclass can compare equal to an instance of this
    // class.
    if (object == null) return false;
    if (!(object instanceof EntityBeanType)) return false;
    EntityBeanType typed = (EntityBeanType)object;
    // Two null ids are equal, and a null id never equals a set one.
    if (this.id != null) {
      if (typed.id == null) return false;
      if (!this.id.equals(typed.id)) return false;
    } else
    if (typed.id != null) {
      return false;
    }
    {
      // The getters never return null, so the null branches below never run. The comparison
      // therefore depends on array length and element order: the same descriptions in a different
      // order make the objects unequal.
      DescriptionType [] d1 = this.getDescription();
      DescriptionType [] d2 = typed.getDescription();
      if (d1 != null) {
        if (d2 == null) return false;
        // A length mismatch decides the result before any element is compared. For example, two
        // descriptions against three returns false straight away.
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          // The stored lists hold no nulls, so this null check only matters for arrays built some
          // other way.
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      DisplayNameType [] d1 = this.getDisplayName();
      DisplayNameType [] d2 = typed.getDisplayName();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      IconType [] d1 = this.getIcon();
      IconType [] d2 = typed.getIcon();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    // Each single-valued property follows the same pattern: both null counts as equal, exactly one
    // null counts as different, and otherwise the element's own equals decides.
    if (this.ejbName != null) {
      if (typed.ejbName == null) return false;
      if (!this.ejbName.equals(typed.ejbName)) return false;
    } else
    if (typed.ejbName != null) {
      return false;
    }
    if (this.mappedName != null) {
      if (typed.mappedName == null) return false;
      if (!this.mappedName.equals(typed.mappedName)) return false;
    } else
    if (typed.mappedName != null) {
      return false;
    }
    if (this.home != null) {
      if (typed.home == null) return false;
      if (!this.home.equals(typed.home)) return false;
    } else
    if (typed.home != null) {
      return false;
    }
    if (this.remote != null) {
      if (typed.remote == null) return false;
      if (!this.remote.equals(typed.remote)) return false;
    } else
    if (typed.remote != null) {
      return false;
    }
    if (this.localHome != null) {
      if (typed.localHome == null) return false;
      if (!this.localHome.equals(typed.localHome)) return false;
    } else
    if (typed.localHome != null) {
      return false;
    }
    if (this.local != null) {
      if (typed.local == null) return false;
      if (!this.local.equals(typed.local)) return false;
    } else
    if (typed.local != null) {
      return false;
    }
    if (this.ejbClass != null) {
      if (typed.ejbClass == null) return false;
      if (!this.ejbClass.equals(typed.ejbClass)) return false;
    } else
    if (typed.ejbClass != null) {
      return false;
    }
    if (this.persistenceType != null) {
      if (typed.persistenceType == null) return false;
      if (!this.persistenceType.equals(typed.persistenceType)) return false;
    } else
    if (typed.persistenceType != null) {
      return false;
    }
    if (this.primKeyClass != null) {
      if (typed.primKeyClass == null) return false;
      if (!this.primKeyClass.equals(typed.primKeyClass)) return false;
    } else
    if (typed.primKeyClass != null) {
      return false;
    }
    if (this.reentrant != null) {
      if (typed.reentrant == null) return false;
      if (!this.reentrant.equals(typed.reentrant)) return false;
    } else
    if (typed.reentrant != null) {
      return false;
    }
    if (this.cmpVersion != null) {
      if (typed.cmpVersion == null) return false;
      if (!this.cmpVersion.equals(typed.cmpVersion)) return false;
    } else
    if (typed.cmpVersion != null) {
      return false;
    }
    if (this.abstractSchemaName != null) {
      if (typed.abstractSchemaName == null) return false;
      if (!this.abstractSchemaName.equals(typed.abstractSchemaName)) return false;
    } else
    if (typed.abstractSchemaName != null) {
      return false;
    }
    {
      // The cmp-field list is compared by position, so reordering the fields makes two otherwise
      // equal beans unequal.
      CmpFieldType [] d1 = this.getCmpField();
      CmpFieldType [] d2 = typed.getCmpField();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    // The primkeyField value is compared with its own class's equals, not with java.lang.String's.
    if (this.primkeyField != null) {
      if (typed.primkeyField == null) return false;
      if (!this.primkeyField.equals(typed.primkeyField)) return false;
    } else
    if (typed.primkeyField != null) {
      return false;
    }
    {
      EnvEntryType [] d1 = this.getEnvEntry();
      EnvEntryType [] d2 = typed.getEnvEntry();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      EjbRefType [] d1 = this.getEjbRef();
      EjbRefType [] d2 = typed.getEjbRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      EjbLocalRefType [] d1 = this.getEjbLocalRef();
      EjbLocalRefType [] d2 = typed.getEjbLocalRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      ServiceRefType [] d1 = this.getServiceRef();
      ServiceRefType [] d2 = typed.getServiceRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      ResourceRefType [] d1 = this.getResourceRef();
      ResourceRefType [] d2 = typed.getResourceRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      ResourceEnvRefType [] d1 = this.getResourceEnvRef();
      ResourceEnvRefType [] d2 = typed.getResourceEnvRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      MessageDestinationRefType [] d1 = this.getMessageDestinationRef();
      MessageDestinationRefType [] d2 = typed.getMessageDestinationRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      PersistenceContextRefType [] d1 = this.getPersistenceContextRef();
      PersistenceContextRefType [] d2 = typed.getPersistenceContextRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      PersistenceUnitRefType [] d1 = this.getPersistenceUnitRef();
      PersistenceUnitRefType [] d2 = typed.getPersistenceUnitRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      // Callbacks are compared by position, so the same methods listed in a different order make
      // the objects unequal.
      LifecycleCallbackType [] d1 = this.getPostConstruct();
      LifecycleCallbackType [] d2 = typed.getPostConstruct();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      LifecycleCallbackType [] d1 = this.getPreDestroy();
      LifecycleCallbackType [] d2 = typed.getPreDestroy();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    {
      SecurityRoleRefType [] d1 = this.getSecurityRoleRef();
      SecurityRoleRefType [] d2 = typed.getSecurityRoleRef();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    if (this.securityIdentity != null) {
      if (typed.securityIdentity == null) return false;
      if (!this.securityIdentity.equals(typed.securityIdentity)) return false;
    } else
    if (typed.securityIdentity != null) {
      return false;
    }
    {
      // The query list is compared last. Any earlier difference has already returned false by this
      // point.
      QueryType [] d1 = this.getQuery();
      QueryType [] d2 = typed.getQuery();
      if (d1 != null) {
        if (d2 == null) return false;
        if (d1.length != d2.length) return false;
        for (int i = 0; i < d1.length; i++) {
          if (d1[i] != null) {
            if (d2[i] == null) return false;
            if (!d1[i].equals(d2[i])) return false;
          } else
          if (d2[i] != null) {
            return false;
          }
        }
      } else
      if (d2 != null) {
        return false;
      }
    }
    // Reached only when every single property matches and every list matches in length and order.
    return true;
  }

  /**
   * Override of hashCode().
   */
  @Override
  public int hashCode() {
    // Adds up the hash codes of every non-null property and list element; int addition wraps
    // around silently on overflow. Equal objects always get the same sum, which keeps this
    // consistent with equals. Because addition ignores order, two lists with the same elements in
    // a different order hash alike but are not equal. For example, element hashes 5 and 7 give 12
    // in either order.
    int result = 0;
    // A null property adds nothing, the same as a property whose hash code is 0.
    if (id != null) result += id.hashCode();
    {
      // An empty list adds nothing, so a bean with no descriptions hashes the same as one whose
      // descriptions sum to 0.
      DescriptionType [] d = getDescription();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      DisplayNameType [] d = getDisplayName();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      IconType [] d = getIcon();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    // Single-valued properties are added in one flat sum with the list elements. As a result, the
    // same element appearing under a different property can give the same total.
    if (ejbName != null) result += ejbName.hashCode();
    if (mappedName != null) result += mappedName.hashCode();
    if (home != null) result += home.hashCode();
    if (remote != null) result += remote.hashCode();
    if (localHome != null) result += localHome.hashCode();
    if (local != null) result += local.hashCode();
    if (ejbClass != null) result += ejbClass.hashCode();
    if (persistenceType != null) result += persistenceType.hashCode();
    if (primKeyClass != null) result += primKeyClass.hashCode();
    if (reentrant != null) result += reentrant.hashCode();
    if (cmpVersion != null) result += cmpVersion.hashCode();
    if (abstractSchemaName != null) result += abstractSchemaName.hashCode();
    {
      CmpFieldType [] d = getCmpField();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    // Uses the hash code of the descriptor library's own String class for primkeyField.
    if (primkeyField != null) result += primkeyField.hashCode();
    {
      EnvEntryType [] d = getEnvEntry();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      EjbRefType [] d = getEjbRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      EjbLocalRefType [] d = getEjbLocalRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      ServiceRefType [] d = getServiceRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      ResourceRefType [] d = getResourceRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      ResourceEnvRefType [] d = getResourceEnvRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      MessageDestinationRefType [] d = getMessageDestinationRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      PersistenceContextRefType [] d = getPersistenceContextRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      PersistenceUnitRefType [] d = getPersistenceUnitRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      LifecycleCallbackType [] d = getPostConstruct();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      LifecycleCallbackType [] d = getPreDestroy();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    {
      SecurityRoleRefType [] d = getSecurityRoleRef();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    if (securityIdentity != null) result += securityIdentity.hashCode();
    {
      QueryType [] d = getQuery();
      if (d != null) {
        for (int i = 0; i < d.length; i++) {
          if (d[i] != null) result += d[i].hashCode();
        }
      }
    }
    // No multiplier or seed is applied. An instance with every property unset hashes to 0.
    return result;
  }
}
