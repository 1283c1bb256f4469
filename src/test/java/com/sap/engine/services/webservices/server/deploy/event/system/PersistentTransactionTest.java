package com.sap.engine.services.webservices.server.deploy.event.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.event.Event;
import com.sap.engine.interfaces.webservices.server.event.EventFactory;
import com.sap.engine.interfaces.webservices.server.event.EventListener;
import com.sap.engine.services.webservices.server.WSContainer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * The make phase of a persistent transaction: the factory registered for the event's id saves the
 * event, and the root event configuration keeps the most recent event's entry.
 */
public class PersistentTransactionTest {

  private static final String EVENT_ID = "persistent_transaction_test_event";

  @After
  public void unregister() {
    WSContainer.getEventContext().getEventFactoryRegistry().unregisterFactory(EVENT_ID);
  }

  private static Configuration configuration(final Map<Object, Object> entries) {
    return (Configuration) Proxy.newProxyInstance(Configuration.class.getClassLoader(), new Class[] {Configuration.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "createSubConfiguration":
              return configuration(new HashMap<>());
            case "existsConfigEntry":
              return entries.containsKey(args[0]);
            case "addConfigEntry":
            case "modifyConfigEntry":
              entries.put(args[0], args[1]);
              return null;
            default:
              return null;
          }
        });
  }

  @Test
  public void anEventSavedWithWarningsIsTheMostRecentEvent() throws Exception {
    Event event = new Event() {
      public String getEventId() {
        return EVENT_ID;
      }

      public String getStateStamp() {
        return "stamp_1";
      }
    };
    WSContainer.getEventContext().getEventFactoryRegistry().registerFactory(EVENT_ID, new EventFactory() {
      public void save(Event saved, Configuration eventConfiguration) throws WSWarningException {
        throw new WSWarningException("saved with a warning");
      }
    });
    Map<Object, Object> rootEntries = new HashMap<>();
    PersistentTransaction transaction = new PersistentTransaction(event, new String[0], null,
        configuration(new HashMap<>()), configuration(rootEntries), new EventListener[0]);
    try {
      transaction.make();
      fail();
    } catch (WSWarningException e) {
      // the factory's warning is passed on
    }
    Properties mostRecent = (Properties) rootEntries.get("most_recent_event");
    assertEquals("stamp_1", mostRecent.getProperty("event_state_stamp"));
    assertEquals(EVENT_ID, mostRecent.getProperty("event_identifier"));
  }
}
