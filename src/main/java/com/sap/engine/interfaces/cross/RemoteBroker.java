package com.sap.engine.interfaces.cross;

/**
 * The broker of a remote server that a Destination has connected to.
 *
 * @see Destination#getRemoteBroker()
 */
public interface RemoteBroker {

}
