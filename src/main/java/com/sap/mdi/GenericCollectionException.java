package com.sap.mdi;

/**
 * Raised when a collection of objects cannot be read from the connected system.
 */
public class GenericCollectionException extends Exception {
}
