/*
 * Declares one operation, doCheck, which runs a check and returns its status and description as a
 * SelfCheckerResult.
 */
package com.sap.engine.services.dc.api.selfcheck;

public interface SelfChecker {
	SelfCheckerResult doCheck() throws SelfCheckerException;
}
