/*
 * Holds a target string, an id string and an ordered list of Choice1 holders, each of which either
 * carries one DOM Element or is empty. Choice1 tracks which alternative is set in validField,
 * where 0 means nothing is set and ANY_SELECTED means the Element slot is set. Its getters, equals
 * and hashCode all branch on that marker. The outer class stores Choice1 objects in a private list
 * that setChoiceGroup1 refills and getChoiceGroup1 copies out. Its equals and hashCode compare the
 * two strings and then delegate to Choice1 for each element.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;

public class SignaturePropertyType
  implements Serializable
{
  private String target;

  public void
    setTarget
      (String value)
  {
    target=value;
  }

  public String
    getTarget
      ()
  {
    return target;
  }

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

  public static class Choice1
    implements Serializable
  {
    /**
     * Is 0 after construction or unsetContent and ANY_SELECTED after set_any. It decides whether
     * get_any returns the stored Element.
     */
    private int validField;
    public static final int ANY_SELECTED=1;
    public Choice1
      ()
    {
      validField=0;
    }

    private org.w3c.dom.Element any;

    public void
      set_any
        ( org.w3c.dom.Element value)
    {
      // Any other selected alternative is cleared before the Element is stored. With ANY_SELECTED
      // the only value defined, a holder in state 0 or 1 skips the clear.
      if((validField!=0)&&(validField!=ANY_SELECTED))
      {
        unsetContent();
      }

      // Storing null still marks the holder as set, so isSet_any becomes true while get_any
      // returns null.
      any=value;
      validField=ANY_SELECTED;
    }

    public  org.w3c.dom.Element
      get_any
        ()
    {
      // Returns null both when nothing is selected and when a null Element was selected; isSet_any
      // tells these two cases apart.
      if(validField!=ANY_SELECTED)
      {
        return  null;
      }

      return any;
    }

    public boolean
      isSet_any
        ()
    {
      return validField==ANY_SELECTED;
    }

    public org.w3c.dom.Element
      getContent
        ()
    {
      switch(validField)
      {
        case ANY_SELECTED:
        return  get_any();
        default:
        return  null;
      }
    }

    public boolean
      isSetContent
        ()
    {
      // Returns true when validField is not 0.
      return validField!=0;
    }

    public void
      unsetContent
        ()
    {
      switch(validField)
      {
        // Nulls the Element so the holder no longer references it, and then the marker returns to
        // 0.
        case ANY_SELECTED:
        any=null;
        break;
        default:
        break;
      }

      validField=0;
    }

    public boolean
      equals
        (final Object other)
    {
      if(other==null)
      {
        return  false;
      }

      if(!(other instanceof Choice1))
      {
        return  false;
      }
      Choice1 __other=(Choice1)other;
      // Holders in different states are unequal before any content is examined. Two empty holders
      // are equal.
      if(validField!=__other.validField)
      {
        return  false;
      }

      switch(validField)
      {
        case ANY_SELECTED:
        if(any!=null)
        {
          if(__other.any==null)
          {
            return  false;
          }

          // Elements match on their toString text, not on Element.equals.
          if(!any.toString().equals(__other.any.toString()))
          {
            return  false;
          }

        }
        else if(__other.any!=null)
        {
          return  false;
        }

        break;
        default:
        break;
      }

      return  true;
    }

    public int
      hashCode
        ()
    {
      int __hashCode=0;
      switch(validField)
      {
        case ANY_SELECTED:
        if(any!=null)
        {
          __hashCode+=any.toString().hashCode();
        }

        // ANY_SELECTED is 1, so the product equals the summed hash. An empty holder hashes to 0.
        __hashCode*=validField;
        break;
        default:
        break;
      }

      return  __hashCode;
    }

  }

  private java.util.ArrayList choiceGroup1=new java.util.ArrayList();

  public void
    setChoiceGroup1
      (Choice1 [] _ChoiceGroup1)
  {
    // Replaces the whole list. Null input empties it, and null holders are dropped.
    choiceGroup1.clear();
    if(_ChoiceGroup1!=null)
    {
      for(int i=0;i<_ChoiceGroup1.length;i++)
      {
        if(_ChoiceGroup1[i]!=null)
        {
          choiceGroup1.add(_ChoiceGroup1[i]);
        }

      }
    }

  }

  public Choice1 []
    getChoiceGroup1
      ()
  {
    Choice1 [] __Array;
    __Array=new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(__Array);
    return  __Array;
  }

  public SignaturePropertyType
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

    if(!(other instanceof SignaturePropertyType))
    {
      return  false;
    }
    SignaturePropertyType __other=(SignaturePropertyType)other;
    if(target!=null)
    {
      if(__other.target==null)
      {
        return  false;
      }

      if(!target.equals(__other.target))
      {
        return  false;
      }

    }
    else if(__other.target!=null)
    {
      return  false;
    }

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

    Choice1 [] __thisValueChoiceGroup1;
    Choice1 [] __otherValueChoiceGroup1;
    __thisValueChoiceGroup1=getChoiceGroup1();
    __otherValueChoiceGroup1=__other.getChoiceGroup1();
    if(__thisValueChoiceGroup1!=null)
    {
      if(__otherValueChoiceGroup1==null)
      {
        return  false;
      }

      if(__thisValueChoiceGroup1.length!=__otherValueChoiceGroup1.length)
      {
        return  false;
      }

      // Holders are compared pairwise by index with Choice1.equals, so order matters here, though
      // it does not matter in hashCode.
      for(int i=0;i<__thisValueChoiceGroup1.length;i++)
      {
        if(__thisValueChoiceGroup1[i]!=null)
        {
          if(__otherValueChoiceGroup1[i]==null)
          {
            return  false;
          }

          if(!__thisValueChoiceGroup1[i].equals(__otherValueChoiceGroup1[i]))
          {
            return  false;
          }

        }
        else if(__otherValueChoiceGroup1[i]!=null)
        {
          return  false;
        }

      }
    }
    else if(__otherValueChoiceGroup1!=null)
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
    if(target!=null)
    {
      __hashCode+=target.hashCode();
    }

    if(id!=null)
    {
      __hashCode+=id.hashCode();
    }

    Choice1 [] __thisValueChoiceGroup1;
    __thisValueChoiceGroup1=getChoiceGroup1();
    if(__thisValueChoiceGroup1!=null)
    {
      for(int i=0;i<__thisValueChoiceGroup1.length;i++)
      {
        if(__thisValueChoiceGroup1[i]!=null)
        {
          __hashCode+=__thisValueChoiceGroup1[i].hashCode();
        }

      }
    }

    return  __hashCode;
  }

}
