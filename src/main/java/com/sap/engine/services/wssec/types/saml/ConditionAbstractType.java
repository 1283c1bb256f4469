/*
 * Base class for conditions: its equals accepts any non-null ConditionAbstractType and its
 * hashCode is always 0, so finer comparison is left to subclasses.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

public abstract class ConditionAbstractType implements Serializable {

  public boolean equals(Object object) {
    if(object == null){
      return false;
    }

    if(!(object instanceof ConditionAbstractType)){
      return false;
    }
    ConditionAbstractType typedObject = (ConditionAbstractType)object;

    return true;
  }

  public int hashCode(){
    int hashCode = 0;

    return hashCode;
  }

}
