package com.sap.engine.services.dc.cm.deploy.impl;

import static com.sap.engine.boot.NodeStartTest.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.repo.explorer.RepositoryExplorer;
import com.sap.engine.tools.offlinedeploy.rdb.OCDFactory;
import com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipOutputStream;

import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Deploy Controller of an installed instance deploys a service SDA and undeploys it, as a
 * client of its component manager asks: the offline deployer writes the service's descriptor into the
 * configuration, the repository keeps the component and the component version store has its row;
 * the undeployment removes all three. Then the installed template's custom template is exported as a template SDA,
 * a value in it changed, and the SDA deployed: the config tool's library reads the new default template (its own
 * value and the custom template's setting, the rest through its parent); the undeployment removes it.
 */
public class DeployerInstanceDBTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that deploys and undeploys an SDA through the Deploy Controller. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        CM cm = (CM) context.getContainerContext().getObjectRegistry().getServiceInterface("tc~bl~deploy_controller");
        File file = File.createTempFile("probe", ".sda");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
          zip.putNextEntry(new ZipEntry("META-INF/SAP_MANIFEST.MF"));
          zip.write(("Manifest-Version: 1.0\nkeyname: probe_service\nkeyvendor: example.org\nkeylocation: Example\n"
              + "keycounter: 1.0.0\nsoftwaretype: primary-service\n").getBytes(StandardCharsets.UTF_8));
          zip.putNextEntry(new ZipEntry("server/provider.xml"));
          zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
              + "<!DOCTYPE provider-descriptor SYSTEM \"service.provider.dtd\">\n<provider-descriptor>\n"
              + "  <provider-name>example.org</provider-name>\n  <component-name>probe_service</component-name>\n"
              + "  <major-version>1</major-version>\n  <minor-version>0</minor-version>\n  <micro-version>0</micro-version>\n"
              + "  <jars default=\"true\"/>\n</provider-descriptor>\n").getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("DEPLOYED " + cm.getDeployer().deploy(new String[] {file.getPath()}, "probe_session"));
        report(context, cm.getRemoteRepositoryExplorerFactory().createRepositoryExplorer());
        UndeployFactory factory = cm.getUndeployFactory();
        System.out.println("UNDEPLOYED " + factory.createUndeployer().undeploy(
            new UndeployItem[] {factory.createUndeployItem("probe_service", "example.org")}, "probe undeployment"));
        report(context, cm.getRemoteRepositoryExplorerFactory().createRepositoryExplorer());

        // the installed default template's custom template, exported as a template SDA, one value changed, deployed back
        CommonClusterFactory clusters = ClusterConfiguration.getClusterFactory(context.getCoreContext().getConfigurationHandlerFactory());
        clusters.openConfigurationLevel(30, "plain").setDescription("plain, customized");
        ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
        handler.openConfiguration("cluster_config/system/custom_templates/plain/cfg/jvm_settings", ConfigurationHandler.WRITE_ACCESS)
            .getPropertySheetInterface().getPropertyEntry("Parameters").setValue("-Dcustomized=true");
        handler.commit();
        handler.closeAllConfigurations();
        File dir = Files.createTempDirectory("template").toFile();
        clusters.openConfigurationLevel(30, "plain").exportTemplateConfiguration(dir.getPath(), "mytemplate", "acme.com");
        File template = new File(dir, "template.sda");
        try (ZipFile exported = new ZipFile(new File(dir, "acme.com~mytemplate.sda"));
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
          for (ZipEntry entry : Collections.list(exported.entries())) {
            zip.putNextEntry(new ZipEntry(entry.getName()));
            byte[] bytes = exported.getInputStream(entry).readAllBytes();
            zip.write(entry.getName().equals("template.xml") ? new String(bytes, StandardCharsets.UTF_8)
                .replace("plain, customized", "the acme template").getBytes(StandardCharsets.UTF_8) : bytes);
          }
        }
        System.out.println("DEPLOYED " + cm.getDeployer().deploy(new String[] {template.getPath()}, "probe_session"));
        ConfigurationLevel deployed = clusters.openConfigurationLevel(20, "acme.com~mytemplate");
        System.out.println("TEMPLATE " + deployed.getDescription() + ", " + deployed.getInstanceType() + ", parent "
            + deployed.getParent().getLevelIdentifier());
        try {
          PropertySheet settings = handler.openConfiguration("cluster_config/templates/default/acme.com~mytemplate/cfg/jvm_settings",
              ConfigurationHandler.READ_ACCESS).getPropertySheetInterface();
          System.out.println("SETTINGS " + settings.getPropertyEntry("Parameters").getValue() + " " + settings.getPropertyEntry("Name").getValue());
        } finally {
          handler.closeAllConfigurations();
        }
        System.out.println("UNDEPLOYED " + factory.createUndeployer().undeploy(
            new UndeployItem[] {factory.createUndeployItem("mytemplate", "acme.com")}, "probe undeployment"));
        System.out.println("TEMPLATES " + Arrays.asList(clusters.listIdentifiers(20)));
      } catch (Throwable e) {
        e.printStackTrace(System.out);
      }
      System.out.println("DEPLOYER DONE");
    }

    /** Where the component is: in the configuration, the repository, the component version store. */
    private static void report(ApplicationServiceContext context, RepositoryExplorer explorer) throws Exception {
      ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
      try {
        System.out.println("CONFIGURATION " + Arrays.asList(handler.openConfiguration("cluster_data/server/cfg/services",
            ConfigurationHandler.READ_ACCESS).getAllFileEntryNames()).contains("example.org~probe_service-provider.xml"));
      } finally {
        handler.closeAllConfigurations();
      }
      System.out.println("REPOSITORY " + explorer.findSda("probe_service", "example.org"));
      DatabaseContext database = context.getCoreContext().getDatabaseContext();
      DataSource dataSource = (DataSource) database.getDataSource(
          database.getDataSourceAdministrator().getSystemDataSourceDescriptor().getDataSourceName());
      try (Connection connection = dataSource.getConnection(); ResultSet rows = connection.createStatement().executeQuery(
          "SELECT COMPONENTTYPE FROM BC_COMPVERS WHERE NAME = 'probe_service' AND VENDOR = 'example.org'")) {
        System.out.println("COMPVERS " + (rows.next() ? rows.getString(1) : "none"));
      }
    }

    public void stop() {
    }
  }

  @Test
  public void aServiceSdaIsDeployedAndUndeployed() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_dcdeploy");
    File root = folder.newFolder("instance");
    File profile = BatchInstallDBTest.install(root, url, freePort(), freePort());
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    // the probe service, deployed as the installer deploys the shipped ones
    File dtd = folder.newFolder("dtd");
    Files.write(new File(dtd, "service.provider.dtd").toPath(), getClass().getResourceAsStream("/dtd/service.provider.dtd").readAllBytes());
    File sda = new File(root, "service~deployer_probe.sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      zip.write("Manifest-Version: 1.0\nsda-type: service\n\n".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("server/provider.xml"));
      zip.write(getClass().getResourceAsStream("probe-provider.xml").readAllBytes());
    }
    OfflineComponentDeploy ocd = OCDFactory.createOfflineComponentDeploy(dtd.getPath(), true);
    try {
      ocd.setConfigurationProperties(BatchInstallDBTest.settings(url));
      ocd.deployComponent(sda, OfflineComponentDeploy.TYPE_SERVICE);
    } finally {
      ocd.close();
    }

    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    File output = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
        .redirectErrorStream(true).redirectOutput(output).start();
    String log = "";
    try {
      long end = System.currentTimeMillis() + 300000;
      while (!log.contains("DEPLOYER DONE") && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(500);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      launcher.waitFor(120, TimeUnit.SECONDS);
    } finally {
      launcher.destroy();
      launcher.waitFor(60, TimeUnit.SECONDS);
      launcher.destroyForcibly();
    }
    assertTrue(log, log.contains("DEPLOYER DONE"));
    int at = log.indexOf("DEPLOYED ");
    for (String line : new String[] {"DEPLOYED probe_service SUCCESS", "CONFIGURATION true",
        "REPOSITORY name: [probe_service], vendor: [example.org]", "COMPVERS DC", "UNDEPLOYED SUCCESS", "CONFIGURATION false",
        "REPOSITORY null", "COMPVERS none", "DEPLOYED mytemplate SUCCESS", "TEMPLATE the acme template, server, parent plain",
        "SETTINGS -Dcustomized=true server0",
        "UNDEPLOYED SUCCESS", "TEMPLATES [plain]"}) {
      at = log.indexOf(line, at);
      assertTrue(line + " in\n" + log, at >= 0);
    }
  }
}
