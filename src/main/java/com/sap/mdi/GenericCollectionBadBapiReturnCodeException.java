package com.sap.mdi;

/**
 * Raised when the function module that reads a collection returns an error in its return parameter.
 */
public class GenericCollectionBadBapiReturnCodeException extends GenericCollectionException {
}
