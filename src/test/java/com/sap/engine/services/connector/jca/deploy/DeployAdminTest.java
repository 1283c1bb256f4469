package com.sap.engine.services.connector.jca.deploy;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Extracting the files of a resource adapter archive.
 */
public class DeployAdminTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void aJarInsideMetaInfIsSkippedAndTheOtherJarsAreExtracted() throws Exception {
    File rar = tmp.newFile("adapter.rar");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(rar));
    zip.putNextEntry(new ZipEntry("META-INF/extra.jar"));
    zip.write(new byte[] {1, 2, 3});
    zip.closeEntry();
    zip.putNextEntry(new ZipEntry("adapter.jar"));
    zip.write(new byte[] {4, 5, 6});
    zip.closeEntry();
    zip.close();
    File workDir = tmp.newFolder("work");

    String[] jars = new DeployAdmin(context()).extractFiles("app", configuration(), workDir.getPath(),
        rar.getPath(), "adapter.rar", new Vector(), false);

    assertEquals(1, jars.length);
    assertEquals(new File(workDir, "connectors" + File.separator + "adapter.rar" + File.separator + "adapter.jar").getPath(), jars[0]);
  }

  private static ApplicationServiceContext context() {
    CoreContext core = (CoreContext) proxy(CoreContext.class, null);
    return (ApplicationServiceContext) proxy(ApplicationServiceContext.class, core);
  }

  private static Configuration configuration() {
    PropertySheet sheet = (PropertySheet) proxy(PropertySheet.class, null);
    final Configuration[] config = new Configuration[1];
    config[0] = (Configuration) Proxy.newProxyInstance(DeployAdminTest.class.getClassLoader(),
        new Class[] {Configuration.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getSubConfiguration":
            case "createSubConfiguration":
              return config[0];
            case "getPropertySheetInterface":
              return sheet;
            case "getPath":
              return "cfg";
            default:
              return null;
          }
        });
    return config[0];
  }

  private static Object proxy(Class type, Object result) {
    InvocationHandler handler = (proxy, method, args) -> result;
    return Proxy.newProxyInstance(DeployAdminTest.class.getClassLoader(), new Class[] {type}, handler);
  }
}
