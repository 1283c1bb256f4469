/*
 * Pairs a Serializable value with the long timestamp inherited from TimeStamp.
 */
package com.sap.engine.library.monitor;

import java.io.Serializable;

public interface ITimedSerializable extends TimeStamp {

	public Serializable getValue();

	public void setValue(Serializable aValue);

}
