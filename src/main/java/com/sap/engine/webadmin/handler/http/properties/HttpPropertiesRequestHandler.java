/*
 * Builds an HttpPropertiesEvent from a "set.general.props" submission. It returns null when the
 * "actions" value is missing or different, or when no root directory is sent.
 */
package com.sap.engine.webadmin.handler.http.properties;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class HttpPropertiesRequestHandler extends RequestHandlerBase {

  private static final String ACTIONS = "actions";
  
  public Event parseRequest(HttpServletRequest request) {
    Event event = null;
    String action = request.getParameter(ACTIONS);
    
    if(action != null) {
      event = getHttpPropsEvent(request, action);
    }
    return event;
  }

  private Event getHttpPropsEvent(HttpServletRequest request, String action) {
    if(action.equals("set.general.props")) {
      int type = HttpPropertiesEvent.SET_PROPS;
      String rootDir = request.getParameter("root_directory");
      // root_directory is the only required field; the other parameters may be null, and the
      // handler reads null flags as off.
      if(rootDir == null) {
        return null;
      }
      return new HttpPropertiesEvent(type, rootDir, request.getParameter("start_page"), request.getParameter("log_responses"), request.getParameter("use_cache"), request.getParameter("keep_alive"), request.getParameter("dir_list"));
    } else {
      return null;
    }
  }
}
