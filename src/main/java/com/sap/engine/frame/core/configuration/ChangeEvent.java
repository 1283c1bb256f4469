package com.sap.engine.frame.core.configuration;

/**
 * Describes a change of a configuration, handed to a ConfigurationChangedListener. A change of a
 * configuration may hold the changes of its sub-configurations as detailed events.
 */
public interface ChangeEvent {

  /**
   * The configuration or its content was modified.
   */
  public static final int ACTION_MODIFIED = 0;

  /**
   * The configuration was created.
   */
  public static final int ACTION_CREATED = 1;

  /**
   * The configuration was deleted.
   */
  public static final int ACTION_DELETED = 2;

  /**
   * An internal change, such as a change of the cache mode.
   */
  public static final int ACTION_INTERNAL = 3;

  /**
   * The action is not known.
   */
  public static final int ACTION_UNDEFINED = -1;

  /**
   * @return one of the ACTION_ constants
   */
  public int getAction();

  /**
   * @return the path of the changed configuration
   */
  public String getPath();

  /**
   * @return the events of the changed sub-configurations, an empty array if there are none
   */
  public ChangeEvent[] getDetailedChangeEvents();
}
