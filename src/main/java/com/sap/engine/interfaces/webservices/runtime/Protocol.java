package com.sap.engine.interfaces.webservices.runtime;

/**
 * One step of the message pipeline; the boolean returned by each handle method decides whether
 * later handlers in the chain still run.
 */
public interface Protocol {
  
  /**
   * Get the features required by this <code>Feature</code>.
   * Should also contain the properties(Configuration). 
   * @return two dimentional list containing all <b>required</b> features
   * and the configuration needed by this <code>Feature</code>. 
   * Each row represents only one feature and the configuration for this feature.
   * The first column contains the fully qualified URI name of the feature<br>
   * and all other columns contains the values of the properties,  needed for
   * the configuration for this feature.
   * The properties labels are hardcoded in the implementation of the engineer 
   * who creates the respective protocol.
   */
  Config getRequiredFeatures();
  
  /**
   * Get the URI name of the protocol
   * @return the name of the protocol
   */
  String getProtocolName();
  
  /**
   * Initialize the protocol and it's features
   */
  void init();

  /**
   * Handles a fault from the runtime process
   * @param pCtx the ProtocolContext
   * @return false if no other handlers should be invoked or true otherwise
   */
  boolean handleFault(ProtocolContext pCtx) throws ProtocolException;
  

  /**
   * handles a request routed from the dispatcher
   * @param pCtx the ProtocolContext
   * @return false if no other handlers should be invoked or true otherwise
   */
  boolean handleRequest(ProtocolContext pCtx)
       throws ProtocolException, MessageException;


  /**
   * Handles a response from the runtime process
   * @param pCtx the ProtocolContext
   * @return false if no other handlers should be invoked or true otherwise
   */
  boolean handleResponse(ProtocolContext pCtx) throws ProtocolException;

}
