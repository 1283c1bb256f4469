/*
 * Adds an id string to the j2ee String descriptor type. equals requires both the superclass
 * equality and matching ids, with null matching only null. hashCode adds the id's hash to the
 * superclass hash. get__ID defers to the superclass.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class AuthMethodType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject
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
       // The superclass check runs first; the null and type checks below still guard the cast.
       if (!super.equals(object)) {
           return false;
       }
       if (object == null) {
           return false;
       }
       if (!(object instanceof AuthMethodType)) {
           return false;
       }
       AuthMethodType typed = (AuthMethodType) object;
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
     * Starts from the superclass hash so that inherited state and the id both contribute.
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
