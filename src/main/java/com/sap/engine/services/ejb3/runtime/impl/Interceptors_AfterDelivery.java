package com.sap.engine.services.ejb3.runtime.impl;

public class Interceptors_AfterDelivery extends Interceptors_MessageListenerType {

	/**
	 * Delivery is finished here, so the transaction is only completed and no new one is started.
	 */
	protected boolean shouldStartTransaction() {
		// we should not start a new transaction in the after delivery but we should complete it
		return false;
	}
	
}
