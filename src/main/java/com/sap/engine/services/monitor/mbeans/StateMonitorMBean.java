package com.sap.engine.services.monitor.mbeans;

/**
 *  Management interface of the monitor for states.<br>
 */
public interface StateMonitorMBean extends NonPerformanceMBean {

  /**
    * Returns the array of all red states belonging to this state monitor node.
    *
    * @return Array of strings which contains the configured by user red states for this state monitor node.
    */
  public String[] getRedStates();

  /**
    * Returns the array of all green states belonging to this state monitor node.
    *
    * @return Array of strings which contains the configured by user green states for this state monitor node.
    */
  public String[] getGreenStates();

  /**
    * Returns the array of all yellow states belonging to this state monitor node.
    *
    * @return Array of strings which contains the configured by user yellow states for this state monitor node.
    */
  public String[] getYellowStates();

  /**
    * Returns the last target state of this state monitor node.
    *
    * @return String which contains the last state this  monitor node was set.
    */
  public String getState();

}
