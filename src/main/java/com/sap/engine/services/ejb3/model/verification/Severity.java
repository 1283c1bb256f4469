/*
 * Message levels passed to MessageResolver; ModelCheck formats everything as WARNING.
 */
package com.sap.engine.services.ejb3.model.verification;

public enum Severity {

	WARNING, ERROR

}
