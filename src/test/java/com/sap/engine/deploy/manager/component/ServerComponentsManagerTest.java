package com.sap.engine.deploy.manager.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.LoginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The deploy manager's library deployment: before the jar goes to the server, the ${name} variables
 * of its provider descriptor are substituted into a temp_ copy by the LibraryUpdater (the system's
 * own variables are kept and reported); updateLibrary renames the library and its provider.
 */
public class ServerComponentsManagerTest {

  private static String entry(String jar, String name) throws Exception {
    try (ZipFile zip = new ZipFile(jar)) {
      return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), "UTF-8").replaceAll("\\s+", "");
    }
  }

  @Test
  public void deployLibrarySubstitutesItsProviderDescriptorBeforeUpload() throws Exception {
    File dir = Files.createTempDirectory("components").toFile();
    File jar = new File(dir, "mylib.jar");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("server/provider.xml"));
      out.write(("<provider-descriptor><display-name>${lib.title}</display-name><component-name>mylib</component-name>"
          + "<description>${com.sap.SID}</description><provider-name>old.com</provider-name>"
          + "<jars><jar-name>a.jar</jar-name></jars></provider-descriptor>").getBytes("UTF-8"));
      out.putNextEntry(new ZipEntry("a.jar"));
      out.write("classes".getBytes("UTF-8"));
    }
    ServerComponentsManager manager = new ServerComponentsManager();
    Properties substitutions = new Properties();
    substitutions.setProperty("lib.title", "My Library");
    manager.setSubstitutions(substitutions);
    manager.setTempDir(dir.getPath());
    LoginInfo login = new LoginInfo();
    login.setRemoteHost("localhost");
    login.setRemotePort(1);
    login.setUserName("Administrator");
    login.setUserPassword("secret");
    manager.setLoginInfo(login);
    try {
      manager.deployLibrary("mylib", jar.getPath());
      fail("no server listens on localhost:1");
    } catch (DeployManagerException e) {
      // the substituted copy was made before the server was asked
    }
    String copy = new File(dir, "temp_mylib.jar").getPath();
    assertEquals("<provider-descriptor><display-name>MyLibrary</display-name><component-name>mylib</component-name>"
        + "<description>${com.sap.SID}</description><provider-name>old.com</provider-name>"
        + "<jars><jar-name>a.jar</jar-name></jars></provider-descriptor>", entry(copy, "server/provider.xml"));
    assertEquals("classes", entry(copy, "a.jar"));
    assertEquals("File server/provider.xml uses forbidden system substitution variable ${com.sap.SID}.\n",
        manager.getSystemVoilationMessage());

    String renamed = manager.updateLibrary(jar.getPath(), "newlib", "acme.com", new File(dir, "update").getPath());
    String xml = entry(renamed, "server/provider.xml");
    assertTrue(xml, xml.contains("<component-name>newlib</component-name>") && xml.contains("<provider-name>acme.com</provider-name>"));
  }
}
