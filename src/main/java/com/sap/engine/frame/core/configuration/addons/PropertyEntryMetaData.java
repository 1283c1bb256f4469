/*
 * Holds four values (flag mask, data type, visibility and range) that the constructor sets and
 * only getters read, for the PropertySheet overload that takes entry type, data type and
 * visibility from meta data.
 */
package com.sap.engine.frame.core.configuration.addons;

public class PropertyEntryMetaData
{
  /**
   * The constructor overwrites these initial values, so a null aRange leaves m_range null, not "".
   */
  private int m_flags = 0;
  private byte m_dataType = (byte) 0;
  private byte m_visibility = (byte) 0;
  private String m_range = "";
  
  // ---- Constructor ----------------------------------------------------------
  public
  PropertyEntryMetaData(int aFlags, byte aDataType,
                        byte aVisibility, String aRange)
  {
    m_flags = aFlags;
    m_dataType = aDataType;
    m_visibility = aVisibility;
    m_range = aRange;
  }

  //---- Methods ----------------------------------------
  public int
  getFlags()
  {
    return m_flags;
  }

  public byte
  getDataType()
  {
    return m_dataType;
  }

  public String
  getRange()
  {
    return m_range;
  }

  public byte
  getVisibility()
  {
    return m_visibility;
  }
}
