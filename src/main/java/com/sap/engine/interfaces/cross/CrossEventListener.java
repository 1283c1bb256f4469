package com.sap.engine.interfaces.cross;

/**
 * Listeners are called as protocol providers are registered and unregistered; on unregistering
 * only the name is passed.
 */
public interface CrossEventListener {
  
  /** 
   * Called when a new protocol provider is registered.
   * @param pp - the new protocol transport provider
   */
  void protocolProviderRegistered(ProtocolProvider pp) ;
  
  /**
   * Called when a protocol provider is unregistered.
   * @param protocolName - the name of the transport provider.
   */
  void protocolProviderUnregistered(String protocolName);

}
