/*
 * Turns an HTTP request into an EnvironmentEntryEvent. It maps the actions parameter to a type
 * code and requires non-blank name, type and value parameters, returning null as soon as any check
 * fails. The description is optional and is passed through as received, possibly null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class EnvironmentEntriesRequestHandler extends RequestHandlerBase{

  public EnvironmentEntriesRequestHandler(){
  }

  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter("actions");
    if (isValid(action)){
      return getEnvEvent(request, action);
    }
    return null;
  }

  /**
   * Example: actions=environment.add, names=x, type=java.lang.String and value=5 give type 1 and a
   * new event. A blank value returns null instead.
   */
  private Event getEnvEvent(HttpServletRequest request, String action) {
    int type = resolveEnvEvent(action);
    if (type == -1) return null;
    String name = request.getParameter(EARCommonConstants.NAME);
    if (!isValid(name)) return null;
    String refType = request.getParameter(EARCommonConstants.TYPE);
    if (!isValid(refType)) return null;
    String value = request.getParameter(EARCommonConstants.VALUE);
    if (!isValid(value)) return null;
    String description = request.getParameter(EARCommonConstants.DESCRIPTION);
    return new EnvironmentEntryEvent(type,name,refType,value,description);
  }

  /**
   * Each action string matches at most one constant, so the later ifs never overwrite an earlier
   * match. Any other action yields -1.
   */
  private int resolveEnvEvent(String action) {
    int type = -1;
    if (action.equals(EARCommonConstants.SET_ENVIRONMENT_ENTRY)) type = EARCommonConstants.SET_ENV_REF_EVENT_TYPE;
    if (action.equals(EARCommonConstants.ADD_ENVIRONMENT_ENTRY)) type = EARCommonConstants.ADD_ENV_REF_EVENT_TYPE;
    if (action.equals(EARCommonConstants.REMOVE_ENVIRONMENT_ENTRY)) type = EARCommonConstants.REMOVE_ENV_REF_EVENT_TYPE;
    return type;
  }

  /**
   * Rejects null, empty and whitespace-only strings alike.
   */
  private boolean isValid(String checked) {
    if (checked == null || checked.trim().equals("")) return false;
    return true;
  }
}
