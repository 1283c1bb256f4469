package com.sap.engine.session.logging;

import java.util.Properties;

/**
 * Filters are keyed by getName in LogFilteringSystem, so two filters with the same name replace
 * each other.
 */
public interface LogFilter
{

  /**
   * Must return unique name of the filter
   *
   * @return name of the filter
   */
  public String getName();


  /**
   * Returns true when the trace message for the given call info object should be printed.
   */
  public boolean toLog(Object context);

  /**
   * @param args Properties holding the command-line arguments
   * litirally taken with the use of Parser.parseParams method
   */
  public void setArgs(Properties args);

  /**
   * Returns the arguments currently in effect, in the same Properties form setArgs accepts.
   */
  public Properties listArgs();

  /**
   * Must return one-two sentenced description of the filter.
   *
   * @return String with short description of the purpose of the filter
   */
  public String getDescription();

  /**
   * Must return detailed information about all arguments of the
   * filter. Still not decided how this info should be presented.
   * It may be simple String for initial realization.
   *
   * @return the help message with all arguments of the filter and what they will do
   */
  public String getHelpMessage();

}
