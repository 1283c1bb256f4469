package com.sap.engine.services.wssec.types.sapsp;

import com.sap.engine.services.wssec.types.xenc.ReferenceList;

import java.io.Serializable;

/**
 * Holds the 'Key' and 'Algorithm' attributes and an optional 'ReferenceList' element. Any of them
 * may be null.
 */
public class SymmetricKeyType
  implements Serializable
{

  /**
   * Sets the value of the 'Key' attribute for this complex type.
   * 
   * @param _Key New value for the 'Key' attribute.
   */
  public void setKey(byte[] _Key) { _a_Key = _Key; }


  /**
   * Returns the value of the 'Key' attribute for this complex type.
   * 
   * @return Value of the 'Key' attribute.
   */
  public byte[] getKey() { return _a_Key; }


  private byte[] _a_Key;



  /**
   * Sets the value of the 'Algorithm' attribute for this complex type.
   * 
   * @param _Algorithm New value for the 'Algorithm' attribute.
   */
  public void setAlgorithm(String _Algorithm) { _a_Algorithm = _Algorithm; }


  /**
   * Returns the value of the 'Algorithm' attribute for this complex type.
   * 
   * @return Value of the 'Algorithm' attribute.
   */
  public String getAlgorithm() { return _a_Algorithm; }


  private String _a_Algorithm;



  /**
   * Sets the value of the 'ReferenceList' child element of this complex type.
   * 
   * @param _ReferenceList New value of the 'ReferenceList' child element of this complex type.
   */
  public void setReferenceList(ReferenceList _ReferenceList) { _f_ReferenceList = _ReferenceList; }


  /**
   * Returns the value of the 'ReferenceList' child element of this complex type.
   * 
   * @return Value of the 'ReferenceList' child element of this complex type.
   */
  public ReferenceList getReferenceList() { return _f_ReferenceList; }


  /* Elements */
  private ReferenceList _f_ReferenceList;



  /**
   * Tests the equality of this object to the given parameter object.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (object instanceof SymmetricKeyType == false)
      return false;
    SymmetricKeyType typed = (SymmetricKeyType)object;
    // Key bytes are compared by content, not by reference. The length is checked first so the loop
    // stays in bounds.
    if (_a_Key != null)
    {
      if (typed._a_Key == null)
        return false;
      if (_a_Key.length != typed._a_Key.length)
        return false;
      for (int i = 0; i < _a_Key.length; i++)
      {
        if (_a_Key[i] != typed._a_Key[i])
          return false;
      }
    }
    else
      if (typed._a_Key != null)
        return false;
    if (_a_Algorithm != null)
    {
      if (typed._a_Algorithm == null)
        return false;
      if (_a_Algorithm.equals(typed._a_Algorithm) == false)
        return false;
    }
    else
      if (typed._a_Algorithm != null)
        return false;
    if (_f_ReferenceList != null)
    {
      if (typed._f_ReferenceList == null)
        return false;
      if (_f_ReferenceList.equals(typed._f_ReferenceList) == false)
        return false;
    }
    else
      if (typed._f_ReferenceList != null)
        return false;
    return true;
  }


  /**
   * Computes the hashcode for this object based on the contents of its attributes and elements.
   */
  public int hashCode()
  {
    int result = 0;
    // Signed bytes are summed, so different keys can share a hash. Equal keys always share one.
    if (_a_Key != null)
    {
      for (int i = 0; i < _a_Key.length; i++)
      {
        result += _a_Key[i];
      }
    }
    if (_a_Algorithm != null)
      result += _a_Algorithm.hashCode();
    if (_f_ReferenceList != null)
      result += _f_ReferenceList.hashCode();
    return result;
  }

}
