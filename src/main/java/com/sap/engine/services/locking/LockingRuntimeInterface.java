package com.sap.engine.services.locking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.state.ManagementInterface;

import com.sap.engine.services.locking.test.TestResult;

import java.rmi.Remote;
import java.util.Properties;

/**
 * The locking service's runtime, as the web administration's locking pages use it: the node's
 * locking context, whose administrative locking lists, sets and removes locks and shows the
 * locking manager's described files.
 */
public interface LockingRuntimeInterface extends ManagementInterface, Remote {

  public LockingContext getLockingContext();

  public AdministrativeLocking getAdministrativeLocking();

  public TestResult[] runTests(boolean checkLocks, boolean checkCounts);

  public Properties[] getLocks(String namespace, String table, String key) throws TechnicalLockException;

  public Properties getLockDetails(Properties criteria);

  public void lock(String namespace, String table, String key, char mode) throws LockException, TechnicalLockException;

  public void unlock(String namespace, String table, String key, char mode, boolean force) throws TechnicalLockException;

  public void unlockAll(String namespace, boolean force) throws TechnicalLockException;

  public void unlockAllGeneric(String namespace, boolean force) throws TechnicalLockException;

  public void unlockAllCumulativeCounts(String namespace, String table, String key, char mode) throws TechnicalLockException;

  public void genericLockOp(Properties lockParams) throws LockException, TechnicalLockException;

  public void enableTimeStatistics();

  public void disableTimeStatistics();

  public Properties[] getTimeStatisticsEntries();

  public void resetTimeStatistics();

  public void enableServerLogging() throws TechnicalLockException;

  public void disableServerLogging() throws TechnicalLockException;

}
