/*
 * Receives notice that an Sdu was undeployed or changed; either call may throw CompVersException.
 */
package com.sap.engine.services.dc.compvers;

import com.sap.engine.services.dc.repo.Sdu;

public interface CompVersManager {
	void sduUndeployed(Sdu movedSdu) throws CompVersException;

	void sduChanged(Sdu movedSdu) throws CompVersException;
}
