package com.sap.engine.services.webdynpro;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.tc.webdynpro.spi.IServerLocking;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server locking the Web Dynpro runtime gets from its runtime service (createServerlLocking, of
 * 009_sap's WebDynproRuntimeServiceImpl, not built yet): in a service of a node, two of them over
 * the service's context lock in the node's lock table (seen through the node's locking context) under
 * their namespace with "_" before it; one's lock is refused to the other until it is unlocked.
 */
public class WebDynproServerLockingNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that locks as the Web Dynpro runtime does. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        AdministrativeLocking table = context.getCoreContext().getLockingContext().getAdministrativeLocking();
        IServerLocking first = new WebDynproServerLocking(context, "wd", "locks of the Web Dynpro runtime");
        IServerLocking second = new WebDynproServerLocking(context, "wd", "locks of the Web Dynpro runtime");
        first.lock("wdShop", "token1", 'X');
        String held = entries(table.getLocks("_wdShop", null));
        String refused = outcome(() -> second.lock("wdShop", "token1", 'X'));
        String other = outcome(() -> second.lock("wdShop", "token2", 'X'));
        first.unlock("wdShop", "token1", 'X');
        String unlocked = outcome(() -> second.lock("wdShop", "token1", 'X'));
        String both = entries(table.getLocks("_wdShop", null));
        second.unlockAll();
        System.out.println("LOCKS " + held + ", other " + refused + ", other token " + other + ", after unlock " + unlocked
            + " " + both + ", after unlockAll " + entries(table.getLocks("_wdShop", null)));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("WD DONE");
    }

    public void stop() {
    }

    interface Call {
      void run() throws Exception;
    }

    private static String outcome(Call call) {
      try {
        call.run();
        return "done";
      } catch (Exception e) {
        return e.getClass().getSimpleName() + (e.getCause() == null ? "" : "(" + e.getCause().getClass().getSimpleName() + ")");
      }
    }

    private static String entries(LockEntry[] entries) {
      List<String> result = new ArrayList<String>();
      for (LockEntry entry : entries) {
        result.add(entry.getName().trim() + " " + entry.getArgument().trim() + " " + entry.getMode());
      }
      java.util.Collections.sort(result);
      return result.toString();
    }
  }

  @Test
  public void aLockIsRefusedToAnotherUntilUnlocked() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String provider = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<provider-descriptor>\n"
        + "  <display-name>Web Dynpro locking</display-name>\n  <component-name>wdlocking</component-name>\n"
        + "  <major-version>1</major-version>\n  <minor-version>0</minor-version>\n  <micro-version>0</micro-version>\n"
        + "  <application-frame>" + Probe.class.getName() + "</application-frame>\n"
        + "  <jars default=\"true\"/>\n</provider-descriptor>\n";
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithService("wdlocking", provider.getBytes(StandardCharsets.UTF_8), new Properties(), "WD DONE");
    assertTrue(out, out.contains("LOCKS [_wdShop token1 X], other WebDynproRuntimeException(LockException), other token done, "
        + "after unlock done [_wdShop token1 X, _wdShop token2 X], after unlockAll []\n"));
  }
}
