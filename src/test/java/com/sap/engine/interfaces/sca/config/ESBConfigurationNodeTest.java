package com.sap.engine.interfaces.sca.config;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;

import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ESB configuration factory of SCA references is looked up in the naming service of a node
 * (src/main/resources/services/naming): until the ESP service binds it, the lookup fails as "not
 * started"; once bound, a reference's configuration names its target service; the factory found is
 * kept, so it is not looked up again.
 */
public class ESBConfigurationNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void anSCAReferencesConfigurationIsFoundThroughTheNamingService() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("ESB PROBE DONE", new String[0],
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "esb_probe", "/com/sap/engine/interfaces/sca/config/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("esb probe: before the ESP service: tc~esi~esp~srv is not started (javax.naming."));
    assertTrue(out, out.contains("esb probe: the bound factory: true; Orders/stock wired to Stock/StockService at StockDestination"));
    assertTrue(out, out.contains("esb probe: after the unbind, the same factory: true"));
  }
}
