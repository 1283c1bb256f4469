package com.sap.engine.services.dc.repo.impl;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Deploy Controller's repository on a node, as its deploy and undeploy observers use it: a
 * service SDA read by the controller's reader is kept in the configuration (the unit and its
 * archive), found through the repository explorer of the controller's component manager, read
 * back by another repository and its archive loaded, then deleted; the software type service
 * maps the SDA's type to the offline component deployer's service type.
 */
public class RepositoryNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that keeps an SDA in the Deploy Controller's repository. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        CM cm = (CM) context.getContainerContext().getObjectRegistry().getServiceInterface("tc~bl~deploy_controller");
        RepositoryExplorer explorer = cm.getRemoteRepositoryExplorerFactory().createRepositoryExplorer();
        File file = File.createTempFile("probe", ".sda");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
          zip.putNextEntry(new ZipEntry("META-INF/SAP_MANIFEST.MF"));
          zip.write(("Manifest-Version: 1.0\nkeyname: probe_service\nkeyvendor: example.org\nkeylocation: Example\n"
              + "keycounter: 1.0.0\nsoftwaretype: primary-service\n").getBytes(StandardCharsets.UTF_8));
          zip.closeEntry();
        }
        Sda sda = (Sda) SduReaderFactory.getInstance().createSduReader().read(file.getPath()).getSdu();
        SoftwareTypeService types = (SoftwareTypeService) ServerFactory.getInstance().createServer()
            .getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());
        System.out.println("TYPE " + sda.getSoftwareType() + " offline " + types.getOfflineSoftwareTypes().contains(sda.getSoftwareType())
            + " " + types.getSoftwareTypeAttributes(sda.getSoftwareType()).get("externalOfflineComponentType"));

        Repository repository = RepositoryFactory.getInstance().createRepository();
        repository.persistSdu(sda, file.getPath());
        System.out.println("FOUND " + explorer.findSda("probe_service", "example.org"));
        ConfigurationHandler handler = ServiceConfigurer.getInstance().getConfigurationHandler();
        try {
          for (Object kept : RepositoryFactory.getInstance().createRepository().loadSdus(handler, null)) {
            if (((Sdu) kept).getName().equals("probe_service")) {
              System.out.println("LOADED " + kept + " " + ((Sda) kept).getSoftwareType());
            }
          }
          File archive = repository.loadSdaArchive("probe_service", "example.org", "1", handler);
          System.out.println("ARCHIVE " + Arrays.equals(Files.readAllBytes(archive.toPath()), Files.readAllBytes(file.toPath())));
        } finally {
          handler.closeAllConfigurations();
        }
        repository.delete(sda);
        handler = ServiceConfigurer.getInstance().getConfigurationHandler();
        try {
          System.out.println("DELETED " + explorer.findSda("probe_service", "example.org") + " "
              + RepositoryFactory.getInstance().createRepository().loadSdus(handler, null).size());
        } finally {
          handler.closeAllConfigurations();
        }
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("REPOSITORY DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void aServiceSdaIsKeptFoundReadAndDeleted() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("REPOSITORY DONE", new String[] {"-Djava.io.tmpdir=" + folder.newFolder("tmp").getPath()},
        "tc~bl~deploy_controller", "/services/tc~bl~deploy_controller/server/provider.xml", new Properties(),
        "repository_probe", "/com/sap/engine/services/dc/repo/impl/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("REPOSITORY DONE"));
    String probe = out.substring(out.indexOf("TYPE "), out.indexOf("REPOSITORY DONE"));
    for (String line : new String[] {"TYPE primary-service offline true 102", "FOUND name: [probe_service], vendor: [example.org]",
        "LOADED name: [probe_service], vendor: [example.org]", "ARCHIVE true", "DELETED null 0"}) {
      assertTrue(probe, probe.contains(line));
    }
  }
}
