package com.sap.engine.deploy.tool.deployer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool's Load EAR reads the installer's hello.ear and shop.ear, whose ejb-jar.xml names
 * the ejb-jar 2.0 DTD by a web address, without the network (a proxy that refuses any fetch).
 */
public class ExtendedEarReaderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void loadsTheInstallersEarsWithoutFetchingTheirDtds() throws Exception {
    standin.install.Installer.buildExamples(folder.getRoot());
    int closed;
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", Integer.toString(closed));
    try {
      for (String name : new String[] {"hello", "shop"}) {
        ExtendedEarReader reader = new ExtendedEarReader(new File(folder.getRoot(), name + ".ear").getPath(), folder.newFolder(name));
        assertEquals(name.equals("hello") ? 1 : 2, reader.getFullEarDescriptor().getModules().length);
        assertEquals("[]", reader.getErrors().toString());
      }
    } finally {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
    }
  }
}
