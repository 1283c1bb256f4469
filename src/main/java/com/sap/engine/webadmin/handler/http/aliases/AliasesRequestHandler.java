/*
 * Turns an alias form submission into an AliasesEvent, or into null when the action is
 * unrecognised or no alias name is given. The "actions" value selects the type. The presence of
 * "applicationAlias" chooses the status-based constructor; otherwise "property_value" supplies the
 * path.
 */
package com.sap.engine.webadmin.handler.http.aliases;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class AliasesRequestHandler extends RequestHandlerBase {

  public Event parseRequest(HttpServletRequest request) {

    int type;
    String name;
    String path;
    String status;
    boolean appAlias;
    String action = request.getParameter("actions");
    // resolveEventType calls equals on the action, so a request without an "actions" parameter
    // is treated here as an unknown action.
    type = (action == null) ? -1 : resolveEventType(action);
    // Returning null here also covers "alias.properties.save"-only forms that carry a wrong action
    // string, e.g. "http.hosts.alias.add" maps to -1.
    if (type == -1)
      return null;
    // Only presence counts: any value, even empty, marks the request as an application alias.
    appAlias = request.getParameter("applicationAlias") != null;
    name = request.getParameter("property_key");
    // For example, property_key= yields length 0 and is rejected just like a missing parameter.
    if ((name == null) || (name.length() == 0))
      return null;
    if (appAlias) {
              status = request.getParameter("switched");
              return new AliasesEvent(type, name, status, appAlias);
      }
      // The path may be null. The handler reads it only for ADD, so REMOVE and CLEARCACHE work
      // without it.
      path = request.getParameter("property_value");
    return new AliasesEvent(type, name, path);
  }

  /**
   * Maps exact, case-sensitive action strings to type codes; e.g. "alias.properties.save" gives
   * SET_PROPS (2), and anything else gives -1.
   */
  private int resolveEventType(String action) {
    int type = -1;

    if (action.equals("http.hosts.current.alias.add")) {
      type = AliasesEvent.ADD;
    } else if (action.equals("http.hosts.current.alias.remove")) {
      type = AliasesEvent.REMOVE;
    } else if(action.equals("http.hosts.current.alias.clearcache")) {
      type = AliasesEvent.CLEARCACHE;
    } else if(action.equals("alias.properties.save")) {
      type = AliasesEvent.SET_PROPS;
    }

    return type;
  }
}
