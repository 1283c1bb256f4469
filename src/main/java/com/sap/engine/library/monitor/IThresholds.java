package com.sap.engine.library.monitor;

import java.io.Serializable;

/**
 * Object holding the thresholds between the green, yellow and red
 * states of a node and the direction in which they go.
 * 
 */

public interface IThresholds extends Serializable {

	//	 ********** constants constants **********
	/**
	 * In this direction the Integers raise
	 */
	public static final int S_DIRECTION_UP = 1;

	/**
	 * In this direction the Integers fall
	 */
	public static final int S_DIRECTION_DOWN = -1;

	//	 ********** constants constants **********

	/**
	 * If the value raises above threshold, the Node will become yellow.
	 * 
	 * @param aYellowToGreen
	 * @throws MonitorException
	 *             if the current threshold-setting does not make sense
	 */
	public void setThresholdFromGreenToYellow(int aYellowToGreen) throws MonitorException;

	/**
	 * Per the setter descriptions, yellow is entered at this value but left only at the
	 * yellow-to-green value. This gives hysteresis. For example, with direction up,
	 * green-to-yellow 80 and yellow-to-green 70: a value rising to 85 turns yellow, falling to 75
	 * stays yellow, and falling to 65 turns green.
	 */
	public int getThresholdFromGreenToYellow();

	/**
	 * If the value has fallen below this threshold, the Node will become green
	 * again.
	 * 
	 * @param aGreenToYellow
	 * @throws MonitorException
	 *             if the current threshold-setting does not make sense
	 */
	public void setThresholdFromYellowToGreen(int aGreenToYellow) throws MonitorException;

	public int getThresholdFromYellowToGreen();

	/**
	 * If the value raises above this threshold, the Node will become red.
	 * 
	 * @param aYellowToRed
	 * @throws MonitorException
	 *             if the current threshold-setting does not make sense
	 */
	public void setThresholdFromYellowToRed(int aYellowToRed) throws MonitorException;

	/**
	 * Red follows the same pattern. It is entered at this value and left only at the red-to-yellow
	 * value, for example entered at 90 and left below 85.
	 */
	public int getThresholdFromYellowToRed();

	/**
	 * If the value has fallen below this threshold, the Node will become yellow
	 * again.
	 * 
	 * @param aRedToYellow
	 * @throws MonitorException
	 *             if the current threshold-setting does not make sense
	 */
	public void setThresholdFromRedToYellow(int aRedToYellow) throws MonitorException;

	public int getThresholdFromRedToYellow();

	/**
	 * Returns the direction in which the thresholds go.
	 * 
	 * @return {@link #S_DIRECTION_UP} or {@link #S_DIRECTION_DOWN}
	 */
	public int getDirection();

	/**
	 * this method returns the String that can be used by Xml-clients to build
	 * up the Thresholds
	 * 
	 * @return
	 */
	public String toXml();

}
