package com.sap.mdi;

/**
 * Raised when the function module that reads a collection does not exist in the connected system.
 */
public class GenericCollectionFunctionNotFoundException extends GenericCollectionException {
}
