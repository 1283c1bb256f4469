package com.sap.engine.webadmin.handler.dsr;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class DsrRequestHandler extends RequestHandlerBase 
	implements DsrConstants {

  /**
   * Implements the abstract method from <code>RequestHandlerBase</code>.
   */
  public Event parseRequest(HttpServletRequest request) {
  	// Returns null when no action parameter is present, meaning there is no event to process.
  	Event event = null;
    String action = request.getParameter(ACTION);
    
    if (action != null) {
      event = getDsrEvent(request, action);
    }
  
    return event;
  } //-- parseRequest
  
  
  
  /**
   * Parses the request parameters and constructs a new <code>DsrEvent</code>.
   * 
   * @param request is the <code>HttpServletRequest</code>
   * @param action is the action taken
   * @return the event
   */
  public Event getDsrEvent(HttpServletRequest request, String action) {
  	int type = -1;
    
    // Only CHANGE_ACTION is recognised; any other action leaves type at -1 and yields no event.
    if(action.equals(CHANGE_ACTION)){
      type = DsrEvent.CHANGE_CONGIF_EVENT_TYPE;  
    }
  
  	if (type != -1) {
  	  String name = request.getParameter("Modulename");
  	  // A missing or empty module name drops the whole event rather than sending a blank name on.
  	  if (!isValid(name)) return null;
      
      return new DsrEvent(type,name,request.getParameter("switched"),request.getParameter("user"));
    }
  
    return null;
  } //-- getDsrEvent
  
   
  private boolean isValid(String toCheck) {
    if (toCheck == null || toCheck.equals("")) return false;
  
    return true;
  } //-- isValid
  
  
} //-- DsrRequestHandler
