package com.sap.engine.services.file;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file service (src/main/resources/services/file) starts in a node and offers its FileTransfer
 * as the service interface "file", as the deploy service takes it: a file uploaded through it
 * stands at the server path.
 */
public class FileServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that uploads a file as the deploy tools do. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        FileTransfer transfer = (FileTransfer) context.getContainerContext().getObjectRegistry().getServiceInterface("file");
        File local = File.createTempFile("shop", ".ear");
        Files.write(local.toPath(), "archive".getBytes(StandardCharsets.UTF_8));
        transfer.createRemoteFile(local.getPath(), "./temp/deploy/work/deploying/shop.ear").upload();
        System.out.println("UPLOADED " + new String(Files.readAllBytes(new File("./temp/deploy/work/deploying/shop.ear").toPath()), StandardCharsets.UTF_8));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void aServiceUploadsAFileThroughTheFileService() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[] {"-Djava.io.tmpdir=" + folder.newFolder("tmp").getPath()},
        "file", "/services/file/server/provider.xml", new Properties(),
        "file_probe", "/com/sap/engine/services/file/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("UPLOADED archive\n"));
  }
}
