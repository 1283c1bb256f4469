/*
 * Holds three optional values, a URI string, a type string and a TransformsType, behind plain
 * setters and getters, and defines value equality over all three. In both equals and hashCode, two
 * nulls in the same field count as equal. hashCode adds the hashes of the non-null fields, so
 * objects that equals matches get the same hash.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class RetrievalMethodType
  implements Serializable
{
  private String uri;

  public void
    setURI
      (String value)
  {
    uri=value;
  }

  public String
    getURI
      ()
  {
    return uri;
  }

  private String type;

  public void
    setType
      (String value)
  {
    type=value;
  }

  public String
    getType
      ()
  {
    return type;
  }

  private TransformsType transforms;

  public void
    setTransforms
      (TransformsType value)
  {
    transforms=value;
  }

  public TransformsType
    getTransforms
      ()
  {
    return transforms;
  }

  public RetrievalMethodType
    ()
  {
  }

  /**
   * Fields are compared in the order uri, type, transforms. A field that is null on one side and
   * set on the other returns false at once. transforms is compared with TransformsType.equals.
   */
  public boolean
    equals
      (final Object other)
  {
    if(other==null)
    {
      return  false;
    }

    if(!(other instanceof RetrievalMethodType))
    {
      return  false;
    }
    RetrievalMethodType __other=(RetrievalMethodType)other;
    if(uri!=null)
    {
      if(__other.uri==null)
      {
        return  false;
      }

      if(!uri.equals(__other.uri))
      {
        return  false;
      }

    }
    else if(__other.uri!=null)
    {
      return  false;
    }

    if(type!=null)
    {
      if(__other.type==null)
      {
        return  false;
      }

      if(!type.equals(__other.type))
      {
        return  false;
      }

    }
    else if(__other.type!=null)
    {
      return  false;
    }

    if(transforms!=null)
    {
      if(__other.transforms==null)
      {
        return  false;
      }

      if(!transforms.equals(__other.transforms))
      {
        return  false;
      }

    }
    else if(__other.transforms!=null)
    {
      return  false;
    }

    return  true;
  }

  public int
    hashCode
      ()
  {
    // Because the hashes are summed, swapping the uri and type strings between two objects leaves
    // the hash unchanged. Integer overflow just wraps.
    int __hashCode=0;
    if(uri!=null)
    {
      __hashCode+=uri.hashCode();
    }

    if(type!=null)
    {
      __hashCode+=type.hashCode();
    }

    if(transforms!=null)
    {
      __hashCode+=transforms.hashCode();
    }

    return  __hashCode;
  }

}
