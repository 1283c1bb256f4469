package com.sap.engine.services.wssec.types.sapsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds two independent repeating groups, Attester entries and Issuer entries. Both must match in
 * order for two instances to be equal.
 */
public class TrustedPartnersType
  implements Serializable
{


  /**
   * One entry of the repeating Attester group. It is compared and hashed by its single optional
   * field.
   */
  public static class Sequence1
    implements Serializable
  {

    /**
     * Sets the value of the 'Attester' child element of this complex type.
     * 
     * @param _Attester New value of the 'Attester' child element of this complex type.
     */
    public void setAttester(AttesterType _Attester) { _f_Attester = _Attester; }


    /**
     * Returns the value of the 'Attester' child element of this complex type.
     * 
     * @return Value of the 'Attester' child element of this complex type.
     */
    public AttesterType getAttester() { return _f_Attester; }


    /* Elements */
    private AttesterType _f_Attester;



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
      if (_f_Attester != null)
      {
        if (typed._f_Attester == null)
          return false;
        if (_f_Attester.equals(typed._f_Attester) == false)
          return false;
      }
      else
        if (typed._f_Attester != null)
          return false;
      return true;
    }


    /**
     * Computes the hashcode for this object based on the contents of its child elements.
     */
    public int hashCode()
    {
      int result = 0;
      if (_f_Attester != null)
        result += _f_Attester.hashCode();
      return result;
    }

  }


  /**
   * Never reassigned and never null, so getSequenceGroup1 always returns an array.
   */
  private ArrayList _f_SequenceGroup1 = new ArrayList();


  /**
   * Sets this variable length element of the Java Collection type 'ArrayList'.
   */
  public void setSequenceGroup1(Sequence1[] _SequenceGroup1)
  {
    // Clears first, so each call replaces the group. Passing null or an empty array empties it.
    _f_SequenceGroup1.clear();
    if (_SequenceGroup1 != null)
    {
      for (int i = 0; i < _SequenceGroup1.length; i ++)
      {
        // Null entries are skipped, so the stored size can be smaller than the input length.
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
    Sequence1[] result = new Sequence1[_f_SequenceGroup1.size()];
    _f_SequenceGroup1.toArray(result);
    return result;
  }



  /**
   * One entry of the repeating Issuer group. It is compared and hashed by its single optional
   * field.
   */
  public static class Sequence2
    implements Serializable
  {

    /**
     * Sets the value of the 'Issuer' child element of this complex type.
     * 
     * @param _Issuer New value of the 'Issuer' child element of this complex type.
     */
    public void setIssuer(IssuerType _Issuer) { _f_Issuer = _Issuer; }


    /**
     * Returns the value of the 'Issuer' child element of this complex type.
     * 
     * @return Value of the 'Issuer' child element of this complex type.
     */
    public IssuerType getIssuer() { return _f_Issuer; }


    /* Elements */
    private IssuerType _f_Issuer;



    /**
     * Tests the equality of this object to the given parameter object.
     */
    public boolean equals(Object object)
    {
      if (object == null)
        return false;
      if (object instanceof Sequence2 == false)
        return false;
      Sequence2 typed = (Sequence2)object;
      if (_f_Issuer != null)
      {
        if (typed._f_Issuer == null)
          return false;
        if (_f_Issuer.equals(typed._f_Issuer) == false)
          return false;
      }
      else
        if (typed._f_Issuer != null)
          return false;
      return true;
    }


    /**
     * Computes the hashcode for this object based on the contents of its child elements.
     */
    public int hashCode()
    {
      int result = 0;
      if (_f_Issuer != null)
        result += _f_Issuer.hashCode();
      return result;
    }

  }


  /**
   * Never reassigned and never null, so getSequenceGroup2 always returns an array.
   */
  private ArrayList _f_SequenceGroup2 = new ArrayList();


  /**
   * Sets this variable length element of the Java Collection type 'ArrayList'.
   */
  public void setSequenceGroup2(Sequence2[] _SequenceGroup2)
  {
    // Clears first, so each call replaces the group. Passing null or an empty array empties it.
    _f_SequenceGroup2.clear();
    if (_SequenceGroup2 != null)
    {
      for (int i = 0; i < _SequenceGroup2.length; i ++)
      {
        // Null entries are skipped, so the stored size can be smaller than the input length.
        if (_SequenceGroup2[i] != null)
          _f_SequenceGroup2.add(_SequenceGroup2[i]);
      }
    }
  }


  /**
   * Returns this variable length element of the Java Collection type 'ArrayList'.
   */
  public Sequence2[] getSequenceGroup2()
  {
    Sequence2[] result = new Sequence2[_f_SequenceGroup2.size()];
    _f_SequenceGroup2.toArray(result);
    return result;
  }



  /**
   * Tests the equality of this object to the given parameter object.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (object instanceof TrustedPartnersType == false)
      return false;
    TrustedPartnersType typed = (TrustedPartnersType)object;
    // Both groups are compared position by position, so order matters within each. The getter
    // arrays are never null, so the null branches are never taken.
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
    Sequence2 _f_SequenceGroup21[] = getSequenceGroup2();
    Sequence2 _f_SequenceGroup22[] = typed.getSequenceGroup2();
    if (_f_SequenceGroup21 != null)
    {
      if (_f_SequenceGroup22 == null)
        return false;
      if (_f_SequenceGroup21.length != _f_SequenceGroup22.length)
        return false;
      for (int i = 0; i < _f_SequenceGroup21.length; i++)
      {
        if (_f_SequenceGroup21[i] != null)
        {
          if (_f_SequenceGroup22[i] == null)
            return false;
          if (_f_SequenceGroup21[i].equals(_f_SequenceGroup22[i]) == false)
            return false;
        }
        else
        {
          if (_f_SequenceGroup22[i] != null)
            return false;
        }
      }
    }
    else
      if (_f_SequenceGroup22 != null)
        return false;
    return true;
  }


  /**
   * Computes the hashcode for this object based on the contents of its child elements.
   */
  public int hashCode()
  {
    // Entries of both groups are summed into one value. Moving an entry between groups or
    // reordering entries leaves the hash unchanged, which is still consistent with equals.
    int result = 0;
    Sequence1 _f_SequenceGroup11[] = getSequenceGroup1();
    if (_f_SequenceGroup11 != null)
    {
      for (int i = 0; i < _f_SequenceGroup11.length; i++)
      {
        if (_f_SequenceGroup11[i] != null)
          result += _f_SequenceGroup11[i].hashCode();
      }
    }
    Sequence2 _f_SequenceGroup21[] = getSequenceGroup2();
    if (_f_SequenceGroup21 != null)
    {
      for (int i = 0; i < _f_SequenceGroup21.length; i++)
      {
        if (_f_SequenceGroup21[i] != null)
          result += _f_SequenceGroup21[i].hashCode();
      }
    }
    return result;
  }

}
