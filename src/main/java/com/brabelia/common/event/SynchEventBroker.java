package com.brabelia.common.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An event broker that delivers each event in the thread that sends it, to the listeners for
 * every event first and then to those of the event's types, each in the order they registered.
 * Once shut down it delivers nothing more.
 */
public class SynchEventBroker implements EventBroker {

    private List generalListeners = new ArrayList();
    private Map listenersByType = new LinkedHashMap();
    private boolean shutdown;

    public synchronized void addListener(Class eventType, EventObjectListener listener) {
        List listeners = (List) listenersByType.get(eventType);
        if (listeners == null) {
            listeners = new ArrayList();
            listenersByType.put(eventType, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void addListener(EventObjectListener listener) {
        generalListeners.add(listener);
    }

    public synchronized void removeListener(Class eventType, EventObjectListener listener) {
        List listeners = (List) listenersByType.get(eventType);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public synchronized void removeListener(EventObjectListener listener) {
        generalListeners.remove(listener);
        for (Iterator i = listenersByType.values().iterator(); i.hasNext();) {
            ((List) i.next()).remove(listener);
        }
    }

    public synchronized void removeAllListeners() {
        generalListeners.clear();
        listenersByType.clear();
    }

    public synchronized List getListeners(Class eventType) {
        List listeners = (List) listenersByType.get(eventType);
        return listeners == null ? new ArrayList() : new ArrayList(listeners);
    }

    public synchronized List getListeners() {
        return new ArrayList(generalListeners);
    }

    public synchronized List getAllListeners() {
        List result = new ArrayList(generalListeners);
        for (Iterator i = listenersByType.values().iterator(); i.hasNext();) {
            result.addAll((List) i.next());
        }
        return result;
    }

    /** Listeners are called outside the lock, so a listener may register or remove listeners. */
    public void processEvent(EventObject obj) {
        List receivers = new ArrayList();
        synchronized (this) {
            if (shutdown) {
                return;
            }
            receivers.addAll(generalListeners);
            for (Iterator i = listenersByType.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                if (((Class) entry.getKey()).isInstance(obj)) {
                    receivers.addAll((List) entry.getValue());
                }
            }
        }
        for (Iterator i = receivers.iterator(); i.hasNext();) {
            ((EventObjectListener) i.next()).processEvent(obj);
        }
    }

    public synchronized boolean shutdown() {
        shutdown = true;
        return true;
    }

    public synchronized boolean isShutdown() {
        return shutdown;
    }
}
