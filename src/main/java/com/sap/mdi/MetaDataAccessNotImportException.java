package com.sap.mdi;

/**
 * Raised when a default value is asked of a parameter that is not an import parameter.
 */
public class MetaDataAccessNotImportException extends MetaDataAccessException {
}
