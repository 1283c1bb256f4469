/*
 * Maps event ids to EventFactory instances in a HashMapObjectObject. Register, lookup and remove
 * calls go straight to that map, which can also be supplied or swapped through the constructor and
 * setter. The package-private getEventFactories copies its values into an array.
 */
package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.interfaces.webservices.server.event.EventFactory;
import com.sap.engine.lib.util.HashMapObjectObject;

import java.util.Enumeration;

public class EventFactoryRegistry {
  private HashMapObjectObject factories;

  public EventFactoryRegistry() {
    factories = new HashMapObjectObject();
  }

  /**
   * Uses the given map itself as the registry's storage.
   */
  public EventFactoryRegistry(HashMapObjectObject factories) {
    this.factories = factories;
  }

  public HashMapObjectObject getFactories() {
    return factories;
  }

  public void setFactories(HashMapObjectObject factories) {
    this.factories = factories;
  }

  public boolean containsFactory(String eventId) {
    return factories.contains(eventId);
  }

  public EventFactory registerFactory(String eventId, EventFactory eventFactory) {
    // Returns what the map's put returns for this event id; a factory registered under the same id
    // is replaced.
    return (EventFactory)factories.put(eventId, eventFactory);
  }
  
  public EventFactory getFactory(String eventId) {
    return (EventFactory)factories.get(eventId);
  }
  
  public EventFactory unregisterFactory(String eventId) {
    return (EventFactory)factories.remove(eventId);
  }
  
  EventFactory[] getEventFactories() {
    // Without a map there is nothing to list, so an empty array is returned.
    if (factories == null) return new EventFactory[0];
    // The array is sized by size() and filled in the map's enumeration order.
    EventFactory[] factoriesArray = new EventFactory[factories.size()];
    Enumeration factoriesEnum = factories.elements();
    int i = 0;
    while (factoriesEnum.hasMoreElements()) {
      factoriesArray[i++] = (EventFactory)factoriesEnum.nextElement();
    }
    return factoriesArray;
  }
}
