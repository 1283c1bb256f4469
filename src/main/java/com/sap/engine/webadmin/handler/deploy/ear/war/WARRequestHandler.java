/*
 * Turns the request's actions parameter into an event for WAREventHandler: the two role actions
 * become a ConstraintsRoleMappingEvent of type 0 (add, role from available_sec_roles) or type 1
 * (remove, role from allowed_sec_roles), and any other or absent action yields null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Request handler for deploy web modules.
 */

public class WARRequestHandler extends RequestHandlerBase {

  public Event parseRequest(HttpServletRequest request) {
    request.getSession(true);
    String action = request.getParameter("actions");
    Event event = null;
    
    if ("constraints_add_allowed_role".equals(action)) {
      event = new ConstraintsRoleMappingEvent(0,request.getParameter("available_sec_roles"));
    } else if ("constraints_remove_allowed_role".equals(action)){
      event = new ConstraintsRoleMappingEvent(1,request.getParameter("allowed_sec_roles"));
    }
    return event;
  }
  
}
