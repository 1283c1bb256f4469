/*
 * Fallback accessor used when the reflective implementation class is absent; both measure calls
 * return at once and ignore their arguments.
 */
package com.sap.engine.services.cfs.container.util.accounting;

final class DefaultAccountingAccessorImpl extends AccountingAccessor {
	public void beginMeasure(@SuppressWarnings("unused") String strTaskName, @SuppressWarnings("unused") Class clazz) {
		return;
	}

	public void endMeasure(@SuppressWarnings("unused") String strTaskName) {
		return;
	}

}
