package com.sap.engine.services.wssec.types.sapsp;

import com.sap.engine.services.wssec.types.wssp.SubjectNameType;

import java.io.Serializable;

/**
 * Data holder for the 'SAMLAttesterRequestType' complex type. Every child element is optional
 * here: any field may be null, and equals and hashCode treat two nulls as a match.
 */
public class SAMLAttesterRequestType
  implements Serializable
{

  /**
   * Sets the value of the 'SubjectName' child element of this complex type.
   * 
   * @param _SubjectName New value of the 'SubjectName' child element of this complex type.
   */
  public void setSubjectName(SubjectNameType _SubjectName) { _f_SubjectName = _SubjectName; }


  /**
   * Returns the value of the 'SubjectName' child element of this complex type.
   * 
   * @return Value of the 'SubjectName' child element of this complex type.
   */
  public SubjectNameType getSubjectName() { return _f_SubjectName; }


  /* Elements */
  private SubjectNameType _f_SubjectName;



  /**
   * Sets the value of the 'AuthenticationMethod' child element of this complex type.
   * 
   * @param _AuthenticationMethod New value of the 'AuthenticationMethod' child element of this complex type.
   */
  public void setAuthenticationMethod(SimpleStringType _AuthenticationMethod) { _f_AuthenticationMethod = _AuthenticationMethod; }


  /**
   * Returns the value of the 'AuthenticationMethod' child element of this complex type.
   * 
   * @return Value of the 'AuthenticationMethod' child element of this complex type.
   */
  public SimpleStringType getAuthenticationMethod() { return _f_AuthenticationMethod; }


  /* Elements */
  private SimpleStringType _f_AuthenticationMethod;



  /**
   * Sets the value of the 'AuthenticationInstant' child element of this complex type.
   * 
   * @param _AuthenticationInstant New value of the 'AuthenticationInstant' child element of this complex type.
   */
  public void setAuthenticationInstant(SimpleStringType _AuthenticationInstant) { _f_AuthenticationInstant = _AuthenticationInstant; }


  /**
   * Returns the value of the 'AuthenticationInstant' child element of this complex type.
   * 
   * @return Value of the 'AuthenticationInstant' child element of this complex type.
   */
  public SimpleStringType getAuthenticationInstant() { return _f_AuthenticationInstant; }


  /* Elements */
  private SimpleStringType _f_AuthenticationInstant;



  /**
   * Sets the value of the 'Validity' child element of this complex type.
   * 
   * @param _Validity New value of the 'Validity' child element of this complex type.
   */
  public void setValidity(SimpleStringType _Validity) { _f_Validity = _Validity; }


  /**
   * Returns the value of the 'Validity' child element of this complex type.
   * 
   * @return Value of the 'Validity' child element of this complex type.
   */
  public SimpleStringType getValidity() { return _f_Validity; }


  /* Elements */
  private SimpleStringType _f_Validity;



  /**
   * Sets the value of the 'DoNotCache' child element of this complex type.
   * 
   * @param _DoNotCache New value of the 'DoNotCache' child element of this complex type.
   */
  public void setDoNotCache(SimpleStringType _DoNotCache) { _f_DoNotCache = _DoNotCache; }


  /**
   * Returns the value of the 'DoNotCache' child element of this complex type.
   * 
   * @return Value of the 'DoNotCache' child element of this complex type.
   */
  public SimpleStringType getDoNotCache() { return _f_DoNotCache; }


  /* Elements */
  private SimpleStringType _f_DoNotCache;



  /**
   * Sets the value of the 'Modulus' child element of this complex type.
   * 
   * @param _Modulus New value of the 'Modulus' child element of this complex type.
   */
  public void setModulus(byte[] _Modulus) { _f_Modulus = _Modulus; }


  /**
   * Returns the value of the 'Modulus' child element of this complex type.
   * 
   * @return Value of the 'Modulus' child element of this complex type.
   */
  public byte[] getModulus() { return _f_Modulus; }


  /* Elements */
  private byte[] _f_Modulus;



  /**
   * Sets the value of the 'Exponent' child element of this complex type.
   * 
   * @param _Exponent New value of the 'Exponent' child element of this complex type.
   */
  public void setExponent(byte[] _Exponent) { _f_Exponent = _Exponent; }


  /**
   * Returns the value of the 'Exponent' child element of this complex type.
   * 
   * @return Value of the 'Exponent' child element of this complex type.
   */
  public byte[] getExponent() { return _f_Exponent; }


  /* Elements */
  private byte[] _f_Exponent;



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
    // Uses instanceof, so an instance of a subclass can compare equal to this class when all
    // fields match.
    if (object instanceof SAMLAttesterRequestType == false)
      return false;
    SAMLAttesterRequestType typed = (SAMLAttesterRequestType)object;
    // Each field follows the same pattern: both null matches, exactly one null does not, otherwise
    // the field's own equals decides.
    if (_f_SubjectName != null)
    {
      if (typed._f_SubjectName == null)
        return false;
      if (_f_SubjectName.equals(typed._f_SubjectName) == false)
        return false;
    }
    else
      if (typed._f_SubjectName != null)
        return false;
    if (_f_AuthenticationMethod != null)
    {
      if (typed._f_AuthenticationMethod == null)
        return false;
      if (_f_AuthenticationMethod.equals(typed._f_AuthenticationMethod) == false)
        return false;
    }
    else
      if (typed._f_AuthenticationMethod != null)
        return false;
    if (_f_AuthenticationInstant != null)
    {
      if (typed._f_AuthenticationInstant == null)
        return false;
      if (_f_AuthenticationInstant.equals(typed._f_AuthenticationInstant) == false)
        return false;
    }
    else
      if (typed._f_AuthenticationInstant != null)
        return false;
    if (_f_Validity != null)
    {
      if (typed._f_Validity == null)
        return false;
      if (_f_Validity.equals(typed._f_Validity) == false)
        return false;
    }
    else
      if (typed._f_Validity != null)
        return false;
    if (_f_DoNotCache != null)
    {
      if (typed._f_DoNotCache == null)
        return false;
      if (_f_DoNotCache.equals(typed._f_DoNotCache) == false)
        return false;
    }
    else
      if (typed._f_DoNotCache != null)
        return false;
    // Byte arrays are compared element by element, because array equals would only compare
    // references. Two separately built arrays holding the same bytes therefore count as equal.
    if (_f_Modulus != null)
    {
      if (typed._f_Modulus == null)
        return false;
      // The length check comes before the loop. Without it, a shorter other array would throw
      // ArrayIndexOutOfBoundsException.
      if (_f_Modulus.length != typed._f_Modulus.length)
        return false;
      for (int i = 0; i < _f_Modulus.length; i++)
      {
        if (_f_Modulus[i] != typed._f_Modulus[i])
          return false;
      }
    }
    else
      if (typed._f_Modulus != null)
        return false;
    if (_f_Exponent != null)
    {
      if (typed._f_Exponent == null)
        return false;
      if (_f_Exponent.length != typed._f_Exponent.length)
        return false;
      for (int i = 0; i < _f_Exponent.length; i++)
      {
        if (_f_Exponent[i] != typed._f_Exponent[i])
          return false;
      }
    }
    else
      if (typed._f_Exponent != null)
        return false;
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
    // The hash is a plain sum of the field hashes. The order of fields does not matter, and
    // overflow wraps silently, which is harmless for a hash.
    int result = 0;
    if (_f_SubjectName != null)
      result += _f_SubjectName.hashCode();
    if (_f_AuthenticationMethod != null)
      result += _f_AuthenticationMethod.hashCode();
    if (_f_AuthenticationInstant != null)
      result += _f_AuthenticationInstant.hashCode();
    if (_f_Validity != null)
      result += _f_Validity.hashCode();
    if (_f_DoNotCache != null)
      result += _f_DoNotCache.hashCode();
    // Each signed byte is added directly, so bytes in the range -128..127 can cancel out. For
    // example, {1, -1} and {} both add 0. This stays consistent with equals, since equal arrays
    // always give equal sums.
    if (_f_Modulus != null)
    {
      for (int i = 0; i < _f_Modulus.length; i++)
      {
        result += _f_Modulus[i];
      }
    }
    if (_f_Exponent != null)
    {
      for (int i = 0; i < _f_Exponent.length; i++)
      {
        result += _f_Exponent[i];
      }
    }
    if (_f_AttesterName != null)
      result += _f_AttesterName.hashCode();
    return result;
  }

}
