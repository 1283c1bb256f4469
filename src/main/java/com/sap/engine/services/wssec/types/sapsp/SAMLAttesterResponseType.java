package com.sap.engine.services.wssec.types.sapsp;

import com.sap.engine.services.wssec.types.saml.AssertionType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data holder for the 'SAMLAttesterResponseType' complex type. It has an optional Assertion, an
 * optional Error, and a repeating list of Sequence1 entries.
 */
public class SAMLAttesterResponseType
  implements Serializable
{

  /**
   * Sets the value of the 'Assertion' child element of this complex type.
   * 
   * @param _Assertion New value of the 'Assertion' child element of this complex type.
   */
  public void setAssertion(AssertionType _Assertion) { _f_Assertion = _Assertion; }


  /**
   * Returns the value of the 'Assertion' child element of this complex type.
   * 
   * @return Value of the 'Assertion' child element of this complex type.
   */
  public AssertionType getAssertion() { return _f_Assertion; }


  /* Elements */
  private AssertionType _f_Assertion;



  /**
   * Sets the value of the 'Error' child element of this complex type.
   * 
   * @param _Error New value of the 'Error' child element of this complex type.
   */
  public void setError(SimpleStringType _Error) { _f_Error = _Error; }


  /**
   * Returns the value of the 'Error' child element of this complex type.
   * 
   * @return Value of the 'Error' child element of this complex type.
   */
  public SimpleStringType getError() { return _f_Error; }


  /* Elements */
  private SimpleStringType _f_Error;


  /**
   * One entry of the repeating AttesterName group. It is compared and hashed only through its
   * single optional field.
   */
  public static class Sequence1
    implements Serializable
  {

    /**
     * Sets the value of the 'AttesterName' child element of this complex type.
     * 
     * @param _AttesterName New value of the 'AttesterName' child element of this complex type.
     */
    public void setAttesterName(SimpleStringType _AttesterName) { _f_AttesterName = _AttesterName; }


    /**
     * Returns the value of the 'AttesterName' child element of this complex type.
     * 
     * @return Value of the 'AttesterName' child element of this complex type.
     */
    public SimpleStringType getAttesterName() { return _f_AttesterName; }


    /* Elements */
    private SimpleStringType _f_AttesterName;



    /**
     * Tests the equality of this object to the given parameter object.
     */
    public boolean equals(Object object)
    {
      if (object == null)
        return false;
      if (object instanceof Sequence1 == false)
        return false;
      Sequence1 typed = (Sequence1)object;
      if (_f_AttesterName != null)
      {
        if (typed._f_AttesterName == null)
          return false;
        if (_f_AttesterName.equals(typed._f_AttesterName) == false)
          return false;
      }
      else
        if (typed._f_AttesterName != null)
          return false;
      return true;
    }


    /**
     * Computes the hashcode for this object based on the contents of its child elements.
     */
    public int hashCode()
    {
      int result = 0;
      if (_f_AttesterName != null)
        result += _f_AttesterName.hashCode();
      return result;
    }

  }


  /**
   * Initialised once and never reassigned, so the list is never null and the getter always returns
   * an array, possibly empty.
   */
  private ArrayList _f_SequenceGroup1 = new ArrayList();


  /**
   * Sets this variable length element of the Java Collection type 'ArrayList'.
   */
  public void setSequenceGroup1(Sequence1[] _SequenceGroup1)
  {
    // The list is cleared before copying, so each call replaces the earlier contents rather than
    // appending to them.
    _f_SequenceGroup1.clear();
    if (_SequenceGroup1 != null)
    {
      for (int i = 0; i < _SequenceGroup1.length; i ++)
      {
        // Null entries are dropped. For example, [a, null, b] is stored as [a, b], so the getter
        // never returns null elements.
        if (_SequenceGroup1[i] != null)
          _f_SequenceGroup1.add(_SequenceGroup1[i]);
      }
    }
  }


  /**
   * Returns this variable length element of the Java Collection type 'ArrayList'.
   */
  public Sequence1[] getSequenceGroup1()
  {
    // Returns a fresh array on each call. Changing that array does not change the stored list, but
    // the entries are the same objects.
    Sequence1[] result = new Sequence1[_f_SequenceGroup1.size()];
    _f_SequenceGroup1.toArray(result);
    return result;
  }



  /**
   * Tests the equality of this object to the given parameter object.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (object instanceof SAMLAttesterResponseType == false)
      return false;
    SAMLAttesterResponseType typed = (SAMLAttesterResponseType)object;
    if (_f_Assertion != null)
    {
      if (typed._f_Assertion == null)
        return false;
      if (_f_Assertion.equals(typed._f_Assertion) == false)
        return false;
    }
    else
      if (typed._f_Assertion != null)
        return false;
    if (_f_Error != null)
    {
      if (typed._f_Error == null)
        return false;
      if (_f_Error.equals(typed._f_Error) == false)
        return false;
    }
    else
      if (typed._f_Error != null)
        return false;
    // Compares the groups through the getters. Order matters: [a, b] does not equal [b, a].
    // Neither array can be null here, so the null branches never fire.
    Sequence1 _f_SequenceGroup11[] = getSequenceGroup1();
    Sequence1 _f_SequenceGroup12[] = typed.getSequenceGroup1();
    if (_f_SequenceGroup11 != null)
    {
      if (_f_SequenceGroup12 == null)
        return false;
      if (_f_SequenceGroup11.length != _f_SequenceGroup12.length)
        return false;
      for (int i = 0; i < _f_SequenceGroup11.length; i++)
      {
        if (_f_SequenceGroup11[i] != null)
        {
          if (_f_SequenceGroup12[i] == null)
            return false;
          if (_f_SequenceGroup11[i].equals(_f_SequenceGroup12[i]) == false)
            return false;
        }
        else
        {
          if (_f_SequenceGroup12[i] != null)
            return false;
        }
      }
    }
    else
      if (_f_SequenceGroup12 != null)
        return false;
    return true;
  }


  /**
   * Computes the hashcode for this object based on the contents of its child elements.
   */
  public int hashCode()
  {
    int result = 0;
    if (_f_Assertion != null)
      result += _f_Assertion.hashCode();
    if (_f_Error != null)
      result += _f_Error.hashCode();
    // Entries are summed, so reordering the group keeps the same hash even though equals would
    // then fail. This is allowed for a hash.
    Sequence1 _f_SequenceGroup11[] = getSequenceGroup1();
    if (_f_SequenceGroup11 != null)
    {
      for (int i = 0; i < _f_SequenceGroup11.length; i++)
      {
        if (_f_SequenceGroup11[i] != null)
          result += _f_SequenceGroup11[i].hashCode();
      }
    }
    return result;
  }

}
