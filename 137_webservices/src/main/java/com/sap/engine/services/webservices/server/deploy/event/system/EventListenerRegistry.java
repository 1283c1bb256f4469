/*
 * Holds event listeners in two levels: an outer map from event id to an inner map from listener
 * identifier to EventListener. registerListener creates the inner map for an event on first use,
 * while registerListeners installs or replaces a whole inner map at once. Single-listener lookups
 * check the event id first, so an unknown event yields null or false, and listListeners yields an
 * empty array. Removing an event's last listener by id also drops that event's entry.
 */
package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.interfaces.webservices.server.event.EventListener;
import com.sap.engine.lib.util.HashMapObjectObject;

import java.util.Enumeration;

/**
 * The registry of the listeners. Holds the listeners for each event.
 */
public class EventListenerRegistry {

    private HashMapObjectObject listeners = new HashMapObjectObject();

    public EventListenerRegistry() {
    }

    public EventListenerRegistry(HashMapObjectObject listeners) {
        this.listeners = listeners;
    }

    public HashMapObjectObject getListeners() {
        return listeners;
    }

    public void setListeners(HashMapObjectObject listeners) {
        this.listeners = listeners;
    }

    public boolean contains(String eventId) {
      return listeners.containsKey(eventId);
    }
    
    public boolean contains(String eventId, String listenerId) {
      if ( contains(eventId)) {
        HashMapObjectObject registeredListeners = (HashMapObjectObject) listeners.get(eventId);
        // The inner map is searched by key with containsKey, like the outer check.
        return registeredListeners.containsKey(listenerId);
      }
      return false;
    }
    
    public HashMapObjectObject registerListeners(String eventId, HashMapObjectObject eventListeners) {
      return (HashMapObjectObject) listeners.put(eventId, eventListeners);
    }
    
    /**
     * Listeners are keyed by their own getIdentifier(), so registering a second listener with the
     * same identifier under one event replaces the first.
     */
    public void registerListener(String eventId, EventListener listener) {
      if ( contains(eventId)) {
        HashMapObjectObject registeredListeners = (HashMapObjectObject) listeners.get(eventId);
        registeredListeners.put(listener.getIdentifier(), listener);
      } else {
        HashMapObjectObject newListeners = new HashMapObjectObject();
        newListeners.put(listener.getIdentifier(), listener);
        listeners.put(eventId, newListeners);      
      }
    }

    public HashMapObjectObject getListeners(String eventId) {
      return (HashMapObjectObject) listeners.get(eventId);
    }
    
    public EventListener getListener(String eventId, String listenerId) {
      EventListener eventListener = null;
      if ( contains(eventId)) {
        HashMapObjectObject registeredListeners = (HashMapObjectObject) listeners.get(eventId);
        eventListener = (EventListener) registeredListeners.get(listenerId);
      }
      return eventListener;
    }

    /**
     * Drops the whole inner map, removing every listener of the event at once.
     */
    public void unregisterListener(String eventId) {
      listeners.remove(eventId);
    }
    
    public EventListener unregisterListener(String eventId, String listenerId) {
      EventListener eventListener = null;
      
      if ( contains(eventId)) {
        HashMapObjectObject registeredListeners = (HashMapObjectObject) listeners.get(eventId);
        eventListener = (EventListener) registeredListeners.remove(listenerId);
        // Example: with A and B under "deploy", removing A leaves the entry. Removing B empties
        // the inner map, so "deploy" is removed and contains("deploy") turns false.
        if (registeredListeners.isEmpty()) {
          listeners.remove(eventId);
        }
      }      
      return eventListener;
    }
    
    public EventListener[] listListeners(String eventId) {
      HashMapObjectObject eventListeners = (HashMapObjectObject) listeners.get(eventId);
      
      if (eventListeners == null) {
        return new EventListener[0]; 
      }
      
      // Returns a new array, so callers can change it without touching the registry; an unknown
      // event gives a zero-length array, never null.
      EventListener[] eventListenersArray = new EventListener[eventListeners.size()];
      Enumeration eventListenerEnum = eventListeners.elements();
      
      int i = 0;
      while (eventListenerEnum.hasMoreElements()) {
        eventListenersArray[i++] = (EventListener) eventListenerEnum.nextElement();
      }
      
      return eventListenersArray;
    }


}
