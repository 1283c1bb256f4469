/*
 * Serializable holder for an id string, an ordered list of DescriptionType entries and a NameType,
 * with equality and hashing built from all three fields. Descriptions enter only through
 * setDescription, which replaces the whole list, and leave as a fresh array from getDescription.
 * equals and hashCode read the descriptions through that getter.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UserAttributeType implements Serializable, Cloneable, IdenticObject 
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
     * Clears first, then copies the non-null entries in order, so [a, null, b] is stored as [a, b]
     * and a null array leaves the list empty.
     */
    public void setDescription(DescriptionType[] description){
       this.description.clear();
       if(description != null)
         for(int i = 0; i < description.length; i++)
           if(description[i] != null)
              this.description.add(description[i]);
    }

    /**
     * Builds a new array sized to the list, so changing the returned array does not change the
     * stored list.
     */
    public DescriptionType[] getDescription(){
       DescriptionType[] result = new DescriptionType[description.size()];
       description.toArray(result);
       return result;
    }
    /**
     * @serial
     */
    private NameType name;

    public void setName(NameType name){
      this.name = name;
    } 

    public NameType getName(){
      return name;
    }

    /**
     * Equal when id, name and the description sequence match; a null field matches only a null
     * field, and descriptions are compared position by position, so [a, b] differs from [b, a].
     */
    public boolean equals(Object object) {
       if (object == null) {
           return false;
       }
       if (!(object instanceof UserAttributeType)) {
           return false;
       }
       UserAttributeType typed = (UserAttributeType) object;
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
       if(name != null){
        if(typed.name == null)
          return false;
       result &= (name.equals(typed.name));
       }
       else{
        if(typed.name != null)
          return false;
       }
       return result;
    }

    /**
     * Adds up the hashes of id, each description and name, with null counting as 0; [a, b] and [b,
     * a] hash alike, which still agrees with equals.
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
       if(name != null)
        result += name.hashCode();
       return result;
    }

    /**
     * Uses Object's identity hash rather than the field-based hashCode above, so the result does
     * not follow field changes.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }
}
