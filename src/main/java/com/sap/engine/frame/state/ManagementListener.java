/*
 * Receives named value notifications, with one notify overload for each value type: boolean, int,
 * long, float, double, String and Object. Each overload comes twice, once with only a name and
 * once with an extra leading mbean object.
 */
package com.sap.engine.frame.state;

public interface ManagementListener {

  /**
   * Although not written as final, an interface field is implicitly public, static and final, so
   * this name cannot be reassigned.
   */
  public static String TRIGGER_MONITOR_UPDATE = "_TRIGGER_MONITOR_UPDATE";

  public void notify(String name, boolean value);

  public void notify(String name, int value);

  public void notify(String name, long value);

  public void notify(String name, float value);

  public void notify(String name, double value);

  public void notify(String name, String message);

  public void notify(String name, Object message);

  public void notify(Object mbean, String name, boolean value);

  public void notify(Object mbean, String name, int value);

  public void notify(Object mbean, String name, long value);

  public void notify(Object mbean, String name, float value);

  public void notify(Object mbean, String name, double value);

  public void notify(Object mbean, String name, String message);

  public void notify(Object mbean, String name, Object message);
}
