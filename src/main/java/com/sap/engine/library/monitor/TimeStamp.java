/*
 * Declares a readable and writable long timestamp that both timed value types extend.
 */
package com.sap.engine.library.monitor;

public interface TimeStamp {

	public long getTimeStamp();

	public void setTimeStamp(long aDate);

}
