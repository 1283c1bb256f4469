/*
 * Wraps a single string with value-based equality: two instances are equal when both values are
 * null or the strings are equal. hashCode is the string's hash, or 0 for null. get__ID instead
 * returns Object's identity hash as text, so equal instances normally get different IDs.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ValueType implements Serializable, Cloneable, IdenticObject 
{
    /**
     * @serial
     */
    private String value;

    public void set_value(String value){
      this.value = value;
    } 

    public String get_value(){
      return value;
    }

    public boolean equals(Object object) {
       if (object == null) {
           return false;
       }
       if (!(object instanceof ValueType)) {
           return false;
       }
       ValueType typed = (ValueType) object;
       boolean result = true; 
       if(value != null){
        if(typed.value == null)
          return false;
       result &= (value.equals(typed.value));
       }
       else{
        if(typed.value != null)
          return false;
       }
       return result;
    }

    /**
     * Null value hashes to 0, matching the null-equals-null rule in equals.
     */
    public int hashCode() {
       int result = 0;
       if(value != null)
        result += value.hashCode();
       return result;
    }

    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
}
