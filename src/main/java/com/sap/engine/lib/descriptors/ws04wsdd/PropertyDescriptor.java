/*
 * Models a property with a name, a value and an optional Choice1 that holds either one text
 * content or a nested list of further PropertyDescriptor objects, so properties can form a tree.
 * Choice1 records in validField which alternative is active, and its setters clear the other
 * alternative before switching. Equality and hashing recurse through the tree: PropertyDescriptor
 * compares name, value and Choice1, and Choice1 compares its active alternative, calling
 * PropertyDescriptor.equals on each child in the list case.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyDescriptor implements Serializable, Cloneable {
  
  private String name;
  private String value;
  
  /**
   * Holds at most one of two alternatives at a time, and the getter for the inactive alternative
   * returns null.
   */
  public static class Choice1 implements Serializable, Cloneable {
    
    /**
     * 0 means nothing is set, 1 means simpleContent is active and 2 means the property list is
     * active.
     */
    private int validField = 0;
    private String simpleContent;
    
    
    public void setSimpleContent(String simpleContent) {
      // Switching away from the list alternative clears the list first; setting the same
      // alternative again just overwrites it.
      if ((validField != 0) && (validField != 1)) {
        unsetContent();
      }
      
      // A null argument still marks the text alternative as set, so isSetSimpleContent is true and
      // getSimpleContent returns null.
      this.simpleContent = simpleContent;
      validField = 1;
    }
    
    public String getSimpleContent() {
      if (validField != 1) {
        return null;
      }
      
      return this.simpleContent;
    }
    
    public boolean isSetSimpleContent() {
      return validField == 1;
    }
    
    /**
     * Used only while validField is 2; unsetContent replaces it with a new empty list.
     */
    private ArrayList propertyList = new ArrayList();
    
    public void setProperty(PropertyDescriptor[] property) {
      if ((validField != 0) && (validField != 2)) {
        unsetContent();
      }
      // Clears the list even when already in state 2, so each call replaces the children; null
      // entries are dropped, and a null array leaves an empty list that still counts as set.
      propertyList.clear();
      
      if (property != null) {
        for (int i = 0; i < property.length; i++) {
          if (property[i] != null) {
            propertyList.add(property[i]);
          }
        }
      }
      
      validField = 2;
    }
    
    /**
     * Returns a copy as a new array in state 2 and null otherwise, so null means the alternative
     * is not active rather than that the list is empty.
     */
    public PropertyDescriptor[] getProperty() {
      if (validField != 2) {
        return null;
      }
      
      PropertyDescriptor[] array = new PropertyDescriptor[propertyList.size()];
      propertyList.toArray(array);
      return array;
    }
    
    public boolean isSetProperty() {
      return validField == 2;
    }
    
    /**
     * Unlike getProperty, the list case returns the internal ArrayList itself, so changes made to
     * it alter this Choice1.
     */
    public Object getContent() {
      switch (validField) {
        case 1: 
          return this.simpleContent;
        
        case 2: 
          return this.propertyList;
      } 
      return null;
    }
    
    public boolean isSetContent() {
      // True when either alternative is set.
      return validField != 0;
    }
    
    /**
     * Resets the state to 0 and replaces the list with a new ArrayList rather than clearing it, so
     * a list previously returned by getContent keeps its contents.
     */
    public void unsetContent() {
      switch (validField) {
        case 1: 
          this.simpleContent = null;
          break;
        
        case 2: 
          this.propertyList = new ArrayList();
          break;
      } 
      validField = 0;
    }
    
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      
      if (!(obj instanceof Choice1)) {
        return false;
      }
      
      Choice1 typed = (Choice1)obj;
      
      // Different active alternatives are never equal, even when both carry null or empty content,
      // and two unset instances are equal.
      if (validField != typed.validField) {
        return false;
      }
      
      switch (validField) {
        case 1: 
          if (this.simpleContent != null) {
            if (typed.simpleContent == null) {
              return false;
            }
            
            if (!this.simpleContent.equals(typed.simpleContent)) {
              return false;
            }
          }
          else {
            if (typed.simpleContent != null) {
              return false;
            }
          }
          break;
        
        // Both sides are in state 2 here, so getProperty returns arrays for both, and they are
        // compared by length and then by order.
        case 2: 
          PropertyDescriptor[] property1 = this.getProperty();
          PropertyDescriptor[] property2 = typed.getProperty();
          
          if (property1 != null) {
            if (property2 == null) {
              return false;
            }
            
            if (property1.length != property2.length) {
              return false;
            }
            
            for (int i = 0; i < property1.length; i++) {
              if (property1[i] != null) {
                if (property2[i] == null) {
                  return false;
                }
                
                if (!property1[i].equals(property2[i])) {
                  return false;
                }
              }
              else {
                if (property2[i] != null) {
                  return false;
                }
              }
            }
          }
          else {
            if (property2 != null) {
              return false;
            }
          }
          break;
      } 
      return true;
    }
    
    /**
     * The partial sum is multiplied by validField, so text with hash h gives h, children summing
     * to s give 2*s and an unset instance hashes to 0.
     */
    public int hashCode() {
      int result = 0;
      
      switch (validField) {
        case 1: 
          if (this.simpleContent != null) {
            result += this.simpleContent.hashCode();
          }
          result *= validField;
          break;
        
        case 2: 
          PropertyDescriptor[] property1 = this.getProperty();
          
          if (property1 != null) {
            for (int i = 0; i < property1.length; i++) {
              if (property1[i] != null) {
                result += property1[i].hashCode();
              }
            }
          }
          result *= validField;
          break;
      } 
      return result;
    }
  }
  
  /**
   * Null when no choice is attached, and equals then matches it only against another null.
   */
  private Choice1 choiceGroup1;
  
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
  
  public String getValue() {
    return this.value;
  }
  
  public void setChoiceGroup1(Choice1 choiceGroup1) {
    this.choiceGroup1 = choiceGroup1;
  }
  
  public Choice1 getChoiceGroup1() {
    return this.choiceGroup1;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof PropertyDescriptor)) {
      return false;
    }
    
    PropertyDescriptor typed = (PropertyDescriptor)obj;
    
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      
      if (!this.name.equals(typed.name)) {
        return false;
      }
    }
    else {
      if (typed.name != null) {
        return false;
      }
    }
    
    if (this.value != null) {
      if (typed.value == null) {
        return false;
      }
      
      if (!this.value.equals(typed.value)) {
        return false;
      }
    }
    else {
      if (typed.value != null) {
        return false;
      }
    }
    
    if (this.choiceGroup1 != null) {
      if (typed.choiceGroup1 == null) {
        return false;
      }
      
      if (!this.choiceGroup1.equals(typed.choiceGroup1)) {
        return false;
      }
    }
    else {
      if (typed.choiceGroup1 != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Adds the Choice1 hash, which recursively includes the hashes of all nested properties.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.name != null) {
      result += this.name.hashCode();
    }
    
    if (this.value != null) {
      result += this.value.hashCode();
    }
    
    if (this.choiceGroup1 != null) {
      result += this.choiceGroup1.hashCode();
    }
    
    return result;
  }
}
