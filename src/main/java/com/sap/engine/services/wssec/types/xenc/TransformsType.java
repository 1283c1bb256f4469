/*
 * Wraps an ordered list of TransformType values from the dsig types. setTransform replaces the
 * list and drops null entries, and getTransform returns a fresh array copy. Both equals and
 * hashCode compare and combine the elements through that getter.
 */
package com.sap.engine.services.wssec.types.xenc;

import com.sap.engine.services.wssec.types.dsig.TransformType;

import java.io.Serializable;
import java.util.ArrayList;

public class TransformsType implements Serializable
{
 private ArrayList transformList = new ArrayList();
 public void setTransform(TransformType[] v)
 {
  // Each call starts from an empty list; a null array leaves it empty.
  transformList.clear();

  for (int i = 0; (v!=null) && i < v.length; i++) 
  {
   if(v[i] != null)
   {
    transformList.add(v[i]);
   }
  }
 }

 public TransformType[] getTransform()
 {
  TransformType[] vAr  = new TransformType[transformList.size()];
  transformList.toArray(vAr);
  return vAr;
 }

 public boolean equals(Object other)
 {
  if(other == null){ return false;}
  if(!(other instanceof TransformsType)) 
  {
   return false;
  }
  TransformsType oIn = (TransformsType)other;
  
  TransformType[] thisTransform = this.getTransform();
  TransformType[] oAnTransform  = oIn.getTransform();

  if(thisTransform != null)
  {
   if(oAnTransform == null){ return false; }

   if(thisTransform.length != oAnTransform.length)
   { 
    return false;
   }

   // Transforms are compared pairwise in order, so the same transforms in another sequence are
   // unequal.
   for (int i = 0; i < thisTransform.length; i++)
   {
    if(thisTransform[i] != null)
    {
     if(oAnTransform[i] == null){ return false; }
     if(!(thisTransform[i].equals(oAnTransform[i])))
     {
      return false;
     }
    }
    else
    {
     if(oAnTransform[i] != null){ return false; }
    } 
   }
  }
  else
  {
   if(oAnTransform != null){ return false; }
  }
  return true;
 }

 public int hashCode()
 {
  // Adds the element hashes together, so an empty list hashes to 0.
  int res = 0;

  TransformType[] thisTransform = this.getTransform();
  if(thisTransform != null)
  {
   for (int i = 0; i < thisTransform.length; i++)
   {
    if(thisTransform[i] != null)
    {
     res += thisTransform[i].hashCode(); 
    }
   }
  }
  return res;    
 }
}
