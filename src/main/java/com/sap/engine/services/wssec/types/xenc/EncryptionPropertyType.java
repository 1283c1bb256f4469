/*
 * Models an encryption property with optional target and id strings plus an ordered list of
 * Choice1 entries, each of which may carry one DOM Element. setChoiceGroup1 replaces the list and
 * skips nulls, and getChoiceGroup1 hands back a fresh array copy. equals compares the target, the
 * id and the list element by element in order, while hashCode sums the parts so order does not
 * change it. Choice1 records whether its content is present in validField: 0 means empty and 1
 * means the element is set.
 */
package com.sap.engine.services.wssec.types.xenc;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class EncryptionPropertyType implements Serializable
{
 private String target;
 public void setTarget(String v)
 {
	target = v;
 }
 public String getTarget()
 {
  return target;
 }

 private String id;
 public void setId(String v)
 {
	id = v;
 }
 public String getId()
 {
  return id;
 }

 public static class Choice1 implements Serializable
 {
  /**
   * 0 when nothing is set and 1 after set_any; the reads check it so that no element is returned
   * after unsetContent.
   */
  private int validField = 0;

  private Element any;
  public void set_any(Element v)
  {
   if(validField != 0 && validField != 1){ unsetContent(); }
   any = v;
   // Marks the element as present even when v is null, so isSet_any then reports true while
   // get_any returns null.
   validField = 1;
  }
  public Element get_any()
  {
   if(validField != 1) { return null; }
   return any;
  }
  public boolean isSet_any()
  {
   return validField == 1;
  }

  public Element getContent()
  {
   switch(validField)
   {
   case 1:
    return get_any(); 
   default: return null; 
   }
  }
  /**
   * Returns true when validField is not 0, that is when some content is set, matching isSet_any.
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
  	// Clearing the reference before validField is reset lets the element be garbage collected.
  	any = null;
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
  
   // Two Choice1 values are never equal when one is empty and the other is set.
   if(!(validField == oIn.validField)) { return false;}

   switch(validField)
   {
   case 1:
    if(any != null)
    {
     if(oIn.any == null){ return false;};
     // Elements are compared by their toString text, not by DOM node equality, and hashCode uses
     // the same text so the two stay consistent.
     if(!(any.toString().equals(oIn.any.toString()))) {return false;}
    }
    else
    {
     if(oIn.any != null){ return false;};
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
    if(any != null)
    {
     res += any.toString().hashCode(); 
    }
    // Multiplying by validField, which is 1 here, leaves the hash unchanged; an empty Choice1
    // hashes to 0.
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
  // Each call replaces the list, and null entries in v are dropped, so a later get can return
  // fewer items than were passed.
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
  Choice1[] vAr  = new Choice1[choiceGroupList.size()];
  choiceGroupList.toArray(vAr);
  return vAr;
 }

 public boolean equals(Object other)
 {
  if(other == null){ return false;}
  if(!(other instanceof EncryptionPropertyType)) 
  {
   return false;
  }
  EncryptionPropertyType oIn = (EncryptionPropertyType)other;
  
  if(this.target != null)
  {
   if(oIn.target == null){ return false;};
   if(!(this.target.equals(oIn.target))) {return false;}
  }
  else
  {
   if(oIn.target != null){ return false;};
  }
  if(this.id != null)
  {
   if(oIn.id == null){ return false;};
   if(!(this.id.equals(oIn.id))) {return false;}
  }
  else
  {
   if(oIn.id != null){ return false;};
  }
  Choice1[] thisChoiceGroup1 = this.getChoiceGroup1();
  Choice1[] oAnChoiceGroup1  = oIn.getChoiceGroup1();

  if(thisChoiceGroup1 != null)
  {
   if(oAnChoiceGroup1 == null){ return false; }

   // The getter never returns null, so in practice this length check and the pairwise loop decide
   // equality.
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
  int res = 0;

  if(this.target != null)
  {
   res += this.target.hashCode();
  }
  if(this.id != null)
  {
   res += this.id.hashCode();
  }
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
