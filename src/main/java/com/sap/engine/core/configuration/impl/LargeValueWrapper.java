package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * This class is responsible for retrieving the values for large
 * entries lazily from the corresponding database tables. Once it
 * has been instantiated it fetches data from the database for 
 * each invocation of the <code>getDBValue()</code> method.
 * The method <code>init()</code> must be called in order to 
 * initialize the static field that points to the a
 * <code>ConfigurationController</code> instance which loads the data from the database.
 */

public class LargeValueWrapper {

  /**
   * The <code>ConfigurationController</code> responsible for loading the
   * value from the database.
   */
  private static ConfigurationController m_controller;

  /**
   * The path of the <code>Configuration</code> holding the entry to be loaded.
   */
  private ConfigurationPath m_configPath;

  /**
   * The database internal ID of the <code>Configuration</code>, that the
   * entry to be loaded is in.
   */
  private long m_configID;

  /**
   * Name of the entry to load
   */
  private String m_entryName;

  /**
   * Data type of the entry to load.
   */
  private int m_dataType;

  /**
   * Flags of the entry to load (password, encrypted...) 
   */
  private int m_flags;
  
  /**
   * Creates a new <code>LargeValueWrapper</code> instance with
   * the specified parameters.
   * @param configPath the path of the <code>Configuration</code>
   *        holding the entry to be loaded.
   * @param configID the internal database ID of the <code>Configuration</code>, that the
   *        entry to be loaded is in.
   * @param entryName name of the entry to load.
   * @param dataType the data type of the entry.
   * @param flags the flags of the entry.
   */
  public LargeValueWrapper(ConfigurationPath configPath, long configID, String entryName, int dataType, int flags) {
    m_configPath = configPath;
    m_configID = configID;
    m_entryName = entryName;
    m_dataType =dataType;
    m_flags = flags;
  }

  /**
   * Initializes the <code>LargeValueWrapper</code> class with 
   * the specified <code>controller</code> instance.
   */
  public static void init(ConfigurationController controller) {
    // Must run before any getDBValue call; the controller is shared by all instances of this
    // class.
    m_controller = controller;
  }
  
  /**
   * Deinitializes the <code>LargeValueWrapper</code> class.
   */
  public static void deinitialize() {
    // After this, getDBValue cannot load until init is called again.
    m_controller = null;
  }
    
  /**
   * Returns the value of the entry to load. The value is loaded lazily form the database
   * by means of the static field <code>m_controller</code>.
   * @return the value of the entry loaded from the database.
   */
  public Object getDBValue() throws ConfigurationException {
    // Loads from the database on every call; nothing is cached.
    byte[] bytes = m_controller.getLargeEntryData(m_configPath,
        m_configID, m_entryName);
    // Flag 0x10 returns the raw bytes, even for data type 40.
    if ((m_flags & 0x10) != 0) { return bytes; }
    // Data type 40 values are Java-serialized and are deserialized here; all other types are
    // returned as raw bytes.
    if (m_dataType == 40) {
      ObjectInputStream in = null;
      try {
        in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        return in.readObject();
      } catch (Exception e) {
        throw new ConfigurationException(e, "kernel_1500", new Object[] { "Deserialisation failed for large value '" + m_entryName + "' in configuration '" + m_configPath.getPathString() + "'." });
      } finally {
        if (in != null) {
          // A failure while closing replaces any value or exception from the try block.
          try {
            in.close();
          } catch (IOException e) {
            throw new ConfigurationException(e);
          }
        }
      }
    }
    return bytes;
  }
}
