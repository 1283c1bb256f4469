/*
 * Holds the contents of one entity-bean element from an EJB deployment descriptor as plain mutable
 * state: an "id" attribute, single-valued child elements kept in typed fields, and repeated child
 * elements kept in untyped ArrayLists. Each repeated element has an array setter that rebuilds its
 * list from the non-null entries of the argument. Each also has an array getter that copies the
 * list out to a fresh array, so callers never touch the lists directly. equals walks the fields in
 * declaration order, comparing lists element by element in order, and hashCode sums the hashes of
 * the same values, so both results change whenever a setter is called. get__ID instead yields an
 * identity-based string that does not follow the field values.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;
import com.sap.engine.lib.descriptors.j2ee.EnvEntryType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.HomeType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.JavaIdentifierType;
import com.sap.engine.lib.descriptors.j2ee.LocalHomeType;
import com.sap.engine.lib.descriptors.j2ee.LocalType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors.j2ee.RemoteType;
import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;
import com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType;
import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;
import com.sap.engine.lib.descriptors.j2ee.TrueFalseType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Has no declared constructor, so a new instance starts with every field null. In that state each
 * array getter still returns a zero-length array, while the single-valued getters return null
 * until their setter is called.
 */
public class EntityBeanType implements AccessibleEnterpriseJavaBeanDescriptor, Serializable, Cloneable, IdenticObject {

  /**
   * Value of the "id" attribute, compared in equals and added into hashCode; null when unset,
   * which equals treats as matching only another null id.
   */
  private String id;

  public void setId(String n_id) {
    id = n_id;
  }

  /**
   * Returns the attribute "id".
   */
  public String getId() {
    return id;
  }

  /**
   * Raw ArrayList of DescriptionType entries. It stays null until setDescription is first called,
   * and from then on it is reused and cleared rather than replaced. It never holds a null entry
   * because the setter filters them out.
   */
  private ArrayList description;

  /**
   * Replaces the whole content rather than appending: the list is created on the first call and
   * cleared on later calls, then filled in array order. For example, setDescription(new
   * DescriptionType[] {a, null, b}) leaves the list as [a, b], and a later setDescription(null)
   * leaves it empty, not null. Only the element references are taken, so changing the caller's
   * array afterwards has no effect here, but changing one of the element objects does.
   */
  public void setDescription(DescriptionType[] n_description) {
    if (description == null) {
      description = new ArrayList();
    } else {
      description.clear();
    }
    // A null argument is accepted and simply leaves the list empty after the clear above.
    if (n_description != null) {
      for (int i = 0; i < n_description.length; i++) {
        // Null slots are skipped, so the stored count can be smaller than the argument length;
        // getDescription then returns the shorter, compacted array.
        if (n_description[i] != null) {
          description.add(n_description[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "description".
   */
  public DescriptionType[] getDescription() {
    // Sizing the array exactly to the list means an unset (null) list and an emptied list both
    // yield a zero-length array, never null, so callers can iterate the result without a null
    // check.
    DescriptionType[] result = new DescriptionType[(description == null ? 0 : description.size())];
    if (description != null) {
      // Because result has exactly the list's size, ArrayList.toArray fills this same array in
      // place, which is why its return value is not needed. The array is new on every call, so
      // writing into it does not alter the stored list.
      description.toArray(result);
    }
    return result;
  }


  /**
   * Raw list behind the "display-name" entries, managed the same way as description: created
   * lazily, cleared on each set, and never holding null.
   */
  private ArrayList displayName;

  /**
   * Each call discards the earlier display names. Passing an empty array and passing null both end
   * with an empty list, which equals later treats the same as a list that was never set.
   */
  public void setDisplayName(DisplayNameType[] n_displayName) {
    if (displayName == null) {
      displayName = new ArrayList();
    } else {
      displayName.clear();
    }
    if (n_displayName != null) {
      for (int i = 0; i < n_displayName.length; i++) {
        if (n_displayName[i] != null) {
          displayName.add(n_displayName[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "display-name".
   */
  public DisplayNameType[] getDisplayName() {
    // Returns a new zero-length array when nothing has been set. As a result, a bean that never
    // called setDisplayName and one that called it with null compare equal on this element.
    DisplayNameType[] result = new DisplayNameType[(displayName == null ? 0 : displayName.size())];
    if (displayName != null) {
      displayName.toArray(result);
    }
    return result;
  }

  /**
   * Only icon is repeated among the fields declared here. The rest hold single child elements and
   * are returned exactly as stored, with null meaning the element was never set.
   */
  private ArrayList icon;
  private EjbNameType ejbName;
  private HomeType home;
  private RemoteType remote;
  private LocalHomeType localHome;
  private LocalType local;
  private EjbClassType ejbClass;
  private PersistenceTypeType persistenceType;
  private FullyQualifiedClassType primKeyClass;
  private TrueFalseType reentrant;
  private CmpVersionType cmpVersion;
  private JavaIdentifierType abstractSchemaName;

  /**
   * Rebuilds the icon list from the non-null entries of n_icon, in order. For example, three
   * entries with the middle one null give a stored list of two, and getIcon then returns an array
   * of length 2.
   */
  public void setIcon(IconType[] n_icon) {
    if (icon == null) {
      icon = new ArrayList();
    } else {
      icon.clear();
    }
    if (n_icon != null) {
      for (int i = 0; i < n_icon.length; i++) {
        if (n_icon[i] != null) {
          icon.add(n_icon[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "icon".
   */
  public IconType[] getIcon() {
    // Copies the icon list out to a fresh array on every call, so repeated calls return distinct
    // arrays holding the same element references.
    IconType[] result = new IconType[(icon == null ? 0 : icon.size())];
    if (icon != null) {
      icon.toArray(result);
    }
    return result;
  }

  /**
   * A plain reference assignment, as in each of the single-valued setters that follow: there is no
   * copy and no null check. Passing null therefore clears the element, and the getter then returns
   * null.
   */
  public void setEjbName(EjbNameType n_ejbName) {
    ejbName = n_ejbName;
  }

  /**
   * Returns the mapped element "ejb-name".
   */
  public EjbNameType getEjbName() {
    return ejbName;
  }

  public void setHome(HomeType n_home) {
    home = n_home;
  }

  /**
   * Returns the mapped element "home".
   */
  public HomeType getHome() {
    return home;
  }

  public void setRemote(RemoteType n_remote) {
    remote = n_remote;
  }

  /**
   * Returns the mapped element "remote".
   */
  public RemoteType getRemote() {
    return remote;
  }

  public void setLocalHome(LocalHomeType n_localHome) {
    localHome = n_localHome;
  }

  /**
   * Returns the mapped element "local-home".
   */
  public LocalHomeType getLocalHome() {
    return localHome;
  }

  public void setLocal(LocalType n_local) {
    local = n_local;
  }

  /**
   * Returns the mapped element "local".
   */
  public LocalType getLocal() {
    return local;
  }

  public void setEjbClass(EjbClassType n_ejbClass) {
    ejbClass = n_ejbClass;
  }

  /**
   * Returns the mapped element "ejb-class".
   */
  public EjbClassType getEjbClass() {
    return ejbClass;
  }

  public void setPersistenceType(PersistenceTypeType n_persistenceType) {
    persistenceType = n_persistenceType;
  }

  /**
   * Returns the mapped element "persistence-type".
   */
  public PersistenceTypeType getPersistenceType() {
    return persistenceType;
  }

  public void setPrimKeyClass(FullyQualifiedClassType n_primKeyClass) {
    primKeyClass = n_primKeyClass;
  }

  /**
   * Returns the mapped element "prim-key-class".
   */
  public FullyQualifiedClassType getPrimKeyClass() {
    return primKeyClass;
  }

  public void setReentrant(TrueFalseType n_reentrant) {
    reentrant = n_reentrant;
  }

  /**
   * Returns the mapped element "reentrant".
   */
  public TrueFalseType getReentrant() {
    return reentrant;
  }

  public void setCmpVersion(CmpVersionType n_cmpVersion) {
    cmpVersion = n_cmpVersion;
  }

  /**
   * Returns the mapped element "cmp-version".
   */
  public CmpVersionType getCmpVersion() {
    return cmpVersion;
  }

  public void setAbstractSchemaName(JavaIdentifierType n_abstractSchemaName) {
    abstractSchemaName = n_abstractSchemaName;
  }

  /**
   * Returns the mapped element "abstract-schema-name".
   */
  public JavaIdentifierType getAbstractSchemaName() {
    return abstractSchemaName;
  }

  /**
   * Raw list of CmpFieldType entries. Order is kept and matters, because equals compares the
   * entries position by position.
   */
  private ArrayList cmpField;
  /**
   * Declared with the fully qualified descriptor String type because the simple name String in
   * this class refers to java.lang.String, which id and get__ID use.
   */
  private com.sap.engine.lib.descriptors.j2ee.String primkeyField;

  /**
   * Same rebuild rule as the other array setters: the list is cleared first, then the non-null
   * entries are appended in order. Duplicates in the argument are kept as separate entries.
   */
  public void setCmpField(CmpFieldType[] n_cmpField) {
    if (cmpField == null) {
      cmpField = new ArrayList();
    } else {
      cmpField.clear();
    }
    if (n_cmpField != null) {
      for (int i = 0; i < n_cmpField.length; i++) {
        if (n_cmpField[i] != null) {
          cmpField.add(n_cmpField[i]);
        }
      }
    }
  }

  /**
   * Returns the stored fields as a new array of exact size. It is zero-length when setCmpField was
   * never called or was given only nulls.
   */
  public CmpFieldType[] getCmpField() {
    CmpFieldType[] result = new CmpFieldType[(cmpField == null ? 0 : cmpField.size())];
    if (cmpField != null) {
      cmpField.toArray(result);
    }
    return result;
  }

  /**
   * Stores the reference as given, with no check against the entries held in cmpField.
   */
  public void setPrimkeyField(com.sap.engine.lib.descriptors.j2ee.String n_primkeyField) {
    primkeyField = n_primkeyField;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getPrimkeyField() {
    return primkeyField;
  }

  /**
   * Raw list of EnvEntryType values. It is null until setEnvEntry runs, and getEnvEntry and equals
   * both treat that state as empty.
   */
  private ArrayList envEntry;

  /**
   * Clears any previous env entries before copying, so calling this twice with {x} leaves one
   * entry, not two.
   */
  public void setEnvEntry(EnvEntryType[] n_envEntry) {
    if (envEntry == null) {
      envEntry = new ArrayList();
    } else {
      envEntry.clear();
    }
    if (n_envEntry != null) {
      for (int i = 0; i < n_envEntry.length; i++) {
        if (n_envEntry[i] != null) {
          envEntry.add(n_envEntry[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "env-entry".
   */
  public EnvEntryType[] getEnvEntry() {
    EnvEntryType[] result = new EnvEntryType[(envEntry == null ? 0 : envEntry.size())];
    if (envEntry != null) {
      envEntry.toArray(result);
    }
    return result;
  }

  /**
   * Holds EjbRefType entries in the order they were last passed to setEjbRef.
   */
  private ArrayList ejbRef;

  public void setEjbRef(EjbRefType[] n_ejbRef) {
    if (ejbRef == null) {
      ejbRef = new ArrayList();
    } else {
      ejbRef.clear();
    }
    if (n_ejbRef != null) {
      for (int i = 0; i < n_ejbRef.length; i++) {
        if (n_ejbRef[i] != null) {
          ejbRef.add(n_ejbRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "ejb-ref".
   */
  public EjbRefType[] getEjbRef() {
    EjbRefType[] result = new EjbRefType[(ejbRef == null ? 0 : ejbRef.size())];
    if (ejbRef != null) {
      ejbRef.toArray(result);
    }
    return result;
  }

  /**
   * Holds EjbLocalRefType entries in a list of its own, so it is set, compared and hashed
   * separately from ejbRef.
   */
  private ArrayList ejbLocalRef;

  public void setEjbLocalRef(EjbLocalRefType[] n_ejbLocalRef) {
    if (ejbLocalRef == null) {
      ejbLocalRef = new ArrayList();
    } else {
      ejbLocalRef.clear();
    }
    if (n_ejbLocalRef != null) {
      for (int i = 0; i < n_ejbLocalRef.length; i++) {
        if (n_ejbLocalRef[i] != null) {
          ejbLocalRef.add(n_ejbLocalRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "ejb-local-ref".
   */
  public EjbLocalRefType[] getEjbLocalRef() {
    EjbLocalRefType[] result = new EjbLocalRefType[(ejbLocalRef == null ? 0 : ejbLocalRef.size())];
    if (ejbLocalRef != null) {
      ejbLocalRef.toArray(result);
    }
    return result;
  }

  /**
   * Raw list of ServiceRefType entries; setServiceRef is the only code here that adds to it.
   */
  private ArrayList serviceRef;

  public void setServiceRef(ServiceRefType[] n_serviceRef) {
    if (serviceRef == null) {
      serviceRef = new ArrayList();
    } else {
      serviceRef.clear();
    }
    if (n_serviceRef != null) {
      for (int i = 0; i < n_serviceRef.length; i++) {
        if (n_serviceRef[i] != null) {
          serviceRef.add(n_serviceRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "service-ref".
   */
  public ServiceRefType[] getServiceRef() {
    ServiceRefType[] result = new ServiceRefType[(serviceRef == null ? 0 : serviceRef.size())];
    if (serviceRef != null) {
      serviceRef.toArray(result);
    }
    return result;
  }

  /**
   * Raw list of ResourceRefType entries; setResourceRef is the only code here that adds to it.
   */
  private ArrayList resourceRef;

  public void setResourceRef(ResourceRefType[] n_resourceRef) {
    if (resourceRef == null) {
      resourceRef = new ArrayList();
    } else {
      resourceRef.clear();
    }
    if (n_resourceRef != null) {
      for (int i = 0; i < n_resourceRef.length; i++) {
        if (n_resourceRef[i] != null) {
          resourceRef.add(n_resourceRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "resource-ref".
   */
  public ResourceRefType[] getResourceRef() {
    ResourceRefType[] result = new ResourceRefType[(resourceRef == null ? 0 : resourceRef.size())];
    if (resourceRef != null) {
      resourceRef.toArray(result);
    }
    return result;
  }

  /**
   * Raw list of ResourceEnvRefType entries; setResourceEnvRef is the only code here that adds to
   * it.
   */
  private ArrayList resourceEnvRef;

  public void setResourceEnvRef(ResourceEnvRefType[] n_resourceEnvRef) {
    if (resourceEnvRef == null) {
      resourceEnvRef = new ArrayList();
    } else {
      resourceEnvRef.clear();
    }
    if (n_resourceEnvRef != null) {
      for (int i = 0; i < n_resourceEnvRef.length; i++) {
        if (n_resourceEnvRef[i] != null) {
          resourceEnvRef.add(n_resourceEnvRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "resource-env-ref".
   */
  public ResourceEnvRefType[] getResourceEnvRef() {
    // The list is untyped, so only the setter's parameter type keeps other objects out. toArray
    // into this typed array would throw ArrayStoreException if an entry of another type were ever
    // present.
    ResourceEnvRefType[] result = new ResourceEnvRefType[(resourceEnvRef == null ? 0 : resourceEnvRef.size())];
    if (resourceEnvRef != null) {
      resourceEnvRef.toArray(result);
    }
    return result;
  }

  /**
   * Raw list of MessageDestinationRefType entries; setMessageDestinationRef is the only code here
   * that adds to it.
   */
  private ArrayList messageDestinationRef;

  public void setMessageDestinationRef(MessageDestinationRefType[] n_messageDestinationRef) {
    if (messageDestinationRef == null) {
      messageDestinationRef = new ArrayList();
    } else {
      messageDestinationRef.clear();
    }
    if (n_messageDestinationRef != null) {
      for (int i = 0; i < n_messageDestinationRef.length; i++) {
        if (n_messageDestinationRef[i] != null) {
          messageDestinationRef.add(n_messageDestinationRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "message-destination-ref".
   */
  public MessageDestinationRefType[] getMessageDestinationRef() {
    MessageDestinationRefType[] result = new MessageDestinationRefType[(messageDestinationRef == null ? 0 : messageDestinationRef.size())];
    if (messageDestinationRef != null) {
      messageDestinationRef.toArray(result);
    }
    return result;
  }

  /**
   * Raw list for security-role-ref entries, declared together with the single-valued
   * securityIdentity below.
   */
  private ArrayList securityRoleRef;
  /**
   * Single security-identity child. It is null when unset, and equals and hashCode process it
   * right after the role refs.
   */
  private SecurityIdentityType securityIdentity;

  public void setSecurityRoleRef(SecurityRoleRefType[] n_securityRoleRef) {
    if (securityRoleRef == null) {
      securityRoleRef = new ArrayList();
    } else {
      securityRoleRef.clear();
    }
    if (n_securityRoleRef != null) {
      for (int i = 0; i < n_securityRoleRef.length; i++) {
        if (n_securityRoleRef[i] != null) {
          securityRoleRef.add(n_securityRoleRef[i]);
        }
      }
    }
  }

  /**
   * Returns the mapped element "security-role-ref".
   */
  public SecurityRoleRefType[] getSecurityRoleRef() {
    SecurityRoleRefType[] result = new SecurityRoleRefType[(securityRoleRef == null ? 0 : securityRoleRef.size())];
    if (securityRoleRef != null) {
      securityRoleRef.toArray(result);
    }
    return result;
  }

  public void setSecurityIdentity(SecurityIdentityType n_securityIdentity) {
    securityIdentity = n_securityIdentity;
  }

  /**
   * Returns the mapped element "security-identity".
   */
  public SecurityIdentityType getSecurityIdentity() {
    return securityIdentity;
  }

  /**
   * Raw list of QueryType entries. It is the last repeated element that equals compares and
   * hashCode sums.
   */
  private ArrayList query;

  /**
   * Clears and refills the query list. After setQuery(new QueryType[0]) the list exists but is
   * empty, which getQuery reports as a zero-length array, just like the never-set case.
   */
  public void setQuery(QueryType[] n_query) {
    if (query == null) {
      query = new ArrayList();
    } else {
      query.clear();
    }
    if (n_query != null) {
      for (int i = 0; i < n_query.length; i++) {
        if (n_query[i] != null) {
          query.add(n_query[i]);
        }
      }
    }
  }

  /**
   * Copies the queries out in stored order; that order is what equals compares.
   */
  public QueryType[] getQuery() {
    QueryType[] result = new QueryType[(query == null ? 0 : query.size())];
    if (query != null) {
      query.toArray(result);
    }
    return result;
  }

  /**
   * Checks fields in declaration order and returns false at the first mismatch, so the cost grows
   * with how far the two beans agree. Repeated elements are read through their getters, which turn
   * an unset list into an empty array, so unset and empty compare equal. The entries are then
   * compared in position order, meaning [a, b] and [b, a] are not equal.
   */
  public boolean equals(Object n_obj) {
    if (n_obj == null) {
      return false;
    }
    // Accepts instances of subclasses of EntityBeanType as well, since the test uses instanceof
    // rather than comparing classes exactly.
    if (!(n_obj instanceof EntityBeanType)) {
      return false;
    }
    // The single-valued fields of typed are read directly, since they are private members of the
    // same class. Lists are read through typed's getters, so both sides get the same null-to-empty
    // treatment.
    EntityBeanType typed = (EntityBeanType) n_obj;
    // This null-safe pattern is used for every single-valued field: two nulls match, exactly one
    // null fails, and otherwise the value's own equals decides.
    if (id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!id.equals(typed.id)) {
        return false;
      }
    } else if (typed.id != null) {
      return false;
    }
    // Each getter call builds a new array, so equals allocates two arrays per repeated element
    // every time it runs.
    DescriptionType[] description1, description2;
    description1 = getDescription();
    description2 = typed.getDescription();
    if (description1 != null) {
      if (description2 == null) {
        return false;
      }
      // Different counts fail at once; for example, two descriptions against one returns false
      // before any element is compared.
      if (description1.length != description2.length) {
        return false;
      }
      // Compares the arrays slot by slot, so the result depends on element order and on each
      // DescriptionType's equals.
      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          if (description2[i] == null) {
            return false;
          }
          if (!description1[i].equals(description2[i])) {
            return false;
          }
        } else if (description2[i] != null) {
          return false;
        }
      }
    } else if (description2 != null) {
      return false;
    }
    DisplayNameType[] displayName1, displayName2;
    displayName1 = getDisplayName();
    displayName2 = typed.getDisplayName();
    if (displayName1 != null) {
      if (displayName2 == null) {
        return false;
      }
      if (displayName1.length != displayName2.length) {
        return false;
      }
      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          if (displayName2[i] == null) {
            return false;
          }
          if (!displayName1[i].equals(displayName2[i])) {
            return false;
          }
        } else if (displayName2[i] != null) {
          return false;
        }
      }
    } else if (displayName2 != null) {
      return false;
    }
    IconType[] icon1, icon2;
    icon1 = getIcon();
    icon2 = typed.getIcon();
    if (icon1 != null) {
      if (icon2 == null) {
        return false;
      }
      if (icon1.length != icon2.length) {
        return false;
      }
      for (int i = 0; i < icon1.length; i++) {
        if (icon1[i] != null) {
          if (icon2[i] == null) {
            return false;
          }
          if (!icon1[i].equals(icon2[i])) {
            return false;
          }
        } else if (icon2[i] != null) {
          return false;
        }
      }
    } else if (icon2 != null) {
      return false;
    }
    // The single-valued child elements from here through abstractSchemaName are compared by direct
    // field access, with the same null rules as id.
    if (ejbName != null) {
      if (typed.ejbName == null) {
        return false;
      }
      if (!ejbName.equals(typed.ejbName)) {
        return false;
      }
    } else if (typed.ejbName != null) {
      return false;
    }
    if (home != null) {
      if (typed.home == null) {
        return false;
      }
      if (!home.equals(typed.home)) {
        return false;
      }
    } else if (typed.home != null) {
      return false;
    }
    if (remote != null) {
      if (typed.remote == null) {
        return false;
      }
      if (!remote.equals(typed.remote)) {
        return false;
      }
    } else if (typed.remote != null) {
      return false;
    }
    if (localHome != null) {
      if (typed.localHome == null) {
        return false;
      }
      if (!localHome.equals(typed.localHome)) {
        return false;
      }
    } else if (typed.localHome != null) {
      return false;
    }
    if (local != null) {
      if (typed.local == null) {
        return false;
      }
      if (!local.equals(typed.local)) {
        return false;
      }
    } else if (typed.local != null) {
      return false;
    }
    if (ejbClass != null) {
      if (typed.ejbClass == null) {
        return false;
      }
      if (!ejbClass.equals(typed.ejbClass)) {
        return false;
      }
    } else if (typed.ejbClass != null) {
      return false;
    }
    if (persistenceType != null) {
      if (typed.persistenceType == null) {
        return false;
      }
      if (!persistenceType.equals(typed.persistenceType)) {
        return false;
      }
    } else if (typed.persistenceType != null) {
      return false;
    }
    if (primKeyClass != null) {
      if (typed.primKeyClass == null) {
        return false;
      }
      if (!primKeyClass.equals(typed.primKeyClass)) {
        return false;
      }
    } else if (typed.primKeyClass != null) {
      return false;
    }
    if (reentrant != null) {
      if (typed.reentrant == null) {
        return false;
      }
      if (!reentrant.equals(typed.reentrant)) {
        return false;
      }
    } else if (typed.reentrant != null) {
      return false;
    }
    if (cmpVersion != null) {
      if (typed.cmpVersion == null) {
        return false;
      }
      if (!cmpVersion.equals(typed.cmpVersion)) {
        return false;
      }
    } else if (typed.cmpVersion != null) {
      return false;
    }
    if (abstractSchemaName != null) {
      if (typed.abstractSchemaName == null) {
        return false;
      }
      if (!abstractSchemaName.equals(typed.abstractSchemaName)) {
        return false;
      }
    } else if (typed.abstractSchemaName != null) {
      return false;
    }
    // cmp-field entries are compared in order, so the same fields set in a different order make
    // the beans unequal.
    CmpFieldType[] cmpField1, cmpField2;
    cmpField1 = getCmpField();
    cmpField2 = typed.getCmpField();
    if (cmpField1 != null) {
      if (cmpField2 == null) {
        return false;
      }
      if (cmpField1.length != cmpField2.length) {
        return false;
      }
      for (int i = 0; i < cmpField1.length; i++) {
        if (cmpField1[i] != null) {
          if (cmpField2[i] == null) {
            return false;
          }
          if (!cmpField1[i].equals(cmpField2[i])) {
            return false;
          }
        } else if (cmpField2[i] != null) {
          return false;
        }
      }
    } else if (cmpField2 != null) {
      return false;
    }
    // primkeyField is compared with the descriptor String type's equals, not with
    // java.lang.String's.
    if (primkeyField != null) {
      if (typed.primkeyField == null) {
        return false;
      }
      if (!primkeyField.equals(typed.primkeyField)) {
        return false;
      }
    } else if (typed.primkeyField != null) {
      return false;
    }
    EnvEntryType[] envEntry1, envEntry2;
    envEntry1 = getEnvEntry();
    envEntry2 = typed.getEnvEntry();
    if (envEntry1 != null) {
      if (envEntry2 == null) {
        return false;
      }
      if (envEntry1.length != envEntry2.length) {
        return false;
      }
      for (int i = 0; i < envEntry1.length; i++) {
        if (envEntry1[i] != null) {
          if (envEntry2[i] == null) {
            return false;
          }
          if (!envEntry1[i].equals(envEntry2[i])) {
            return false;
          }
        } else if (envEntry2[i] != null) {
          return false;
        }
      }
    } else if (envEntry2 != null) {
      return false;
    }
    EjbRefType[] ejbRef1, ejbRef2;
    ejbRef1 = getEjbRef();
    ejbRef2 = typed.getEjbRef();
    if (ejbRef1 != null) {
      if (ejbRef2 == null) {
        return false;
      }
      if (ejbRef1.length != ejbRef2.length) {
        return false;
      }
      for (int i = 0; i < ejbRef1.length; i++) {
        if (ejbRef1[i] != null) {
          if (ejbRef2[i] == null) {
            return false;
          }
          if (!ejbRef1[i].equals(ejbRef2[i])) {
            return false;
          }
        } else if (ejbRef2[i] != null) {
          return false;
        }
      }
    } else if (ejbRef2 != null) {
      return false;
    }
    EjbLocalRefType[] ejbLocalRef1, ejbLocalRef2;
    ejbLocalRef1 = getEjbLocalRef();
    ejbLocalRef2 = typed.getEjbLocalRef();
    if (ejbLocalRef1 != null) {
      if (ejbLocalRef2 == null) {
        return false;
      }
      if (ejbLocalRef1.length != ejbLocalRef2.length) {
        return false;
      }
      for (int i = 0; i < ejbLocalRef1.length; i++) {
        if (ejbLocalRef1[i] != null) {
          if (ejbLocalRef2[i] == null) {
            return false;
          }
          if (!ejbLocalRef1[i].equals(ejbLocalRef2[i])) {
            return false;
          }
        } else if (ejbLocalRef2[i] != null) {
          return false;
        }
      }
    } else if (ejbLocalRef2 != null) {
      return false;
    }
    ServiceRefType[] serviceRef1, serviceRef2;
    serviceRef1 = getServiceRef();
    serviceRef2 = typed.getServiceRef();
    if (serviceRef1 != null) {
      if (serviceRef2 == null) {
        return false;
      }
      if (serviceRef1.length != serviceRef2.length) {
        return false;
      }
      for (int i = 0; i < serviceRef1.length; i++) {
        if (serviceRef1[i] != null) {
          if (serviceRef2[i] == null) {
            return false;
          }
          if (!serviceRef1[i].equals(serviceRef2[i])) {
            return false;
          }
        } else if (serviceRef2[i] != null) {
          return false;
        }
      }
    } else if (serviceRef2 != null) {
      return false;
    }
    ResourceRefType[] resourceRef1, resourceRef2;
    resourceRef1 = getResourceRef();
    resourceRef2 = typed.getResourceRef();
    if (resourceRef1 != null) {
      if (resourceRef2 == null) {
        return false;
      }
      if (resourceRef1.length != resourceRef2.length) {
        return false;
      }
      for (int i = 0; i < resourceRef1.length; i++) {
        if (resourceRef1[i] != null) {
          if (resourceRef2[i] == null) {
            return false;
          }
          if (!resourceRef1[i].equals(resourceRef2[i])) {
            return false;
          }
        } else if (resourceRef2[i] != null) {
          return false;
        }
      }
    } else if (resourceRef2 != null) {
      return false;
    }
    ResourceEnvRefType[] resourceEnvRef1, resourceEnvRef2;
    resourceEnvRef1 = getResourceEnvRef();
    resourceEnvRef2 = typed.getResourceEnvRef();
    if (resourceEnvRef1 != null) {
      if (resourceEnvRef2 == null) {
        return false;
      }
      if (resourceEnvRef1.length != resourceEnvRef2.length) {
        return false;
      }
      for (int i = 0; i < resourceEnvRef1.length; i++) {
        if (resourceEnvRef1[i] != null) {
          if (resourceEnvRef2[i] == null) {
            return false;
          }
          if (!resourceEnvRef1[i].equals(resourceEnvRef2[i])) {
            return false;
          }
        } else if (resourceEnvRef2[i] != null) {
          return false;
        }
      }
    } else if (resourceEnvRef2 != null) {
      return false;
    }
    MessageDestinationRefType[] messageDestinationRef1, messageDestinationRef2;
    messageDestinationRef1 = getMessageDestinationRef();
    messageDestinationRef2 = typed.getMessageDestinationRef();
    if (messageDestinationRef1 != null) {
      if (messageDestinationRef2 == null) {
        return false;
      }
      if (messageDestinationRef1.length != messageDestinationRef2.length) {
        return false;
      }
      for (int i = 0; i < messageDestinationRef1.length; i++) {
        if (messageDestinationRef1[i] != null) {
          if (messageDestinationRef2[i] == null) {
            return false;
          }
          if (!messageDestinationRef1[i].equals(messageDestinationRef2[i])) {
            return false;
          }
        } else if (messageDestinationRef2[i] != null) {
          return false;
        }
      }
    } else if (messageDestinationRef2 != null) {
      return false;
    }
    SecurityRoleRefType[] securityRoleRef1, securityRoleRef2;
    securityRoleRef1 = getSecurityRoleRef();
    securityRoleRef2 = typed.getSecurityRoleRef();
    if (securityRoleRef1 != null) {
      if (securityRoleRef2 == null) {
        return false;
      }
      if (securityRoleRef1.length != securityRoleRef2.length) {
        return false;
      }
      for (int i = 0; i < securityRoleRef1.length; i++) {
        if (securityRoleRef1[i] != null) {
          if (securityRoleRef2[i] == null) {
            return false;
          }
          if (!securityRoleRef1[i].equals(securityRoleRef2[i])) {
            return false;
          }
        } else if (securityRoleRef2[i] != null) {
          return false;
        }
      }
    } else if (securityRoleRef2 != null) {
      return false;
    }
    if (securityIdentity != null) {
      if (typed.securityIdentity == null) {
        return false;
      }
      if (!securityIdentity.equals(typed.securityIdentity)) {
        return false;
      }
    } else if (typed.securityIdentity != null) {
      return false;
    }
    // query is the last element compared; reaching the end of this block with no mismatch means
    // every field matched.
    QueryType[] query1, query2;
    query1 = getQuery();
    query2 = typed.getQuery();
    if (query1 != null) {
      if (query2 == null) {
        return false;
      }
      if (query1.length != query2.length) {
        return false;
      }
      for (int i = 0; i < query1.length; i++) {
        if (query1[i] != null) {
          if (query2[i] == null) {
            return false;
          }
          if (!query1[i].equals(query2[i])) {
            return false;
          }
        } else if (query2[i] != null) {
          return false;
        }
      }
    } else if (query2 != null) {
      return false;
    }
    // Reached only when id, every single-valued field and every repeated field all matched.
    return true;
  }

  /**
   * Adds up the hashes of id, each single-valued field and each list entry, skipping nulls, in int
   * arithmetic that wraps on overflow. Equal beans hold the same values in the same order, so they
   * produce the same sum. Because addition ignores order, [a, b] and [b, a] also collide even
   * though equals rejects them. The result changes after any setter call, so a bean used as a key
   * in a hash-based collection must not be modified while it is stored.
   */
  public int hashCode() {
    // Starts at 0, so a bean with nothing set hashes to 0.
    int result = 0;
    if (id != null) {
      result += id.hashCode();
    }
    // As in equals, each getter allocates a fresh array. Unset lists come back as zero-length
    // arrays, so the loop simply runs zero times for them.
    DescriptionType[] description1 = getDescription();
    if (description1 != null) {
      for (int i = 0; i < description1.length; i++) {
        if (description1[i] != null) {
          result += description1[i].hashCode();
        }
      }
    }
    DisplayNameType[] displayName1 = getDisplayName();
    if (displayName1 != null) {
      for (int i = 0; i < displayName1.length; i++) {
        if (displayName1[i] != null) {
          result += displayName1[i].hashCode();
        }
      }
    }
    IconType[] icon1 = getIcon();
    if (icon1 != null) {
      for (int i = 0; i < icon1.length; i++) {
        if (icon1[i] != null) {
          result += icon1[i].hashCode();
        }
      }
    }
    if (ejbName != null) {
      result += ejbName.hashCode();
    }
    if (home != null) {
      result += home.hashCode();
    }
    if (remote != null) {
      result += remote.hashCode();
    }
    if (localHome != null) {
      result += localHome.hashCode();
    }
    if (local != null) {
      result += local.hashCode();
    }
    if (ejbClass != null) {
      result += ejbClass.hashCode();
    }
    if (persistenceType != null) {
      result += persistenceType.hashCode();
    }
    if (primKeyClass != null) {
      result += primKeyClass.hashCode();
    }
    if (reentrant != null) {
      result += reentrant.hashCode();
    }
    if (cmpVersion != null) {
      result += cmpVersion.hashCode();
    }
    if (abstractSchemaName != null) {
      result += abstractSchemaName.hashCode();
    }
    CmpFieldType[] cmpField1 = getCmpField();
    if (cmpField1 != null) {
      for (int i = 0; i < cmpField1.length; i++) {
        if (cmpField1[i] != null) {
          result += cmpField1[i].hashCode();
        }
      }
    }
    // Uses the descriptor String type's hashCode, matching how equals compares primkeyField.
    if (primkeyField != null) {
      result += primkeyField.hashCode();
    }
    EnvEntryType[] envEntry1 = getEnvEntry();
    if (envEntry1 != null) {
      for (int i = 0; i < envEntry1.length; i++) {
        if (envEntry1[i] != null) {
          result += envEntry1[i].hashCode();
        }
      }
    }
    EjbRefType[] ejbRef1 = getEjbRef();
    if (ejbRef1 != null) {
      for (int i = 0; i < ejbRef1.length; i++) {
        if (ejbRef1[i] != null) {
          result += ejbRef1[i].hashCode();
        }
      }
    }
    EjbLocalRefType[] ejbLocalRef1 = getEjbLocalRef();
    if (ejbLocalRef1 != null) {
      for (int i = 0; i < ejbLocalRef1.length; i++) {
        if (ejbLocalRef1[i] != null) {
          result += ejbLocalRef1[i].hashCode();
        }
      }
    }
    ServiceRefType[] serviceRef1 = getServiceRef();
    if (serviceRef1 != null) {
      for (int i = 0; i < serviceRef1.length; i++) {
        if (serviceRef1[i] != null) {
          result += serviceRef1[i].hashCode();
        }
      }
    }
    ResourceRefType[] resourceRef1 = getResourceRef();
    if (resourceRef1 != null) {
      for (int i = 0; i < resourceRef1.length; i++) {
        if (resourceRef1[i] != null) {
          result += resourceRef1[i].hashCode();
        }
      }
    }
    ResourceEnvRefType[] resourceEnvRef1 = getResourceEnvRef();
    if (resourceEnvRef1 != null) {
      for (int i = 0; i < resourceEnvRef1.length; i++) {
        if (resourceEnvRef1[i] != null) {
          result += resourceEnvRef1[i].hashCode();
        }
      }
    }
    MessageDestinationRefType[] messageDestinationRef1 = getMessageDestinationRef();
    if (messageDestinationRef1 != null) {
      for (int i = 0; i < messageDestinationRef1.length; i++) {
        if (messageDestinationRef1[i] != null) {
          result += messageDestinationRef1[i].hashCode();
        }
      }
    }
    SecurityRoleRefType[] securityRoleRef1 = getSecurityRoleRef();
    if (securityRoleRef1 != null) {
      for (int i = 0; i < securityRoleRef1.length; i++) {
        if (securityRoleRef1[i] != null) {
          result += securityRoleRef1[i].hashCode();
        }
      }
    }
    // securityIdentity is added between the role refs and the queries, though the order of
    // addition does not affect the sum.
    if (securityIdentity != null) {
      result += securityIdentity.hashCode();
    }
    QueryType[] query1 = getQuery();
    if (query1 != null) {
      for (int i = 0; i < query1.length; i++) {
        if (query1[i] != null) {
          result += query1[i].hashCode();
        }
      }
    }
    // Example: with only id set to "x" and a single icon i, the result is "x".hashCode() +
    // i.hashCode().
    return result;
  }

  /**
   * Returns the decimal form of Object's identity hash rather than the field-based hashCode above,
   * since EntityBeanType declares no superclass. Two equal beans usually get different IDs, and
   * one instance keeps the same ID across setter calls.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
