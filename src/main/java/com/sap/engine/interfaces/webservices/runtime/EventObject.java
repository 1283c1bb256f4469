package com.sap.engine.interfaces.webservices.runtime;

/**
 * An event that the web service runtime sends to an implementation container, named by a URI,
 * with its data.
 */
public class EventObject {

  private final String eventID;
  private final Object data;

  public EventObject(String eventID, Object data) {
    this.eventID = eventID;
    this.data = data;
  }

  public String getEventID() {
    return eventID;
  }

  public Object getData() {
    return data;
  }
}
