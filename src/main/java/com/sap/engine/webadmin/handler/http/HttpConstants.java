/*
 * Session-attribute keys, action values, JSP paths and tab labels for the HTTP host admin pages.
 * Keys for the selected host are built from the HOSTS_CURRENT prefix. For example, ADD_HOST is
 * "http.hosts.current.add" and REMOVE_HOST is "http.hosts.current.remove".
 */
package com.sap.engine.webadmin.handler.http;

public interface HttpConstants {

  // common
  static final String RUNTIME_INTERFACE = "runtime";

  // Hosts ///////////////////////
  static final String HOSTS_NAMES = "http.hosts.names";
  static final String HOSTS_CURRENT = "http.hosts.current";
  static final String HOSTS_CURRENT_NAME = HOSTS_CURRENT + ".name";
  static final String HOST_NAME = "http.textfield.host.name";
  /**
   * These three action values are matched by HttpHostsRequestHandler to choose the HttpHostEvent
   * type.
   */
  static final String ADD_HOST = HOSTS_CURRENT + ".add";
  static final String REMOVE_HOST = HOSTS_CURRENT + ".remove";
  static final String HOSTS_CURRENT_CLEARCACHE_EVENT = HOSTS_CURRENT + ".clearcache";
  /**
   * Not under the current-host prefix. This action produces an HttpCacheEvent rather than a
   * per-host event.
   */
  static final String HOSTS_CLEARCACHE_EVENT = "http.hosts.clearcache";

  // Host properties
  static final String HOSTS_PROPS_PAGE_PATH = "/administrator/http/http_host_props.jsp";
  /**
   * Each page path below is paired with the tab label shown for it.
   */
  static final String HOSTS_GENERAL_PAGE_PATH = "/administrator/http/http_host_general.jsp";
  static final String HOSTS_GENERAL_TAB = "Host Properties";

  // aliases
  static final String ALIASES_PAGE_PATH = "/administrator/http/http_host_aliases.jsp";
  static final String ALIASES_TAB = "Aliases";
  /**
   * Attribute keys derived from HOSTS_CURRENT, such as HOST_ALIASES, MIMES and INFERNS, are tied
   * to the selected host.
   */
  static final String HOST_ALIASES = HOSTS_CURRENT + ".aliases";

  // mimes
  static final String MIMES_PAGE_PATH = "/administrator/http/http_host_mimes.jsp";
  static final String MIMES_TAB = "MIME Types";
  static final String MIMES = HOSTS_CURRENT + ".mimes";

  // infers
  static final String INFERNS_PAGE_PATH = "/administrator/http/http_host_inferns.jsp";
  static final String INFERNS_TAB = "Infer Names";
  static final String INFERNS = HOSTS_CURRENT + ".infernames";

  /**
   * Form field names for a property key and its value.
   */
  static final String PROPERTY_KEY = "property_key";
  static final String PROPERTY_VALUE = "property_value";

  static final String APP_ALIASES_PAGE_PATH = "/administrator/http/http_host_app_aliases.jsp";
  static final String APP_ALIASES_TAB = "Application Aliases";
  static final String APP_HOST_ALIASES = HOSTS_CURRENT + ".application.aliases";

}
