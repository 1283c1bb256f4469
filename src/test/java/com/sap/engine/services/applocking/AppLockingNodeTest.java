package com.sap.engine.services.applocking;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.server.ShellFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application locking service (src/main/resources/services/applocking), deployed with the
 * transaction, naming and shell services and the security service stand-in, starts in a node: a
 * service (the probe) takes the LogicalLockingFactory and the TableLocking it binds in naming and
 * locks through them, in the node's lock table (seen through the node's locking context), for the
 * lifetime of a transaction and of a user session (the user's session is the probe's, set in the
 * thread's security context object that the stand-in registers, as the security service would set
 * it after a login). Then a shell of the shell service runs the service's commands (group
 * applocking, activated in that shell, as the build has no command that activates a group).
 */
public class AppLockingNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  private static final byte TX = 1;
  private static final byte SESSION = 2;

  /** A user's session, as the security service keeps one: its listeners learn of the logout. */
  static class Session implements SecuritySession {
    private final String user;
    private final List<SessionListener> listeners = new ArrayList<SessionListener>();

    Session(String user) { this.user = user; }

    void logout() {
      for (SessionListener listener : new ArrayList<SessionListener>(listeners)) {
        listener.onUserLogOut();
      }
    }

    public Principal getPrincipal() { return () -> user; }
    public void registerListener(SessionListener listener) { listeners.add(listener); }
    public void unregisterListener(SessionListener listener) { listeners.remove(listener); }
    public String getAuthenticationConfiguration() { return null; }
    public long getCreationTime() { return 0; }
    public long getSessionNumber() { return 0; }
    public long getExpirationPeriod() { return 0; }
    public long getLastAccessed() { return 0; }
    public Subject getSubject() { return null; }
    public void setExpirationPeriod(long period) { }
  }

  /** The frame of a service that locks through the application locking service in a thread of the node. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      TransactionManager tm = (TransactionManager) context.getContainerContext().getObjectRegistry().getServiceInterface("ts");
      ThreadSystem threads = context.getCoreContext().getThreadSystem();
      ShellFrame shell = (ShellFrame) context.getContainerContext().getObjectRegistry().getServiceInterface("shell");
      AdministrativeLocking table = context.getCoreContext().getLockingContext().getAdministrativeLocking();
      threads.startThread(() -> run(tm, shell, threads, table), false);
    }

    public void stop() {
    }

    private static void run(TransactionManager tm, ShellFrame shellService, ThreadSystem threads, AdministrativeLocking table) {
      try {
        LogicalLockingFactory factory = (LogicalLockingFactory) lookup("LogicalLockingFactory");
        TableLocking tables = (TableLocking) lookup("TableLocking");
        UserTransaction ut = (UserTransaction) lookup("UserTransaction");
        SecurityContextObject security = (SecurityContextObject) threads.getThreadContext().getContextObject("security");
        LogicalLocking locking = factory.createLogicalLocking("PROBE", "locks of the probe");

        // a transaction's lock: another transaction's is refused until the first one ends
        ut.begin();
        locking.lock(TX, "PROBE_ORDER", "4711", 'X');
        String owner = locking.getCurrentOwner(TX);
        String held = entries(table.getLocks("PROBE_ORDER", null), owner);
        Transaction first = tm.suspend();
        ut.begin();
        String conflict = outcome(() -> locking.lock(TX, "PROBE_ORDER", "4711", 'X'));
        String otherArgument = outcome(() -> locking.lock(TX, "PROBE_ORDER", "4712", 'X'));
        ut.rollback();
        tm.resume(first);
        ut.commit();
        String ended = entries(table.getLocks("PROBE_ORDER", null), owner);
        ut.begin();
        String again = outcome(() -> locking.lock(TX, "PROBE_ORDER", "4711", 'X'));
        ut.commit();
        System.out.println("TRANSACTION " + held + ", other transaction " + conflict + ", other argument " + otherArgument
            + ", after both ended " + ended + " " + again);

        // shared locks go together, an exclusive one not; unlock and unlockAll release them at once
        ut.begin();
        locking.lock(TX, "PROBE_ORDER", "5", 'S');
        locking.lock(TX, "PROBE_ORDER", "6", 'X');
        locking.lock(TX, "PROBE_ORDER", "8", 'X');
        first = tm.suspend();
        ut.begin();
        String shared = outcome(() -> locking.lock(TX, "PROBE_ORDER", "5", 'S'));
        String exclusive = outcome(() -> locking.lock(TX, "PROBE_ORDER", "6", 'X'));
        Transaction second = tm.suspend();
        tm.resume(first);
        locking.unlock(TX, "PROBE_ORDER", "6", 'X', false);
        first = tm.suspend();
        tm.resume(second);
        String unlocked = outcome(() -> locking.lock(TX, "PROBE_ORDER", "6", 'X'));
        String overShared = outcome(() -> locking.lock(TX, "PROBE_ORDER", "5", 'X'));
        second = tm.suspend();
        tm.resume(first);
        locking.unlockAll(TX, false);
        first = tm.suspend();
        tm.resume(second);
        String unlockedAll = outcome(() -> locking.lock(TX, "PROBE_ORDER", "8", 'X'));
        ut.rollback();
        tm.resume(first);
        ut.rollback();
        System.out.println("MODES shared " + shared + ", exclusive " + exclusive + ", after unlock " + unlocked
            + ", exclusive over the other's shared " + overShared + ", after unlockAll " + unlockedAll);

        // a user session's lock: another user's is refused until the owner logs out
        Session alice = new Session("alice");
        security.setSession(alice);
        locking.lock(SESSION, "PROBE_DOC", "1", 'X');
        String aliceOwner = locking.getCurrentOwner(SESSION);
        held = entries(table.getLocks("PROBE_DOC", null), aliceOwner);
        security.setSession(new Session("bob"));
        conflict = outcome(() -> locking.lock(SESSION, "PROBE_DOC", "1", 'X'));
        alice.logout();
        String loggedOut = outcome(() -> locking.lock(SESSION, "PROBE_DOC", "1", 'X'));
        String bob = entries(table.getLocks("PROBE_DOC", null), locking.getCurrentOwner(SESSION));
        System.out.println("SESSION " + held + ", bob " + conflict
            + ", after alice logged out " + loggedOut + " " + bob);

        // a table's rows: the key columns in the order of their names are the argument
        Map<String, String> row = new HashMap<String, String>();
        row.put("POS", "1");
        row.put("ID", "4711");
        Map<String, String> sameRow = new LinkedHashMap<String, String>();
        sameRow.put("ID", "4711");
        sameRow.put("POS", "1");
        Map<String, String> nextRow = new HashMap<String, String>(row);
        nextRow.put("POS", "2");
        ut.begin();
        tables.lock(TX, null, "PROBE_ORDERS", row, 'X');
        held = entries(table.getLocks("PROBE_ORDERS", null), tables.getCurrentOwner(TX));
        first = tm.suspend();
        ut.begin();
        conflict = outcome(() -> tables.lock(TX, null, "PROBE_ORDERS", sameRow, 'X'));
        String logical = outcome(() -> locking.lock(TX, "PROBE_ORDERS", "ID=4711,POS=1", 'X'));
        String next = outcome(() -> tables.lock(TX, null, "PROBE_ORDERS", nextRow, 'X'));
        second = tm.suspend();
        tm.resume(first);
        tables.unlock(TX, null, "PROBE_ORDERS", row, 'X', true);
        first = tm.suspend();
        tm.resume(second);
        unlocked = outcome(() -> tables.lock(TX, null, "PROBE_ORDERS", sameRow, 'X'));
        ut.commit();
        tm.resume(first);
        ut.commit();
        System.out.println("TABLE " + held + ", same row " + conflict + ", as a logical lock " + logical + ", next row " + next
            + ", after unlock " + unlocked + " " + entries(table.getLocks("PROBE_ORDERS", null), null));

        // what is refused: no live transaction, an unknown lifetime, names and namespaces of others
        String noTransaction = outcome(() -> locking.lock(TX, "PROBE_ORDER", "7", 'X'));
        ut.begin();
        ut.setRollbackOnly();
        String rollbackOnly = outcome(() -> locking.lock(TX, "PROBE_ORDER", "7", 'X'));
        ut.rollback();
        String lifetime = outcome(() -> locking.lock((byte) 3, "PROBE_ORDER", "7", 'X'));
        String tableLifetime = outcome(() -> tables.assertLifetime((byte) 0));
        System.out.println("NO LIFETIME no transaction " + noTransaction + ", rollback-only " + rollbackOnly
            + ", lifetime 3 " + lifetime + ", table lifetime 0 " + tableLifetime);
        String otherName = outcome(() -> locking.lock(SESSION, "ORDER", "7", 'X'));
        String badNamespace = outcome(() -> factory.createLogicalLocking("-PROBE", "locks of the probe"));
        String taken = outcome(() -> factory.createLogicalLocking("PROBEX", "locks of another"));
        String same = outcome(() -> factory.createLogicalLocking("PROBE", "locks of the probe"));
        System.out.println("NAMESPACE other name " + otherName + ", bad namespace " + badNamespace + ", under another's "
            + taken + ", the own again " + same);

        // left open for the shell: bob's session and a transaction with a lock
        ut.begin();
        locking.lock(TX, "PROBE_OPEN", "1", 'X');
        tm.suspend();
        System.out.println("SHELL\n" + shell(shellService, threads, "show_open_sessions\nenable_applocking_stat\nrun_applocking_tests -nl\n"
            + "show_applocking_stat\nreset_applocking_stat\nshow_applocking_stat\ndisable_applocking_stat\nshow_open_sessions -x\n"));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    /**
     * Runs the script in a shell of the shell service, as a telnet session gets one, with the
     * group applocking active (once the service has registered it), until the script ends.
     */
    private static String shell(ShellFrame shellService, ThreadSystem threads, String script) throws Exception {
      CountDownLatch closed = new CountDownLatch(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream() {
        public void close() {
          closed.countDown();
        }
      };
      Shell shell = (Shell) shellService.createShell("probe", new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
      for (int i = 0; i < 300 && !Arrays.asList(shell.getCommandContext().getActivatedGroups()).contains("APPLOCKING"); i++) {
        try {
          shell.getCommandContext().addGroup("applocking");
        } catch (InterpreterException e) {
          Thread.sleep(200);
        }
      }
      threads.startThread(shell, false);
      closed.await(60, TimeUnit.SECONDS);
      return out.toString("UTF-8").replace("\r\n", "\n");
    }

    /** An object the application locking service binds in naming (once naming has started). */
    private static Object lookup(String name) throws InterruptedException {
      for (int i = 0; i < 300; i++) {
        try {
          return new InitialContext().lookup(name);
        } catch (NamingException e) {
          Thread.sleep(200);
        }
      }
      return null;
    }

    /** The lock entries as "name argument mode user", marked with * where the owner is the given one. */
    private static String entries(LockEntry[] entries, String owner) {
      List<String> result = new ArrayList<String>();
      for (LockEntry entry : entries) {
        result.add(entry.getName().trim() + " " + entry.getArgument().trim() + " " + entry.getMode() + " " + entry.getUser().trim()
            + (entry.getOwner().trim().equals(owner == null ? null : owner.trim()) ? "*" : ""));
      }
      return result.toString();
    }

    interface Call {
      void run() throws Exception;
    }

    private static String outcome(Call call) {
      try {
        call.run();
        return "done";
      } catch (Exception e) {
        return e.getClass().getSimpleName();
      }
    }
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        AppLockingNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    out = node.runNodeWithServices("PROBE DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "timeout", "/services/timeout/server/provider.xml", new Properties(),
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "ts", "/services/ts/server/provider.xml", new Properties(),
        "../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null,
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "applocking", "/services/applocking/server/provider.xml", properties("applocking"),
        "applocking_probe", "/com/sap/engine/services/applocking/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = AppLockingNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** A transaction's lock is refused to another transaction until the first one ends (commit or rollback). */
  @Test
  public void aTransactionsLockIsRefusedToAnotherTransactionUntilItEnds() {
    assertTrue(out, out.contains("TRANSACTION [PROBE_ORDER 4711 X <app-system>*], other transaction LockException, other argument done, after both ended [] done\n"));
  }

  /** Shared locks of two transactions go together, exclusive ones not; unlock and unlockAll release at once. */
  @Test
  public void lockModesConflictUntilUnlocked() {
    assertTrue(out, out.contains("MODES shared done, exclusive LockException, after unlock done, exclusive over the other's shared LockException, after unlockAll done\n"));
  }

  /** A user session's lock is refused to another user until its owner logs out. */
  @Test
  public void aUserSessionsLockIsReleasedWhenItsUserLogsOut() {
    assertTrue(out, out.contains("SESSION [PROBE_DOC 1 X alice*], bob LockException, after alice logged out done [PROBE_DOC 1 X bob*]\n"));
  }

  /** A table lock is the lock of the table's name on the key columns, in the order of their names. */
  @Test
  public void aTableRowIsLockedByItsKeyColumns() {
    assertTrue(out, out.contains("TABLE [PROBE_ORDERS ID=4711,POS=1 X bob*], same row LockException, as a logical lock LockException, next row done, after unlock done []\n"));
  }

  /** No live transaction or an unknown lifetime: nothing to tie a lock to, so it is refused. */
  @Test
  public void aLockWithoutALiveLifetimeIsRefused() {
    assertTrue(out, out.contains("NO LIFETIME no transaction AppLockingTechnicalLockException, rollback-only AppLockingTechnicalLockException, "
        + "lifetime 3 SAPIllegalArgumentException, table lifetime 0 SAPIllegalArgumentException\n"));
  }

  /** A logical locking locks only the names of its namespace; another's namespace is not handed out. */
  @Test
  public void namesAndNamespacesOfOthersAreRefused() {
    assertTrue(out, out.contains("NAMESPACE other name SAPLockingIllegalArgumentException, bad namespace SAPLockingIllegalArgumentException, "
        + "under another's TechnicalLockException, the own again done\n"));
  }

  /** The shell commands list the open lifetimes, run the self-tests and show the time statistics while enabled. */
  @Test
  public void theShellCommandsShowSessionsStatisticsAndTests() {
    String shell = out.substring(out.indexOf("SHELL\n"), out.indexOf("PROBE DONE"));
    assertTrue(shell, shell.contains(">lifetime     | user |             created |             changed\n"));
    assertTrue(shell, shell.matches("(?s).*\ntransaction  \\|  bob \\| [-0-9: ]{19} \\| [-0-9: ]{19}\n.*"));
    assertTrue(shell, shell.matches("(?s).*\nuser-session \\|  bob \\| [-0-9: ]{19} \\| [-0-9: ]{19}\n.*"));
    assertTrue(shell, shell.contains(">... done\n>SUCCESS: All 2 tests finished successfully\n>description               | average\n"));
    assertTrue(shell, shell.contains("\ncreate single lock        |"));
    assertTrue(shell, shell.contains(">... done\n>description | average\n---------------------\n\n>... done\n"));
    assertTrue(shell, shell.contains(">Syntax error in command show_open_sessions\nUsage: show_open_sessions [options]\n"));
  }
}
