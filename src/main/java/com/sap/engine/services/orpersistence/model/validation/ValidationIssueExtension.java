/*
 * Adds to a validation issue the throwable that caused it.
 */
package com.sap.engine.services.orpersistence.model.validation;

public interface ValidationIssueExtension extends ValidationIssue {

	/**
	 * Gets the reason.
	 * 
	 */
	public Throwable getReason();
}
