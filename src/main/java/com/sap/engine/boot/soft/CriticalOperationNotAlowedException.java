/*
 * Checked exception enterCriticalOperation throws once critical operations are barred.
 */
package com.sap.engine.boot.soft;

public class CriticalOperationNotAlowedException extends Exception {
	
}
