package com.sap.engine.services.sca.container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;

import java.util.Locale;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SCA container service on a node: it makes the node's SCA environment (the extension registry
 * defines the SCA schemas and registers the standard plugins through the SDO implementation),
 * starts the ESB call trace with the node's cluster context and stops again, with no error.
 * Runs where an SDO implementation is registered with commonj.
 */
public class SCAServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void serviceMakesTheEnvironment() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Assume.assumeTrue("no SDO implementation on the class path",
        getClass().getClassLoader().getResource("commonj/sdo/impl/HelperProviderImpl.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("started for [", new String[0],
        "sca", "/services/sca/server/provider.xml", new Properties());
    assertTrue(out, out.contains("1 services found") && out.contains("Service sca stopped."));
    assertTrue(out, out.contains("interface org.renvanor.sca.sdo.Composite was found"));
    assertFalse(out, out.toLowerCase(Locale.ENGLISH).contains("error") || out.contains("not started"));
  }
}
