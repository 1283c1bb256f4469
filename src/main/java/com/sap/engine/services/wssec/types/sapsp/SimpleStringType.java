package com.sap.engine.services.wssec.types.sapsp;

import java.io.Serializable;

/**
 * Wraps a single optional string. Other types here use it for their text-only child elements, so
 * its equals drives theirs.
 */
public class SimpleStringType
  implements Serializable
{

  /**
   * Sets the simple content of this complex type.
   * 
   * @param _SimpleContent New simple content that should be set.
   */
  public void setSimpleContent(String _SimpleContent) { _f_SimpleContent = _SimpleContent; }


  /**
   * Returns the simple content of this complex type.
   * 
   * @return Simple content that should be returned.
   */
  public String getSimpleContent() { return _f_SimpleContent; }


  private String _f_SimpleContent;


  /**
   * Tests the equality of this object to the given parameter object.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    // Uses instanceof, so subclasses can compare equal. A null argument is rejected first.
    if (object instanceof SimpleStringType == false)
      return false;
    SimpleStringType typed = (SimpleStringType)object;
    if (_f_SimpleContent != null)
    {
      if (typed._f_SimpleContent == null)
        return false;
      if (_f_SimpleContent.equals(typed._f_SimpleContent) == false)
        return false;
    }
    else
      if (typed._f_SimpleContent != null)
        return false;
    return true;
  }


  /**
   * Computes the hashcode for this object based on the contents of its child elements.
   */
  public int hashCode()
  {
    // An unset value gives hash 0, the same as an empty string's hash.
    int result = 0;
    if (_f_SimpleContent != null)
      result += _f_SimpleContent.hashCode();
    return result;
  }

}
