/*
 * Receives soft-shutdown messages; FailoverContext calls only logInfo and logWarning.
 */
package com.sap.engine.boot.soft;

public interface FailoverLogger {
	public void logInfo(String str);
	public void logError(String str);
	public void logWarning(String str);
}
