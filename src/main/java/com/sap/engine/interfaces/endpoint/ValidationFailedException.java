/*
 * Carries a numeric validation error code alongside a ResourceException message, plus optional
 * arrays naming the properties that were missing, unsupported or given wrong values. The code is
 * fixed at construction and has no setter. The three arrays are filled afterwards through setters
 * and stay null until then.
 */
package com.sap.engine.interfaces.endpoint;

import javax.resource.ResourceException;

public class ValidationFailedException extends ResourceException {
	
	private static final long serialVersionUID = 1158919636506686236L;

	/**
	 * Possible validation error codes.
	 */
	public static final int REQUIRED_PROPERTIES_NOT_SET = 1;
	public static final int UNSUPPORTED_PROPERTIES = 2;
	public static final int RA_DOES_NOT_EXIST_OR_NOT_STARTED = 3;
	public static final int CANNOT_LOAD_ACTIVATION_SPEC_CLASS = 4;
	public static final int CANNOT_INSTANTIATE_ACTIVATION_SPEC_INSTANCE = 5;
	public static final int WRONG_PROPERTY_TYPE_OR_VALUE = 6;
	/**
	 * UNKNOWN sits apart from the 1 to 6 range and is the field default, though both constructors
	 * overwrite it with the caller's code.
	 */
	public static final int UNKNOWN = 100;
	
	private int validationErrorCode = UNKNOWN;
	
	private String[] missingRequiredProperties = null;
	
	private String[] notSupportedProperties = null;
	
	private String[] propertiesWithWrongValues = null;
	
	public ValidationFailedException(String message, int validationErrorCode) {
		super(message);
		this.validationErrorCode = validationErrorCode;
	}
	
	public ValidationFailedException(String message, Throwable cause, int validationErrorCode) {
		super(message);
		// Only the message goes to super, so the cause is attached through initCause and is then
		// returned by getCause.
		this.initCause(cause);
		this.validationErrorCode = validationErrorCode;
	}

	public String[] getMissingRequiredProperties() {
		return missingRequiredProperties;
	}

	/**
	 * Stores the array reference as given, so later changes to the caller's array show through the
	 * getter; the same holds for the other two setters.
	 */
	public void setMissingRequiredProperties(String[] missingRequiredProperties) {
		this.missingRequiredProperties = missingRequiredProperties;
	}

	public String[] getNotSupportedProperties() {
		return notSupportedProperties;
	}

	public void setNotSupportedProperties(String[] notSupportedProperties) {
		this.notSupportedProperties = notSupportedProperties;
	}

	public String[] getPropertiesWithWrongValues() {
		return propertiesWithWrongValues;
	}

	public void setPropertiesWithWrongValues(String[] propertiesWithWrongValues) {
		this.propertiesWithWrongValues = propertiesWithWrongValues;
	}

	public int getValidationErrorCode() {
		return validationErrorCode;
	}
}
