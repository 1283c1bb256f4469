/*
 * Turns a formatter add, edit or remove request into a FormatterEvent, or returns null.
 * parseRequest reads the "actions" parameter, getEventType maps it to 0, 1 or 2, and
 * getFormatterEvent requires a non-empty name, copying the type and pattern parameters as given,
 * possibly null.
 */
package com.sap.engine.webadmin.handler.log_configurator.formatter;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class FormatterRequestHandler extends RequestHandlerBase {
    
    public Event parseRequest(HttpServletRequest request) {
        Event event = null;
        String action = request.getParameter("actions");     
        if (action != null) {
            event = getFormatterEvent(request, action);
        }  
        return event;
    }
    
    public Event getFormatterEvent(HttpServletRequest request, String action) {
      int type = getEventType(action);
      String name = request.getParameter(FormatterConstants.FORMATTER_NAME);
      // The name is checked before the action, so a missing or empty name yields null whatever the
      // action is.
      if (!isValid(name)) return null;
      if (type != -1) {
          return new FormatterEvent(type, name, request.getParameter(FormatterConstants.FORMATTER_TYPE), request.getParameter(FormatterConstants.FORMATTER_PATERN));
      } else {
          return null;
      }
    }
    
    /**
     * Exact, case-sensitive matches; any other value gives -1 and no event.
     */
    public int getEventType(String action) {
        if (action.equals(FormatterConstants.FORMATTER_ADD_ACTION_KEY)) 
            return FormatterEvent.FORMATTER_ADD_EVENT_TYPE; 
        if (action.equals(FormatterConstants.FORMATTER_EDIT_ACTION_KEY)) 
            return FormatterEvent.FORMATTER_EDIT_EVENT_TYPE;
        if (action.equals(FormatterConstants.FORMATTER_REMOVE_ACTION_KEY))
            return FormatterEvent.FORMATTER_REMOVE_EVENT_TYPE;
        return -1;
    }
    
    private boolean isValid(String toCheck) {
      if ((toCheck != null) && (toCheck.length() > 0)) return true;
        return false;
    }
}
