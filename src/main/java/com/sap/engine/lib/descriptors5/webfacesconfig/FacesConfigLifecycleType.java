/*
 * Describes a lifecycle entry: an optional id, an ordered list of phase listener class names and
 * an ordered list of lifecycle extensions. Each setter replaces its list wholesale and drops null
 * entries, and each getter reads the list back as a new array. equals compares the id, then each
 * list position by position, delegating to the element types' equals. hashCode sums the hashes of
 * the id and of every list element.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigLifecycleType implements Serializable, IdenticObject {
  
  private String id;
  
  public void setId(String _value) {
    id = _value;
  }
  
  
  public String getId() {
    return id;
  }
  
  /**
   * Never null; its entries are FullyQualifiedClassType objects added by setPhaseListener.
   */
  private ArrayList phaseListener = new ArrayList();
  
  
  /**
   * Clears the list before copying, so calling it again replaces the entries rather than
   * appending. Null entries are skipped, and a null array leaves the list empty.
   */
  public void setPhaseListener(FullyQualifiedClassType[] _values) {
    phaseListener.clear();
    if (_values != null) {
      for (int i = 0; i < _values.length; i++) {
        if (_values[i] != null) {
          phaseListener.add( _values[i]);
        }
      }
    }
  }
  
  
  
  /**
   * Returns a new array on each call, so callers may modify it without affecting this object; the
   * contained objects are shared.
   */
  public FullyQualifiedClassType[] getPhaseListener() {
    FullyQualifiedClassType[] temp = new FullyQualifiedClassType[phaseListener.size()];
    phaseListener.toArray(temp);
    return temp;
  }
  
  /**
   * Never null; entries are added only through setLifecycleExtension.
   */
  private ArrayList lifecycleExtension = new ArrayList();
  
  
  /**
   * Follows the same replacement rule as setPhaseListener: earlier entries are discarded, nulls
   * are dropped, and a null array empties the list.
   */
  public void setLifecycleExtension(FacesConfigLifecycleExtensionType[] _values) {
    lifecycleExtension.clear();
    if (_values != null) {
      for (int i = 0; i < _values.length; i++) {
        if (_values[i] != null) {
          lifecycleExtension.add( _values[i]);
        }
      }
    }
  }
  
  
  
  public FacesConfigLifecycleExtensionType[] getLifecycleExtension() {
    FacesConfigLifecycleExtensionType[] temp = new FacesConfigLifecycleExtensionType[lifecycleExtension.size()];
    lifecycleExtension.toArray(temp);
    return temp;
  }
  
  
  
  /**
   * Equal only when the ids match (two nulls count as a match) and both lists have the same length
   * with equal elements at each index. The first mismatch returns false without checking the rest.
   */
  public boolean equals(Object object) {
    if (object == null ) {
      return  false;
    }
    if (! (object instanceof FacesConfigLifecycleType ) ) {
      return  false;
    }
    FacesConfigLifecycleType typed = (FacesConfigLifecycleType) object;
    
    if (id != null) {
      
      if( typed.id == null) {
        return false;
      }
      if(!id.equals(typed.id)) {
        return false;
      }
    }
    else if (typed.id != null) {
      return  false;
    }
    
    FullyQualifiedClassType[] phaseListener1 = getPhaseListener();
    FullyQualifiedClassType[] phaseListener2 = typed.getPhaseListener();
    
    if (phaseListener1 != null) {
      if (phaseListener2 == null) {
        return false;
      }
      if(phaseListener1.length != phaseListener2.length) {
        return false;
      }
      
      for (int i = 0; i < phaseListener1.length; i++) {
        if (phaseListener1[i] != null) {
          if(phaseListener2[i] == null) {
            return false;
          }
          if(!phaseListener1[i].equals(phaseListener2[i])) {
            return false;
          }
        }
        else if (phaseListener2[i] != null) {
          return false;
        }
      }
    } else if (phaseListener2 != null) {
      return  false;
    }
    
    // Lifecycle extensions compare their ids and the toString text of their SOAP elements. So two
    // lifecycle entries whose extensions are textually identical are equal.
    FacesConfigLifecycleExtensionType[] lifecycleExtension1 = getLifecycleExtension();
    FacesConfigLifecycleExtensionType[] lifecycleExtension2 = typed.getLifecycleExtension();
    
    if (lifecycleExtension1 != null) {
      if (lifecycleExtension2 == null) {
        return false;
      }
      if(lifecycleExtension1.length != lifecycleExtension2.length) {
        return false;
      }
      
      for (int i = 0; i < lifecycleExtension1.length; i++) {
        if (lifecycleExtension1[i] != null) {
          if(lifecycleExtension2[i] == null) {
            return false;
          }
          if(!lifecycleExtension1[i].equals(lifecycleExtension2[i])) {
            return false;
          }
        }
        else if (lifecycleExtension2[i] != null) {
          return false;
        }
      }
    } else if (lifecycleExtension2 != null) {
      return  false;
    }
    
    return true;
  }
  
  /**
   * Adds the id hash and every element hash from both lists. Because addition ignores order, lists
   * holding the same elements in another order hash alike even though equals returns false. int
   * overflow wraps silently.
   */
  public int hashCode() {
    
    int ret = 0;
    
    if (id != null) {
      ret += id.hashCode();
    }
    
    FullyQualifiedClassType[] phaseListener1 = getPhaseListener();
    
    if (phaseListener1 != null) {
      
      for (int i = 0; i < phaseListener1.length; i++) {
        if (phaseListener1[i] != null) {
          ret+=phaseListener1[i].hashCode();
        }
      }
    }
    
    FacesConfigLifecycleExtensionType[] lifecycleExtension1 = getLifecycleExtension();
    
    if (lifecycleExtension1 != null) {
      
      for (int i = 0; i < lifecycleExtension1.length; i++) {
        if (lifecycleExtension1[i] != null) {
          ret+=lifecycleExtension1[i].hashCode();
        }
      }
    }
    
    return ret;
  }
  
  /**
   * Based on the hash inherited from Object, so it ignores the id and both lists.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
  
}
