/*
 * Tracks one managed connection from a resource adapter for the connection set that owns it. It
 * listens to the connection's events, hands out wrapped connection handles and joins the
 * container's transaction as a synchronization. Three transaction modes are kept in flags: an XA
 * resource handed out by getXAResource, a container-driven local transaction from
 * getLocalTransaction, and an application-driven local transaction reported through connection
 * events. Each entry point refuses to start its mode while a conflicting one is open. When a
 * transaction completes, a local transaction ends or the last handle closes, the handles are
 * detached or moved to another matched connection, and cleanup returns the connection to the set
 * or has it destroyed. In debug mode the handler registers itself with the set and records stack
 * traces at each transaction change for getInfo.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.transaction.LocalTxProvider;
import com.sap.engine.interfaces.transaction.SynchronizationExtension;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseRuntimeException;
import com.sap.engine.services.connector.exceptions.BaseSystemException;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.jca.ValidatingMCF;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashSet;
import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * One instance wraps one managed connection; cleanup nulls that reference, after which toString
 * reports the handler as not associated.
 */
public final class MCEventHandler implements ConnectionEventListener, SynchronizationExtension, LocalTxProvider {
 
  private static Location location = Location.getLocation(MCEventHandler.class);
  /**
   * Severity for routine tracing; most messages are built only after beLogged confirms this level
   * is active, so the string concatenation is skipped otherwise.
   */
  private static int severityDebug = Severity.DEBUG;

  //Resources

  //Managed connection
  private ManagedConnection mc = null;
  //Managed connection factory
  protected ManagedConnectionFactory mcFactory = null;
  //Subject that is used to create Managed connection
  protected Subject securitySubject = null;
  //ConnectionRequestInfo that is used to create Managed connection
  protected ConnectionRequestInfo cRequestInfo = null;
  //Managed connection set that this MCEventHandler belongs to
  private ConnectionHashSet mcSet = null;
  //Wrappers of the connection handles created from Managed connection
  protected HashSet handleWrappersHashSet;
  //Transaction management parameters

  private XAResource xaResource;
  /**
   * Fetched from mc on the first getLocalTransaction call and returned on later calls; whether the
   * spi transaction is open is tracked by spiLocalTxStarted, not by this field.
   */
  private LocalTransaction localTx = null;

  /**
   * When false, match never succeeds and associateHandleWrapper refuses wrappers; the value is
   * also passed to every HandleWrapper this handler creates.
   */
  private boolean sharing_scope;

  /**
   * When true, the dissociation paths cast mc to DissociatableManagedConnection without further
   * checks.
   */
  private boolean supportDeassociation = false;

  //Transaction support
  protected int tr_support;
  /**
   * Set by getLocalTransaction and never reset in this class, so from then on connectionClosed no
   * longer triggers cleanup and the release is left to afterCompletion.
   */
  private boolean spiLocalTxStarted = false;
  /**
   * Set by the localTransactionStarted event and cleared by the commit or rollback event; while it
   * is set, getXAResource and getLocalTransaction both refuse.
   */
  private boolean cciLocalTxStarted = false;
  /**
   * Set on each successful getXAResource call and never reset here; beforeCompletion and
   * beforeRollback delist the XA resource only when it is set.
   */
  private boolean inGlobalXATx = false;

  //Is ManagedConnection destroyed
  private boolean destroyed = false;
  //Is reassociation to another ManagedConnection possible
  protected boolean shared = false; 

  //Used to register resource
  protected Transaction registeredTransaction = null;
  
  /**
   * Recorded by setUsageFrom; appName is passed to the set whenever the connection is matched
   * again or destroyed.
   */
  private String appName = null;
  private String compName = null;
  /**
   * Copied from the set at construction; it decides whether changes to the handle set lock this
   * object and whether stack traces are recorded.
   */
  boolean debugMode = false;

  /**
   * Status codes for setTransactionStatus(int); the accepted values are -1 and 3 through 8, and
   * each code selects one recorded stack-trace field.
   */
  public static final int NO_TRANSACTION = -1;
  public static final int LOCAL_SPI_TRANSACTION_STARTED = 3;
  public static final int LOCAL_SPI_TRANSACTION_COMMITED = 4;
  public static final int LOCAL_SPI_TRANSACTION_ROLLEDBACK = 5;

  public static final int XA_TRANSACTION_STARTED = 6;
  public static final int XA_TRANSACTION_COMMITED = 7;
  public static final int XA_TRANSACTION_ROLLEDBACK = 8;  

  //stores the positions on stack trace when the transaction status changes
  private String spiTrBornPosition = null; 
  private String spiTrCommitPosition = null;
  private String spiTrRollbackPosition = null;

  /**
   * Stack traces captured by setTransactionStatus in debug mode and printed by getInfo; null means
   * that step was never recorded.
   */
  private String xaTrBornPosition = null; 
  private String xaTrCommitPosition = null;
  private String xaTrRollbackPosition = null;

  //stores the position on stack trace when a resource is matched
  private String matchPosition = null;
 
  /**
   * Stores the creation parameters that match later compares against a new request. In debug mode
   * it also registers itself with the set and records where it was created, so the set can report
   * it through getInfo.
   */
  public MCEventHandler(ConnectionHashSet mc_set, ManagedConnection mConnection, ManagedConnectionFactory mConnectionFactory,
    Subject subject, ConnectionRequestInfo cRequestInfo, int tr_support, boolean sharing_scope, boolean support_deassociation) {
    this.handleWrappersHashSet = new HashSet();
    this.mcSet = mc_set;
    this.mc = mConnection;
    this.mcFactory = mConnectionFactory;
    this.securitySubject = subject;
    this.cRequestInfo = cRequestInfo;
    this.tr_support = tr_support;
    this.sharing_scope = sharing_scope;
    this.supportDeassociation = support_deassociation;
    // Debug mode comes from the owning set, not from a constructor parameter.
    this.debugMode = mcSet.beDebugMode();
    if (debugMode) {
      mc_set.addManagedConnectionInfo(this);
      setMatchPosition();
    }
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".<constructor>" + "(adapterName: " + mc_set.getAdapterName() + ", mcf: " + mConnectionFactory + ", subj: " + subject + ", reqInfo: " + cRequestInfo + ", trSupp: " + JCDescriptor.TR_SUPPORTS[tr_support] + ", sharingScope: " + sharing_scope + ", suppDiss: " + support_deassociation + ")");
    }
  }

  /**
   * Hands the XA resource to the transaction manager. It is allowed only when tr_support is 2 and
   * no local transaction of either kind is open. The resource is fetched from mc once and cached,
   * and every successful call marks the handler as in a global XA transaction, including the calls
   * made from beforeCompletion and beforeRollback.
   */
  public XAResource getXAResource() throws ResourceException {
    if (tr_support != 2) {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0600", "XAResource");
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".getXAResource(), XAResource is not supported due to adapter transaction type is not appropriate", brExc);
      }
      throw brExc;
    } else if ((cciLocalTxStarted) || (spiLocalTxStarted)) {
      BaseRuntimeException brExc = null;
      if (spiLocalTxStarted) {
        brExc = new BaseRuntimeException("connector_0601",
          new String[]{"JTA Transaction(xa)", "Local Transaction(spi)"});
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this 
            + ".getXAResource(), Cannot get XAResource due to LocalTransaction(spi) is already started.", brExc); 
        }
      } else {
        brExc = new BaseRuntimeException("connector_0601",
          new String[]{"JTA Transaction(xa)", "Local Transaction(cci)"});
        location.traceThrowableT(severityDebug, ">>> " + this + ".getXAResource(), Cannot get XAResource due to Local Transaction(cci) is already started.", brExc);
      }
      throw brExc;
    } else {
      // A failing fetch leaves xaResource null, so the next call tries again; getLocalTransaction
      // treats a non-null xaResource as an open XA transaction.
      if (xaResource == null) {
        try {
          xaResource = mc.getXAResource();
        } catch (ResourceException resExc) {
          if ((location.beLogged(severityDebug))) {
            location.traceThrowableT(severityDebug, ">>> " + this + ".getXAResource(), "
              +  "Cannot get XAResource.", resExc);
          }
          throw resExc;
        }
      }
      if ((location.beLogged(severityDebug))) {
        location.logT(severityDebug, ">>> " + this + ".getXAResource(): " + xaResource);
      }
      inGlobalXATx = true;
      if (debugMode) {
        setTransactionStatus(XA_TRANSACTION_STARTED);
      }
      return xaResource;
    }
  }

  /**
   * Supplies the container-driven local transaction. It refuses when an XA resource has already
   * been fetched or an application local transaction is open, and when tr_support is 0; tr_support
   * 1 and 2 both pass. The adapter's LocalTransaction is cached, and spiLocalTxStarted is set on
   * every success.
   */
  public Object getLocalTransaction() throws SystemException {
    if ((xaResource != null) || (cciLocalTxStarted)) {
      BaseRuntimeException brExc = null;
      if (xaResource != null) {
        brExc = new BaseRuntimeException("connector_0601", new String[]{"Local Transaction(spi)", "JTA Transaction(xa)"});
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this 
            + ".getLocalTransaction(), Cannot get Local Transaction(spi) due to JTA Transaction(xa) is already started.", brExc); 
        }
      } else {
        brExc = new BaseRuntimeException("connector_0601", new String[]{"Local Transaction(spi)", "Local Transaction(cci)"});
        location.traceThrowableT(severityDebug, ">>> " + this + ".getLocalTransaction(), Cannot get Local Transaction(spi) due to Local Transaction(cci) is already started.", brExc);
      }
      throw brExc;
    } else {
      if (tr_support == 0) {
        BaseRuntimeException brExc = new BaseRuntimeException("connector_0600", "Local Transaction");
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this 
            + ", Local Transaction(spi) is not supported due to adapter transaction type is not appropriate", brExc); 
        }
        throw brExc;
      } else {
        if (localTx == null) {
          try {
            localTx = mc.getLocalTransaction();
          } catch (ResourceException resExc) {
            // The adapter's ResourceException is converted to the SystemException this method
            // declares, carrying the component and application names from setUsageFrom.
            BaseSystemException bsExc = new BaseSystemException("connector_0200", new Object[] {this.compName, this.appName}, resExc); 
            if ((location.beLogged(severityDebug))) {
              location.traceThrowableT(severityDebug, ">>> " + this + ".getLocalTransaction(), "
                  + "Cannot get Local Transaction(spi).", bsExc);
            }
            throw bsExc;
          }
        }
        if ((location.beLogged(severityDebug))) {
          location.logT(severityDebug, ">>> " + this + ".getLocalTransaction(): " + localTx);
        }
        spiLocalTxStarted = true;
        if (debugMode) {
          setTransactionStatus(LOCAL_SPI_TRANSACTION_STARTED);
        }
        return localTx;
      }
    }
  }

  /**
   * True only for tr_support 1, so a handler with XA support (2) reports false even though
   * getLocalTransaction accepts it.
   */
  public boolean isLocalTxSupport() {
    return (tr_support == 1);
  }
 
  /**
   * Returns mc to the set or has the set destroy it. Detaching this listener comes first; if that
   * throws, success is forced to false so the connection is destroyed rather than returned. A
   * successful run passes false to mcSet.destroy and a failed one passes true. destroyed becomes
   * true on failure, or on success when shared was set by a failed dissociation. mc is nulled
   * after the set call in both cases.
   */
  private void cleanup(boolean success) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".cleanup({0}), shared: {1},  destroyed {2}, invoked from: {3}", 
        new String[]{String.valueOf(success), String.valueOf(shared), String.valueOf(destroyed), getStackTrace()});
    }
    // Stops repeated calls once a failure or a shared release has marked the handler; a plain
    // successful release leaves destroyed false.
    if (destroyed) {
      return;
    }
    try { 
      try {
        mc.removeConnectionEventListener(this);
      } catch (Exception resExc) {
        if ((location.beLogged(Severity.ERROR))) {
          location.traceThrowableT(Severity.ERROR, ">>> " + this 
            + ".cleanup(), Cannot remove ConnectionEventListener.", resExc);
        }
        // Continues into the finally block with success false, so the connection goes down the
        // destroy path.
        success = false;
      }
    } finally {
      try { 
        try {
          if (success) {
            if (shared) {
              destroyed = true;
            }
            mcSet.destroy(appName, mc, false);
          } else {
            destroyed = true;
            mcSet.destroy(appName, mc, true);
          }
        } finally {
          // Runs even if destroy throws, so the debug registration and the mc reference are
          // dropped either way.
          if (debugMode) {
            mcSet.removeManagedConnectionInfo(this);
          }   
          mc = null;
        }
      } catch (Exception resExc) {
        if ((location.beLogged(Severity.ERROR))) {
          location.traceThrowableT(Severity.ERROR, ">>> " + this + ".cleanup(), "
            + "Cannot destroy({0}) ManagedConnection.", String.valueOf(success), resExc); 
        }
      }
    }
  }
  
  /**
   * Event sent when the application begins a local transaction on a handle. It is rejected if any
   * transaction mode is already active, tested in the order XA, spi, cci. It also requires the
   * handler to hold exactly one handle; with zero or two handles it throws an internal error.
   */
  public void localTransactionStarted(ConnectionEvent event) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".localTransactionStarted(" 
        + event + ") from connection " + event.getConnectionHandle());
    }
    if ((inGlobalXATx) || (spiLocalTxStarted) || (cciLocalTxStarted)) {
      BaseRuntimeException brExc = null;
      if (inGlobalXATx) {
         brExc = new BaseRuntimeException("connector_0601", new String[]{"Local Transaction(cci)", "JTA Transaction(xa)"});
         if ((location.beLogged(severityDebug))) {
           location.traceThrowableT(severityDebug, ">>> " + this 
             + ".localTransactionStarted(), Cannot start Local Transaction(cci) due to JTA Transaction(xa) is already started.", brExc); 
         }
      } else if (spiLocalTxStarted) {
        brExc = new BaseRuntimeException("connector_0601", new String[]{"Local Transaction(cci)", "Local Transaction(spi)"});
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".localTransactionStarted(), Cannot start Local Transaction(cci) due to Local Transaction(spi) is already started.", brExc); 
      } else {
        brExc = new BaseRuntimeException("connector_0601", new String[]{"Local Transaction(cci)", "Local Transaction(cci)"});
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".localTransactionStarted(), Cannot start Local Transaction(cci) due to another Local Transaction(cci) is already started.", brExc); 
      }
      throw brExc;
    } else {
      if (handleWrappersHashSet.size() != 1) {
        BaseRuntimeException brExc = new BaseRuntimeException("Internal ResourceHandling error. Please report the problem. "
          + "Handles are: " + handleWrappersHashSet.size()); 
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this + ".localTransactionStarted(). " 
            + "Internal ResourceHandling error. Handles are: {0} ", handleWrappersHashSet.toString(), brExc); 
        }
        throw brExc;
      }
      cciLocalTxStarted = true;
      if (debugMode) {
        // Code 0 is forwarded to the wrapper of the calling handle as the start marker; the commit
        // event uses 1 and the rollback event 2.
        setTransactionStatus(event, 0);
      }
    }
  }
 
  /**
   * Ends the application local transaction with a commit. It requires the cci flag, no XA or spi
   * transaction and exactly one handle; each violation is logged and thrown. On success the flag
   * is cleared, the connection is dissociated if the adapter allows it, and the handler is
   * released once no handles remain.
   */
  public void localTransactionCommitted(ConnectionEvent event) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".localTransactionCommitted(" 
        + event + ") from connection " + event.getConnectionHandle() 
        + ", all handles are: " + handleWrappersHashSet.toString());
    }
    if (!cciLocalTxStarted) {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0603", "Local Transaction(cci)");
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".localTransactionCommitted(), Cannot commit Local Transaction(cci).", brExc); 
      }
      throw brExc;
    } else if ((inGlobalXATx) || (spiLocalTxStarted)) {
      BaseRuntimeException brExc = null;
      if (inGlobalXATx) {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"JTA Transaction(xa)", "commit", "Local Transaction(cci)"});
      } else {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"Local Transaction(spi)", "commit", "Local Transaction(cci)"});
      }
      brExc.log();
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".localTransactionCommitted(), Cannot commit LocalTransaction(cci).", brExc); 
      }
      throw brExc;
    } else {
      if (handleWrappersHashSet.size() != 1) {
        BaseRuntimeException brExc = new BaseRuntimeException("connector_0604", Integer.toString(handleWrappersHashSet.size()));
        brExc.log();
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this + ".localTransactionCommitted(). " 
            + "Internal ResourceHandling error. Possible reason: event fired while connection was closed. "
            + "Handles are: {0} ", handleWrappersHashSet.toString(), brExc);
        }
        throw brExc;
      } else {
        cciLocalTxStarted = false;
        if (debugMode) {
          setTransactionStatus(event, 1);
        }
        // If dissociation fails, the connection is destroyed through cleanup(false); the size
        // check below may then call cleanup again, which returns at once because destroyed is now
        // true.
        try {
          //Not shared => dissociate the connection after the local transaction
          dissociateAfterLocalTransaction();
        } catch (ResourceException resExc) {
          if ((location.beLogged(Severity.ERROR))) {
            location.traceThrowableT(Severity.ERROR, ">>> " + this 
              + ".localTransactionCommitted(). Cannot dissociate handles. All handles are: ", handleWrappersHashSet.toString(), resExc);
          }
          cleanup(false); 
        } 
        // The connection is released only when no handle remains; without dissociation support the
        // single handle is still in the set, so the release waits for connectionClosed.
        if (handleWrappersHashSet.size() == 0) {
          cleanup(true);
        }
      }  
    }
  }
  
  /**
   * Same checks and release steps as localTransactionCommitted, but it records code 2 and reports
   * a rollback in its messages.
   */
  public void localTransactionRolledback(ConnectionEvent event) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".localTransactionRolledback(" 
        + event + ") from connection " + event.getConnectionHandle() 
        + ", all handles are: " + handleWrappersHashSet.toString());
    }
    if (!cciLocalTxStarted) {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0603", "Local Transaction(cci)");
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".localTransactionRolledback(), Cannot rollback Local Transaction(cci).", brExc); 
      }
      throw brExc;
    } else if ((inGlobalXATx) || (spiLocalTxStarted)) {
      BaseRuntimeException brExc = null;
      if (inGlobalXATx) {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"JTA Transaction(xa)", "rollback", "Local Transaction(cci)"});
      } else {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"Local Transaction(spi)", "rollback", "Local Transaction(cci)"});
      }
      brExc.log();
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".localTransactionRolledback(), Cannot rollback Local Transaction(cci).", brExc); 
      }
      throw brExc;
    } else {
      if (handleWrappersHashSet.size() != 1) {
        BaseRuntimeException brExc = new BaseRuntimeException("connector_0604", Integer.toString(handleWrappersHashSet.size()));
        brExc.log();
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this + ".localTransactionRolledback(). " 
            + "Internal ResourceHandling error. Possible reason: event fired while connection was closed. "
            + "Handles are: {0} ", handleWrappersHashSet.toString(), brExc);
        }
        throw brExc;
      } else {
        cciLocalTxStarted = false;
        if (debugMode) {
          setTransactionStatus(event, 2);
        }
        try {
          //Not shared => dissociate the connection after the local transaction
          dissociateAfterLocalTransaction();
        } catch (ResourceException resExc) {
          if ((location.beLogged(Severity.ERROR))) {
            location.traceThrowableT(Severity.ERROR, ">>> " + this 
              + ".localTransactionRolledback(). Cannot dissociate handles. All handles are: ", handleWrappersHashSet.toString(), resExc);
          }
          cleanup(false); 
        } 
        if (handleWrappersHashSet.size() == 0) {
          cleanup(true);
        }
      }
    }
  }

  /**
   * Handles a handle's close event. The matching wrapper is found by equals on the raw handle,
   * told to remove itself from the resource set and dropped from this handler. The connection is
   * released with cleanup(true) once no handles are left and no spi or XA transaction is open,
   * because in those cases afterCompletion releases it. An open application local transaction does
   * not block the release.
   */
  public void connectionClosed(ConnectionEvent event) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".connectionClosed(" 
        + event + ") + from connection " + event.getConnectionHandle());
    }
    Object callingHandle = event.getConnectionHandle();
    HandleWrapper wrapper = null;
    // find HandleWrapper
    Iterator iter = handleWrappersHashSet.iterator();
    while (iter.hasNext()) {
      HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
      if (callingHandle.equals(tmpWrapper.getHandle())) {
        wrapper = tmpWrapper;
        break;
      }
    }
    // An unknown handle is logged and ignored, without touching the set or the connection.
    if (wrapper == null) {
      if ((location.beLogged(Severity.ERROR))) {
        location.logT(Severity.ERROR, ">>> " + this + ".connectionClosed(). "
          + "Internal resource handling error. Please report the problem. "
          + "Received connectionClosed event from unknown handle. Invoked from: {1}", 
          new String[] {Log.getStackTrace()}); 
      }
      return;      
    }
    try {
      try {
        wrapper.removeItselfFromResourceSet(67108864);
      } finally {
        if (debugMode) {
          synchronized (this) {
            handleWrappersHashSet.remove(wrapper);
          }
        } else {
          handleWrappersHashSet.remove(wrapper);
        }
      }
    } catch (Exception exc) {
      if ((location.beLogged(Severity.ERROR))) {
        location.traceThrowableT(Severity.ERROR, ">>> " + this
          + ".connectionClosed(). Error occurred. Please report the problem.", exc);
      }
    }
    finally {
      if ((handleWrappersHashSet.size() == 0) && (!spiLocalTxStarted) && (!inGlobalXATx)) {
        cleanup(true);
      }
    }   
  }

  /**
   * Handles a fatal error reported by the adapter. Every held wrapper is asked to remove itself,
   * with each failure logged so the loop continues, and the connection is then destroyed through
   * cleanup(false). For a validating factory, the set's connections are validated unless the set
   * is already in code red; if the set is in code red after validation, the cluster is notified
   * with this adapter's name.
   */
  public void connectionErrorOccurred(ConnectionEvent event) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".connectionErrorOccurred(" 
        + event + ") + from connection " + event.getConnectionHandle());
    }
    String eventStr = null;
    String eventExcStr = null;
    // The report text is built from the event and its exception where present; each part stays
    // null otherwise.
    if (event != null) {
      eventStr = event.toString();
      if (event.getException() != null) {
        eventExcStr = Log.getStackTrace(event.getException());
      }
    }
    location.traceThrowableT(Severity.ERROR, ">>>This is not a fatal error. One connection will be closed because of connectionErrorOccurred() event. The event is " 
      + eventStr + ". The exception from the event is: " + eventExcStr  + ". Trace of the event is: " + Log.getStackTrace(), null);
    try {
      // close associated handles 
      Iterator iter = handleWrappersHashSet.iterator();
      while (iter.hasNext()) {
        try {
          ((HandleWrapper)iter.next()).removeItselfFromResourceSet(536870912);
        } catch (Exception exc) {
          if ((location.beLogged(Severity.ERROR))) {
            location.traceThrowableT(Severity.ERROR, ">>> " + this + ".connectionErrorOccurred(). Error occurred.", exc); 
          }
        }
      }
    } finally {
      // Placed in finally so the broken connection is handed to the set for destruction even if
      // the loop throws something not caught there.
      cleanup(false);
      // check whether this connection is really dead
      if (mcFactory instanceof ValidatingMCF && !mcSet.getCodeRed()) {
        try {
          mcSet.validateConnections();
        } catch (ResourceException rex) {
          if ((location.beLogged(Severity.ERROR))) {
            location.traceThrowableT(Severity.ERROR, ">>> " + this + ".connectionErrorOccurred(). Error occurred while validating connections.", rex); 
          }
        }
        // adapter is in a code red state
        if (mcSet.getCodeRed())
          ConnectorServiceFrame.getClusterCommunicator().broadcastConnectionErrorOccured(mcSet.getAdapterName());
      }      
    }
  }

  /**
   * Decides whether this connection can serve a new request: sharing must be on, and the factory,
   * subject, request info and transaction support must all agree. Subject and request info count
   * as equal when both are null or equals holds; a null on only one side fails. Example: a stored
   * null subject with a requested subject S fails the first subject clause, while a stored S with
   * a requested null fails at S.equals(null).
   */
  public boolean match(ManagedConnectionFactory mcf, Subject subj, ConnectionRequestInfo info, int tr_support) { 
    if ((sharing_scope) && (mcFactory.equals(mcf)) 
      && ((securitySubject != null) || (subj == null)) 
      && ((securitySubject == null) || (securitySubject.equals(subj))) 
      && ((cRequestInfo != null) || (info == null)) 
      && ((cRequestInfo == null) || (cRequestInfo.equals(info))) 
      && (this.tr_support == tr_support)) {
      if ((location.beLogged(severityDebug))) {
        location.logT(severityDebug, ">>> " + this + ".match(mcf: " + mcf + ", subj: " + subj 
          + ", reqInfo: " + info + ", trSupport: " + tr_support + "): " + true);
      }
      return true;
    }
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".match(mcf: " + mcf + ", subj: " + subj 
        + ", reqInfo: " + info + ", trSupport: " + tr_support + "): " + false);
    }
    return false;
  }

  /**
   * Asks mc for a new application handle with the caller's subject and request info, wraps it with
   * this handler and the sharing flag, and records the wrapper so close and transaction events can
   * find it. If mc throws, nothing is recorded.
   */
  public HandleWrapper createConnectionHandle(Subject subject, ConnectionRequestInfo cRequestInfo) throws ResourceException {
    Object handle = mc.getConnection(subject, cRequestInfo);
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".createConnectionHandle(subj: " + subject 
        + ", reqInfo: " + cRequestInfo + ", shScope: " + sharing_scope + "): " + handle);
    }
    HandleWrapper wrapper = new HandleWrapper(handle, this, sharing_scope);
    // Changes to the set lock this object only in debug mode, where getInfo, which is synchronized
    // on this object, iterates the same set for reporting.
    if (debugMode) {
      synchronized (this) {
        handleWrappersHashSet.add(wrapper);
      }
    } else {
      handleWrappersHashSet.add(wrapper);
    }
    return wrapper;
  }

  /**
   * Called after an application local transaction ends; it does nothing unless the adapter
   * supports dissociation. Otherwise the adapter detaches all handles, the single wrapper is
   * detached from the resource set, and the connection is released with cleanup(true). The event
   * callers check for exactly one handle beforehand, so the iterator's first element is that
   * handle. More than one handle throws after the adapter call but before the wrapper is touched.
   */
  public void dissociateAfterLocalTransaction() throws ResourceException {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".dissociateAfterLocalTransaction(), supportDissociation: " 
        + supportDeassociation);
    }
    if (supportDeassociation) {
      ((DissociatableManagedConnection)mc).dissociateConnections();
      //Cleanup situation
      if (handleWrappersHashSet.size() > 1) {
        BaseResourceException brExc = new BaseResourceException("connector_0516"); 
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this + ".dissociateAfterLocalTransaction(). " 
            + "Internal ResourceHandling error. Handles are: {0} ", handleWrappersHashSet.toString(), brExc); 
        }
        throw brExc;
      }
      Iterator iter = handleWrappersHashSet.iterator();
      HandleWrapper wrapper = (HandleWrapper)iter.next();
      wrapper.justRemoveFromResourceSet();
      cleanup(true);
    }
  }

  /**
   * Frees this connection from its handles so it can be released; called when the transaction
   * differs or completes. With dissociation support the adapter detaches all handles at once, and
   * each wrapper is detached from the resource set. Without it, each handle is rebound to a
   * connection matched from the set, under a new handler that copies this one's parameters. That
   * handler then owns the wrapper, which is marked delisted. The set is cleared only when every
   * step succeeds.
   */
  public void dissociateHandles() throws ResourceException {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".dissociateHandles() supportDissociation: " 
        + supportDeassociation + " isLocalTxSupport: " + isLocalTxSupport());
    }
    if (supportDeassociation) {
      try {
        ((DissociatableManagedConnection)mc).dissociateConnections();
      } catch (ResourceException resExc) {
        // shared records that handles may still point at this connection, so the later
        // cleanup(true) also sets destroyed.
        shared = true;
        throw resExc;
      } catch (RuntimeException rExc) {
        shared = true;
        throw rExc;        
      }  
      Iterator iter = handleWrappersHashSet.iterator();
      while (iter.hasNext()) {
        HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
        tmpWrapper.justRemoveFromResourceSet();
      }

    } else {
      //Move every handle to a newly matched ManagedConnection
      Iterator iter = handleWrappersHashSet.iterator();
      while (iter.hasNext()) {
        HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
        // Each handle gets its own matched connection; the match uses this handler's appName,
        // subject and request info.
        ManagedConnection mConnection = mcSet.match(this.appName, this.securitySubject, this.cRequestInfo);
        MCEventHandler newMcEventHandler = new MCEventHandler(mcSet, mConnection, mcFactory, this.securitySubject, 
          this.cRequestInfo, tr_support, sharing_scope, false);
        try {
          newMcEventHandler.setUsageFrom(this.compName, this.appName);
          mConnection.associateConnection(tmpWrapper.getHandle());
          mConnection.addConnectionEventListener(newMcEventHandler);
        } catch (ResourceException resExc) {
          // On failure the new connection is destroyed and the loop stops; wrappers moved in
          // earlier rounds stay with their new handlers, while this set still lists them because
          // the clear below is not reached.
          shared = true;
          newMcEventHandler.cleanup(false);
          throw resExc;
        } catch (RuntimeException rExc) {
          shared = true;
          newMcEventHandler.cleanup(false);
          throw rExc;
        }
        if (debugMode) {
          synchronized (newMcEventHandler) {
            newMcEventHandler.handleWrappersHashSet.add(tmpWrapper);
          }
        } else {
          newMcEventHandler.handleWrappersHashSet.add(tmpWrapper);
        }
        // From here on the wrapper routes its events to the new handler.
        tmpWrapper.setMcEventHandler(newMcEventHandler);
        tmpWrapper.setDelisted(true);
      }
    }
    if (debugMode) {
      synchronized (this) {
        handleWrappersHashSet.clear();
      }
    } else {
      handleWrappersHashSet.clear();
    }
  }
  
  /**
   * Moves a wrapper from its current handler onto this connection. It requires the wrapper to have
   * a handler, this handler to allow sharing, and match to accept the old handler's factory,
   * subject, request info and transaction support. After mc binds the handle, the wrapper is
   * re-pointed and moved between the two sets, and the old handler is released with cleanup(true)
   * unless it has an spi local transaction open.
   */
  public void associateHandleWrapper(HandleWrapper handleWrapper) throws ResourceException {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".associateHandleWrapper(" + handleWrapper + ")");
    }
    MCEventHandler oldMCHandler = handleWrapper.getMcEventHandler();
    if (oldMCHandler == null) {
      BaseResourceException brExc = new BaseResourceException("connector_0511"); 
      location.traceThrowableT(Severity.ERROR, "", brExc);
      throw brExc;
    }
    if (!sharing_scope) {
      BaseResourceException brExc = new BaseResourceException("connector_0512");
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this + ".associateHandleWrapper(), {0} cannot be associated, because it is not shareable.", handleWrapper.toString(), brExc); 
      }
      throw brExc; 
    }
    if (!match(oldMCHandler.mcFactory, oldMCHandler.securitySubject, 
      oldMCHandler.cRequestInfo, oldMCHandler.tr_support)) {
      BaseResourceException brExc = new BaseResourceException("connector_0513");
      if ((location.beLogged(severityDebug))) { 
        location.traceThrowableT(severityDebug, ">>> " + this + ".associateHandleWrapper(), "
          + "{0} cannot be associated, because old {1} is not identical", 
          new String[]{handleWrapper.toString(), oldMCHandler.toString()}, brExc); 
      }
      throw brExc;
    }
    // Binding comes first; if the adapter refuses, the wrapper and both sets are left unchanged.
    mc.associateConnection(handleWrapper.getHandle());
    handleWrapper.setMcEventHandler(this);
    if (debugMode) {
      synchronized (oldMCHandler) {
        oldMCHandler.handleWrappersHashSet.remove(handleWrapper);
      }
    } else {
      oldMCHandler.handleWrappersHashSet.remove(handleWrapper);
    }
    if (debugMode) {
      synchronized (this) {
        handleWrappersHashSet.add(handleWrapper);
      }
    } else {
      handleWrappersHashSet.add(handleWrapper);
    }
    if (!oldMCHandler.spiLocalTxStarted) {
      oldMCHandler.cleanup(true);
    }
  }
  
  /**
   * Wraps an existing handle and binds it to mc. The wrapper is added before binding and removed
   * again if binding throws, so the set keeps only handles that mc accepted.
   */
  public HandleWrapper associateConnectionHandle(Object handle) throws ResourceException {
    HandleWrapper wrapper = new HandleWrapper(handle, this, this.sharing_scope);

    if (debugMode) {
      synchronized (this) {
        this.handleWrappersHashSet.add(wrapper);
      }
    } else {
      this.handleWrappersHashSet.add(wrapper);
    }
    try {
      mc.associateConnection(handle);
      return wrapper;
    } catch (ResourceException re) {
      if (debugMode) {
        synchronized (this) {
          this.handleWrappersHashSet.remove(wrapper);
        }
      } else {
        this.handleWrappersHashSet.remove(wrapper);
      }
      throw re;
    } catch (RuntimeException re) {
      if (debugMode) {
        synchronized (this) {
          this.handleWrappersHashSet.remove(wrapper);
        }
      } else {
        this.handleWrappersHashSet.remove(wrapper);
      }
      throw re;
    }
  }
    
  /**
   * Registers this handler once per transaction object; a repeat call with the same reference
   * returns at once. The field is set only after registration succeeds, so a RollbackException or
   * SystemException leaves the previous value in place.
   */
  public void registerSynchronization(Transaction synchTransaction) throws RollbackException, SystemException {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".registerSynchronization(" + synchTransaction + ")");
    }
    // Compares references here, while checkTransaction compares with equals.
    if (registeredTransaction == synchTransaction) {
      return;
    }
    synchTransaction.registerSynchronization(this);
    registeredTransaction = synchTransaction;
  }

  /**
   * Before the connection is reused in transaction tx, moves or detaches the handles if this
   * handler is registered with a different transaction; with no registration or the same
   * transaction nothing happens.
   */
  public void checkTransaction(Transaction tx) throws ResourceException {
    //If registered transaction differs from the given transaction, dissociate handles
    if ((registeredTransaction != null) && (!registeredTransaction.equals(tx))) {
      if ((location.beLogged(severityDebug))) {
        location.logT(severityDebug, ">>> " + this + ".checkTransaction(" + tx + ") will dissociate handles.");
      }
      dissociateHandles(); 
    }
  }

  /**
   * Callback before a rollback. It returns at once if the handler is destroyed, throws if no
   * container transaction is open, and for XA delists the resource with TMFAIL. The resource is
   * obtained again through getXAResource, which returns the cached one and in debug mode
   * overwrites the XA start position.
   */
  public void beforeRollback() {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".beforeRollback() "
        + ", registeredTransaction: " + registeredTransaction + ", shared: " 
        + shared + ", destroyed: " + destroyed + ", isLocalTxSupport: " + isLocalTxSupport());
    }
    if (destroyed) {
      return;
    }
    if ((!spiLocalTxStarted) && (!inGlobalXATx)) {
      //Create Runtime exception
      RuntimeException rExc = new RuntimeException("Internal resource handling error "
        + "in beforeRollback() method. Local Transaction(spi) or JTA Transaction(xa) not started.");
      //All the exceptions should be logged before thrown outside the component.
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".beforeRollback(). Error in before completion", rExc); 
      }
      throw rExc;     
    } 
    if (inGlobalXATx) {
      // Checked exceptions are wrapped because this callback declares none; the runtime
      // exception's message is the full stack trace text.
      try {
        registeredTransaction.delistResource(getXAResource(), XAResource.TMFAIL);
      } catch (Exception exc) {
        //Has to be Runtime exception
        throw new RuntimeException(Log.getStackTrace(exc));
      }
    }
  }

  /**
   * Same checks as beforeRollback, but delists the XA resource with TMSUCCESS; for an spi local
   * transaction it does nothing beyond the checks.
   */
  public void beforeCompletion() {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".beforeCompletion() "
        + ", registeredTransaction: " + registeredTransaction + ", shared: " 
        + shared + ", destroyed: " + destroyed + ", isLocalTxSupport: " + isLocalTxSupport());
    }
    if (destroyed) {
      return;
    }
    if ((!spiLocalTxStarted) && (!inGlobalXATx)) {
      //Create Runtime exception
      RuntimeException rExc = new RuntimeException("Internal resource handling error "
        + "in beforeCompletion() method. Local Transaction(spi) or JTA Transaction(xa) not started.");
      //All the exceptions should be logged before thrown outside the component.
      if ((location.beLogged(severityDebug))) {
        location.traceThrowableT(severityDebug, ">>> " + this 
          + ".beforeCompletion(). Error in before completion", rExc); 
      }
      throw rExc;     
    } 
    if (inGlobalXATx) {
      try {
        registeredTransaction.delistResource(getXAResource(), XAResource.TMSUCCESS);
      } catch (Exception exc) {
        //Has to be Runtime exception
        throw new RuntimeException(Log.getStackTrace(exc));
      }
    }
  }

  /**
   * Final callback of the registered transaction. Unless the handler is destroyed, it forgets the
   * transaction, records in debug mode whether the spi or XA transaction committed or rolled back,
   * moves or detaches any remaining handles, and releases the connection with cleanup(true).
   * Dissociation errors are only traced, and the release still runs.
   */
  public void afterCompletion(int status) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".afterCompletion(" + status + ") "
        + ", registeredTransaction: " + registeredTransaction + ", shared: " 
        + shared + ", destroyed: " + destroyed + ", isLocalTxSupport: " + isLocalTxSupport());
    }
    if (destroyed) {
      return;
    }
    this.registeredTransaction = null;
    if (debugMode) {
      // Any status other than STATUS_COMMITTED counts as a rollback. Example: STATUS_ROLLEDBACK
      // with spiLocalTxStarted set records LOCAL_SPI_TRANSACTION_ROLLEDBACK (5); the spi flag wins
      // when both flags are set.
      if (status == Status.STATUS_COMMITTED) {
        if (spiLocalTxStarted) {
          setTransactionStatus(LOCAL_SPI_TRANSACTION_COMMITED);
        } else {
          setTransactionStatus(XA_TRANSACTION_COMMITED);
        }
      } else {
        if (spiLocalTxStarted) {
          setTransactionStatus(LOCAL_SPI_TRANSACTION_ROLLEDBACK);
        } else {
          setTransactionStatus(XA_TRANSACTION_ROLLEDBACK);
        }
      }
    }
    if (handleWrappersHashSet.size() > 0) {
      try {
        dissociateHandles();
      } catch (ResourceException resExc) {
        if ((location.beLogged(severityDebug))) {
          location.traceThrowableT(severityDebug, ">>> " + this 
            + ".afterCompletion(). Cannot dissociate connections.", resExc);
        }
      }
    }
    cleanup(true);
    // Only logs; the release is not retried.
    if ((mc != null) && ((location.beLogged(severityDebug)))) {
      location.logT(severityDebug, ">>> " + this 
          + ".afterCompletion(). Internal resource handling error. Managed connection is not released at the end of afterCompletion.");
    }
  }
  
  /**
   * Strips all handles from this connection and releases it, returning whether the handles were
   * dissociated. With an application local transaction open, the connection is released at once
   * and false is returned. Without dissociation support nothing changes and true is returned.
   * Otherwise the adapter detaches the handles, the connection is released and true is returned.
   * In both releasing cases the wrappers are then detached from the resource set and this set is
   * cleared.
   */
  public boolean clearHandles() throws ResourceException {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".clearHandles() "
          + ", cciLocalTxStarted: " + cciLocalTxStarted + ", supportDeassociation: " + supportDeassociation);
    }  
    boolean exitStatus = false;
    if (cciLocalTxStarted) {
      //Destroy this ManagedConnection
      cleanup(true);
      exitStatus = false;
    } else {
      if (!supportDeassociation) {
        return true;
      }
      ((DissociatableManagedConnection)mc).dissociateConnections();
      //Destroy mc
      cleanup(true);
      exitStatus = true;
    }
    Iterator iter = handleWrappersHashSet.iterator();
    while (iter.hasNext()) {
      HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
      tmpWrapper.justRemoveFromResourceSet();
    }
    if (debugMode) {
      synchronized (this) {
        handleWrappersHashSet.clear();
      }
    } else {
      handleWrappersHashSet.clear();
    }
    return exitStatus;
  }
  
  /**
   * Releases the connection and detaches its handles only when no application local transaction is
   * open and the adapter supports dissociation, and then returns true. Otherwise it changes
   * nothing and returns false; unlike clearHandles, the case without dissociation support reports
   * false.
   */
  public boolean dissociateDissociatableHandles() throws ResourceException {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".dissociateDissociatableHandles() "
          + ", cciLocalTxStarted = " + cciLocalTxStarted 
          + ", supportDeassociation = " + supportDeassociation);
    }
    if ((!cciLocalTxStarted) && (supportDeassociation)) {
      ((DissociatableManagedConnection)mc).dissociateConnections();
      //Destroy this MC
      cleanup(true);
      //Dissociate handles
      Iterator iter = handleWrappersHashSet.iterator();
      while (iter.hasNext()) {
        HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
        tmpWrapper.justRemoveFromResourceSet();
      }
      if (debugMode) {
        synchronized (this) {
          handleWrappersHashSet.clear();
        }
      } else {
        handleWrappersHashSet.clear();
      }
      return true;
    }
    return false;
  }
 
  /**
   * Records which component and application use the connection. The fields keep the values as
   * passed, null included; the reassignment of the parameters to "system" affects only the trace
   * line.
   */
  public void setUsageFrom(String componentName, String applicationName) {
    compName = componentName;
    appName = applicationName;
    if (componentName == null) {
      componentName = "system";
    }
    if (applicationName == null) {
      applicationName = "system";
    }
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".setUsageFrom(" + componentName + ", " + applicationName + ")");
    } 
  }
  
  public String getApplicationName() {
    return appName;
  }
  
  public String getComponentName() {
    return compName;
  }
  
  public ManagedConnection getManagedConnection() {
    return mc;
  }
  
  /**
   * Records the current stack trace as the place where this connection was matched; getInfo prints
   * it in trace mode.
   */
  public synchronized void setMatchPosition() {
    matchPosition = getStackTrace();
  }
  
  public String getMatchPosition() {
    return matchPosition;
  }
  
  /**
   * Maps tr_support 0, 1 and 2 to the names used in the getInfo report; any other value prints
   * "Unknown".
   */
  public String getResRefTrStatusAsString() {
    if (tr_support == 0) {
      return "NoTransaction";
    } else if (tr_support == 1) {
      return "LocalTransaction";
    } else if (tr_support == 2) {
      return "XATransaction";
    } else {
      return "Unknown";
    }
  }
  
  /**
   * Records the current stack trace in the field chosen by the status code. Codes outside -1 and 3
   * through 8 are only traced as an illegal-argument error, not thrown. Every code without its own
   * branch, including -1 and invalid ones, reaches the final else and sets the XA rollback
   * position: for example, 7 sets xaTrCommitPosition while -1 sets xaTrRollbackPosition.
   */
  public void setTransactionStatus(int transactionStatus) {
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".setTransactionStatus(" + transactionStatus + ")");
    }
    if (((transactionStatus > XA_TRANSACTION_ROLLEDBACK) || (transactionStatus < LOCAL_SPI_TRANSACTION_STARTED)) 
      && (transactionStatus != NO_TRANSACTION)) {
      BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0313",
        new String[] {String.valueOf(transactionStatus)});
      location.traceThrowableT(severityDebug, "", biaExc);
    }
    if (transactionStatus == LOCAL_SPI_TRANSACTION_STARTED) {
      spiTrBornPosition = getStackTrace(); 
    } else if (transactionStatus == LOCAL_SPI_TRANSACTION_COMMITED) {
      spiTrCommitPosition = getStackTrace();  
    } else if (transactionStatus == LOCAL_SPI_TRANSACTION_ROLLEDBACK) {
      spiTrRollbackPosition = getStackTrace(); 
    } else if (transactionStatus == XA_TRANSACTION_STARTED) {
      xaTrBornPosition = getStackTrace();  
    } else if (transactionStatus == XA_TRANSACTION_COMMITED) {
      xaTrCommitPosition = getStackTrace();  
    } else {
      xaTrRollbackPosition = getStackTrace();  
    }          
  }
  
  /**
   * Forwards a status code from a connection event to the wrapper of the handle that sent it,
   * using the same equals lookup as connectionClosed; an unknown handle is traced and ignored.
   */
  public void setTransactionStatus(ConnectionEvent event, int transactionStatus) {
    Object callingHandle = event.getConnectionHandle();
    if ((location.beLogged(severityDebug))) {
      location.logT(severityDebug, ">>> " + this + ".setTransactionStatus(" + event + ", " 
        + transactionStatus + ") + from connection " + callingHandle);
    }
    // find HandleWrapper
    HandleWrapper wrapper = null;
    Iterator iter = handleWrappersHashSet.iterator();
    while (iter.hasNext()) {
      HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
      if (callingHandle.equals(tmpWrapper.getHandle())) {
        wrapper = tmpWrapper;
        break;
      }
    }
    if (wrapper == null) {
      if ((location.beLogged(severityDebug))) {
        location.logT(severityDebug, ">>> " + this 
          + ".setTransactionStatus(). Internal resource handling error. Please report the problem. "
          + "Received setTransactionStatus event from unknown handle. Invoked from: {1}", 
          new String[] {Log.getStackTrace()}); 
      }   
      return;            
    }
    wrapper.setTransactionStatus(transactionStatus);
  } 
  
  /**
   * Used in most trace lines of this class: the handler's identity string followed by mc and the
   * local-transaction flag, or by "not associated" once cleanup has nulled mc.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append(super.toString()).append(" --> "); 
    if (mc != null) {
      result.append(mc.toString()).append("(locTrSupp:").append(
        isLocalTxSupport()).append(")"); 
    } else {
      result.append("not associated").append(", " + isLocalTxSupport());
    }
    return result.toString();
  }
  
  /**
   * Builds the multi-line debug report: the connection, its transaction support, the match
   * position, the spi and XA transaction positions, and one block per handle from
   * HandleWrapper.getInfo. Without traceMode, each recorded position prints "precised, but not
   * traced" instead of its stack trace, and a missing one prints "not available". It is
   * synchronized on this object, like the debug-mode changes to the set.
   */
  public synchronized String getInfo(boolean traceMode) {
    StringBuffer info = new StringBuffer();

    info.append("ManagedConnection : ").append(mc).append("\n\n");
    info.append("   resRef transaction status : ").append(getResRefTrStatusAsString()).append("\n");
    if (traceMode) {
      info.append("   match position            : ").append(matchPosition).append("\n");
    } else {
      info.append("   match position            : ").append("precised, but not traced\n");
    }
    info.append("   transaction status        : ");
    if (spiTrBornPosition != null) {
      info.append("\n\n");
      info.append("     spi transaction status\n");
      if (traceMode) {
        info.append("         started at            : ").append(spiTrBornPosition).append("\n");
        if (spiTrCommitPosition != null) {
          info.append("         committed at          : ").append(spiTrCommitPosition).append("\n");
        } else {
          info.append("         committed at          : ").append("not available\n");
        }
        if (spiTrRollbackPosition != null) {
          info.append("         rolledback at         : ").append(spiTrRollbackPosition).append("\n");
        } else {
          info.append("         rolledback at         : ").append("not available\n");
        }
      } else {
        info.append("         started at            : ").append("precised, but not traced\n");
        if (spiTrCommitPosition != null) {
          info.append("         committed at          : ").append("precised, but not traced\n");
        } else {
          info.append("         committed at          : ").append("not available\n");
        }
        if (spiTrRollbackPosition != null) {
          info.append("         rolledback at         : ").append("precised, but not traced\n");
        } else {
          info.append("         rolledback at         : ").append("not available\n");
        }
      }
    }
    if (xaTrBornPosition != null) {
      info.append("\n\n");
      if (traceMode) {
        info.append("     xa transaction status\n");
        info.append("         started at            : ").append(xaTrBornPosition).append("\n");
        if (xaTrCommitPosition != null) {
          info.append("         committed at          : ").append(xaTrCommitPosition).append("\n");
        } else {
          info.append("         committed at          : ").append("not available\n");
        }
        if (xaTrRollbackPosition != null) {
          info.append("         rolledback at         : ").append(xaTrRollbackPosition).append("\n");
        } else {
          info.append("         rolledback at         : ").append("not available\n");
        }
      } else {
        info.append("     xa transaction status\n");
        info.append("         started at            : ").append("precised, but not traced\n");
        if (xaTrCommitPosition != null) {
          info.append("         committed at          : ").append("precised, but not traced\n");
        } else {
          info.append("         committed at          : ").append("not available\n");
        }
        if (xaTrRollbackPosition != null) {
          info.append("         rolledback at         : ").append("precised, but not traced\n");
        } else {
          info.append("         rolledback at         : ").append("not available\n");
        }
      }
    }
    // Completes the "transaction status" line when no transaction start was ever recorded.
    if ((spiTrBornPosition == null) && (xaTrBornPosition == null)) {
      info.append("none\n");
    }
    
    // An empty handle set prints a "none" line; otherwise each wrapper appends its own block.
    Iterator connHandlesInfoIter = handleWrappersHashSet.iterator();
    if (!connHandlesInfoIter.hasNext()) {
      info.append("\n").append("     none\n");
    } else {
      info.append("\n");
    }
    while (connHandlesInfoIter.hasNext()) {
      HandleWrapper aHandleWrapper = (HandleWrapper)connHandlesInfoIter.next();
      String connHandleInfo = aHandleWrapper.getInfo(traceMode);
      info.append(connHandleInfo);
    }   
    return info.toString();
  }
  
  public ConnectionHashSet getConnectionHashSet() {
    return mcSet;
  }
  
  /**
   * Returns the handler's own set, not a copy, so callers see later changes to it.
   */
  public HashSet getConnectionHandlesInfo() {
    return handleWrappersHashSet;
  } 

  /**
   * Current stack trace as text, used for the debug positions and for the cleanup trace.
   */
  private String getStackTrace() {
    return Log.getStackTrace();
  }

}
