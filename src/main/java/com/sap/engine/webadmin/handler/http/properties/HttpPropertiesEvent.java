/*
 * Carries the general host settings posted by one form from HttpPropertiesRequestHandler to
 * HttpPropertiesEventHandler. Each field holds the raw request parameter string. Root and start
 * page are applied as given. The four flag fields are later tested only for equality with "on".
 */
package com.sap.engine.webadmin.handler.http.properties;

import com.sap.engine.webadmin.control.EventBase;

public class HttpPropertiesEvent extends EventBase {

  /**
   * This is the only type code. Because the constructor is package-private, these events can be
   * built only inside this package.
   */
  protected static final int SET_PROPS = 0;
  private String root;
  private String page;
  private String log;
  private String cache;
  private String alive;
  private String dir_list;

  /**
   * Argument order must match the parameter order used by the request handler; all six are
   * Strings, so a swap would compile silently.
   */
  HttpPropertiesEvent(int type, String root, String page, String log, String cache, String alive, String dir_list) {
    super(type);
    this.root = root;
    this.page = page;
    this.log = log;
    this.cache = cache;
    this.alive = alive;
    this.dir_list = dir_list;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.http.properties.HttpPropertiesEventHandler";
  }
  
  public String getRoot() {
    return this.root;
  }
  
  public String getStartPage() {
    return this.page;
  }
  
  public String getLogResponses() {
    return this.log;
  }
 
  public String getUseCache() {
    return this.cache;
  }

  public String getKeepAlive() {
    return this.alive;
  }
  
  public String getDirList() {
    return this.dir_list;
  }

}
