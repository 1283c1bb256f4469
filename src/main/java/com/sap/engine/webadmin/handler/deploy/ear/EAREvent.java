package com.sap.engine.webadmin.handler.deploy.ear;

import com.sap.engine.webadmin.control.EventBase;

/**
 * An edit of the enterprise archive's descriptor: type 0 sets its display
 * name and description, type 1 sets the context root of the web module with
 * the given URI.
 */
public class EAREvent extends EventBase {

  private String name;
  private String description;
  private String uri;
  private String contextRoot;

  /**
   * A context root edit (type 1).
   */
  public EAREvent(String uri, String contextRoot) {
    super(1);
    this.uri = uri;
    this.contextRoot = contextRoot;
  }

  public EAREvent(int type, String name, String description) {
    super(type);
    this.name = name;
    this.description = description;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.EAREventHandler";
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getUri() {
    return uri;
  }

  public String getContextRoot() {
    return contextRoot;
  }
}
