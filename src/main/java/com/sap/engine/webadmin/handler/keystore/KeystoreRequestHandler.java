/*
 * Turns an HTTP request into a keystore event by matching the "actions" parameter, ignoring case,
 * to a numeric event type. Entry actions yield KeystoreEvent, while view and property actions
 * yield KeystoreViewEvent, so the event class and number together identify the action. The session
 * supplies the current entry and view.
 */
package com.sap.engine.webadmin.handler.keystore;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class KeystoreRequestHandler extends RequestHandlerBase implements KeystoreConstants {
  
  public Event parseRequest(HttpServletRequest request) {
    int eventType = -1;
    // Passing true creates a session if none exists, so for a new session the two attributes are
    // just null.
    HttpSession session = request.getSession(true);
    String action = request.getParameter("actions");
    String currentEntry = (String) session.getAttribute("keystore.current.entry");
    String currentView = (String) session.getAttribute("keystore.current.view");
    String new_alias = request.getParameter("keystore.new.alias");
    // no action given: treated like an unknown action
    if(action == null) {
      return null;
    }
    if(action.equalsIgnoreCase("DELETE")) {
      eventType = 0;
      return new KeystoreEvent(eventType, currentEntry);
    }
    if(action.equalsIgnoreCase("LOAD")) {
      eventType = 1;
      return new KeystoreEvent(eventType);
    }
    if(action.equalsIgnoreCase("LOAD_FROM_VIEW")) {
      eventType = 9;
      return new KeystoreEvent(eventType);
    }
    if(action.equalsIgnoreCase("RESTORE")) {
      eventType = 2;
      // RESTORE sends the current view from the session, not the current entry that DELETE uses.
      KeystoreEvent event = new KeystoreEvent(eventType, currentView); //TODO is aliase or id?
      return event;
    }
    if(action.equalsIgnoreCase("GENERATE")) {
      eventType = 3;
      // The alias comes from the request, not the session, and is null if the parameter is absent;
      // RENAME reads it the same way.
      return new KeystoreEvent(eventType, new_alias);
    }
    if(action.equalsIgnoreCase("ADDSUBJECT")) {
      eventType = 4;
      return new KeystoreEvent(eventType);
    }
    if(action.equalsIgnoreCase("REMOVESUBJECT")) {
      eventType = 5;
      return new KeystoreEvent(eventType);
    }
    if(action.equalsIgnoreCase("SHOWDETAILS")) {
      eventType = 6;
      return new KeystoreEvent(eventType);
    }
    if(action.equalsIgnoreCase("CERTIFICATE_LOAD")) {
      eventType = 7;
      return new KeystoreEvent(eventType);
    }
    if(action.equalsIgnoreCase("RENAME")) {
      eventType = 8;
      return new KeystoreEvent(eventType, new_alias);
    }
    if (action.equalsIgnoreCase("CREATE_VIEW")) {
      // Type 1 here is the same number as LOAD, and 0 below matches DELETE, but they travel in a
      // KeystoreViewEvent.
      eventType = 1;
      return new KeystoreViewEvent(eventType, request.getParameter("view_name"));
    }
    if (action.equalsIgnoreCase("DELETE_VIEW")) {
      eventType = 0;
      return new KeystoreViewEvent(eventType, request.getParameter("view_name"));
    }
    if (action.equalsIgnoreCase("current.node.properties.add")) {
      eventType = 2;
      KeystoreViewEvent event = new KeystoreViewEvent(eventType, currentView);
      // Both add and remove pass the key and value, so only types 2 and 3 tell them apart.
      event.setProperty(request.getParameter("property_key"), request.getParameter("property_value"));
      return event;
    }
    if (action.equalsIgnoreCase("current.node.properties.remove")) {
      eventType = 3;
      KeystoreViewEvent event = new KeystoreViewEvent(eventType, currentView);
      event.setProperty(request.getParameter("property_key"), request.getParameter("property_value"));
      return event;
    }
    // Any unmatched action string also returns null.
    return null;
  }
  
}
