/*
 * Describes one module through an entry name and a list of container type strings.
 * setContainerType replaces the list and skips null elements. getContainerType copies the list
 * into a new array on each call, so callers cannot change the stored list through the result.
 * equals requires the same entry name, with two nulls counting as equal, and the same container
 * types in the same order. hashCode adds the entry-name hash to each container-type hash, so it
 * ignores order but still agrees with equals.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ModuleType implements Serializable, Cloneable, IdenticObject {

  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

  /**
   * Set the value of entryName
   */
  public void setEntryName(String _EntryName) {
    // Accepts any string, including null, which equals and hashCode handle.
    this.entryName = _EntryName;
  }

  /**
   * Get the value of entryName
   */
  public String getEntryName() {
    return entryName;
  }

  private String entryName;
    
        
/*
 * Identifies the type of the container that shall hold the module(s) described in this Module Type.
 */
    private ArrayList containerType = new ArrayList();
    /**
     * Clearing before copying means a null array empties the list instead of keeping earlier
     * values; for example, {"a", null, "b"} stores two entries.
     */
    public void setContainerType(String[] _ContainerType) {
     this.containerType.clear();
     if (_ContainerType != null) {
      for (int i = 0; i < _ContainerType.length; i++) {
        if (_ContainerType[i] != null) {       
         this.containerType.add(_ContainerType[i]);
        }
      } 
     }  
  }

  /**
   * Gets the value of the Container Type property.
   */
  public String[] getContainerType() {
    // toArray fills the presized array in list order; the raw list holds only the Strings added by
    // setContainerType.
    String[] tmp = new String[containerType.size()];
    containerType.toArray(tmp);
    return tmp;
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof ModuleType)) {
      return false;
    }
    ModuleType toCompare = (ModuleType) o;
    // The entry name is compared null-safely: both null matches, and one null against a non-null
    // name does not.
    if (entryName != null) {
      if (toCompare.entryName == null) {
        return false;
      }
      if (!entryName.equals(toCompare.entryName)) {
        return false;
      }
    } else {
      if (toCompare.entryName != null) {
        return false;
      }
    }
    // Compared by length and then index by index, so {"a","b"} and {"b","a"} are unequal.
    String[] containerType1 = getContainerType();
    String[] containerType2 = toCompare.getContainerType();
    if (containerType1 != null) {
      if (containerType2 == null) {
        return false;
      }
      if (containerType1.length != containerType2.length) {
        return false;
      }
      for (int i = 0; i < containerType1.length; i++) {
        if (containerType1[i] != null) {
          if (containerType2[i] == null) {
            return false;
          }
          if (!containerType1[i].equals(containerType2[i])) {
            return false;
          }
        } else {
          if (containerType2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (containerType2 != null) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    // Sums the hashes and skips nulls; for example, a null entry name with container types {"a"}
    // gives "a".hashCode(), which is 97.
    int ret = 0;
    if (entryName != null) {
      ret += entryName.hashCode();
    }
    String[] containerType1 = getContainerType();
    if (containerType1 != null) {
      for (int i = 0; i < containerType1.length; i++) {
        if (containerType1[i] != null) {
          ret += containerType1[i].hashCode();
        }
      }
    }
    return ret;
  }

}
