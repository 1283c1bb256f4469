package com.sap.engine.interfaces.log;

import java.util.Properties;

/**
 *  LogRecord - is an interface, which define properties of one formatted record,
 *  which should be logged, stored or formatted by log formatter object.
 */

public interface LogRecord {

  public String getUser();

  public String getClientIP();

  /**
   * Same byte level scale that Logger.log takes.
   */
  public byte getLevel();
  
  public String getMessage();

  public String getAdditionalFieldValue(String fieldName);

  public String[] getAdditionalFieldNames();
  
  /**
   * Holds the same pairs as getAdditionalFieldNames with getAdditionalFieldValue.
   */
  public Properties getAllAditionalFields();
  
}
