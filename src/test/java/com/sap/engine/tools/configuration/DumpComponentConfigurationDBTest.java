package com.sap.engine.tools.configuration;

import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * DumpComponentConfiguration run from its main, as a user runs it, with the configuration manager's
 * properties of a database that the installer stand-in has filled (a database of its own: the name
 * of CONFIG_DB_URL's database with "_dumpcomponents") and an output file: through the component
 * configuration access of the 6.40 layout it writes each service that the installer deployed to
 * cluster_data/server/cfg/services with its global property sheet, each value marked default and
 * global.
 */
public class DumpComponentConfigurationDBTest {

  @Test
  public void dumpsTheServicesOfTheServerWithTheirProperties() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_dumpcomponents");
    File root = Files.createTempDirectory("dumpcomponents").toFile();
    BatchInstallDBTest.install(root, url, 3920, 3921);
    File db = new File(root, "db.properties");
    try (FileOutputStream out = new FileOutputStream(db)) {
      BatchInstallDBTest.settings(url).store(out, null);
    }
    File dump = new File(root, "dump.txt");
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, DumpComponentConfiguration.class.getName(), db.getPath(), dump.getPath())
        .redirectErrorStream(true).redirectOutput(new File(root, "dump.out")).start();
    assertTrue("the dump did not end", process.waitFor(120, TimeUnit.SECONDS));
    String errors = new String(Files.readAllBytes(new File(root, "dump.out").toPath()), StandardCharsets.UTF_8);
    String printed = new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8);
    assertTrue(errors + printed, printed.contains("Report took "));
    String services = printed.substring(printed.indexOf("SERVER: Services Configurations"));
    assertTrue(printed, services.contains("\nComponent: applocking\n\nDumping Global Configuration applocking:\n\n<begin of dump>\n"));
    assertTrue(printed, services.contains("\ntestlevel = 0, <DEFAULT>, <GLOBAL>\n"));
  }
}
