package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Endpoint reference to a Java class, by its qualified class name.
 */
public class ClassEndpointReferenceState extends EndpointReferenceState implements Serializable, Cloneable {

  private String qualifiedClassName;

  public void setQualifiedClassName(String qualifiedClassName) {
    this.qualifiedClassName = qualifiedClassName;
  }

  public String getQualifiedClassName() {
    return qualifiedClassName;
  }

  /**
   * Field by field; two nulls count as equal. The inherited part is compared first.
   */
  public boolean equals(Object object) {
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof ClassEndpointReferenceState)) {
      return false;
    }
    ClassEndpointReferenceState typed = (ClassEndpointReferenceState) object;
    if (this.qualifiedClassName != null) {
      if (!this.qualifiedClassName.equals(typed.qualifiedClassName)) {
        return false;
      }
    } else if (typed.qualifiedClassName != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.qualifiedClassName != null) {
      result += this.qualifiedClassName.hashCode();
    }
    return result;
  }

}
