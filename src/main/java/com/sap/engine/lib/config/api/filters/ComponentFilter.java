/*
 * Declares one filter rule, made of an action, a component kind, and vendor and name masks. Rules
 * can be matched against a concrete component and compared for containment.
 */
package com.sap.engine.lib.config.api.filters;

public interface ComponentFilter {

  /**
   * Actions are 0, 1 and 2, and component kinds are 0 to 3. Each value is derived from the first
   * constant of its group.
   */
  public final static int ACTION_START = 0;
  public final static int ACTION_STOP = ACTION_START + 1;
  public final static int ACTION_DISABLE = ACTION_START + 2;

  public final static int COMPONENT_ALL = 0;
  public final static int COMPONENT_SERVICE = COMPONENT_ALL + 1;
  public final static int COMPONENT_LIBRARY = COMPONENT_ALL + 2;
  public final static int COMPONENT_APPLICATION = COMPONENT_ALL + 3;

  public int getAction();

  public int getComponent();

  public String getVendorMask();

  public String getNameMask();

  public boolean matches(int action, int component, String vendor, String name);

  public boolean contains(ComponentFilter object, boolean excludeEqual);

}
