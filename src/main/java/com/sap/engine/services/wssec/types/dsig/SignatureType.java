/*
 * Holds the parts of one signature: an id, a Boolean flag, a SignedInfoType, a SignatureValueType,
 * a KeyInfoType and an ordered list of ObjectType values. The single-valued parts are plain
 * reference fields that are set and read directly. The ObjectType list sits in a private ArrayList
 * that setObject refills and getObject copies out. equals compares the six parts in declaration
 * order, stops at the first mismatch and delegates each nested part to that type's own equals.
 * hashCode adds up the hashes of the non-null parts, so equal objects hash alike.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class SignatureType
  implements Serializable
{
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

  /**
   * A Boolean rather than a boolean, so the flag has three states, null, TRUE and FALSE, and in
   * equals null matches only null.
   */
  private Boolean ready;

  public void
    set_Ready
      (Boolean value)
  {
    ready=value;
  }

  public Boolean
    get_Ready
      ()
  {
    return ready;
  }

  private SignedInfoType signedInfo;

  public void
    setSignedInfo
      (SignedInfoType value)
  {
    signedInfo=value;
  }

  public SignedInfoType
    getSignedInfo
      ()
  {
    return signedInfo;
  }

  private SignatureValueType signatureValue;

  public void
    setSignatureValue
      (SignatureValueType value)
  {
    signatureValue=value;
  }

  public SignatureValueType
    getSignatureValue
      ()
  {
    return signatureValue;
  }

  private KeyInfoType keyInfo;

  public void
    setKeyInfo
      (KeyInfoType value)
  {
    keyInfo=value;
  }

  public KeyInfoType
    getKeyInfo
      ()
  {
    return keyInfo;
  }

  /**
   * Holds only non-null ObjectType values, in the order they were passed to setObject.
   */
  private java.util.ArrayList object=new java.util.ArrayList();

  public void
    setObject
      (ObjectType [] _Object)
  {
    // Clears before adding, so each call replaces the list. setObject(null) leaves it empty, and
    // null elements are skipped.
    object.clear();
    if(_Object!=null)
    {
      for(int i=0;i<_Object.length;i++)
      {
        if(_Object[i]!=null)
        {
          object.add(_Object[i]);
        }

      }
    }

  }

  public ObjectType []
    getObject
      ()
  {
    // A new array of exactly the list's size is returned on every call, so callers can change it
    // without touching this object. The ObjectType elements inside it are shared.
    ObjectType [] __Array;
    __Array=new ObjectType[object.size()];
    object.toArray(__Array);
    return  __Array;
  }

  public SignatureType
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

    if(!(other instanceof SignatureType))
    {
      return  false;
    }
    SignatureType __other=(SignatureType)other;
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

    // Boolean.equals matches by value, so two separate Boolean objects holding true are equal.
    if(ready!=null)
    {
      if(__other.ready==null)
      {
        return  false;
      }

      if(!ready.equals(__other.ready))
      {
        return  false;
      }

    }
    else if(__other.ready!=null)
    {
      return  false;
    }

    if(signedInfo!=null)
    {
      if(__other.signedInfo==null)
      {
        return  false;
      }

      // Nested parts are compared with their own equals, so how deep the comparison goes is
      // whatever SignedInfoType, SignatureValueType and KeyInfoType define.
      if(!signedInfo.equals(__other.signedInfo))
      {
        return  false;
      }

    }
    else if(__other.signedInfo!=null)
    {
      return  false;
    }

    if(signatureValue!=null)
    {
      if(__other.signatureValue==null)
      {
        return  false;
      }

      if(!signatureValue.equals(__other.signatureValue))
      {
        return  false;
      }

    }
    else if(__other.signatureValue!=null)
    {
      return  false;
    }

    if(keyInfo!=null)
    {
      if(__other.keyInfo==null)
      {
        return  false;
      }

      if(!keyInfo.equals(__other.keyInfo))
      {
        return  false;
      }

    }
    else if(__other.keyInfo!=null)
    {
      return  false;
    }

    ObjectType [] __thisValueObject;
    ObjectType [] __otherValueObject;
    __thisValueObject=getObject();
    __otherValueObject=__other.getObject();
    if(__thisValueObject!=null)
    {
      if(__otherValueObject==null)
      {
        return  false;
      }

      if(__thisValueObject.length!=__otherValueObject.length)
      {
        return  false;
      }

      for(int i=0;i<__thisValueObject.length;i++)
      {
        if(__thisValueObject[i]!=null)
        {
          if(__otherValueObject[i]==null)
          {
            return  false;
          }

          if(!__thisValueObject[i].equals(__otherValueObject[i]))
          {
            return  false;
          }

        }
        else if(__otherValueObject[i]!=null)
        {
          return  false;
        }

      }
    }
    else if(__otherValueObject!=null)
    {
      return  false;
    }

    return  true;
  }

  public int
    hashCode
      ()
  {
    // The hash is the sum of the part hashes. Integer overflow wraps, and an object with nothing
    // set hashes to 0.
    int __hashCode=0;
    if(id!=null)
    {
      __hashCode+=id.hashCode();
    }

    if(ready!=null)
    {
      __hashCode+=ready.hashCode();
    }

    if(signedInfo!=null)
    {
      __hashCode+=signedInfo.hashCode();
    }

    if(signatureValue!=null)
    {
      __hashCode+=signatureValue.hashCode();
    }

    if(keyInfo!=null)
    {
      __hashCode+=keyInfo.hashCode();
    }

    ObjectType [] __thisValueObject;
    __thisValueObject=getObject();
    if(__thisValueObject!=null)
    {
      for(int i=0;i<__thisValueObject.length;i++)
      {
        if(__thisValueObject[i]!=null)
        {
          __hashCode+=__thisValueObject[i].hashCode();
        }

      }
    }

    return  __hashCode;
  }

}
