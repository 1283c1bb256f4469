/*
 * Holds one int and notifies listeners, but only when setValue receives a different value. The
 * listener class is looked up by name on first use and cached in a static field, where it serves
 * as the EventListenerList key for registering and firing.
 */
package com.sap.engine.services.leakdetector.gui.model;

import javax.swing.event.EventListenerList;

/**
 * Holds an int value and notifies registered listeners when it changes.
 */
public final class IntModel {
	private final EventListenerList listenerList = new EventListenerList();
	private int value;

	public IntModel(int initialValue) {
		value = initialValue;
	}

	public void addIntListener(IntListener listener) {
		listenerList.add(intListenerClass == null ? (intListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.IntListener")) : intListenerClass, listener);
	}
	
	public void removeIntListener(IntListener listener) {
		listenerList.remove(intListenerClass == null ? (intListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.IntListener")) : intListenerClass, listener);
	}
	
	private void fireValueChanged(int value) {
		Object[] listeners = listenerList.getListenerList();
		// The list holds (class, listener) pairs, and walking it from the end notifies the most
		// recently added listener first.
		for(int i = listeners.length - 2; i >= 0; i -= 2) {
			if(listeners[i] == (intListenerClass == null ? (intListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.IntListener")) : intListenerClass)) {
				((IntListener)listeners[i + 1]).valueChanged(value);
			}
		}
	}
	
	public void setValue(int newValue) {
		if(this.value == newValue) return;
		this.value = newValue;
		fireValueChanged(newValue);
	}
	
	/**
	 * The argument is ignored and the stored value is returned.
	 */
	public int getValue(int value) {
		return this.value;
	}

	/** Loads the listener class by name; used as the listener type key. */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            // A missing listener class is rethrown as an Error, not a checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	static Class intListenerClass;

}
