/*
 * Concrete StubBase that reports no remote operations.
 */
package com.sap.engine.services.rmi_p4;

import java.rmi.server.Operation;

/**
 * Stub base with no operations.
 */

	public class StubBaseImpl extends StubBase{
	  public static final long serialVersionUID = 7407173669422945709L;

          public Operation[] getOperations() {
		// Yields a new empty array on every call, never null.
		return new Operation[0];
	  	}
	}
