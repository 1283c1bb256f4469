package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;

import java.util.Properties;

/**
 * Issue carrying a message key and the properties used to fill in that message.
 */
public interface ValidationIssue extends Issue {

	/**
	 * Gets the key of the message - may be null.
	 * 
	 */
	String getMessageKey();

	/**
	 * Returns the properties object passed in at creation, not a copy; it may be null.
	 */
	Properties getMessageProperties();
}
