package com.sap.engine.services.wssec.types.sapsp;

import java.io.Serializable;

/**
 * Has no fields, so every instance equals every other and all hash to 0.
 */
public class SignAssertionType
  implements Serializable
{


  /**
   * Tests the equality of this object to the given parameter object.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (object instanceof SignAssertionType == false)
      return false;
    SignAssertionType typed = (SignAssertionType)object;
    // The cast result is unused.
    return true;
  }


  /**
   * Computes the hashcode for this object based on the contents of its child elements.
   */
  public int hashCode()
  {
    return 0;
  }

}
