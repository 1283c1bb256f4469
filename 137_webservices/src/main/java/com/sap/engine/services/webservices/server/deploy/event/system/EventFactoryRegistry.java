/*
 * Keeps one EventFactory per event id in a single map. Callers can read, replace or edit that map
 * entry by entry, and package code can copy its values into an array.
 */
package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.interfaces.webservices.server.event.EventFactory;
import com.sap.engine.lib.util.HashMapObjectObject;

import java.util.Enumeration;

/**
 * EventFactoryRegistry holds the EventFactory for each Event id.
 */
public class EventFactoryRegistry {

    private HashMapObjectObject factories = new HashMapObjectObject();

    public EventFactoryRegistry() {
    }
    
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
    
    /**
     * Returns what put returns, cast to EventFactory, so every value in the map must be an
     * EventFactory or this cast throws ClassCastException.
     */
    public EventFactory registerFactory(String eventId, EventFactory eventFactory) {
      return (EventFactory) factories.put(eventId, eventFactory);
    }
    
    public EventFactory getFactory(String eventId) {
      return (EventFactory) factories.get(eventId);
    }
    
    public EventFactory unregisterFactory(String eventId) {
      return (EventFactory) factories.remove(eventId);
    }
    
    EventFactory[] getEventFactories() {
      // setFactories or the constructor can leave the map null; this method then gives an empty
      // array instead of failing.
      if (factories == null) {
        return new EventFactory[0]; 
      }
      // The array is sized from size() before enumerating, so the map must not change while the
      // values are copied.
      EventFactory[] factoriesArray = new EventFactory[factories.size()];
      Enumeration factoriesEnum = factories.elements();
      
      int i = 0;
      while (factoriesEnum.hasMoreElements()) {
        factoriesArray[i++] = (EventFactory) factoriesEnum.nextElement();
      }
      
      return factoriesArray;
    }

}
