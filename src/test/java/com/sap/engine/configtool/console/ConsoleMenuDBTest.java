package com.sap.engine.configtool.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The config tool's console mode (ConsoleConfigTool's main) run as a user runs it, in the
 * j2ee/configtool directory of an instance the batch install made (as BatchInstallDBTest makes
 * it, in a database of its own), reading the connection settings the batch install wrote to
 * config.properties, with the answers on standard input: it opens the instance's menu, edits the
 * number of server processes of the instance, applies the change and exits; the instance in the
 * database then has the new number.
 */
public class ConsoleMenuDBTest {

  private static Properties connection(String url) {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  @Test
  public void changesTheServerProcessesOfAnInstance() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_console");
    File root = Files.createTempDirectory("console").toFile();
    BatchInstallDBTest.createInstallation(root, url);
    File bootJar = new File(root, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    BatchInstallDBTest.writeTemplate(url, 3900, 3901, bootJar);
    try (FileWriter out = new FileWriter(new File(root, "SYS/profile/instance.profile"))) {
      out.write("SAPSYSTEMNAME = " + BatchInstallDBTest.SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\n");
    }
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));

    // 7: the instance, 8: its server processes, 10: edit, 3: apply, 22: exit
    File configtool = new File(root, "J00/j2ee/configtool");
    File in = new File(configtool, "console.in");
    Files.write(in.toPath(), "7\n8\n10\ne\n2\n3\n\n22\n".getBytes(StandardCharsets.UTF_8));
    File out = new File(configtool, "console.out");
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process console = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, ConsoleConfigTool.class.getName()).directory(configtool)
        .redirectErrorStream(true).redirectInput(in).redirectOutput(out).start();
    boolean ended = console.waitFor(60, TimeUnit.SECONDS);
    if (!ended) {
      console.destroyForcibly();
    }
    String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(output, ended);
    assertEquals(output, 0, console.exitValue());
    assertTrue(output, output.contains("Connecting to database ... OK\nScanning cluster data ... OK\nInitializing menus ... OK"));
    assertTrue(output, output.contains("7) Instance - ID112345 (n.a.) ...\n   8) Server Processes ...\n      9) Get Server Processes info\n      10) Edit Server Processes info"));
    assertTrue(output, output.contains("Inherited Number of Server Processes = 1"));
    assertTrue(output, output.contains("INFO: Change number of server nodes completed."));

    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(connection(url));
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertEquals("2", String.valueOf(handler.openConfiguration("cluster_config/system/instances/ID112345",
          ConfigurationHandler.READ_ACCESS).getConfigEntry("number_of_nodes")));
      assertEquals("1", String.valueOf(handler.openConfiguration("cluster_config/templates/default/plain",
          ConfigurationHandler.READ_ACCESS).getConfigEntry("number_of_nodes")));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }
}
