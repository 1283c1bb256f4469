/*
 * Creates consumer sequence objects bound to the configuration context passed at construction.
 * Every factory method builds a sequence only when that context is a ClientConfigurationContext
 * and returns null otherwise, so callers must check the result.
 */
package com.sap.engine.services.wsrm.api.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.wsrm.api.interfaces.common.SequenceType;
import com.sap.engine.services.wsrm.api.interfaces.handlers.SequenceFactory;
import com.sap.engine.services.wsrm.api.interfaces.sequences.ConsumerSequence;
import com.sap.engine.services.wsrm.api.interfaces.sequences.PersistentSequence;
import com.sap.engine.services.wsrm.api.interfaces.sequences.TransientSequence;

public class SequenceFactoryImpl implements SequenceFactory {
  /*-------------------------------------------------------------
   * data members
   *-------------------------------------------------------------
   */
  ConfigurationContext ctx;
  
  /*-------------------------------------------------------------
   * constructor definition
   *-------------------------------------------------------------
   */
  /**
   * Constructor
   * 
   * @param ctx configuration context.
   */
  public SequenceFactoryImpl(ConfigurationContext ctx) {
    // The context is shared with every sequence this factory creates, so they all write into the
    // same client context.
    this.ctx = ctx;
  }
  
  /*-------------------------------------------------------------
   * interface methods defintion
   *-------------------------------------------------------------
   */

  
  /**
   * Creates transient sequence.
   */
  public TransientSequence createTransientSequence() {
    TransientSequenceImpl result = null;
    
    if (ctx instanceof ClientConfigurationContext) {
      result = new TransientSequenceImpl((ClientConfigurationContext)ctx);
    }

    return result;
  }

  /**
   * When tuCompensate is true, the sequence marks its calls for compensation instead of opening a
   * transaction in begin().
   */
  public TransientSequence createTransientSequence(boolean tuCompensate) {
    TransientSequenceImpl result = null;
    
    if (ctx instanceof ClientConfigurationContext) {
      result = new TransientSequenceImpl((ClientConfigurationContext)ctx, 
              tuCompensate);
    }

    return result;
  }  
  /**
   * Creates new sequence according to seqType parameter.
   */  
  public ConsumerSequence createSequence(SequenceType seqType) {
    TransientSequenceImpl result = null;
    
    if (ctx instanceof ClientConfigurationContext) {
      // TRANSIENT maps to a non-compensating transient sequence, TUCOMPENSATE to a compensating
      // one, and PERSISTENT to PersistentSequenceImpl. Any other value, including null, leaves
      // result null.
      if (seqType == SequenceType.TRANSIENT) {
        result = new TransientSequenceImpl((ClientConfigurationContext)ctx, false);
      } else if (seqType == SequenceType.TUCOMPENSATE) {
        result = new TransientSequenceImpl((ClientConfigurationContext)ctx, true);
      } else if (seqType == SequenceType.PERSISTENT) {
        // PersistentSequenceImpl extends TransientSequenceImpl, so it fits the shared result
        // variable.
        result = new PersistentSequenceImpl((ClientConfigurationContext)ctx);
      } 
    }
    
    return result;
  }
  
  /**
   * Creates persistent sequence.
   */  
  public PersistentSequence createPersistentSequence() {
    // Creates the same object as createSequence(SequenceType.PERSISTENT), but typed as
    // PersistentSequence.
    PersistentSequenceImpl result = null;
    
    if (ctx instanceof ClientConfigurationContext) {
      result = new PersistentSequenceImpl((ClientConfigurationContext)ctx);
    }
    
    return result;
  }
  
}
