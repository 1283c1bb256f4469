/*
 * Implements a persistent WS-RM consumer sequence on top of the transient one. It adds a reuse
 * flag so that an ended sequence can be started again, and a terminate step that sends the
 * sequence's last message. The lifecycle methods first read the state from the messaging system
 * through getState() and reject final states, then check the inherited isStarted and isStopped
 * flags. The expected order is begin(), then end(), then either reuseSequence() followed by
 * another begin(), or terminate(). Unless the sequence is in compensate mode, begin() and end()
 * bracket a TxManager transaction level, and both write sequence properties into the RM context
 * derived from ctx.
 */
package com.sap.engine.services.wsrm.api.impl;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.PublicProperties;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.api.interfaces.common.ReliableMessagingException;
import com.sap.engine.services.wsrm.api.interfaces.common.SequenceState;
import com.sap.engine.services.wsrm.api.interfaces.common.TUCC;
import com.sap.engine.services.wsrm.api.interfaces.sequences.PersistentSequence;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.protocols.ns200502.ReliableMessagingCustomProtocol;
import com.sap.transaction.TxDemarcationException;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;
import com.sap.transaction.TxRollbackException;

/**
 * PersistentSequence implementation
 * 
 * @version $Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/api/impl/PersistentSequenceImpl.java#1 $
 */
public class PersistentSequenceImpl extends TransientSequenceImpl
                                    implements PersistentSequence {
  /*-------------------------------------------------------------
   * constant definitions
   *-------------------------------------------------------------
   */
  public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/api/impl/PersistentSequenceImpl.java#1 $";
  
  //  Initialize logging mechanism
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /*-------------------------------------------------------------
   * data members
   *-------------------------------------------------------------
   */
  private boolean     isReused = false;

  /*-------------------------------------------------------------
   * constructor definitions
   *-------------------------------------------------------------
   */
  PersistentSequenceImpl() {
  }
  
  /**
   * Both public constructors leave isReused false and hand all other setup to
   * TransientSequenceImpl.
   */
  public PersistentSequenceImpl(ClientConfigurationContext ctx) {
    super(ctx);
  }
  
  public PersistentSequenceImpl(Object port) {
    super(port);
  }
  
  /*-------------------------------------------------------------
   * interface methods
   *-------------------------------------------------------------
   */ 
  /**
   * Terminates sequence for this endpoint.
   */
  public synchronized void terminate() throws ReliableMessagingException {
    // The state is fetched from the messaging system on every call, so a lookup failure surfaces
    // as a ReliableMessagingException before any flag is checked.
    SequenceState state = getState();
    
    if (isFinalState(state)) {
      throw new ReliableMessagingException("Sequence termination is not " + 
              "allowed since sequence state is " + state);
    }
    
    // Only a sequence that has begun but not ended is rejected here. After begin() (isStarted
    // true, isStopped false) this throws; after end() (isStarted false, isStopped true) it passes.
    if (isStarted && !isStopped) {
      throw new ReliableMessagingException("Sequence termination is allowed " +
              "only after end() method is invoked");
    }
    
    // if sequence has not been called
    if (isEmptySequence()) {
      // When isEmptySequence() reports true, the method returns without setting the context
      // property and without sending anything.
      return;
    }
    
    // set fd:LogicalSequenceId property of configuration context
    RMU.getContext(ctx).setProperty("fd:LogicalSequenceId", getID());

    // The last message is addressed to the port's endpoint URL, wrapped as an EndpointReference.
    String endpointURL = PublicProperties.getEndpointURL(ctx);
    EndpointReference endpointEPR = new EndpointReference(endpointURL);
    
    try {
      String soapStubVersion = RMU.getSoapStubVersion(ctx);
      // Only the 2005/02 RM namespace is accepted. A null configuration value is not rejected, and
      // the 2005/02 protocol class is still used to send.
      String rmVersionNS = RMU.CONFIG.getConfigValue(ctx, "RMprotocol");
      
      if (rmVersionNS != null) {
        if (!rmVersionNS.equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
          throw new ReliableMessagingException("WS-RM protocol version " +
                  rmVersionNS + " is not supported");
        }
      }
      
      // send the last message of the sequence
      ReliableMessagingCustomProtocol.sendLastMessage(endpointEPR, getID(), 
              MessageDirection.OUTBOUND, soapStubVersion, 
              "ExactlyOnceInOrder", false, ctx);  

    }
    catch (ProtocolException pe) {
      // Protocol failures are wrapped so that callers see a ReliableMessagingException; unchecked
      // exceptions pass through unchanged.
      throw new ReliableMessagingException("Sequence termination failed", pe);
    }
  }  
  
  /**
   * Marks this sequence for reuse by a following begin() call.
   */
  public synchronized void reuseSequence() throws ReliableMessagingException {
    SequenceState state = getState();
    
    if (isFinalState(state)) {
      throw new ReliableMessagingException("Sequence reusage is not " + 
              "allowed since sequence state is " + state);
    }
    
    // A second mark is rejected. One reuseSequence() call therefore allows exactly one following
    // begin(), which clears the flag again.
    if (isReused) {
      throw new ReliableMessagingException("The sequence is already marked " +
              "for reusage");
    }
    
    // In this class isStopped is set only by end() and cleared by begin(), so reuse can be
    // requested only between an end() and the next begin().
    if (!isStopped) {
      throw new ReliableMessagingException("Sequence reusage is allowed " + 
              "only after end() method is invoked");
    }
    
    isReused = true;
  }
  
  /**
   * Returns inactivity timeout.
   */
  public long getInactivityTimeout() {
    // The inactivity timeout is not supported; both this getter and the setter always throw.
    throw new UnsupportedOperationException("Operation getInactivityTimeout " +
            "is not supported");
  }
  
  /**
   * Sets inactivity timeout.
   */
  public void setInactivityTimeout(long timeout) {
    throw new UnsupportedOperationException("Operation setInactivityTimeout " +
            "is not supported");
  }
  
  /**
   * Begins new sequence.
   */
  @Override
  public synchronized void begin() throws ReliableMessagingException {
    SequenceState state = getState();
    
    if (isFinalState(state)) {
      throw new ReliableMessagingException("Reusage of transient sequence " +
              "is not allowed. Sequence State is " + state);
    }
    
    if (isStarted) {
      throw new ReliableMessagingException("You cannot invoke begin() method" +
              " twice");
    }

    // This check separates persistent from transient behaviour. An ended sequence may restart only
    // after reuseSequence() has set isReused.
    if (isStopped && !isReused) {
      throw new ReliableMessagingException("Reusage of persistent sequence " +
              "is allowed, but you must call reuseSequence() method first");
    }
    
    isStarted = true;
    // Clearing isReused here consumes the reuse mark, so any later restart needs another end() and
    // reuseSequence().
    isReused = false;
    isStopped = false;
    
    // A non-compensating sequence obtains a transaction ticket from TxManager.required() when
    // mustUseTransaction() says so, and end() later commits and leaves it. A compensating sequence
    // skips the transaction and instead marks the next call through TUCC.
    if (!tuCompensate) {
      if (mustUseTransaction()) {      
        try {
          ticket = TxManager.required();
        } catch (TxRollbackException ex) {
          throw new ReliableMessagingException("Sequence beginning failed",ex);
        } catch (TxException ex) {
          throw new ReliableMessagingException("Sequence beginning failed",ex);
        }
      }      
    } else {
      TUCC.markNextCallAsCompensate(ctx);
    }

    // These properties go on the RM context of ctx, so the following calls carry the logical
    // sequence id and ExactlyOnceInOrder delivery.
    ConfigurationContext rmCtx = RMU.getContext(ctx);

    //add the logical sequence identifier
    rmCtx.setProperty("fd:LogicalSequenceId", getID());
    rmCtx.setProperty("flag:DeliveryAssurance", 
            "ExactlyOnceInOrder");

    // CreateNewSequence is set only for an id not yet in RMU.RMDH.apiSequenceID. An id already
    // registered, such as one handed to SequenceManagerImpl.reusePersistentSequence, gets no such
    // flag.
    if(!RMU.RMDH.apiSequenceID.containsKey(getID())) {
      RMU.getContext(ctx).setProperty("flag:CreateNewSequence", "true");
    }
  }
  
  /**
   * Ends current sequence.
   */
  @Override
  public synchronized void end() throws ReliableMessagingException {
    // SIGNATURE is used only to label the trace entry when leaving the transaction level fails.
    final String SIGNATURE = "end()";
    SequenceState state = getState();
    
    if (isFinalState(state)) {
      throw new ReliableMessagingException("Sequence ending is not " + 
              "allowed since sequence state is " + state );
    }    
    
    // end() needs a prior begin() without an intervening end(): isStarted must be true and
    // isStopped false.
    if (isStopped || !isStarted) {
      throw new ReliableMessagingException("Sequence ending is allowed " +
        "only after begin() method is invoked");
    }
    
    // The flags change before the commit, so a commit failure still leaves the sequence ended and
    // ready for reuseSequence() or terminate().
    isStarted = false;
    isStopped = true;
    
    if (!tuCompensate) {
      try {
        if (mustUseTransaction()) {
          try {
            TxManager.commitLevel(ticket);
          } catch (TxRollbackException ex) {
            throw new ReliableMessagingException("Sequence ending failed", ex);
          } catch (TxDemarcationException ex) {
            throw new ReliableMessagingException("Sequence ending failed", ex);
          } catch (TxException ex) {
            throw new ReliableMessagingException("Sequence ending failed", ex);
          } finally {
            try {
              // This runs after any commit outcome. Its own failure is only traced, so it cannot
              // replace the commit exception.
              TxManager.leaveLevel(ticket);
            } catch (TxException ex) {
              TRACE.catching(SIGNATURE, ex);
            }
          }
        }
      } finally {
        // The RM context is removed even when the commit throws. Compensating sequences skip this
        // whole block and keep their context.
        RMU.removeContext(ctx);        
      }
      
    }
  }
  
  /**
   * Returns current sequence state.
   */
  @Override
  public SequenceState getState() throws ReliableMessagingException {
    // Maps the messaging system's status for this sequence to a SequenceState; any
    // MessagingException is rethrown as a ReliableMessagingException.
    try {
      SequenceStatus msSeqStatus = getMSSequenceStatus();      
      return SequenceState.getStateByMSSequenceStatus(msSeqStatus);
    } catch (MessagingException msgEx) {
      throw new ReliableMessagingException("Unable to get SequenceStatus " +
              "from Messaging System");
    }
  }    
  
}
