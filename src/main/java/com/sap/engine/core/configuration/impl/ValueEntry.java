package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

/**
 * General interface for 'Value' object.
 */
public  interface ValueEntry {

/**
 * Possible persistence values.
 */
  final static int PERSISTENCE_VALUE_IS_STANDARD = 0;
  final static int PERSISTENCE_VALUE_IS_LARGE = 1;
  
  /**
   * Value is shorttype.
   */
   final static int SHORT = 20;
  /**
   * Value is integertype.
   */
   final static int INTEGER = 21;
  /**
   * Value is longtype.
   */
   final static int LONG = 22;
  /**
   * Value is bytetype.
   */
   final static int BYTE = 23;
 
  /**
   * Value is booleantype.
   */
   final static int BOOLEAN = 25;
  /**
   * Value is doubletype.
   */
   final static int DOUBLE = 30;
  /**
   * Value is STRING.
   */
   final static int STRING = 40;
  /**
   * Value is byte[].
   */
   final static int BYTES = 50;
  /**
   * Value is a bytes object.
   */
   final static int BYTESOBJECT = 60;
  
  /**
   * Constants for Value Flags.
   */
  final static int VALUE_STANDARD = 0;
  final static int VALUE_ONLINE_MODIFIABLE = 1;
  final static int VALUE_PARAMETERIZED = 2;
  final static int VALUE_COMPUTED = 4;
  final static int VALUE_LINKVALUE = 8;
  final static int VALUE_SECURE = 16;
  final static int VALUE_FINAL = 32;
  final static int VALUE_PROTECTED = 64;
  final static int VALUE_DISABLED = 128;
  
  /**
   * Constants for Value Flags of AddOn.
   */
  final static int VALUE_ADDON_STANDARD = 0;
  final static int VALUE_ADDON_LINK_IS_FINAL = 1;
  
  /**
   * Returns the Value of stored internal Value for application purpose or linkpurpose.
   */
  public Object getValue(ConfigurationPath path, ConfigurationHandler handler_) throws ConfigurationException;
  /**
   * Returns the real value stored in the object.
   */  
  public Object getRealValue() throws com.sap.engine.frame.core.configuration.ConfigurationException;
  /**
   * Returns the ValueFlags.
   */  
  public int getValueFlags();
  /**
   * Sets the value Flags of Value.
   */
  public void setValueFlags(byte inflags);    
  /**
   * Returns the ValueFlags of AddOn.
   */
  public int getValueFlagsAddOn();
  /**
   * Sets the value Flags of AddOn.
   */
  public void setValueFlagsAddOn(byte inflags);
    /**
   * Returns the Name of ValueEntry.
   */
  public String getName();
  
  /**
   * Returns the DBValue of this entry.
   */  
  public DBValue getDBValue() throws ConfigurationException; 

 
  
}
