package com.sap.engine.library.monitor;

/**
 * Derivations from the MonitorNode shall allow listeners
 * to connect and to be notified about value changes
 * 
 */
public class ValueChangeEvent {

	protected transient Object m_source;

	public ValueChangeEvent(Object source) {
		m_source = source;
	}

	/**
	 * Returns the source being the object that changed its internal state
	 */
	public Object getSource() {
		return m_source;
	}

	/**
	 * Re-targets this event object. Anyone still holding it sees the new source.
	 */
	public void changeSource(Object source) {
		m_source = source;
	}
	
	public String toString() {
		// A null source makes this throw NullPointerException.
		return getClass() + " [source = " + m_source.toString() + "]";
	}
}
