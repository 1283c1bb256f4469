/*
 * Turns a posted parameter-table form into a ParameterEvent. The "actions" value chooses ADD or
 * REMOVE, and the four context_param and location fields supply the event's contents.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class ParametersRequestHandler extends RequestHandlerBase {
  
  public Event parseRequest(HttpServletRequest request) {
      // Creates the session if none exists. The event handlers later call getSession() and read
      // descriptors from it.
      request.getSession(true);
      String action = request.getParameter("actions");
      // Stays null when "actions" is missing or holds any other value.
      Event event = null;
      
      if ("add_context_parameter".equals(action)) {
        String paramName = request.getParameter("context_param_name");
        String paramValue = request.getParameter("context_param_value");
        String description = request.getParameter("context_param_descr");
        // A missing value yields null, which makes the ParameterEvent constructor throw
        // IllegalArgumentException.
        String location = request.getParameter("parameters_location");
        event = new ParameterEvent(ParameterEvent.ADD, location, paramName, paramValue, description);

      } else if ("remove_context_parameter".equals(action)) {
        String paramName = request.getParameter("context_param_name");
        String paramValue = request.getParameter("context_param_value");
        String description = request.getParameter("context_param_descr");
        String location = request.getParameter("parameters_location");
        event = new ParameterEvent(ParameterEvent.REMOVE, location, paramName, paramValue, description);
      }

    return event;
  }
}
