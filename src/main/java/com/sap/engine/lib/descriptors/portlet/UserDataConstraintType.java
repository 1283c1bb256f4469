/*
 * Serializable holder for an id string, an ordered list of DescriptionType entries and a
 * TransportGuaranteeType, with equality and hashing derived from all three. The description list
 * is replaced as a whole by setDescription and handed out as a copy by getDescription, and equals
 * and hashCode go through that getter.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDataConstraintType implements Serializable, Cloneable, IdenticObject 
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
    /**
     * @serial
     */
    private ArrayList description = new ArrayList();

    /**
     * Replaces the previous entries: clears the list, then appends non-null entries in order, so
     * [a, null, b] becomes [a, b] and a null argument leaves the list empty.
     */
    public void setDescription(DescriptionType[] description){
       this.description.clear();
       if(description != null)
         for(int i = 0; i < description.length; i++)
           if(description[i] != null)
              this.description.add(description[i]);
    }

    /**
     * Returns a new array each call; writing into it leaves the stored list unchanged.
     */
    public DescriptionType[] getDescription(){
       DescriptionType[] result = new DescriptionType[description.size()];
       description.toArray(result);
       return result;
    }
    /**
     * @serial
     */
    private TransportGuaranteeType transportGuarantee;

    public void setTransportGuarantee(TransportGuaranteeType transportGuarantee){
      this.transportGuarantee = transportGuarantee;
    } 

    public TransportGuaranteeType getTransportGuarantee(){
      return transportGuarantee;
    }

    /**
     * Each field must match, with null matching only null; descriptions must have the same length
     * and match at every index, so order matters.
     */
    public boolean equals(Object object) {
       if (object == null) {
           return false;
       }
       if (!(object instanceof UserDataConstraintType)) {
           return false;
       }
       UserDataConstraintType typed = (UserDataConstraintType) object;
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
       // Both arrays come from getDescription, so they are copies of the current lists at the
       // moment of comparison.
       DescriptionType[] __descriptionArray = getDescription();
       DescriptionType[] __descriptionTypedArray = typed.getDescription();
       if(__descriptionArray != null){
         if(__descriptionTypedArray == null)
           return false;
         if(__descriptionArray.length != __descriptionTypedArray.length)
           return false;
         for (int i = 0; i < __descriptionArray.length; i++) {
            if(__descriptionArray[i] != null){
               if(__descriptionTypedArray[i] == null)
                 return false;
               result &= (__descriptionArray[i].equals(__descriptionTypedArray[i]));
            }
            else{
                if(__descriptionTypedArray[i] != null)
                  return false;
            }
         }
       }
       else{
           if(__descriptionTypedArray != null)
             return false;
       }
       if(transportGuarantee != null){
        if(typed.transportGuarantee == null)
          return false;
       result &= (transportGuarantee.equals(typed.transportGuarantee));
       }
       else{
        if(typed.transportGuarantee != null)
          return false;
       }
       return result;
    }

    /**
     * Sum of the field hashes with null as 0; order of descriptions does not affect it, which is
     * consistent with equals since equal lists give equal sums.
     */
    public int hashCode() {
       int result = 0;
       if(id != null)
        result += id.hashCode();
       DescriptionType[] __descriptionArray = getDescription();
       if(__descriptionArray != null)
       for (int i = 0; i < __descriptionArray.length; i++) {
            if(__descriptionArray[i] != null)
               result += __descriptionArray[i].hashCode();
       }
       if(transportGuarantee != null)
        result += transportGuarantee.hashCode();
       return result;
    }

    /**
     * Identity-based, independent of the field values used by equals.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
}
