/*
 * Holds an algorithm string, an optional BigInteger length and a list of DOM Elements, with value
 * equality over all three. The Elements are kept in a private ArrayList: set_any replaces its
 * contents and get_any returns a fresh array copy. Both equals and hashCode read the list through
 * get_any and match Elements by their toString text, which keeps equal objects on equal hashes.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class SignatureMethodType
  implements Serializable
{
  private String algorithm;

  public void
    setAlgorithm
      (String value)
  {
    algorithm=value;
  }

  public String
    getAlgorithm
      ()
  {
    return algorithm;
  }

  private java.math.BigInteger hmacOutputLength;

  public void
    setHMACOutputLength
      (java.math.BigInteger value)
  {
    hmacOutputLength=value;
  }

  public java.math.BigInteger
    getHMACOutputLength
      ()
  {
    return hmacOutputLength;
  }

  /**
   * Contains only non-null Element objects, in the order they were passed to set_any.
   */
  private java.util.ArrayList any=new java.util.ArrayList();

  public void
    set_any
      (org.w3c.dom.Element [] _any)
  {
    // Clearing first makes each call a full replacement: null yields an empty list, and {e1, null,
    // e2} stores e1 and e2.
    any.clear();
    if(_any!=null)
    {
      for(int i=0;i<_any.length;i++)
      {
        if(_any[i]!=null)
        {
          any.add(_any[i]);
        }

      }
    }

  }

  public org.w3c.dom.Element []
    get_any
      ()
  {
    org.w3c.dom.Element [] __Array;
    __Array=new org.w3c.dom.Element[any.size()];
    any.toArray(__Array);
    return  __Array;
  }

  public SignatureMethodType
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

    if(!(other instanceof SignatureMethodType))
    {
      return  false;
    }
    SignatureMethodType __other=(SignatureMethodType)other;
    if(algorithm!=null)
    {
      if(__other.algorithm==null)
      {
        return  false;
      }

      if(!algorithm.equals(__other.algorithm))
      {
        return  false;
      }

    }
    else if(__other.algorithm!=null)
    {
      return  false;
    }

    if(hmacOutputLength!=null)
    {
      if(__other.hmacOutputLength==null)
      {
        return  false;
      }

      // BigInteger.equals compares numeric value, so two separately built lengths of 160 are
      // equal.
      if(!hmacOutputLength.equals(__other.hmacOutputLength))
      {
        return  false;
      }

    }
    else if(__other.hmacOutputLength!=null)
    {
      return  false;
    }

    org.w3c.dom.Element [] __thisValueany;
    org.w3c.dom.Element [] __otherValueany;
    __thisValueany=get_any();
    __otherValueany=__other.get_any();
    if(__thisValueany!=null)
    {
      if(__otherValueany==null)
      {
        return  false;
      }

      if(__thisValueany.length!=__otherValueany.length)
      {
        return  false;
      }

      // Elements are matched by position, so the same Elements in another order make the objects
      // unequal, even though hashCode, being a sum, gives the same result.
      for(int i=0;i<__thisValueany.length;i++)
      {
        if(__thisValueany[i]!=null)
        {
          if(__otherValueany[i]==null)
          {
            return  false;
          }

          if(!__thisValueany[i].toString().equals(__otherValueany[i].toString()))
          {
            return  false;
          }

        }
        else if(__otherValueany[i]!=null)
        {
          return  false;
        }

      }
    }
    else if(__otherValueany!=null)
    {
      return  false;
    }

    return  true;
  }

  public int
    hashCode
      ()
  {
    // Each part adds to one int. An empty Element list adds nothing, so an object with only
    // algorithm set hashes to that string's hash.
    int __hashCode=0;
    if(algorithm!=null)
    {
      __hashCode+=algorithm.hashCode();
    }

    if(hmacOutputLength!=null)
    {
      __hashCode+=hmacOutputLength.hashCode();
    }

    org.w3c.dom.Element [] __thisValueany;
    __thisValueany=get_any();
    if(__thisValueany!=null)
    {
      for(int i=0;i<__thisValueany.length;i++)
      {
        if(__thisValueany[i]!=null)
        {
          __hashCode+=__thisValueany[i].toString().hashCode();
        }

      }
    }

    return  __hashCode;
  }

}
