/*
 * Holds the parsed content of one session bean entry in a deployment descriptor as a plain
 * serializable data holder. Single-valued elements sit in their own fields and are set and read
 * directly. Repeated elements each live in a private raw ArrayList that only its own setter
 * writes. Each such setter replaces the whole list and drops null entries, and each getter hands
 * back a new typed array. equals and hashCode go through these same fields and getters, so both
 * see exactly what the setters stored.
 */
package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.HomeType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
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
import com.sap.engine.lib.descriptors5.javaee.XsdStringType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *A metadata object of this type describes a session enterprise bean.
 */


public class SessionBeanType implements Serializable {
  /**
   * Fixed stream identifier for Java serialization. Instances serialized earlier deserialize only
   * while this value stays the same; changing it makes those streams fail with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -498179235996068859L;

  /**
   *(optional) The value of "id" attribute.
   */

  private String _a_Id;

  /**
   * Stores the reference as given, with no check. Null means the attribute is absent, and equals
   * treats a null id as matching only another null id.
   */
  public void setId(String value) {
    _a_Id = value;
  }

  /**
   * Returns whatever setId stored last, or null if it was never called.
   */
  public String getId() {
    return _a_Id;
  }

  /**
   *(optional) A textual description of the session bean
   */

  private ArrayList _f_Description = new ArrayList();

  /**
   * Replaces the list rather than appending to it. The list is cleared first, so a null or empty
   * array leaves it empty, and null entries are skipped: [a, null, b] is stored as [a, b]. Order
   * and duplicates are kept exactly as given.
   */
  public void setDescription(DescriptionType[] value) {
    _f_Description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_Description.add(value[i]);
        }
      }
    }
  }

  /**
   * Builds a new array sized to the list on each call, so the result is never null and an unset
   * list yields length 0. Writing into the returned array leaves the stored list unchanged, though
   * the elements are the same objects the setter received.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[_f_Description.size()];
    _f_Description.toArray(result);
    return result;
  }

  /**
   *(optional) A short name that is intended to be displayed by tools
   */

  private ArrayList _f_DisplayName = new ArrayList();

  /**
   * Works like the other list setters. Entries from an earlier call are discarded, and an array
   * holding only null ends with an empty list.
   */
  public void setDisplayName(DisplayNameType[] value) {
    _f_DisplayName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_DisplayName.add(value[i]);
        }
      }
    }
  }

  /**
   * The array passed to toArray has exactly the list's size, so ArrayList fills that array instead
   * of allocating another. setDisplayName is the only writer of this private list, so every
   * element is a DisplayNameType and the typed copy cannot fail.
   */
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[_f_DisplayName.size()];
    _f_DisplayName.toArray(result);
    return result;
  }

  /**
   *(optional) Small-icon and large-icon that is intended to be displayed by tools
   */

  private ArrayList _f_Icon = new ArrayList();

  /**
   * Icons keep the order given here, and equals compares them by position. Two beans holding the
   * same icons in swapped order are therefore not equal.
   */
  public void setIcon(IconType[] value) {
    _f_Icon.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_Icon.add(value[i]);
        }
      }
    }
  }

  /**
   * Returns a copy, and the class has no add method. To add an icon, read this array, build a
   * longer one, and pass it back to setIcon.
   */
  public IconType[] getIcon() {
    IconType[] result = new IconType[_f_Icon.size()];
    _f_Icon.toArray(result);
    return result;
  }

  /**
   *Name of the enterprise bean.
   */

  private EjbNameType _f_EjbName;

  /**
   * Stored without validation. A null name leaves the bean unnamed, which equals treats as
   * matching only another unnamed bean.
   */
  public void setEjbName(EjbNameType value) {
    _f_EjbName = value;
  }

  /**
   * Returns the stored name object itself, not a copy, so changes made through it are seen by this
   * bean.
   */
  public EjbNameType getEjbName() {
    return _f_EjbName;
  }

  /** *(optional) Platform vendor mapped name  */
  private XsdStringType _f_MappedName;

  /**
   * Equality and hashing of this value go through XsdStringType's own equals and hashCode, so how
   * two mapped names compare depends on that class.
   */
  public void setMappedName(XsdStringType value) {
    _f_MappedName = value;
  }

  public XsdStringType getMappedName() {
    return _f_MappedName;
  }

  /**
   *(optional) Remote home interface of the bean.
   */

  private HomeType _f_Home;

  /**
   * The home, remote, local home and local fields are independent. Nothing here requires them to
   * be set in pairs, so a home without a remote is stored as given.
   */
  public void setHome(HomeType value) {
    _f_Home = value;
  }

  public HomeType getHome() {
    return _f_Home;
  }

  /**
   *(optional) Remote interface of the bean.
   */

  private RemoteType _f_Remote;

  /**
   * Passing null removes the remote interface. hashCode then adds nothing for it, and equals
   * expects the other bean's remote to be null as well.
   */
  public void setRemote(RemoteType value) {
    _f_Remote = value;
  }

  public RemoteType getRemote() {
    return _f_Remote;
  }

  /**
   *(optional) Local home interface of the bean.
   */

  private LocalHomeType _f_LocalHome;

  /**
   * Kept apart from setHome. A bean may carry a local home, a remote home, both or neither, and
   * each is compared on its own.
   */
  public void setLocalHome(LocalHomeType value) {
    _f_LocalHome = value;
  }

  public LocalHomeType getLocalHome() {
    return _f_LocalHome;
  }

  /**
   *(optional) Local interface of the bean.
   */

  private LocalType _f_Local;

  /**
   * Replaces any earlier local interface; null clears it.
   */
  public void setLocal(LocalType value) {
    _f_Local = value;
  }

  public LocalType getLocal() {
    return _f_Local;
  }

  /**
   *(optional) Business local interfaces of the bean.
   */

  private ArrayList _f_BusinessLocal = new ArrayList();

  /**
   * Clears and refills the business local list, skipping nulls. getBusinessLocal never returns
   * null entries, so passing its result straight back in reproduces the same list.
   */
  public void setBusinessLocal(FullyQualifiedClassType[] value) {
    _f_BusinessLocal.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_BusinessLocal.add(value[i]);
        }
      }
    }
  }

  /**
   * Each call allocates a new array, so a caller that reads this in a loop should keep one copy
   * rather than call it repeatedly.
   */
  public FullyQualifiedClassType[] getBusinessLocal() {
    FullyQualifiedClassType[] result = new FullyQualifiedClassType[_f_BusinessLocal.size()];
    _f_BusinessLocal.toArray(result);
    return result;
  }

  /**
   *(optional) Business remote interfaces of the bean.
   */

  private ArrayList _f_BusinessRemote = new ArrayList();

  /**
   * This list is separate from the business local list even though both hold
   * FullyQualifiedClassType. A class placed here does not appear in getBusinessLocal, and equals
   * compares the two lists independently.
   */
  public void setBusinessRemote(FullyQualifiedClassType[] value) {
    _f_BusinessRemote.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_BusinessRemote.add(value[i]);
        }
      }
    }
  }

  /**
   * Copy of the business remote list; an empty result means none were set or the last setter call
   * passed null or only nulls.
   */
  public FullyQualifiedClassType[] getBusinessRemote() {
    FullyQualifiedClassType[] result = new FullyQualifiedClassType[_f_BusinessRemote.size()];
    _f_BusinessRemote.toArray(result);
    return result;
  }

  /**
   *(optional) Web service endpoint interface.
   */
  private FullyQualifiedClassType _f_ServiceEndpoint;

  /**
   * Unlike the business interface lists, only one endpoint class is held. A second call overwrites
   * the first.
   */
  public void setServiceEndpoint(FullyQualifiedClassType value) {
    _f_ServiceEndpoint = value;
  }

  public FullyQualifiedClassType getServiceEndpoint() {
    return _f_ServiceEndpoint;
  }

  /**
   *Implementation class of enterprise bean.
   */

  private EjbClassType _f_EjbClass;

  /**
   * The implementation class is held as a single object; null leaves it unset, and nothing here
   * rejects that.
   */
  public void setEjbClass(EjbClassType value) {
    _f_EjbClass = value;
  }

  public EjbClassType getEjbClass() {
    return _f_EjbClass;
  }

  /**
   *Indicates whether the session bean is stateless or stateful.
   */

  private SessionTypeType _f_SessionType;

  /**
   * Held as a SessionTypeType object. Nothing in this class checks whether it agrees with other
   * fields such as the init, remove or passivation callbacks.
   */
  public void setSessionType(SessionTypeType value) {
    _f_SessionType = value;
  }

  public SessionTypeType getSessionType() {
    return _f_SessionType;
  }

  /**
   *(optional) Timeout callback method of the bean.
   */

  private NamedMethodType _f_TimeoutMethod;

  /**
   * Holds one timeout method; setting it again overwrites the previous one.
   */
  public void setTimeoutMethod(NamedMethodType value) {
    _f_TimeoutMethod = value;
  }

  public NamedMethodType getTimeoutMethod() {
    return _f_TimeoutMethod;
  }

  /**
   *(optional) Init methods of the session bean.
   */

  private ArrayList _f_InitMethod = new ArrayList();

  /**
   * Replaces all init methods at once. An empty array clears them, and a null element inside the
   * array is dropped rather than stored.
   */
  public void setInitMethod(InitMethodType[] value) {
    _f_InitMethod.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_InitMethod.add(value[i]);
        }
      }
    }
  }

  /**
   * Copy of the init methods in the order they were set.
   */
  public InitMethodType[] getInitMethod() {
    InitMethodType[] result = new InitMethodType[_f_InitMethod.size()];
    _f_InitMethod.toArray(result);
    return result;
  }

  /**
   *(optional) Remove methods of the session bean.
   */

  private ArrayList _f_RemoveMethod = new ArrayList();

  /**
   * Remove methods follow the same replace rule. Calling this with [r1, r1] keeps both entries, so
   * getRemoveMethod returns length 2.
   */
  public void setRemoveMethod(RemoveMethodType[] value) {
    _f_RemoveMethod.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_RemoveMethod.add(value[i]);
        }
      }
    }
  }

  public RemoveMethodType[] getRemoveMethod() {
    RemoveMethodType[] result = new RemoveMethodType[_f_RemoveMethod.size()];
    _f_RemoveMethod.toArray(result);
    return result;
  }

  /**
   * Transaction type has no description of its own. It is set and read like the other
   * single-valued fields, and equals checks it right after the remove methods.
   */
  private TransactionTypeType _f_TransactionType;

  public void setTransactionType(TransactionTypeType value) {
    _f_TransactionType = value;
  }

  public TransactionTypeType getTransactionType() {
    return _f_TransactionType;
  }

  /**
   *(optional) Around invoke callback methods
   */

  private ArrayList _f_AroundInvoke = new ArrayList();

  /**
   * Around-invoke entries keep the given order, which matters because equals compares them
   * position by position.
   */
  public void setAroundInvoke(AroundInvokeType[] value) {
    _f_AroundInvoke.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_AroundInvoke.add(value[i]);
        }
      }
    }
  }

  /**
   * Copy of the around-invoke list; an empty list yields a zero-length array.
   */
  public AroundInvokeType[] getAroundInvoke() {
    AroundInvokeType[] result = new AroundInvokeType[_f_AroundInvoke.size()];
    _f_AroundInvoke.toArray(result);
    return result;
  }

  /**
   *(optional) Environment entries.
   */

  private ArrayList _f_EnvEntry = new ArrayList();

  /**
   * Environment entries replace any earlier set. An entry added elsewhere to a returned array is
   * lost unless that array is passed back here.
   */
  public void setEnvEntry(EnvEntryType[] value) {
    _f_EnvEntry.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_EnvEntry.add(value[i]);
        }
      }
    }
  }

  public EnvEntryType[] getEnvEntry() {
    EnvEntryType[] result = new EnvEntryType[_f_EnvEntry.size()];
    _f_EnvEntry.toArray(result);
    return result;
  }

  /**
   *(optional) References to other enterprise beans.
   */

  private ArrayList _f_EjbRef = new ArrayList();

  /**
   * Remote bean references are kept apart from local ones in setEjbLocalRef. Each list is cleared
   * only by its own setter.
   */
  public void setEjbRef(EjbRefType[] value) {
    _f_EjbRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_EjbRef.add(value[i]);
        }
      }
    }
  }

  public EjbRefType[] getEjbRef() {
    EjbRefType[] result = new EjbRefType[_f_EjbRef.size()];
    _f_EjbRef.toArray(result);
    return result;
  }

  /**
   *(optional) References to enterprise beans with
   *local interfaces.
   */

  private ArrayList _f_EjbLocalRef = new ArrayList();

  /**
   * Clearing here leaves the remote references from setEjbRef untouched.
   */
  public void setEjbLocalRef(EjbLocalRefType[] value) {
    _f_EjbLocalRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_EjbLocalRef.add(value[i]);
        }
      }
    }
  }

  public EjbLocalRefType[] getEjbLocalRef() {
    EjbLocalRefType[] result = new EjbLocalRefType[_f_EjbLocalRef.size()];
    _f_EjbLocalRef.toArray(result);
    return result;
  }

  /**
   *(optional) Web service references.
   */

  private ArrayList _f_ServiceRef = new ArrayList();

  /**
   * Service references are stored as a filtered copy. Changing the caller's array after this call
   * does not change the list.
   */
  public void setServiceRef(ServiceRefType[] value) {
    _f_ServiceRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_ServiceRef.add(value[i]);
        }
      }
    }
  }

  public ServiceRefType[] getServiceRef() {
    ServiceRefType[] result = new ServiceRefType[_f_ServiceRef.size()];
    _f_ServiceRef.toArray(result);
    return result;
  }

  /**
   *(optional) Resource manager connection factory references.
   */

  private ArrayList _f_ResourceRef = new ArrayList();

  /**
   * Resource references replace the old list; nulls are skipped.
   */
  public void setResourceRef(ResourceRefType[] value) {
    _f_ResourceRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_ResourceRef.add(value[i]);
        }
      }
    }
  }

  public ResourceRefType[] getResourceRef() {
    ResourceRefType[] result = new ResourceRefType[_f_ResourceRef.size()];
    _f_ResourceRef.toArray(result);
    return result;
  }

  /**
   *(optional) Administered objects references.
   */

  private ArrayList _f_ResourceEnvRef = new ArrayList();

  /**
   * Resource environment references follow the same rule: cleared first, then refilled from
   * non-null entries in order.
   */
  public void setResourceEnvRef(ResourceEnvRefType[] value) {
    _f_ResourceEnvRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_ResourceEnvRef.add(value[i]);
        }
      }
    }
  }

  public ResourceEnvRefType[] getResourceEnvRef() {
    ResourceEnvRefType[] result = new ResourceEnvRefType[_f_ResourceEnvRef.size()];
    _f_ResourceEnvRef.toArray(result);
    return result;
  }

  /**
   *(optional) Message destination references.
   */

  private ArrayList _f_MessageDestinationRef = new ArrayList();

  /**
   * Message destination references are stored in the order given, and equals is sensitive to that
   * order.
   */
  public void setMessageDestinationRef(MessageDestinationRefType[] value) {
    _f_MessageDestinationRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_MessageDestinationRef.add(value[i]);
        }
      }
    }
  }

  public MessageDestinationRefType[] getMessageDestinationRef() {
    MessageDestinationRefType[] result = new MessageDestinationRefType[_f_MessageDestinationRef.size()];
    _f_MessageDestinationRef.toArray(result);
    return result;
  }

  /**
   *(optional) Persistence context references.
   */

  private ArrayList _f_PersistenceContextRef = new ArrayList();

  /**
   * Persistence context references replace the earlier list. Null input leaves the list empty
   * rather than unchanged.
   */
  public void setPersistenceContextRef(PersistenceContextRefType[] value) {
    _f_PersistenceContextRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_PersistenceContextRef.add(value[i]);
        }
      }
    }
  }

  public PersistenceContextRefType[] getPersistenceContextRef() {
    PersistenceContextRefType[] result = new PersistenceContextRefType[_f_PersistenceContextRef.size()];
    _f_PersistenceContextRef.toArray(result);
    return result;
  }

  /**
   *(optional) Persistence unit references.
   */

  private ArrayList _f_PersistenceUnitRef = new ArrayList();

  /**
   * Persistence unit references are held apart from persistence context references and compared
   * separately.
   */
  public void setPersistenceUnitRef(PersistenceUnitRefType[] value) {
    _f_PersistenceUnitRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_PersistenceUnitRef.add(value[i]);
        }
      }
    }
  }

  public PersistenceUnitRefType[] getPersistenceUnitRef() {
    PersistenceUnitRefType[] result = new PersistenceUnitRefType[_f_PersistenceUnitRef.size()];
    _f_PersistenceUnitRef.toArray(result);
    return result;
  }

  /**
   *(optional) PostConstruct lifecycle callback methods.
   */

  private ArrayList _f_PostConstruct = new ArrayList();

  /**
   * PostConstruct, PreDestroy, PostActivate and PrePassivate all hold LifecycleCallbackType, but
   * each has its own list. The same callback object may sit in more than one, and each list is
   * compared and hashed on its own.
   */
  public void setPostConstruct(LifecycleCallbackType[] value) {
    _f_PostConstruct.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_PostConstruct.add(value[i]);
        }
      }
    }
  }

  public LifecycleCallbackType[] getPostConstruct() {
    LifecycleCallbackType[] result = new LifecycleCallbackType[_f_PostConstruct.size()];
    _f_PostConstruct.toArray(result);
    return result;
  }

  /**
   *(optional) PreDestroy lifecycle callback methods.
   */

  private ArrayList _f_PreDestroy = new ArrayList();

  /**
   * Clearing the PreDestroy list does not touch the other three callback lists.
   */
  public void setPreDestroy(LifecycleCallbackType[] value) {
    _f_PreDestroy.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_PreDestroy.add(value[i]);
        }
      }
    }
  }

  public LifecycleCallbackType[] getPreDestroy() {
    LifecycleCallbackType[] result = new LifecycleCallbackType[_f_PreDestroy.size()];
    _f_PreDestroy.toArray(result);
    return result;
  }

  /**
   *(optional) PostActivate lifecycle callback methods.
   */

  private ArrayList _f_PostActivate = new ArrayList();

  /**
   * PostActivate callbacks replace any earlier ones; nulls are dropped.
   */
  public void setPostActivate(LifecycleCallbackType[] value) {
    _f_PostActivate.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_PostActivate.add(value[i]);
        }
      }
    }
  }

  public LifecycleCallbackType[] getPostActivate() {
    LifecycleCallbackType[] result = new LifecycleCallbackType[_f_PostActivate.size()];
    _f_PostActivate.toArray(result);
    return result;
  }

  /**
   *(optional) PrePassivate lifecycle callback methods.
   */

  private ArrayList _f_PrePassivate = new ArrayList();

  /**
   * PrePassivate callbacks follow the same replace-and-filter rule as the other callback lists.
   */
  public void setPrePassivate(LifecycleCallbackType[] value) {
    _f_PrePassivate.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_PrePassivate.add(value[i]);
        }
      }
    }
  }

  public LifecycleCallbackType[] getPrePassivate() {
    LifecycleCallbackType[] result = new LifecycleCallbackType[_f_PrePassivate.size()];
    _f_PrePassivate.toArray(result);
    return result;
  }

  /**
   *(optional) Security role references used in the bean's code.
   */

  private ArrayList _f_SecurityRoleRef = new ArrayList();

  /**
   * Security role references replace the previous set; order is kept for equals.
   */
  public void setSecurityRoleRef(SecurityRoleRefType[] value) {
    _f_SecurityRoleRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          _f_SecurityRoleRef.add(value[i]);
        }
      }
    }
  }

  public SecurityRoleRefType[] getSecurityRoleRef() {
    SecurityRoleRefType[] result = new SecurityRoleRefType[_f_SecurityRoleRef.size()];
    _f_SecurityRoleRef.toArray(result);
    return result;
  }

  /**
   *(optional) This choice defines the security identity.
   */

  private SecurityIdentityType _f_SecurityIdentity;

  /**
   * Holds one security identity; null removes it, and equals then requires the other bean's to be
   * null too.
   */
  public void setSecurityIdentity(SecurityIdentityType value) {
    _f_SecurityIdentity = value;
  }

  public SecurityIdentityType getSecurityIdentity() {
    return _f_SecurityIdentity;
  }

  /**
   * Rejects null and anything that is not a SessionBeanType; instanceof also admits subclass
   * instances. It then checks each field in declaration order and returns false at the first
   * mismatch. A single-valued field matches when both sides are null, or both are set and equal by
   * that field's own equals. A list is read through its getter and compared by length, then
   * position by position: descriptions [a, b] against [a] fail on length 2 versus 1 before any
   * element is checked.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if ((object instanceof SessionBeanType) == false) {
      return false;
    }
    SessionBeanType typed = (SessionBeanType) object;

    // The id is compared with String.equals, so case counts: "Bean" and "bean" are different ids.
    if (this._a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (this._a_Id.equals(typed._a_Id) == false) {
        return false;
      }
    }
    else if (typed._a_Id != null) {
      return false;
    }

    // Both sides are read through the getter, so the comparison works on copies and never alters
    // either bean's stored list.
    DescriptionType[] description0 = this.getDescription();
    DescriptionType[] description1 = typed.getDescription();
    if (description0 != null) {
      if (description1 == null) {
        return false;
      }
      if (description0.length != description1.length) {
        return false;
      }
      // Walks index i on both arrays together. Equal length was checked just above, so
      // description1[i] is always in range.
      for (int i=0; i<description0.length; i++) {
        if (description0[i] != null) {
          if (description1[i] == null) {
            return false;
          }
          if (description0[i].equals(description1[i]) == false) {
            return false;
          }
        }
        else if (description1[i] != null) {
          return false;
        }
      }
    }
    else if (description1 != null) {
      return false;
    }

    // Display names use the same length-then-position comparison as descriptions.
    DisplayNameType[] displayName0 = this.getDisplayName();
    DisplayNameType[] displayName1 = typed.getDisplayName();
    if (displayName0 != null) {
      if (displayName1 == null) {
        return false;
      }
      if (displayName0.length != displayName1.length) {
        return false;
      }
      for (int i=0; i<displayName0.length; i++) {
        if (displayName0[i] != null) {
          if (displayName1[i] == null) {
            return false;
          }
          if (displayName0[i].equals(displayName1[i]) == false) {
            return false;
          }
        }
        else if (displayName1[i] != null) {
          return false;
        }
      }
    }
    else if (displayName1 != null) {
      return false;
    }

    // Icons compare like the other lists; the same icons in a different order count as different.
    IconType[] icon0 = this.getIcon();
    IconType[] icon1 = typed.getIcon();
    if (icon0 != null) {
      if (icon1 == null) {
        return false;
      }
      if (icon0.length != icon1.length) {
        return false;
      }
      for (int i=0; i<icon0.length; i++) {
        if (icon0[i] != null) {
          if (icon1[i] == null) {
            return false;
          }
          if (icon0[i].equals(icon1[i]) == false) {
            return false;
          }
        }
        else if (icon1[i] != null) {
          return false;
        }
      }
    }
    else if (icon1 != null) {
      return false;
    }

    // First single-valued element after the lists: a set name matches only an equal name, and an
    // unset name matches only an unset one.
    if (this._f_EjbName != null) {
      if (typed._f_EjbName == null) {
        return false;
      }
      if (this._f_EjbName.equals(typed._f_EjbName) == false) {
        return false;
      }

    }
    else if (typed._f_EjbName != null) {
      return false;
    }

    if (this._f_MappedName != null) {
      if (typed._f_MappedName == null) {
        return false;
      }
      if (this._f_MappedName.equals(typed._f_MappedName) == false) {
        return false;
      }

    }
    else if (typed._f_MappedName != null) {
      return false;
    }

    // The home check runs separately from the remote, local home and local checks that follow; any
    // one mismatch ends the comparison.
    if (this._f_Home != null) {
      if (typed._f_Home == null) {
        return false;
      }
      if (this._f_Home.equals(typed._f_Home) == false) {
        return false;
      }

    }
    else if (typed._f_Home != null) {
      return false;
    }

    if (this._f_Remote != null) {
      if (typed._f_Remote == null) {
        return false;
      }
      if (this._f_Remote.equals(typed._f_Remote) == false) {
        return false;
      }

    }
    else if (typed._f_Remote != null) {
      return false;
    }

    if (this._f_LocalHome != null) {
      if (typed._f_LocalHome == null) {
        return false;
      }
      if (this._f_LocalHome.equals(typed._f_LocalHome) == false) {
        return false;
      }

    }
    else if (typed._f_LocalHome != null) {
      return false;
    }

    if (this._f_Local != null) {
      if (typed._f_Local == null) {
        return false;
      }
      if (this._f_Local.equals(typed._f_Local) == false) {
        return false;
      }

    }
    else if (typed._f_Local != null) {
      return false;
    }

    // Business local and business remote are compared as two separate lists. Moving a class from
    // one list to the other makes the beans unequal.
    FullyQualifiedClassType[] businessLocal0 = this.getBusinessLocal();
    FullyQualifiedClassType[] businessLocal1 = typed.getBusinessLocal();
    if (businessLocal0 != null) {
      if (businessLocal1 == null) {
        return false;
      }
      if (businessLocal0.length != businessLocal1.length) {
        return false;
      }
      for (int i=0; i<businessLocal0.length; i++) {
        if (businessLocal0[i] != null) {
          if (businessLocal1[i] == null) {
            return false;
          }
          if (businessLocal0[i].equals(businessLocal1[i]) == false) {
            return false;
          }
        }
        else if (businessLocal1[i] != null) {
          return false;
        }
      }
    }
    else if (businessLocal1 != null) {
      return false;
    }

    FullyQualifiedClassType[] businessRemote0 = this.getBusinessRemote();
    FullyQualifiedClassType[] businessRemote1 = typed.getBusinessRemote();
    if (businessRemote0 != null) {
      if (businessRemote1 == null) {
        return false;
      }
      if (businessRemote0.length != businessRemote1.length) {
        return false;
      }
      for (int i=0; i<businessRemote0.length; i++) {
        if (businessRemote0[i] != null) {
          if (businessRemote1[i] == null) {
            return false;
          }
          if (businessRemote0[i].equals(businessRemote1[i]) == false) {
            return false;
          }
        }
        else if (businessRemote1[i] != null) {
          return false;
        }
      }
    }
    else if (businessRemote1 != null) {
      return false;
    }

    // The service endpoint is compared as one value, not as a list.
    if (this._f_ServiceEndpoint != null) {
      if (typed._f_ServiceEndpoint == null) {
        return false;
      }
      if (this._f_ServiceEndpoint.equals(typed._f_ServiceEndpoint) == false) {
        return false;
      }

    }
    else if (typed._f_ServiceEndpoint != null) {
      return false;
    }

    if (this._f_EjbClass != null) {
      if (typed._f_EjbClass == null) {
        return false;
      }
      if (this._f_EjbClass.equals(typed._f_EjbClass) == false) {
        return false;
      }

    }
    else if (typed._f_EjbClass != null) {
      return false;
    }

    // The session type is compared by SessionTypeType.equals, so what counts as the same type is
    // decided by that class.
    if (this._f_SessionType != null) {
      if (typed._f_SessionType == null) {
        return false;
      }
      if (this._f_SessionType.equals(typed._f_SessionType) == false) {
        return false;
      }

    }
    else if (typed._f_SessionType != null) {
      return false;
    }

    if (this._f_TimeoutMethod != null) {
      if (typed._f_TimeoutMethod == null) {
        return false;
      }
      if (this._f_TimeoutMethod.equals(typed._f_TimeoutMethod) == false) {
        return false;
      }

    }
    else if (typed._f_TimeoutMethod != null) {
      return false;
    }

    // Init methods compare by position. [i1, i2] against [i2, i1] returns false at index 0.
    InitMethodType[] initMethod0 = this.getInitMethod();
    InitMethodType[] initMethod1 = typed.getInitMethod();
    if (initMethod0 != null) {
      if (initMethod1 == null) {
        return false;
      }
      if (initMethod0.length != initMethod1.length) {
        return false;
      }
      for (int i=0; i<initMethod0.length; i++) {
        if (initMethod0[i] != null) {
          if (initMethod1[i] == null) {
            return false;
          }
          if (initMethod0[i].equals(initMethod1[i]) == false) {
            return false;
          }
        }
        else if (initMethod1[i] != null) {
          return false;
        }
      }
    }
    else if (initMethod1 != null) {
      return false;
    }

    RemoveMethodType[] removeMethod0 = this.getRemoveMethod();
    RemoveMethodType[] removeMethod1 = typed.getRemoveMethod();
    if (removeMethod0 != null) {
      if (removeMethod1 == null) {
        return false;
      }
      if (removeMethod0.length != removeMethod1.length) {
        return false;
      }
      for (int i=0; i<removeMethod0.length; i++) {
        if (removeMethod0[i] != null) {
          if (removeMethod1[i] == null) {
            return false;
          }
          if (removeMethod0[i].equals(removeMethod1[i]) == false) {
            return false;
          }
        }
        else if (removeMethod1[i] != null) {
          return false;
        }
      }
    }
    else if (removeMethod1 != null) {
      return false;
    }

    // The transaction type is checked here, between the remove methods and the around-invoke list.
    if (this._f_TransactionType != null) {
      if (typed._f_TransactionType == null) {
        return false;
      }
      if (this._f_TransactionType.equals(typed._f_TransactionType) == false) {
        return false;
      }

    }
    else if (typed._f_TransactionType != null) {
      return false;
    }

    AroundInvokeType[] aroundInvoke0 = this.getAroundInvoke();
    AroundInvokeType[] aroundInvoke1 = typed.getAroundInvoke();
    if (aroundInvoke0 != null) {
      if (aroundInvoke1 == null) {
        return false;
      }
      if (aroundInvoke0.length != aroundInvoke1.length) {
        return false;
      }
      for (int i=0; i<aroundInvoke0.length; i++) {
        if (aroundInvoke0[i] != null) {
          if (aroundInvoke1[i] == null) {
            return false;
          }
          if (aroundInvoke0[i].equals(aroundInvoke1[i]) == false) {
            return false;
          }
        }
        else if (aroundInvoke1[i] != null) {
          return false;
        }
      }
    }
    else if (aroundInvoke1 != null) {
      return false;
    }

    EnvEntryType[] envEntry0 = this.getEnvEntry();
    EnvEntryType[] envEntry1 = typed.getEnvEntry();
    if (envEntry0 != null) {
      if (envEntry1 == null) {
        return false;
      }
      if (envEntry0.length != envEntry1.length) {
        return false;
      }
      for (int i=0; i<envEntry0.length; i++) {
        if (envEntry0[i] != null) {
          if (envEntry1[i] == null) {
            return false;
          }
          if (envEntry0[i].equals(envEntry1[i]) == false) {
            return false;
          }
        }
        else if (envEntry1[i] != null) {
          return false;
        }
      }
    }
    else if (envEntry1 != null) {
      return false;
    }

    // Remote references and, next, local references are checked as separate lists.
    EjbRefType[] ejbRef0 = this.getEjbRef();
    EjbRefType[] ejbRef1 = typed.getEjbRef();
    if (ejbRef0 != null) {
      if (ejbRef1 == null) {
        return false;
      }
      if (ejbRef0.length != ejbRef1.length) {
        return false;
      }
      for (int i=0; i<ejbRef0.length; i++) {
        if (ejbRef0[i] != null) {
          if (ejbRef1[i] == null) {
            return false;
          }
          if (ejbRef0[i].equals(ejbRef1[i]) == false) {
            return false;
          }
        }
        else if (ejbRef1[i] != null) {
          return false;
        }
      }
    }
    else if (ejbRef1 != null) {
      return false;
    }

    EjbLocalRefType[] ejbLocalRef0 = this.getEjbLocalRef();
    EjbLocalRefType[] ejbLocalRef1 = typed.getEjbLocalRef();
    if (ejbLocalRef0 != null) {
      if (ejbLocalRef1 == null) {
        return false;
      }
      if (ejbLocalRef0.length != ejbLocalRef1.length) {
        return false;
      }
      for (int i=0; i<ejbLocalRef0.length; i++) {
        if (ejbLocalRef0[i] != null) {
          if (ejbLocalRef1[i] == null) {
            return false;
          }
          if (ejbLocalRef0[i].equals(ejbLocalRef1[i]) == false) {
            return false;
          }
        }
        else if (ejbLocalRef1[i] != null) {
          return false;
        }
      }
    }
    else if (ejbLocalRef1 != null) {
      return false;
    }

    ServiceRefType[] serviceRef0 = this.getServiceRef();
    ServiceRefType[] serviceRef1 = typed.getServiceRef();
    if (serviceRef0 != null) {
      if (serviceRef1 == null) {
        return false;
      }
      if (serviceRef0.length != serviceRef1.length) {
        return false;
      }
      for (int i=0; i<serviceRef0.length; i++) {
        if (serviceRef0[i] != null) {
          if (serviceRef1[i] == null) {
            return false;
          }
          if (serviceRef0[i].equals(serviceRef1[i]) == false) {
            return false;
          }
        }
        else if (serviceRef1[i] != null) {
          return false;
        }
      }
    }
    else if (serviceRef1 != null) {
      return false;
    }

    ResourceRefType[] resourceRef0 = this.getResourceRef();
    ResourceRefType[] resourceRef1 = typed.getResourceRef();
    if (resourceRef0 != null) {
      if (resourceRef1 == null) {
        return false;
      }
      if (resourceRef0.length != resourceRef1.length) {
        return false;
      }
      for (int i=0; i<resourceRef0.length; i++) {
        if (resourceRef0[i] != null) {
          if (resourceRef1[i] == null) {
            return false;
          }
          if (resourceRef0[i].equals(resourceRef1[i]) == false) {
            return false;
          }
        }
        else if (resourceRef1[i] != null) {
          return false;
        }
      }
    }
    else if (resourceRef1 != null) {
      return false;
    }

    ResourceEnvRefType[] resourceEnvRef0 = this.getResourceEnvRef();
    ResourceEnvRefType[] resourceEnvRef1 = typed.getResourceEnvRef();
    if (resourceEnvRef0 != null) {
      if (resourceEnvRef1 == null) {
        return false;
      }
      if (resourceEnvRef0.length != resourceEnvRef1.length) {
        return false;
      }
      for (int i=0; i<resourceEnvRef0.length; i++) {
        if (resourceEnvRef0[i] != null) {
          if (resourceEnvRef1[i] == null) {
            return false;
          }
          if (resourceEnvRef0[i].equals(resourceEnvRef1[i]) == false) {
            return false;
          }
        }
        else if (resourceEnvRef1[i] != null) {
          return false;
        }
      }
    }
    else if (resourceEnvRef1 != null) {
      return false;
    }

    MessageDestinationRefType[] messageDestinationRef0 = this.getMessageDestinationRef();
    MessageDestinationRefType[] messageDestinationRef1 = typed.getMessageDestinationRef();
    if (messageDestinationRef0 != null) {
      if (messageDestinationRef1 == null) {
        return false;
      }
      if (messageDestinationRef0.length != messageDestinationRef1.length) {
        return false;
      }
      for (int i=0; i<messageDestinationRef0.length; i++) {
        if (messageDestinationRef0[i] != null) {
          if (messageDestinationRef1[i] == null) {
            return false;
          }
          if (messageDestinationRef0[i].equals(messageDestinationRef1[i]) == false) {
            return false;
          }
        }
        else if (messageDestinationRef1[i] != null) {
          return false;
        }
      }
    }
    else if (messageDestinationRef1 != null) {
      return false;
    }

    PersistenceContextRefType[] persistenceContextRef0 = this.getPersistenceContextRef();
    PersistenceContextRefType[] persistenceContextRef1 = typed.getPersistenceContextRef();
    if (persistenceContextRef0 != null) {
      if (persistenceContextRef1 == null) {
        return false;
      }
      if (persistenceContextRef0.length != persistenceContextRef1.length) {
        return false;
      }
      for (int i=0; i<persistenceContextRef0.length; i++) {
        if (persistenceContextRef0[i] != null) {
          if (persistenceContextRef1[i] == null) {
            return false;
          }
          if (persistenceContextRef0[i].equals(persistenceContextRef1[i]) == false) {
            return false;
          }
        }
        else if (persistenceContextRef1[i] != null) {
          return false;
        }
      }
    }
    else if (persistenceContextRef1 != null) {
      return false;
    }

    PersistenceUnitRefType[] persistenceUnitRef0 = this.getPersistenceUnitRef();
    PersistenceUnitRefType[] persistenceUnitRef1 = typed.getPersistenceUnitRef();
    if (persistenceUnitRef0 != null) {
      if (persistenceUnitRef1 == null) {
        return false;
      }
      if (persistenceUnitRef0.length != persistenceUnitRef1.length) {
        return false;
      }
      for (int i=0; i<persistenceUnitRef0.length; i++) {
        if (persistenceUnitRef0[i] != null) {
          if (persistenceUnitRef1[i] == null) {
            return false;
          }
          if (persistenceUnitRef0[i].equals(persistenceUnitRef1[i]) == false) {
            return false;
          }
        }
        else if (persistenceUnitRef1[i] != null) {
          return false;
        }
      }
    }
    else if (persistenceUnitRef1 != null) {
      return false;
    }

    // The four callback lists are checked in the order PostConstruct, PreDestroy, PostActivate,
    // PrePassivate. A callback moved from one list to another makes the beans unequal.
    LifecycleCallbackType[] postConstruct0 = this.getPostConstruct();
    LifecycleCallbackType[] postConstruct1 = typed.getPostConstruct();
    if (postConstruct0 != null) {
      if (postConstruct1 == null) {
        return false;
      }
      if (postConstruct0.length != postConstruct1.length) {
        return false;
      }
      for (int i=0; i<postConstruct0.length; i++) {
        if (postConstruct0[i] != null) {
          if (postConstruct1[i] == null) {
            return false;
          }
          if (postConstruct0[i].equals(postConstruct1[i]) == false) {
            return false;
          }
        }
        else if (postConstruct1[i] != null) {
          return false;
        }
      }
    }
    else if (postConstruct1 != null) {
      return false;
    }

    LifecycleCallbackType[] preDestroy0 = this.getPreDestroy();
    LifecycleCallbackType[] preDestroy1 = typed.getPreDestroy();
    if (preDestroy0 != null) {
      if (preDestroy1 == null) {
        return false;
      }
      if (preDestroy0.length != preDestroy1.length) {
        return false;
      }
      for (int i=0; i<preDestroy0.length; i++) {
        if (preDestroy0[i] != null) {
          if (preDestroy1[i] == null) {
            return false;
          }
          if (preDestroy0[i].equals(preDestroy1[i]) == false) {
            return false;
          }
        }
        else if (preDestroy1[i] != null) {
          return false;
        }
      }
    }
    else if (preDestroy1 != null) {
      return false;
    }

    LifecycleCallbackType[] postActivate0 = this.getPostActivate();
    LifecycleCallbackType[] postActivate1 = typed.getPostActivate();
    if (postActivate0 != null) {
      if (postActivate1 == null) {
        return false;
      }
      if (postActivate0.length != postActivate1.length) {
        return false;
      }
      for (int i=0; i<postActivate0.length; i++) {
        if (postActivate0[i] != null) {
          if (postActivate1[i] == null) {
            return false;
          }
          if (postActivate0[i].equals(postActivate1[i]) == false) {
            return false;
          }
        }
        else if (postActivate1[i] != null) {
          return false;
        }
      }
    }
    else if (postActivate1 != null) {
      return false;
    }

    LifecycleCallbackType[] prePassivate0 = this.getPrePassivate();
    LifecycleCallbackType[] prePassivate1 = typed.getPrePassivate();
    if (prePassivate0 != null) {
      if (prePassivate1 == null) {
        return false;
      }
      if (prePassivate0.length != prePassivate1.length) {
        return false;
      }
      for (int i=0; i<prePassivate0.length; i++) {
        if (prePassivate0[i] != null) {
          if (prePassivate1[i] == null) {
            return false;
          }
          if (prePassivate0[i].equals(prePassivate1[i]) == false) {
            return false;
          }
        }
        else if (prePassivate1[i] != null) {
          return false;
        }
      }
    }
    else if (prePassivate1 != null) {
      return false;
    }

    // Security role references are the last list compared.
    SecurityRoleRefType[] securityRoleRef0 = this.getSecurityRoleRef();
    SecurityRoleRefType[] securityRoleRef1 = typed.getSecurityRoleRef();
    if (securityRoleRef0 != null) {
      if (securityRoleRef1 == null) {
        return false;
      }
      if (securityRoleRef0.length != securityRoleRef1.length) {
        return false;
      }
      for (int i=0; i<securityRoleRef0.length; i++) {
        if (securityRoleRef0[i] != null) {
          if (securityRoleRef1[i] == null) {
            return false;
          }
          if (securityRoleRef0[i].equals(securityRoleRef1[i]) == false) {
            return false;
          }
        }
        else if (securityRoleRef1[i] != null) {
          return false;
        }
      }
    }
    else if (securityRoleRef1 != null) {
      return false;
    }

    // The security identity is the last field compared.
    if (this._f_SecurityIdentity != null) {
      if (typed._f_SecurityIdentity == null) {
        return false;
      }
      if (this._f_SecurityIdentity.equals(typed._f_SecurityIdentity) == false) {
        return false;
      }

    }
    else if (typed._f_SecurityIdentity != null) {
      return false;
    }

    // Reached only when every field and every list matched. Two freshly built instances with
    // nothing set reach this line and are equal.
    return true;
  }

  /**
   * Adds the hash code of every non-null single value and every non-null list element to one int,
   * letting overflow wrap. As long as each element type's hashCode agrees with its equals, beans
   * that are equal here get equal sums. Because addition ignores order, [a, b] and [b, a] hash the
   * same even though equals rejects them; that collision is allowed. Example: an id hashing to 10
   * plus descriptions hashing to 3 and 5, with nothing else set, gives 18.
   */
  public int hashCode() {
    int result = 0;

    // A null id adds nothing, so an instance with no id and nothing else set hashes to 0.
    if (_a_Id != null) {
      result += this._a_Id.hashCode();
    }

    // Each element is added on its own, so an element stored twice adds its hash twice: two copies
    // of a description hashing to 4 contribute 8.
    DescriptionType[] description0 = this.getDescription();
    if (description0 != null) {
      for (int i=0; i<description0.length; i++) {
        if (description0[i] != null) {
          result += description0[i].hashCode();
        }
      }
    }

    DisplayNameType[] displayName0 = this.getDisplayName();
    if (displayName0 != null) {
      for (int i=0; i<displayName0.length; i++) {
        if (displayName0[i] != null) {
          result += displayName0[i].hashCode();
        }
      }
    }

    IconType[] icon0 = this.getIcon();
    if (icon0 != null) {
      for (int i=0; i<icon0.length; i++) {
        if (icon0[i] != null) {
          result += icon0[i].hashCode();
        }
      }
    }

    // Single values add their hash directly; unset ones add 0.
    if (_f_EjbName != null) {
      result += this._f_EjbName.hashCode();
    }

    if (_f_MappedName != null) {
      result += this._f_MappedName.hashCode();
    }

    if (_f_Home != null) {
      result += this._f_Home.hashCode();
    }

    if (_f_Remote != null) {
      result += this._f_Remote.hashCode();
    }

    if (_f_LocalHome != null) {
      result += this._f_LocalHome.hashCode();
    }

    if (_f_Local != null) {
      result += this._f_Local.hashCode();
    }

    // Business local and business remote hashes go into the same sum. Moving a class name from one
    // list to the other leaves the total unchanged, even though equals then returns false.
    FullyQualifiedClassType[] businessLocal0 = this.getBusinessLocal();
    if (businessLocal0 != null) {
      for (int i=0; i<businessLocal0.length; i++) {
        if (businessLocal0[i] != null) {
          result += businessLocal0[i].hashCode();
        }
      }
    }

    FullyQualifiedClassType[] businessRemote0 = this.getBusinessRemote();
    if (businessRemote0 != null) {
      for (int i=0; i<businessRemote0.length; i++) {
        if (businessRemote0[i] != null) {
          result += businessRemote0[i].hashCode();
        }
      }
    }

    if (_f_ServiceEndpoint != null) {
      result += this._f_ServiceEndpoint.hashCode();
    }

    if (_f_EjbClass != null) {
      result += this._f_EjbClass.hashCode();
    }

    if (_f_SessionType != null) {
      result += this._f_SessionType.hashCode();
    }

    if (_f_TimeoutMethod != null) {
      result += this._f_TimeoutMethod.hashCode();
    }

    // Init and remove methods add their element hashes in turn; their order within each list does
    // not change the sum.
    InitMethodType[] initMethod0 = this.getInitMethod();
    if (initMethod0 != null) {
      for (int i=0; i<initMethod0.length; i++) {
        if (initMethod0[i] != null) {
          result += initMethod0[i].hashCode();
        }
      }
    }

    RemoveMethodType[] removeMethod0 = this.getRemoveMethod();
    if (removeMethod0 != null) {
      for (int i=0; i<removeMethod0.length; i++) {
        if (removeMethod0[i] != null) {
          result += removeMethod0[i].hashCode();
        }
      }
    }

    // The transaction type contributes like any other single value.
    if (_f_TransactionType != null) {
      result += this._f_TransactionType.hashCode();
    }

    AroundInvokeType[] aroundInvoke0 = this.getAroundInvoke();
    if (aroundInvoke0 != null) {
      for (int i=0; i<aroundInvoke0.length; i++) {
        if (aroundInvoke0[i] != null) {
          result += aroundInvoke0[i].hashCode();
        }
      }
    }

    EnvEntryType[] envEntry0 = this.getEnvEntry();
    if (envEntry0 != null) {
      for (int i=0; i<envEntry0.length; i++) {
        if (envEntry0[i] != null) {
          result += envEntry0[i].hashCode();
        }
      }
    }

    EjbRefType[] ejbRef0 = this.getEjbRef();
    if (ejbRef0 != null) {
      for (int i=0; i<ejbRef0.length; i++) {
        if (ejbRef0[i] != null) {
          result += ejbRef0[i].hashCode();
        }
      }
    }

    EjbLocalRefType[] ejbLocalRef0 = this.getEjbLocalRef();
    if (ejbLocalRef0 != null) {
      for (int i=0; i<ejbLocalRef0.length; i++) {
        if (ejbLocalRef0[i] != null) {
          result += ejbLocalRef0[i].hashCode();
        }
      }
    }

    ServiceRefType[] serviceRef0 = this.getServiceRef();
    if (serviceRef0 != null) {
      for (int i=0; i<serviceRef0.length; i++) {
        if (serviceRef0[i] != null) {
          result += serviceRef0[i].hashCode();
        }
      }
    }

    ResourceRefType[] resourceRef0 = this.getResourceRef();
    if (resourceRef0 != null) {
      for (int i=0; i<resourceRef0.length; i++) {
        if (resourceRef0[i] != null) {
          result += resourceRef0[i].hashCode();
        }
      }
    }

    ResourceEnvRefType[] resourceEnvRef0 = this.getResourceEnvRef();
    if (resourceEnvRef0 != null) {
      for (int i=0; i<resourceEnvRef0.length; i++) {
        if (resourceEnvRef0[i] != null) {
          result += resourceEnvRef0[i].hashCode();
        }
      }
    }

    MessageDestinationRefType[] messageDestinationRef0 = this.getMessageDestinationRef();
    if (messageDestinationRef0 != null) {
      for (int i=0; i<messageDestinationRef0.length; i++) {
        if (messageDestinationRef0[i] != null) {
          result += messageDestinationRef0[i].hashCode();
        }
      }
    }

    PersistenceContextRefType[] persistenceContextRef0 = this.getPersistenceContextRef();
    if (persistenceContextRef0 != null) {
      for (int i=0; i<persistenceContextRef0.length; i++) {
        if (persistenceContextRef0[i] != null) {
          result += persistenceContextRef0[i].hashCode();
        }
      }
    }

    PersistenceUnitRefType[] persistenceUnitRef0 = this.getPersistenceUnitRef();
    if (persistenceUnitRef0 != null) {
      for (int i=0; i<persistenceUnitRef0.length; i++) {
        if (persistenceUnitRef0[i] != null) {
          result += persistenceUnitRef0[i].hashCode();
        }
      }
    }

    // A callback object shared by two callback lists is added once for each list it appears in.
    LifecycleCallbackType[] postConstruct0 = this.getPostConstruct();
    if (postConstruct0 != null) {
      for (int i=0; i<postConstruct0.length; i++) {
        if (postConstruct0[i] != null) {
          result += postConstruct0[i].hashCode();
        }
      }
    }

    LifecycleCallbackType[] preDestroy0 = this.getPreDestroy();
    if (preDestroy0 != null) {
      for (int i=0; i<preDestroy0.length; i++) {
        if (preDestroy0[i] != null) {
          result += preDestroy0[i].hashCode();
        }
      }
    }

    LifecycleCallbackType[] postActivate0 = this.getPostActivate();
    if (postActivate0 != null) {
      for (int i=0; i<postActivate0.length; i++) {
        if (postActivate0[i] != null) {
          result += postActivate0[i].hashCode();
        }
      }
    }

    LifecycleCallbackType[] prePassivate0 = this.getPrePassivate();
    if (prePassivate0 != null) {
      for (int i=0; i<prePassivate0.length; i++) {
        if (prePassivate0[i] != null) {
          result += prePassivate0[i].hashCode();
        }
      }
    }

    SecurityRoleRefType[] securityRoleRef0 = this.getSecurityRoleRef();
    if (securityRoleRef0 != null) {
      for (int i=0; i<securityRoleRef0.length; i++) {
        if (securityRoleRef0[i] != null) {
          result += securityRoleRef0[i].hashCode();
        }
      }
    }

    // The security identity is the last value added.
    if (_f_SecurityIdentity != null) {
      result += this._f_SecurityIdentity.hashCode();
    }

    // The plain sum is returned with no multiplier per field, so where two fields hold values with
    // equal hashes, which field holds which value makes no difference to the result.
    return result;
  }
}
