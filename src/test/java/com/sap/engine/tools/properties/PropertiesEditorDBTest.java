package com.sap.engine.tools.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The properties editor (its main, in a JVM of its own) writes a service's properties into each
 * server element of cluster_data/server of a database of its own ("_propeditor"), "<number>"
 * replaced by the element's place (ID1: 0, ID2: 1): keys new to a sheet are created, existing ones
 * replaced, and the tool's JVM ends with 0 each time.
 */
public class PropertiesEditorDBTest {

  @Test
  public void writesTheServicePropertiesOfEachServerElement() throws Exception {
    File dir = Files.createTempDirectory("propeditor").toFile();
    Properties settings = BatchInstallDBTest.settings(BatchInstallDBTest.createDatabase("_propeditor"));
    File db = new File(dir, "db.properties");
    try (FileOutputStream out = new FileOutputStream(db)) {
      settings.store(out, null);
    }
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("cluster_data")) {
        handler.openConfiguration("cluster_data", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
        handler.closeAllConfigurations();
      }
      Configuration server = handler.createRootConfiguration("cluster_data").createSubConfiguration("server");
      server.createSubConfiguration("ID1");
      server.createSubConfiguration("ID2");
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }

    for (String port : new String[] {"5<number>0", "6<number>"}) {
      File props = new File(dir, "p4.properties");
      Files.write(props.toPath(), ("port = " + port + "\n").getBytes(StandardCharsets.UTF_8));
      Process tool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
          System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), PropertiesEditor.class.getName(),
          "-c", db.getPath(), "-s", "p4", "-p", props.getPath()).redirectErrorStream(true).redirectOutput(new File(dir, "out")).start();
      boolean ended = tool.waitFor(120, TimeUnit.SECONDS);
      tool.destroyForcibly();
      assertTrue("the editor did not end", ended);
      assertEquals(new String(Files.readAllBytes(new File(dir, "out").toPath())), 0, tool.exitValue());
      manager = new ConfigurationManagerBootstrapImpl(settings);
      try {
        ConfigurationHandler handler = manager.getConfigurationHandler();
        for (int i = 0; i < 2; i++) {
          assertEquals(port.replace("<number>", Integer.toString(i)), handler.openConfiguration("cluster_data/server/ID" + (i + 1)
              + "/services/p4", ConfigurationHandler.READ_ACCESS).getPropertySheetInterface().getPropertyEntry("port").getValue());
        }
        handler.closeAllConfigurations();
      } finally {
        manager.shutdown();
      }
    }
  }
}
