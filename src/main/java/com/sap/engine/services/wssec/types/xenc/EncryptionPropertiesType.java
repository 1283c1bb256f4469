/*
 * Holds an id and an ordered list of EncryptionPropertyType elements, with value-based equality.
 * Callers fill the list through setEncryptionProperty and read copies of it through
 * getEncryptionProperty. Both equals and hashCode read the list through that getter, so their
 * results follow the last set call.
 */
package com.sap.engine.services.wssec.types.xenc;

import java.io.Serializable;
import java.util.ArrayList;

public class EncryptionPropertiesType implements Serializable
{
 private String id;
 public void setId(String v)
 {
	id = v;
 }
 public String getId()
 {
  return id;
 }
 
 /**
  * Raw list that holds only non-null EncryptionPropertyType entries, in the order they were
  * passed.
  */
 private ArrayList encryptionPropertyList = new ArrayList();
 public void setEncryptionProperty(EncryptionPropertyType[] v)
 {
  // Clearing first makes each call replace the list rather than append to it; a null array leaves
  // the list empty, and {a, null, b} stores two entries.
  encryptionPropertyList.clear();

  for (int i = 0; (v!=null) && i < v.length; i++) 
  {
   if(v[i] != null)
   {
    encryptionPropertyList.add(v[i]);
   }
  }
 }

 public EncryptionPropertyType[] getEncryptionProperty()
 {
  // Copies into a fresh array sized to the list, so edits to the returned array do not reach the
  // stored list; an empty list yields a zero-length array.
  EncryptionPropertyType[] vAr  = new EncryptionPropertyType[encryptionPropertyList.size()];
  encryptionPropertyList.toArray(vAr);
  return vAr;
 }

 public boolean equals(Object other)
 {
  if(other == null){ return false;}
  if(!(other instanceof EncryptionPropertiesType)) 
  {
   return false;
  }
  EncryptionPropertiesType oIn = (EncryptionPropertiesType)other;
  
  if(this.id != null)
  {
   if(oIn.id == null){ return false;};
   if(!(this.id.equals(oIn.id))) {return false;}
  }
  else
  {
   if(oIn.id != null){ return false;};
  }
  // Order matters here: the same properties in a different order are not equal.
  EncryptionPropertyType[] thisEncryptionProperty = this.getEncryptionProperty();
  EncryptionPropertyType[] oAncryptionProperty    = oIn.getEncryptionProperty();

  if(thisEncryptionProperty != null)
  {
   if(oAncryptionProperty == null){ return false; }

   if(thisEncryptionProperty.length != oAncryptionProperty.length)
   { 
    return false;
   }

   for (int i = 0; i < thisEncryptionProperty.length; i++)
   {
    if(thisEncryptionProperty[i] != null)
    {
     if(oAncryptionProperty[i] == null){ return false; }
     if(!(thisEncryptionProperty[i].equals(oAncryptionProperty[i])))
     {
      return false;
     }
    }
    else
    {
     if(oAncryptionProperty[i] != null){ return false; }
    } 
   }
  }
  else
  {
   if(oAncryptionProperty != null){ return false; }
  }
  
  return true;
 }

 public int hashCode()
 {
  // Summing the hashes ignores order, which still agrees with equals, because equal objects hold
  // the same elements.
  int res = 0;

  if(this.id != null)
  {
   res += this.id.hashCode();
  }
  EncryptionPropertyType[] thisEncryptionProperty = this.getEncryptionProperty();
  if(thisEncryptionProperty != null)
  {
   for (int i = 0; i < thisEncryptionProperty.length; i++)
   {
    if(thisEncryptionProperty[i] != null)
    {
     res += thisEncryptionProperty[i].hashCode(); 
    }
   }
  }
  return res;    
 }
}
