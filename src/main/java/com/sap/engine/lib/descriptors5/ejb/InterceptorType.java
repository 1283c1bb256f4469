/*
 * Holds the values of one interceptor entry as plain Java data: an optional id string, a single
 * interceptor-class value and fifteen ordered lists of child entries, such as descriptions,
 * around-invoke entries, environment and resource references, and lifecycle callbacks. Each list
 * setter replaces its list with the non-null elements of the given array. Each list getter builds
 * a fresh array, so callers never reach the internal lists directly. equals walks the fields in a
 * fixed order and compares lists position by position. hashCode adds up the hashes of the same
 * fields, so equal objects get equal hash values.
 */
package com.sap.engine.lib.descriptors5.ejb;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The raw ArrayList fields are filled with add and read back with toArray, which is what the
 * "unchecked" suppression silences. The class extends only Object and keeps all of its state in
 * private fields, reachable only through the accessors below.
 */
@SuppressWarnings({"unchecked","wrong constant name","deprecation"})
public  class InterceptorType implements Serializable
{
  // Fixed identifier for Java serialization: a serialized stream can only be read back by a class
  // declaring the same value, so changing it makes previously written instances unreadable.
  // Serializing also requires the elements held in the lists to be serializable.
  private static final long serialVersionUID = -6925297191166305905L;

  // Leaves the id and the interceptor class null and every list empty. A new instance's two
  // single-value getters therefore return null, and all fifteen list getters return zero-length
  // arrays.
  public InterceptorType()
  {
  }
/* property id - type StringType at this location */

  private String _a_Id;

  // Stores the reference as given. Null is accepted and clears the id, which equals then treats as
  // matching only another null id.
  public void setId(String id) {
    this._a_Id = id;
  }

  // Returns the string last passed to setId, or null if none was set or null was set.
  public String getId() {
    return _a_Id;
  }


  /* property description - type DescriptionType at this location */
  private ArrayList _f_Description = new ArrayList();

  // Replaces rather than appends, so calling this twice keeps only the second array's contents.
  // Null elements are dropped and the rest keep their order: for {a, null, b} the list becomes [a,
  // b], and getDescription later returns an array of length 2. Duplicates are kept as separate
  // entries.
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description)
  {
    // Clearing happens before the null check, so passing null empties the property instead of
    // keeping the old entries.
    this._f_Description.clear();

    if (description != null) {
      for(int i = 0; i<description.length; i++)
        if (description[i] != null) this._f_Description.add(description[i]);
    }
  }

  // Builds a new array on every call, sized to the current list, so reassigning slots of the
  // returned array does not alter this object. The element objects are the same references the
  // setter stored. It never returns null: an empty property yields a zero-length array.
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription()
  {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[_f_Description.size()];
    // Because the array already has exactly the list's size, ArrayList.toArray fills it in place
    // and returns that same array, which is why the return value can be ignored here.
    _f_Description.toArray(bufInstance);
   return bufInstance;
  }


  /* property interceptor-class - type FullyQualifiedClassType at this location */

  private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType _f_InterceptorClass;

  // A single value, not a list: the reference is stored as given, null is allowed, and a later
  // call simply overwrites it.
  public void setInterceptorClass(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType interceptorClass) {
    this._f_InterceptorClass = interceptorClass;
  }

  // Returns exactly the reference last set, or null before any set, with no copying or filtering.
  public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getInterceptorClass() {
    return _f_InterceptorClass;
  }


  /* property around-invoke - type AroundInvokeType at this location */
  private ArrayList _f_AroundInvoke = new ArrayList();

  // Follows the same replace-and-filter rule as setDescription: the around-invoke list is cleared,
  // then only non-null entries are appended in array order. A null input leaves no around-invoke
  // entries.
  public void setAroundInvoke(com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[] aroundInvoke)
  {
    this._f_AroundInvoke.clear();

    if (aroundInvoke != null) {
      for(int i = 0; i<aroundInvoke.length; i++)
        if (aroundInvoke[i] != null) this._f_AroundInvoke.add(aroundInvoke[i]);
    }
  }

  // Each call returns a new array holding the around-invoke entries in the order they were set.
  // The length is 0 when nothing was set.
  public com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[] getAroundInvoke()
  {
    com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[] bufInstance = new com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[_f_AroundInvoke.size()];
    _f_AroundInvoke.toArray(bufInstance);
   return bufInstance;
  }


  /* property env-entry - type EnvEntryType at this location */
  private ArrayList _f_EnvEntry = new ArrayList();

  // Replaces all env-entry elements. For example, {x, null} stores only x, so a later getEnvEntry
  // returns length 1, and equals compares against that filtered list rather than the original
  // array.
  public void setEnvEntry(com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry)
  {
    this._f_EnvEntry.clear();

    if (envEntry != null) {
      for(int i = 0; i<envEntry.length; i++)
        if (envEntry[i] != null) this._f_EnvEntry.add(envEntry[i]);
    }
  }

  // Allocates a new array on every call. equals and hashCode both call it, so each comparison or
  // hash copies this list once.
  public com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] getEnvEntry()
  {
    com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.EnvEntryType[_f_EnvEntry.size()];
    _f_EnvEntry.toArray(bufInstance);
   return bufInstance;
  }


  /* property ejb-ref - type EjbRefType at this location */
  private ArrayList _f_EjbRef = new ArrayList();

  // Clears before copying, so an empty array and null have the same effect here. Either leaves the
  // ejb-ref property empty, matching a fresh instance in this field.
  public void setEjbRef(com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef)
  {
    this._f_EjbRef.clear();

    if (ejbRef != null) {
      for(int i = 0; i<ejbRef.length; i++)
        if (ejbRef[i] != null) this._f_EjbRef.add(ejbRef[i]);
    }
  }

  // Copies the ejb-ref list into a new typed array. The array is never null and holds no null
  // slots, since the setter filtered them out.
  public com.sap.engine.lib.descriptors5.javaee.EjbRefType[] getEjbRef()
  {
    com.sap.engine.lib.descriptors5.javaee.EjbRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.EjbRefType[_f_EjbRef.size()];
    _f_EjbRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property ejb-local-ref - type EjbLocalRefType at this location */
  private ArrayList _f_EjbLocalRef = new ArrayList();

  // The order of the given array is kept, and that order matters later, because equals compares
  // ejb-local-ref entries index by index.
  public void setEjbLocalRef(com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef)
  {
    this._f_EjbLocalRef.clear();

    if (ejbLocalRef != null) {
      for(int i = 0; i<ejbLocalRef.length; i++)
        if (ejbLocalRef[i] != null) this._f_EjbLocalRef.add(ejbLocalRef[i]);
    }
  }

  // Returns a snapshot of the ejb-local-ref list. Entries set afterwards are not reflected in an
  // array obtained earlier.
  public com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] getEjbLocalRef()
  {
    com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[_f_EjbLocalRef.size()];
    _f_EjbLocalRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property service-ref - type ServiceRefType at this location */
  private ArrayList _f_ServiceRef = new ArrayList();

  // Only non-null service-ref entries survive, so the count after the call can be smaller than the
  // array's length: three slots with one null leave two entries.
  public void setServiceRef(com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef)
  {
    this._f_ServiceRef.clear();

    if (serviceRef != null) {
      for(int i = 0; i<serviceRef.length; i++)
        if (serviceRef[i] != null) this._f_ServiceRef.add(serviceRef[i]);
    }
  }

  // The returned array's length equals the number of stored service-ref entries, which is also the
  // length equals checks first.
  public com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] getServiceRef()
  {
    com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.ServiceRefType[_f_ServiceRef.size()];
    _f_ServiceRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property resource-ref - type ResourceRefType at this location */
  private ArrayList _f_ResourceRef = new ArrayList();

  // Resource-ref entries are replaced as a whole; there is no way to add or remove a single entry
  // other than passing a new full array.
  public void setResourceRef(com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef)
  {
    this._f_ResourceRef.clear();

    if (resourceRef != null) {
      for(int i = 0; i<resourceRef.length; i++)
        if (resourceRef[i] != null) this._f_ResourceRef.add(resourceRef[i]);
    }
  }

  // Builds the resource-ref array from the list at call time. A zero-length result means no
  // resource-ref entries are held.
  public com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] getResourceRef()
  {
    com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.ResourceRefType[_f_ResourceRef.size()];
    _f_ResourceRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property resource-env-ref - type ResourceEnvRefType at this location */
  private ArrayList _f_ResourceEnvRef = new ArrayList();

  // Drops null slots and keeps the rest in order. Passing the array returned by getResourceEnvRef
  // back in leaves the property unchanged.
  public void setResourceEnvRef(com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef)
  {
    this._f_ResourceEnvRef.clear();

    if (resourceEnvRef != null) {
      for(int i = 0; i<resourceEnvRef.length; i++)
        if (resourceEnvRef[i] != null) this._f_ResourceEnvRef.add(resourceEnvRef[i]);
    }
  }

  // A fresh array per call. Two calls return distinct arrays with the same elements in the same
  // order.
  public com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] getResourceEnvRef()
  {
    com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[_f_ResourceEnvRef.size()];
    _f_ResourceEnvRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property message-destination-ref - type MessageDestinationRefType at this location */
  private ArrayList _f_MessageDestinationRef = new ArrayList();

  // Same clear-then-copy rule for message-destination-ref entries. Duplicate references in the
  // array are stored twice and count twice in equals and hashCode.
  public void setMessageDestinationRef(com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef)
  {
    this._f_MessageDestinationRef.clear();

    if (messageDestinationRef != null) {
      for(int i = 0; i<messageDestinationRef.length; i++)
        if (messageDestinationRef[i] != null) this._f_MessageDestinationRef.add(messageDestinationRef[i]);
    }
  }

  // Copies the message-destination-ref list into a new array sized to the list, so it never has
  // trailing null slots.
  public com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] getMessageDestinationRef()
  {
    com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[_f_MessageDestinationRef.size()];
    _f_MessageDestinationRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property persistence-context-ref - type PersistenceContextRefType at this location */
  private ArrayList _f_PersistenceContextRef = new ArrayList();

  // Persistence-context-ref entries are replaced wholesale, keeping array order and skipping
  // nulls.
  public void setPersistenceContextRef(com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef)
  {
    this._f_PersistenceContextRef.clear();

    if (persistenceContextRef != null) {
      for(int i = 0; i<persistenceContextRef.length; i++)
        if (persistenceContextRef[i] != null) this._f_PersistenceContextRef.add(persistenceContextRef[i]);
    }
  }

  // Returns the persistence-context-ref entries as a new array. An empty property gives length 0,
  // not null.
  public com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] getPersistenceContextRef()
  {
    com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[_f_PersistenceContextRef.size()];
    _f_PersistenceContextRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property persistence-unit-ref - type PersistenceUnitRefType at this location */
  private ArrayList _f_PersistenceUnitRef = new ArrayList();

  // Clears, then appends the non-null persistence-unit-ref entries. A null argument is handled by
  // the guard and leaves the list empty.
  public void setPersistenceUnitRef(com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef)
  {
    this._f_PersistenceUnitRef.clear();

    if (persistenceUnitRef != null) {
      for(int i = 0; i<persistenceUnitRef.length; i++)
        if (persistenceUnitRef[i] != null) this._f_PersistenceUnitRef.add(persistenceUnitRef[i]);
    }
  }

  // Snapshot of the persistence-unit-ref list, in insertion order.
  public com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] getPersistenceUnitRef()
  {
    com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[_f_PersistenceUnitRef.size()];
    _f_PersistenceUnitRef.toArray(bufInstance);
   return bufInstance;
  }


  /* property post-construct - type LifecycleCallbackType at this location */
  private ArrayList _f_PostConstruct = new ArrayList();

  // post-construct, pre-destroy, post-activate and pre-passivate share one element type but live
  // in four separate lists, so an entry set here does not show up in any of the other three.
  public void setPostConstruct(com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct)
  {
    this._f_PostConstruct.clear();

    if (postConstruct != null) {
      for(int i = 0; i<postConstruct.length; i++)
        if (postConstruct[i] != null) this._f_PostConstruct.add(postConstruct[i]);
    }
  }

  // Returns only the post-construct entries, as a new array in the order they were set.
  public com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] getPostConstruct()
  {
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[_f_PostConstruct.size()];
    _f_PostConstruct.toArray(bufInstance);
   return bufInstance;
  }


  /* property pre-destroy - type LifecycleCallbackType at this location */
  private ArrayList _f_PreDestroy = new ArrayList();

  // Fills the pre-destroy list independently of post-construct. Passing the same array to both
  // setters stores the same element references in two lists.
  public void setPreDestroy(com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy)
  {
    this._f_PreDestroy.clear();

    if (preDestroy != null) {
      for(int i = 0; i<preDestroy.length; i++)
        if (preDestroy[i] != null) this._f_PreDestroy.add(preDestroy[i]);
    }
  }

  // New array holding the pre-destroy entries. Its length is 0 when setPreDestroy was never called
  // or was given null.
  public com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] getPreDestroy()
  {
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[_f_PreDestroy.size()];
    _f_PreDestroy.toArray(bufInstance);
   return bufInstance;
  }


  /* property post-activate - type LifecycleCallbackType at this location */
  private ArrayList _f_PostActivate = new ArrayList();

  // Replaces the post-activate entries, dropping nulls and keeping order.
  public void setPostActivate(com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postActivate)
  {
    this._f_PostActivate.clear();

    if (postActivate != null) {
      for(int i = 0; i<postActivate.length; i++)
        if (postActivate[i] != null) this._f_PostActivate.add(postActivate[i]);
    }
  }

  // Returns the post-activate entries as a freshly allocated array.
  public com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] getPostActivate()
  {
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[_f_PostActivate.size()];
    _f_PostActivate.toArray(bufInstance);
   return bufInstance;
  }


  /* property pre-passivate - type LifecycleCallbackType at this location */
  private ArrayList _f_PrePassivate = new ArrayList();

  // Replaces the pre-passivate entries. It is the last list property and the last one examined by
  // equals and hashCode.
  public void setPrePassivate(com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] prePassivate)
  {
    this._f_PrePassivate.clear();

    if (prePassivate != null) {
      for(int i = 0; i<prePassivate.length; i++)
        if (prePassivate[i] != null) this._f_PrePassivate.add(prePassivate[i]);
    }
  }

  // Snapshot of the pre-passivate list. An empty property yields a zero-length array.
  public com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] getPrePassivate()
  {
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] bufInstance = new com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[_f_PrePassivate.size()];
    _f_PrePassivate.toArray(bufInstance);
   return bufInstance;
  }

    /**
     * 
     * @param object        object for comparison
     * 
     * Compares two within themselves objects 
     */
  public boolean equals(Object object)
  {
    // A null argument is unequal. The instanceof test rejects other types, while an instance of a
    // subclass passes it and is compared on these fields only.
    if (object == null) return false;
    if (!( object instanceof InterceptorType )) return false;
    InterceptorType interceptorType = (InterceptorType) object;
    // Ids match when both are null, or both are non-null and equal by String.equals, which is
    // case-sensitive.
    if ( this._a_Id != null)
    {
      if (interceptorType._a_Id == null) return false;
      if ( !this._a_Id.equals(interceptorType._a_Id) ) return false;
    }
    else 
    {
      if (interceptorType._a_Id != null) return false;
    }



    /* description */
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = getDescription();
    // Compares through the getters, so each side is a freshly built array copied from its list at
    // this moment.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description2 = interceptorType.getDescription();
    // Because the getters always return non-null arrays without null slots, the check reduces to
    // equal length plus element-wise equals at the same positions. For example, [a, b] and [b, a]
    // are unequal.
    if (description1 != null)
    {
      if (description2 == null) return false;
      // The lengths must match before the loop, so that indexing the second array with i stays in
      // range.
      if (description1.length != description2.length) return false;
      for (int i = 0; i < description1.length; i++)
      {
        if (description1[i] != null)
        {
          if (description2[i] == null) return false;
          // Relies on the element type's own equals, so the result depends on how DescriptionType
          // defines equality.
          if ( ! description1[i].equals(description2[i]) ) return false;
        }
        else 
        {
          if (description2[i] != null) return false;
        }
      }
    }
    else
    {
      if (description2 != null) return false;
    }


    /* interceptor-class */
    if ( this._f_InterceptorClass != null)
    {
      // The interceptor class is compared with its own equals, and both-null counts as a match,
      // mirroring the id check.
      if (interceptorType._f_InterceptorClass == null) return false;
      if ( !this._f_InterceptorClass.equals(interceptorType._f_InterceptorClass) ) return false;
    }
    else 
    {
      if (interceptorType._f_InterceptorClass != null) return false;
    }



    /* around-invoke */
    com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[] aroundInvoke1 = getAroundInvoke();
    // Around-invoke lists are compared in the same positional way as descriptions; the same
    // entries in a different order make the objects unequal.
    com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[] aroundInvoke2 = interceptorType.getAroundInvoke();
    if (aroundInvoke1 != null)
    {
      if (aroundInvoke2 == null) return false;
      if (aroundInvoke1.length != aroundInvoke2.length) return false;
      for (int i = 0; i < aroundInvoke1.length; i++)
      {
        if (aroundInvoke1[i] != null)
        {
          if (aroundInvoke2[i] == null) return false;
          if ( ! aroundInvoke1[i].equals(aroundInvoke2[i]) ) return false;
        }
        else 
        {
          if (aroundInvoke2[i] != null) return false;
        }
      }
    }
    else
    {
      if (aroundInvoke2 != null) return false;
    }


    /* env-entry */
    com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry1 = getEnvEntry();
    // Env-entry lists must have the same length and pairwise equal entries in the same order.
    com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry2 = interceptorType.getEnvEntry();
    if (envEntry1 != null)
    {
      if (envEntry2 == null) return false;
      if (envEntry1.length != envEntry2.length) return false;
      for (int i = 0; i < envEntry1.length; i++)
      {
        if (envEntry1[i] != null)
        {
          if (envEntry2[i] == null) return false;
          if ( ! envEntry1[i].equals(envEntry2[i]) ) return false;
        }
        else 
        {
          if (envEntry2[i] != null) return false;
        }
      }
    }
    else
    {
      if (envEntry2 != null) return false;
    }


    /* ejb-ref */
    com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef1 = getEjbRef();
    // The ejb-ref comparison follows the same length-then-position pattern.
    com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef2 = interceptorType.getEjbRef();
    if (ejbRef1 != null)
    {
      if (ejbRef2 == null) return false;
      if (ejbRef1.length != ejbRef2.length) return false;
      for (int i = 0; i < ejbRef1.length; i++)
      {
        if (ejbRef1[i] != null)
        {
          if (ejbRef2[i] == null) return false;
          if ( ! ejbRef1[i].equals(ejbRef2[i]) ) return false;
        }
        else 
        {
          if (ejbRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (ejbRef2 != null) return false;
    }


    /* ejb-local-ref */
    com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef1 = getEjbLocalRef();
    com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef2 = interceptorType.getEjbLocalRef();
    if (ejbLocalRef1 != null)
    {
      if (ejbLocalRef2 == null) return false;
      if (ejbLocalRef1.length != ejbLocalRef2.length) return false;
      for (int i = 0; i < ejbLocalRef1.length; i++)
      {
        if (ejbLocalRef1[i] != null)
        {
          if (ejbLocalRef2[i] == null) return false;
          if ( ! ejbLocalRef1[i].equals(ejbLocalRef2[i]) ) return false;
        }
        else 
        {
          if (ejbLocalRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (ejbLocalRef2 != null) return false;
    }


    /* service-ref */
    com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef1 = getServiceRef();
    // Service-ref lists are compared index by index with ServiceRefType.equals.
    com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef2 = interceptorType.getServiceRef();
    if (serviceRef1 != null)
    {
      if (serviceRef2 == null) return false;
      if (serviceRef1.length != serviceRef2.length) return false;
      for (int i = 0; i < serviceRef1.length; i++)
      {
        if (serviceRef1[i] != null)
        {
          if (serviceRef2[i] == null) return false;
          if ( ! serviceRef1[i].equals(serviceRef2[i]) ) return false;
        }
        else 
        {
          if (serviceRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (serviceRef2 != null) return false;
    }


    /* resource-ref */
    com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef1 = getResourceRef();
    com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef2 = interceptorType.getResourceRef();
    if (resourceRef1 != null)
    {
      if (resourceRef2 == null) return false;
      if (resourceRef1.length != resourceRef2.length) return false;
      for (int i = 0; i < resourceRef1.length; i++)
      {
        if (resourceRef1[i] != null)
        {
          if (resourceRef2[i] == null) return false;
          if ( ! resourceRef1[i].equals(resourceRef2[i]) ) return false;
        }
        else 
        {
          if (resourceRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (resourceRef2 != null) return false;
    }


    /* resource-env-ref */
    com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef1 = getResourceEnvRef();
    com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef2 = interceptorType.getResourceEnvRef();
    if (resourceEnvRef1 != null)
    {
      if (resourceEnvRef2 == null) return false;
      if (resourceEnvRef1.length != resourceEnvRef2.length) return false;
      for (int i = 0; i < resourceEnvRef1.length; i++)
      {
        if (resourceEnvRef1[i] != null)
        {
          if (resourceEnvRef2[i] == null) return false;
          if ( ! resourceEnvRef1[i].equals(resourceEnvRef2[i]) ) return false;
        }
        else 
        {
          if (resourceEnvRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (resourceEnvRef2 != null) return false;
    }


    /* message-destination-ref */
    com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef1 = getMessageDestinationRef();
    // The message-destination-ref entries must match one for one in order.
    com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef2 = interceptorType.getMessageDestinationRef();
    if (messageDestinationRef1 != null)
    {
      if (messageDestinationRef2 == null) return false;
      if (messageDestinationRef1.length != messageDestinationRef2.length) return false;
      for (int i = 0; i < messageDestinationRef1.length; i++)
      {
        if (messageDestinationRef1[i] != null)
        {
          if (messageDestinationRef2[i] == null) return false;
          if ( ! messageDestinationRef1[i].equals(messageDestinationRef2[i]) ) return false;
        }
        else 
        {
          if (messageDestinationRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (messageDestinationRef2 != null) return false;
    }


    /* persistence-context-ref */
    com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef1 = getPersistenceContextRef();
    com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef2 = interceptorType.getPersistenceContextRef();
    if (persistenceContextRef1 != null)
    {
      if (persistenceContextRef2 == null) return false;
      if (persistenceContextRef1.length != persistenceContextRef2.length) return false;
      for (int i = 0; i < persistenceContextRef1.length; i++)
      {
        if (persistenceContextRef1[i] != null)
        {
          if (persistenceContextRef2[i] == null) return false;
          if ( ! persistenceContextRef1[i].equals(persistenceContextRef2[i]) ) return false;
        }
        else 
        {
          if (persistenceContextRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (persistenceContextRef2 != null) return false;
    }


    /* persistence-unit-ref */
    com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef1 = getPersistenceUnitRef();
    com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef2 = interceptorType.getPersistenceUnitRef();
    if (persistenceUnitRef1 != null)
    {
      if (persistenceUnitRef2 == null) return false;
      if (persistenceUnitRef1.length != persistenceUnitRef2.length) return false;
      for (int i = 0; i < persistenceUnitRef1.length; i++)
      {
        if (persistenceUnitRef1[i] != null)
        {
          if (persistenceUnitRef2[i] == null) return false;
          if ( ! persistenceUnitRef1[i].equals(persistenceUnitRef2[i]) ) return false;
        }
        else 
        {
          if (persistenceUnitRef2[i] != null) return false;
        }
      }
    }
    else
    {
      if (persistenceUnitRef2 != null) return false;
    }


    /* post-construct */
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct1 = getPostConstruct();
    // Lifecycle lists are compared separately, so an entry moved from post-construct to
    // pre-destroy makes the objects unequal even though the total set of callbacks is the same.
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct2 = interceptorType.getPostConstruct();
    if (postConstruct1 != null)
    {
      if (postConstruct2 == null) return false;
      if (postConstruct1.length != postConstruct2.length) return false;
      for (int i = 0; i < postConstruct1.length; i++)
      {
        if (postConstruct1[i] != null)
        {
          if (postConstruct2[i] == null) return false;
          if ( ! postConstruct1[i].equals(postConstruct2[i]) ) return false;
        }
        else 
        {
          if (postConstruct2[i] != null) return false;
        }
      }
    }
    else
    {
      if (postConstruct2 != null) return false;
    }


    /* pre-destroy */
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy1 = getPreDestroy();
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy2 = interceptorType.getPreDestroy();
    if (preDestroy1 != null)
    {
      if (preDestroy2 == null) return false;
      if (preDestroy1.length != preDestroy2.length) return false;
      for (int i = 0; i < preDestroy1.length; i++)
      {
        if (preDestroy1[i] != null)
        {
          if (preDestroy2[i] == null) return false;
          if ( ! preDestroy1[i].equals(preDestroy2[i]) ) return false;
        }
        else 
        {
          if (preDestroy2[i] != null) return false;
        }
      }
    }
    else
    {
      if (preDestroy2 != null) return false;
    }


    /* post-activate */
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postActivate1 = getPostActivate();
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postActivate2 = interceptorType.getPostActivate();
    if (postActivate1 != null)
    {
      if (postActivate2 == null) return false;
      if (postActivate1.length != postActivate2.length) return false;
      for (int i = 0; i < postActivate1.length; i++)
      {
        if (postActivate1[i] != null)
        {
          if (postActivate2[i] == null) return false;
          if ( ! postActivate1[i].equals(postActivate2[i]) ) return false;
        }
        else 
        {
          if (postActivate2[i] != null) return false;
        }
      }
    }
    else
    {
      if (postActivate2 != null) return false;
    }


    /* pre-passivate */
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] prePassivate1 = getPrePassivate();
    // The pre-passivate comparison is the last check before success.
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] prePassivate2 = interceptorType.getPrePassivate();
    if (prePassivate1 != null)
    {
      if (prePassivate2 == null) return false;
      if (prePassivate1.length != prePassivate2.length) return false;
      for (int i = 0; i < prePassivate1.length; i++)
      {
        if (prePassivate1[i] != null)
        {
          if (prePassivate2[i] == null) return false;
          if ( ! prePassivate1[i].equals(prePassivate2[i]) ) return false;
        }
        else 
        {
          if (prePassivate2[i] != null) return false;
        }
      }
    }
    else
    {
      if (prePassivate2 != null) return false;
    }




    // Reached only when the id, the interceptor class and all fifteen lists have matched. The
    // first difference found returns false early, so later fields are not examined.
    return true;
  }
    /**
     * 
     * calculates hash representation of object
     */
  public int hashCode()
  {
    // Starts at zero and only adds, so a fresh instance with nothing set hashes to 0.
    int result = 0;
    
    // A null id contributes nothing, consistent with equals treating two null ids as equal.
    if ( this._a_Id != null )
      result += this._a_Id.hashCode();

    // Summing element hashes ignores order, so descriptions [a, b] and [b, a] give the same sum
    // even though equals rejects them; only equal objects must share a hash. Example: an id
    // hashing to 7 plus descriptions hashing to 3 and 4 gives 14 before the remaining fields.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = getDescription();
    if (description1 != null)
    {
      for (int i = 0; i < description1.length; i++)
      {
        if (description1[i] != null)
        {
          // int addition wraps silently on overflow, so a large sum rolls over instead of failing.
          result += description1[i].hashCode();
        }
      }
    }
    


    // The interceptor class is added once, with null contributing 0.
    if ( this._f_InterceptorClass != null )
      result += this._f_InterceptorClass.hashCode();

    // Around-invoke entries add their hashes the same way; an empty list adds nothing.
    com.sap.engine.lib.descriptors5.ejb.AroundInvokeType[] aroundInvoke1 = getAroundInvoke();
    if (aroundInvoke1 != null)
    {
      for (int i = 0; i < aroundInvoke1.length; i++)
      {
        if (aroundInvoke1[i] != null)
        {
          result += aroundInvoke1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry1 = getEnvEntry();
    if (envEntry1 != null)
    {
      for (int i = 0; i < envEntry1.length; i++)
      {
        if (envEntry1[i] != null)
        {
          result += envEntry1[i].hashCode();
        }
      }
    }
    

    // Each list contributes the plain sum of its element hashes, so a duplicated entry counts
    // twice.
    com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef1 = getEjbRef();
    if (ejbRef1 != null)
    {
      for (int i = 0; i < ejbRef1.length; i++)
      {
        if (ejbRef1[i] != null)
        {
          result += ejbRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef1 = getEjbLocalRef();
    if (ejbLocalRef1 != null)
    {
      for (int i = 0; i < ejbLocalRef1.length; i++)
      {
        if (ejbLocalRef1[i] != null)
        {
          result += ejbLocalRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef1 = getServiceRef();
    if (serviceRef1 != null)
    {
      for (int i = 0; i < serviceRef1.length; i++)
      {
        if (serviceRef1[i] != null)
        {
          result += serviceRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef1 = getResourceRef();
    if (resourceRef1 != null)
    {
      for (int i = 0; i < resourceRef1.length; i++)
      {
        if (resourceRef1[i] != null)
        {
          result += resourceRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef1 = getResourceEnvRef();
    if (resourceEnvRef1 != null)
    {
      for (int i = 0; i < resourceEnvRef1.length; i++)
      {
        if (resourceEnvRef1[i] != null)
        {
          result += resourceEnvRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef1 = getMessageDestinationRef();
    if (messageDestinationRef1 != null)
    {
      for (int i = 0; i < messageDestinationRef1.length; i++)
      {
        if (messageDestinationRef1[i] != null)
        {
          result += messageDestinationRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef1 = getPersistenceContextRef();
    if (persistenceContextRef1 != null)
    {
      for (int i = 0; i < persistenceContextRef1.length; i++)
      {
        if (persistenceContextRef1[i] != null)
        {
          result += persistenceContextRef1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef1 = getPersistenceUnitRef();
    if (persistenceUnitRef1 != null)
    {
      for (int i = 0; i < persistenceUnitRef1.length; i++)
      {
        if (persistenceUnitRef1[i] != null)
        {
          result += persistenceUnitRef1[i].hashCode();
        }
      }
    }
    

    // Lifecycle lists are summed into the same total, so moving a callback from one lifecycle list
    // to another leaves the hash unchanged while equals reports a difference.
    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct1 = getPostConstruct();
    if (postConstruct1 != null)
    {
      for (int i = 0; i < postConstruct1.length; i++)
      {
        if (postConstruct1[i] != null)
        {
          result += postConstruct1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy1 = getPreDestroy();
    if (preDestroy1 != null)
    {
      for (int i = 0; i < preDestroy1.length; i++)
      {
        if (preDestroy1[i] != null)
        {
          result += preDestroy1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postActivate1 = getPostActivate();
    if (postActivate1 != null)
    {
      for (int i = 0; i < postActivate1.length; i++)
      {
        if (postActivate1[i] != null)
        {
          result += postActivate1[i].hashCode();
        }
      }
    }
    

    com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] prePassivate1 = getPrePassivate();
    if (prePassivate1 != null)
    {
      for (int i = 0; i < prePassivate1.length; i++)
      {
        if (prePassivate1[i] != null)
        {
          result += prePassivate1[i].hashCode();
        }
      }
    }
    

    // The result depends on every stored field, so changing any of them after the object has been
    // put into a hash-based collection leaves it filed under a stale hash.
    return result;
  }


}
