/*
 * Single access point that hands out each of the eleven facade contracts, so callers keep one
 * Facades reference and fetch the specific facade they need.
 */
package com.sap.engine.services.ejb3.facades.internal;

public interface Facades {
	FRMWFacade getFRMWFacade();

	JNDIFacade getJNDIFacade();

	DeployFacade getDeployFacade();

	RMIFacade getRMIFacade();

	CrossFacade getCrossFacade();

	TransactionFacade getTransactionFacade();

	SecurityFacade getSecurityFacade();

	SessionFacade getSessionFacade();

	MessagingFacade getMessagingFacade();

	LockingFacade getLockingFacade();

	ThreadContextFacade getThreadContextFacade();
}
