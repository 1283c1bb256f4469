/*
 * Holds event listeners in two levels: event id to an inner map, and listener id to EventListener
 * within it. Registering a listener creates the inner map on first use. Removing the last listener
 * of an event also drops that event's entry, so contains(eventId) then reports false. Whole inner
 * maps can be read or replaced directly.
 */
package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.interfaces.webservices.server.event.EventListener;
import com.sap.engine.lib.util.HashMapObjectObject;

import java.util.Enumeration;

public class EventListenerRegistry {
  private HashMapObjectObject listeners; // key = eventId; value = <String listenerId, EventListener listener>

  public EventListenerRegistry() {
    listeners = new HashMapObjectObject();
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
  
  /**
   * Looks up the event's inner map first, so an unknown event gives false without touching any
   * inner map.
   */
  public boolean contains(String eventId, String listenerId) {
    if (contains(eventId)) {
      HashMapObjectObject registeredListeners = (HashMapObjectObject)listeners.get(eventId);
      return registeredListeners.contains(listenerId);
    }
    return false;
  }

  /**
   * Replaces the event's whole inner map with the caller's; its values must be EventListener
   * objects for getListener and listListeners to cast them.
   */
  public HashMapObjectObject registerListeners(String eventId, HashMapObjectObject eventListeners) {
    return (HashMapObjectObject)listeners.put(eventId, eventListeners);
  }
  
  /**
   * Keyed by listener.getIdentifier(), so a second listener with the same identifier under the
   * same event replaces the first.
   */
  public void registerListener(String eventId, EventListener listener) {
    if (contains(eventId)) {
      HashMapObjectObject registeredListeners = (HashMapObjectObject)listeners.get(eventId);
      registeredListeners.put(listener.getIdentifier(), listener);
    } else {
      HashMapObjectObject newListeners = new HashMapObjectObject();
      newListeners.put(listener.getIdentifier(), listener);
      listeners.put(eventId, newListeners);
    }
  }

  /**
   * Returns the stored inner map itself, or null when the event has no entry.
   */
  public HashMapObjectObject getListeners(String eventId) {
    return (HashMapObjectObject)listeners.get(eventId);
  }
  
  public EventListener getListener(String eventId, String listenerId) {
    EventListener eventListener = null;
    if (contains(eventId)) {
      HashMapObjectObject registeredListeners = (HashMapObjectObject)listeners.get(eventId);
      eventListener = (EventListener)registeredListeners.get(listenerId);
    }
    return eventListener;
  }

  /**
   * Drops every listener of the event in one step.
   */
  public void unregisterListener(String eventId) {
    listeners.remove(eventId);
  }
  
  /**
   * Returns the removed listener, or null for an unknown event. For example, if event "deploy"
   * holds only listener "A", removing "A" returns it and deletes "deploy" entirely.
   */
  public EventListener unregisterListener(String eventId, String listenerId) {
    EventListener eventListener = null;
    if (contains(eventId)) {
      HashMapObjectObject registeredListeners = (HashMapObjectObject)listeners.get(eventId);
      eventListener = (EventListener)registeredListeners.remove(listenerId);
      // Keeps the invariant that no event id maps to an empty inner map.
      if (registeredListeners.isEmpty()) listeners.remove(eventId);
    }
    return eventListener;
  }
  
  public EventListener[] listListeners(String eventId) {
    HashMapObjectObject eventListeners = (HashMapObjectObject)listeners.get(eventId);
    // An unknown event yields an empty array rather than null.
    if (eventListeners == null) return new EventListener[0];
    EventListener[] eventListenersArray = new EventListener[eventListeners.size()];
    Enumeration eventListenerEnum = eventListeners.elements();
    int i = 0;
    while (eventListenerEnum.hasMoreElements()) {
      eventListenersArray[i++] = (EventListener)eventListenerEnum.nextElement();
    }
    return eventListenersArray;
  }
}
