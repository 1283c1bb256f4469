/*
 * Adds an id string to the j2ee String descriptor type. Equality needs the superclass equals to
 * hold and the ids to match, with null matching only null. hashCode is the superclass hash plus
 * the id's hash. get__ID is left to the superclass.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class DispatcherType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject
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
       // Inherited state is compared before the id; the null and instanceof tests that follow
       // protect the cast.
       if (!super.equals(object)) {
           return false;
       }
       if (object == null) {
           return false;
       }
       if (!(object instanceof DispatcherType)) {
           return false;
       }
       DispatcherType typed = (DispatcherType) object;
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
     * Superclass hash plus the id hash, with a null id adding nothing.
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
