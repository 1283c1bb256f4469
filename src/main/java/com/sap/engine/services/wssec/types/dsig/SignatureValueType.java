/*
 * Holds an id string and a byte array of content, with an equality that compares the bytes one by
 * one rather than by array identity.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class SignatureValueType
  implements Serializable
{
  private byte [] simpleContent;
  private String id;

  public void
    setId
      (String value)
  {
    id=value;
  }

  public String
    getId
      ()
  {
    return id;
  }

  public void
    setSimpleContent
      (byte [] value)
  {
    // The array is stored by reference, so later writes the caller makes to that array change this
    // object's content, its equals result and its hash.
    simpleContent=value;
  }

  public byte []
    getSimpleContent
      ()
  {
    return simpleContent;
  }

  public SignatureValueType
    ()
  {
  }

  public boolean
    equals
      (final Object other)
  {
    if(other==null)
    {
      return  false;
    }

    if(!(other instanceof SignatureValueType))
    {
      return  false;
    }
    SignatureValueType __other=(SignatureValueType)other;
    if(id!=null)
    {
      if(__other.id==null)
      {
        return  false;
      }

      if(!id.equals(__other.id))
      {
        return  false;
      }

    }
    else if(__other.id!=null)
    {
      return  false;
    }

    if(simpleContent!=null)
    {
      if(__other.simpleContent==null)
      {
        return  false;
      }

      if(simpleContent.length!=__other.simpleContent.length)
      {
        return  false;
      }

      // Bytes are checked pairwise only after the lengths match, so arrays of length 3 and 4 fail
      // before the loop.
      for(int i=0;i<simpleContent.length;i++)
      {
        if(simpleContent[i]!=__other.simpleContent[i])
        {
          return  false;
        }

      }
    }
    else if(__other.simpleContent!=null)
    {
      return  false;
    }

    return  true;
  }

  public int
    hashCode
      ()
  {
    int __hashCode=0;
    if(id!=null)
    {
      __hashCode+=id.hashCode();
    }

    if(simpleContent!=null)
    {
      for(int i=0;i<simpleContent.length;i++)
      {
        // Bytes are added as signed values, so their order is lost: {1, 2} and {2, 1} give the
        // same sum, and 0xFF contributes -1.
        __hashCode+=simpleContent[i];
      }
    }

    return  __hashCode;
  }

}
