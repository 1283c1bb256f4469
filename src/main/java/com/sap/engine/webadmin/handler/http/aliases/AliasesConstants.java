/*
 * Holds the action strings for alias requests; the three "current" values equal the literals
 * AliasesRequestHandler matches against the "actions" parameter.
 */
package com.sap.engine.webadmin.handler.http.aliases;

public interface AliasesConstants {

  public static String ADD_ALIAS = "http.hosts.current.alias.add";

  public static String ADD_ALIAS_TO_ALL = "http.hosts.alias.add";

  public static String REMOVE_ALIAS = "http.hosts.current.alias.remove";

  public static String REMOVE_ALIAS_FROM_ALL = "http.hosts.alias.remove";

  public static String CLEAR_ALIAS_CACHE = "http.hosts.current.alias.clearcache";

}
