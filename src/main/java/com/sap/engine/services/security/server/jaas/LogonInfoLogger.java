/*
 * Buffers logon outcomes per user and writes them later, on a background pass, into the active
 * user store's user properties (dates, counters and the lock flag). The two logInfo methods add or
 * update a UserLogonInfo entry in the shared users table and start a thread running this object
 * when isRunning is false. Each run waits one second so that more attempts pile up, then takes all
 * entries and empties the table. It then takes the internal lock, writes each entry with bounded
 * retries, and releases the lock. update, which the constructor calls, reloads the user context,
 * the lock threshold and the support flags, and a finished pass starts another if entries arrived
 * meanwhile.
 */
package com.sap.engine.services.security.server.jaas;

import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.exceptions.BaseLoginException;
import com.sap.engine.services.security.exceptions.SecurityResourceAccessor;
import com.sap.engine.services.security.server.SecurityContextImpl;
import com.sap.tc.logging.Severity;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.util.Date;
import java.util.Hashtable;

/**
 * The same instance both collects entries and serves as the task passed to the thread context;
 * isRunning, checked and set under the running monitor, decides whether a caller has to start a
 * new pass.
 */
public class LogonInfoLogger implements Runnable {

  /**
   * Milliseconds a pass waits before taking its snapshot, so that attempts arriving in that second
   * are merged into one write per user.
   */
  private static final int WAIT_TIME = 1000;
  /**
   * Maximum tries per property write; a successful write sets attempts to LIMIT to leave its loop.
   */
  private static final int LIMIT = 10;
  /**
   * Pause in milliseconds between retries and between lock tries; with LIMIT 10 a write that keeps
   * failing holds the pass for about one second.
   */
  private static final int ATTEMPTS_INTERVAL = 100;
  private static final String THREAD_NAME = "security:Logon-Statistics:";

  public static final String MON_WRITE_STATISTICS = "AppServer:Security:Authentication:LogonInfoLogger";
  public static final String MON_COMPONENT_WRITE_STATISTICS = "AppServer:Security:Authentication:LogonInfoLogger:run";
  public static final String MON_COMPONENT_LOG_INFO_FOR_USER_NAME = "AppServer:Security:Authentication:LogonInfoLogger:logInfoForUserName";
  public static final String MON_COMPONENT_LOG_INFO_FOR_USER_INFO = "AppServer:Security:Authentication:LogonInfoLogger:logInfoForUserInfo";

  private UserContext userContext = null;
  /**
   * Maps user name to its UserLogonInfo; the table itself is the monitor for merging, snapshotting
   * and the restart check.
   */
  private Hashtable users = new Hashtable();
  private boolean isRunning = false;

  private boolean supportedSuccessfulDate = false;
  private boolean supportedSuccessfulCount = false;
  private boolean supportedFailedDate = false;
  private boolean supportedFailedCount = false;
  private boolean supportedLockStatus = false;
  /**
   * Replaced in update by the user context's lock-after-invalid-attempts value.
   */
  private int lockNumber = 5;

  private Object running = new Object();
  /**
   * A single field shared by every retry loop, so each loop resets it to 0 before it starts.
   */
  private int attempts = 0;

  public LogonInfoLogger() {
    update();
  }

  public void run() {
    IMonitor monitor = null;
    try {
      monitor = TaskMonitor.getRequestMonitor(null, MON_WRITE_STATISTICS);
      monitor.startComponent(MON_COMPONENT_WRITE_STATISTICS);
      Thread currentThread = Thread.currentThread();
      String oldName = currentThread.getName();
      try {
        // The prefixed thread name is restored in the finally block, whatever path the pass takes.
        currentThread.setName(THREAD_NAME + oldName);
        try {
          synchronized (this) {
            // An interrupt here ends the pass before the snapshot, leaving the entries in the
            // table; the outer finally still restores the name and may restart the pass.
            wait(WAIT_TIME);
          }
        } catch (InterruptedException interruptedexception) {
          if (SecurityResourceAccessor.location.beWarning()) {
            SecurityResourceAccessor.location.warningT("LogonInfoLogger is interrupted!");
          }
          return;
        }
        UserLogonInfo[] logInf = null;
        synchronized (users) {
          // Copying and clearing under the same lock that logInfo uses means attempts logged
          // during the writes land in fresh entries, which the restart check below picks up.
          logInf = (UserLogonInfo[]) users.values().toArray(new UserLogonInfo[0]);
          users.clear();
        }
        monitor.compAction(MON_COMPONENT_WRITE_STATISTICS, "Waiting for cluster lock.");
        // lock can throw after trying for ten minutes; the outer catch then logs the exception,
        // and the entries already taken from the table are not written.
        lock();
        monitor.compAction(MON_COMPONENT_WRITE_STATISTICS, "Writing data.");
        try {
          // an interrupt while retrying stops processing of all remaining users
          processing:
          for (int ind = 0; ind < logInf.length; ind++) {
            UserLogonInfo info = logInf[ind];
            UserInfo user = info.getUserInfo();
            // isSuccessful holds the outcome of the last attempt merged into this entry, so only
            // the date of that outcome is written.
            if (info.isSuccessful()) {
              if (supportedSuccessfulDate) {
                attempts = 0;
                while (attempts < LIMIT) {
                  try {
                    user.writeUserProperty(6, new Date(info.getSuccessfulDate()));
                    attempts = LIMIT;
                  } catch (Exception e) {
                    attempts++;
                    synchronized (this) {
                      try {
                        wait(ATTEMPTS_INTERVAL);
                      } catch (InterruptedException interruptedexception) {
                        if (SecurityResourceAccessor.location.beWarning()) {
                          SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, "LogonInfoLogger was interrupted when processing.", e);
                        }
                        break processing;
                      }
                    }
                  }
                }
              }

            } else {
              if (supportedFailedDate) {
                attempts = 0;
                while (attempts < LIMIT) {
                  try {
                    user.writeUserProperty(4, new Date(info.getFailedDate()));
                    attempts = LIMIT;
                  } catch (Exception e) {
                    attempts++;
                    synchronized (this) {
                      try {
                        wait(ATTEMPTS_INTERVAL);
                      } catch (InterruptedException interruptedexception) {
                        if (SecurityResourceAccessor.location.beWarning()) {
                          SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, "LogonInfoLogger was interrupted when processing.", e);
                        }
                        break processing;
                      }
                    }
                  }
                }
              }
            }

            if (supportedSuccessfulCount) {
              attempts = 0;
              while (attempts < LIMIT) {
                try {
                  // If getInitSuccessfulCounts is true the batch count replaces the stored value;
                  // otherwise it is added, for example stored 4 plus batch 2 writes 6.
                  if (info.getInitSuccessfulCounts()) {
                    user.writeUserProperty(5, new Integer(info.getSuccessfulCount()));
                  } else {
                    // A read that returns null or a non-Integer throws inside the try, so it
                    // counts as a failed attempt and is retried.
                    Integer value = (Integer) user.readUserProperty(5);
                    user.writeUserProperty(5, new Integer(value.intValue() + info.getSuccessfulCount()));
                  }
                  attempts = LIMIT;
                } catch (Exception e) {
                  attempts++;
                  synchronized (this) {
                    try {
                      wait(ATTEMPTS_INTERVAL);
                    } catch (InterruptedException interruptedexception) {
                      if (SecurityResourceAccessor.location.beWarning()) {
                        SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, "LogonInfoLogger was interrupted when processing.", e);
                      }
                      break processing;
                    }
                  }
                }
              }
            }

            if (supportedFailedCount) {
              attempts = 0;
              // Read once before the loop, so every retry writes the same batch value.
              int val = info.getFailedCount();
              while (attempts < LIMIT) {
                try {
                  if (info.getInitFailedCounts()) {
                    // In this branch only the batch count is compared, so with lockNumber 5 a
                    // batch of 5 failures locks the user; the lock flag is written before the
                    // counter.
                    if (supportedLockStatus && val >= lockNumber) {
                      user.writeUserProperty(12, new Integer(1));
                      SecurityResourceAccessor.category.infoT(
                        SecurityResourceAccessor.location,
                        "User {0} locked after {1} unsuccessful attempts to login.",
                        new Object[]{
                          info.getUserInfo().getName(),
                          new Integer(val)});
                    }
                    user.writeUserProperty(3, new Integer(val));
                  } else {
                    Integer value = (Integer) user.readUserProperty(3);
                    int sum = value.intValue() + val;
                    // When property 12 is not supported with mode 1, locked stays 0, so every pass
                    // that finds the sum at or over lockNumber writes the lock flag again.
                    int locked = userContext.isUserPropertySupported(12, 1) ? ((Integer) user.readUserProperty(12)).intValue() : 0;
                    // Locks the user once the accumulated failures reach lockNumber. With
                    // lockNumber 5, stored 3 plus batch 2 gives 5, so the user is locked. When the
                    // lock status is readable, the locked == 0 check keeps an already locked user
                    // from being logged again.
                    if (supportedLockStatus && sum >= lockNumber && locked == 0) {
                      user.writeUserProperty(12, new Integer(1));
                      if (SecurityResourceAccessor.category.beInfo() || SecurityResourceAccessor.location.beInfo()) {
                        SecurityResourceAccessor.category.infoT(
                          SecurityResourceAccessor.location,
                          "User {0} locked after {1} unsuccessful attempts to login.",
                          new Object[]{
                            info.getUserInfo().getName(),
                            new Integer(sum)});
                      }
                    }
                    // The counter is written after the lock flag; if this write throws, the retry
                    // reads properties 3 and 12 again and repeats the whole step.
                    user.writeUserProperty(3, new Integer(sum));
                  }
                  attempts = LIMIT;
                } catch (Exception e) {
                  attempts++;
                  synchronized (this) {
                    try {
                      wait(ATTEMPTS_INTERVAL);
                    } catch (InterruptedException interruptedexception) {
                      if (SecurityResourceAccessor.location.beWarning()) {
                        SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, "LogonInfoLogger was interrupted when processing.", e);
                      }
                      break processing;
                    }
                  }
                }
              }
            }
          }
        } finally {
          // Runs after a normal end, after a break on interrupt and after an exception, so the
          // lock taken above is always released.
          monitor.compAction(MON_COMPONENT_WRITE_STATISTICS, "Releasing cluster lock.");
          releaseLock();
          monitor.compAction(MON_COMPONENT_WRITE_STATISTICS, "Cluster lock released.");
        }
      } catch (Exception e) {
        if (SecurityResourceAccessor.location.beWarning()) {
          SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, e.getLocalizedMessage(), e);
        }
      } finally {
        // The flag is cleared first so that the check under running and users can start one more
        // pass when entries arrived while this pass was writing.
        isRunning = false;
        currentThread.setName(oldName);
        synchronized (running) {
          if (!isRunning) {
            synchronized (users) {
              if (!users.isEmpty()) {
                SecurityServerFrame.threadContext.startThread(this, true);
                isRunning = true;
              }
            }
          }
        }
      }
    } finally {
      // Closes the component and request opened at the start of run, including on the early return
      // after an interrupt.
      monitor.endComponent(MON_COMPONENT_WRITE_STATISTICS);
      monitor.endRequest(MON_WRITE_STATISTICS);
    }
  }

  /**
   * Looks up the user by name in the current user context and passes it on; a null name is logged
   * at info level and dropped, and a SecurityException from the lookup is logged as a warning and
   * dropped.
   */
  protected final void logInfo(boolean successful, String uname, long currentDate) {
    IMonitor monitor = null;
    try {
      monitor = TaskMonitor.getRequestMonitor(null, "AppServer:Security:Authentication");
      monitor.startComponent(MON_COMPONENT_LOG_INFO_FOR_USER_NAME);
      UserInfo user = null;
      if (uname == null) {
        if (SecurityResourceAccessor.location.beInfo()) {
          SecurityResourceAccessor.location.infoT("Cannot log info about the logon attempt because the user name is null.");
        }
        return;
      }
      try {
        user = userContext.getUserInfo(uname);
        logInfo(successful, user, currentDate);
      } catch (SecurityException se) {
        if (SecurityResourceAccessor.location.beWarning()) {
          SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, se.getLocalizedMessage(), se);
        }
        return;
      }
    } finally {
      monitor.endComponent(MON_COMPONENT_LOG_INFO_FOR_USER_NAME);
    }
  } 

  /**
   * Merges one attempt into the user's pending entry under the users lock, then starts a pass if
   * none is marked as running; a null user is ignored.
   */
  protected final void logInfo(boolean successful, UserInfo user, long currentDate) {
    IMonitor monitor = null;
    try {
      monitor = TaskMonitor.getRequestMonitor(null, "AppServer:Security:Authentication");
      monitor.startComponent(MON_COMPONENT_LOG_INFO_FOR_USER_INFO);

      if (user != null) {
        synchronized (users) {
          UserLogonInfo info = null;
          String name = user.getName();
          try {
            info = (UserLogonInfo) users.get(name);
          } catch (Exception exception) {
            info = null;
          }
          if (info == null) {
            info = new UserLogonInfo();
            users.put(name, info);
          }
          // The user and the outcome are overwritten on each call while the counters accumulate,
          // so two failures and then a success leave isSuccessful true with both counts recorded.
          info.setUserInfo(user);
          info.setSuccessful(successful);
          if (successful) {
            if (supportedSuccessfulDate) {
              info.setSuccessfulDate(currentDate);
            }
            // Both counters are kept when either count property is supported, because run may
            // write either one.
            if (supportedSuccessfulCount || supportedFailedCount) {
              info.addSuccessfulLogin();
            }
          } else {
            if (supportedFailedDate) {
              info.setFailedDate(currentDate);
            }
            if (supportedFailedCount || supportedSuccessfulCount) {
              info.addFailedLogin();
            }
          }
        }
        // The thread is started after the users lock is released, under the separate running
        // monitor that guards isRunning.
        synchronized (running) {
          if (!isRunning) {
            SecurityServerFrame.threadContext.startThread(this, true);
            isRunning = true;
          }
        }
      }
    } finally {
      monitor.endComponent(MON_COMPONENT_LOG_INFO_FOR_USER_INFO);
    }
  }

  /**
   * Reloads everything that depends on the active user store; pending entries are cleared, so
   * attempts collected before the call are not written.
   */
  public void update() {
    userContext = SecurityContextImpl.getRoot().getUserStoreContext().getActiveUserStore().getUserContext();
    lockNumber = userContext.getLockAfterInvalidAttempts();
    synchronized (users) {
      users.clear();
    }
    // user properties: 3 failed count, 4 failed date, 5 successful count, 6 successful date, 12 lock status
    if (userContext.isUserPropertySupported(6, 2)) {
      supportedSuccessfulDate = true;
    } else {
      supportedSuccessfulDate = false;
    }
    if (userContext.isUserPropertySupported(5, 1) && userContext.isUserPropertySupported(5, 2)) {
      supportedSuccessfulCount = true;
    } else {
      supportedSuccessfulCount = false;
    }
    if (userContext.isUserPropertySupported(4, 2)) {
      supportedFailedDate = true;
    } else {
      supportedFailedDate = false;
    }
    if (userContext.isUserPropertySupported(3, 1) && userContext.isUserPropertySupported(3, 2)) {
      supportedFailedCount = true;
    } else {
      supportedFailedCount = false;
    }
    if (userContext.isUserPropertySupported(12, 2)) {
      supportedLockStatus = true;
    } else {
      supportedLockStatus = false;
    }
  }

  private void lock() throws com.sap.engine.services.security.exceptions.BaseLoginException {
    long currentTime = System.currentTimeMillis();
    // Tries the internal lock again every ATTEMPTS_INTERVAL milliseconds for up to 600000
    // milliseconds, which is ten minutes.
    while (System.currentTimeMillis() <= (currentTime + 600000L)) {
      try {
        SecurityServerFrame.internalLock.lock("$service.security", "", 'X');
        return;
      } catch (Exception e) {
        synchronized (this) {
          try {
            // An interrupt here is only logged and the loop goes on trying until the deadline.
            wait(ATTEMPTS_INTERVAL);
          } catch (InterruptedException interruptedexception) {
            if (SecurityResourceAccessor.location.beWarning()) {
              SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, "LogonInfoLogger was interrupted when processing.", e);
            }
          }
        }
      }
    }
    // Reached only when no lock attempt succeeded before the deadline.
    throw new BaseLoginException("security_4096");
  }

  private void releaseLock() throws TechnicalLockException {
    // Unlocks with the same name, argument and mode that lock uses.
    SecurityServerFrame.internalLock.unlock("$service.security", "", 'X');
  }
}
