/*
 * Holds an id string and an ordered list of SignaturePropertyType objects, with equality over
 * both. The list lives in a private ArrayList that setSignatureProperty refills and
 * getSignatureProperty copies into a new array. equals and hashCode compare through that getter,
 * delegating each element to SignaturePropertyType.equals and hashCode.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class SignaturePropertiesType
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

  private java.util.ArrayList signatureProperty=new java.util.ArrayList();

  public void
    setSignatureProperty
      (SignaturePropertyType [] _SignatureProperty)
  {
    // Clearing comes before copying, so each call replaces the whole list. Null input empties it,
    // and null elements are dropped, so the list never holds null.
    signatureProperty.clear();
    if(_SignatureProperty!=null)
    {
      for(int i=0;i<_SignatureProperty.length;i++)
      {
        if(_SignatureProperty[i]!=null)
        {
          signatureProperty.add(_SignatureProperty[i]);
        }

      }
    }

  }

  public SignaturePropertyType []
    getSignatureProperty
      ()
  {
    // Each call builds a new array, so callers may reorder or overwrite it without affecting this
    // object. The element objects themselves are shared.
    SignaturePropertyType [] __Array;
    __Array=new SignaturePropertyType[signatureProperty.size()];
    signatureProperty.toArray(__Array);
    return  __Array;
  }

  public SignaturePropertiesType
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

    if(!(other instanceof SignaturePropertiesType))
    {
      return  false;
    }
    SignaturePropertiesType __other=(SignaturePropertiesType)other;
    // A null id equals only another null id.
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

    SignaturePropertyType [] __thisValueSignatureProperty;
    SignaturePropertyType [] __otherValueSignatureProperty;
    __thisValueSignatureProperty=getSignatureProperty();
    __otherValueSignatureProperty=__other.getSignatureProperty();
    if(__thisValueSignatureProperty!=null)
    {
      if(__otherValueSignatureProperty==null)
      {
        return  false;
      }

      if(__thisValueSignatureProperty.length!=__otherValueSignatureProperty.length)
      {
        return  false;
      }

      // Once the lengths agree, elements are compared pairwise by index, so [p1, p2] and [p2, p1]
      // are unequal.
      for(int i=0;i<__thisValueSignatureProperty.length;i++)
      {
        if(__thisValueSignatureProperty[i]!=null)
        {
          if(__otherValueSignatureProperty[i]==null)
          {
            return  false;
          }

          if(!__thisValueSignatureProperty[i].equals(__otherValueSignatureProperty[i]))
          {
            return  false;
          }

        }
        else if(__otherValueSignatureProperty[i]!=null)
        {
          return  false;
        }

      }
    }
    else if(__otherValueSignatureProperty!=null)
    {
      return  false;
    }

    return  true;
  }

  public int
    hashCode
      ()
  {
    // The id hash and every element hash are added together. With no id and an empty list the
    // result is 0.
    int __hashCode=0;
    if(id!=null)
    {
      __hashCode+=id.hashCode();
    }

    SignaturePropertyType [] __thisValueSignatureProperty;
    __thisValueSignatureProperty=getSignatureProperty();
    if(__thisValueSignatureProperty!=null)
    {
      for(int i=0;i<__thisValueSignatureProperty.length;i++)
      {
        if(__thisValueSignatureProperty[i]!=null)
        {
          __hashCode+=__thisValueSignatureProperty[i].hashCode();
        }

      }
    }

    return  __hashCode;
  }

}
