/*
 * Models a list of entries, each pairing a byte array with an optional DOM Element, and gives both
 * the entry and the list value equality. The outer object keeps its entries in an ArrayList.
 * setSequenceGroup1 replaces that list wholesale and getSequenceGroup1 copies it out into a fresh
 * array, so callers work with arrays and never see the list itself. The outer equals and hashCode
 * read the entries through that getter and delegate to each entry's own equals and hashCode.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class SPKIDataType
  implements Serializable
{
  /**
   * One entry. The byte array and the Element are stored by reference, so later changes a caller
   * makes to them show through this entry.
   */
  public static class Sequence1
    implements Serializable
  {
    private byte [] spkiSexp;

    public void
      setSPKISexp
        (byte [] a_spkiSexp)
    {
      spkiSexp=a_spkiSexp;
    }

    public byte []
      getSPKISexp
        ()
    {
      return  spkiSexp;
    }

    private org.w3c.dom.Element any;

    public void
      set_any
        (org.w3c.dom.Element value)
    {
      any=value;
    }

    public org.w3c.dom.Element
      get_any
        ()
    {
      return any;
    }

    public Sequence1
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

      if(!(other instanceof Sequence1))
      {
        return  false;
      }
      Sequence1 __other=(Sequence1)other;
      if(spkiSexp!=null)
      {
        if(__other.spkiSexp==null)
        {
          return  false;
        }

        if(spkiSexp.length!=__other.spkiSexp.length)
        {
          return  false;
        }

        for(int i=0;i<spkiSexp.length;i++)
        {
          if(spkiSexp[i]!=__other.spkiSexp[i])
          {
            return  false;
          }

        }
      }
      else if(__other.spkiSexp!=null)
      {
        return  false;
      }

      if(any!=null)
      {
        if(__other.any==null)
        {
          return  false;
        }

        // Elements are compared by their toString text rather than by Element.equals, so two
        // distinct Element objects match when their strings are equal.
        if(!any.toString().equals(__other.any.toString()))
        {
          return  false;
        }

      }
      else if(__other.any!=null)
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
      if(spkiSexp!=null)
      {
        // Each byte is added as a signed value, so byte order does not matter: {1, 2} and {2, 1}
        // both add 3, and a byte of 0xFF adds -1.
        for(int i=0;i<spkiSexp.length;i++)
        {
          __hashCode+=spkiSexp[i];
        }
      }

      if(any!=null)
      {
        __hashCode+=any.toString().hashCode();
      }

      return  __hashCode;
    }

  }

  /**
   * Holds only Sequence1 objects and never null entries, because the setter skips nulls.
   */
  private java.util.ArrayList sequenceGroup1=new java.util.ArrayList();

  public void
    setSequenceGroup1
      (Sequence1 [] _SequenceGroup1)
  {
    // The old entries are cleared first, so passing null or an empty array leaves the list empty.
    // Null entries are skipped, so {a, null, b} stores two items.
    sequenceGroup1.clear();
    if(_SequenceGroup1!=null)
    {
      for(int i=0;i<_SequenceGroup1.length;i++)
      {
        if(_SequenceGroup1[i]!=null)
        {
          sequenceGroup1.add(_SequenceGroup1[i]);
        }

      }
    }

  }

  public Sequence1 []
    getSequenceGroup1
      ()
  {
    // A new array sized to the list is filled on each call, so changing the returned array does
    // not change this object. The Sequence1 objects inside it are shared.
    Sequence1 [] __Array;
    __Array=new Sequence1[sequenceGroup1.size()];
    sequenceGroup1.toArray(__Array);
    return  __Array;
  }

  public SPKIDataType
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

    if(!(other instanceof SPKIDataType))
    {
      return  false;
    }
    SPKIDataType __other=(SPKIDataType)other;
    Sequence1 [] __otherValueSequenceGroup1;
    Sequence1 [] __thisValueSequenceGroup1;
    __thisValueSequenceGroup1=getSequenceGroup1();
    __otherValueSequenceGroup1=__other.getSequenceGroup1();
    if(__thisValueSequenceGroup1!=null)
    {
      if(__otherValueSequenceGroup1==null)
      {
        return  false;
      }

      if(__thisValueSequenceGroup1.length!=__otherValueSequenceGroup1.length)
      {
        return  false;
      }

      for(int i=0;i<__thisValueSequenceGroup1.length;i++)
      {
        if(__thisValueSequenceGroup1[i]!=null)
        {
          if(__otherValueSequenceGroup1[i]==null)
          {
            return  false;
          }

          if(!__thisValueSequenceGroup1[i].equals(__otherValueSequenceGroup1[i]))
          {
            return  false;
          }

        }
        else if(__otherValueSequenceGroup1[i]!=null)
        {
          return  false;
        }

      }
    }
    else if(__otherValueSequenceGroup1!=null)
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
    Sequence1 [] __thisValueSequenceGroup1;
    __thisValueSequenceGroup1=getSequenceGroup1();
    if(__thisValueSequenceGroup1!=null)
    {
      for(int i=0;i<__thisValueSequenceGroup1.length;i++)
      {
        if(__thisValueSequenceGroup1[i]!=null)
        {
          __hashCode+=__thisValueSequenceGroup1[i].hashCode();
        }

      }
    }

    return  __hashCode;
  }

}
