package com.sap.engine.webadmin.handler.servlet_jsp;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Turns the "actions" request parameter into an event; all other actions are left to the view
 * handler.
 */
public class ServletJSPRequestHandler extends RequestHandlerBase {

  /**
  * parse the request for standard events
  * an event class should be returned here if we know the type(for standard events) or null if not.
  *
  * @param _request request
  * @return handled event object
  */
  public Event parseRequest(HttpServletRequest _request) {
    String action = _request.getParameter("actions");

    // A missing parameter and unknown actions both yield null, meaning no event.
    if (action != null) {
      if (action.equals("Save_Web_Descriptor")) {
        return new ServletJSPEvent(ServletJSPEvent.SAVE);
      }
    }
    return null;
  }

}
