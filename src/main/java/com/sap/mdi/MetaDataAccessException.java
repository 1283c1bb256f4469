package com.sap.mdi;

/**
 * Raised when the meta data of the connected system cannot be read or do not apply to the object asked.
 */
public class MetaDataAccessException extends Exception {
}
