package com.sap.mdi;

/**
 * Raised when a scalar property is asked of a parameter that is not scalar.
 */
public class MetaDataAccessNotScalarException extends MetaDataAccessException {
}
