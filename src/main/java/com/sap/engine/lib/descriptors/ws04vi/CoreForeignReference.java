/*
 * Describes a reference to something in another model by five strings: model name, path, package,
 * name and type. Each setter stores its string as given, null included. equals compares all five
 * with null-aware string equality, so two references match only when every part matches. hashCode
 * sums the hashes of the non-null parts, which keeps equal references on equal hashes.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class CoreForeignReference implements Serializable, Cloneable {
  
  private String modelName; 
   
  private String path;  
  
  /**
   * Backs setPackage and getPackage; package itself is a reserved word in Java and cannot name a
   * field.
   */
  private String packageName;  
  
  private String name; 
  
  private String type; 

  
  public void setModelName(String modelName) {
    this.modelName = modelName;
  }
  
  
  public String getModelName() {
    return modelName;
  }
  

  public void setPath(String path) {
    this.path = path;
  }

  
  public String getPath() {
    return path;
  }

  
  public void setPackage(String packageName) {
    this.packageName = packageName;
  }
  
  
  public String getPackage() {
    return packageName;
  }
  
  
  public void setName(String name) {
    this.name = name;
  }
  
  
  public String getName() {
    return name;
  }
  
  
  public void setType(String type) {
    this.type = type;
  }
  
  
  public String getType() {
    return type;
  }
  
  
  /**
   * Checks fields in the order model name, path, package, name, type and returns on the first
   * mismatch; a null field only matches a null field.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof CoreForeignReference)) {
      return false;
    }
    
    CoreForeignReference typed = (CoreForeignReference) object;
    
    if (this.modelName != null) {
      if (typed.modelName == null) {
        return false;
      }
      
      if (!this.modelName.equals(typed.modelName)) {
        return false;
      }
    } else {
      if (typed.modelName != null) {
        return false;
      }
    }
    
    if (this.path != null) {
      if (typed.path == null) {
        return false;
      }
      
      if (!this.path.equals(typed.path)) {
        return false;
      }
    } else {
      if (typed.path != null) {
        return false;
      }
    }
    
    if (this.packageName != null) {
      if (typed.packageName == null) {
        return false;
      }
      
      if (!this.packageName.equals(typed.packageName)) {
        return false;
      }
    } else {
      if (typed.packageName != null) {
        return false;
      }
    }

    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      
      if (!this.name.equals(typed.name)) {
        return false;
      }
    } else {
      if (typed.name != null) {
        return false;
      }
    }

    if (this.type != null) {
      if (typed.type == null) {
        return false;
      }
      
      if (!this.type.equals(typed.type)) {
        return false;
      }
    } else {
      if (typed.type != null) {
        return false;
      }
    }

    return true;
  }
  
  /**
   * Adds the five string hashes with wrapping int overflow, and a null part adds nothing. Because
   * the sum ignores which field holds a string, swapping path and name gives the same hash while
   * equals still returns false.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.modelName != null) {
      result += this.modelName.hashCode();
    }
    
    if (this.path != null) {
      result += this.path.hashCode();
    }
    
    if (this.packageName != null) {
      result += this.packageName.hashCode();
    }

    if (this.name != null) {
      result += this.name.hashCode();
    }

    if (this.type != null) {
      result += this.type.hashCode();
    }
    
    return result;
  }
}
