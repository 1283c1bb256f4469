package com.sap.engine.library.bytecode.misc;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Extends {@link Properties} with additional capabilities:
 * 1. An optional set of allowed property names, taken in the constructor;
 *    setting any other property throws an {@link IllegalArgumentException}.
 *
 * 2. Values associated with properties can be integers.
 *
 * 3. Listeners can be registered for a specific property key or
 *    for changes to any property.
 *
 * If a {@link JobQueue} is provided upon construction, listener
 * notifications are dispatched through it; otherwise listeners are
 * notified on the thread that changed the property.
 */
public class XProperties extends Properties implements Cloneable {

    /** <code>null</code> means listeners are notified synchronously */
    private final transient JobQueue queue;
    
    /**
     * Copied in the constructor so that later changes to the caller's array do not change which
     * names are allowed.
     */
    private final String[] allowedPropertyNames;

    ////// Listener Management //////////////////////////////////////////////////
    
    private transient int nListeners = 0;
    private transient PropertyChangeListener[] listeners;
    private transient String[] listenerInterests; // null means interested in all properties

    /** Default constructor, no restrictions to allowed property names. */
    public XProperties() {
        this(null, null);
    }

    /**
     *
     * @param allowedPropertyNames names of properties allowed for access,
     *  <code>null</code> allows all names
     * @param queue queue used to notify listeners, can be <code>null</code>
     */
    public XProperties(final String[] allowedPropertyNames,
                       final JobQueue queue )
    {
        this.allowedPropertyNames = allowedPropertyNames == null
            ? null
            : allowedPropertyNames.clone()
        ;
        
        this.queue = queue;
    }

    /**
     * Returns the value passed in, not the old one, when nothing changed, and in that case no
     * event is fired. A null value or name throws NullPointerException.
     */
    public final Object setProperty(final String propertyName,
                                    final String value) {
        if (this.allowedPropertyNames != null) {
            boolean found = false;
            for (int i = 0; i < this.allowedPropertyNames.length; i++) {
                if (propertyName.equals(this.allowedPropertyNames[i])) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Names outside the allowed set are rejected before any state changes.
                throw new IllegalArgumentException();
            }
        }

        final String oldValue = super.getProperty(propertyName);
        
        if (value.equals(oldValue)) {
            return value;
        }
        
        super.setProperty(propertyName, value);
        
        // With a queue, listeners are notified later on the queue's thread, so they may see a
        // newer value in the map than the event's new value.
        if (this.queue == null) {
            firePropertyChange(propertyName, oldValue, value);
        } else {
            this.queue.addJob(new Runnable() {
                    public void run() {
                        firePropertyChange(propertyName, oldValue, value);
                    }
                })
            ;
        }
        
        return oldValue;
    }

    public final void setIntProperty(String propertyName, int value) {
        setProperty(propertyName, Integer.toString(value));
    }

    public final int getIntProperty(String propertyName) {
        return getIntProperty(propertyName, 0);
    }

    /**
     * A missing or non-numeric property, which can be null, yields defaultValue.
     */
    public final int getIntProperty(String propertyName,
                                    int defaultValue) {
        final String s = getProperty(propertyName);
        int x;
        try {
            x = Integer.parseInt(s);
        } catch (NumberFormatException exc) {
            x = defaultValue;
        }
        return x;
    }

    ////// Listener Management //////////////////////////////////////////////////
    
    private void firePropertyChange(String propertyName,
                                    String oldValue,
                                    String newValue) {
        // Listeners are called while holding this object's monitor, so a listener that blocks will
        // stall setProperty callers and listener registration.
        synchronized (this) {
            PropertyChangeEvent event = null;
            for (int i = 0; i < this.nListeners; i++) {
                final String interest = this.listenerInterests[i];
                if (interest == null || interest.equals(propertyName)) {
                    if (event == null) {
                        event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
                    }
                    this.listeners[i].propertyChange(event);
                }
            }
        }
    }
    
    /**
     * A null propertyName means the listener hears every property. The same listener can be added
     * more than once.
     */
    public final void addPropertyChangeListener(String propertyName,
                                                PropertyChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        synchronized (this) {
            if (this.listeners == null) {
                this.listeners = new PropertyChangeListener[16];
                this.listenerInterests = new String[this.listeners.length];
            }
            // The parallel listener and interest arrays double together so that their indices stay
            // aligned.
            if (this.listeners.length == this.nListeners) {
                final PropertyChangeListener[] oldListeners = this.listeners;
                this.listeners = new PropertyChangeListener[2 * this.nListeners];
                System.arraycopy(oldListeners, 0, this.listeners, 0, this.nListeners);
                
                final String[] oldInterests = this.listenerInterests;
                this.listenerInterests = new String[2 * this.nListeners];
                System.arraycopy(oldInterests, 0, this.listenerInterests, 0, this.nListeners);
            }
            this.listeners[this.nListeners] = listener;
            this.listenerInterests[this.nListeners] = propertyName;
            this.nListeners++;
        }
    }

    public final void addPropertyChangeListener(PropertyChangeListener listener) {
        addPropertyChangeListener(null, listener);
    }

    public final void removePropertyChangeListener(
        PropertyChangeListener listener
    )
    {
        synchronized (this) {
            int j = 0;
            // Removes every registration of this listener, matched by identity, compacting the
            // arrays in place.
            for (int i = 0; i < this.nListeners; i++) {
                if (this.listeners[i] != listener) {
                    this.listeners[j] = this.listeners[i];
                    this.listenerInterests[j] = this.listenerInterests[i];
                    j++;
                }
            }
            for (int i = j; i < this.nListeners; i++) {
                // The interest entries past j are left in place; they are only read below
                // nListeners.
                this.listeners[i] = null; // release references
            }
            this.nListeners = j;
        }
    }

    public final void waitForPropertyChange() throws InterruptedException {
        waitForPropertyChange(null);
    }

    /**
     * Blocks until the next change of the named property, or of any property when the name is
     * null. The temporary listener is removed when the wait ends.
     */
    public final void waitForPropertyChange(
        final String propertyName
    )
        throws InterruptedException
    {
        final Object lock = new Object();
        final boolean[] changed = new boolean[1];
        final PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (propertyName == null || propertyName.equals(event.getPropertyName())) {
                    synchronized (lock) {
                        changed[0] = true;
                        lock.notify();
                    }
                }
            }
        };
        addPropertyChangeListener(listener);
        try {
            synchronized (lock) {
                while (!changed[0]) {
                    lock.wait();
                }
            }
        } finally {
            removePropertyChangeListener(listener);
        }
    }

    ////// Miscellanea //////////////////////////////////////////////////////////

    /** Copies associations from another {@link Properties} instance. */
    public final void set(final Properties p) {
        // propertyNames also includes defaults, so those values are copied as explicit entries.
        for (
            final Enumeration enumeration = p.propertyNames();
            enumeration.hasMoreElements();
        )
        {
            final String name = (String) enumeration.nextElement();
            final String value = p.getProperty(name);
            setProperty(name, value);
        }
    }

    /**
     * Returns a new instance with the same allowed names and queue, but without the listeners.
     * Every copied entry fires events on the new instance, which has no listeners.
     */
    public final Object clone() {
        final XProperties r = new XProperties(this.allowedPropertyNames, this.queue);
        r.set(this);
        return r;
    }

    
}
