/*
 * Keeps one process-wide registry of monitor tree structure listeners and alert listeners. The
 * register, unregister and remove-all methods lock the instance. The two process methods read the
 * current vector without that lock and call each listener in reverse order of registration.
 * getInstance creates the instance lazily through the class-locked createInstance. After
 * deleteInstance, the next getInstance builds a fresh, empty registry.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IMonitorTreeAlertEvent;
import com.sap.engine.library.monitor.IMonitorTreeAlertListener;
import com.sap.engine.library.monitor.IMonitorTreeListenerRegistry;
import com.sap.engine.library.monitor.IMonitorTreeStructureChangeEvent;
import com.sap.engine.library.monitor.IMonitorTreeStructureListener;

import java.util.Vector;

public class MonitorTreeListenerRegistry implements IMonitorTreeListenerRegistry {
    /**
     * Volatile, so an instance written by createInstance under the class lock is visible to
     * threads reading it without a lock in getInstance.
     */
    private static volatile MonitorTreeListenerRegistry s_instance = null;
    private Vector < IMonitorTreeStructureListener > m_structureListeners = new Vector < IMonitorTreeStructureListener > ();
    private Vector < IMonitorTreeAlertListener > m_alertListeners = new Vector < IMonitorTreeAlertListener > ();

    protected MonitorTreeListenerRegistry() {}

    public static MonitorTreeListenerRegistry getInstance() {
        // The unlocked check keeps the common path cheap, and createInstance checks again under
        // the lock so two racing callers end up with the same instance.
        if (s_instance == null) {
            createInstance();
        }
        return s_instance;
    }

    protected synchronized static MonitorTreeListenerRegistry createInstance() {
        if (s_instance != null) {
            return s_instance;
        }
        s_instance = new MonitorTreeListenerRegistry();
        return s_instance;
    }

    public static void deleteInstance() {
        s_instance = null;
    }

    public synchronized void registerStructureChangeListener(IMonitorTreeStructureListener listener) {
        m_structureListeners.addElement(listener);
    }

    public synchronized void unregisterStructureChangeListener(IMonitorTreeStructureListener listener) {
        m_structureListeners.removeElement(listener);
    }

    public synchronized void registerAlertListener(IMonitorTreeAlertListener listener) {
        m_alertListeners.addElement(listener);
    }

    public synchronized void unregisterAlertListener(IMonitorTreeAlertListener listener) {
        m_alertListeners.removeElement(listener);
    }

    /**
     * Removes all registered alert listeners.
     */
    public synchronized void removeAllAlertListeners() {
        // A new vector replaces the old one instead of clearing it, so a dispatch already running
        // on its local reference finishes with the old listeners.
        m_alertListeners = new Vector < IMonitorTreeAlertListener > ();
    }

    public void processAlert(IMonitorTreeAlertEvent event) {
        // The loop runs from the highest index down, so a listener that removes itself during its
        // callback does not make the next listener be skipped.
        Vector < IMonitorTreeAlertListener > listeners = m_alertListeners;
        for (int i = (listeners.size() - 1); i >= 0; i--) {
            (listeners.elementAt(i)).reactOnMonitorTreeAlert(event);
        }
    }

    public void processStructureChange(IMonitorTreeStructureChangeEvent event) {
        Vector < IMonitorTreeStructureListener > listeners = m_structureListeners;
        for (int i = (listeners.size() - 1); i >= 0; i--) {
            (listeners.elementAt(i)).reactOnMonitorTreeStructureChange(event);
        }
    }

    /**
     * Removes all registered structure change listeners.
     */
    public synchronized void removeStructureChangeListeners() {
        m_structureListeners = new Vector < IMonitorTreeStructureListener > ();
    }

    /**
     * Counts the vector current at the moment of the call, with no lock taken.
     */
    public int getNumberOfAlertListeners() {
        return m_alertListeners.size();
    }

    public int getNumberOfStructureChangeListeners() {
        return m_structureListeners.size();
    }
}
