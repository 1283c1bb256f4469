/*
 * Defines five fixed stopped-flag values, each an integer id with a display label, in a
 * class-based enum pattern. The private constructor limits construction to the constants, and
 * equality and hashing rest on the id alone.
 */
package com.sap.engine.services.deploy.container.op.util;

import java.io.Serializable;

public class StatusFlagsEnum implements Serializable {
  
  private static final long serialVersionUID = 0L;
  
  /**
   * Id -1 with an empty label marks a status that is not a stop.
   */
  public static final StatusFlagsEnum NO_STOPPED_FLAG                     = new StatusFlagsEnum(new Integer(-1), "");
  public static final StatusFlagsEnum STOPPED_ON_ERROR                    = new StatusFlagsEnum(new Integer(0) , "STOPPED ON ERROR");
  public static final StatusFlagsEnum STOPPED_OK                          = new StatusFlagsEnum(new Integer(1) , "STOPPED OK");
  public static final StatusFlagsEnum IMPLICIT_STOPPED_ON_ERROR           = new StatusFlagsEnum(new Integer(2) , "IMPLICIT STOPPED ON ERROR");
  public static final StatusFlagsEnum IMPLICIT_STOPPED_OK                 = new StatusFlagsEnum(new Integer(3) , "IMPLICIT STOPPED OK");
  
  private final Integer id;
  private final String sDescKey;

  private StatusFlagsEnum(Integer id, String sDescKey) 
  {
    this.id = id;
    this.sDescKey = sDescKey;
  }

  private Integer getId() 
  {
    return this.id;
  }
  
  public String getDescription()
  {
    return this.sDescKey; 
  }

  @Override
  public boolean equals(Object object) 
  {
    if (object == null)
      return false;
    
    if (this == object) 
      return true;
    
    if(!(object instanceof StatusFlagsEnum))
      return false;
    
    StatusFlagsEnum that = (StatusFlagsEnum)object;  
    // Compares only ids, so a deserialized copy of a constant equals the original even though ==
    // returns false.
    if (!this.getId().equals(that.getId())) 
      return false;
    
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Hashes the id alone, consistent with equals.
    return this.id.hashCode();
  }
  
  
}
