/*
 * Models a factory configuration entry with an optional id and an ordered list of Choice1 entries.
 * Each Choice1 holds exactly one of five alternatives: an application, faces-context, lifecycle or
 * render-kit factory class, or a list of factory extensions. Choice1 records which alternative is
 * active in one integer, and each setter first discards a different active alternative, so at most
 * one is stored at a time. Getters for inactive alternatives return null. The outer equals and
 * hashCode walk the choice list and defer to Choice1's versions, which look only at the active
 * alternative.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigFactoryType implements Serializable, IdenticObject {
  
  private String id;
  
  public void setId(String _value) {
    id = _value;
  }
  
  
  public String getId() {
    return id;
  }
  
  
  
  /**
   * Holds at most one alternative at a time; validField is 1 to 5 for the alternative last set,
   * and 0 after construction or after unsetContent.
   */
  public static class Choice1 implements Serializable, IdenticObject {
    
    
    // Number of the choice member currently set, 0 when none is set
    private int validField = 0;
    
    
    private FullyQualifiedClassType applicationFactory;
    
    /**
     * Switching alternatives clears the old one first. With validField 2, this call runs
     * unsetContent, which nulls facesContextFactory, then stores the value and sets validField to
     * 1. Setting the same alternative again just overwrites it, and a null value still marks
     * alternative 1 as set.
     */
    public void setApplicationFactory(FullyQualifiedClassType _value) {
      if (validField != 0 && validField != 1) {
        unsetContent();
      }
      applicationFactory = _value;
      validField = 1;
    }
    
    
    
    /**
     * Returns null whenever another alternative, or none, is active.
     */
    public FullyQualifiedClassType getApplicationFactory() {
      if (validField != 1) {
        return null  ;
      }
      return applicationFactory;
    }
    
    
    public boolean isSetApplicationFactory() {
      return (validField == 1  );
    }
    
    private FullyQualifiedClassType facesContextFactory;
    
    
    public void setFacesContextFactory(FullyQualifiedClassType _value) {
      if (validField != 0 && validField != 2) {
        unsetContent();
      }
      facesContextFactory = _value;
      validField = 2;
    }
    
    
    
    public FullyQualifiedClassType getFacesContextFactory() {
      if (validField != 2) {
        return null  ;
      }
      return facesContextFactory;
    }
    
    
    public boolean isSetFacesContextFactory() {
      return (validField == 2  );
    }
    
    private FullyQualifiedClassType lifecycleFactory;
    
    
    public void setLifecycleFactory(FullyQualifiedClassType _value) {
      if (validField != 0 && validField != 3) {
        unsetContent();
      }
      lifecycleFactory = _value;
      validField = 3;
    }
    
    
    
    public FullyQualifiedClassType getLifecycleFactory() {
      if (validField != 3) {
        return null  ;
      }
      return lifecycleFactory;
    }
    
    
    public boolean isSetLifecycleFactory() {
      return (validField == 3  );
    }
    
    private FullyQualifiedClassType renderKitFactory;
    
    
    public void setRenderKitFactory(FullyQualifiedClassType _value) {
      if (validField != 0 && validField != 4) {
        unsetContent();
      }
      renderKitFactory = _value;
      validField = 4;
    }
    
    
    
    public FullyQualifiedClassType getRenderKitFactory() {
      if (validField != 4) {
        return null  ;
      }
      return renderKitFactory;
    }
    
    
    public boolean isSetRenderKitFactory() {
      return (validField == 4  );
    }
    
    /**
     * Backs alternative 5; it stays an empty list, not null, while another alternative is active.
     */
    private ArrayList factoryExtension = new ArrayList();
    
    
    /**
     * Copies only the non-null entries of the array into the list; a null array leaves the list
     * empty but still makes alternative 5 active. The element objects are shared with the caller's
     * array, not copied.
     */
    public void setFactoryExtension(FacesConfigFactoryExtensionType[] _values) {
      if (validField != 0 && validField != 5) {
        unsetContent();
      }
      factoryExtension.clear();
      if (_values != null) {
        for (int i = 0; i < _values.length; i++) {
          if (_values[i] != null) {
            factoryExtension.add( _values[i]);
          }
        }
      }
      validField = 5;
    }
    
    
    
    /**
     * Builds a new array from the list on each call, so changing the returned array does not alter
     * this choice. Returns null unless alternative 5 is active, and an empty array when it is
     * active with no entries.
     */
    public FacesConfigFactoryExtensionType[] getFactoryExtension() {
      if (validField != 5) {
        return null;
      }
      FacesConfigFactoryExtensionType[] temp = new FacesConfigFactoryExtensionType[factoryExtension.size()];
      factoryExtension.toArray(temp);
      return temp;
    }
    
    
    public boolean isSetFactoryExtension() {
      return (validField == 5  );
    }
    
    /**
     * Returns the active alternative's value through its getter, so alternative 5 yields a fresh
     * array; returns null when nothing is set.
     */
    public Object getContent() {
      switch (validField) {
        case 1 : return getApplicationFactory();
        case 2 : return getFacesContextFactory();
        case 3 : return getLifecycleFactory();
        case 4 : return getRenderKitFactory();
        case 5 : return getFactoryExtension();
        default : return null;
      }
    }
    
    
    public boolean isSetContent() {
      return validField != 0;
    }
    
    /**
     * Clears only the field of the active alternative, then resets validField to 0; with nothing
     * set it just leaves validField at 0.
     */
    public void unsetContent() {
      switch (validField) {
        case 1 : applicationFactory = null;
        break;
        case 2 : facesContextFactory = null;
        break;
        case 3 : lifecycleFactory = null;
        break;
        case 4 : renderKitFactory = null;
        break;
        case 5 : factoryExtension.clear();
        break;
      }
      validField = 0;
    }
    
    /**
     * Two choices are equal only when the same alternative is active and its values match; fields
     * of inactive alternatives are never compared. For alternative 5 the extension arrays are
     * compared element by element, in order.
     */
    public boolean equals(Object object) {
      if (object == null ) {
        return  false;
      }
      if (! (object instanceof Choice1 ) ) {
        return  false;
      }
      Choice1 typed = (Choice1) object;
      
      if (validField != typed.validField) {
        return false;
      }
      
      switch (validField) {
        case 1 : if (applicationFactory != null) {
          if (typed.applicationFactory == null) {
            return false;
          }
          if (!applicationFactory.equals(typed.applicationFactory)) {
            return false;
          }
          break;
        } if (typed.applicationFactory != null) {
          return  false;
        }
        break;
        case 2 : if (facesContextFactory != null) {
          if (typed.facesContextFactory == null) {
            return false;
          }
          if (!facesContextFactory.equals(typed.facesContextFactory)) {
            return false;
          }
          break;
        } if (typed.facesContextFactory != null) {
          return  false;
        }
        break;
        case 3 : if (lifecycleFactory != null) {
          if (typed.lifecycleFactory == null) {
            return false;
          }
          if (!lifecycleFactory.equals(typed.lifecycleFactory)) {
            return false;
          }
          break;
        } if (typed.lifecycleFactory != null) {
          return  false;
        }
        break;
        case 4 : if (renderKitFactory != null) {
          if (typed.renderKitFactory == null) {
            return false;
          }
          if (!renderKitFactory.equals(typed.renderKitFactory)) {
            return false;
          }
          break;
        } if (typed.renderKitFactory != null) {
          return  false;
        }
        break;
        case 5 : {
          FacesConfigFactoryExtensionType[] factoryExtension1 = getFactoryExtension();
          FacesConfigFactoryExtensionType[] factoryExtension2 = typed.getFactoryExtension();
          
          if (factoryExtension1 != null) {
            if (factoryExtension2 == null) {
              return false;
            }
            if(factoryExtension1.length != factoryExtension2.length) {
              return false;
            }
            
            for (int i = 0; i < factoryExtension1.length; i++) {
              if (factoryExtension1[i] != null) {
                if(factoryExtension2[i] == null) {
                  return false;
                }
                if(!factoryExtension1[i].equals(factoryExtension2[i])) {
                  return false;
                }
              }
              else if (factoryExtension2[i] != null) {
                return false;
              }
            }
            break;
          } if (factoryExtension2 != null) {
            return  false;
          }
        }
        break;
      }
      return true;
    }
    
    /**
     * Adds the active value's hash, or 0 for a null value, then multiplies by validField. For
     * example, alternative 3 with a lifecycle factory hashing to 10 gives 30, and an empty choice
     * gives 0. For alternative 5 the element hashes are summed before multiplying, so element
     * order does not affect the result. int arithmetic wraps on overflow.
     */
    public int hashCode() {
      int ret = 0;
      switch (validField) {
        case 1 : if (applicationFactory != null) {
          ret+=applicationFactory.hashCode();
        }
        ret = ret*validField;
        break;
        case 2 : if (facesContextFactory != null) {
          ret+=facesContextFactory.hashCode();
        }
        ret = ret*validField;
        break;
        case 3 : if (lifecycleFactory != null) {
          ret+=lifecycleFactory.hashCode();
        }
        ret = ret*validField;
        break;
        case 4 : if (renderKitFactory != null) {
          ret+=renderKitFactory.hashCode();
        }
        ret = ret*validField;
        break;
        case 5 : {
          FacesConfigFactoryExtensionType[] factoryExtension1 = getFactoryExtension();
          
          if (factoryExtension1 != null) {
            
            for (int i = 0; i < factoryExtension1.length; i++) {
              if (factoryExtension1[i] != null) {
                ret+=factoryExtension1[i].hashCode();
              }
            }
          }
          ret = ret*validField;
        }
        break;
      }
      return ret;
    }
    
    /**
     * Returns the hash code inherited from Object as a decimal string, so it is tied to this
     * instance rather than to the stored values.
     */
    public String get__ID() {
      return String.valueOf(super.hashCode());
    }
    
    
  }
  
  /**
   * Ordered list of the choices; it is never null, and setChoiceGroup1 never adds null entries to
   * it.
   */
  private ArrayList choiceGroup1 = new ArrayList();
  
  
  /**
   * Replaces the whole list with the non-null entries of the array, keeping their order; a null
   * array empties it.
   */
  public void setChoiceGroup1(Choice1[] _values) {
    choiceGroup1.clear();
    if (_values != null) {
      for (int i = 0; i < _values.length; i++) {
        if (_values[i] != null) {
          choiceGroup1.add( _values[i]);
        }
      }
    }
  }
  
  
  
  /**
   * Returns a fresh array copy of the list. Its elements are the same Choice1 objects, so changing
   * one of them changes this entry.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] temp = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(temp);
    return temp;
  }
  
  
  
  /**
   * Compares ids with String.equals, treating two nulls as equal. It then compares the choice
   * lists position by position, so the same choices in a different order are not equal.
   */
  public boolean equals(Object object) {
    if (object == null ) {
      return  false;
    }
    if (! (object instanceof FacesConfigFactoryType ) ) {
      return  false;
    }
    FacesConfigFactoryType typed = (FacesConfigFactoryType) object;
    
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
    
    Choice1[] choiceGroup11 = getChoiceGroup1();
    Choice1[] choiceGroup12 = typed.getChoiceGroup1();
    
    if (choiceGroup11 != null) {
      if (choiceGroup12 == null) {
        return false;
      }
      if(choiceGroup11.length != choiceGroup12.length) {
        return false;
      }
      
      for (int i = 0; i < choiceGroup11.length; i++) {
        if (choiceGroup11[i] != null) {
          if(choiceGroup12[i] == null) {
            return false;
          }
          if(!choiceGroup11[i].equals(choiceGroup12[i])) {
            return false;
          }
        }
        else if (choiceGroup12[i] != null) {
          return false;
        }
      }
    } else if (choiceGroup12 != null) {
      return  false;
    }
    
    return true;
  }
  
  /**
   * Sums the id hash and every choice hash. Because addition ignores order, reordered lists give
   * the same hash even though equals says they differ.
   */
  public int hashCode() {
    
    int ret = 0;
    
    if (id != null) {
      ret += id.hashCode();
    }
    
    Choice1[] choiceGroup11 = getChoiceGroup1();
    
    if (choiceGroup11 != null) {
      
      for (int i = 0; i < choiceGroup11.length; i++) {
        if (choiceGroup11[i] != null) {
          ret+=choiceGroup11[i].hashCode();
        }
      }
    }
    
    return ret;
  }
  
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
  
}
