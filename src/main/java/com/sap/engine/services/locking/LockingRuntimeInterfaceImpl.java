package com.sap.engine.services.locking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.locking.gui.RunTestsPanel;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

/**
 * The locking service's runtime (its management interface, as the admin console's runtime editor
 * locking.gui.LockingEditorLogical and the web administration's locking pages use it): the node's
 * locking context, handed out as it is (a remote object, as is its administrative locking).
 */
public class LockingRuntimeInterfaceImpl implements LockingRuntimeInterface {

  private final LockingContext lockingContext;

  public LockingRuntimeInterfaceImpl(LockingContext lockingContext) {
    this.lockingContext = lockingContext;
  }

  public LockingContext getLockingContext() {
    return lockingContext;
  }

  /** The runtime sends no notifications. */
  public void registerManagementListener(ManagementListener listener) {
  }

  public AdministrativeLocking getAdministrativeLocking() {
    return lockingContext.getAdministrativeLocking();
  }

  /** The functional test of the editor's "Run Tests" page; the lock table has no load test. */
  public TestResult[] runTests(boolean checkLocks, boolean checkCounts) {
    return new TestResult[] {new RunTestsPanel(getAdministrativeLocking()).runTest()};
  }

  /** The locks of a name and argument as properties (user, owner, name, argument, count, mode). */
  public Properties[] getLocks(String name, String argument, String user) throws TechnicalLockException {
    LockEntry[] entries = getAdministrativeLocking().getLocks(name, argument);
    Properties[] locks = new Properties[entries.length];
    for (int i = 0; i < entries.length; i++) {
      locks[i] = new Properties();
      locks[i].setProperty("user", String.valueOf(entries[i].getUser()));
      locks[i].setProperty("owner", entries[i].getOwner());
      locks[i].setProperty("name", entries[i].getName());
      locks[i].setProperty("argument", entries[i].getArgument());
      locks[i].setProperty("count", String.valueOf(entries[i].getCount()));
      locks[i].setProperty("mode", String.valueOf(entries[i].getMode()));
    }
    return locks;
  }

  /** A lock's properties with the reserved namespace its name begins with, and that namespace's description. */
  public Properties getLockDetails(Properties lock) {
    Properties details = new Properties();
    details.putAll(lock);
    String[][] namespaces = getAdministrativeLocking().getReservedNamespaces();
    for (int i = 0; namespaces != null && i < namespaces.length; i++) {
      if (lock.getProperty("name", "").startsWith(namespaces[i][0])) {
        details.setProperty("namespace", namespaces[i][0]);
        details.setProperty("nsdesciption", String.valueOf(namespaces[i][1]));
      }
    }
    return details;
  }

  public void lock(String owner, String name, String argument, char mode) throws LockException, TechnicalLockException {
    getAdministrativeLocking().lock(owner, name, argument, mode);
  }

  public void unlock(String owner, String name, String argument, char mode, boolean isCumulative) throws TechnicalLockException {
    getAdministrativeLocking().unlock(owner, name, argument, mode, isCumulative);
  }

  public void unlockAll(String owner, boolean isCumulative) throws TechnicalLockException {
    getAdministrativeLocking().unlockAll(owner, isCumulative);
  }

  public void unlockAllGeneric(String owner, boolean isCumulative) throws TechnicalLockException {
    getAdministrativeLocking().unlockAllGeneric(owner, isCumulative);
  }

  public void unlockAllCumulativeCounts(String owner, String name, String argument, char mode) throws TechnicalLockException {
    getAdministrativeLocking().unlockAllCumulativeCounts(owner, name, argument, mode, false);
  }

  /** A lock or unlock given by the properties operation (lock, unlock), owner, name, argument and mode. */
  public void genericLockOp(Properties lockParams) throws LockException, TechnicalLockException {
    String owner = lockParams.getProperty("owner");
    String name = lockParams.getProperty("name");
    String argument = lockParams.getProperty("argument");
    char mode = lockParams.getProperty("mode").charAt(0);
    if ("unlock".equals(lockParams.getProperty("operation"))) {
      unlock(owner, name, argument, mode, false);
    } else {
      lock(owner, name, argument, mode);
    }
  }

  /** Level 1 turns time statistics on, level 0 off, as the application locking's runtime does. */
  public void enableTimeStatistics() {
    getAdministrativeLocking().getTimeStatistics().setTimeStatisticsLevel(1);
  }

  public void disableTimeStatistics() {
    getAdministrativeLocking().getTimeStatistics().setTimeStatisticsLevel(0);
  }

  /** The time statistics as properties (ts_descr, ts_count, ts_min, ts_max, ts_avg). */
  public Properties[] getTimeStatisticsEntries() {
    TimeStatisticsEntry[] entries = getAdministrativeLocking().getTimeStatisticsEntries();
    Properties[] statistics = new Properties[entries.length];
    for (int i = 0; i < entries.length; i++) {
      statistics[i] = new Properties();
      statistics[i].setProperty("ts_descr", entries[i].getDescription());
      statistics[i].setProperty("ts_count", String.valueOf(entries[i].getCounts()));
      statistics[i].setProperty("ts_min", String.valueOf(entries[i].getMinDelta()));
      statistics[i].setProperty("ts_max", String.valueOf(entries[i].getMaxDelta()));
      statistics[i].setProperty("ts_avg", String.valueOf(entries[i].getAverageDelta()));
    }
    return statistics;
  }

  public void resetTimeStatistics() {
    getAdministrativeLocking().resetTimeStatistics();
  }

  public void enableServerLogging() throws TechnicalLockException {
    getAdministrativeLocking().enableServerLogging();
  }

  public void disableServerLogging() throws TechnicalLockException {
    getAdministrativeLocking().disableServerLogging();
  }
}
