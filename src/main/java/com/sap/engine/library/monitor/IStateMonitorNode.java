package com.sap.engine.library.monitor;

/**
 * This Node provides a method to set a state by the analysis-end.
 * If the state does not fit into one of these three sets (e.g. red, yellow, green)
 * or if the state-String-array-check failed, the state will be set as red.
 * If the same value as before is to be reported, it will not be stored internally,
 * in order to make alert-reactions possible.
 * 
 */
public interface IStateMonitorNode extends ICommonStateMonitorNode {

	/**
	 * Passes a list of String to be regarded for a red state
	 */
	public void setRedStates(String[] redStates);

	/**
	 * Passes a list of String to be regarded for a green state
	 */
	public void setGreenStates(String[] greenStates);

	/**
	 * Passes a list of String to be regarded for a yellow state
	 */
	public void setYellowStates(String[] yellowStates);

	/**
	 * Retrieves a list of String to be regarded for a red state
	 */
	public String[] getRedStates();

	/**
	 * Retrieves a list of String to be regarded for a green state
	 */
	public String[] getGreenStates();

	/**
	 * Retrieves a list of String to be regarded for a yellow state
	 */
	public String[] getYellowStates();

	/**
	 * Sets the state according to the parameter's value, in case the red,
	 * green and yellow states have not been set yet or has been set to null.
	 * If so, non-null values must be passed via set<Color>States in order to
	 * distribute to set the color of the entire subtree correctly.
	 */
	public void setState(String aState) throws MonitorException;

}
