/*
 * A single step that runs an offline phase and reports failure as OfflinePhaseProcessException.
 */
package com.sap.engine.services.dc.cm.offline_phase;

public interface OfflinePhaseProcessor {
	void process() throws OfflinePhaseProcessException;
}
