package com.sap.engine.services.jmx.connector.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The client side of the remote notification listeners: local listeners share one default
 * registration, and the service asks checkEnabled for that registration before it sends a
 * notification.
 */
public class ListenerRegistryTest {

  @Test
  public void theSharedDefaultRegistrationLetsNotificationsThroughToTheClientSideFilters() throws Exception {
    ListenerRegistry registry = new ListenerRegistry(new HashMap());
    ObjectName broadcaster = new ObjectName("test:name=broadcaster");
    final List received = new ArrayList();
    NotificationListener listener = new NotificationListener() {
      public void handleNotification(Notification notification, Object handback) {
        received.add(notification.getType());
      }
    };
    NotificationFilter onlyStarted = new NotificationFilter() {
      public boolean isNotificationEnabled(Notification notification) {
        return "started".equals(notification.getType());
      }
    };

    // the first local listener with a local filter gets the shared default registration
    ListenerID id = registry.addNotificationListener(broadcaster, listener, onlyStarted, null);
    assertNotNull(id);

    Notification started = new Notification("started", broadcaster, 1);
    Notification stopped = new Notification("stopped", broadcaster, 2);
    // the service's proxy filter asks for the default registration, which has no filter of its own
    assertEquals(Boolean.TRUE, registry.checkEnabled(id, started));
    assertEquals(Boolean.TRUE, registry.checkEnabled(id, stopped));

    // the local filter still decides per listener when the notification arrives
    registry.sendNotification(id, started);
    registry.sendNotification(id, stopped);
    assertEquals(1, received.size());
    assertTrue(received.contains("started"));
  }
}
