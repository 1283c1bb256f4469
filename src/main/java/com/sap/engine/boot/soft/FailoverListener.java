/*
 * Listener vote on whether the given node may shut down softly.
 */
package com.sap.engine.boot.soft;

public interface FailoverListener {
	public boolean failoverState(int node);
}
