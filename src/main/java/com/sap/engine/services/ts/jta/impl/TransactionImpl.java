/*
 * Implements a JTA transaction that coordinates XA resources grouped by resource manager, at most
 * one local (non-XA) resource, and CORBA OTS resources reached through a Control created on
 * demand. Callers enlist resources and register synchronizations while the transaction is active.
 * commit() then runs beforeCompletion callbacks, delists the resource set, prepares the XA
 * branches and then the OTS resources, and commits the local resource, the XA branches and the OTS
 * resources in that order; any prepare failure falls back to rollback(). Both commit() and
 * rollback() end in finally blocks that set the final status, drop the transaction from the
 * imported-transaction cache, call afterCompletion, update the manager's counters and unregister
 * from the timeout manager. The status field is the state every method reads, and timeout() rolls
 * back a transaction that is still active or marked for rollback.
 */
package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.interfaces.transaction.LocalTxProvider;
import com.sap.engine.interfaces.transaction.SynchronizationExtension;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.ts.Log;
import com.sap.engine.services.ts.TransactionServiceFrame;
import com.sap.engine.services.ts.exceptions.BaseHeuristicMixedException;
import com.sap.engine.services.ts.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ts.exceptions.BaseRollbackException;
import com.sap.engine.services.ts.exceptions.BaseSystemException;
import com.sap.engine.services.ts.jts.TransactionServiceImpl;
import com.sap.engine.services.ts.jts.ots.CosTSPortability.impl.SenderReceiverImpl;
import com.sap.engine.services.ts.jts.ots.CosTransactions.impl.ControlImpl;
import com.sap.engine.services.ts.jts.ots.CosTransactions.impl.TransactionKey;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.HeuristicCommit;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.HeuristicRollback;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Vote;

/**
 * Also acts as a timeout listener: the timeout manager can call timeout() and check() on it, and
 * commit() and rollback() unregister it when timeoutListener is true.
 */
public class TransactionImpl implements TransactionExtension,
    TimeoutListener {

  /**
   * Every trace in this class goes through this location. Level-100 messages are built only after
   * beLogged(100) succeeds, so their argument arrays and strings cost nothing when that level is
   * not enabled.
   */
  private static final Location LOCATION =
      Location.getLocation(TransactionImpl.class);
  private static final Category CATEGORY =
      Category.SYS_SERVER;

  /**
   * Contains a LocalTransaction object if any LocalResource is enlisted in this transaction.
   */
  private LocalTransaction localTX = null;
  /**
   * Reference to the LocalTxProvider object put to the transaction if any exists.
   */
  private LocalTxProvider localResourceReference = null;

  /**
   * Shared state of every method. It starts ACTIVE. commit() moves it through PREPARING and
   * COMMITTING to COMMITTED, rollback() moves it through ROLLING_BACK to ROLLEDBACK, and
   * setRollbackOnly() moves it to MARKED_ROLLBACK.
   */
  private int status = Status.STATUS_ACTIVE;

  /**
   * Enlisted XA resources grouped by resource manager: each entry is a ResourceList with one
   * branch XID and the resources joined to it. It stays null until the first enlistResource(), so
   * commit(), rollback() and delistResource() all test it for null.
   */
  protected RMMap rmMap = null;

  /**
   * Synchronizations in registration order; commit() and rollback() call them in exactly this
   * order.
   */
  protected Vector synchronizations = new Vector();

  /**
   * Transaction id bytes. The constructor keeps the caller's array itself, and getTIDbytes() hands
   * out the same array. New branch XIDs and the imported-transaction cache key are built from it.
   */
  private byte[] tidBytes = new byte[16];
  /**
   * Value returned by getID() and compared by equals(); the constructor derives it from the id
   * bytes starting at offset 12.
   */
  protected long tidLong;
  /**
   * CRC32 of all id bytes, narrowed to int by a cast that keeps the low 32 bits; hashCode()
   * returns it.
   */
  protected int tidHash;

  /**
   * When true, commit() and rollback() unregister this object from the timeout manager in their
   * finally blocks.
   */
  private boolean timeoutListener = false;

  /**
   * Construction time in milliseconds; timeout() subtracts it from the current time to get
   * realTimeout.
   */
  private final long beginTime = System.currentTimeMillis();
  /**
   * The timeout in seconds the transaction was begun with (0: none); set by the manager.
   */
  int specifiedTimeout = 0;
  /**
   * Milliseconds from construction to the timeout() call that rolled the transaction back; it
   * stays 0 unless timeout() acted. Example: built at t=1000 ms and timed out at t=31000 ms gives
   * 30000.
   */
  private long realTimeout = 0;
  /**
   * Set only by timeout(), just before its rollback(), so callers can tell a timeout rollback from
   * any other rollback.
   */
  private boolean markedForTimeout = false;
  /**
   * Arbitrary key/value pairs attached by callers; neither commit() nor rollback() clears them.
   */
  private final java.util.HashMap associatedObjects = new java.util.HashMap();

  /**
   * Held as Object and cast to ResourceContext in commit() and rollback(). A non-null value of any
   * other type makes those casts throw ClassCastException.
   */
  private Object resourceContext = null;

  /**
   * Held as Object and cast to ResourceSet in commit() and rollback(), which delist all its
   * resources with TMSUCCESS or TMFAIL respectively.
   */
  private Object resourceSet = null;

  /**
   * List of XA resource connections, returned by getXAResourceConnections().
   */
  private List xaList = new ArrayList();

  /**
   * OTS control, null until getControl() first runs. While it is null, commit() and rollback()
   * skip the OMG resources and the imported-transaction cache.
   */
  protected ControlImpl txControl = null;

  /**
   * Leaves the 16-byte id array, tidLong and tidHash at their field defaults.
   */
  public TransactionImpl() {
  }

  /**
   * Creates a transaction with the given transaction id.
   */
  public TransactionImpl(byte[] idLong, boolean timeoutListener) {
    // Stores the caller's array itself, not a copy.
    this.tidBytes = idLong;
    this.status = Status.STATUS_ACTIVE;
    this.timeoutListener = timeoutListener;
    // The hash covers every id byte, while getID() below depends only on the bytes read from
    // offset 12.
    CRC32 crc = new CRC32();
    crc.update(tidBytes);
    tidHash = (int) crc.getValue();
    tidLong = Convert.byteArrToInt(tidBytes, 12);
  }

  /**
   * Every state except NO_TRANSACTION, ROLLEDBACK, UNKNOWN and COMMITTED counts as alive, so
   * PREPARING, COMMITTING and ROLLING_BACK do as well. rollback() relies on this to accept a call
   * made by commit() in the middle of prepare.
   */
  public boolean isAlive() {
    if (status == Status.STATUS_NO_TRANSACTION ||
        status == Status.STATUS_ROLLEDBACK ||
        status == Status.STATUS_UNKNOWN ||
        status == Status.STATUS_COMMITTED) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns the value derived from offset 12, not the full id bytes.
   */
  public long getID() {
    return tidLong;
  }

  /**
   * Holds the monitor for the whole two-phase commit. rollback() is also synchronized on this
   * object, so the calls to it from inside commit() reenter without blocking.
   */
  public synchronized void commit() throws RollbackException,
      HeuristicMixedException, HeuristicRollbackException,
      SecurityException, SystemException {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.commit()", toObjectArray());
    }
    LinkedList omgResources = null;
    long omgResCount = 0L;
    Vote[] voteRes = null;
    // The OTS resource list and its size are taken once here. Both later loops use this count, so
    // an OTS resource added after this point is neither prepared nor committed.
    if (txControl != null) {
      omgResources = txControl.getOMGResources();
      omgResCount = omgResources.size();
      voteRes = new Vote[omgResources.size()];
    }
    // A transaction marked rollback-only is rolled back before the exception is thrown. If
    // rollback() itself throws, its SystemException propagates in place of this RollbackException.
    if (status == Status.STATUS_MARKED_ROLLBACK) {
      BaseRollbackException brExc = new BaseRollbackException("ts_0001", toString());
      LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit, reason: ", toObjectArray(), brExc);
      rollback();
      throw brExc;
    }
    // Any other state, including the in-progress states of a concurrent or earlier commit, is
    // rejected without touching the resources.
    if (status != Status.STATUS_ACTIVE) {
      BaseIllegalStateException billExc = new BaseIllegalStateException("ts_0003", new Object[]{toString(), Log.statusToString(status)});
      if (LOCATION.beLogged(100)) {
        LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit, reason: ", toObjectArray(), billExc);
      }
      throw billExc;
    }
    // Every synchronization gets beforeCompletion() even after one has failed; only the first
    // RuntimeException is kept as the cause of ts_0004.
    Exception befCompl = null;
    Enumeration enumeration = synchronizations.elements();
    while (enumeration.hasMoreElements()) {
      try {
        ((Synchronization) enumeration.nextElement()).beforeCompletion();
      } catch (RuntimeException te) {
        LOCATION.traceThrowableT(500,
            "{0}.commit(), Cannot commit due to unexpected exception in beforeCompletion(): ", toObjectArray(), te);
        if (befCompl == null) {
          befCompl = te;
        }
      }
    }
    // A failing callback rolls the transaction back, and the caller receives a RollbackException
    // with that first failure as cause.
    if (befCompl != null) {
      rollback();
      throw new BaseRollbackException("ts_0004", toString(), befCompl);
    }
    // Checked again because a beforeCompletion() callback may have called setRollbackOnly().
    if (status == Status.STATUS_MARKED_ROLLBACK) {
      BaseRollbackException brExc = new BaseRollbackException("ts_0001", toString());
      LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit, reason: ", toObjectArray(), brExc);
      rollback();
      throw brExc;
    }
    // Delisting with TMSUCCESS ends the resource set's associations before prepare. A failure
    // rolls back and is reported as RollbackException ts_0006.
    try {
      ResourceSet resourceSet = (ResourceSet) getResourceSet();
      if (resourceSet != null) {
        resourceSet.delistAll(XAResource.TMSUCCESS);
      }
    } catch (javax.transaction.SystemException sysEx) {
      LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit, reason: ", toObjectArray(), sysEx);
      rollback();
      throw new BaseRollbackException("ts_0006", toString(), sysEx);
    }
    // Closes the resource context's begin_transaction scope, passing true where rollback() passes
    // false; a ResourceContextException rolls back exactly like a delist failure.
    try {
      ResourceContext resourceContext = (ResourceContext) getResourceContext();
      if (resourceContext != null) {
        resourceContext.exitMethod("begin_transaction", true);
      }
    } catch (ResourceContextException rce) {
      LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit, reason: ", toObjectArray(), rce);
      rollback();
      throw new BaseRollbackException("ts_0006", toString(), rce);
    }
    // From here on, a rollback() triggered by commit() skips beforeRollback(), because rollback()
    // tests for PREPARING.
    status = Status.STATUS_PREPARING;
    Exception exception = null;
    int prepareStatus;
    boolean fatalStatus = false;
    if (rmMap != null) {
      // The loop stops at the first resource manager whose prepare() returns neither XA_OK nor
      // XA_RDONLY, or throws. Example: with three managers where the second returns an error code,
      // the first is prepared, the second sets fatalStatus, and the third is never asked;
      // rollback() then handles all three. A read-only vote is treated like XA_OK, and that
      // manager still receives commitTwoPhase() later.
      for (int i = 0; i < rmMap.getRMCount() && !fatalStatus; i++) {
        try {
          prepareStatus = rmMap.getResources(i).prepare();
          fatalStatus = prepareStatus != XAResource.XA_OK && prepareStatus != XAResource.XA_RDONLY;
          if (fatalStatus) {
            LOCATION.logT(500,
                "{0}.commit(), Cannot commit due to the status {1} returned from XAResource.prepare(): ",
                 new Object[]{toString(), String.valueOf(prepareStatus)});
          } else if (LOCATION.beLogged(100)) {
            LOCATION.logT(100, "{0}.commit(), XAResource.prepare() -> {1}: ",
                 new Object[]{toString(), String.valueOf(prepareStatus)});
          }
        } catch (javax.transaction.xa.XAException xaE) {
          fatalStatus = true;
          LOCATION.traceThrowableT(500,
              "{0}.commit(), Cannot commit due to exception in XAResource.prepare(), Error code: {1}, Reason: ",
               new Object[]{toString(), String.valueOf(xaE.errorCode)}, xaE);
          exception = xaE;
        } catch (RuntimeException re) {
          fatalStatus = true;
          LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to unexpected exception in XAResource.prepare(): ", toObjectArray(), re);
          exception = re;
        }
      }
    }
    //check the return status of the prepares in XAResources and do commit/roolback
    if (fatalStatus) {
      rollback();
      if (exception == null) {
        BaseRollbackException brExc = new BaseRollbackException("ts_0002", toString());
        if (LOCATION.beLogged(100)) {
          LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to the status returned from XAResource.prepare(): ", toObjectArray(), brExc);
        }
        throw brExc;
      } else {
        throw new BaseRollbackException("ts_0002", toString(), exception);
      }
    }
    // OTS prepare runs only after every XA manager has voted. VoteRollback or a heuristic or
    // runtime exception stops the loop; any other vote lets it continue.
    if (txControl != null) {
      for (int i = 0; i < omgResCount && !fatalStatus; i++) {
        try {
          voteRes[i] = ((Resource) omgResources.get(i)).prepare();
          if (voteRes[i] == Vote.VoteRollback) {
            fatalStatus = true;
          }
          if (fatalStatus) {
            LOCATION.logT(500,
                "{0}.commit(), Cannot commit due to the status {1} returned from OMG.prepare(): ",
                 new Object[]{toString(), voteRes[i]});
          } else if (LOCATION.beLogged(100)) {
            LOCATION.logT(100, "{0}.commit(), OMG.prepare() -> {1}", new Object[]{toString(), voteRes[i]});
          }
        } catch (RuntimeException re) {
          fatalStatus = true;
          LOCATION.traceThrowableT(500,
              "{0}.commit(), Cannot commit due to unexpected exception in OMG.prepare(): ", toObjectArray(), re);
          exception = re;
        } catch (HeuristicMixed hm) {
          fatalStatus = true;
          LOCATION.traceThrowableT(500,
              "{0}.commit(), Cannot commit due to exception in OMG.prepare(): ", toObjectArray(), hm);
          exception = hm;
        } catch (HeuristicHazard hh) {
          fatalStatus = true;
          LOCATION.traceThrowableT(500,
              "{0}.commit(), Cannot commit due to exception in OMG.prepare(): ", toObjectArray(), hh);
          exception = hh;
        }
      }
    }
    //check the return status of the prepares in Resources and do commit/roolback
    if (fatalStatus) {
      rollback();
      if (exception == null) {
        BaseSystemException bsExc = new BaseSystemException("ts_0005", toString());
        if (LOCATION.beLogged(100)) {
          LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to the status returned from OMG.prepare(): ", toObjectArray(), bsExc);
        }
        throw bsExc;
      } else {
        throw new BaseSystemException("ts_0005", toString(), exception);
      }
    }
    // Both prepare phases have passed, and the status moves straight on to COMMITTING.
    status = Status.STATUS_PREPARED;
    status = Status.STATUS_COMMITTING;
    try {
      // The local resource commits in one phase, before any XA or OTS commit. A ResourceException
      // here jumps to the outer catch and skips every XA and OTS commit, yet the finally block
      // still records COMMITTED.
      if (localTX != null) {
        localTX.commit();
      }
      if (rmMap != null) {
        // Each XA manager gets commitTwoPhase() even when an earlier one failed; exception keeps
        // only the last failure.
        for (int i = 0; i < rmMap.getRMCount(); i++) {
          try {
            rmMap.getResources(i).commitTwoPhase();
          } catch (RuntimeException re) {
            LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to unexpected exception in XAResource.commit(): ", toObjectArray(), re);
            exception = re;
          } catch (javax.transaction.xa.XAException xaE) {
            LOCATION.traceThrowableT(500,
                "{0}.commit(), Cannot commit due to exception in XAResource.commit(), Error code: {1}, Reason: ",
                 new Object[]{toString(), String.valueOf(xaE.errorCode)}, xaE);
            exception = xaE;
          }
        }
      }
      // OTS commits follow the same pattern: every resource counted at the start is tried, and the
      // last exception wins.
      if (txControl != null) {
        for (int i = 0; i < omgResCount; i++) {
          try {
            ((Resource) omgResources.get(i)).commit();
          } catch (RuntimeException re) {
            LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to unexpected exception in OMG.commit(): ", toObjectArray(), re);
            exception = re;
          } catch (HeuristicMixed hm) {
            LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to exception in OMG.commit(): ", toObjectArray(), hm);
            exception = hm;
          } catch (NotPrepared np) {
            LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to exception in OMG.commit(): ", toObjectArray(), np);
            exception = np;
          } catch (HeuristicRollback hr) {
            LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to exception in OMG.commit(): ", toObjectArray(), hr);
            exception = hr;
          } catch (HeuristicHazard hh) {
            LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to exception in OMG.commit(): ", toObjectArray(), hh);
            exception = hh;
          }
        }
      }
    } catch (RuntimeException re) {
      LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to unexpected exception: ", toObjectArray(), re);
      exception = re;
      return;
    } catch (ResourceException re) {
      LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit, reason: ", toObjectArray(), re);
      exception = re;
      return;
    } finally {
      // Set before any cleanup, so isAlive() is false from here on even if some resources failed
      // to commit.
      status = Status.STATUS_COMMITTED;
      // Drops this transaction from the receiver's imported-transaction cache, using a key built
      // from the id bytes, then disconnects the control. Any Exception is only traced.
      if (txControl != null) {
        try {
          TransactionServiceImpl.getReceiver().
              getImportedTx().remove(new TransactionKey(tidBytes));
          txControl.disconnectFromORB();
        } catch (Exception e) {
          LOCATION.traceThrowableT(500, "{0}.commit(), Some of the propagated transactions cannot be removed from the cache: ", toObjectArray(), e);
        }
      }
      // afterCompletion always reports COMMITTED here, whatever failed above. A RuntimeException
      // from one callback is traced, and the remaining callbacks still run.
      Enumeration enumeration1 = synchronizations.elements();
      while (enumeration1.hasMoreElements()) {
        try {
          ((Synchronization) enumeration1.nextElement()).afterCompletion(
              Status.STATUS_COMMITTED);
        } catch (RuntimeException te) {
          LOCATION.traceThrowableT(500, "{0}.commit(), Exception in afterCompletion(): ", toObjectArray(), te);
        }
      }
      // Manager statistics: one fewer active transaction and one more committed transaction.
      TransactionManagerImpl.decreaseActiveTransCount();
      TransactionManagerImpl.commitedTransactionsCount++;
      // A stopped timeout service is only traced, so it cannot mask the commit result.
      if (timeoutListener) {
        try {
          TransactionServiceFrame.timeoutManager.unregisterTimeoutListener(this);
        } catch (HollowTimeoutManager.TimeOutIsStoppedException e) {
          LOCATION.traceThrowableT(500, "{0}.commit(), Timeout service is not started: ", toObjectArray(), e);
        }
      }
      // Any failure recorded during the commit phase surfaces as a heuristic-mixed exception,
      // because some resources may have committed while others did not.
      if (exception != null) {
        BaseHeuristicMixedException bhmExc = new BaseHeuristicMixedException("ts_0007", "Exception", exception);
        if (LOCATION.beLogged(100)) {
          LOCATION.traceThrowableT(500, "{0}.commit(), Cannot commit due to unexpected exception: ", toObjectArray(), bhmExc);
        }
        throw bhmExc;
      }
    }
  }

  /**
   * Searches the resource managers in order with isSameRM(). The first manager that matches
   * decides the outcome, and the given object must be enlisted under that manager by identity.
   */
  public boolean delistResource(javax.transaction.xa.XAResource xaRes, int flag)
      throws IllegalStateException, SystemException {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.delistResource(), XAResource: {1}, flag: {2}",
          new Object[]{toString(), xaRes, String.valueOf(flag)});
    }
    if (rmMap != null) {
      ResourceList resourceList;
      BaseIllegalStateException illsExc;
      boolean isSameRm;
      for (int i = 0; i < rmMap.getRMCount(); i++) {
        if (LOCATION.beLogged(100)) {
          LOCATION.logT(100, "{0}.delistResource(), Invoke XAResource.isSameRM()", toObjectArray());
        }
        resourceList = rmMap.getResources(i);
        isSameRm = false;
        // Any error from isSameRM() ends the search at once with IllegalStateException ts_0037.
        try {
          isSameRm = resourceList.isSameRM(xaRes);
        } catch (RuntimeException re) {
          if (LOCATION.beLogged(100)) {
            LOCATION.traceThrowableT(500,
                "{0}.delistResource(), Unexpected Exception in XAResource.isSameRM()", toObjectArray(), re);
          }
          throw new BaseIllegalStateException("ts_0037", re);
        } catch (XAException xae) {
          if (LOCATION.beLogged(100)) {
            LOCATION.traceThrowableT(500,
                "{0}.delistResource(), Eexception in XAResource.isSameRM(), Error code: {1}",
                new Object[]{toString(), String.valueOf(xae.errorCode)}, xae);
          }
          throw new BaseIllegalStateException("ts_0037", xae);
        }

        if (LOCATION.beLogged(100)) {
          LOCATION.logT(100, "{0}.delistResource(), XAResource.isSameRM(): {1}, XID: {2}",
              new Object[]{toString(), String.valueOf(isSameRm), resourceList.getXid()});
        }
        if (isSameRm) {
          // A marked resource list refuses delisting with ts_0010.
          if (resourceList.isMarked()) {
            illsExc = new BaseIllegalStateException("ts_0010");
            if (LOCATION.beLogged(100)) {
              LOCATION.traceThrowableT(500,
                  "{0}.delistResource(), ResourceManager exists but XAResource was not found, isMarked: true.",
                  toObjectArray(), illsExc);
            }
            throw illsExc;
          }
          for (int j = 0; j < resourceList.xaCount(); j++) {
            // Identity comparison: an equal but distinct XAResource object is not found.
            if (resourceList.getResource(j) == xaRes) {
              // The resource is removed before end() is called, so it stays removed even when
              // end() throws ts_0036.
              resourceList.deleteResource(j);
              try {
                if (LOCATION.beLogged(100)) {
                  LOCATION.logT(100, "{0}.delistResource(), Invoke XAResource.end()", toObjectArray());
                }
                // end() uses the branch XID and the caller's flag unchanged, for example
                // TMSUCCESS, TMFAIL or TMSUSPEND.
                xaRes.end(resourceList.getXid(), flag);
                if (LOCATION.beLogged(100)) {
                  LOCATION.logT(100, "{0}.delistResource(), XAResource.end() finished successfully.", toObjectArray());
                }
                return true;
              } catch (RuntimeException re) {
                if (LOCATION.beLogged(100)) {
                  LOCATION.traceThrowableT(500,
                      "{0}.delistResource(), Unexpected Exception in XAResource.end()", toObjectArray(), re);
                }
                throw new BaseIllegalStateException("ts_0036", re);
              } catch (XAException xae) {
                if (LOCATION.beLogged(100)) {
                  LOCATION.traceThrowableT(500,
                      "{0}.delistResource(), Exception in XAResource.end(), Error code: {1}",
                      new Object[]{toString(), String.valueOf(xae.errorCode)}, xae);
                }
                throw new BaseIllegalStateException("ts_0036", xae);
              }
            }
          }
          // The resource manager matched, but this exact object was never enlisted with it.
          illsExc = new BaseIllegalStateException("ts_0010");
          if (LOCATION.beLogged(100)) {
            LOCATION.traceThrowableT(500,
                "{0}.delistResource(), ResourceManager exists but XAResource was not found, isMarked: false.",
                toObjectArray(), illsExc);
          }
          throw illsExc;
        }
      }
    }
    // Reached when rmMap is null or when no manager claims the resource.
    BaseIllegalStateException illsExc = new BaseIllegalStateException("ts_0011");
    if (LOCATION.beLogged(100)) {
      LOCATION.traceThrowableT(500, "{0}.delistResource(), ResourceManager was not found.", toObjectArray(), illsExc);
    }
    throw illsExc;
  }

  /**
   * <p>Enlists XAResource for two-phase transactions.
   * <p>The list of already enlisted ResourceManagers is searched with isSameRM(). If a
   * matching ResourceManager exists, the resource joins its branch through start() with
   * the TMJOIN flag. Otherwise a new branch with a new XID is started with TMNOFLAGS and
   * registered as a new ResourceManager.
   */
  public boolean enlistResource(javax.transaction.xa.XAResource xaRes)
      throws RollbackException, IllegalStateException, SystemException {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.enlistResource(), XAResource : {1}",
          new Object[]{toString(), xaRes});
    }
    // The map is created on the first enlistment and stays even if that enlistment then fails.
    if (rmMap == null) {
      rmMap = new RMMap();
    }
    for (int i = 0; i < rmMap.getRMCount(); i++) {
      if (LOCATION.beLogged(100)) {
        LOCATION.logT(100, "{0}.enlistResource(), Invoke XAResource.isSameRM()", toString());
      }
      ResourceList resourceList = rmMap.getResources(i);
      boolean isSameRm = false;
      // Each failing step reports its own message key, from ts_0042 to ts_0047, so the log shows
      // which XA call failed.
      try {
        isSameRm = resourceList.isSameRM(xaRes);
      } catch (RuntimeException re) {
        if (LOCATION.beLogged(100)) {
          LOCATION.traceThrowableT(500,
              "{0}.enlistResource(), Unexpected Exception in XAResource.isSameRM()", toObjectArray(), re);
        }
        throw new BaseSystemException("ts_0042", xaRes, re);
      } catch (javax.transaction.xa.XAException xae) {
        if (LOCATION.beLogged(100)) {
          LOCATION.traceThrowableT(500,
              "{0}.enlistResource(), Exception in XAResource.isSameRM(), Error code: {1}",
              new Object[]{toString(), String.valueOf(xae.errorCode)}, xae);
        }
        throw new BaseSystemException("ts_0043", xaRes, xae);
      }

      if (LOCATION.beLogged(100)) {
        LOCATION.logT(100, "{0}.enlistResource(), XAResource.isSameRM(): {1}, XID: {2}",
            new Object[]{toString(), String.valueOf(isSameRm), resourceList.getXid()});
      }
      if (isSameRm) {
        try {
          if (LOCATION.beLogged(100)) {
            LOCATION.logT(100,
                "{0}.enlistResource(), Invoke XAResource.start(TMJOIN)",
                 new Object[]{toObjectArray()});
          }
          // Joining the existing XID keeps one branch per resource manager, so commit() and
          // rollback() drive each manager once through its ResourceList.
          xaRes.start(resourceList.getXid(), XAResource.TMJOIN);
        } catch (RuntimeException re) {
          if (LOCATION.beLogged(100)) {
            LOCATION.traceThrowableT(500,
                "{0}.enlistResource(), Unexpected Exception in XAResource.start()", toObjectArray(), re);
          }
          throw new BaseSystemException("ts_0044", xaRes, re);
        } catch (javax.transaction.xa.XAException xae) {
          if (LOCATION.beLogged(100)) {
            LOCATION.traceThrowableT(500,
                "{0}.enlistResource(), Exception in XAResource.start(), Error code: {1}",
                new Object[]{toString(), String.valueOf(xae.errorCode)}, xae);
          }
          throw new BaseSystemException("ts_0045", xaRes, xae);
        }
        // Added only after start() succeeds, so a failed join leaves the list unchanged.
        resourceList.add(xaRes);
        if (LOCATION.beLogged(100)) {
          LOCATION.logT(100, "{0}.enlistResource(), XAResource.start() was successfully invoked.", toObjectArray());
        }
        return true;
      }
    }
    //the xaResource is not some of the already enlisted i.e. it is a new RM, so start new RM
    Xid xid = rmMap.getNewXID(tidBytes);
    try {
      if (LOCATION.beLogged(100)) {
        LOCATION.logT(100,
            "{0}.enlistResource(), Create new transaction branch, Invoke XAResource.start(TMNOFLAGS), XID: {1}",
             new Object[]{toObjectArray(), xid});
      }
      xaRes.start(xid, XAResource.TMNOFLAGS);
    } catch (RuntimeException re) {
      if (LOCATION.beLogged(100)) {
        LOCATION.traceThrowableT(500,
            "{0}.enlistResource(), Enexpected Exception in XAResource.start()", toObjectArray(), re);
      }

      throw new BaseSystemException("ts_0046", xaRes, re);
    } catch (javax.transaction.xa.XAException xae) {
      if (LOCATION.beLogged(100)) {
        LOCATION.traceThrowableT(500,
            "{0}.enlistResource(), Exception in XAResource.start(), Error code: {1}",
            new Object[]{toString(), String.valueOf(xae.errorCode)}, xae);
      }
      throw new BaseSystemException("ts_0047", xaRes, xae);
    }
    // Registered only after start(TMNOFLAGS) succeeds; a failed start leaves the map without this
    // branch.
    rmMap.addNewResourceManager(xaRes, xid);
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.enlistResource(), New transaction branch was created successfully.", toObjectArray());
    }
    return true;
  }

  /**
   * <p>Returns the status of the transaction.
   * Once the transaction is no longer alive (committed, rolled back or in an
   * unknown state), STATUS_NO_TRANSACTION is returned.
   */
  public int getStatus() throws SystemException {
    // In-progress states such as PREPARING or ROLLING_BACK are returned unchanged.
    if (!isAlive()) {
      return Status.STATUS_NO_TRANSACTION;
    }
    return status;
  }

  /**
   * <p>Registers a synchronization object for the transaction.
   * Its beforeCompletion() method is called before the two-phase commit and its
   * afterCompletion() method after the transaction has completed.
   * Registration is only possible while the transaction is active.
   */
  public void registerSynchronization(Synchronization sync) throws RollbackException,
      IllegalStateException, SystemException {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.registerSynchronization({1})",
          new Object[]{toString(), Log.objectToString(sync)});
    }

    // Only ACTIVE is accepted, so a transaction marked rollback-only also rejects new
    // synchronizations.
    if (this.status != Status.STATUS_ACTIVE) {
      if (LOCATION.beLogged(100)) {
        LOCATION.logT(100, "{0}.registerSynchronization(), Invalid status: {1}",
            new Object[]{toString(), Log.statusToString(status)});
      }
      throw new BaseIllegalStateException("ts_0003",
          new Object[]{toString(), Log.statusToString(status)});
    }
    this.synchronizations.addElement(sync);
  }

  /**
   * <p>Rolls back the transaction.
   * <p>Active transactions and transactions marked for rollback only can be rolled
   * back. A rollback operation is invoked on each of the enlisted resources.
   * Rollback attempts on completed transactions throw IllegalStateException.
   */
  public synchronized void rollback() throws IllegalStateException, SystemException {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.rollback()", toObjectArray());
    }
    BaseIllegalStateException bisExc;
    Exception exception = null;
    // A second rollback, or a rollback after commit, fails here because the status is already
    // terminal.
    if (!isAlive()) {
      bisExc = new BaseIllegalStateException("ts_0014");
      if (LOCATION.beLogged(100)) {
        LOCATION.traceThrowableT(500, "{0}.rollback(), Invalid status: {1}",
          new Object[]{toString(), Log.statusToString(status)}, bisExc);
      }
      throw bisExc;
    }
    Object synch;
    // beforeRollback() is skipped when commit() triggered the rollback after prepare started,
    // since status is then PREPARING. Only SynchronizationExtension instances receive it. A
    // failure is recorded and rethrown at the end, but it does not stop the rollback.
    if (status != Status.STATUS_PREPARING) {
      Enumeration enumeration = synchronizations.elements();
      while (enumeration.hasMoreElements()) {
        synch = enumeration.nextElement();
        if (synch instanceof SynchronizationExtension) {
          try {
            ((SynchronizationExtension) synch).beforeRollback();
          } catch (RuntimeException re) {
            LOCATION.traceThrowableT(500, "{0}.rollback(), Unexpected exception in beforeRollback()", toObjectArray(), re);
            exception = re;
          }
        }
      }
    }
    // Delists with TMFAIL. Unlike in commit(), failures here and in exitMethod() are only traced
    // and never reach the caller.
    try {
      ResourceSet resourceSet = (ResourceSet) getResourceSet();
      if (resourceSet != null) {
        resourceSet.delistAll(XAResource.TMFAIL);
      }
    } catch (javax.transaction.SystemException sysEx) {
      LOCATION.traceThrowableT(500, "{0}.rollback(), Exception while dissociating the resources during transaction rollback.", toObjectArray(), sysEx);
    }
    try {
      ResourceContext resourceContext = (ResourceContext) getResourceContext();
      if (resourceContext != null) {
        resourceContext.exitMethod("begin_transaction", false);
      }
    } catch (ResourceContextException rce) {
      LOCATION.traceThrowableT(500, "{0}.rollback(), Exception while dissociating the resources during transaction rollback.", toObjectArray(), rce);
    }
    status = Status.STATUS_ROLLING_BACK;
    try {
      // Every resource kind is rolled back in turn, and each failure is recorded so that the next
      // resource still runs. The last failure recorded becomes the cause of ts_0013.
      if (localTX != null) {
        try {
          localTX.rollback();
        } catch (RuntimeException re) {
          LOCATION.traceThrowableT(500, "{0}.rollback(), Unexpected exception in LocalResource.rollback()", toObjectArray(), re);
          exception = re;
        } catch (ResourceException re) {
          LOCATION.traceThrowableT(500, "{0}.rollback(), Exception in LocalResource.rollback()", toObjectArray(), re);
          exception = re;
        }
      }

      if (rmMap != null) {
        int rmIndex = 0;
        for (; rmIndex < rmMap.getRMCount(); rmIndex++) {
          try {
            // Every XA manager is rolled back, including one that was never prepared because an
            // earlier prepare failed.
            rmMap.getResources(rmIndex).rollback();
          } catch (RuntimeException re) {
            LOCATION.traceThrowableT(500, "{0}.rollback(), Unexpected exception in XAResource.rollback()", toObjectArray(), re);
            exception = re;
          } catch (javax.transaction.xa.XAException xae) {
            LOCATION.traceThrowableT(500,
                "{0}.rollback(), Exception in XAResource.rollback(), Error code: {1}",
                 new Object[]{toString(), String.valueOf(xae.errorCode)}, xae);
            exception = xae;
          }
        }
      }
      if (txControl != null) {
        // Unlike commit(), this reads the OTS list at rollback time, so every resource present now
        // is included.
        LinkedList omgResources = (txControl.getOMGResources());
        for (int i = 0; i < omgResources.size(); i++) {
          try {
            ((Resource) omgResources.get(i)).rollback();
          } catch (RuntimeException re) {
            LOCATION.traceThrowableT(500, "{0}.rollback(), Unexpected exception in OMG.rollback()", toObjectArray(), re);
            exception = re;
          } catch (HeuristicMixed hm) {
            LOCATION.traceThrowableT(500, "{0}.rollback(), Exception in OMG.rollback()", toObjectArray(), hm);
            exception = hm;
          } catch (HeuristicHazard hh) {
            LOCATION.traceThrowableT(500, "{0}.rollback(), Exception in OMG.rollback()", toObjectArray(), hh);
            exception = hh;
          } catch (HeuristicCommit hc) {
            LOCATION.traceThrowableT(500, "{0}.rollback(), Exception in OMG.rollback()", toObjectArray(), hc);
            exception = hc;
          }
        }
      }
    } finally {
      // Set in finally, so the transaction is finished even if a rollback step threw.
      status = Status.STATUS_ROLLEDBACK;
      // Only RuntimeException is caught here, while commit() catches any Exception at the same
      // step.
      if (txControl != null) {
        try {
          TransactionServiceImpl.getReceiver().getImportedTx().
              remove(new TransactionKey(tidBytes));
          txControl.disconnectFromORB();
        } catch (RuntimeException e) {
          LOCATION.traceThrowableT(500, "{0}.rollback(), Some of the propagated transactions cannot be removed from the cache.", toObjectArray(), e);
        }
      }
      // afterCompletion always reports ROLLEDBACK. Each callback's RuntimeException is traced, and
      // the remaining callbacks still run.
      Enumeration enumeration = synchronizations.elements();
      while (enumeration.hasMoreElements()) {
        try {
          ((Synchronization) enumeration.nextElement()).afterCompletion(
              Status.STATUS_ROLLEDBACK);
        } catch (RuntimeException re) {
          LOCATION.traceThrowableT(500, "{0}.rollback(), Unexpected exception in afterCompletion()", toObjectArray(), re);
        }
      }
      // Manager statistics: one fewer active transaction and one more rolled-back transaction.
      TransactionManagerImpl.decreaseActiveTransCount();
      TransactionManagerImpl.rollbackTransactionsCount++;
      if (timeoutListener) {
        try {
          TransactionServiceFrame.timeoutManager.unregisterTimeoutListener(this);
        } catch (HollowTimeoutManager.TimeOutIsStoppedException te) {
          LOCATION.traceThrowableT(500, "{0}.rollback(),  Timeout service is not started.", toObjectArray(), te);
        }
      }
      // Any failure recorded above, including one from beforeRollback(), is reported only after
      // the full cleanup has run.
      if (exception != null) {
        throw new BaseSystemException("ts_0013", toString(), exception);
      }
    }
  }

  /**
   * Changes only the status; no resource is touched until commit() or rollback(). On a finished
   * transaction it does nothing and throws nothing.
   */
  public void setRollbackOnly() throws IllegalStateException, SystemException {
    if (LOCATION.beLogged(100)) {
      // The full stack trace is built only when level 100 is enabled, to record who marked the
      // transaction.
      LOCATION.logT(100, "{0}.setRollbackOnly, Invoked from: {1}",
          new Object[]{toString(), getStackTrace()});
    }
    if (isAlive()) {
      status = Status.STATUS_MARKED_ROLLBACK;
    }
  }

  /**
   * Prints a throwaway exception's stack trace into memory and decodes it with the platform
   * default charset.
   */
  private static final String getStackTrace() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    new Exception().printStackTrace(new PrintStream(baos));
    return baos.toString();
  }

  /**
   * Acts only on ACTIVE or MARKED_ROLLBACK, so a transaction that is already preparing,
   * committing, rolling back or finished is left alone.
   */
  public void timeout() {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.timeout()", toObjectArray());
    }
    if (status == Status.STATUS_ACTIVE ||
        status == Status.STATUS_MARKED_ROLLBACK) {
      try {
        // The counter and the timeout markers are set before rollback(), so they hold even when
        // rollback() throws; that SystemException is only traced.
        TransactionManagerImpl.timeoutedTransactionsCount++;
        realTimeout = System.currentTimeMillis() - beginTime;
        markedForTimeout = true;
        rollback();
      } catch (SystemException se) {
        LOCATION.traceThrowableT(500, "{0}.timeout(), Rollback exception: ", toObjectArray(), se);
      }
    }
  }

  /**
   * Always reports true, whatever the state of the transaction.
   */
  public boolean check() {
    return true;
  }

  public boolean markedForTimeout() {
    return markedForTimeout;
  }

  public long getRealTimeout() {
    return realTimeout;
  }

  public int getSpecifiedTimeout() {
    return specifiedTimeout;
  }

  /**
   * Stored in a plain HashMap, which accepts a null key or value; a repeated key replaces the
   * earlier value.
   */
  public void associateObjectWithTransaction(Object key, Object value) {
    associatedObjects.put(key, value);
  }

  public Object getAssociatedObjectWithTransaction(Object key) {
    return associatedObjects.get(key);
  }

  /**
   * Unlike registerSynchronization, also while the transaction completes: a synchronization
   * added in beforeCompletion() is still called.
   */
  public void registerSynchronizationWithoutStatusChecks(Synchronization sync) {
    this.synchronizations.addElement(sync);
  }

  /**
   * This service keeps no transaction log, so the resource manager's id is not recorded: the
   * resource is enlisted as by enlistResource(XAResource).
   */
  public boolean enlistResource(int rmID, XAResource xaRes) throws RollbackException, IllegalStateException, SystemException {
    return enlistResource(xaRes);
  }


  /**
   * Returns true if no local (non-XA) resource is enlisted in this transaction.
   */
  public boolean isEmpty() {
    return localTX == null;
  }

  /**
   * Null until enlistLocalResource() succeeds.
   */
  public LocalTxProvider getLocalResource() {
    return this.localResourceReference;
  }

  /**
   * Reference to the List with acquired XAResourceConnections.
   * @return Reference to the List of XA resource connections.
   */
  public List getXAResourceConnections() {
    // Returns the list itself, not a copy, so changes made by one caller are seen by every later
    // caller.
    return xaList;
  }

  /**
   * Enlists LocalResource to this transaction. The container must not permit the enlisting of more
   * than one LocalResource in a transaction. If more than one LocalResource is enlisted, then the
   * container throws an exception.
   * @param localRef The logical ConnectionFactory to the non transactional resources. (LocalTxProvider).
   */
  public void enlistLocalResource(LocalTxProvider localRef) throws SystemException {
    if (LOCATION.beLogged(100)) {
      LOCATION.logT(100, "{0}.enlistLocalResource({1})",
          new Object[]{toString(), Log.objectToString(localRef)});
    }
    // The check reads only localResourceReference, which is assigned at the end, after begin() has
    // succeeded.
    if (this.localResourceReference != null) {
      BaseSystemException bsExc = new BaseSystemException("ts_0035", toString());
      if (LOCATION.beLogged(100)) {
        LOCATION.traceThrowableT(500,
            "{0}.enlistLocalResource(),  LocalResource {1} is already enlisted into the transaction. Second enlistLocalResource() is not possible.",
             new Object[]{toString(), Log.objectToString(localResourceReference)}, bsExc);
      }
      throw bsExc;
    }
    // The local transaction is begun now. commit() commits it before the XA branches, and
    // rollback() rolls it back.
    localTX = (LocalTransaction) localRef.getLocalTransaction();
    try {
      localTX.begin();
    } catch (RuntimeException e) {
      LOCATION.traceThrowableT(500,
          "{0}.enlistLocalResource(), LocalResource cannot begin successfully.", toObjectArray(), e);
      throw new BaseSystemException("ts_0038", toString(), e);
    } catch (ResourceException e) {
      LOCATION.traceThrowableT(500,
          "{0}.enlistLocalResource(), LocalResource cannot begin successfully.", toObjectArray(), e);
      throw new BaseSystemException("ts_0038", toString(), e);
    }
    this.localResourceReference = localRef;
  }

  /**
   * Two transactions are equal if their ids are equal.
   * @param obj Some other object.
   * @return If the two transactions are equal.
   */
  public boolean equals(Object obj) {
    // Equality uses only getID(), while hashCode() uses the CRC of all id bytes.
    if (obj instanceof TransactionImpl) {
      return ((TransactionImpl) obj).getID() == this.getID();
    } else {
      return false;
    }
  }

  /**
   * The hash code of this object is the CRC32 checksum of the transaction id bytes.
   */
  public int hashCode() {
    return this.tidHash;
  }

  public Object getResourceContext() {
    return resourceContext;
  }

  public void setResourceContext(Object resourceContext) {
    this.resourceContext = resourceContext;
  }

  public Object getResourceSet() {
    return resourceSet;
  }

  public void setResourceSet(Object resourceSet) {
    this.resourceSet = resourceSet;
  }

  /**
   * Created on the first call and reused afterwards. Once it exists, commit() and rollback() also
   * drive its OTS resources and the imported-transaction cache.
   */
  public Control getControl() {
    if (txControl == null) {
      txControl = new ControlImpl(this);
      return txControl;
    }
    return txControl;
  }

  public byte[] getTIDbytes() {
    return tidBytes;
  }

  /**
   * Computed once by toString(), so later changes to the id array do not show in the name.
   */
  private String txToString;

  public String toString() {
    if (this.txToString == null) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("SAP J2EE Engine JTA Transaction : [");
      // Only bytes 8 onward are printed, each as unpadded hex of the sign-extended int. For
      // example, 0x0A gives a, 0x3C gives 3c, and a negative byte such as 0xF0 gives fffffff0.
      for (int i = 8; i < tidBytes.length; i++) {
        buffer.append(Integer.toHexString(tidBytes[i]));
      }
      buffer.append("]");
      this.txToString = buffer.toString();
    }
    return this.txToString;
  }

  private Object[] txToObjectArray;

  /**
   * A one-element argument array, reused by every log call that formats only the transaction name;
   * it holds the cached toString() value.
   */
  protected Object[] toObjectArray() {
    if (this.txToObjectArray == null) {
      txToObjectArray = new Object[1];
      txToObjectArray[0] = toString();
    }
    return txToObjectArray;
  }
}
