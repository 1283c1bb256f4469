package com.sap.engine.services.licensing;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.licensing.shell.InstallLicense;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licensing service, deployed as its descriptor (src/main/resources/services/licensing),
 * starts in a node and offers the kernel licensing manager's data and licences through its
 * interface; its shell command refuses a licence file the licence library cannot read.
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
      // the command the frame gives the shell, as the shell runs it on a licence file
      try {
        File file = File.createTempFile("licence", ".txt");
        Files.write(file.toPath(), "----- Begin SAP License -----\nSAPSYSTEM=J2E\n".getBytes("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new InstallLicense((LicensingProcessor) licensing).exec(null, null, out, new String[] {file.getPath()});
        System.out.print("INSTALL " + out.toString().replace(file.getName(), "FILE"));
        file.delete();
      } catch (IOException e) {
        e.printStackTrace(System.out);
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
    // the node's system data (the message server's hardware key, no system id here, no installation
    // or system number yet), its release and system type 0, then the products
    assertTrue(probe, probe.matches("(?s)DATA \\[[0-9A-F]+, , \\*\\*\\* not yet assigned \\*\\*\\*, \\*\\*\\* not yet assigned \\*\\*\\*, 6\\.40, 0, .*"));
    assertTrue(probe, probe.contains("LICENCES 0\n"));
    assertTrue(probe, probe.contains("INSTALL [Licence file [FILE] not installed: This licence library cannot read or make licence keys]\n"));
  }
}
