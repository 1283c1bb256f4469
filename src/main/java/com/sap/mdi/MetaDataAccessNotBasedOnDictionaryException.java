package com.sap.mdi;

/**
 * Raised when a dictionary property is asked of a parameter that is not typed by the data dictionary.
 */
public class MetaDataAccessNotBasedOnDictionaryException extends MetaDataAccessException {
}
