package com.sap.engine.interfaces.cross;

/**
 * What a protocol provider generated for remote objects: the class names of the client side
 * support (stubs) and of the server side support (skeletons, ties).
 *
 * @see ProtocolProvider#generateSupport
 */
public interface ProviderContainer {

  public String[] getClientSupport();

  public String[] getServerSupport();

}
