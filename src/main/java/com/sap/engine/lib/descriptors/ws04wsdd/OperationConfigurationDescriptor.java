/*
 * Configures one operation through a name, a uniqueViName, a documentation text, a
 * TrBindingConfigDescriptor and an ordered list of FeatureDescriptor entries. setFeature fills an
 * internal list and getFeature reads it back as a new array, and both equals and hashCode go
 * through getFeature. Equality checks the four single-valued fields first and returns false at the
 * first mismatch, then compares the features position by position. The hash is the sum of all
 * field hashes and feature hashes.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;
import java.util.ArrayList;

public class OperationConfigurationDescriptor implements Serializable, Cloneable {
  
  private String name;
  private String uniqueViName;
  private String documentation;
  private TrBindingConfigDescriptor transportBindingConfiguration;
  
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
  
  public void setUniqueViName(String uniqueViName) {
    this.uniqueViName = uniqueViName;
  }
  
  public String getUniqueViName() {
    return this.uniqueViName;
  }
  
  public void setDocumentation(String documentation) {
    this.documentation = documentation;
  }
  
  public String getDocumentation() {
    return this.documentation;
  }
  
  public void setTransportBindingConfiguration(TrBindingConfigDescriptor transportBindingConfiguration) {
    this.transportBindingConfiguration = transportBindingConfiguration;
  }
  
  public TrBindingConfigDescriptor getTransportBindingConfiguration() {
    return this.transportBindingConfiguration;
  }
  
  /**
   * Holds only the non-null features, in input order, and is empty until setFeature is called.
   */
  private ArrayList featureList = new ArrayList();
  
  /**
   * Discards any earlier features before copying, so each call replaces rather than appends; null
   * elements are skipped, so a length-3 input with one null stores 2 features.
   */
  public void setFeature(FeatureDescriptor[] feature) {
    featureList.clear();
    
    if (feature != null) {
      for (int i = 0; i < feature.length; i++) {
        if (feature[i] != null) {
          featureList.add(feature[i]);
        }
      }
    }
  }
  
  /**
   * Builds a new array on each call, so changing the returned array does not change the stored
   * features; an empty configuration yields a zero-length array.
   */
  public FeatureDescriptor[] getFeature() {
    FeatureDescriptor[] array = new FeatureDescriptor[featureList.size()];
    featureList.toArray(array);
    return array;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof OperationConfigurationDescriptor)) {
      return false;
    }
    
    // Fields are checked in declaration order, and the method stops at the first difference.
    OperationConfigurationDescriptor typed = (OperationConfigurationDescriptor)obj;
    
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
    
    if (this.uniqueViName != null) {
      if (typed.uniqueViName == null) {
        return false;
      }
      
      if (!this.uniqueViName.equals(typed.uniqueViName)) {
        return false;
      }
    }
    else {
      if (typed.uniqueViName != null) {
        return false;
      }
    }
    
    if (this.documentation != null) {
      if (typed.documentation == null) {
        return false;
      }
      
      if (!this.documentation.equals(typed.documentation)) {
        return false;
      }
    }
    else {
      if (typed.documentation != null) {
        return false;
      }
    }
    
    // Once both sides are non-null, the binding configuration is compared through
    // TrBindingConfigDescriptor.equals.
    if (this.transportBindingConfiguration != null) {
      if (typed.transportBindingConfiguration == null) {
        return false;
      }
      
      if (!this.transportBindingConfiguration.equals(typed.transportBindingConfiguration)) {
        return false;
      }
    }
    else {
      if (typed.transportBindingConfiguration != null) {
        return false;
      }
    }
    
    // Features must agree in count and order, and each pair is compared by
    // FeatureDescriptor.equals, which also compares their property lists.
    FeatureDescriptor[] feature1 = this.getFeature();
    FeatureDescriptor[] feature2 = typed.getFeature();
    
    if (feature1 != null) {
      if (feature2 == null) {
        return false;
      }
      
      if (feature1.length != feature2.length) {
        return false;
      }
      
      for (int i = 0; i < feature1.length; i++) {
        if (feature1[i] != null) {
          if (feature2[i] == null) {
            return false;
          }
          
          if (!feature1[i].equals(feature2[i])) {
            return false;
          }
        }
        else {
          if (feature2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (feature2 != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Feature hashes are added without regard to position; this stays consistent with equals,
   * because equal lists give equal sums.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.name != null) {
      result += this.name.hashCode();
    }
    
    if (this.uniqueViName != null) {
      result += this.uniqueViName.hashCode();
    }
    
    if (this.documentation != null) {
      result += this.documentation.hashCode();
    }
    
    if (this.transportBindingConfiguration != null) {
      result += this.transportBindingConfiguration.hashCode();
    }
    
    FeatureDescriptor[] feature1 = this.getFeature();
    
    if (feature1 != null) {
      for (int i = 0; i < feature1.length; i++) {
        if (feature1[i] != null) {
          result += feature1[i].hashCode();
        }
      }
    }
    
    return result;
  }
}
