package com.sap.engine.services.adminadapter.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.adminadapter.gui.connect.ConnectionsDialog;
import com.sap.engine.tools.launcher.Launcher;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JMenuBar;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin console started as a user starts it: the tool launcher over the shipped tool configuration
 * (admin/bin/launcher.properties, admin/cfg) runs gui.boot.Main, whose frame opens with its menus and asks
 * for a connection in the connections dialog, listing the user's connections.
 */
public class AdminConsoleTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void opensTheFrameAndItsConnectionsDialog() throws Exception {
    Assume.assumeFalse("the console needs a display", GraphicsEnvironment.isHeadless());
    File home = folder.newFolder("home");
    File user = new File(home, "SAP/j2ee/admin/cfg");
    user.mkdirs();
    Files.write(new File(user, "adminCFG.properties").toPath(), ("connection.1.DisplayName=local node\n"
        + "connection.1.DisplayIndex=0\nconnection.1.LookupMethod=direct\nconnection.1.HostName=localhost\nconnection.1.Port=50004\n")
        .getBytes(StandardCharsets.ISO_8859_1));
    // the launcher's working directory (and the user's settings) are under user.home
    System.setProperty("user.home", home.getPath());
    URL tool = AdminConsoleTest.class.getClassLoader().getResource("admin/bin/launcher.properties");
    assertNotNull("no tool configuration ships", tool);
    ClassLoader launcherPath = new URLClassLoader(new URL[] {new File(tool.toURI()).getParentFile().toURI().toURL()},
        AdminConsoleTest.class.getClassLoader());
    Thread console = new Thread(() -> Launcher.main(new String[0]));
    console.setContextClassLoader(launcherPath);
    console.setDaemon(true);
    console.start();

    AdminFrameView frame = null;
    ConnectionsDialog connections = null;
    for (long end = System.currentTimeMillis() + 60000; connections == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      for (Window w : Window.getWindows()) {
        if (w instanceof AdminFrameView && w.isVisible()) {
          frame = (AdminFrameView) w;
        } else if (w instanceof ConnectionsDialog && w.isVisible()) {
          connections = (ConnectionsDialog) w;
        }
      }
    }
    try {
      assertNotNull("the console's frame did not open", frame);
      assertNotNull("the connections dialog did not open", connections);
      assertEquals(new File(tool.toURI()).getParentFile().getParent() + File.separator + "cfg", Launcher.getToolCfgDir());
      JMenuBar menus = frame.getJMenuBar();
      assertEquals("Connect", menus.getMenu(0).getText());
      assertEquals("Connect", menus.getMenu(0).getItem(0).getText());
      JList list = (JList) findList(connections);
      assertEquals(1, list.getModel().getSize());
      assertTrue(String.valueOf(list.getModel().getElementAt(0)), String.valueOf(list.getModel().getElementAt(0)).contains("local node"));
    } finally {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    }
  }

  private static java.awt.Component findList(java.awt.Container c) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JList) {
        return child;
      }
      if (child instanceof java.awt.Container) {
        java.awt.Component found = findList((java.awt.Container) child);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
