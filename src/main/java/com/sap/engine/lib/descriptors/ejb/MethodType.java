/*
 * Describes one EJB method reference as a mutable bean: an optional id, a list of descriptions,
 * and single ejbName, methodIntf, methodName and methodParams values, each of which may be null.
 * Descriptions are copied in and out as in MethodPermissionType: only non-null entries are stored,
 * and a fresh array is returned on each call. The other fields are stored and returned by
 * reference, and equals and hashCode cover every field.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;

import java.io.Serializable;

public class MethodType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  public MethodType() {
  }

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return this.id;
  }

	/**
	 * Never null; setDescription clears and refills it, skipping null entries, so passing [null]
	 * leaves it empty.
	 */
	private java.util.ArrayList description = new java.util.ArrayList();

  public void setDescription(DescriptionType[] description) {
    this.description.clear();
    if (description != null) {
      for (int i=0; i<description.length; i++) {
        if (description[i] != null) {
          this.description.add(description[i]);
        }
      }
    }
  }

  /**
   * Builds a new array on each call; it is zero-length, not null, when no descriptions are stored.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] array = new DescriptionType[this.description.size()];
		this.description.toArray(array);
    return array;
  }
  

  /**
   * Held by reference, so later changes to the passed object show up here and in equals and
   * hashCode.
   */
  private EjbNameType ejbName;

  public void setEjbName(EjbNameType ejbName) {
    this.ejbName = ejbName;
  }

  public EjbNameType getEjbName() {
    return this.ejbName;
  }
  

  private MethodIntfType methodIntf;

  public void setMethodIntf(MethodIntfType methodIntf) {
    this.methodIntf = methodIntf;
  }

  public MethodIntfType getMethodIntf() {
    return this.methodIntf;
  }
  

  private MethodNameType methodName;

  public void setMethodName(MethodNameType methodName) {
    this.methodName = methodName;
  }

  public MethodNameType getMethodName() {
    return this.methodName;
  }
  

  private MethodParamsType methodParams;

  public void setMethodParams(MethodParamsType methodParams) {
    this.methodParams = methodParams;
  }

  public MethodParamsType getMethodParams() {
    return this.methodParams;
  }
  

  /**
   * Checks id, then descriptions in stored order, then ejbName, methodIntf, methodName and
   * methodParams. A field that is null on one side only makes the objects unequal; null on both
   * sides counts as a match.
   */
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof MethodType)) return false;
    MethodType other = (MethodType) obj;
    if (this.id != null) {
      if (other.id == null) {
        return false;
      }
      if (!this.id.equals(other.id)) {
        return false;
      }
    } else if (other.id != null) {
      return false;
    }

    DescriptionType[] thisArray = getDescription();
    DescriptionType[] otherArray = other.getDescription();
    if (thisArray != null) {
      if (otherArray == null) {
        return false;
      }
      if (thisArray.length != otherArray.length) {
        return false;
      }
      for (int i=0; i<thisArray.length; i++) {
        if (thisArray[i] != null) {
          if (otherArray[i] == null) {
            return false;
          }
          if (!thisArray[i].equals(otherArray[i])) {
            return false;
          }
        } else if (otherArray[i] != null) {
          return false;
        }
      }
    } else if (otherArray != null) {
      return false;
    }
    if (this.ejbName != null) {
      if (other.ejbName == null) {
        return false;
      }
      if (!this.ejbName.equals(other.ejbName)) {
        return false;
      }
    } else if (other.ejbName != null) {
      return false;
    }
    if (this.methodIntf != null) {
      if (other.methodIntf == null) {
        return false;
      }
      if (!this.methodIntf.equals(other.methodIntf)) {
        return false;
      }
    } else if (other.methodIntf != null) {
      return false;
    }
    if (this.methodName != null) {
      if (other.methodName == null) {
        return false;
      }
      if (!this.methodName.equals(other.methodName)) {
        return false;
      }
    } else if (other.methodName != null) {
      return false;
    }
    if (this.methodParams != null) {
      if (other.methodParams == null) {
        return false;
      }
      if (!this.methodParams.equals(other.methodParams)) {
        return false;
      }
    } else if (other.methodParams != null) {
      return false;
    }
    return true;
  } 

  /**
   * Plain sum of the non-null field hashes and each description's hash, with int overflow
   * wrapping; null fields add nothing, so a bean with every field null hashes to 0.
   */
  public int hashCode() {
    int result=0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    DescriptionType[] array = getDescription();
    if (array != null) {
      for (int i=0; i<array.length; i++) {
        if (array[i] != null) {
          result += array[i].hashCode();
        }
      }
    }
    if (this.ejbName != null) {
      result += this.ejbName.hashCode();
    }
    if (this.methodIntf != null) {
      result += this.methodIntf.hashCode();
    }
    if (this.methodName != null) {
      result += this.methodName.hashCode();
    }
    if (this.methodParams != null) {
      result += this.methodParams.hashCode();
    }
    return result;
  } 
  		
  /**
   * Uses Object's identity hash, so the ID belongs to this instance and is unrelated to equals and
   * hashCode.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
