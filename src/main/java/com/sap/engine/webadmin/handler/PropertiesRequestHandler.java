package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Turns the "actions" request parameter into a PropertiesEvent or a PropertiesGeneralEvent.
 */
public class PropertiesRequestHandler extends RequestHandlerBase {

  // constants
  public static final int GENERAL_EVENT = 0;
  public static final int PROPERTIES_EVENT = 1;

  public PropertiesRequestHandler() {
  }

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
    Event returnEvent = null;

    String action = request.getParameter("actions");

    // A request without an "actions" parameter resolves to -1 and creates no event.
    if (resolveEventType(action) == GENERAL_EVENT) {
      returnEvent = getGeneralEvent(request, action);
	} else if (resolveEventType(action) == PROPERTIES_EVENT) {
      returnEvent = getPropertiesEvent(request, action);
	}

    return returnEvent;
  }


  /**
   * Resolving general events.
   * @return "-1" in case of unknown event type.
   */
  public int resolveEventType(final String action) {
    if ("current.node.properties.remove".equals(action) || "current.node.properties.add".equals(action)) { // Propertiess event
      return PROPERTIES_EVENT;
	}

    if ("current.node.properties.save".equals(action) || "current.node.properties.refresh".equals(action)) { // Propertiess general information event
      return GENERAL_EVENT;
	}

    return -1;
  }


   /**
    * Handles Propertiess general information requests.
    * @see #resolveEventType
    */
  public PropertiesGeneralEvent getGeneralEvent(HttpServletRequest request, String action) {
	int type = this.resolveGeneralEventType(action);

    // -1 means the action is not save or refresh.
    if (type > -1) {
      return new PropertiesGeneralEvent(type);
	}

    return null;
  }

//------------------------------------------------------------------------------------
// Methods for resolving event type.

  /**
   * Resolving general events.
   * @return "-1" in case of unknown event type.
   */
  public int resolveGeneralEventType(final String action) {
    if ("current.node.properties.save".equals(action)) { // save event
      return 2;
	}

    if ("current.node.properties.refresh".equals(action)) { // refresh event
      return 3;
	}

	return -1;
  }

//------------------------------------------------------------------------------------
// Private methods used in methods for creating events.

  /**
   * All events for Propertiess.
   * @see #resolvePropertiesEventType
   * @see #isValidStringData
   */
  private PropertiesEvent getPropertiesEvent(HttpServletRequest request, String action) {
    // Add gives 0 and remove gives 1, matching the switch in
    // PropertiesEventHandler.processPropertiesEvent.
    int type = resolvePropertiesEventType(action);

    if (type == -1) {
      return null;
	}

    String key = request.getParameter("property_key");

	if (!isValidStringData(key)) {
      return null;
	}

    // A value is required even for remove, so a request with an empty property_value creates no
    // event.
    String value = request.getParameter("property_value");

	if (!isValidStringData(value)) {
      return null;
	}

    return new PropertiesEvent(type, key, value);
  }

  /**
   * Finds the event type about Propertiess based on string action getted
   * after form was submitted.
   * @see PropertiesEvent
   */
  private int resolvePropertiesEventType(String action) {
    if ("current.node.properties.add".equals(action)) { // Propertiess event
      return 0;
    } else if ("current.node.properties.remove".equals(action)) { // Propertiess event
      return 1;
	}
    return -1;
  }



  /**
   * Helper method for string data determination to be null or empty.
   */
  public boolean isValidStringData(String target) {
    // Whitespace counts as data; only null and "" are rejected.
    return (target != null) && (target.length() > 0);
  }

}
