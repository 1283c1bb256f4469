package com.sap.engine.library.monitor;

/**
 * This Node provides a common interface for an External Monitor to provide a state.
 *
 */
public interface ICommonStateMonitorNode extends IAttributeMonitorNode {

	/**
	 * The modes are declared as bytes, but setAlertMode takes an int and getAlertMode returns one.
	 * Per its contract, setAlertMode rejects any value outside 1 to 4 with
	 * IllegalArgumentException.
	 */
	public static final byte ALERT_ALWAYS = 1;
	public static final byte ALERT_ON_COLOR_CHANGE = 2;
	public static final byte ALERT_ON_TEXT_CHANGE = 3;
	public static final byte ALERT_NEVER = 4;
	

	/**
	 * the MonitorTree will call this method to get the state
	 * the resource wants to display
	 */
	public String getState();
	
	
	/**
	 * With this method the analize-end can choose,
	 * whether an alert should occur.
	 * Acceptable ints are @see ALERT_ALWAYS, @see ALERT_ON_COLOR_CHANGE,
	 * @see ALERT_ON_TEXT_CHANGE, @see ALERT_NEVER.
	 * @throws IllegalArgumentException if alert mode is not one of the known types
	 * @param alertMode
	 */
	public void setAlertMode(int alertMode)  throws IllegalArgumentException;
	
	/**
	 * Returns alert mode.
	 * @see setAlertMode for more information
	 * @return ALERT_ALWAYS, ALERT_ON_COLOR_CHANGE, ALERT_ON_TEXT_CHANGE or ALERT_NEVER
	 */
	public int getAlertMode();
	
	
	/**
	 * The external Monitor returns the setting here.
	 * StateMonitorNodes get their colour from the states
	 * that are non null.
	 * @return true, when the provided color should not be influenced by the application
	 */
	public boolean isExplicitGreen();
	
}
