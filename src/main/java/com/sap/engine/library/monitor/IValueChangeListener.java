package com.sap.engine.library.monitor;

/**
 * Derivations from the MonitorNode shall allow listeners
 * to connect and to be notified about value changes
 * 
 */
public interface IValueChangeListener {

	/**
	 * @param anEvent is an instance derived from ValueChangeEvent
	 */
	public void stateChanged(ValueChangeEvent anEvent);

}
