/*
 * Holds a version string plus seven ordered lists of typed entries: resource,
 * resource-environment, EJB, server-component, message-destination reference, message-destination
 * and persistence-unit entries. Each list is replaced wholesale by its array setter and read back
 * as a fresh array by its getter. equals and hashCode walk the version and then every list through
 * those getters, so each entry class's own equals and hashCode decide whether lists match. get__ID
 * gives an identity-based string that ignores all field content.
 */
package com.sap.engine.lib.descriptors5.appclientj2eeengine;

public class AppclientJ2EeEngine implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject { 
 
  /**
   * The only scalar field. Null is allowed: equals treats it as a distinct value and hashCode adds
   * nothing for it.
   */
  private java.lang.String _a_Version; 
 
  public void setVersion(java.lang.String _Version) {
    this._a_Version = _Version;
  }
 
  public java.lang.String getVersion() {
    return _a_Version;
  }
 
  /**
   * Backing list for the resource reference entries. It is private and filled only by
   * setResourceRef, so it never holds null elements. The raw ArrayList relies on that setter to
   * admit only ResourceRefType instances, which getResourceRef's typed toArray needs to avoid an
   * ArrayStoreException.
   */
  private java.util.ArrayList _f_ResourceRef = new java.util.ArrayList();
 
  /**
   * Replaces the whole list rather than appending to it: old entries are cleared first, then each
   * non-null array element is copied in, in array order. A null array leaves the list empty, and
   * nulls inside the array are dropped, so {a, null, b} is stored as [a, b]. The list keeps
   * references to the element objects themselves. Later edits to the passed array do not show
   * through, but edits made to an element object do.
   */
  public void setResourceRef(com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] _ResourceRef) {
    _f_ResourceRef.clear();
    if (_ResourceRef != null) {
      for (int i = 0; i < _ResourceRef.length; i++) {
        if (_ResourceRef[i] != null) {
          _f_ResourceRef.add(_ResourceRef[i]);
        }
      }
    }
  }
 
  /**
   * Builds a new array sized to the list on every call, so the result is never null; an empty list
   * gives a zero-length array. Writing into the returned array does not change this object's list.
   */
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] getResourceRef() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[_f_ResourceRef.size()];
    // toArray fills the exactly sized array in list order. Its return value can be ignored because
    // it is this same array whenever the array is large enough.
    _f_ResourceRef.toArray(result);
    return result;
  }
 
  /**
   * Backing list for resource environment entries, kept free of nulls by its setter in the same
   * way as the resource reference list.
   */
  private java.util.ArrayList _f_ResourceEnvRef = new java.util.ArrayList();
 
  /**
   * Same clear-then-copy rule as setResourceRef: a null array means an empty list, and null
   * elements are skipped.
   */
  public void setResourceEnvRef(com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] _ResourceEnvRef) {
    _f_ResourceEnvRef.clear();
    if (_ResourceEnvRef != null) {
      for (int i = 0; i < _ResourceEnvRef.length; i++) {
        if (_ResourceEnvRef[i] != null) {
          _f_ResourceEnvRef.add(_ResourceEnvRef[i]);
        }
      }
    }
  }
 
  /**
   * Returns a fresh copy on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] getResourceEnvRef() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[_f_ResourceEnvRef.size()];
    _f_ResourceEnvRef.toArray(result);
    return result;
  }
 
  /**
   * Backing list for EJB reference entries, filled only by setEjbRef.
   */
  private java.util.ArrayList _f_EjbRef = new java.util.ArrayList();
 
  /**
   * Clears, then copies non-null elements in order; a null array empties the list.
   */
  public void setEjbRef(com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] _EjbRef) {
    _f_EjbRef.clear();
    if (_EjbRef != null) {
      for (int i = 0; i < _EjbRef.length; i++) {
        if (_EjbRef[i] != null) {
          _f_EjbRef.add(_EjbRef[i]);
        }
      }
    }
  }
 
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] getEjbRef() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[_f_EjbRef.size()];
    _f_EjbRef.toArray(result);
    return result;
  }
 
  /**
   * Backing list for server component reference entries, filled only by setServerComponentRef.
   */
  private java.util.ArrayList _f_ServerComponentRef = new java.util.ArrayList();
 
  /**
   * Clears, then copies non-null elements in order; a null array empties the list.
   */
  public void setServerComponentRef(com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[] _ServerComponentRef) {
    _f_ServerComponentRef.clear();
    if (_ServerComponentRef != null) {
      for (int i = 0; i < _ServerComponentRef.length; i++) {
        if (_ServerComponentRef[i] != null) {
          _f_ServerComponentRef.add(_ServerComponentRef[i]);
        }
      }
    }
  }
 
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[] getServerComponentRef() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[_f_ServerComponentRef.size()];
    _f_ServerComponentRef.toArray(result);
    return result;
  }
 
  /**
   * Backing list for message destination reference entries, filled only by
   * setMessageDestinationRef.
   */
  private java.util.ArrayList _f_MessageDestinationRef = new java.util.ArrayList();
 
  /**
   * Clears, then copies non-null elements in order; a null array empties the list.
   */
  public void setMessageDestinationRef(com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] _MessageDestinationRef) {
    _f_MessageDestinationRef.clear();
    if (_MessageDestinationRef != null) {
      for (int i = 0; i < _MessageDestinationRef.length; i++) {
        if (_MessageDestinationRef[i] != null) {
          _f_MessageDestinationRef.add(_MessageDestinationRef[i]);
        }
      }
    }
  }
 
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] getMessageDestinationRef() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[_f_MessageDestinationRef.size()];
    _f_MessageDestinationRef.toArray(result);
    return result;
  }
 
  /**
   * Backing list for message destination entries, filled only by setMessageDestination.
   */
  private java.util.ArrayList _f_MessageDestination = new java.util.ArrayList();
 
  /**
   * Clears, then copies non-null elements in order; a null array empties the list.
   */
  public void setMessageDestination(com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] _MessageDestination) {
    _f_MessageDestination.clear();
    if (_MessageDestination != null) {
      for (int i = 0; i < _MessageDestination.length; i++) {
        if (_MessageDestination[i] != null) {
          _f_MessageDestination.add(_MessageDestination[i]);
        }
      }
    }
  }
 
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] getMessageDestination() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[_f_MessageDestination.size()];
    _f_MessageDestination.toArray(result);
    return result;
  }
 
  /**
   * Backing list for persistence unit reference entries, filled only by setPersistenceUnitRef.
   */
  private java.util.ArrayList _f_PersistenceUnitRef = new java.util.ArrayList();
 
  /**
   * Clears, then copies non-null elements in order; a null array empties the list.
   */
  public void setPersistenceUnitRef(com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] _PersistenceUnitRef) {
    _f_PersistenceUnitRef.clear();
    if (_PersistenceUnitRef != null) {
      for (int i = 0; i < _PersistenceUnitRef.length; i++) {
        if (_PersistenceUnitRef[i] != null) {
          _f_PersistenceUnitRef.add(_PersistenceUnitRef[i]);
        }
      }
    }
  }
 
  public com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] getPersistenceUnitRef() {
    com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] result = new com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[_f_PersistenceUnitRef.size()];
    _f_PersistenceUnitRef.toArray(result);
    return result;
  }
 



  /**
   * Compares the version first, then the seven lists in a fixed order, and returns false at the
   * first difference. Lists must match position by position, so the same entries in a different
   * order are not equal. Any subclass instance also passes the instanceof test, and it is then
   * compared on these fields alone.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof AppclientJ2EeEngine)) {
      return false;
    }
    AppclientJ2EeEngine typed = (AppclientJ2EeEngine) object;
  
    // Null-aware version check: two nulls match, a null against a non-null does not, and otherwise
    // String.equals decides.
    if (_a_Version != null) {
      if (typed._a_Version == null) {
        return false;
      }
      if (!_a_Version.equals(typed._a_Version)) {
        return false;
      }
    } else if (typed._a_Version != null) { 
      return false;
    } 
    // Both arrays come from the getters, which always build a new non-null array of non-null
    // entries. This block therefore comes down to a length check followed by per-index equals.
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] thisResourceRefs = getResourceRef(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] otherResourceRefs = typed.getResourceRef(); 
    if (thisResourceRefs != null) {
      if (otherResourceRefs == null) {
        return false;
      }
      // Different lengths fail before any element is compared, for example 2 entries against 3.
      if (thisResourceRefs.length != otherResourceRefs.length) {
        return false;
      }
      // Compares index by index: [a, b] against [b, a] fails at index 0 even though the same
      // entries are present.
      for (int i=0; i<thisResourceRefs.length; i++) {
        if (thisResourceRefs[i] != null) {
          if (otherResourceRefs[i] == null) {
            return false;
          }
          if (!thisResourceRefs[i].equals(otherResourceRefs[i])) {
            return false;
          }
        } else if (otherResourceRefs[i] != null) { 
          return false;
        } 
      } 
    } else if (otherResourceRefs != null) { 
      return false;
    } 
    // Same length-then-index comparison, applied to resource environment entries. Each of the
    // following blocks repeats it for the next list.
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] thisResourceEnvRefs = getResourceEnvRef(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] otherResourceEnvRefs = typed.getResourceEnvRef(); 
    if (thisResourceEnvRefs != null) {
      if (otherResourceEnvRefs == null) {
        return false;
      }
      if (thisResourceEnvRefs.length != otherResourceEnvRefs.length) {
        return false;
      }
      for (int i=0; i<thisResourceEnvRefs.length; i++) {
        if (thisResourceEnvRefs[i] != null) {
          if (otherResourceEnvRefs[i] == null) {
            return false;
          }
          if (!thisResourceEnvRefs[i].equals(otherResourceEnvRefs[i])) {
            return false;
          }
        } else if (otherResourceEnvRefs[i] != null) { 
          return false;
        } 
      } 
    } else if (otherResourceEnvRefs != null) { 
      return false;
    } 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] thisEjbRefs = getEjbRef(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] otherEjbRefs = typed.getEjbRef(); 
    if (thisEjbRefs != null) {
      if (otherEjbRefs == null) {
        return false;
      }
      if (thisEjbRefs.length != otherEjbRefs.length) {
        return false;
      }
      for (int i=0; i<thisEjbRefs.length; i++) {
        if (thisEjbRefs[i] != null) {
          if (otherEjbRefs[i] == null) {
            return false;
          }
          if (!thisEjbRefs[i].equals(otherEjbRefs[i])) {
            return false;
          }
        } else if (otherEjbRefs[i] != null) { 
          return false;
        } 
      } 
    } else if (otherEjbRefs != null) { 
      return false;
    } 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[] thisServerComponentRefs = getServerComponentRef(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[] otherServerComponentRefs = typed.getServerComponentRef(); 
    if (thisServerComponentRefs != null) {
      if (otherServerComponentRefs == null) {
        return false;
      }
      if (thisServerComponentRefs.length != otherServerComponentRefs.length) {
        return false;
      }
      for (int i=0; i<thisServerComponentRefs.length; i++) {
        if (thisServerComponentRefs[i] != null) {
          if (otherServerComponentRefs[i] == null) {
            return false;
          }
          if (!thisServerComponentRefs[i].equals(otherServerComponentRefs[i])) {
            return false;
          }
        } else if (otherServerComponentRefs[i] != null) { 
          return false;
        } 
      } 
    } else if (otherServerComponentRefs != null) { 
      return false;
    } 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] thisMessageDestinationRefs = getMessageDestinationRef(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] otherMessageDestinationRefs = typed.getMessageDestinationRef(); 
    if (thisMessageDestinationRefs != null) {
      if (otherMessageDestinationRefs == null) {
        return false;
      }
      if (thisMessageDestinationRefs.length != otherMessageDestinationRefs.length) {
        return false;
      }
      for (int i=0; i<thisMessageDestinationRefs.length; i++) {
        if (thisMessageDestinationRefs[i] != null) {
          if (otherMessageDestinationRefs[i] == null) {
            return false;
          }
          if (!thisMessageDestinationRefs[i].equals(otherMessageDestinationRefs[i])) {
            return false;
          }
        } else if (otherMessageDestinationRefs[i] != null) { 
          return false;
        } 
      } 
    } else if (otherMessageDestinationRefs != null) { 
      return false;
    } 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] thisMessageDestinations = getMessageDestination(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] otherMessageDestinations = typed.getMessageDestination(); 
    if (thisMessageDestinations != null) {
      if (otherMessageDestinations == null) {
        return false;
      }
      if (thisMessageDestinations.length != otherMessageDestinations.length) {
        return false;
      }
      for (int i=0; i<thisMessageDestinations.length; i++) {
        if (thisMessageDestinations[i] != null) {
          if (otherMessageDestinations[i] == null) {
            return false;
          }
          if (!thisMessageDestinations[i].equals(otherMessageDestinations[i])) {
            return false;
          }
        } else if (otherMessageDestinations[i] != null) { 
          return false;
        } 
      } 
    } else if (otherMessageDestinations != null) { 
      return false;
    } 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] thisPersistenceUnitRefs = getPersistenceUnitRef(); 
    com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] otherPersistenceUnitRefs = typed.getPersistenceUnitRef(); 
    if (thisPersistenceUnitRefs != null) {
      if (otherPersistenceUnitRefs == null) {
        return false;
      }
      if (thisPersistenceUnitRefs.length != otherPersistenceUnitRefs.length) {
        return false;
      }
      for (int i=0; i<thisPersistenceUnitRefs.length; i++) {
        if (thisPersistenceUnitRefs[i] != null) {
          if (otherPersistenceUnitRefs[i] == null) {
            return false;
          }
          if (!thisPersistenceUnitRefs[i].equals(otherPersistenceUnitRefs[i])) {
            return false;
          }
        } else if (otherPersistenceUnitRefs[i] != null) { 
          return false;
        } 
      } 
    } else if (otherPersistenceUnitRefs != null) { 
      return false;
    } 
    // Reached only when the version and all seven lists matched.
    return true;
  }




  /**
   * Adds the version's hash and the hash of every entry in all seven lists, with int overflow
   * wrapping silently. Addition ignores order, so [a, b] and [b, a] hash the same even though
   * equals tells them apart, and equal objects still always get equal hashes. Example: version "1"
   * (hash 49) plus a single entry hashing to 10 gives 59. An object with a null version and empty
   * lists gives 0.
   */
  public int hashCode() {
    int result = 0;
    // A null version adds nothing, the same contribution as a version whose hash is 0.
    if (_a_Version != null) {
      result = result + _a_Version.hashCode();
    }
    // Each getter call copies its list into a new array, so every hashCode call allocates one
    // array per list.
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] thisResourceRefs = getResourceRef(); 
    if  (thisResourceRefs != null) {
      for (int i=0; i<thisResourceRefs.length; i++) {
        if (thisResourceRefs[i] != null) {
          result = result + thisResourceRefs[i].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] thisResourceEnvRefs = getResourceEnvRef(); 
    if  (thisResourceEnvRefs != null) {
      for (int i=0; i<thisResourceEnvRefs.length; i++) {
        if (thisResourceEnvRefs[i] != null) {
          result = result + thisResourceEnvRefs[i].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] thisEjbRefs = getEjbRef(); 
    if  (thisEjbRefs != null) {
      for (int i=0; i<thisEjbRefs.length; i++) {
        if (thisEjbRefs[i] != null) {
          result = result + thisEjbRefs[i].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType[] thisServerComponentRefs = getServerComponentRef(); 
    if  (thisServerComponentRefs != null) {
      for (int i=0; i<thisServerComponentRefs.length; i++) {
        if (thisServerComponentRefs[i] != null) {
          result = result + thisServerComponentRefs[i].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] thisMessageDestinationRefs = getMessageDestinationRef(); 
    if  (thisMessageDestinationRefs != null) {
      for (int i=0; i<thisMessageDestinationRefs.length; i++) {
        if (thisMessageDestinationRefs[i] != null) {
          result = result + thisMessageDestinationRefs[i].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] thisMessageDestinations = getMessageDestination(); 
    if  (thisMessageDestinations != null) {
      for (int i=0; i<thisMessageDestinations.length; i++) {
        if (thisMessageDestinations[i] != null) {
          result = result + thisMessageDestinations[i].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] thisPersistenceUnitRefs = getPersistenceUnitRef(); 
    if  (thisPersistenceUnitRefs != null) {
      for (int i=0; i<thisPersistenceUnitRefs.length; i++) {
        if (thisPersistenceUnitRefs[i] != null) {
          result = result + thisPersistenceUnitRefs[i].hashCode();
        }
      }
    }
    // Total of all contributions, possibly wrapped past Integer.MAX_VALUE.
    return result;
  }




  /**
   * Returns Object's identity hash as a decimal string, bypassing the content-based hashCode
   * above. Two equal objects therefore generally report different IDs, while one object keeps the
   * same ID as its fields change.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }



}
