/*
 * Runs undeployment of SDA and SCA components through a remote deploy controller. undeploy checks
 * the items, gets a transaction id from the component manager and converts the items to remote
 * ones. It then pushes the stored settings onto the remote undeployer and hands everything to
 * internalUndeploy. If the remote call fails while a cluster restart has marked the transaction
 * offline, or returns nothing, waitResultForOfflineUndeploy reconnects and polls until the
 * controller is in working state, then fetches the result for the same transaction id. Local and
 * global event wrappers are created lazily. Each factory and undeployer stub obtained is recorded
 * so releaseRemoteReferences can free them through the P4 broker.
 */
package com.sap.engine.services.dc.api.undeploy.impl;

import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.ErrorStrategy;
import com.sap.engine.services.dc.api.ErrorStrategyAction;
import com.sap.engine.services.dc.api.ServiceNotAvailableException;
import com.sap.engine.services.dc.api.cluster.ClusterObserver;
import com.sap.engine.services.dc.api.cluster.RemoteClusterListenerImpl;
import com.sap.engine.services.dc.api.event.UndeploymentEvent;
import com.sap.engine.services.dc.api.event.UndeploymentEventAction;
import com.sap.engine.services.dc.api.event.UndeploymentListener;
import com.sap.engine.services.dc.api.impl.IRemoteReferenceHandler;
import com.sap.engine.services.dc.api.lock_mng.AlreadyLockedException;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.undeploy.EngineTimeoutException;
import com.sap.engine.services.dc.api.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.api.undeploy.SdaUndeployItem;
import com.sap.engine.services.dc.api.undeploy.UndeployException;
import com.sap.engine.services.dc.api.undeploy.UndeployItem;
import com.sap.engine.services.dc.api.undeploy.UndeployProcessor;
import com.sap.engine.services.dc.api.undeploy.UndeployResultNotFoundException;
import com.sap.engine.services.dc.api.undeploy.UndeployResultStatus;
import com.sap.engine.services.dc.api.undeploy.UndeploySettings;
import com.sap.engine.services.dc.api.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.api.undeploy.UndeploymentStrategy;
import com.sap.engine.services.dc.api.util.DAConstants;
import com.sap.engine.services.dc.api.util.DAResultUtils;
import com.sap.engine.services.dc.api.util.DAUtils;
import com.sap.engine.services.dc.api.util.DeployApiMapper;
import com.sap.engine.services.dc.api.util.LimitingTimer;
import com.sap.engine.services.dc.api.util.LogUtil;
import com.sap.engine.services.dc.api.util.MeasurementUtils;
import com.sap.engine.services.dc.api.util.ServiceTimeWatcher;
import com.sap.engine.services.dc.api.util.ValidateUtils;
import com.sap.engine.services.dc.api.util.measurement.DAMeasurement;
import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.cm.CMException;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployResult;
import com.sap.engine.services.dc.cm.undeploy.Undeployer;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.utils.measurement.DMeasurement;
import com.sap.engine.services.dc.event.ClusterEvent;
import com.sap.engine.services.dc.event.ClusterEventAction;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.rmi_p4.P4ConnectionException;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ParseRequestException;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The inherited log (daLog) and the local and global cluster listeners come from ClusterObserver.
 * The shared stubs cm, undeployFactory and m_remoteUndeployer may be replaced during an offline
 * wait, so methods always read the current field. One instance allows only one undeploy at a time.
 */
class UndeployProcessorImpl extends ClusterObserver implements UndeployProcessor, IRemoteReferenceHandler {
  /**
   * Suffixes appended to the item description in progress messages, chosen by the concrete item
   * type in the tracing listener.
   */
  protected static final String PROGRESS_SDA = " (sda)";
  protected static final String PROGRESS_SCA = " (SCA)";
  protected static final String PROGRESS_NO_SDU = " (noSDU)";

  private static final String SCA = "SCA";
  private static final String SDA = "SDA";

  private Session session;
  
  /**
   * Maps a transaction id to a Boolean. It is FALSE while the undeploy call runs online and flips
   * to TRUE when a cluster restart event arrives for it. internalUndeploy removes the entry once
   * the call has ended.
   */
  private Hashtable offlineUndeployments = new Hashtable();
  /**
   * Read only when an offline result must be awaited. For example, 300000 makes the wait last up
   * to 300 seconds, while 0 or -1 fall back to the engine value.
   */
  private long customServerTimeout = -1; // If custom timeout is not positive, the DApi will use the value provided by 
                                          // the serverTimeout. Positive values will override the timeout
                                          // given by the engine.
  
  private RemoteUndeploymentListenerImpl localUndeploymentListener; 
  /**
   * Created on the first GLOBAL add and registered on the undeployer that is current at that
   * moment; the local wrapper, by contrast, is registered anew for each undeploy call.
   */
  private RemoteUndeploymentListenerImpl globalUndeploymentListener;

  /**
   * Added in LOCAL, ASYNCHRONOUS mode for the length of each undeploy call and removed in that
   * call's finally block.
   */
  private UndeploymentListener progressTracingListener; // tracing listener for loginfos
  
  /**
   * Set right after the id is generated and before the undeploy runs, so a caller can still look
   * up the result by this id when the call itself fails.
   */
  private String lastDeploymentTransactionId = null; // transaction ID of the last undeploy operation
  
  /**
   * Created in the constructor. waitResultForOfflineUndeploy sets it to null and replaces it, and
   * the listener register and unregister helpers always act on whatever stub this field holds at
   * the time.
   */
  private Undeployer m_remoteUndeployer;
  /**
   * Settings stored here are not sent right away; internalInitUndeployer copies them onto the
   * remote undeployer at the start of every undeploy, so a change takes effect on the next call.
   */
  private UndeploySettings undeploySettings = new UndeploySettingsImpl();
  
  /**
   * Both are nulled and rebuilt when reconnecting after an offline undeploy.
   */
  private CM cm;
  private UndeployFactory undeployFactory;
  
  /**
   * Guards only the isUndeploying flag; the flag is set at entry to undeploy and cleared in its
   * finally block.
   */
  private Object oMonitor = new Object();
  private boolean isUndeploying = false;

  /**
   * Helper used to log the requested items and to map the engine's item lists back onto the
   * caller's items.
   */
  private ValidateUtils validateUtils;

  /**
   * Every stub passed to registerRemoteReference; being a set, registering the same stub twice
   * keeps a single entry until releaseRemoteReferences clears it.
   */
  private Set remoteRefs = new HashSet();

  /**
   * Constructor for this class
   * @throws ConnectionException
   * @throws UndeployException
   */
  UndeployProcessorImpl(Session session) throws ConnectionException, UndeployException {
    // Passes the session log to ClusterObserver, which exposes it as daLog for the rest of this
    // class.
    super(session.getLog());
    this.session = session;
    this.session.addRemoteReferenceHandler(this);
    this.validateUtils = new ValidateUtils(session, "");
    
    try {
      // A ConnectionException from creating the component manager is not caught here and reaches
      // the caller as declared.
      this.cm = this.session.createCM();
      ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();
      if (daLog.isDebugTraceable()) daLog.traceDebug("going to create UndeployFactory.");

      this.undeployFactory = this.cm.getUndeployFactory();
      // Each stub is recorded right after it is obtained so that releaseRemoteReferences frees it
      // even if a later step of this constructor throws.
      registerRemoteReference(this.undeployFactory);
      if (daLog.isDebugTraceable()) {
        daLog.traceDebug("UndeployFactory got successfully.time: [{0}]", new Object[]{serviceTimeWatcher.getElapsedTimeAsString()});
      }
      this.m_remoteUndeployer = this.undeployFactory.createUndeployer();
      registerRemoteReference(this.m_remoteUndeployer);
    } 
    catch (CMException e) {
      // A CMException is wrapped with no items because no undeploy has started yet; a
      // RemoteException below is wrapped the same way under a different message key.
      String exceptionName = DAUtils.getThrowableClassName(e);
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001177", "Constructor [{0}], cause=[{1}]", 
               new Object[] {exceptionName, e.getMessage()});
      }
      throw new UndeployException(null, 
                                  null,
                                  daLog.getLocation(),
                                  "da_215",
                                  new String[] {exceptionName, e.getMessage()},
                                  e);
    }
    catch (RemoteException e) {
      String exceptionName = DAUtils.getThrowableClassName(e);
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001178", "Constructor [{0}], cause=[{1}]", 
               new Object[] {exceptionName, e.getMessage()});
      }
      throw new UndeployException(null, 
                                  null,
                                  daLog.getLocation(),
                                  "da_345",
                                  new String[] {exceptionName, e.getMessage()},
                                  e);
    }
    
    // Built once per processor and reused by every undeploy call.
    this.progressTracingListener = createProgressTracingListener();
  }

  /**
   * Create GenericUndeployItems both for SDA and SCA
   * @param undeployFactory remote ref of the undeploy factory
   * @param undeployItems API items to be converted
   * @return remote GenericUndeployItems
   * @throws UndeploymentException 
   */
  private GenericUndeployItem[] createRemoteUndeployItems(UndeployFactory undeployFactory, 
                                                                UndeployItem[] undeployItems) 
      throws UndeploymentException  {
    // Measures only the conversion; the finally block traces the total time even when an item is
    // rejected.
    ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();
    if (daLog.isDebugTraceable()) {
      daLog.traceDebug("*  Start to create RemoteUndeployItems,timerId=[{0}]", new Object[]{new Long(serviceTimeWatcher.getId())});
    }
    try {
      Collection sdaUndeployItems = new ArrayList();
      Collection scaUndeployItems = new ArrayList();
  
      // SDA and SCA items go to separate lists so that, in the array returned, all SDA items come
      // before all SCA items, each group keeping the input order. For example, input [sca A, sda
      // B, sda C] yields [B, C, A].
      for (int i = 0; i < undeployItems.length; i++) {
        UndeployItem nextItem = undeployItems[i];
  
        if (nextItem instanceof SdaUndeployItem) {
          sdaUndeployItems.add(undeployFactory.createUndeployItem(nextItem.getName(),
                                                                  nextItem.getVendor(),
                                                                  nextItem.getLocation(),
                                                                  nextItem.getVersion()));
        }
        else if (nextItem instanceof ScaUndeployItem) {
          scaUndeployItems.add(undeployFactory.createScaUndeployItem(nextItem.getName(),
                                                                     nextItem.getVendor(),
                                                                     nextItem.getLocation(),
                                                                     nextItem.getVersion()));
  
        }
        else {
          // An item of any other type, including a null element, aborts the conversion with an
          // unchecked exception that undeploy does not wrap.
          throw new IllegalArgumentException("Unknown type: " + nextItem.getClass() + " for item : " + nextItem);
        }
      }
      GenericUndeployItem[] remoteUndeployItems;
      // With no SCA items the array is created with the runtime type of the older remote
      // UndeployItem[]. The cast in the NoSuchOperationException fallback of internalUndeploy
      // succeeds only for that runtime type.
      if (scaUndeployItems.isEmpty()) {
        remoteUndeployItems = new com.sap.engine.services.dc.cm.undeploy.UndeployItem[sdaUndeployItems.size()];
        sdaUndeployItems.toArray(remoteUndeployItems);
      }
      else {
        // SCA items are appended after the SDA items, and the result is typed as the generic
        // array.
        sdaUndeployItems.addAll(scaUndeployItems);
        remoteUndeployItems = new GenericUndeployItem[sdaUndeployItems.size()];
        sdaUndeployItems.toArray(remoteUndeployItems);
      }
      return remoteUndeployItems;      
    }
    finally {
        // Runs on success and on failure so the trace always shows how long the conversion took.
        if (daLog.isDebugTraceable()) {
          daLog.traceDebug("*  Finish to create RemoteUndeployItems,total time=[{0}]",
              new Object[]{serviceTimeWatcher.getTotalElapsedTimeAsString()});
        }        
    }
  }

  /**
   * The real undeploy operation.
   *
   * @param transactionId identifier of the transaction for this undeploy operation
   * @param undeployItems API undeploy items
   * @param remoteUndeployer remote ref of the Undeployer
   * @param remoteUndeployItems remote ref of the UndeployItems
   * @param serviceTimeWatcher  timewatcher to measure undeploy time
   *
   * @return undeploy result
   *
   * @throws UndeployResultNotFoundException
   * @throws EngineTimeoutException
   * @throws UndeployException
   * @throws AlreadyLockedException
   * @throws AuthenticationException
   */
  private UndeployResult internalUndeploy(final String transactionId, UndeployItem[] undeployItems,
                                          Undeployer remoteUndeployer, GenericUndeployItem[] remoteUndeployItems,
                                          ServiceTimeWatcher serviceTimeWatcher)
      throws UndeployResultNotFoundException, EngineTimeoutException, UndeployException,
             AlreadyLockedException, AuthenticationException {
    
    UndeployResult remoteResult = null;
    boolean resultOk = false;
    // Keeps a P4 transport failure so it can later be the cause of the UndeployException thrown
    // after the listeners are removed.
    Exception p4exception = null;

    // The transaction is first recorded as online (FALSE); only the cluster listener below may
    // switch it to offline.
    try {
      // initially mark the transaction as online undeployment
      this.offlineUndeployments.put(transactionId, Boolean.FALSE);
      
      // create & register a cluster listener to notice shutdown events for the actual operation
      ClusterListener remoteClusterListener = new ClusterListener() {
        // Reacts to every cluster event the same way. The flag is set to TRUE only while the
        // transaction is still in the map, so an event arriving after the entry was removed does
        // not add it again.
        public void clusterRestartTriggered(ClusterEvent clusterEvent)
            throws P4IOException, P4ConnectionException {
          ClusterEventAction clusterEventAction = clusterEvent.getClusterEventAction();
          if (daLog.isInfoTraceable()) {
            daLog.traceInfo("ASJ.dpl_api.001027", "Cluster event [{0}] in undeploy processor for transaction id [{1}] was received.",
                           new Object[] {clusterEventAction, transactionId});
          }

          // if the Transaction was marked as online deployment, mark it as offline
          synchronized (UndeployProcessorImpl.this.offlineUndeployments) {
            if (UndeployProcessorImpl.this.offlineUndeployments.containsKey(transactionId)) {
              UndeployProcessorImpl.this.offlineUndeployments.put(transactionId, Boolean.TRUE);
              if (daLog.isDebugLoggable()) {
                daLog.logDebug("Mark transaction [{0}] as offline phase.", new Object[] {transactionId});
              }
            }
          }
        }
        // Identifies the listener by the object's hash code.
        public int getId() {
          return hashCode();
        }
      };
      // Registered before the undeploy call starts so that a restart triggered during the call
      // marks this transaction as offline.
      remoteUndeployer.addClusterListener(remoteClusterListener, ListenerMode.LOCAL, EventMode.SYNCHRONOUS);

      // Goes through the m_remoteUndeployer field, which undeploy passes in as remoteUndeployer,
      // so both registrations land on the same stub.
      registerRemoteClusterListener(this.localClusterListener, ListenerMode.LOCAL, EventMode.SYNCHRONOUS);

      // The local wrapper is registered with the items for this call; the global wrapper was
      // registered when it was created and only receives the items.
      registerAllRemoteUndeployListeners(remoteUndeployer, undeployItems);

      // perform undeployment
      try {
        try {
          try {
            // start undeployment
            if (daLog.isInfoTraceable()) {
              daLog.traceInfo("ASJ.dpl_api.001182", "Start undeploying.");
            }
            try {
              // Tries the overload that takes generic items first; if the engine lacks that
              // operation, it repeats the call through the older overload, which accepts only
              // SDA-only arrays.
              remoteResult = remoteUndeployer.undeploy(remoteUndeployItems, transactionId);
            }
            catch (NoSuchOperationException e) {
              remoteResult = remoteUndeployer.undeploy((com.sap.engine.services.dc.cm.undeploy.UndeployItem[]) remoteUndeployItems, transactionId);
            }

          } catch (DCLockException le) {
            // handle DCLockException, if occured...
            if (DeployApiMapper.getDcLockExceptionTimeout() == 0) {
              throw le;
            }
            String exceptionName = DAUtils.getThrowableClassName(le);
            daLog.logThrowable("ASJ.dpl_api.001183", "[{0}]: First Time,cause=[{1}]", le,
                    new Object[] {exceptionName, le.getMessage()});
            try {
              Thread.sleep(DeployApiMapper.getDcLockExceptionTimeout());
            } catch (InterruptedException ie) {
                    daLog.logThrowable("ASJ.dpl_api.001184", "[InterruptedException],cause=[{0}]", ie,
                            new Object[] {ie.getMessage()});
            }
            try {
              remoteResult = remoteUndeployer.undeploy(remoteUndeployItems, transactionId);
            } catch (NoSuchOperationException e) {
              remoteResult = remoteUndeployer.undeploy((com.sap.engine.services.dc.cm.undeploy.UndeployItem[]) remoteUndeployItems, transactionId);
            }
          }
        }
        catch (Exception e) {
          // A failure after a restart event is expected because the engine goes down for the
          // offline phase. It is only traced, and the result is fetched later. Any failure while
          // still online is rethrown after the listeners are removed.
          Boolean isOffline = (Boolean)offlineUndeployments.get(transactionId);
          if (Boolean.TRUE.equals(isOffline)) {
            String exceptionName = DAUtils.getThrowableClassName(e);
            if (daLog.isInfoTraceable()) {
              daLog.traceInfo("ASJ.dpl_api.001185", "Undeployment failed [{0}], Reason:[{1}]",
                             new Object[] {exceptionName, e.getMessage()});
            }
            resultOk = false;
          }
          else {
            throw e;
          }
        } 
      }
      finally {
        try {
          // Cleanup errors are only traced so they cannot replace the exception already on its way
          // out. The listeners are removed whether the call succeeded, failed or was interrupted
          // by a restart.
          remoteUndeployer.removeClusterListener(remoteClusterListener);
          unregisterRemoteClusterListener(this.localClusterListener);
          unregisterAllRemoteUndeployListeners(remoteUndeployer);
        } catch (Exception e1){
          if (daLog.isDebugTraceable()){
            daLog.traceDebug("{0}", new Object[] {e1.getLocalizedMessage()});
          }
        }
      }
      
      // Reached only when no exception escaped, so it is true exactly when the engine returned a
      // result.
      resultOk = (remoteResult != null);

    } catch (UndeploymentException ue) {
      // The engine's failed and ordered item lists are mapped onto the caller's items so the
      // UndeployException can report the order the engine used.
      StringBuffer buffer_items = validateUtils.internalMapUndeployItems(undeployItems, ue.getUndeployItems());
      StringBuffer buffer_ordered = new StringBuffer();
      UndeployItem[] orderedItems = validateUtils.buildOrderedList(undeployItems, ue.getOrderedUndeployItems(), buffer_ordered);
      String exceptionName = DAUtils.getThrowableClassName(ue);
      daLog.logError("ASJ.dpl_api.001186", "Undeployment Exception during undeployment phase [{0}].cause=[{1}]",
              new Object[] {exceptionName, ue.getMessage()});
      daLog.logInfo("ASJ.dpl_api.001187", "{0}", new Object[] {validateUtils.buildItemsInfo(buffer_ordered, buffer_items).toString()});

      // throw UndeployException
      throw new UndeployException(orderedItems,
                                  undeployItems,
                                  daLog.getLocation(),
                                  "da_340",
                                  new String[] {exceptionName, ue.getMessage()}, ue);
    } 
    catch (DCLockException le) {
      // A lock conflict, either direct with a zero retry timeout or on the retry, becomes
      // AlreadyLockedException unless the transaction had been marked offline.
      String exceptionName = DAUtils.getThrowableClassName(le);
      daLog.logError("ASJ.dpl_api.001188", "Lock exception during the undeployment phase [{0}].cause=[{1}]", 
              new Object[] {exceptionName, le.getMessage()});
      throw new AlreadyLockedException(daLog.getLocation(), "da_455", 
                                       new String[] {"undeploy", le.getMessage()}, le);
    } 
    catch (Exception ex) {
      // Exceptions from the P4 layer set resultOk to true together with p4exception, so no offline
      // wait happens and they are thrown below as UndeployException. Any other exception leaves
      // resultOk false, which leads to the offline wait.
      String exceptionName = DAUtils.getThrowableClassName(ex);
      Boolean isOffline = (Boolean)this.offlineUndeployments.get(transactionId);
      if (ex instanceof P4IOException || ex instanceof P4RuntimeException || 
          ex instanceof P4ConnectionException || ex instanceof P4ParseRequestException) {
              p4exception = ex;
              daLog.logThrowable("ASJ.dpl_api.001190", "[{0}], reason=[{1}]", ex,
                      new Object[] {exceptionName, ex.getMessage()});
              resultOk = true;
      }
      else if (Boolean.TRUE.equals(isOffline)) {
        // if it's marked as offline, then we have to ignore this one for now
        daLog.logThrowable("ASJ.dpl_api.001191", "[{0}],cause=[{1}]", ex,
                new Object[] {exceptionName, ex.getMessage()});
        resultOk = false;
      }
    }

    // unmark the transaction
    this.offlineUndeployments.remove(transactionId);
    if (daLog.isDebugTraceable()) {
      daLog.traceDebug("get deploy result after.resultOk=[{0}].Time:[{1}]",
          new Object[]{new Boolean(resultOk), serviceTimeWatcher.getElapsedTimeAsString()});
    }

    // not connected to remote or server died, so wait until engine is up again...
    if (!resultOk) {
      // A positive custom timeout wins over the engine value. For example, a custom value of 0
      // uses DeployApiMapper.getServerTimeout(), while 120000 waits up to 120000 ms.
      long serverTimeout = this.customServerTimeout > 0 ? this.customServerTimeout : DeployApiMapper.getServerTimeout();
      // Integer division for the log message only, for example 90500 ms is shown as 90 seconds.
      long seconds = serverTimeout / 1000;
      daLog.logInfo("ASJ.dpl_api.001192", 
          "+++ Server is being restarted for offline undeploy +++. The currently set engine start timeout is [{0}] seconds.",
          new Object[] {new Long(seconds)});
      
      // Restarts the elapsed counter so the next trace shows how long the engine took to come
      // back.
      serviceTimeWatcher.clearElapsed();
      // Runs after the transaction entry has been removed from offlineUndeployments, so late
      // cluster events no longer touch it.
      remoteResult = waitResultForOfflineUndeploy(transactionId, undeployItems, serverTimeout);
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001193", "server is online, time:[{0}]",
            new Object[]{serviceTimeWatcher.getElapsedTimeAsString()});
      }
      // On this path p4exception is always null, because a transport error sets resultOk to true,
      // so the not-found exception carries no cause.
      if (remoteResult == null) {
        daLog.logInfo("ASJ.dpl_api.001194", "Undeploy result not found.");
        throw new UndeployResultNotFoundException(undeployItems, daLog.getLocation(), "da_330", new String[] {null}, p4exception);
      }
    }
    else {
      // The engine was reached but the link failed, so the transport error is reported with the
      // caller's items and no ordered list.
      if (p4exception != null) {
        throw new UndeployException(null, 
                                    undeployItems, 
                                    daLog.getLocation(),
                                    "da_340",
                                    new String[] {DAUtils.getThrowableClassName(p4exception), p4exception.getLocalizedMessage()},
                                    p4exception);          
      }
      else {
        if (remoteResult == null) {
          throw new UndeployResultNotFoundException(undeployItems,
              daLog.getLocation(),
              "da_340",
              new String[] {DAUtils.getThrowableClassName(p4exception), p4exception.getLocalizedMessage()},
              p4exception);
        }
      }
    }
    // Returns the result from the direct call or, after an offline phase, the one fetched from the
    // restarted engine.
    return remoteResult;
  }

  /**
   * Parses API result.
   * @param undeployItems API undeploy items
   * @param remoteResultUndeployItems remote undeployed items
   * @param remoteResult remote undeployment result
   * @return API undeploy result.
   */
  private com.sap.engine.services.dc.api.undeploy.UndeployResult parseUndeployResult(UndeployItem[] undeployItems, 
                                                                                     Collection remoteResultUndeployItems,
                                                                                     UndeployResult remoteResult) {
    // Maps the engine's item list and its ordered list back onto the caller's items. The info text
    // built from both buffers is logged only at info trace level.
    StringBuffer buffer_ordered = new StringBuffer();
    StringBuffer buffer_items = validateUtils.internalMapUndeployItems(undeployItems, remoteResultUndeployItems);
    UndeployItem[] orderedItems = validateUtils.buildOrderedList(undeployItems, remoteResult.getOrderedUndeployItems(), buffer_ordered);
    // Combines the mapped status, the caller's items, the ordered items, the engine's description
    // and the converted measurement into the API result.
    com.sap.engine.services.dc.api.undeploy.UndeployResult undeployResult =
        new UndeployResultImpl(UndeployMapper.mapUndeployResultStatus(remoteResult.getUndeployStatus()),
                               undeployItems,
                               orderedItems,
                               remoteResult.getDescription(),
                               mapMeasurement(remoteResult.getMeasurement()));
    if (daLog.isInfoTraceable()) {
      daLog.traceInfo("ASJ.dpl_api.001195", "{0}", new Object[] {validateUtils.buildItemsInfo(buffer_ordered, buffer_items).toString()});
    }
    return undeployResult;
  }

  /**
   * Maps remote to API measurement.
   * @param remoteMeasurement remote measurement;
   * @return API measurement.
   */
  private DAMeasurement mapMeasurement(DMeasurement remoteMeasurement) {
    // Delegates the conversion of the engine-side measurement to MeasurementUtils.
    return MeasurementUtils.map(remoteMeasurement);
  }
  
  /**
   * Undeploy method.
   * 
   * @param undeployItems items for undeployment
   * 
   * @return undeploy result
   * 
   * @throws ConnectionException 
   * @throws UndeployResultNotFoundException
   * @throws EngineTimeoutException 
   * @throws UndeployException
   * @throws AlreadyLockedException
   */
  public com.sap.engine.services.dc.api.undeploy.UndeployResult undeploy(UndeployItem[] undeployItems) 
      throws ConnectionException, UndeployResultNotFoundException, EngineTimeoutException, 
             AlreadyLockedException, UndeployException {
    // The check and set happen under one lock, so a second concurrent call on the same processor
    // fails at once with a RuntimeException instead of waiting. That failure happens before the
    // try, so it does not clear the flag held by the running call.
    synchronized (this.oMonitor) {
      if (this.isUndeploying) {
        throw new RuntimeException("[ERROR CODE DPL.DCAPI.1157] Concurrent error! An undeploy operation " +
                                   "is already running in this undeploy processor");
      }
      this.isUndeploying = true;
    }
    ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();
    if (daLog.isInfoTraceable()) {
      daLog.traceInfo("ASJ.dpl_api.001197", "+++++ Starting  U N D E P L O Y action +++++ timerId=[{0}]",
                         new Object[]{new Long(serviceTimeWatcher.getId())});
    }
    
    try {
      // Null or empty input is rejected inside the try so the finally block still clears
      // isUndeploying.
      if (undeployItems == null || undeployItems.length == 0) {
        throw new IllegalArgumentException("[ERROR CODE DPL.DCAPI.1158] UndeployItems should not be null.");
      }
      
      // Records the requested items and the current settings before anything is sent to the
      // engine.
      this.validateUtils.logUndeployInfo(undeployItems, this.undeploySettings, true, 0, 0);
      
      try {
        if (daLog.isDebugTraceable()){
          daLog.traceDebug("going to generate Session id");
        }

        // generate session id
        String transactionId = this.cm.generateSessionId();
        // Stored before the undeploy runs so getLastUndeploymentTransactionId returns this id even
        // when the operation later throws.
        this.lastDeploymentTransactionId = transactionId;

        if (daLog.isDebugTraceable()){
          daLog.traceDebug("got Session id=[{0}],time:[{1}]",
                new Object[]{transactionId, serviceTimeWatcher.getElapsedTimeAsString()});
        }

        // An unknown item type throws here, before any listener or setting is touched.
        GenericUndeployItem[] remoteUndeployItems = createRemoteUndeployItems(this.undeployFactory,
                                                                              undeployItems);
        // Pushes the strategies and error strategies from undeploySettings onto the current remote
        // undeployer.
        internalInitUndeployer(this.m_remoteUndeployer);

        // set UndeploymentListener to send events to the Remote client
        // and install our progress tracing listener
        addUndeploymentListener(this.progressTracingListener,
                                com.sap.engine.services.dc.api.event.ListenerMode.LOCAL,
                                com.sap.engine.services.dc.api.event.EventMode.ASYNCHRONOUS);

        // From here on, elapsed times in the traces cover the remote undeploy only, not id
        // generation and item conversion.
        serviceTimeWatcher.clearElapsed();
        // Uses the current stub fields. After an offline wait these fields hold the new stubs
        // created while reconnecting, which later calls then reuse.
        UndeployResult remoteResult = internalUndeploy(transactionId, undeployItems, 
                                                       this.m_remoteUndeployer, remoteUndeployItems,
                                                       serviceTimeWatcher);
        
        if (daLog.isDebugTraceable()){
          daLog.traceDebug("Undeployment completed. Preparing the undeployment result. Time=[{0}]", new Object[]{serviceTimeWatcher.getElapsedTimeAsString()});
        }
        
        // The engine's item list is mapped onto the caller's items so each requested item carries
        // its engine-side outcome.
        Collection remoteResultUndeployItems = remoteResult.getUndeployItems();
        com.sap.engine.services.dc.api.undeploy.UndeployResult undeployResult = 
            parseUndeployResult(undeployItems, remoteResultUndeployItems, remoteResult);
         
        logUndeployResult(undeployResult, serviceTimeWatcher);
        
        return undeployResult;
      }
      catch (CMException e) {
        String exceptionName = DAUtils.getThrowableClassName(e);
        if (daLog.isInfoTraceable()) {
          daLog.traceInfo("ASJ.dpl_api.001201", "Failed to undeploy [{0}],cause=[{1}]", 
              new Object[] {exceptionName, e.getMessage()});
        }
        throw new UndeployException(null, 
                                    undeployItems, 
                                    daLog.getLocation(),
                                    "da_215",
                                    new String[] {exceptionName, e.getMessage()},
                                    e);
      }
      finally {
        // Removed on every outcome. Once the local wrapper holds no listener,
        // removeUndeploymentListener drops it, so the next undeploy creates and registers a fresh
        // one.
        removeUndeploymentListener(this.progressTracingListener);
      }
    } catch (AuthenticationException e) {
      throw new UndeployException(null,
                                  undeployItems,
                                  daLog.getLocation(),
                                  "da_340",
                                  new String[] {DAUtils.getThrowableClassName(e), e.getMessage()},
                                  e);
    } finally {
      // Cleared under the same monitor used for the check, so the next undeploy on this instance
      // may start.
      synchronized (this.oMonitor) {
        this.isUndeploying = false;
      }

      if (daLog.isInfoTraceable()){
        daLog.traceInfo("ASJ.dpl_api.001202",
                           "+++++ End  U N D E P L O Y action +++++ total time:[{0}]",
                           new Object[]{serviceTimeWatcher.getTotalElapsedTimeAsString()});
      }
    }
  }

  /**
   * Initializes remote undeployer with undeploy setting of current UndeployProcessor.
   * @param undeployer remote undeployer
   */
  private Undeployer internalInitUndeployer(Undeployer undeployer) {
    // A null strategy means nothing is sent for it on this call.
    if (this.undeploySettings.getUndeploymentStrategy() != null) {
      undeployer.setUndeploymentStrategy(UndeployMapper.mapUndeploymenStrategy(this.undeploySettings.getUndeploymentStrategy()));
    }
    if (this.undeploySettings.getUndeployWorkflowStrategy() != null) {
      undeployer.setUndeployWorkflowStrategy(UndeployMapper.mapUndeployWorkflowStrategy(this.undeploySettings.getUndeployWorkflowStrategy()));
    }
        
    // Each stored pair of error action and strategy is logged at info level and sent to the
    // undeployer after both are mapped to engine-side values.
    Iterator iterator = this.undeploySettings.getErrorStrategies().entrySet().iterator();        

    while (iterator.hasNext()){
      Map.Entry nextEntry = (Map.Entry)iterator.next();
      ErrorStrategyAction errorAction = (ErrorStrategyAction)nextEntry.getKey();        
      ErrorStrategy errorStrategy = (ErrorStrategy)nextEntry.getValue();

      daLog.logInfo("ASJ.dpl_api.001181", "error action [{0}] is [{1}]",
                             new Object[] {errorAction, errorStrategy});
      undeployer.setErrorStrategy(DeployApiMapper.mapErrorAction(errorAction),
                                  DeployApiMapper.mapErrorStrategy(errorStrategy));
    }
    return undeployer;
  }

  /**
   * Builds one line per event, for example name "foo" with vendor "v1" as an SDA gives "name:
   * 'foo', vendor: 'v1' (sda)". Items of neither SDA nor SCA type get the noSDU suffix.
   */
  private UndeploymentListener createProgressTracingListener() {
    return new UndeploymentListener() {
      public void undeploymentPerformed(UndeploymentEvent event) {
        UndeployItem ui = event.getUndeployItem();
        StringBuffer idStr = new StringBuffer(); 
        idStr.append("name: '");
        idStr.append(ui.getName());
        idStr.append("', vendor: '");
        idStr.append(ui.getVendor());
        idStr.append("'");

        // determine if engine is undeploying an SDA or an SCA or something unknown
        if (ui instanceof SdaUndeployItem) {
          idStr.append(PROGRESS_SDA);
        }
        else if (ui instanceof ScaUndeployItem) {
          idStr.append(PROGRESS_SCA);
        }
        else {
          idStr.append(PROGRESS_NO_SDU); 
        }

        // if the undeployment of the item starts or finishes, print a message
        UndeploymentEventAction action = event.getUndeploymentEventAction();
        // The start of an item is traced only when info tracing is on; every other event action is
        // always logged as finished.
        if (action == UndeploymentEventAction.UNDEPLOYMENT_TRIGGERED) {
          if (daLog.isInfoTraceable()) {
            daLog.traceInfo("ASJ.dpl_api.001198", "Undeploying [{0}] ...", new Object[] {idStr});
          }
        } else {
          daLog.logInfo("ASJ.dpl_api.001199", "Undeployment of [{0}] finished.", new Object[] {idStr});
        }
      }
    };
  }
  

  /**
   * Gets result of undeployment.
   * @param transactionId identifier of the undeploy transaction
   * @return undeploy result
   * 
   * @throws UndeployResultNotFoundException
   * @throws UndeployException
   */
  public com.sap.engine.services.dc.api.undeploy.UndeployResult getUndeployResultById(String transactionId)
      throws UndeployResultNotFoundException, UndeployException {
    
    // A null id and an id of only whitespace are rejected separately; for example "  " trims to an
    // empty string.
    if (transactionId == null) {
      throw new IllegalArgumentException("Session id cannot be null");
    }
    if (transactionId.trim().length() == 0) {
      throw new IllegalArgumentException("Session id cannot be empty");
    }
    ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();
    daLog.logInfo("ASJ.dpl_api.001203",
                           "+++++ Starting  G E T  U N D E P L O Y  R E S U L T ( transactionID: [{0}] ) action +++++ [ timerId={1}]",
                           new Object[]{transactionId, new Long(serviceTimeWatcher.getId())});

    try {
      // Asks the current undeployer stub for the stored result of that transaction.
      UndeployResult remoteResult = this.m_remoteUndeployer.getUndeployResult(transactionId);
      // No caller items exist here, so items are rebuilt from the engine's name and vendor only.
      // createUndeployItem makes SDA items, so SCA entries are shown as SDA items too.
      UndeployItem[] undeployItems = getFakedUndeployItems(remoteResult.getUndeployItems());
      com.sap.engine.services.dc.api.undeploy.UndeployResult undeployResult = 
          parseUndeployResult(undeployItems, remoteResult.getUndeployItems(), remoteResult);
      
      logUndeployResult(undeployResult, serviceTimeWatcher);
      return undeployResult;
    }
    catch (UndeploymentException e) {
      String exceptionName = DAUtils.getThrowableClassName(e);
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001204", "Failed to get undeploy result by Id [{0}].Reason [{1}]",
                       new Object[] {exceptionName, e.getMessage()});
      }
      throw new UndeployException(null,
                                  null,
                                  daLog.getLocation(),
                                  "da_200",
                                  new String[] {exceptionName, e.getMessage()},
                                  e);

    }
    catch (com.sap.engine.services.dc.cm.undeploy.UndeployResultNotFoundException e) {
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001205", "UndeployResultNotFoundException occurs. Reason [{0}]",
                       new Object[] {e.getMessage()});
      }
      throw new UndeployResultNotFoundException(null, daLog.getLocation(), "da_240", new String[] {e.getMessage()}, e);
    }
    finally {
      if (daLog.isPathLoggable()){
        daLog.logPath("+++++ End  G E T  U N D E P L O Y  R E S U L T ( transactionID: [{0}] )  action +++++ . Total time:",
                      new Object[] {transactionId, serviceTimeWatcher.getTotalElapsedTimeAsString()});
      }
    }
  }

  /**
   * Logs undeploy result.
   *
   * @param undeployResult API undeployment result to be logged
   * @param serviceTimeWatcher  timewatcher to measure time needed for creation of the log
   */
  private void logUndeployResult(com.sap.engine.services.dc.api.undeploy.UndeployResult undeployResult,
                                 ServiceTimeWatcher serviceTimeWatcher) {
    // The measurement document is produced only when debug tracing is on and the result carries a
    // measurement.
    if (daLog.isDebugTraceable() && undeployResult.getMeasurement()!=null) {
      daLog.traceDebug("Measurement's document: \r\n [{0}]", new Object[] {undeployResult.getMeasurement().toDocumentAsString()});
    }
    UndeployResultStatus status = undeployResult.getUndeployStatus();
    String description = undeployResult.getDescription();
    // The description is logged only for a status other than SUCCESS and only when it is not
    // empty.
    if (!UndeployResultStatus.SUCCESS.equals(status) && (description != null) && (description.length() > 0)) {
      daLog.logInfo("ASJ.dpl_api.000000", "{0}Undeploy Result Description: [{1}] ", new Object[] {DAConstants.EOL, description});
    }
    // Always logged, with the final status, the total time and a per-item summary.
    daLog.logInfo("ASJ.dpl_api.001196", "+++ Undeployment finished with status [{0}] +++ [{1}] [{2}]",
                  new Object[] {status, serviceTimeWatcher.getTotalElapsedTimeAsString(), 
                                DAResultUtils.logSummary4Undeploy(undeployResult.getUndeployItems())});
  }

  /**
   * Converts list of remote undeploy items to local undeploy items array.
   * @param remoteItems remote undeploy items
   * @return array of API undeploy items
   */
  private UndeployItem[] getFakedUndeployItems(Collection remoteItems) {
    // The array has the size of the collection and is filled in its iterator order. Each element
    // must be a GenericUndeployItem; location and version are not carried over.
    UndeployItem[] items =  new UndeployItem[remoteItems.size()];
    int i = 0;
    
    for (Iterator iter = remoteItems.iterator(); iter.hasNext();) {
      GenericUndeployItem remoteItem = (GenericUndeployItem)iter.next();
      String name = remoteItem.getName();
      String vendor = remoteItem.getVendor();
      items[i] = createUndeployItem(name, vendor);
      i++;
    }
    return items;
  }

  /**
   * Uses a fresh component manager that must be in working state rather than the shared stub
   * fields. The new factory and undeployer are still recorded for release.
   */
  public String[] getOfflineUndeployTransactionIDs() throws UndeployException, ConnectionException, ServiceNotAvailableException {
    ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();
    daLog.logInfo("ASJ.dpl_api.001206",
        "+++++ Starting  G E T  A V A I L A B L E  U N D E P L O Y  T R A N S A C T I O N  I D S +++++ [ timerId={0}]",
                         new Object[] {new Long(serviceTimeWatcher.getId())});
    try {
      String[] transactionIDs = null;
      try {
        // If the deploy controller is not in working state, ServiceNotAvailableException reaches
        // the caller without being wrapped.
        CM cm = getCMinWorkingState();
        if (daLog.isDebugLoggable()) daLog.logDebug("going to get all available offline deploy transactionIDs");

        final UndeployFactory udplFactory = cm.getUndeployFactory();
        registerRemoteReference(udplFactory);
        final Undeployer undeployer = udplFactory.createUndeployer();
        registerRemoteReference(undeployer);
        transactionIDs = undeployer.getOfflineUndeployTransactionIDs();
      } 
      catch (CMException e) {
        String exceptionName = DAUtils.getThrowableClassName(e);
        if (daLog.isInfoTraceable()) {
          daLog.traceInfo("ASJ.dpl_api.001207", "Undeploy failed [{0}],cause=[{1}]", new Object[] {exceptionName, e.getMessage()});
        }
        throw new UndeployException(null, 
                                    null, 
                                    daLog.getLocation(),
                                    "da_215",
                                    new String[] {exceptionName, e.getMessage()},
                                    e);
      } catch (RemoteException e) {
        String exceptionName = DAUtils.getThrowableClassName(e);
        if (daLog.isInfoTraceable()) {
          daLog.traceInfo("ASJ.dpl_api.001208", "Undeploy failed [{0}],cause=[{1}]", new Object[] {exceptionName, e.getMessage()});
        }
        throw new UndeployException(null, 
                                    null, 
                                    daLog.getLocation(),
                                    "da_345",
                                    new String[] {exceptionName, e.getMessage()},
                                    e);
      }
      
      // A null list from the engine becomes an empty array so callers always get an array.
      if (transactionIDs == null) transactionIDs = new String[0];
      
      if (daLog.isDebugLoggable()) daLog.logDebug("list of available transactrionIDs: [{0}]", new Object[] {Arrays.asList(transactionIDs)});
        
      return transactionIDs;
    }
    finally {
      // Logged in finally so the total time appears for failures as well.
      daLog.logInfo("ASJ.dpl_api.001209",
                    "+++++ G E T  A V A I L A B L E  U N D E P L O Y  T R A N S A C T I O N  I D S +++++. Total time:[{0}]", 
                    new Object[] {serviceTimeWatcher.getTotalElapsedTimeAsString()});
    }
  }
  
  /**
   * Sets undeploy strategy for the future undeploy operations.
   * @param undeploymentStrategy strategy for the undeployment
   */
  public void setUndeploymentStrategy(UndeploymentStrategy undeploymentStrategy) {
    // Only stored; it reaches the engine at the start of the next undeploy call.
    this.undeploySettings.setUndeploymentStrategy(undeploymentStrategy);
  }
  
  /**
   * Gets undeploy strategy, which will be used in future undeploy operations.
   * @return undeployment strategy
   */
  public UndeploymentStrategy getUndeploymentStrategy() {
    return this.undeploySettings.getUndeploymentStrategy();
  }

  /**
   * Creates new UndeployItem.
   * @param name name of the undeploy item;
   * @param vendor vendor of the undeploy item;
   * @return new UndeployItem.
    */
  public UndeployItem createUndeployItem(final String name, final String vendor) {
    // Items from this factory method are always SDA items; the four-argument overload also carries
    // location and version.
    return new SdaUndeployItemImpl(name, vendor);
  }
  
  /**
   * Creates new UndeployItem with data provided by devComponent.
   * @param name name of the undeploy item;
   * @param vendor vendor of the undeploy item;
   * @param location of the undeploy item;
   * @param version version of the undeploy item;
   * @return new UndeployItem.
   */
  public UndeployItem createUndeployItem(final String name, final String vendor, final String location, final String version) {
    return new SdaUndeployItemImpl(name, vendor, location, version);
  }

  /**
   * Creates new SdaUndeployItem.
   * @param name name of the SdaUndeployItem;
   * @param vendor vendor of the SdaUndeployItem;
   * @return new SdaUndeployItem.
    */
  public SdaUndeployItem createSdaUndeployItem(final String name, final String vendor) {
    return new SdaUndeployItemImpl(name, vendor);
  }
  
  /**
   * Creates new SdaUndeployItem with data provided by devComponent.
   * @param name name of the SdaUndeployItem;
   * @param vendor vendor of the SdaUndeployItem;
   * @param location of the SdaUndeployItem;
   * @param version version of the SdaUndeployItem;
   * @return new SdaUndeployItem.
   */
  public SdaUndeployItem createSdaUndeployItem(final String name, final String vendor, final String location, final String version) {
    return new SdaUndeployItemImpl(name, vendor, location, version);
  }

  /**
   * Creates new SCAUndeployItem.
   * @param name name of the SCAUndeployItem;
   * @param vendor vendor of the SCAUndeployItem;
   * @return new SCAUndeployItem.
    */
  public ScaUndeployItem createScaUndeployItem(final String name, final String vendor) {
    // SCA items are converted with createScaUndeployItem and sent after all SDA items of the same
    // call.
    return new ScaUndeployItemImpl(name, vendor);
  }
  
  /**
   * Creates new SCAUndeployItem with data provided by devComponent.
   * @param name name of the SCAUndeployItem;
   * @param vendor vendor of the SCAUndeployItem;
   * @param location of the SCAUndeployItem;
   * @param version version of the SCAUndeployItem;
   * @return new SCAUndeployItem.
   */
  public ScaUndeployItem createScaUndeployItem(final String name, final String vendor, final String location, final String version) {
    return new ScaUndeployItemImpl(name, vendor, location, version);
  }

  /**
   * Reads only the local settings, not the value currently set on the remote undeployer.
   */
  public ErrorStrategy getErrorStrategy(ErrorStrategyAction errorStrategyAction) {
      return this.undeploySettings.getErrorStrategy(errorStrategyAction);
  }

  public void setErrorStrategy(ErrorStrategyAction errorStrategyAction, ErrorStrategy strategy) {
          // A null action or a null strategy is ignored without error; an action the mapper does
          // not accept throws a RuntimeException.
          if (errorStrategyAction == null || strategy == null) return;
          
          if (DeployApiMapper.isValidErrorStrategyAction(errorStrategyAction)) {
              this.undeploySettings.setErrorStrategy(errorStrategyAction, strategy);            
          } else {
              throw new RuntimeException("[ERROR CODE DPL.DCAPI.1159] Unknown strategy type " + errorStrategyAction + " detected");
          }        
  }

  public String toString() {
      return "Undeploy Processor Implementation";
  }

    /**
     * Stored for the next undeploy, where internalInitUndeployer sends it only if it is not null.
     */
    public void setUndeployWorkflowStrategy(UndeployWorkflowStrategy undeployWorkflowStrategy) {
        this.undeploySettings.setUndeployWorkflowStrategy(undeployWorkflowStrategy);
     }

    public UndeployWorkflowStrategy getUndeployWorkflowStrategy() {
        return this.undeploySettings.getUndeployWorkflowStrategy();
    }

  /**
   * Gets the undeploy result of the given transaction from the deploy controller,
   * creating the remote undeployer if none is available.
   * @throws UndeployResultNotFoundException
   * @throws UndeployException
   */
  private UndeployResult getResultFromCM(String transactionId, UndeployItem[] undeployItems,
                                         CM cm, Undeployer undeployer) 
      throws UndeployResultNotFoundException, UndeployException, ConnectionException {
    // Prefers an existing undeployer, then the given component manager, and otherwise creates a
    // new component manager. A ConnectionException from that creation is left to the caller.
    try {
      // the undeployer stub was created before, so use it
      if (undeployer != null) {
        return undeployer.getUndeployResult(transactionId);
      }
      if (cm == null) {
        if (daLog.isDebugLoggable()) {
          daLog.logDebug("DC API will create new CM");
        }
        cm = this.session.createCM();
      }

      // New stubs are recorded so releaseRemoteReferences frees them, but they are not stored in
      // the shared fields.
      UndeployFactory udplFactory = cm.getUndeployFactory();
      registerRemoteReference(udplFactory);
      undeployer = udplFactory.createUndeployer();
      registerRemoteReference(undeployer);
      return undeployer.getUndeployResult(transactionId);
    }
    catch (UndeploymentException e) {
      // The item mapping works as in internalUndeploy, so the exception lists the caller's items
      // in the order the engine used.
      String exceptionName = DAUtils.getThrowableClassName(e);
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001210", "[{0}].Reason [{1}]", new Object[] {exceptionName, e.getMessage()});
      }
      StringBuffer buffer_items = this.validateUtils.internalMapUndeployItems(undeployItems, e.getUndeployItems());
      StringBuffer buffer_ordered = new StringBuffer();
      UndeployItem[] orderedItems = this.validateUtils.buildOrderedList(undeployItems, e.getOrderedUndeployItems(), buffer_ordered);
      daLog.logInfo("ASJ.dpl_api.001211", "{0}", 
          new Object[] {this.validateUtils.buildItemsInfo(buffer_ordered, buffer_items).toString()});
      
      // if this is not just a NOT FOUND problem, throw UndeployException
      throw new UndeployException(orderedItems,
                                  undeployItems,
                                  daLog.getLocation(),
                                  "da_340",
                                  new String[] {exceptionName, e.getMessage()},
                                  e);
    }
    catch (com.sap.engine.services.dc.cm.undeploy.UndeployResultNotFoundException e) {
      // The engine's not-found case keeps the caller's items, unlike getUndeployResultById, which
      // has none.
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001212", "UndeployResultNotFoundException.Reason [{0}]", new Object[] {e.getMessage()});
      }
      throw new UndeployResultNotFoundException(undeployItems, daLog.getLocation(), "da_335", new String[] {e.getMessage()}, e);
    } catch (CMException e) {
      String exceptionName = DAUtils.getThrowableClassName(e);
      if (daLog.isInfoTraceable()) {
        daLog.traceInfo("ASJ.dpl_api.001213", "[{0}].Reason [{1}]", new Object[] {exceptionName, e.getMessage()});
      }
      throw new UndeployException(null,
                                  undeployItems, 
                                  daLog.getLocation(),
                                  "da_215",
                                  new String[] {exceptionName, e.getMessage()},
                                  e);
    } catch (RemoteException e) {
      String exceptionName = DAUtils.getThrowableClassName(e);
      throw new UndeployException(null,
                                  undeployItems, 
                                  daLog.getLocation(),
                                  "da_345",
                                  new String[] {exceptionName, e.getMessage()},
                                  e);
    }
  }

  private UndeployResult waitResultForOfflineUndeploy(String transactionId,
                                                      UndeployItem[] undeployItems,
                                                      long serverTimeout)
                  throws UndeployResultNotFoundException, EngineTimeoutException, UndeployException,
                         AuthenticationException {
    // The timeout is measured from this moment, so time spent before the wait began does not count
    // against serverTimeout.
    long startTime = System.currentTimeMillis();
    // Pause between attempts, read once per wait.
    long pingTimeout = DeployApiMapper.getPingTimeout();
    long LOGGING_TIMEOUT = DeployApiMapper.getReconnectLoggingInterval();
    try {
      boolean sleep = false;
      // All shared stubs are dropped because they point at the engine instance that went down, so
      // the loop builds fresh ones.
      this.cm = null;
      this.undeployFactory = null;
      this.m_remoteUndeployer = null;
      long delay;
      // Its roll decides on each pass whether the progress message is logged, so waits at a short
      // ping interval do not log on every attempt.
      LimitingTimer loggingTimer = new LimitingTimer(LOGGING_TIMEOUT);
  
      // delay is the time waited so far. For example, with serverTimeout 600000 and delay 125000
      // the message reports 125 seconds waited and 475 seconds left.
      while((delay = (System.currentTimeMillis() - startTime)) < serverTimeout ) {
        try {
          // The first pass tries at once; every later pass first sleeps pingTimeout. An
          // interrupted sleep is logged and the loop goes on.
          if (sleep) {
            try {
              Thread.sleep(pingTimeout);
            } catch (InterruptedException ie) {
              daLog.logThrowable("ASJ.dpl_api.001214" ,"cause=[{0}]" , ie, new Object[] {ie.getMessage()});
            }
          }
          // Set after the check so only the first pass skips the sleep.
          sleep = true;
  
          // Reconnects only while no component manager is held; once one is obtained, later passes
          // only query its state.
          if (this.cm == null) {
            if (loggingTimer.roll()) {
              daLog.logInfo("ASJ.dpl_api.001215",
                                 "+++ Wait for server response +++. Undeploying offline [{0}] seconds. " +
                                 "Will timeout in [{1}] seconds.",
                                 new Object[] {new Long(delay / 1000),
                                               new Long((serverTimeout - delay) / 1000)});
            }
            
            this.session.getContext();
            // A ConnectionException here, for example while the engine is still down, is caught
            // below and the loop tries again after the next pause.
            this.cm = this.session.createCM();
  
            this.undeployFactory = this.cm.getUndeployFactory();
            // The new stubs are recorded like the originals, and the old ones stay in remoteRefs
            // until they are released.
            registerRemoteReference(this.undeployFactory);
            this.m_remoteUndeployer = this.undeployFactory.createUndeployer();
            registerRemoteReference(this.m_remoteUndeployer);
            
            // register global cluster listener
            registerRemoteClusterListener(this.globalClusterListener, ListenerMode.GLOBAL, EventMode.SYNCHRONOUS);
  
            // register global undeployer listener
            registerRemoteUndeployListener(this.m_remoteUndeployer, undeployItems, this.globalUndeploymentListener, ListenerMode.GLOBAL, EventMode.SYNCHRONOUS);
            
            // join local and global listener,
            // the result of this operation is LocalSynchronousClusterListener or null  
            RemoteClusterListenerImpl joinedSynchClusterListener = RemoteClusterListenerImpl.join(this.localClusterListener, this.globalClusterListener, false);
            // A non-null joined listener is told the cluster is available again, so local
            // subscribers learn that the restart is over.
            if (joinedSynchClusterListener != null) {
              joinedSynchClusterListener.clusterRestartTriggered(new com.sap.engine.services.dc.api.event.ClusterEvent(com.sap.engine.services.dc.api.event.ClusterEventAction.CLUSTER_AVAILABLE));
            }
          }
  
          if (this.cm != null) {
            boolean shouldGetResultFromCM;
            try {
              // Only the working state leads to fetching the result; any other state waits for
              // another pass.
              final DCState dcState = this.cm.getState();
              if (DCState.WORKING.equals(dcState)) {
                shouldGetResultFromCM = true;
              }
              else {
                shouldGetResultFromCM = false;
              }
            }
            catch (Exception e) {
              // On a failed state query the stubs are dropped so the next pass reconnects. The
              // result is still attempted now; with both stubs null, getResultFromCM creates a new
              // component manager.
              this.cm = null;
              this.m_remoteUndeployer = null;
              String exceptionName = DAUtils.getThrowableClassName(e);
              if (daLog.isDebugTraceable()) {
                daLog.traceDebug("[{0}] while get dc state. Cause=[{1}]",
                        new Object[]{exceptionName, e.getMessage()});
              }
              // try result from CM anyway
              shouldGetResultFromCM = true;
            }
  
            if (!shouldGetResultFromCM) {
              if (daLog.isDebugTraceable()) {
                daLog.traceDebug("DC is not operational yet.");
              }
            }
            else {
              // Returns as soon as the engine answers, ending the wait before the timeout.
              return getResultFromCM(transactionId, undeployItems, this.cm, this.m_remoteUndeployer);
            }
          }
        }
        catch (AuthenticationException ae) {
          if (daLog.isDebugTraceable()) {
            daLog.traceDebug("waitResultForOfflineDeploy failed with [AuthenticationException], cause=[{0}]",
                             new Object[] {ae.getMessage()});
          }
          throw ae;
        }
        catch (ConnectionException ace) {
          if (daLog.isDebugTraceable()) {
            daLog.traceDebug("waitResultForOfflineDeploy failed with [APIConnectionException], cause=[{0}]",
                             new Object[] {ace.getMessage()});
          }
        }
        catch (CMException e) {
          String exceptionName = DAUtils.getThrowableClassName(e);
          if (daLog.isInfoTraceable()) {
            daLog.traceInfo("ASJ.dpl_api.001216", "Failed to get undeploy result [{0}], cause=[{1}]",
                               new Object[]{exceptionName, e.getMessage()});
          }
          throw new UndeployException(null,
                                      undeployItems, 
                                      daLog.getLocation(),
                                      "da_215",
                                      new String[] {exceptionName, e.getMessage()},
                                      e);
        }
        catch (RemoteException e) {
          String exceptionName = DAUtils.getThrowableClassName(e);
          if (daLog.isInfoTraceable()) {
            daLog.traceInfo("ASJ.dpl_api.001217", "Failed to get undeploy result [{0}], cause=[{1}]",
                               new Object[]{exceptionName, e.getMessage()});
          }
          throw new UndeployException(null, 
                                      undeployItems,
                                      daLog.getLocation(),
                                      "da_345",
                                      new String[] {exceptionName, e.getMessage()},
                                      e);
        }
      }
  
      // Reached only after serverTimeout has passed without a result. The null check separates
      // "never reconnected" from "reconnected but never working" in the log.
      if (this.cm == null) {
        daLog.logError("ASJ.dpl_api.001218", "Engine is up and running but remote deploy controller's component manager is null.");
      }
      daLog.logError("ASJ.dpl_api.001219", "Engine start timeout");
      // Carries the timeout in milliseconds as its message argument.
      throw new EngineTimeoutException(undeployItems, daLog.getLocation(),
                                       "da_235",
                                       new String[] { String.valueOf(serverTimeout) });
    } finally {
      // Runs on every outcome, including a timeout and a returned result.
      this.session.setDumpTrace(true);
    }
  }

  /**
   * Synchronized on the processor itself, independently of the undeploy monitor. A LOCAL listener
   * only joins the local wrapper, which is registered remotely at the next undeploy. A GLOBAL
   * listener makes the first global wrapper register at once on the current undeployer.
   */
  public synchronized void addUndeploymentListener(UndeploymentListener listener, 
                                                   com.sap.engine.services.dc.api.event.ListenerMode listenerMode,
                                                   com.sap.engine.services.dc.api.event.EventMode eventMode) {
    RemoteUndeploymentListenerImpl remoteUndeploymentListenerImpl = null;
    if (com.sap.engine.services.dc.api.event.ListenerMode.LOCAL.equals(listenerMode)) {
      if (this.localUndeploymentListener == null) {
        this.localUndeploymentListener = new RemoteUndeploymentListenerImpl(this.daLog, true);
      }
      remoteUndeploymentListenerImpl = this.localUndeploymentListener;
    }
    else if (com.sap.engine.services.dc.api.event.ListenerMode.GLOBAL.equals(listenerMode)) {
        if (this.globalUndeploymentListener == null) {
          this.globalUndeploymentListener = new RemoteUndeploymentListenerImpl(this.daLog, false);
          registerRemoteUndeployListener(this.m_remoteUndeployer, null, this.globalUndeploymentListener, ListenerMode.GLOBAL, EventMode.SYNCHRONOUS);
        }
        remoteUndeploymentListenerImpl = this.globalUndeploymentListener;
     } 
     else {
      // Any mode other than LOCAL or GLOBAL, null included, is rejected because equals on a
      // constant is false for null.
      throw new IllegalArgumentException("[ERROR CODE DPL.DCAPI.1161] Unknown Listener Mode '" + listener + "'.");
    }
    
    remoteUndeploymentListenerImpl.addListener(listener, eventMode);
    if (daLog.isInfoTraceable()) {
      daLog.traceInfo("ASJ.dpl_api.001024", "Added undeployment listener: [{0}]  with 'Listener mode'=[{1}] 'Event mode'=[{2}] by thread: [{3}]",
                     new Object[] {listener, listenerMode, eventMode, Thread.currentThread().getName()});
    }
    
    // At debug level the call stack of the registering thread is traced to show who added the
    // listener.
    if (daLog.isDebugTraceable()) {
        StackTraceElement[] traceElements = new Exception().getStackTrace();
        String stackTrace = LogUtil.stackTraceToString(traceElements, "com.sap.engine.services.dc.api.undeploy.impl.UndeployProcessorImpl");
        
        daLog.traceDebug("The stack trace of the thread that added the listener: {0}[{1}]", new Object[] {DAConstants.EOL, stackTrace});
    }
  }

  /**
   * Uses the current stub field and does nothing while it is null, for example during an offline
   * wait before reconnecting, or when no listener exists.
   */
  protected void registerRemoteClusterListener(RemoteClusterListenerImpl listener,
                                               ListenerMode listenerMode, EventMode eventMode) {
    if ((this.m_remoteUndeployer != null) && (listener != null)) {
      this.m_remoteUndeployer.addClusterListener(listener, listenerMode, eventMode);
    }
  }
  
  /**
   * Removes one listener from a wrapper. When the wrapper becomes empty, it is detached from the
   * undeployer and its field set to null, so the next add creates a new wrapper. Remote removal
   * errors for the global wrapper are only traced.
   */
  private void removeFromDistinctUndeploymentListener(RemoteUndeploymentListenerImpl remoteUndeploymentListener,
                                                      UndeploymentListener undeploymentListener) {
    if (remoteUndeploymentListener == null) {
      return;
    }
    remoteUndeploymentListener.removeListener(undeploymentListener);
    if (remoteUndeploymentListener.getListenersCount() == 0) {
      if (remoteUndeploymentListener.isLocalListener()) {
        unregisterRemoteUndeployListener(this.m_remoteUndeployer, this.localUndeploymentListener);
        this.localUndeploymentListener = null;
      }
      else {
        try {
          this.m_remoteUndeployer.removeUndeploymentListener(this.globalUndeploymentListener);
        } catch (Exception e) {
          if (daLog.isDebugTraceable()) {
            daLog.traceDebug("{0}", new Object[] {e.getLocalizedMessage()});
          }
        }
        this.globalUndeploymentListener = null;
      }
    }
  }

  /**
   * Tries both wrappers, so the caller need not remember the mode the listener was added with.
   */
  public void removeUndeploymentListener(UndeploymentListener listener) {
    removeFromDistinctUndeploymentListener(this.localUndeploymentListener, listener);
    removeFromDistinctUndeploymentListener(this.globalUndeploymentListener, listener);
  }

  /**
   * A null listener is a no-op; a failing remote removal is only logged at debug level so cleanup
   * can go on.
   */
  protected void unregisterRemoteClusterListener(RemoteClusterListenerImpl listener) {
    if (listener == null) {
        return;
    }
    try {
      this.m_remoteUndeployer.removeClusterListener(listener);
    } catch (Exception e) {
      if (daLog.isDebugLoggable()) {
        daLog.logDebug("Failed while unregister Remote Cluster Listener: [{0}]",
            new Object[] {e.getLocalizedMessage()});
      }
    }
  }
  
  /**
   * The items are stored on the wrapper before it is registered; a null wrapper, for example when
   * no local listener was added, is skipped.
   */
  private void registerRemoteUndeployListener(Undeployer undeployer, UndeployItem[] undeployItems,
                                              RemoteUndeploymentListenerImpl remoteUndeploymentListener,
                                              ListenerMode listenerMode,
                                              EventMode eventMode) {
    if (remoteUndeploymentListener != null) {
      remoteUndeploymentListener.setUndeployItems(undeployItems);
      undeployer.addUndeploymentListener(remoteUndeploymentListener, listenerMode, eventMode);
    }
  }

  /**
   * The local wrapper is registered for this call only. The global wrapper stays registered and
   * just gets the items of the current call.
   */
  private void registerAllRemoteUndeployListeners(Undeployer undeployer, UndeployItem[] undeployItems) {
    registerRemoteUndeployListener(undeployer, undeployItems, this.localUndeploymentListener, ListenerMode.LOCAL, EventMode.SYNCHRONOUS);
    if (this.globalUndeploymentListener != null) {
      this.globalUndeploymentListener.setUndeployItems(undeployItems);
    }
  }

  /**
   * A missing or empty wrapper is not sent to the engine; remote errors are only traced.
   */
  private void unregisterRemoteUndeployListener(Undeployer undeployer,
                                                RemoteUndeploymentListenerImpl remoteUndeploymentListener) {
    if ((remoteUndeploymentListener == null) || (remoteUndeploymentListener.getListenersCount() == 0)) {
      return;
    }
    
    try {
      undeployer.removeUndeploymentListener(remoteUndeploymentListener);
    } catch (Exception e) {
      if (daLog.isDebugTraceable()) {
        daLog.traceDebug("{0}", new Object[] {e.getLocalizedMessage()});
      }
    }
  }
  
  /**
   * Undoes registerAllRemoteUndeployListeners. The global wrapper stays registered but loses its
   * item list until the next call.
   */
  private void unregisterAllRemoteUndeployListeners(Undeployer undeployer) {
    unregisterRemoteUndeployListener(undeployer, this.localUndeploymentListener);
    if (this.globalUndeploymentListener != null) {
      this.globalUndeploymentListener.setUndeployItems(null);
    }
  }

  /**
   * Returns the previous value. Any value of 0 or below makes the next offline wait use the engine
   * timeout.
   */
  public long setCustomServerTimeout(long newTimeout) {
    long oldOne = this.customServerTimeout;
    this.customServerTimeout = newTimeout;
    return oldOne;
  }

  public long getCustomServerTimeout() {
    return this.customServerTimeout;
  }

  /**
   * Gets the deploy controller's component manager if it is in working state.
   * @return component manager in working state
   * @throws ConnectionException 
   * @throws CMException
   * @throws ServiceNotAvailableException
   */
  private CM getCMinWorkingState() throws ConnectionException, CMException, ServiceNotAvailableException {
    // Creates a new component manager on every call and hands it back only in working state; any
    // other state throws ServiceNotAvailableException.
    if (daLog.isDebugTraceable()) daLog.traceDebug("Getting deploy controller's component manager");
    
    final CM cm = this.session.createCM();
    
    if (daLog.isDebugLoggable()) daLog.logDebug("going to check if deploy controller is in working state.");
      
    final DCState dcState = cm.getState();
    if (daLog.isDebugLoggable()) daLog.logDebug("Deploy Controller state is:[{0}]", new Object[] {dcState});  
      
    if (DCState.WORKING.equals(dcState))
      return cm;
    else          
      // deploy controller is not in working state
      throw new ServiceNotAvailableException(daLog.getLocation(),
                                             "da_460", new Object[]{});
  }
  
  /**
   * Null until the first undeploy call has generated an id.
   */
  public String getLastUndeploymentTransactionId() {
    return this.lastDeploymentTransactionId;
  }

  /**
   * Duplicates collapse because remoteRefs is a set.
   */
  public void registerRemoteReference(final Remote remote) {
    this.remoteRefs.add(remote);
  }
  
  /**
   * Cluster listeners are removed from the current undeployer first. Each recorded undeployer then
   * has both event wrappers detached before the broker releases it. A failed release is logged and
   * the loop moves on to the next reference.
   */
  public void releaseRemoteReferences() {
    unregisterRemoteClusterListener(this.localClusterListener);
    unregisterRemoteClusterListener(this.globalClusterListener);
    final P4ObjectBroker broker = P4ObjectBroker.getBroker();
    if (broker == null) {
      daLog.logDebug("ASJ.dpl_api.001220",
                     "The P4ObjectBroker is null while trying to release remote references. The release operation is aborted!"
                    );
    }
    else {
      for (final Iterator iter = this.remoteRefs.iterator(); iter.hasNext(); ) {
        final Remote remoteRef = (Remote)iter.next();
        if (remoteRef instanceof Undeployer) {
          final Undeployer undeployer = (Undeployer)remoteRef;
          unregisterRemoteUndeployListener(undeployer, this.localUndeploymentListener);
          unregisterRemoteUndeployListener(undeployer, this.globalUndeploymentListener);
        }
        try {
          broker.release(remoteRef);
        } catch (Exception e) {
          daLog.logThrowable("ASJ.dpl_api.001221",
                             "An exception occured while trying to release remote reference for object [{0}]",
                             e,
                             new Object[] {remoteRef});
        }
      }
    }
    // Cleared even when no broker was available, so the references are forgotten in either case.
    this.remoteRefs.clear();
  }
  
}
