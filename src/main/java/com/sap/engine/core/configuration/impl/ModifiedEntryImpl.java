package com.sap.engine.core.configuration.impl;

/**
 * Internal implementation class for ConfigurationManager.getModifiedEntries()
 * 
 */
public class ModifiedEntryImpl {

  /**
   * Type for configuration entries.
   */
  public static final int TYPE_CONFIGENTRY = 0;

  /**
   * Type for entries configured as file.
   */
  public static final int TYPE_FILEENTRY = 1;

  /**
   * Type for property entries.
   */
  public static final int TYPE_PROPERTYENTRY = 2;

  /**
   * Action which determines what is done with the entry. ADD- The entry is
   * added.
   */
  public static final int ACTION_CREATED = ConfigurationData.ADD;

  /**
   * Action which determines what is done with the entry. MODIFY- The entry is
   * modified.
   */
  public static final int ACTION_MODIFIED = ConfigurationData.MODIFY;

  /**
   * Action which determines what is done with the entry. DELETE- The entry is
   * deleted.
   */
  public static final int ACTION_DELETED = ConfigurationData.DELETE;

  /**
   * Action which determines what is done with the entry. NO_ACTION- No action
   * is done with the entry.
   */
  public static final int ACTION_UNDEFINED = -1;

  /**
   * The name (key) of the configuration entry, file entry, property.entry
   */
  private String m_name = null;

  /**
   * The type of the entry
   */
  private int m_type = -1;

  /**
   * The action to be made with the entry
   */
  private int m_action = -1;

  /**
   * Constructor.
   * 
   * @param name the name of the entry
   * @param type the type of the entry
   * @param action the action to be made with the entry
   */
  public ModifiedEntryImpl(String name, int type, int action) {
    m_name = name;
    m_type = type;
    m_action = action;
  }

  /**
   * @return the name of the entry
   */
  public String getName() {
    return m_name;
  }

  /**
   * @return the type of the entry
   */
  public int getType() {
    return m_type;
  }

  /**
   * @return the action to be made with the entry
   */
  public int getAction() {
    return m_action;
  }
}
