/*
 * Pairs an int extremum with the long timestamp inherited from TimeStamp.
 */
package com.sap.engine.library.monitor;

public interface ITimedExtremum extends TimeStamp {

	public int getExtremum();

	public void setExtremum(int aLastMaximum);

}
