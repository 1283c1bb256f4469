/*
 * Per-thread accounting state as used by AccountingImpl: two stacks, a release hook and a
 * new-thread limit.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.AMeasurementImplStack;

public interface AccountingLocal {

	AMeasurementImplStack getMeasurementStack();
	
	ATagNameStack getTagNamesStack();

	void remove();

	void setNewThreadsMeasurementsCount(long maxNewThreadsMeasurementsCount);

}
