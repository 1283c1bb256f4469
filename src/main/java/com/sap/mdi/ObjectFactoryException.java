package com.sap.mdi;

/**
 * Raised when the object factory cannot hand out the meta data object asked for.
 */
public class ObjectFactoryException extends Exception {
}
