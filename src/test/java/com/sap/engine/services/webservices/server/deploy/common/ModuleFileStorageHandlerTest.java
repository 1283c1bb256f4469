package com.sap.engine.services.webservices.server.deploy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The files the deploy of an application's ws clients leaves in the clients folder of the web
 * services container: the deployed clients per module and the module mappings, in the module
 * layout, saved as the clients' deploy generator and update manager save them.
 */
public class ModuleFileStorageHandlerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static Properties load(String path) throws IOException {
    Properties properties = new Properties();
    InputStream in = new FileInputStream(path);
    try {
      properties.load(in);
    } finally {
      in.close();
    }
    return properties;
  }

  @Test
  public void deployOfWsClientsSavesItsModuleFilesInTheClientsFolder() throws Exception {
    String wsClientsDir = WSClientDirsHandler.getWSClientsDir(tmp.getRoot().getPath());
    Properties perModule = new Properties();
    perModule.setProperty("orders.jar", "OrderClient;StockClient");
    Properties mappings = new Properties();
    mappings.setProperty("orders_web.war", "orders_web.jar");

    ModuleFileStorageHandler handler = new ModuleFileStorageHandler();
    handler.saveDeployedComponentsPerModule(wsClientsDir, perModule);
    handler.saveModuleMappings(wsClientsDir, mappings);

    File appJars = new File(new File(tmp.getRoot(), "wsclients"), "app_jars");
    assertEquals(perModule, load(new File(appJars, "deployed_components_per_module.properties").getPath()));
    assertEquals(mappings, load(new File(appJars, "module_mappings.properties").getPath()));
    assertEquals(new File(appJars, "orders_web.jar").getPath(),
        ModuleDirsHandler.getModuleJarPath(wsClientsDir, "orders_web.war"));
  }

  @Test
  public void fileThatCannotBeWrittenFailsTheDeployWithItsCause() throws Exception {
    File container = tmp.newFile("container");
    Files.write(container.toPath(), new byte[] {1});
    String wsClientsDir = WSClientDirsHandler.getWSClientsDir(container.getPath());
    try {
      new ModuleFileStorageHandler().saveModuleMappings(wsClientsDir, new Properties());
      fail("saved below a file");
    } catch (WSDeploymentException e) {
      assertEquals("webservices_5040", e.getPatternKey());
      assertTrue(String.valueOf(e.getArgs()[0]).contains("module_mappings.properties"));
      assertSame(FileNotFoundException.class, e.getCause().getClass());
    }
  }
}
