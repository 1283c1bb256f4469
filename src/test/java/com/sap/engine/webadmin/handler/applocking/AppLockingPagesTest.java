package com.sap.engine.webadmin.handler.applocking;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.webadmin.ServicePages;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application locking service's pages over its runtime interface, the service started in a node
 * (as in AppLockingNodeTest): a probe service holds a transaction's lock, and the runtime view lists
 * the open lifetime and the time statistics, "details" shows the selected lifetime, "reset" clears
 * the statistics; once the transaction ends its lifetime is gone from the list.
 */
public class AppLockingPagesTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that shows the pages in a thread of the node. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      AppLockingRuntimeInterface runtime = (AppLockingRuntimeInterface) context.getContainerContext().getObjectRegistry()
          .getServiceInterface("applocking");
      TransactionManager tm = (TransactionManager) context.getContainerContext().getObjectRegistry().getServiceInterface("ts");
      context.getCoreContext().getThreadSystem().startThread(() -> run(runtime, tm), false);
    }

    public void stop() {
    }

    private static void run(AppLockingRuntimeInterface runtime, TransactionManager tm) {
      try {
        runtime.enableTimeStatistics();
        LogicalLocking locking = runtime.getLogicalLockingFactory().createLogicalLocking("PAGES", "locks of the pages' probe");
        tm.begin();
        locking.lock((byte) 1, "PAGES_ORDER", "4711", 'X');
        Transaction open = tm.suspend();

        ServicePages pages = new ServicePages("applocking", AppLockingRequestHandler.class.getName(),
            AppLockingRuntimeViewHandler.class.getName(), runtime);
        HttpServletRequest request = pages.submit("actions", "session_refresh");
        System.out.println("PAGE " + pages.page + " SESSIONS " + sessions(request) + " STATISTICS " + statistics(request));
        request = pages.submit("actions", "details", "sessionId", "0");
        LifetimeDescriptionObject current = (LifetimeDescriptionObject) request.getAttribute(AppLockingConstants.CURRENT_SESSION);
        System.out.println("DETAILS " + request.getAttribute(AppLockingConstants.CURRENT_SESSION_ID) + " " + current.getLifetime()
            + " " + current.getUser());
        System.out.println("RESET STATISTICS " + statistics(pages.submit("actions", "reset")));
        tm.resume(open);
        tm.rollback();
        System.out.println("ENDED SESSIONS " + sessions(pages.submit("actions", "session_refresh")));
      } catch (Throwable e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PAGES DONE");
    }

    private static String sessions(HttpServletRequest request) {
      StringBuilder list = new StringBuilder("[");
      for (LifetimeDescriptionObject session : (LifetimeDescriptionObject[]) request.getAttribute(AppLockingConstants.SESSION_DATA)) {
        list.append(session.getLifetime()).append(' ').append(session.getUser()).append(';');
      }
      return list.append(']').toString();
    }

    /** The statistics' rows that counted something, as "description count". */
    private static String statistics(HttpServletRequest request) {
      StringBuilder list = new StringBuilder("[");
      for (TimeStatisticsObject entry : (TimeStatisticsObject[]) request.getAttribute(AppLockingConstants.STATISTICS_DATA)) {
        if (entry.getCounts() > 0) {
          list.append(entry.getDescription().trim()).append(' ').append(entry.getCounts()).append(';');
        }
      }
      return list.append(']').toString();
    }
  }

  @Test
  public void runtimePagesShowLifetimesAndStatistics() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        AppLockingPagesTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PAGES DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "timeout", "/services/timeout/server/provider.xml", new Properties(),
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "ts", "/services/ts/server/provider.xml", new Properties(),
        "../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null,
        "applocking", "/services/applocking/server/provider.xml", properties(),
        "applocking_pages_probe", "/com/sap/engine/webadmin/handler/applocking/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PAGE /administrator/applocking/applocking.jsp SESSIONS [transaction <app-system>;] STATISTICS [create single lock 1;]\n"));
    assertTrue(out, out.contains("DETAILS 0 transaction <app-system>\n"));
    assertTrue(out, out.contains("RESET STATISTICS []\n"));
    assertTrue(out, out.contains("ENDED SESSIONS []\n"));
  }

  private static Properties properties() throws IOException {
    Properties properties = new Properties();
    try (InputStream in = AppLockingPagesTest.class.getResourceAsStream("/services/applocking/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
