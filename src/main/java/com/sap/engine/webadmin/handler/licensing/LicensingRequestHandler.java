package com.sap.engine.webadmin.handler.licensing;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class LicensingRequestHandler extends RequestHandlerBase {

	/**
	 * Parse the parameters in the request for event type and
	 * if there is an event type try to extract the parameters 
	 * for the specified type of event
	 * 
	 */
	public Event parseRequest(HttpServletRequest request) {
	 
	 	Event theEvent = null;
		// Requests without an "actions" parameter produce no event (null).
		String action = request.getParameter(LicensingConstants.ACTIONS_KEY);
		if (action != null) {
			theEvent = getLicensingEvent(request, action);
		}
		return theEvent;
	}

	/**
	 * Check for validity of the event and create one, if present.
	 * 
	 * @param request  Original request
	 * @param action   Extracted action type
	 * @return         Created event
	 */
	private Event getLicensingEvent(HttpServletRequest request, String action) {
		
		String systemId;
		String hardwareId;
		String swProduct;
		
		int type = getEventType(action);
		if (type != -1) {
			if (type == LicensingEvent.INSTALL_SUBSEQUENT_EVENT_TYPE) {
				return new LicensingEvent(type); 
			}	else if (type == LicensingEvent.DELETE_LICENSE_EVENT_TYPE) {
				systemId = request.getParameter(LicensingConstants.SYSTEM_ID_KEY);
				if (!isValid(systemId)) return null;
				
				hardwareId = request.getParameter(LicensingConstants.HARDWARE_KEY);
				if (!isValid(hardwareId)) return null;
				
				swProduct = request.getParameter(LicensingConstants.SW_PRODUCT);
				if (!isValid(swProduct)) return null;
				
				return new LicensingEvent(type, systemId, hardwareId, swProduct);
			} else if (type == LicensingEvent.INSTALL_FROM_FILE_EVENT_TYPE) {
				// The file name is read from a request attribute rather than a parameter, so it
				// must have been set on the request beforehand.
				String fileName = (String)request.getAttribute(LicensingConstants.FILE_NAME);
				if (!isValid(fileName)) return null;
				
				return new LicensingEvent(type, fileName);
				
			}
		}
		return null;
	}
	
	/**
	 * Get the type of event defined by the specified action
	 * 
	 * @param action  Extracted action
	 * @return The type of event
	 */
  private int getEventType(String action) {
	  // Returns -1 for any action not listed, which getLicensingEvent treats as no event.
	  if (action.equals(LicensingConstants.INSTALL_SUBSEQUENT)) return LicensingEvent.INSTALL_SUBSEQUENT_EVENT_TYPE; 
	  else if (action.equals(LicensingConstants.INSTALL_FROM_FILE)) return LicensingEvent.INSTALL_FROM_FILE_EVENT_TYPE;
	  else if (action.equals(LicensingConstants.DELETE_LICENSE_KEY)) return LicensingEvent.DELETE_LICENSE_EVENT_TYPE;
		
    return -1;
  }
  
  /**
   * Check for the validity of string extracted from HTTP request
   * 
   * @param toCheck String to be checked
   * @return True if is valid. False otherwise.
   */
  private boolean isValid(String toCheck){
	// A string is valid only if it is non-null and non-empty.
	if (toCheck != null && toCheck.length() > 0) return true;
	return false; 
  }

}
