/*
 * Runs one transaction branch identified by an Xid supplied by a connector caller. It does
 * two-phase completion over an optional local transaction, the XA branches in rmMap and the OMG
 * resources of txControl. prepare runs beforeCompletion callbacks, prepares XA resources and
 * records one vote per OMG resource. commit, from PREPARED, commits the local transaction and XA
 * resources, replays the recorded votes, runs afterCompletion, updates TransactionManagerImpl
 * counters and drops the imported-transaction entry. prepare, commit and rollback require
 * activeInThread to be false, which activateInThread, notInThread and forget toggle.
 */
package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.interfaces.transaction.LocalTxProvider;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.ts.TransactionServiceFrame;
import com.sap.engine.services.ts.exceptions.BaseHeuristicMixedException;
import com.sap.engine.services.ts.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ts.exceptions.BaseRollbackException;
import com.sap.engine.services.ts.exceptions.BaseSystemException;
import com.sap.engine.services.ts.jts.TransactionServiceImpl;
import com.sap.engine.services.ts.jts.ots.CosTSPortability.impl.SenderReceiverImpl;
import com.sap.engine.services.ts.jts.ots.CosTransactions.impl.ResourceImpl;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Enumeration;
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

import org.omg.CosTransactions.HeuristicCommit;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.HeuristicRollback;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Vote;

public class JCATransaction extends TransactionImpl implements TimeoutListener, com.sap.engine.interfaces.transaction.JCATransaction {
    
	private static final Location LOCATION = Location.getLocation(JCATransaction.class);
  private static final Category CATEGORY = Category.SYS_SERVER;	
  
  /**
   * Starts true, so prepare, commit and rollback throw ts_0033 until notInThread clears the flag.
   */
  private boolean activeInThread = true;

  private LocalTransaction localTX = null;
  
  private LocalTxProvider localResourceReference = null;
  
  private int status = Status.STATUS_ACTIVE;
  
  private Xid xid = null; 
  
  /**
   * omgResources, voteRes and omgResCount are filled by prepare when txControl exists and read by
   * commit; voteRes[i] is the vote of omgResources entry i.
   */
  LinkedList omgResources = null;
    
  Vote[] voteRes = null;
    
  long omgResCount = 0;
  
  /**
   * When true, commit unregisters this object from TransactionServiceFrame.timeoutManager.
   */
  private boolean timeoutListener = false;
  
  public JCATransaction(Xid _xid, boolean _timeoutListener) {
    xid = _xid;
    timeoutListener = _timeoutListener;
    // tidHash is the CRC32 of the global id cut to an int; tidLong depends on the id length.
    CRC32 crc = new CRC32();
    crc.update(xid.getGlobalTransactionId());
    tidHash = (int)crc.getValue(); 
    switch (xid.getGlobalTransactionId().length){
      case 1:  tidLong = xid.getGlobalTransactionId()[0]; break;
      case 2:  tidLong = Convert.byteArrToShort(xid.getGlobalTransactionId(), 0); break;
      // Three bytes are assembled low byte first; for example, bytes 01 02 03 give 0x030201.
      case 3:  tidLong = (xid.getGlobalTransactionId()[0]&0xff) | ((xid.getGlobalTransactionId()[1]&0xff) << 8) | ((xid.getGlobalTransactionId()[2]&0xff) << 16); break;
      default:{
        // For four or more bytes, tidLong is read from the last four bytes of the global id.
        tidLong = Convert.byteArrToInt(xid.getGlobalTransactionId(), xid.getGlobalTransactionId().length-4);
      }
    }
  }
  
  
  public boolean getActiveThreadFlag() {
    return activeInThread;
  }
  
  /**
   * Only one local resource may be enlisted, and only when enableLocalResourceInOTS is on. The
   * reference is recorded only after begin succeeds, and a ResourceException from begin becomes a
   * SystemException carrying its text.
   */
  public void enlistLocalResource(LocalTxProvider localRef) throws SystemException {
    if (TransactionServiceFrame.enableLocalResourceInOTS) {
      if (localResourceReference != null) {
        throw new BaseSystemException("ts_0035", toString());
      }
      localTX = (LocalTransaction) localRef.getLocalTransaction();
      try {
        localTX.begin();
      } catch (ResourceException e) {
        throw new SystemException(e.toString());
      }
      localResourceReference = localRef;
    } else {
      throw new BaseSystemException("ts_0026", "ENABLE_LOCAL_RESOURCE_IN_OTS");
    }    
  }
  
  /**
   * Only the local transaction counts here; XA and OMG resources do not affect the result.
   */
  public boolean isEmpty() {
    return (localTX == null);
  }
  
  public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
    if (!activeInThread) {  
      // Only a PREPARED transaction is committed here; any other status falls through to
      // super.commit.
      if (status == Status.STATUS_PREPARED) {
        status = Status.STATUS_COMMITTING;
        // Holds the most recent XA commit failure, so that every remaining XA resource is still
        // committed before the failure is reported.
        Exception exception = null;
        try {
          if (localTX != null) {
            // The local transaction commits before any XA branch. A ResourceException from it
            // skips the XA loop and surfaces as heuristic mixed ts_0006.
            localTX.commit();
          }
          if (rmMap != null) {
            for (int i = 0; i < rmMap.getRMCount(); i++) {
              try {
                rmMap.getResources(i).commitTwoPhase();
              } catch (RuntimeException re) {
                if (CATEGORY.beLogged(Severity.ERROR)) {
                  CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "{0} xa resource couldn't commit successfully.", toObjectArray(), re);
                }
                exception = re;
              } catch (XAException xaE) {
                if (CATEGORY.beLogged(Severity.ERROR)) {
                  CATEGORY.logThrowableT(Severity.ERROR, LOCATION, "{0} xa resource couldn't commit successfully.", toObjectArray(), xaE);
                }
                exception = xaE;
              }
            }
          }
        } catch (ResourceException re) {
          throw new BaseHeuristicMixedException("ts_0006", "javax.resource.spi.LocalTrancaction", re);
        } finally {
          // Status becomes COMMITTED even when a resource failed, and the timeout listener is
          // removed before any ts_0007 failure is thrown.
          status = Status.STATUS_COMMITTED;
          if (timeoutListener) {
            try {
              TransactionServiceFrame.timeoutManager.unregisterTimeoutListener(this);
            } catch (HollowTimeoutManager.TimeOutIsStoppedException e) {
              LOCATION.traceThrowableT(Severity.INFO, "Timeout service not started", e);
            }
          }
          if (exception != null) {
            throw new BaseHeuristicMixedException("ts_0007", "XAException", exception);
          }
        }
        if (txControl != null) {
          // Resources that voted commit are committed and those that voted rollback are rolled
          // back; other votes are left alone. Any heuristic or NotPrepared outcome aborts with
          // ts_0016, which skips the remaining resources, afterCompletion and the counters.
          for (int i = 0; i < omgResCount; i++) {
            try {
              if (voteRes[i] == Vote.VoteCommit) {
                ((Resource)omgResources.get(i)).commit();
              } else if (voteRes[i] == Vote.VoteRollback) {
                ((Resource)omgResources.get(i)).rollback();
              }
            } catch (HeuristicMixed hm) {
              throw new BaseHeuristicMixedException("ts_0016", hm);
            } catch (NotPrepared np) {
              throw new BaseHeuristicMixedException("ts_0016", np);
            } catch (HeuristicRollback hr) {
              throw new BaseHeuristicMixedException("ts_0016", hr);
            }catch (HeuristicHazard hh) {
              throw new BaseHeuristicMixedException("ts_0016", hh);
            }catch (HeuristicCommit hc) {
              throw new BaseHeuristicMixedException("ts_0016", hc);
            }
          }
        }
        // afterCompletion failures are traced and ignored, so every synchronization is notified.
        Enumeration enumeration = synchronizations.elements();
        while (enumeration.hasMoreElements()) {
          try {
            ((Synchronization) enumeration.nextElement()).afterCompletion(Status.STATUS_COMMITTED);
          } catch (RuntimeException te) {
            LOCATION.traceThrowableT(Severity.INFO, "Unexpected exception", te);
          } 
        }
        TransactionManagerImpl.decreaseActiveTransCount();
        TransactionManagerImpl.commitedTransactionsCount++;
        if (txControl != null) {
          // The imported-transaction key is the global id followed by the branch qualifier; a
          // 2-byte global id and a 3-byte qualifier give a 5-byte key with the qualifier at
          // offsets 2 to 4.
          byte[] tidBytes = new byte[xid.getBranchQualifier().length + xid.getGlobalTransactionId().length];
          System.arraycopy(xid.getGlobalTransactionId(), 0, tidBytes, 0, xid.getGlobalTransactionId().length);
          System.arraycopy(xid.getBranchQualifier(), 0, tidBytes, xid.getGlobalTransactionId().length, xid.getBranchQualifier().length);
          TransactionServiceImpl.getReceiver().getImportedTx().remove(tidBytes);
        }
        return;
      }
      // Reached for ACTIVE, MARKED_ROLLBACK or finished statuses; the superclass decides the
      // outcome.
      super.commit();  
    } else {
      throw new BaseSystemException("ts_0033");
    }
  }
  
  public void rollback() throws IllegalStateException, SystemException {
    // Rollback is delegated to the superclass only outside the thread-active state.
    if (!activeInThread) {
      super.rollback();
    } else {
      throw new BaseSystemException("ts_0033");
    }    
  }
  
  /**
   * Calls forget on every ResourceImpl of txControl and every XA ResourceList; XAException is
   * traced and the loop continues. The flag ends true whatever its prior value.
   */
  public void forget() {
    if (activeInThread) {
      activeInThread = false;
    }
    if (txControl != null) {
      int omgResSize = txControl.getOMGResources().size();
      LinkedList resources = txControl.getOMGResources();
      for (int i = 0; i < omgResSize; i++) {
        ((ResourceImpl)resources.get(i)).forget();
      }
    }
    if (rmMap != null) {
      for (int i = 0; i < rmMap.getRMCount(); i++) {
        try {
          rmMap.getResources(i).forget();
        } catch (XAException xaE) {
          LOCATION.traceThrowableT(Severity.INFO, "Unexpected exception", xaE);
        }
      }
    }
    activeInThread = true;
  }
  
  public int prepare() throws RollbackException, HeuristicMixedException, SystemException {
    // The status is checked in the branches below; a transaction marked rollback-only is rolled
    // back there.
    if ((status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK) && (!activeInThread)) {
      // The OMG resource list is captured and the vote array sized before the status branches, so
      // commit later indexes the same list.
      if (txControl != null) {
        omgResources = txControl.getOMGResources();
        omgResCount = omgResources.size();
        voteRes = new Vote[omgResources.size()];
      }
      if (status == Status.STATUS_MARKED_ROLLBACK) {
        rollback();
        throw new BaseRollbackException("ts_0001", toString());
      } else if ((status == Status.STATUS_ROLLEDBACK) || (status == Status.STATUS_ROLLING_BACK)) {
        throw new BaseRollbackException("ts_0002", toString());
      } else if (status == Status.STATUS_ACTIVE) {
        // Only the first beforeCompletion failure is kept, but every synchronization still runs
        // before the rollback.
        Exception befCompl = null;
        Enumeration enumeration = synchronizations.elements();
        while (enumeration.hasMoreElements()) {
          try {
            ((Synchronization) enumeration.nextElement()).beforeCompletion();
          } catch (RuntimeException te) {
            LOCATION.traceThrowableT(Severity.INFO, "Unexpected exception", te);
            if (befCompl == null) {
              befCompl = te;
            }
          }
        }
        if (befCompl != null) {
          rollback();
          throw new BaseRollbackException("ts_0004", toString(), befCompl);
        }
        // Checked again because a beforeCompletion callback may have called setRollbackOnly.
        if (status == Status.STATUS_MARKED_ROLLBACK) {
          rollback();
          throw new BaseRollbackException("ts_0001", toString());
        }
        status = Status.STATUS_PREPARING;
        boolean fatalStatus = false;
        if (rmMap != null) {
          // The loop stops at the first XA resource that throws or votes something other than
          // XA_OK or XA_RDONLY; that triggers rollback and ts_0005.
          for (int i = 0; i < rmMap.getRMCount() && !fatalStatus; i++) {
            try {
              int prepareStatus = rmMap.getResources(i).prepare();
              fatalStatus = (prepareStatus != XAResource.XA_OK) && (prepareStatus != XAResource.XA_RDONLY);
            } catch (XAException xaE) {
              fatalStatus = true;
              if (LOCATION.beLogged(Severity.DEBUG)) {
                LOCATION.traceThrowableT(Severity.DEBUG, "{0} exception  in prepare method of XAResource.", toObjectArray(), xaE);
              }
            } catch (RuntimeException re) {
              fatalStatus = true;
              if (CATEGORY.beLogged(Severity.WARNING)) {
                CATEGORY.logThrowableT(Severity.WARNING, LOCATION, "{0} unexpected exception in xa prepare.", toObjectArray(), re);
              }
            }
          }
        }
        if (fatalStatus) {
          rollback();
          throw new BaseSystemException("ts_0005", toString());
        }
        if (txControl != null) {
          for (int i = 0; i < omgResCount; i++) {
            try{
              // A heuristic mixed or hazard outcome throws ts_0015 while the status is still
              // PREPARING.
              voteRes[i] = ((Resource)omgResources.get(i)).prepare();
            } catch (HeuristicMixed hm) {
              throw new BaseHeuristicMixedException("ts_0015", hm);
            } catch (HeuristicHazard hh) {
              throw new BaseHeuristicMixedException("ts_0015", hh);
            }
          }
        }
        // PREPARED enables the two-phase path in commit; XA_OK is returned even when every
        // resource was read-only.
        status = Status.STATUS_PREPARED;
        return XAResource.XA_OK;
      } else {
        throw new BaseIllegalStateException("ts_0003", toString());
      }
    } else {
      throw new BaseSystemException("ts_0033");
    }
  }
  
  public String toString() {
    String result = "SAP J2EE Engine JCA Transaction [";
    // Each byte is widened to int before hex conversion, without zero padding; 0x0A prints "A" and
    // (byte)0xFF prints "FFFFFFFF".
    for (int i = 0; i < xid.getGlobalTransactionId().length; i++) {
      result = result + Integer.toHexString(xid.getGlobalTransactionId()[i]).toUpperCase();
    }
    result = result + ":";
    for (int i = 0; i < xid.getBranchQualifier().length; i++) {
      result = result + Integer.toHexString(xid.getBranchQualifier()[i]).toUpperCase();
    }
    result = result + "]";
    return result;
  }

  /**
   * Returns this class's own status field, which prepare, commit and setRollbackOnly maintain.
   */
  public int getStatus() throws SystemException {
    return status;
  }

  public void setRollbackOnly() throws IllegalStateException, SystemException {
    // The superclass check runs first and may throw; the local status changes only from ACTIVE and
    // while isAlive() holds.
    super.setRollbackOnly();
    if ((status == Status.STATUS_ACTIVE) && isAlive()) {
      status = Status.STATUS_MARKED_ROLLBACK;
    }
  }

  public void registerSynchronization(Synchronization sync) throws RollbackException, IllegalStateException, SystemException {
    // Synchronizations are accepted only while ACTIVE: PREPARED gives ts_0012, MARKED_ROLLBACK
    // gives ts_0001, and anything else gives ts_0003.
    if (status == Status.STATUS_PREPARED) {
      throw new BaseIllegalStateException("ts_0012", toString());
    } else if (status == Status.STATUS_MARKED_ROLLBACK) {
      throw new BaseRollbackException("ts_0001", toString());
    } else if (status != Status.STATUS_ACTIVE) {
      throw new BaseIllegalStateException("ts_0003", toString());
    }
    
    synchronizations.addElement(sync);
  }
  
  public void timeout() {
    if ((status == Status.STATUS_ACTIVE) || (status == Status.STATUS_MARKED_ROLLBACK)) {
      try {
        // The counter is raised before rollback, so a timeout is counted even when rollback
        // throws; the SystemException is only traced.
        TransactionManagerImpl.timeoutedTransactionsCount++;
        rollback();
      } catch (SystemException sE) {
        LOCATION.traceThrowableT(Severity.INFO, "Unexpected exception", sE);
      }
    }
  }
  
  public boolean check() {
    // Always reports the transaction as valid.
    return true;
  }
  
  /**
   * Returns the previous flag and sets it to true. For example, with status PREPARED and the flag
   * true, it is reset to false first, so false is returned.
   */
  public synchronized boolean activateInThread() {
    // a transaction that is prepared, committing or rolling back is never reported as already active
    if (status == Status.STATUS_PREPARED || status == Status.STATUS_COMMITTING || status == Status.STATUS_ROLLING_BACK) {
      activeInThread = false;
    }
    boolean old = activeInThread;
    activeInThread = true;
    return old;
  }
  
  public synchronized void  notInThread() {
    if (activeInThread == false) {
      new RuntimeException(""+this + " is 'not in thread' and is tried to be marked as 'not in thread'");
    }
    // Clearing the flag is what allows prepare, commit and rollback to proceed.
    activeInThread = false;
  }  
    
}
