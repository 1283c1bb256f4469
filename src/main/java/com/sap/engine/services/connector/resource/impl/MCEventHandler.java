/*
 * Acts as the JCA connection event listener and transaction synchronization for one managed
 * connection, tracking the handle wrappers currently bound to it and deciding when the connection
 * is handed back to its owning ConnectionHashSet through destroy. Handles enter through
 * createConnectionHandle, associateConnectionHandle or associateHandleWrapper, and leave through
 * connectionClosed, connectionErrorOccurred or one of the dissociate and clear methods. The flags
 * for XA, SPI local and CCI local transactions keep the three kinds mutually exclusive:
 * getXAResource and getLocalTransaction set them for the container, the adapter's localTransaction
 * events set them for CCI, and afterCompletion resets them. The connection is released by cleanup
 * only once no handle and no running transaction still needs it. In debug mode the handler
 * registers itself with the set, records stack traces of key moments for getInfo, and changes its
 * handle set under its own monitor.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.transaction.AfterBeginSynchronizationExtension;
import com.sap.engine.interfaces.transaction.LocalTxProvider;
import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseRuntimeException;
import com.sap.engine.services.connector.exceptions.BaseSystemException;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ValidatingManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/*
 * Every ManagedConnection - MCEventHandler pair corresponds
 * to the term "some physical connection" from JCA specification.
 */
public final class MCEventHandler implements ConnectionEventListener, SynchronizationPriorityExtension, LocalTxProvider
{
  /**
   * Trace location for every debug and error message of this class; messages are built only after
   * beLogged confirms the level is active.
   */
  private static Location location = Location.getLocation(MCEventHandler.class);
  /**
   * Separate location under the transaction recovery root, used only for the one-time debug
   * message about the resource manager id in enlistXAResourceIntoTransaction.
   */
  private static final Location LOC_MY_TX_RECOVERY = Location.getLocation(ConnectorResourceAccessor.TX_RECOVERY_ROOT_LOC + "." + MCEventHandler.class.getSimpleName());
  
  /**
   * Numeric level passed to beLogged and logT for debug traces; error traces in this class use
   * level 500 instead.
   */
  private static int severityDebug = 100; // aka Severity.DEBUG
  
  /**
   * The managed connection this handler listens to; cleanup sets it to null, after which a second
   * cleanup returns at once and toString prints "not associated".
   */
  private ManagedConnection               mc                   = null;
  protected ManagedConnectionFactory      mcFactory            = null;
  protected Subject                       securitySubject      = null;
  protected ConnectionRequestInfo         cRequestInfo         = null;
  /**
   * Owning set that supplies debug mode, replacement connections for dissociateHandles,
   * validation, and the destroy call that releases the connection.
   */
  private ConnectionHashSet                mcSet                = null;
  /**
   * Wrappers of the handles currently bound to the connection; an empty set is what allows the
   * connection to be released, and CCI local transaction events require exactly one entry. In
   * debug mode it is changed only under the owner's monitor, matching the synchronized getInfo
   * that iterates it.
   */
  protected HashSet                   handleWrappersHashSet = null;

  /**
   * Cached once obtained and never reset, so once set it also makes getLocalTransaction refuse for
   * the rest of this handler's life.
   */
  private XAResource xaResource;
  /**
   * Cached SPI local transaction, fetched lazily from the connection by getLocalTransaction.
   */
  private LocalTransaction localTx = null;
  /**
   * When false the connection is unshareable: match never reports a hit and associateHandleWrapper
   * refuses to move handles here.
   */
  private boolean                         sharing_scope        = true;
  /**
   * When true the connection is cast to DissociatableManagedConnection by the dissociate and clear
   * methods.
   */
  private boolean supportDeassociation = false;
  /*
   * The tr_support is connection transactional support.
   */
  protected int tr_support;
  /**
   * Set by getLocalTransaction and cleared only in afterCompletion; while true connectionClosed
   * keeps the connection.
   */
  private boolean                         spiLocalTxStarted    = false;
  /**
   * Set by the adapter's localTransactionStarted event and cleared by the committed or rolled-back
   * event or by afterCompletion.
   */
  private boolean                         cciLocalTxStarted    = false;
  /**
   * Set each time getXAResource succeeds and cleared in afterCompletion; blocks CCI local
   * transactions and keeps the connection on close.
   */
  private boolean                         inGlobalXATx         = false;
  /**
   * Set by registerSynchronization and cleared in afterCompletion; with optimized support it stops
   * connectionClosed from releasing the connection before completion.
   */
  private boolean                         registeredSynchronization = false;
  /**
   * Set when cleanup releases the connection as failed, so a later afterCompletion returns without
   * touching the already released connection.
   */
  private boolean							destroyed = false;
  /**
   * Transaction this handler is registered with; it prevents a second registration with the same
   * transaction and is the target of delistResource in the completion callbacks.
   */
  protected Transaction registeredTransaction = null;

  /**
   * Application name given to setUsageFrom; passed to destroy and to the set's match when
   * replacement connections are fetched.
   */
  private String appName = null;
  private String compName = null;
  
  /**
   * Copied from the owning set once in the constructor, so later changes to the set's mode do not
   * affect this handler.
   */
  boolean debugMode = false;
  
  /**
   * Accepted values for setTransactionStatus are this constant and the range 3 to 8 below.
   */
  public final static int NO_TRANSACTION = -1;
  public final static int LOCAL_SPI_TRANSACTION_STARTED = 3;
  public final static int LOCAL_SPI_TRANSACTION_COMMITED = 4;
  public final static int LOCAL_SPI_TRANSACTION_ROLLEDBACK = 5;
  
  public final static int XA_TRANSACTION_STARTED = 6;
  public final static int XA_TRANSACTION_COMMITED = 7;
  public final static int XA_TRANSACTION_ROLLEDBACK = 8;
  
  /**
   * Stack traces recorded by setTransactionStatus in debug mode and printed by getInfo; a null
   * value means the event never happened.
   */
  private String spiTrBornPosition = null; // started
  private String spiTrCommitPosition = null;
  private String spiTrRollbackPosition = null;
  
  private String xaTrBornPosition = null; // started
  private String xaTrCommitPosition = null;
  private String xaTrRollbackPosition = null;
  
  /**
   * Stack trace captured at construction in debug mode, showing where this connection was handed
   * out.
   */
  private String matchPosition = null;
  private String searchName = null;
  /**
   * Source of the resource manager id used when enlisting the XA resource.
   */
  private AdapterCache adapterCache = null;
  
  /**
   * Guards only the one-time recovery debug message; the id itself is read again on every
   * enlistment.
   */
  private boolean rmIDGenerated = false;
  
  
  /**
   * Stores the connection's matching parameters and owner; it does not add itself as listener to
   * the connection, which dissociateHandles, for instance, does right after construction.
   */
  public MCEventHandler(ConnectionHashSet mc_set, 
      ManagedConnection mConnection, 
      ManagedConnectionFactory mConnectionFactory, 
      Subject subject, 
      ConnectionRequestInfo cRequestInfo, 
      int tr_support,
      boolean sharing_scope,
      boolean support_deassociation,
      String search_name,
      AdapterCache adapter_cache)
  {
    handleWrappersHashSet = new HashSet();
    this.searchName = search_name;
    
    this.mcSet = mc_set;
    this.mc = mConnection;
    this.mcFactory = mConnectionFactory;
    this.securitySubject = subject;
    this.adapterCache = adapter_cache;
    this.cRequestInfo = cRequestInfo;
    this.tr_support = tr_support;
    this.sharing_scope = sharing_scope;
    this.supportDeassociation = support_deassociation;
    
    // In debug mode the handler is registered with the set for introspection and the creation
    // stack is recorded before any handle exists.
    this.debugMode = mcSet.beDebugMode();
    if (debugMode)
    {
      /* the reference to this MCEventHandler should be stored in hashset for 
       * managed connections to assure possibility for introspection 
       */
      mc_set.addManagedConnectionInfo(this);
      setMatchPosition();
    }
    
    // The constructor log indexes TRANSACTION_SUPPORT_TYPES with tr_support, so it is evaluated
    // only when debug tracing is on.
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".<constructor>(adapterName: " + mc_set.getAdapterName() + 
          ", mcf: " + mcFactory +
          ", subj: " + securitySubject + 
          ", reqInfo: " + cRequestInfo + 
          ", trSupp: " + ConnectorDescriptor.TRANSACTION_SUPPORT_TYPES[tr_support] +
          ", sharingScope: " + sharing_scope +
          ", suppDiss: " + supportDeassociation + ")");
    }
  }

  /*
   * Available only for XA transaction support (tr_support 2) and only if no
   * local transaction is started.
   */
  private XAResource getXAResource() throws ResourceException
  {
    // XA is offered only when the connection was configured for XA support, value 2; any other
    // value throws before the adapter is asked.
    if (tr_support != 2)
    {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0600", "XAResource");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".getXAResource(), XAResource is not supported due to adapter " +
            "transaction type is not appropriate", brExc);
      }
      throw brExc;
    }
    
    // An SPI or CCI local transaction already running on this connection excludes joining a global
    // transaction; the SPI case is checked first when both flags are set.
    if(spiLocalTxStarted || cciLocalTxStarted)
    {    
      BaseRuntimeException brExc = null;
      if (spiLocalTxStarted)
      {
        brExc = new BaseRuntimeException("connector_0601", 
            new String[] {"JTA Transaction(xa)", "JTATransaction(spi)"});
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
          ".getXAResource(), Cannot get XAResource due to LocalTransaction(spi) is already started."
          , brExc);
        }
      }
      else
      {
        brExc = new BaseRuntimeException("connector_0601", 
            new String[] {"LocalTransaction(xa)", "LocalTransaction(cci)"});
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".getXAResource(), Cannot get XAResource) due to LocalTransaction(cci) is already started."
            , brExc);
      }
      throw brExc;
    }

    // The adapter is asked only once; a ResourceException from it is traced and rethrown
    // unchanged, leaving the cache null so the next call retries.
    if (this.xaResource == null)
    {
      try
      {
        xaResource = mc.getXAResource();
      }
      catch(ResourceException resExc)
      {
        if (MCEventHandler.location.beLogged(severityDebug))
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
              ".getXAResource(), Cannot get XAResource.", resExc);
        }
        throw resExc;
      }
    }
    
    if(MCEventHandler.location.beLogged(severityDebug))
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".getXAResource(): " + xaResource);
    }
    // The flag is set on every successful call, including the delist calls from beforeCompletion
    // and beforeRollback, and stays set until afterCompletion.
    this.inGlobalXATx = true;
    if (debugMode) 
    {
      setTransactionStatus(XA_TRANSACTION_STARTED);
    }    
    return xaResource;
  }
  
  public void enlistXAResourceIntoTransaction(TransactionExtension theTransactionExtension)
      throws IllegalStateException, RollbackException, SystemException, ResourceException
  {
    // The id comes from the adapter cache on every call; the boolean below only limits the
    // recovery debug message to the first enlistment.
    int rmID = adapterCache.getRMIDforRecovery();
    if (rmIDGenerated == false)
    {
      rmIDGenerated = true;
      if (LOC_MY_TX_RECOVERY.beDebug()){
        String logPrefix = "MCEventHandler()" + ", Hash: " + this.hashCode();
        LOC_MY_TX_RECOVERY.debugT(logPrefix + "\n" + ", AdapterCache hash: " + adapterCache.hashCode());
      }
    }
    // A positive id lets the transaction manager tie the resource to recovery, for example id 3
    // enlists with 3; zero or a negative value falls back to plain enlistment.
    if (rmID > 0)
    {
      theTransactionExtension.enlistResource(rmID, this.getXAResource());
    } 
    else
    {
      theTransactionExtension.enlistResource(this.getXAResource());
    }
  }
  
  /*
   * Available only if the adapter supports transactions and neither an XA
   * resource is obtained nor a CCI local transaction is started.
   */
  public Object getLocalTransaction() throws SystemException
  {
    // Refuses when an XA resource was ever obtained or a CCI local transaction runs; the XA check
    // wins when both hold.
    if(this.xaResource != null || cciLocalTxStarted)
    {
      BaseRuntimeException brExc = null;
      if (this.xaResource != null)
      {
        brExc = new BaseRuntimeException("connector_0601", new String[] {"LocalTransaction(spi)", "JTA Transaction"});
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
              ".getLocalTransaction(), Cannot get LocalTransaction(spi) due to "
              + "JTATransaction(xa) is already started.", brExc);
        }
      }
      else
      {
        brExc = new BaseRuntimeException("connector_0601", new String[] {"LocalTransaction(spi)", "LocalTransaction(cci)"});
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".getLocalTransaction(), Cannot get LocalTransaction(spi) due to LocalTransaction(cci) is already started."
            , brExc);
      }
      throw brExc;
    }
 
    // Value 0 means the adapter offers no transactions, so an SPI local transaction cannot be
    // provided.
    if (tr_support == 0)
    {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0600", "LocalTransaction");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ", LocalTransaction(spi) is not supported due to adapter " +
            "transaction type is not appropriate", brExc);
      }
      throw brExc;
    }
    
    // Fetched once and reused; an adapter ResourceException is wrapped with the component and
    // application names into a SystemException, matching this method's signature.
    if (this.localTx == null)
    {
      try
      {
        this.localTx = mc.getLocalTransaction();
      }
      catch(ResourceException resExc)
      {
        BaseSystemException bsExc = new BaseSystemException("connector_0200", new Object[] {compName, appName}, resExc);
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
          ".getLocalTransaction(), Cannot get LocalTransaction(spi).", bsExc);
        }
        throw bsExc;
      }
    }
    
    if(MCEventHandler.location.beLogged(severityDebug))
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".getLocalTransaction(): " + localTx);
    }
    // From here on connectionClosed keeps the connection until afterCompletion clears the flag.
    this.spiLocalTxStarted = true;
    
    if (debugMode) 
    {
      setTransactionStatus(LOCAL_SPI_TRANSACTION_STARTED);
    }
    
    return localTx;
  }
  
  /**
   * True only for support value 1; used in traces and toString.
   */
  public boolean isLocalTxSupport()
  {
    return tr_support == 1; 
  }
  
  /**
   * Value 104 marks optimized support, where the connection itself also takes part in
   * synchronization and the completion callbacks accept it without an SPI or XA transaction.
   */
  public boolean isOptimizedTxSupport()
  {
    return tr_support == 104; 
  }
  
  /**
   * Releases the connection at most once: the mc null check makes repeated calls no-ops. If the
   * listener cannot be removed, success is forced false so the set destroys the connection as
   * failed and destroyed is set; mc is cleared in a finally so even a failing destroy leaves the
   * handler released, and any Exception is only logged, never thrown.
   */
  private void cleanup(boolean success) {
    if (MCEventHandler.location.beLogged(severityDebug)) {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + ".cleanup({0}), invoked from: {1}", new String[] { String.valueOf(success), Log.getStackTrace() });
    }
    if (mc == null) {
      return;
    }
    try {
      try {
        mc.removeConnectionEventListener(this);
      } catch (Exception resExc) {
        if (MCEventHandler.location.beLogged(500)) {
          SimpleLogger.traceThrowable(500, MCEventHandler.location, resExc, "ASJ.conn.000188", ">>> {0}.cleanup(), Cannot remove ConnectionEventListener.", new Object[] { this });
        }
        success = false;
      } finally {
        try {
          if (success) {
            mcSet.destroy(appName, mc, false);
          } else {
            destroyed = true;
            mcSet.destroy(appName, mc, true);
          }
        } finally {
          if (debugMode) {
            mcSet.removeManagedConnectionInfo(this);
          }
          mc = null;
        }
      }
    } catch (Exception resExc) {
      SimpleLogger.traceThrowable(500, MCEventHandler.location, resExc, "ASJ.conn.000189", ">>> [{0}].cleanup(), Cannot destroy({1}) ManagedConnection.", new Object[] { this, String.valueOf(success) });
    }    
  }
  
  /**
   * Called by the adapter when application code begins a CCI local transaction on a handle.
   */
  public void localTransactionStarted(ConnectionEvent event)
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".localTransactionStarted(" + event + ") from connection " +
          event.getConnectionHandle());
    }
    // Any running XA, SPI or CCI transaction rejects the new one; the thrown runtime exception
    // reaches the adapter that fired the event.
    if(inGlobalXATx || spiLocalTxStarted || cciLocalTxStarted)
    {
      BaseRuntimeException brExc = null;
      if (inGlobalXATx)
      {
        brExc = new BaseRuntimeException("connector_0601", new String[] {"LocalTransaction(cci)", "JTA Transaction"});
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
              ".localTransactionStarted(), Cannot start LocalTransaction(cci) due to "
              + "JTATransaction(xa) is already started.", brExc);
        }
      }
      else if (spiLocalTxStarted)
      {
        brExc = new BaseRuntimeException("connector_0601", new String[] {"LocalTransaction(cci)", "LocalTransaction(spi)"});
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionStarted(), Cannot start LocalTransaction(ci) due to LocalTransaction(spi) is already started."
            , brExc);
      }
      else
      {
        brExc = new BaseRuntimeException("connector_0601", new String[] {"LocalTransaction(cci)", "LocalTransaction(spi)"});
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionStarted(), Cannot start LocalTransaction(ci) due to another "
            + "LocalTransaction(cci) is already started.", brExc);
      }
      throw brExc;
    }
    
    // A CCI local transaction expects exactly one handle on the managed connection.
    if(handleWrappersHashSet.size() == 1)
    {
      cciLocalTxStarted = true;
      if (debugMode) 
      {
        setTransactionStatus(event, 0);
      }    
      return;
    }
    // Reached with zero or several handles, for example two shared handles, where a CCI
    // transaction could not be tied to one caller.
    BaseRuntimeException brExc = new BaseRuntimeException("Internal ResourceHandling error. Please report the problem. Handles are: " + handleWrappersHashSet.size());
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
          ".localTransactionStarted(). Internal ResourceHandling error. Handles are: {0} ", handleWrappersHashSet.toString(), brExc);
    }
    throw brExc;
  }
  
  /**
   * Called by the adapter when the CCI local transaction commits; the checks run in a fixed order:
   * a CCI transaction must be running, no XA or SPI transaction may be active, and exactly one
   * handle must be bound.
   */
  public void localTransactionCommitted(ConnectionEvent event)
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".localTransactionCommitted(" + event + ") from connection " +
          event.getConnectionHandle() + ", all handles are: " + handleWrappersHashSet.toString());
    }
    
    if (!cciLocalTxStarted)
    {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0603", "LocalTransaction(cci)");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionCommitted(), Cannot commit LocalTransaction(cci).", brExc);
      }
      throw brExc;
    }
    if(inGlobalXATx || spiLocalTxStarted)
    {
      BaseRuntimeException brExc = null;
      if (inGlobalXATx)
      {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"JTATransaction(xa)", "commit", "LocalTransaction(cci)"});
      }
      else
      {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"LocalTransaction(spi)", "commit", "LocalTransaction(cci)"});
      }
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionCommitted(), Cannot commit LocalTransaction(cci).", brExc);
      }
      throw brExc;
    }
    // A size other than one suggests the handle was already closed when the event arrived; the
    // flag stays set in that case.
    if (handleWrappersHashSet.size() != 1)
    {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0604", Integer.toString(handleWrappersHashSet.size()));
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionCommitted(). Internal ResourceHandling error. Possible reason: event fired while connection was closed." +
            " Handles are: {0} ", new Object[]{handleWrappersHashSet.toString()}, brExc);
      }
      throw brExc;
    }
    // The flag is cleared before dissociation so a later event or clearHandles sees no CCI
    // transaction.
    cciLocalTxStarted = false;
    if (debugMode) 
    {
      setTransactionStatus(event, 1);
    }
    // With the service-wide switch on, dissociateAfterLocalTransaction may detach the handle and
    // release the connection; if that fails the connection is released as failed instead of
    // staying bound.
    if (ConnectorServiceFrame.dissociateAfterLocalTx == true)
    {
      try
      {
        dissociateAfterLocalTransaction();
      } 
      catch (ResourceException resExc)
      {
        if (MCEventHandler.location.beLogged(500)) 
        {
          SimpleLogger.traceThrowable(500, MCEventHandler.location, resExc, "ASJ.conn.000190",
              ">>> {0}.localTransactionCommitted(). Cannot dissociate handles. All handles are: {1}",
              new Object[]{this, handleWrappersHashSet.toString()});
        }
        this.cleanup(false);
      }
    }
    // Release happens here only if no handle is left bound; after an earlier cleanup in this
    // method the call returns at once.
    if (handleWrappersHashSet.size() == 0)
    {
      this.cleanup(true);
    }
  }
  
  /**
   * Mirrors localTransactionCommitted for the rollback event, with the same checks in the same
   * order and the same release steps.
   */
  public void localTransactionRolledback(ConnectionEvent event)
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".localTransactionRolledback(" + event + ") from connection " +
          event.getConnectionHandle() + ", all handles are: " + handleWrappersHashSet.toString());
    }
    if (!cciLocalTxStarted)
    {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0603", "LocalTransaction(cci)");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionRolledback(), Cannot rollback LocalTransaction(cci).", brExc);
      }
      throw brExc;
    }
    if(inGlobalXATx || spiLocalTxStarted)
    {
      BaseRuntimeException brExc = null;
      if (inGlobalXATx)
      {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"JTATransaction(xa)", "rollback", "LocalTransaction(cci)"});
      }
      else
      {
        brExc = new BaseRuntimeException("connector_0606", new String[] {"LocalTransaction(spi)", "rollback", "LocalTransaction(cci)"});
      }
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionRolledback(), Cannot rollback LocalTransaction(cci).", brExc);
      }
      throw brExc;
    }
    // A size other than one is treated as an internal error and leaves the CCI flag set.
    if (handleWrappersHashSet.size() != 1)
    {
      BaseRuntimeException brExc = new BaseRuntimeException("connector_0604", Integer.toString(handleWrappersHashSet.size()));
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".localTransactionRolledback(). Internal ResourceHandling error. Possible reason: event fired while connection was closed." +
            " Handles are: {0} ", handleWrappersHashSet.toString(), brExc);
      }
      throw brExc;
    }
    cciLocalTxStarted = false;
    if (debugMode) 
    {
      setTransactionStatus(event, 2);
    }
    // Same service-wide switch as on commit; a failed dissociation releases the connection as
    // failed.
    if (ConnectorServiceFrame.dissociateAfterLocalTx == true)
    {
      try
      {
        dissociateAfterLocalTransaction();
      } 
      catch (ResourceException resExc)
      {
        if (MCEventHandler.location.beLogged(500)) 
        {
          SimpleLogger.traceThrowable(500, MCEventHandler.location, resExc, "ASJ.conn.000191",
              ">>> {0}.localTransactionRolledback(). Cannot dissociate handles. All handles are: {1}",
              new Object[]{this, handleWrappersHashSet.toString()});
        }
        this.cleanup(false);
      }
    }
    // Releases only when no handle remains; cleanup itself ignores a second call.
    if (handleWrappersHashSet.size() == 0)
    {
      this.cleanup(true);
    }
  }
  
  /**
   * Called by the adapter when application code closes a handle; the handle is looked up by equals
   * among the wrappers.
   */
  public void connectionClosed(ConnectionEvent event)
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".connectionClosed(" + event + ")" + " + from connection " +
          event.getConnectionHandle());
    }
    Object callingHandle = event.getConnectionHandle();
    HandleWrapper wrapper = null;
    Iterator iter = handleWrappersHashSet.iterator();
    while (iter.hasNext())
    {
      HandleWrapper tmpWrapper = (HandleWrapper)iter.next();
      if (callingHandle.equals(tmpWrapper.getHandle()))
      {
        wrapper = tmpWrapper;
        break;
      }
    }
    // An unknown handle is logged and ignored, so the handle set and the connection are left as
    // they were.
    if (wrapper == null)
    {
      if (MCEventHandler.location.beLogged(500)) 
      {
        SimpleLogger.trace(500, MCEventHandler.location, "ASJ.conn.000192",
            ">>> {1}.connectionClosed(). Internal resource handling error. " +
            "Please report the problem. Received " +
            "connectionClosed event from unknown handle. Invoked from: {0}", new Object[] { Log.getStackTrace(), this });
      }
      return;
    }
    try
    {
      // The wrapper leaves the resource set with TMSUCCESS; any failure is only logged so the
      // removal below still runs.
      wrapper.removeItselfFromResourceSet(XAResource.TMSUCCESS);
    } 
    catch (Exception exc)
    {
      if (MCEventHandler.location.beLogged(500)) 
      {
        SimpleLogger.traceThrowable(500, MCEventHandler.location, exc, "ASJ.conn.000193",
            ">>> {0}.connectionClosed(). Error occurred. Please report the problem.", new Object[]{this});
      }
    }
    finally
    {
      try
      {
        if (debugMode) 
        {
          synchronized(this) 
          {
            handleWrappersHashSet.remove(wrapper);
          }
        }
        else 
        {
          handleWrappersHashSet.remove(wrapper);
        }
      } 
      finally
      {
        // The last handle releases the connection only without an SPI local or XA transaction and,
        // for optimized support, without a registered synchronization; in those cases
        // afterCompletion does the release. A running CCI transaction is not checked here.
        if ((handleWrappersHashSet.size() == 0) && (spiLocalTxStarted == false) && (inGlobalXATx == false)
            && ((isOptimizedTxSupport() == false) || (registeredSynchronization == false)))
        {
          this.cleanup(true);
        }
      }
    }
  }
  
  /**
   * Called by the adapter when the physical connection failed; every handle is detached with
   * TMFAIL and the connection is released as failed.
   */
  public void connectionErrorOccurred(ConnectionEvent event)
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".connectionErrorOccurred(" + event + ")" + " + from connection " +
          event.getConnectionHandle());
    }
    if (MCEventHandler.location.beLogged(500))
    {
      SimpleLogger.trace(500, MCEventHandler.location, "ASJ.conn.000194",
          ">>>This is not a fatal error. One connection will be closed because of connectionErrorOccurred() event." +
          " Trace of the event is : {0}.", new Object[] { Log.getStackTrace() });
    }
    try
    {
      Iterator iter = handleWrappersHashSet.iterator();
      while (iter.hasNext())
      {
        // Each wrapper is handled in its own try so one failing removal does not stop the others.
        try
        {
          ((HandleWrapper)iter.next()).removeItselfFromResourceSet(XAResource.TMFAIL);
        } 
        catch (Exception exc)
        {
          if (MCEventHandler.location.beLogged(500)) 
          {
            SimpleLogger.traceThrowable(500, MCEventHandler.location, exc, "ASJ.conn.000195",
                ">>> {0}.connectionErrorOccurred(). Error occurred.", new Object[]{this});
          }
        }
      }
    } 
    finally
    {
      // Releasing as failed sets destroyed, so a pending afterCompletion skips this handler.
      this.cleanup(false);
      // With a validating factory and the set not yet in code red, the whole set is validated; if
      // validation puts the set into code red, the other cluster nodes are told for this search
      // name.
      if (mcFactory instanceof ValidatingManagedConnectionFactory && !mcSet.getCodeRed())
      {
        try
        {
          mcSet.validateConnections();
        } 
        catch (ResourceException rex)
        {
          SimpleLogger.traceThrowable(500, MCEventHandler.location, rex, "ASJ.conn.000196",
              ">>> [{0}].connectionErrorOccurred(). Error occurred while validating connections." ,
              new Object[]{this});
        }
        if (mcSet.getCodeRed())
        {
          ConnectorServiceFrame.getClusterCommunicator().broadcastConnectionErrorOccured(searchName);
        }
      }
    }
  }
  
  /**
   * Reports whether a request with these parameters may share this connection. The factory and
   * support value must be equal, and the subject and request info must each be both null or equal:
   * a stored null subject against a requested non-null one fails the first subject clause, and a
   * stored subject against a requested null fails equals.
   */
  public boolean match(ManagedConnectionFactory mcf, Subject subj, 
      ConnectionRequestInfo info, int tr_support)
  {
    if (!sharing_scope) 
    {
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.logT(severityDebug, ">>> " + this + 
            ".match(mcf: " + mcf + 
            ", subj: " + subj + 
            ", reqInfo: " + info +
            ", trSupport: " + tr_support + 
            "): false");
      }
      return false;
    }
    if
    (
        mcFactory.equals(mcf) 
        && 
        (securitySubject != null || subj == null) 
        &&
        (securitySubject == null || securitySubject.equals(subj)) 
        &&
        (cRequestInfo != null || info == null)
        &&
        (cRequestInfo == null || cRequestInfo.equals(info))
        &&
        this.tr_support == tr_support
    )
    {
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.logT(severityDebug, ">>> " + this + 
            ".match(mcf: " + mcf + 
            ", subj: " + subj + 
            ", reqInfo: " + info + 
            ", trSupport: " + tr_support + 
            "): true");
      }
      return true;
    }
    else
    {
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.logT(severityDebug, ">>> " + this + 
            ".match(mcf: " + mcf + 
            ", subj: " + subj + 
            ", reqInfo: " + info + 
            ", trSupport: " + tr_support + 
            "): false");
      }
      return false;
    }
  }
  
  /**
   * The handle is created with the caller's subject and request info, not the stored ones; if the
   * adapter throws, no wrapper is added.
   */
  public HandleWrapper createConnectionHandle(Subject subject, ConnectionRequestInfo cRequestInfo) throws ResourceException
  {
    Object handle = mc.getConnection(subject, cRequestInfo);
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".createConnectionHandle(subj: " + subject +
          ", reqInfo: " + cRequestInfo + 
          ", shScope: " + sharing_scope + 
          "): " + handle);
    }
    HandleWrapper wrapper = new HandleWrapper(handle, this, sharing_scope);
    if (debugMode) 
    {
      synchronized(this)
      {
        handleWrappersHashSet.add(wrapper);
      }
    }
    else
    {
      handleWrappersHashSet.add(wrapper);
    }
    return wrapper;
  }
  
  /**
   * Detaches the single remaining handle after a CCI local transaction and releases the
   * connection, but only when dissociation is configured and the adapter does not answer
   * NotSupportedException.
   */
  public void dissociateAfterLocalTransaction() throws ResourceException
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".dissociateAfterLocalTransaction(), supportDissociation: " +
          supportDeassociation);
    }
    if (supportDeassociation)
    {
      try
      {
        ((DissociatableManagedConnection)this.mc).dissociateConnections();
      } 
      catch (NotSupportedException nse)
      {
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
          ".dissociateAfterLocalTransaction(). NotSupportedException was thrown from "
              + mc + ". This means that dissociation is not supported and connections "
              + "will not be dissociated. This is expected behavior and not a problem."
              , nse);
        }
        return;
      }
      // More than one handle cannot be detached here; the callers check for exactly one before
      // calling.
      if (handleWrappersHashSet.size() > 1)
      {
        BaseResourceException brExc = new BaseResourceException("connector_0516");
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
              ".dissociateAfterLocalTransaction(). Internal ResourceHandling error. "
              + "Handles are: {0} ", handleWrappersHashSet.toString(), brExc);
        }
        throw brExc;
      }
      // The set is expected to hold one wrapper; an empty set would make next throw
      // NoSuchElementException.
      HandleWrapper wrapper = (HandleWrapper)handleWrappersHashSet.iterator().next();
      // The wrapper leaves the resource set but stays in this handler's set until a later clear.
      wrapper.justRemoveFromResourceSet();
      this.cleanup(true);
    }
  }
  
  /**
   * Moves every bound handle away from this connection and empties the handle set, returning false
   * only when the adapter answers NotSupportedException, in which case nothing is changed. The
   * caller decides whether the now handle-free connection is released.
   */
  public boolean dissociateHandles() throws ResourceException
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".dissociateHandles() supportDissociation: " + supportDeassociation +
          " isLocalTxSupport: " + this.isLocalTxSupport());
    }
    if (supportDeassociation)
    {
      try
      {
        ((DissociatableManagedConnection)this.mc).dissociateConnections();
        Iterator iter = handleWrappersHashSet.iterator();
        while (iter.hasNext())
        {
          HandleWrapper tmpWrapper = (HandleWrapper)iter.next();
          tmpWrapper.justRemoveFromResourceSet();
        }
      } 
      catch (NotSupportedException nse)
      {
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
          ".dissociateAfterLocalTransaction(). NotSupportedException was thrown from "
              + mc + ". This means that dissociation is not supported and connections "
              + "will not be dissociated. This is expected behavior and not a problem."
              , nse);
        }
        return false;
      }
    }
    else
    {
      // Without dissociation support each handle gets its own replacement connection matched from
      // the set with the stored subject and request info, wrapped in a new handler that cannot
      // dissociate.
      Iterator iter = handleWrappersHashSet.iterator();
      while (iter.hasNext())
      {
        HandleWrapper tmpWrapper = (HandleWrapper)iter.next();
        ManagedConnection mConnection = mcSet.match(appName, securitySubject, cRequestInfo);                                               
        MCEventHandler newMcEventHandler = new MCEventHandler(mcSet, mConnection, mcFactory,
            securitySubject, cRequestInfo, tr_support, sharing_scope, false, searchName, adapterCache);
        // The new handler inherits the component and application names so its release goes to the
        // same application.
        newMcEventHandler.setUsageFrom(compName, appName);
        // the new handler is released again if the association fails
        boolean isAssociationOK = false;
        try
        {
          mConnection.associateConnection(tmpWrapper.getHandle());
          mConnection.addConnectionEventListener(newMcEventHandler);
          isAssociationOK = true;    
        }
        finally
        {
          if (isAssociationOK == false)
          {
            // On failure the new handler's connection is released at once and the exception
            // propagates, leaving the rest of the handles and this handler's set untouched.
            newMcEventHandler.cleanup(true);
          }
        }
        if (debugMode) 
        {
          synchronized(newMcEventHandler)
          {
            newMcEventHandler.handleWrappersHashSet.add(tmpWrapper);
          }
        }
        else
        {
          newMcEventHandler.handleWrappersHashSet.add(tmpWrapper);
        }
        // The wrapper now points to its new handler and is marked delisted.
        tmpWrapper.setMcEventHandler(newMcEventHandler);
        tmpWrapper.setDelisted(true);
      }
    }
    // All handles now belong elsewhere or are detached, so the set is emptied.
    if (debugMode) 
    {
      synchronized(this)
      {
        handleWrappersHashSet.clear();
      }
    }
    else
    {    
      handleWrappersHashSet.clear();
    }
    return true;
  }

  /*
   * The event handler of the handle wrapper is overwritten with this one. 
   */
  public void associateHandleWrapper(HandleWrapper handleWrapper) throws ResourceException
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".associateHandleWrapper(" + handleWrapper + ")");
    }
    MCEventHandler oldMCHandler = handleWrapper.getMcEventHandler();
    if (oldMCHandler == null)
    {
      BaseResourceException brExc = new BaseResourceException("connector_0511");
      SimpleLogger.traceThrowable(500, MCEventHandler.location, brExc, "ASJ.conn.000197", "", new Object[0]);
      throw brExc;
    }
    if (sharing_scope == false)
    {
      BaseResourceException brExc = new BaseResourceException("connector_0512");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".associateHandleWrapper(), {0} cannot be associated, because it is"
            + " not shareable.", handleWrapper.toString(), brExc);
      }
      throw brExc;
    }
    if (match(oldMCHandler.mcFactory, oldMCHandler.securitySubject, 
        oldMCHandler.cRequestInfo, oldMCHandler.tr_support) == false)
    {
      BaseResourceException brExc = new BaseResourceException("connector_0513");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".associateHandleWrapper(), {0} cannot be associated, because old "
            + "{1} is not identical", new String[] {handleWrapper.toString(),
                oldMCHandler.toString()}, brExc);
      }
      throw brExc;
    }
    // The adapter moves the handle first; if it throws, the wrapper and both handle sets stay
    // unchanged.
    mc.associateConnection(handleWrapper.getHandle());
    handleWrapper.setMcEventHandler(this);
    // The wrapper leaves the old handler's set under the old handler's monitor in debug mode, then
    // joins this one under this handler's monitor.
    if (debugMode)
    {
      synchronized(oldMCHandler)
      {
        oldMCHandler.handleWrappersHashSet.remove(handleWrapper);
      }
    }
    else
    {
      oldMCHandler.handleWrappersHashSet.remove(handleWrapper);
    }
    if (debugMode)
    {
      synchronized(this)
      {
        handleWrappersHashSet.add(handleWrapper);
      }
    }
    else
    {
      handleWrappersHashSet.add(handleWrapper);
    }
    // The old connection is released when it holds no SPI local transaction and is still held; the
    // old handler's remaining handles are not checked.
    if (oldMCHandler.spiLocalTxStarted == false && oldMCHandler.mc != null)
    {
      oldMCHandler.cleanup(true);
    }
  }
  
  /**
   * The wrapper is added before the adapter associates the handle and removed again if that
   * association throws a ResourceException or RuntimeException, so a failed call leaves the set
   * unchanged.
   */
  public HandleWrapper associateConnectionHandle(Object handle) throws ResourceException
  {
    HandleWrapper wrapper = new HandleWrapper(handle, this, sharing_scope);
    if (debugMode) 
    {
      synchronized(this)
      {
        handleWrappersHashSet.add(wrapper);
      }
    }
    else
    {
      handleWrappersHashSet.add(wrapper);
    }
    try
    {
      mc.associateConnection(handle);
    }
    catch (ResourceException re)
    {
      if (debugMode) 
      {
        synchronized(this)
        {
          handleWrappersHashSet.remove(wrapper);
        }
      }
      else
      {
        handleWrappersHashSet.remove(wrapper);
      }
      throw re;
    }
    catch (RuntimeException re)
    {
      if (debugMode) 
      {
        synchronized(this)
        {
          handleWrappersHashSet.remove(wrapper);
        }
      }
      else
      {
        handleWrappersHashSet.remove(wrapper);
      }
      throw re;
    }
    return wrapper;
  }
  
  /**
   * Registers this handler and, for optimized support, the connection itself as synchronizations,
   * skipping status checks. Calling again with the same transaction returns early, so each
   * transaction gets one registration.
   */
  public void registerSynchronization(Transaction synchTransaction) throws RollbackException, SystemException
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".registerSynchronization(" + synchTransaction + ")");
    }
    if (registeredTransaction == synchTransaction)
    {
      return;
    }
    ((TransactionExtension)synchTransaction).registerSynchronizationWithoutStatusChecks(this);
    
    // With optimized support the connection is cast to AfterBeginSynchronizationExtension and
    // registered as well.
    if (isOptimizedTxSupport())
    {
      ((TransactionExtension)synchTransaction).registerSynchronizationWithoutStatusChecks((AfterBeginSynchronizationExtension)mc);
    }
    // Both fields are set only after registration succeeded, so a thrown RollbackException leaves
    // the handler unregistered.
    registeredSynchronization = true;
    registeredTransaction = synchTransaction;
  }
  
  /**
   * When the handles are still tied to another transaction that is active or marked for rollback,
   * they are dissociated so the caller's transaction can use fresh connections. A SystemException
   * from reading the status becomes a ResourceException.
   */
  public void checkTransaction(javax.transaction.Transaction tx) throws ResourceException
  {
    try{  
      if (registeredTransaction != null && 
          (registeredTransaction.getStatus() == javax.transaction.Status.STATUS_ACTIVE || 
            registeredTransaction.getStatus() == javax.transaction.Status.STATUS_MARKED_ROLLBACK) && 
            !registeredTransaction.equals(tx))
      {
        if (MCEventHandler.location.beLogged(severityDebug)) 
        {
          MCEventHandler.location.logT(severityDebug, ">>> " + this + 
              ".checkTransaction(" + tx + ") will dissociate handles.");
        }
        dissociateHandles();
      }
    } catch(SystemException e){
      throw new ResourceException("Exception while checking the status of the transaction that is currently associated with EJB", e);
    }
  }
  
  /**
   * Runs before rollback: it requires an SPI local, XA or optimized transaction and, for XA,
   * delists the cached resource with TMFAIL.
   */
  public void beforeRollback()
  {      
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".beforeRollback() , registeredTransaction: " + registeredTransaction);
    }
    if (this.spiLocalTxStarted == false && inGlobalXATx == false && isOptimizedTxSupport() == false)
    {
      RuntimeException rExc  = new RuntimeException("Internal resource handling " +
            "error in beforeRollback() method. Local Transaction(spi) or JTA Transaction(xa) not started.");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".beforeRollback(). Error in before completion" , rExc);
      }
      throw rExc;
    }
    if (inGlobalXATx)
    {
      try
      {
        // getXAResource returns the cached resource but rechecks the state, so it throws if a
        // local transaction runs; any exception is wrapped in a RuntimeException.
        registeredTransaction.delistResource(getXAResource(), XAResource.TMFAIL);
      } 
      catch (Exception exc)
      {     
        throw new RuntimeException(exc);
      }
    }
  }
  
  /**
   * Runs before completion with the same precondition as beforeRollback, delisting the XA resource
   * with TMSUCCESS.
   */
  public void beforeCompletion()
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".beforeCompletion() , registeredTransaction: " + registeredTransaction);
    }
    if (this.spiLocalTxStarted == false && inGlobalXATx == false && isOptimizedTxSupport() == false)
    {
      RuntimeException rExc  = new RuntimeException("Internal resource handling " +
            "error in beforeCompletion() method. Local Transaction(spi) or JTA Transaction(xa) not started.");
      if (MCEventHandler.location.beLogged(severityDebug)) 
      {
        MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
            ".beforeCompletion(). Error in before completion" , rExc);
      }
      throw rExc;
    }
    if (inGlobalXATx)
    {
      try
      {
        registeredTransaction.delistResource(getXAResource(), XAResource.TMSUCCESS);
      } 
      catch (Exception exc)
      {     
        throw new RuntimeException(exc);
      }
    }
  }
  
  /**
   * Ends the transaction on this connection: all transaction flags and the registration are
   * cleared, then the connection is released when no handle is bound, or when the
   * dissociateAfterJTATx switch allows the bound handles to be moved away.
   */
  public void afterCompletion(final int status)
  {
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".afterCompletion(" + status + ") , registeredTransaction: " 
          + registeredTransaction + ", destroyed: " + destroyed + ", isLocalTxSupport: " + this.isLocalTxSupport());
    }
        
    // A connection already released as failed needs no further work.
    if (destroyed)
    {
      return;
    }
    
    // remembered before the reset for the debug status below
    boolean wasSpiLocalTx = spiLocalTxStarted;
    // Reset before any release so connectionClosed and later requests see a connection with no
    // transaction.
    registeredSynchronization = false;
    registeredTransaction = null;
    spiLocalTxStarted = false;
    inGlobalXATx = false;
    cciLocalTxStarted = false;
    // Status COMMITTED is recorded as committed and any other status as rolled back; SPI is chosen
    // when an SPI local transaction ran, otherwise XA, which includes the optimized case.
    if (debugMode) 
    {
      if (status == javax.transaction.Status.STATUS_COMMITTED)
      {
        if (wasSpiLocalTx) 
        {
          setTransactionStatus(LOCAL_SPI_TRANSACTION_COMMITED);
        }
        else 
        {
          setTransactionStatus(XA_TRANSACTION_COMMITED);
        }
      }
      else
      {
        if (wasSpiLocalTx) 
        {
          setTransactionStatus(LOCAL_SPI_TRANSACTION_ROLLEDBACK);
        }
        else 
        {
          setTransactionStatus(XA_TRANSACTION_ROLLEDBACK);
        }
      }
    }
    // Handles still bound keep the connection unless the service-wide switch allows moving them;
    // dissociateHandles returning false also keeps it.
    if (handleWrappersHashSet.size() > 0)
    {
      if (ConnectorServiceFrame.dissociateAfterJTATx == true)
      {
        try
        {
          if (dissociateHandles())
          {
            this.cleanup(true);                    
            // cleanup clears mc in every path, so a non-null connection here is logged as an
            // internal error.
            if (mc != null)
            {
              MCEventHandler.location.logT(500, ">>> " + this + 
                  ".afterCompletion(). Internal resource handling error. Managed " +
                  "connection is not released at the end of afterCompletion.");
            }
          }
        } 
        catch (ResourceException resExc)
        {
          if (MCEventHandler.location.beLogged(severityDebug))
          {
            MCEventHandler.location.traceThrowableT(severityDebug, ">>> " + this + 
                ".afterCompletion(). Cannot dissociate connections.", resExc);
          }
        }
      }
    }
    else
    {
      // No handle is bound, so the connection can be released right after the transaction.
      this.cleanup(true);
      if (mc != null)
        if (MCEventHandler.location.beLogged(severityDebug)){
          MCEventHandler.location.logT(severityDebug, ">>> " + this + 
              ".afterCompletion(). Internal resource handling error. Managed " +
              "connection is not released at the end of afterCompletion.");
        }
    }
  }
  
  /**
   * Fixed priority of 0 for this synchronization.
   */
  public int getPriority()
  {
    return 0;
  }
  
	/**
	 * Detaches all handles according to the connection's state: during a CCI local transaction the
	 * connection is released and false returned; with dissociation support the adapter detaches
	 * handles and true is returned; otherwise true is returned with nothing changed.
	 */
	public boolean clearHandles() throws ResourceException 
	{
		if (location.beLogged(severityDebug))
		{
			location.logT(severityDebug, ">>> " + this + ".clearHandles() , cciLocalTxStarted: " + cciLocalTxStarted + ", supportDeassociation: " + supportDeassociation);
		}
		
		boolean exitStatus = false;
		
		// The CCI flag is not reset here, and the connection is released even though the CCI
		// transaction has not ended.
		if(cciLocalTxStarted)
		{
			exitStatus = false;
			/*
			 * Free up managed connection 
			 */

			this.cleanup(true);
		}
		else if(supportDeassociation)
		{
			// After dissociation the connection stays held while an SPI local or XA transaction or
			// a registered synchronization still needs it; afterCompletion releases it later.
			exitStatus = true;
			((DissociatableManagedConnection) this.mc).dissociateConnections();
			
			/*
			 * The managed connection is released only if no transaction
			 * or synchronization still uses it.
			 */
			if (!spiLocalTxStarted && !inGlobalXATx && !registeredSynchronization)
			{
				this.cleanup(true);
			}
		}
		else
		{
			return true;
		}
		
		// Reached only from the first two cases: every wrapper leaves the resource set and this
		// handler's set is emptied.
		Iterator iter = handleWrappersHashSet.iterator();
		
		while (iter.hasNext()) 
		{
			HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
			tmpWrapper.justRemoveFromResourceSet();
		}

		if (debugMode) 
		{
			synchronized (this)
			{
				handleWrappersHashSet.clear();
			}
		}
		else
		{
			handleWrappersHashSet.clear();
		}

		return exitStatus;
	}
	
	/**
	 * Only without a CCI local transaction and with dissociation support are handles detached, the
	 * connection released and true returned; otherwise false with no change. SPI and XA flags are
	 * not checked here.
	 */
	public boolean dissociateDissociatableHandles() throws ResourceException
	{
		if (location.beLogged(severityDebug))
			location.logT(severityDebug, ">>> " + this + ".dissociateDissociatableHandles() , cciLocalTxStarted = " + cciLocalTxStarted
					+ ", supportDeassociation = " + supportDeassociation);

		if (!cciLocalTxStarted && supportDeassociation)
		{
			/*
			 * Dissociate all handles and release the managed connection.
			 */
			((DissociatableManagedConnection) this.mc).dissociateConnections();

			this.cleanup(true);

			Iterator iter = handleWrappersHashSet.iterator();
			while (iter.hasNext())
			{
				HandleWrapper tmpWrapper = (HandleWrapper) iter.next();
				tmpWrapper.justRemoveFromResourceSet();
			}

			if (debugMode)
			{
				synchronized (this)
				{
					handleWrappersHashSet.clear();
				}
			}
			else
			{
				handleWrappersHashSet.clear();
			}

			return true;
		}

		return false;
	}
	
  /**
   * Stores the names of the component and application that use this connection.
   * @param compName
   * @param appName
   */
  public void setUsageFrom(String compName, String appName)
  {
    this.compName = compName;
    this.appName = appName;
    
    if (compName == null)
    {
      compName = "system";
    }
    if (appName == null)
    {
      appName = "system";
    }
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + ".setUsageFrom(" + compName + ", " + appName + ")");
    }
  }
  
  public String getApplicationName()
  {
    return this.appName;
  }
  
  public String getComponentName()
  {
    return this.compName;
  }
  
  public ManagedConnection getManagedConnection()
  {
    return mc;
  }
  
  /**
   * Synchronized like getInfo so the recorded position is read consistently.
   */
  public synchronized void setMatchPosition()
  {
    matchPosition = getStackTrace();
  }
  
  public String getMatchPosition()
  {
    return matchPosition;
  }
  
  /**
   * Indexes the descriptor's name table with the support value.
   */
  public String getResRefTrStatusAsString()
  {
    return ConnectorDescriptor.TRANSACTION_SUPPORT_TYPES[tr_support];
  }
  
  /**
   * Records the caller's stack for one of the codes 3 to 8 in debug mode. The range check only
   * logs an invalid code and does not stop the method.
   */
  public void setTransactionStatus(int transactionStatus)
  {    
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".setTransactionStatus(" + transactionStatus + ")");
    }
    if (transactionStatus > 8 || (transactionStatus < 3 && transactionStatus != NO_TRANSACTION))
    {
      BaseIllegalArgumentException biaExc = new BaseIllegalArgumentException("connector_0313", new String[] {String.valueOf(transactionStatus)});
      SimpleLogger.traceThrowable(500, MCEventHandler.location, biaExc, "ASJ.conn.000198", "", new Object[0]);
    }
    if (transactionStatus == LOCAL_SPI_TRANSACTION_STARTED)
    {
      spiTrBornPosition = getStackTrace();
    }
    else if (transactionStatus == LOCAL_SPI_TRANSACTION_COMMITED)
    {
      spiTrCommitPosition = getStackTrace();
    }
    else if (transactionStatus == LOCAL_SPI_TRANSACTION_ROLLEDBACK)
    {
      spiTrRollbackPosition = getStackTrace();
    }
    else if (transactionStatus == XA_TRANSACTION_STARTED)
    {
      xaTrBornPosition = getStackTrace();
    }
    else if (transactionStatus == XA_TRANSACTION_COMMITED)
    {
      xaTrCommitPosition = getStackTrace();
    }
    else // the last possibility is rolledback
    {
      xaTrRollbackPosition = getStackTrace();
    }
  }
  
  /**
   * Forwards a handle-level status, the 0, 1 or 2 used by the CCI events, to the wrapper whose
   * handle fired the event; an unknown handle is logged and ignored.
   */
  public void setTransactionStatus(ConnectionEvent event, int transactionStatus)
  {                
    Object callingHandle = event.getConnectionHandle();
    if (MCEventHandler.location.beLogged(severityDebug)) 
    {
      MCEventHandler.location.logT(severityDebug, ">>> " + this + 
          ".setTransactionStatus(" + event + ", " + transactionStatus + ")" 
          + " + from connection " + callingHandle);
    }
    HandleWrapper wrapper = null;
    Iterator iter = handleWrappersHashSet.iterator();
    while (iter.hasNext())
    {
      HandleWrapper tmpWrapper = (HandleWrapper)iter.next();
      if (callingHandle.equals(tmpWrapper.getHandle()))
      {
        wrapper = tmpWrapper;
        break;
      }
    }
    if (wrapper == null)
    {
      if (MCEventHandler.location.beLogged(500)) 
      {
        SimpleLogger.trace(500, MCEventHandler.location, "ASJ.conn.000199",
              ">>> {1}.setTransactionStatus(). Internal resource handling error. " +
              "Please report the problem. Received " +
              "setTransactionStatus event from unknown handle. Invoked from: {0}", new Object[] { Log.getStackTrace(), this });
      }
      return;
    }
    wrapper.setTransactionStatus(transactionStatus);
  }
  
  /**
   * Starts with the identity from Object.toString so traces from different handlers stay apart.
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();
    result.append(super.toString()).append(" --> ");
    if (mc != null)
    {
      result.append(mc.toString()). 
          append("(locTrSupp:").
          append(this.isLocalTxSupport()).append(")");
    }
    else
    {
      result.append("not associated").
              append(", " + this.isLocalTxSupport());
    }
    return result.toString();
  }
  
  /**
   * Builds the introspection text: connection, support type, match position, SPI and XA
   * transaction positions, then each handle's own info. With traceMode false the stored stack
   * traces are replaced by a placeholder, and "none" marks the absence of transactions or handles.
   */
  public synchronized String getInfo(boolean traceMode)
  {
    StringBuffer info = new StringBuffer();
    
    info.append("ManagedConnection : " + mc + "\n\n");
    info.append("   resRef transaction status : " + getResRefTrStatusAsString() + "\n");
    if (traceMode)
    {
      info.append("   match position            : " + matchPosition + "\n");
    }
    else
    {
      info.append("   match position            : precised, but not traced\n");
    }
    info.append("   transaction status        : ");
    if (spiTrBornPosition != null)
    {
      info.append("\n\n");
      info.append("     spi transaction status\n");
      if (traceMode)
      {
        info.append("         started at            : " + spiTrBornPosition + "\n");
        if (spiTrCommitPosition != null)
        {
          info.append("         committed at          : " + spiTrCommitPosition + "\n");
        }
        else
        {
          info.append("         committed at          : not available" + "\n");
        }
        if (spiTrRollbackPosition != null)
        {
          info.append("         rolledback at         : " + spiTrRollbackPosition + "\n");
        }
        else
        {
          info.append("         rolledback at         : not available" + "\n");
        }
      }
      else
      {
        info.append("         started at            : precised, but not traced\n");
        if (spiTrCommitPosition != null)
        {
          info.append("         committed at          : precised, but not traced" + "\n");
        }
        else
        {
          info.append("         committed at          : not available" + "\n");
        }
        if (spiTrRollbackPosition != null)
        {
          info.append("         rolledback at         : precised, but not traced" + "\n");
        }
        else
        {
          info.append("         rolledback at         : not available" + "\n");
        }
      }
    }
    if (xaTrBornPosition != null)
    {
      info.append("\n\n");
      if (traceMode)
      {
        info.append("     xa transaction status\n");
        info.append("         started at            : " + xaTrBornPosition + "\n");
        if (xaTrCommitPosition != null)
        {
          info.append("         committed at          : " + xaTrCommitPosition + "\n");
        }
        else
        {
          info.append("         committed at          : not available" + "\n");
        }
        if (xaTrRollbackPosition != null)
        {
          info.append("         rolledback at         : " + xaTrRollbackPosition + "\n");
        }
        else
        {
          info.append("         rolledback at         : not available" + "\n");
        }
      }
      else
      {
        info.append("     xa transaction status\n");
        info.append("         started at            : precised, but not traced\n");
        if (xaTrCommitPosition != null)
        {
          info.append("         committed at          : precised, but not traced" + "\n");
        }
        else
        {
          info.append("         committed at          : not available" + "\n");
        }
        if (xaTrRollbackPosition != null)
        {
          info.append("         rolledback at         : precised, but not traced" + "\n");
        }
        else
        {
          info.append("         rolledback at         : not available" + "\n");
        }
      }
    }
    // Neither kind of transaction has been recorded, so the transaction status line ends with
    // none.
    if (spiTrBornPosition == null && xaTrBornPosition == null)
    {
      info.append("none\n");
    }
    
    Iterator connHandlesInfoIter = handleWrappersHashSet.iterator();
    if (!connHandlesInfoIter.hasNext())
    {
      info.append("\n     none\n");
    }
    else
    {
      info.append("\n");
    }
    while (connHandlesInfoIter.hasNext())
    {
      String connHandleInfo = ((HandleWrapper)connHandlesInfoIter.next()).getInfo(traceMode);
      info.append(connHandleInfo);
    }
    
    return info.toString();
  }
  
  /**
   * Returns the owning set given to the constructor.
   */
  public ConnectionHashSet getConnectionHashSet()
  {
    return mcSet;
  }
  
  /**
   * Returns the live handle set itself, so callers see later changes.
   */
  public HashSet getConnectionHandlesInfo()
  {
    return handleWrappersHashSet;
  }
  
  /**
   * Captures the current call stack as text by printing a new exception into a byte buffer; it is
   * called from debug-mode paths such as the constructor and setTransactionStatus.
   */
  private String getStackTrace()
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    new Exception("stack trace").printStackTrace(new PrintStream(baos));
    return baos.toString();
  }

}
