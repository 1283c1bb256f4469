package com.sap.engine.interfaces.webservices.server.event;

/**
 * An event of the web service container that listeners apply (for instance a publication to a
 * UDDI registry); the state stamp identifies one occurrence of it.
 */
public interface Event {

  String getEventId();

  String getStateStamp();
}
