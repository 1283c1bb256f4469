package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class ServiceRequestHandler extends RequestHandlerBase {

  /**
   * If user request is using java script events, it is possible to resolve
   * this sort of events by using this method.<Br>
   * Parameter request is actually a request sent from user interface. This is the
   * best point to read user data from HTML forms. To get data from WEB forms
   * use Servlet API.<BR>
   * Important note. All error messages and general information should not be
   * processed in this method. This is the first level of processing and all feautures
   * of MVC based server must not be used. Return value is a event instance of
   * subclass of Event. If event can't be identified returned value is<BR>
   * <B>null</B>.<BR>
   */
  public Event parseRequest(HttpServletRequest request) {
    // A missing "actions" parameter still gives a ServiceEvent with type -1, which the handler
    // ignores; an unknown action gives null.
    String action = request.getParameter("actions");
    int type = -1;
    if (action != null) {
      if (action.equals("STOP")) {
         type = ServiceEvent.STOP;
	  } else if (action.equals("START")) {
         type = ServiceEvent.START;
	  } else {
        return null;
	  }
	}

    return new ServiceEvent(type);
  }
}
