package com.sap.engine.services.ts;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.interfaces.transaction.JCATransaction;
import com.sap.engine.interfaces.transaction.LocalTxProvider;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.XATerminator;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The transaction service (src/main/resources/services/ts), deployed with the timeout and naming
 * services, starts in a node: a service (the probe) takes its transaction manager as the service's
 * interface and the UserTransaction it binds in the naming service, and runs transactions over XA
 * resources of its own that log what the transaction manager calls on them.
 */
public class TransactionServiceNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** An XA resource, a resource manager of its own, that logs the calls it gets. */
  static class Resource implements XAResource {
    private final String name;
    private final List<String> log;
    private final int vote;

    Resource(String name, List<String> log, int vote) {
      this.name = name;
      this.log = log;
      this.vote = vote;
    }

    public void start(Xid xid, int flags) { log.add(name + " start"); }
    public void end(Xid xid, int flags) { log.add(name + " end"); }
    public int prepare(Xid xid) throws XAException {
      log.add(name + " prepare");
      if (vote != XA_OK) {
        throw new XAException(vote);
      }
      return vote;
    }
    public void commit(Xid xid, boolean onePhase) { log.add(name + " commit"); }
    public void rollback(Xid xid) { log.add(name + " rollback"); }
    public void forget(Xid xid) { }
    public Xid[] recover(int flag) { return new Xid[0]; }
    public boolean isSameRM(XAResource other) { return other == this; }
    public int getTransactionTimeout() { return 0; }
    public boolean setTransactionTimeout(int seconds) { return false; }
  }

  static class TestXid implements Xid {
    public int getFormatId() { return 1; }
    public byte[] getGlobalTransactionId() { return new byte[] {1, 2, 3, 4}; }
    public byte[] getBranchQualifier() { return new byte[] {5}; }
  }

  /** The frame of a service that runs the transactions in a thread of the node. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      TransactionManager tm = (TransactionManager) context.getContainerContext().getObjectRegistry().getServiceInterface("ts");
      ServiceMonitor ts = context.getContainerContext().getSystemMonitor().getService("ts");
      context.getCoreContext().getThreadSystem().startThread(() -> run(tm, ts), false);
    }

    private static void run(TransactionManager tm, ServiceMonitor ts) {
      try {
        UserTransaction ut = userTransaction();
        List<String> log = new ArrayList<String>();
        ut.begin();
        Transaction tx = tm.getTransaction();
        tx.enlistResource(new Resource("A", log, XAResource.XA_OK));
        tx.enlistResource(new Resource("B", log, XAResource.XA_OK));
        tx.registerSynchronization(new Synchronization() {
          public void beforeCompletion() { log.add("before"); }
          public void afterCompletion(int status) { log.add("after " + status); }
        });
        ut.commit();
        System.out.println("COMMIT " + log + " status " + ut.getStatus());

        log.clear();
        ut.begin();
        tm.getTransaction().enlistResource(new Resource("A", log, XAResource.XA_OK));
        tm.getTransaction().enlistResource(new Resource("B", log, XAException.XA_RBROLLBACK));
        System.out.println("VOTE " + outcome(() -> ut.commit()) + " " + log + " status " + ut.getStatus());

        log.clear();
        ut.begin();
        tm.getTransaction().enlistResource(new Resource("A", log, XAResource.XA_OK));
        ut.setRollbackOnly();
        int marked = ut.getStatus();
        System.out.println("ROLLBACK-ONLY status " + marked + " " + outcome(() -> ut.commit()) + " " + log + " status " + ut.getStatus());

        ut.begin();
        Transaction first = tm.suspend();
        int suspended = tm.getStatus();
        tm.begin();
        String over = outcome(() -> tm.resume(first));
        tm.rollback();
        tm.resume(first);
        System.out.println("SUSPEND status " + suspended + ", resume over another " + over + ", resumed status " + tm.getStatus()
            + ", begin again " + outcome(() -> tm.begin()));
        tm.rollback();
        System.out.println("NO TRANSACTION commit " + outcome(() -> tm.commit()) + ", rollback " + outcome(() -> tm.rollback()));

        log.clear();
        tm.setTransactionTimeout(1);
        ut.begin();
        tm.getTransaction().enlistResource(new Resource("A", log, XAResource.XA_OK));
        tm.setTransactionTimeout(0);
        for (long end = System.currentTimeMillis() + 60000; (ut.getStatus() != 6 || !log.contains("A rollback")) && System.currentTimeMillis() < end;) {
          Thread.sleep(100);
        }
        System.out.println("TIMEOUT " + log + " status " + ut.getStatus() + " commit " + outcome(() -> ut.commit()));

        // a transaction a resource adapter imports: begun on a thread, completed off it by its Xid
        log.clear();
        TransactionManagerExtension tmx = (TransactionManagerExtension) tm;
        Xid xid = new TestXid();
        tmx.beginJCATransaction(xid, 0).enlistResource(new Resource("A", log, XAResource.XA_OK));
        XATerminator terminator = tmx.getXATerminator();
        String inThread = outcome(() -> terminator.prepare(xid));
        tmx.suspendJCATransaction();
        int status = tm.getStatus();
        int vote = terminator.prepare(xid);
        terminator.commit(xid, false);
        System.out.println("JCA prepare in its thread " + inThread + ", status " + status + ", vote " + vote + " " + log
            + ", commit again " + outcome(() -> terminator.commit(xid, false)));

        // a local resource in an imported transaction, refused until the service's property allows it while it runs
        log.clear();
        LocalTxProvider local = () -> new LocalTransaction() {
          public void begin() { log.add("local begin"); }
          public void commit() { log.add("local commit"); }
          public void rollback() { log.add("local rollback"); }
        };
        JCATransaction imported = tmx.beginJCATransaction(xid, 0);
        String refused = outcome(() -> imported.enlistLocalResource(local));
        boolean taken = ts.setProperty("ENABLE_LOCAL_RESOURCE_IN_OTS", "true");
        imported.enlistLocalResource(local);
        String second = outcome(() -> imported.enlistLocalResource(local));
        tmx.suspendJCATransaction();
        terminator.prepare(xid);
        terminator.commit(xid, false);
        System.out.println("LOCAL refused " + refused + ", property taken " + taken + ", second " + second + " " + log);

        // forget on an imported transaction off its thread, and prepare of one marked rollback-only there
        log.clear();
        tmx.beginJCATransaction(xid, 0).enlistResource(new Resource("A", log, XAResource.XA_OK));
        tmx.suspendJCATransaction();
        String forgotten = outcome(() -> terminator.forget(xid));
        tmx.beginJCATransaction(xid, 0).enlistResource(new Resource("B", log, XAResource.XA_OK));
        tm.setRollbackOnly();
        tmx.suspendJCATransaction();
        System.out.println("JCA FORGET " + forgotten + ", ROLLBACK-ONLY prepare " + outcome(() -> terminator.prepare(xid)) + " " + log);
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    /** The UserTransaction, once the transaction service has bound it (after the naming service started). */
    private static UserTransaction userTransaction() throws InterruptedException {
      for (int i = 0; i < 100; i++) {
        try {
          return (UserTransaction) new InitialContext().lookup("UserTransaction");
        } catch (NamingException e) {
          Thread.sleep(200);
        }
      }
      return null;
    }

    interface Call {
      void run() throws Exception;
    }

    private static String outcome(Call call) {
      try {
        call.run();
        return "done";
      } catch (XAException e) {
        return "XAException " + e.errorCode;
      } catch (Exception e) {
        return e.getClass().getSuperclass().getSimpleName();
      }
    }

    public void stop() {
    }
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        TransactionServiceNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    out = node.runNodeWithServices("PROBE DONE", new String[0],
        "timeout", "/services/timeout/server/provider.xml", new Properties(),
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "ts", "/services/ts/server/provider.xml", new Properties(),
        "../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null,
        "ts_probe", "/com/sap/engine/services/ts/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  /** Two resource managers in one transaction: both prepared, then both committed (two-phase). */
  @Test
  public void aUserTransactionCommitsTwoResourceManagersInTwoPhases() {
    assertTrue(out, out.contains("COMMIT [A start, B start, before, A prepare, B prepare, A commit, B commit, after 3] status 6\n"));
  }

  /** A branch that votes rollback, or a transaction marked rollback-only, rolls every branch back. */
  @Test
  public void aRollbackVoteOrRollbackOnlyRollsBackInsteadOfCommitting() {
    assertTrue(out, out.contains("VOTE RollbackException [A start, B start, A prepare, B prepare, A rollback, B rollback] status 6\n"));
    assertTrue(out, out.contains("ROLLBACK-ONLY status 1 RollbackException [A start, A rollback] status 6\n"));
  }

  /** A suspended transaction leaves the thread; it is resumed only on a thread without a live one. */
  @Test
  public void aSuspendedTransactionIsResumedOnlyOnAFreeThread() {
    assertTrue(out, out.contains("SUSPEND status 6, resume over another IllegalStateException, resumed status 0, begin again NotSupportedException\n"));
    assertTrue(out, out.contains("NO TRANSACTION commit IllegalStateException, rollback IllegalStateException\n"));
  }

  /** A transaction begun with a timeout is rolled back by the timeout service when it expires. */
  @Test
  public void aTransactionIsRolledBackAtItsTimeout() {
    assertTrue(out, out.contains("TIMEOUT [A start, A rollback] status 6 commit IllegalStateException\n"));
  }

  /** An imported transaction is completed only off its thread, through the XATerminator, by its Xid. */
  @Test
  public void anImportedTransactionIsCompletedOffItsThreadByItsXid() {
    assertTrue(out, out.contains("JCA prepare in its thread XAException -3, status 6, vote 0 [A start, A prepare, A commit], commit again XAException -4\n"));
  }

  /**
   * An imported transaction off its thread is forgotten without an error, and one marked
   * rollback-only is rolled back by prepare instead of being prepared.
   */
  @Test
  public void anImportedTransactionIsForgottenOrRolledBackWhenMarkedRollbackOnly() {
    assertTrue(out, out.contains("JCA FORGET done, ROLLBACK-ONLY prepare XAException 100 [A start, B start, B rollback]\n"));
  }

  /**
   * ENABLE_LOCAL_RESOURCE_IN_OTS, changed while the service runs, is taken at once: an imported
   * transaction then takes one local resource (a second is refused) and commits it with itself.
   */
  @Test
  public void aPropertyChangedAtRuntimeLetsALocalResourceIntoAnImportedTransaction() {
    assertTrue(out, out.contains("LOCAL refused SystemException, property taken true, second SystemException [local begin, local commit]\n"));
  }
}
