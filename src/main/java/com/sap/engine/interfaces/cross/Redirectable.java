package com.sap.engine.interfaces.cross;

/**
 * Marks a remote object whose calls may be redirected to another server process: its reference
 * names the object by identity, not by the process that exported it.
 */
public interface Redirectable {

}
