package com.sap.engine.services.rfcengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.state.PersistentContainer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The RFC engine's bundles outlive the runtime that stored them: a runtime made over the same
 * persistent entries (the service's, in the configuration database, on a node's next start) reads
 * them back as they were last changed, stopped; a removed bundle is gone.
 */
public class RFCRuntimeInterfaceImplTest {

  /** The service's global persistent entries, kept in memory. */
  private final Map<String, byte[]> entries = new HashMap<String, byte[]>();

  private final PersistentContainer store = (PersistentContainer) java.lang.reflect.Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] {PersistentContainer.class}, (proxy, method, args) -> {
        if (method.getName().equals("setPersistentEntryStream")) {
          try {
            entries.put((String) args[0], ((InputStream) args[1]).readAllBytes());
          } catch (IOException e) {
            throw new UncheckedIOException(e);
          }
          return null;
        }
        if (method.getName().equals("getPersistentEntryStream")) {
          byte[] entry = entries.get(args[0]);
          return entry == null ? null : new ByteArrayInputStream(entry);
        }
        throw new UnsupportedOperationException(method.getName());
      });

  private static BundleConfiguration bundle(String programId, int processes) {
    BundleConfiguration bundle = new BundleConfiguration();
    bundle.setProgramId(programId);
    bundle.setGatewayHost("localhost");
    bundle.setGatewayServer("sapgw00");
    bundle.setProcessesNumber(processes);
    return bundle;
  }

  @Test
  public void bundlesAreReadBackStoppedByTheNextRuntime() throws Exception {
    RFCRuntimeInterfaceImpl runtime = new RFCRuntimeInterfaceImpl(store, 5, 7, new RFCRepositoryInterfaceImpl());
    assertTrue(runtime.addBundle(bundle("ONE", 1)));
    assertTrue(runtime.addBundle(bundle("TWO", 2)));
    assertFalse("more processes than MaxProcesses", runtime.addBundle(bundle("THREE", 6)));
    assertTrue(runtime.changeBundleConfiguration(bundle("ONE", 4)));
    assertFalse("no bundle of that program ID", runtime.changeBundleConfiguration(bundle("FOUR", 1)));
    runtime.getConfiguration("TWO").setRunningState(true);
    assertTrue(runtime.removeBundle("TWO"));

    RFCRuntimeInterfaceImpl next = new RFCRuntimeInterfaceImpl(store, 5, 7, new RFCRepositoryInterfaceImpl());
    BundleConfiguration[] bundles = next.getConfigurations();
    assertEquals(1, bundles.length);
    assertEquals("ONE", bundles[0].getProgramId());
    assertEquals(4, bundles[0].getProcessesNumber());
    assertEquals(7, bundles[0].getMaxConnections());
    assertFalse(bundles[0].isRunning());
    assertNull(next.getConfiguration("TWO"));
  }
}
