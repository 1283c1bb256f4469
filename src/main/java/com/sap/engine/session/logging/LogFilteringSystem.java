package com.sap.engine.session.logging;

import java.util.HashMap;

/**
 * Static registry of filters keyed by name; the HashMap is not synchronized, so concurrent
 * register and lookup calls need outside coordination.
 */
public class LogFilteringSystem {
  private static HashMap<String, LogFilter> filters = new HashMap<String,LogFilter>();

  public static void registerFilter(LogFilter filterContext){
    // A filter with the same name is replaced silently; a null filter throws NullPointerException
    // here.
    filters.put(filterContext.getName(), filterContext);
  }

  public static void unregisterFilter(String filterName){
    filters.remove(filterName);
  }

  public static void unregisterFilter(LogFilter filterContext){
    unregisterFilter(filterContext.getName());
  }

  public static LogFilter getFilter(String filterName){
    // An unknown name is not an error: an EmptyLogFilter is created and stored, so later lookups
    // and toLog see that filter rather than the default true.
    LogFilter ret = filters.get(filterName);
    if (ret == null){
      ret = new EmptyLogFilter();
      filters.put(filterName, ret);
    }

    return ret;
  }

  public static HashMap<String, LogFilter> getFilters(){
    // Returns the live map, not a copy; changes made through it alter the registry.
    return filters;
  }


  /**
   * This method is invoked for every operation which the
   * user context implements to conclude if the logger
   * should print out the tracing message(s) related to
   * the operation.
   *
   * @param context - the call info object
   * @return true if no filter with that name is registered,
   * otherwise the result of the filter
   */
  public static boolean toLog(String filterName, Object context){
    // With no filter under this name logging is on by default; unlike getFilter, no entry is
    // added.
    boolean ret=true;
    LogFilter filter = filters.get(filterName);
    if (filter != null)
      ret = filter.toLog(context);
    return ret;
  }

}
