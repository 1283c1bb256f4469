package com.sap.engine.services.webservices.webservices630.server.deploy.event.uddipublication;

import com.sap.engine.interfaces.webservices.server.event.Event;

import org.junit.Test;

/**
 * The 6.30 UDDI publication listener on a remote server, notified of an event of another type.
 */
public class UDDIPublicationListenerTest {

  @Test
  public void aRemoteNotificationOfAnotherEventTypeIsIgnored() throws Exception {
    Event other = new Event() {
      public String getEventId() {
        return "OTHER_EVENT";
      }

      public String getStateStamp() {
        return "1";
      }
    };
    new UDDIPublicationListener().notifyRuntimeChanges(other, null, null);
  }
}
