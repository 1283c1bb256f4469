/*
 * Rebuilds a persistent sequence object for an id that is already registered in
 * RMU.RMDH.apiSequenceID. It returns null when the id is null, when the context is not a
 * ClientConfigurationContext, or when the id is unknown.
 */
package com.sap.engine.services.wsrm.api.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.wsrm.api.interfaces.handlers.SequenceManager;
import com.sap.engine.services.wsrm.api.interfaces.sequences.PersistentSequence;
import com.sap.engine.services.wsrm.main.RMU;

public class SequenceManagerImpl implements SequenceManager {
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
  public SequenceManagerImpl(ConfigurationContext ctx) {
    this.ctx = ctx;
  }

  
  public PersistentSequence reusePersistentSequence(String seqID) {
    PersistentSequenceImpl result = null;
    if (seqID != null) {
      if (ctx instanceof ClientConfigurationContext) {
        if(RMU.RMDH.apiSequenceID.containsKey(seqID)) {
          // The logical id and ExactlyOnceInOrder delivery are written to the RM context before
          // the object is built, matching what begin() writes later.
          RMU.getContext(ctx).setProperty("fd:LogicalSequenceId", seqID);
          RMU.getContext(ctx).setProperty("flag:DeliveryAssurance", 
                  "ExactlyOnceInOrder");
          result = new PersistentSequenceImpl((ClientConfigurationContext)ctx);
          // Assigning the caller's id means getID() returns it. Because the id is already
          // registered, begin() on this object does not set CreateNewSequence.
          result.setID(seqID);
        }
      }
    }
    return result;
  }
  
 
}
