package com.sap.engine.interfaces.cross;

/**
 *  An object that could not be deserialized where it was read (a class it needs was not
 *  loadable there). It keeps the serialized bytes, so that it can be read again with the right
 *  class loader when it is narrowed, and the exception that kept it from being read.
 */
public interface UnsatisfiedReference {

    /**
     * Returns the serialized object.
     */
    byte[] getBytes();

    /**
     * Returns the exception that kept the object from being read, or <null>.
     */
    Throwable getCausedByException();
}
