/*
 * Bundles a sequence factory and a sequence manager that share one configuration context. This
 * gives callers a single entry point both for creating sequences and for reusing persistent ones
 * by id.
 */
package com.sap.engine.services.wsrm.api.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.wsrm.api.interfaces.handlers.SequenceFactory;
import com.sap.engine.services.wsrm.api.interfaces.handlers.SequenceInterface;
import com.sap.engine.services.wsrm.api.interfaces.handlers.SequenceManager;

public class SequenceInterfaceImpl implements SequenceInterface {
  /*-------------------------------------------------------------
   * data members
   *-------------------------------------------------------------
   */
  ConfigurationContext ctx;

  SequenceFactoryImpl seqFactory;
  
  SequenceManagerImpl seqManager;
  
/*-------------------------------------------------------------
   * constructor definition
   *-------------------------------------------------------------
   */
  /**
   * Constructor
   * 
   * @param ctx configuration context.
   */
  public SequenceInterfaceImpl(ConfigurationContext ctx) {
    this.ctx = ctx;
    // Both helpers are created once here, so the getters return the same instances on every call,
    // and all sequences they produce use the same context.
    this.seqFactory = new SequenceFactoryImpl(ctx);
    this.seqManager = new SequenceManagerImpl(ctx);    
  }
  
  public SequenceManager getSequenceManager() {
    return seqManager;
  }
  
  /**
   * Returns SequenceFactory instance.
   */
  public SequenceFactory getSequenceFactory() {
    return seqFactory;
  }
}
