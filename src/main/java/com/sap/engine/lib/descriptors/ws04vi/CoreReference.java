/*
 * Describes a reference by four strings: path, package, name and type, the parts
 * CoreForeignReference has apart from its model name. The strings are stored as given and may be
 * null. equals demands a null-aware match on all four parts, and hashCode adds the hashes of the
 * non-null parts.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class CoreReference implements Serializable, Cloneable {
  
  private String path;
  
  /**
   * Read and written through setPackage and getPackage.
   */
  private String packageName;
  
  private String name;
  
  private String type;

  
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
   * There is no parent comparison; equality rests only on the four strings, each required to be
   * null on both sides or equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof CoreReference)) {
      return false;
    }
    
    CoreReference typed = (CoreReference) object;
    // A path of null matches only a null path; the same rule repeats for package, name and type.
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
   * Sum of the non-null string hashes; with all four parts null the result is 0.
   */
  public int hashCode() {
  	int result = 0;
  	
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
