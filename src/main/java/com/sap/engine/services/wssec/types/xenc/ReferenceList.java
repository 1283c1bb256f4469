/*
 * Holds an ordered list of Choice1 entries, each carrying either a data reference or a key
 * reference of type ReferenceType, never both. Choice1 keeps a validField tag (0 empty, 1 data, 2
 * key); each setter clears the other branch before switching the tag, and each getter returns null
 * unless its own branch is active. setChoiceGroup1 replaces the outer list as a whole and skips
 * null entries, and the list is read back as a fresh array. Equality is element-wise and
 * order-sensitive, while hashCode adds the entries' hashes.
 */
package com.sap.engine.services.wssec.types.xenc;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferenceList implements Serializable 
{
 public static class Choice1 implements Serializable
 {
  /**
   * Tag of the active branch; getContent, equals, hashCode and unsetContent all switch on it.
   */
  private int validField = 0;

  private ReferenceType dataReference;
  public void setDataReference(ReferenceType v)
  {
   // Switching from a key reference to a data reference first nulls keyReference, so only one
   // branch ever holds a value.
   if(validField != 0 && validField != 1){ unsetContent(); }
   this.dataReference = v;
   validField = 1;
  }
  public ReferenceType getDataReference()
  {
   if(validField != 1) { return null; }
   return this.dataReference;
  }
  public boolean isSetDataReference()
  {
   return validField == 1;
  }

  private ReferenceType keyReference;
  public void setKeyReference(ReferenceType v)
  {
   // The same rule applies in the other direction: setting a key reference clears any stored data
   // reference.
   if(validField != 0 && validField != 2){ unsetContent(); }
   this.keyReference = v;
   validField = 2;
  }
  public ReferenceType getKeyReference()
  {
   if(validField != 2) { return null; }
   return this.keyReference;
  }
  public boolean isSetKeyReference()
  {
   return validField == 2;
  }

  /**
   * Returns whichever reference is active, or null when the choice is empty.
   */
  public ReferenceType getContent()
  {
   switch(validField)
   {
   case 1:
    return getDataReference(); 
   case 2:
    return getKeyReference(); 
   default: return null; 
   }
  }
  /**
   * Returns true when validField is not 0, that is when a data or key reference is set.
   */
  public boolean isSetContent()
  {
   return validField != 0;
  }
  public void unsetContent()
  {
   switch(validField)
   {
   case 1:
  	dataReference = null;
    break;
   case 2:
	keyReference = null;
    break;
   default: break;
   }
   validField = 0;
  }

  public boolean equals(Object other)
  {
   if(other == null){ return false;}
   if(!(other instanceof Choice1)) 
   {
    return false;
   }
   Choice1 oIn = (Choice1)other;
  
   // A data-reference choice never equals a key-reference choice, even when both wrap equal
   // ReferenceType values.
   if(!(validField == oIn.validField)) { return false;}

   switch(validField)
   {
   case 1:
    if(dataReference != null)
    {
     if(oIn.dataReference == null){ return false;};
     if(!(dataReference.equals(oIn.dataReference))) {return false;}
    }
    else
    {
     if(oIn.dataReference != null){ return false;};
    }
    break;
   case 2:
    if(keyReference != null)
    {
     if(oIn.keyReference == null){ return false;};
     if(!(keyReference.equals(oIn.keyReference))) {return false;}
    }
    else
    {
     if(oIn.keyReference != null){ return false;};
    }
    break;
   default: break;
   }
   return true;
  }

  public int hashCode()
  {
   int res = 0;
   switch(validField)
   {
   case 1:
    if(dataReference != null)
    {
     res += dataReference.hashCode(); 
    }
    // Multiplying by the tag keeps the branches apart in the hash: a reference hashing to 5 gives
    // 5 as a data reference.
    res = res*validField;
    break;
   case 2:
    if(keyReference != null)
    {
     res += keyReference.hashCode(); 
    }
    // Here the tag is 2, so the same reference hashing to 5 gives 10, which separates it from the
    // data-reference case.
    res = res*validField;
    break;
   default: break;
   }
   return res;    
  }
 }

 private ArrayList choiceGroupList = new ArrayList();
 public void setChoiceGroup1(Choice1[] v)
 {
  // Each call replaces the list rather than appending to it; a null array leaves the list empty.
  choiceGroupList.clear();

  for (int i = 0; (v!=null) && i < v.length; i++) 
  {
   if(v[i] != null)
   {
    choiceGroupList.add(v[i]);
   }
  }
 }

 public Choice1[] getChoiceGroup1()
 {
  // Returns a fresh copy on each call and never null, so callers cannot change the stored list
  // through it.
  Choice1[] vAr  = new Choice1[choiceGroupList.size()];
  choiceGroupList.toArray(vAr);
  return vAr;
 }

 public boolean equals(Object other)
 {
  if(other == null){ return false;}
  if(!(other instanceof ReferenceList)) 
  {
   return false;
  }
  ReferenceList oIn = (ReferenceList)other;
  
  Choice1[] thisChoiceGroup1 = this.getChoiceGroup1();
  Choice1[] oAnChoiceGroup1  = oIn.getChoiceGroup1();

  if(thisChoiceGroup1 != null)
  {
   if(oAnChoiceGroup1 == null){ return false; }

   if(thisChoiceGroup1.length != oAnChoiceGroup1.length)
   { 
    return false;
   }

   for (int i = 0; i < thisChoiceGroup1.length; i++)
   {
    if(thisChoiceGroup1[i] != null)
    {
     if(oAnChoiceGroup1[i] == null){ return false; }
     if(!(thisChoiceGroup1[i].equals(oAnChoiceGroup1[i])))
     {
      return false;
     }
    }
    else
    {
     if(oAnChoiceGroup1[i] != null){ return false; }
    } 
   }
  }
  else
  {
   if(oAnChoiceGroup1 != null){ return false; }
  }
  return true;
 }

 public int hashCode()
 {
  // The sum ignores order, so reordered lists share a hash even though equals tells them apart.
  int res = 0;

  Choice1[] thisChoiceGroup1 = this.getChoiceGroup1();
  if(thisChoiceGroup1 != null)
  {
   for (int i = 0; i < thisChoiceGroup1.length; i++)
   {
    if(thisChoiceGroup1[i] != null)
    {
     res += thisChoiceGroup1[i].hashCode(); 
    }
   }
  }
  return res;    
 }
}
