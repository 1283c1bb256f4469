package com.sap.engine.core.configuration.impl;

import com.sap.engine.frame.core.configuration.admin.ProtectedConfigEntry;

/**
 * Implementation of the interface ProtectedConfigEntry.
 * Class responsible for internal representation of protected config.entries (DBValue, data type and flags)
 * <br>
 */
public class ProtectedConfigEntryImpl implements ProtectedConfigEntry {
    
  private Object m_dbValue = null;
  private String m_protectionDomainStr = null;
  private int m_dataType = 0;
  /**
   * Defaults apply only until the constructor sets them; every field is set from its arguments.
   */
  private int m_valueFlags = 0x00;
    
  /**
   * Constructor
   * 
   * @param dbValue the DB representation of the value
   * @param dataType the type of the value
   * @param valueFlags the flags of the value
   * @param protectionDomainStr the protection domain name of the entry
   */
  protected ProtectedConfigEntryImpl(Object dbValue, int dataType, int valueFlags, String protectionDomainStr) {
    m_dbValue = dbValue;
    m_dataType = dataType;
    m_valueFlags = valueFlags;
    m_protectionDomainStr = protectionDomainStr;
  }
    
  /**
   * @return the DBValue (byte-representation of value for DB storage) of configuration entry
   */
  protected Object getDBValue() {
    return m_dbValue;
  }
  
  /**
   * @return type of value (such as DataType.INTEGER etc)
   */
  protected int getDataType() {
    return m_dataType;
  }
  
  /**
   * @return flags for value
   */
  protected int getValueFlags() {
    return m_valueFlags;
  }
  
  /**
   * @return protection domain name of configuration entry
   */
  protected String getProtectionDomainStr() {
    return m_protectionDomainStr;
  }

}
