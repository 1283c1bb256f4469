package com.sap.engine.services.licensing;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;

import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licensing service, deployed as its descriptor (src/main/resources/services/licensing),
 * starts in a node and offers the kernel licensing manager's data and licences through its
 * interface; a licence file the licence library cannot read is refused.
 */
public class LicensingNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of the probe service: prints what the licensing service answers. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      LicensingRuntimeInterface licensing = (LicensingRuntimeInterface) context.getContainerContext().getObjectRegistry().getServiceInterface("licensing");
      System.out.println("DATA " + licensing.getSystemData());
      System.out.println("LICENCES " + licensing.getLicensingInformationAsProperties(null).length);
      try {
        licensing.installLicense("licence.txt", "----- Begin SAP License -----\n".getBytes());
        System.out.println("INSTALLED");
      } catch (LicensingException e) {
        System.out.println("REFUSED " + e.getMessage());
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void licensingServiceAnswersFromTheKernelLicensingManager() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "licensing", "/services/licensing/server/provider.xml", new Properties(),
        "licensingprobe", "/com/sap/engine/services/licensing/probe-provider.xml", new Properties());
    String probe = out.substring(out.indexOf("DATA "), out.indexOf("PROBE DONE"));
    // the node's system data (no hardware key or system id here, no installation or system number
    // yet), its release and system type 0, then the products
    assertTrue(probe, probe.startsWith("DATA [, , *** not yet assigned ***, *** not yet assigned ***, 6.40, 0, "));
    assertTrue(probe, probe.contains("LICENCES 0\n"));
    assertTrue(probe, probe.contains("REFUSED [Licence file [licence.txt] not installed: This licence library cannot read or make licence keys]\n"));
  }
}
