package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds version and date of the generation of a proxy service.
 */
public class GenerationInfo implements Serializable
{
  
  private static final long serialVersionUID = 2009092002L;

  private Date date;
  private String version;

  /**
   * Instantiates a GenerationInfo object.
   * 
   * @param version The version that should be represented by the object
   * @param date The generation date that should be represented by the object
   */
  public GenerationInfo(String version, long date)
  {
    this.version = version;
    // Takes epoch milliseconds; the returned Date is the internal mutable instance, not a copy.
    this.date = new Date(date);
  }

  /**
   * Provides the version.
   * 
   * @return the version string
   */
  public String getVersion()
  {
    return this.version;
  }

  /**
   * Provides the generation date.
   * 
   * @return The generation date
   */
  public Date getDate()
  {
    return this.date;
  }
}
