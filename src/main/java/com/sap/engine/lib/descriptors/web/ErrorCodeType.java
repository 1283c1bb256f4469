/*
 * Adds an id string to XsdPositiveIntegerType. Two instances are equal only when the superclass
 * equals holds and their ids match, with a null id equal only to a null id. hashCode is the
 * superclass hash plus the id's hash, and get__ID comes from the superclass.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.lib.descriptors.j2ee.XsdPositiveIntegerType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ErrorCodeType extends XsdPositiveIntegerType implements Serializable, Cloneable, IdenticObject
{
    /**
     * @serial
     */
    private String id;

    public void setId(String id){
      this.id = id;
    } 

    public String getId(){
      return id;
    }

    public boolean equals(Object object) {
       // Inherited value comparison comes first; the null and type checks still run before the
       // cast.
       if (!super.equals(object)) {
           return false;
       }
       if (object == null) {
           return false;
       }
       if (!(object instanceof ErrorCodeType)) {
           return false;
       }
       ErrorCodeType typed = (ErrorCodeType) object;
       boolean result = true; 
       if(id != null){
        if(typed.id == null)
          return false;
       result &= (id.equals(typed.id));
       }
       else{
        if(typed.id != null)
          return false;
       }
       return result;
    }

    /**
     * A null id contributes nothing, so the hash then equals the superclass hash.
     */
    public int hashCode() {
       int result = super.hashCode();
       if(id != null)
        result += id.hashCode();
       return result;
    }

    public String get__ID() {
        return super.get__ID();
    }
}
