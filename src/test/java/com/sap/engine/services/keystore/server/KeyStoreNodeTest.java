package com.sap.engine.services.keystore.server;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The keystore service (src/main/resources/services/keystore), deployed with the security service
 * stand-in, the cross service and the shell, starts in a node: its initial views are there and its command group
 * keystore runs in a shell of the node. A PEM certificate is loaded into the view DEFAULT, listed,
 * found and stored back to a file; a view that does not exist is reported.
 */
public class KeyStoreNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A service started after the keystore and the shell: runs the keystore commands in a shell. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        KeyStore made = KeyStore.getInstance("PKCS12");
        made.load(null, null);
        StorageManagerDBTest.selfSigned(made, "probe", "probe.example.org");
        Certificate certificate = made.getCertificate("probe");
        File pem = File.createTempFile("probe", ".pem");
        File stored = new File(pem.getPath() + ".cer");
        Files.write(pem.toPath(), ("-----BEGIN CERTIFICATE-----\n"
            + Base64.getMimeEncoder().encodeToString(certificate.getEncoded())
            + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII));
        final CountDownLatch closed = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
          public void close() {
            closed.countDown();
          }
        };
        String script = "ADD keystore\nLOAD DEFAULT probe_ca X509 " + pem.getPath() + "\nLIST DEFAULT\n"
            + "EXISTS DEFAULT probe_ca\nSTORE DEFAULT -certificate probe_ca " + stored.getPath() + "\nLIST NO_SUCH_VIEW\n";
        Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
        shell.setProperties(properties("shell"));
        new Thread(shell).start();
        closed.await(30, TimeUnit.SECONDS);
        System.out.println("SHELL [" + out.toString("UTF-8").replace("\r\n", "\n") + "]");
        System.out.println("STORED BACK " + Arrays.equals(certificate.getEncoded(), Files.readAllBytes(stored.toPath())));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void aCertificateIsLoadedListedFoundAndStoredBackThroughTheShell() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "keystore", "/services/keystore/server/provider.xml", new Properties(),
        "../interfaces/keystore", "/interfaces/keystore/provider.xml", null,
        "keystore_probe", "/com/sap/engine/services/keystore/server/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    String shellOutput = out.substring(out.indexOf("SHELL ["), out.indexOf("STORED BACK"));
    // LOAD prints nothing; LIST names the loaded entry, EXISTS finds it, STORE writes its DER form
    assertTrue(shellOutput, shellOutput.contains("probe_ca\n"));
    assertTrue(shellOutput, shellOutput.contains(">true\n"));
    assertTrue(out, out.contains("STORED BACK true"));
    assertTrue(shellOutput, shellOutput.contains("Keystore view [NO_SUCH_VIEW] do not exists!"));
    assertTrue(out, !out.contains("service keystore ================= ERROR"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = KeyStoreNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
