package com.sap.engine.configtool.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The config tool's Scanner utility run from its main, as a user runs it, with a db.properties file
 * of the configuration database that the installer stand-in has filled (a database of its own: the
 * name of CONFIG_DB_URL's database with "_scanner"): it prints the global server element of
 * cluster_data with the services the installer deployed there.
 */
public class ScannerDBTest {

  @Test
  public void printsTheGlobalServerWithItsDeployedServices() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_scanner");
    File root = Files.createTempDirectory("scanner").toFile();
    BatchInstallDBTest.install(root, url, 3910, 3911);
    File db = new File(root, "db.properties");
    try (FileOutputStream out = new FileOutputStream(db)) {
      BatchInstallDBTest.settings(url).store(out, null);
    }
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    File output = new File(root, "scanner.out");
    Process scanner = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, Scanner.class.getName(), db.getPath()).redirectErrorStream(true).redirectOutput(output).start();
    assertTrue("the scanner did not end", scanner.waitFor(120, TimeUnit.SECONDS));
    String printed = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    assertEquals(printed, 0, scanner.exitValue());
    assertTrue(printed, printed.contains("globalServer name: server\ntype: server\n"));
    assertTrue(printed, printed.contains("log_configurator"));
  }
}
