/*
 * Turns a filter add or remove request into a LogFilterEvent for LogFilterEventHandler, or returns
 * null. parseRequest reads the "actions" parameter, getEventType maps it to event type 0 or 1, and
 * getFilterEvent requires a non-empty filter parameter before building the event with the location
 * parameter as given, which may be null.
 */
package com.sap.engine.webadmin.handler.log_configurator.filter;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class FilterRequestHandler extends RequestHandlerBase {
    
    public Event parseRequest(HttpServletRequest request) {
       Event event = null;
       String action = request.getParameter("actions");          
       if (action != null) {
           event = getFilterEvent(request, action);
       }  
       return event;
    }
    
    private Event getFilterEvent(HttpServletRequest request, String action) {
        int type = getEventType(action);
        String filter = request.getParameter(LogFilterConstants.FILTER_KEY);
        if (!isValid(filter)) return null;
        String filterLocation = request.getParameter(LogFilterConstants.FILTERS_LOCATION);
        // An unknown action gives -1 and no event, even when the filter name is valid.
        if (type != -1) return new LogFilterEvent(type, filter, filterLocation); 
        return null;     
    }
    
    private int getEventType(String action) {
        if (action.equals(LogFilterConstants.FILTERS_ADD_ACTION))
            return LogFilterEvent.LOG_FILTERS_ADD_EVENT_TYPE;
        if (action.equals(LogFilterConstants.FILTERS_REMOVE_ACTION)) 
            return LogFilterEvent.LOG_FILTERS_REMOVE_EVENT_TYPE;
        return -1;
    }
    
    private boolean isValid(String toCheck) {
      if ((toCheck != null) && (toCheck.length() > 0)) return true;
      return false;
    }
  
}
