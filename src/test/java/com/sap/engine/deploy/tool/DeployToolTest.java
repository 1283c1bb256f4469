package com.sap.engine.deploy.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sap.engine.deploy.tool.deployer.DeployTab;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool started from its main: its frame opens with its four tabs, and an EAR handed to
 * that tab (as the frame hands over the assembler's EAR) is read into the tab's tree, one node per module.
 */
public class DeployToolTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void opensAnEarAndShowsItsModules() throws Exception {
    Assume.assumeFalse("the deploy tool needs a display", GraphicsEnvironment.isHeadless());
    File options = new File("dplOptions.options");
    boolean hadOptions = options.exists();
    File ear = ear(folder.newFile("shop.ear"));
    Thread tool = new Thread(() -> DeployFrame.main(new String[0]));
    tool.setDaemon(true);
    tool.start();
    try {
      DeployTab tab = null;
      DeployFrame frame = null;
      // while the tool's main runs (it returns once its frame is shown, late on a busy machine), and once after
      long giveUp = System.currentTimeMillis() + 600000;
      for (boolean starting = true; tab == null && starting; Thread.sleep(200)) {
        starting = tool.isAlive() && System.currentTimeMillis() < giveUp;
        for (Window w : Window.getWindows()) {
          if (w instanceof DeployFrame && w.isVisible()) {
            frame = (DeployFrame) w;
            tab = (DeployTab) find(frame, DeployTab.class);
          }
        }
      }
      assertNotNull("the deploy tool's frame with its Deployer tab did not open", tab);
      // all four default tabs (J2EE Components, Assembler, Deployer, Server Components) loaded
      assertEquals(4, frame.getPanels().length);
      DeployTab deployer = tab;
      File project = folder.newFolder("project");
      SwingUtilities.invokeLater(() -> {
        deployer.setProjectDir(project, project);
        deployer.setValue(new Object[] {ear.getAbsolutePath()});
      });
      JTree tree = (JTree) find(deployer, JTree.class);
      List<String> modules = new ArrayList<>();
      for (long end = System.currentTimeMillis() + 60000; modules.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(200)) {
        SwingUtilities.invokeAndWait(() -> {
          modules.clear();
          Object root = tree.getModel().getRoot();
          if (root instanceof EARDescriptorNode && "shop.ear".equals(root.toString())) {
            for (int i = 0; i < tree.getModel().getChildCount(root); i++) {
              modules.add(String.valueOf(tree.getModel().getChild(root, i)));
            }
          }
        });
      }
      Collections.sort(modules);
      assertEquals(List.of("admin-web.war", "shop-web.war"), modules);
    } finally {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
      if (!hadOptions) {
        options.delete();
      }
    }
  }

  /** An EAR of display name shop holding two web archives, shop-web.war and admin-web.war. */
  public static File ear(File ear) throws Exception {
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      entry(zip, "META-INF/application.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE application PUBLIC "
          + "\"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">\n"
          + "<application><display-name>shop</display-name>"
          + "<module><web><web-uri>shop-web.war</web-uri><context-root>shop</context-root></web></module>"
          + "<module><web><web-uri>admin-web.war</web-uri><context-root>admin</context-root></web></module></application>");
      war(zip, "shop-web.war", "Cart");
      war(zip, "admin-web.war", "Users");
    }
    return ear;
  }

  private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(text.getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
  }

  private static void war(ZipOutputStream ear, String name, String servlet) throws Exception {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    try (ZipOutputStream war = new ZipOutputStream(bytes)) {
      entry(war, "WEB-INF/web.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
          + "\"http://java.sun.com/dtd/web-app_2_3.dtd\">\n<web-app><servlet><servlet-name>" + servlet + "</servlet-name>"
          + "<servlet-class>example." + servlet + "</servlet-class></servlet></web-app>");
      entry(war, "index.jsp", servlet);
    }
    ear.putNextEntry(new ZipEntry(name));
    ear.write(bytes.toByteArray());
    ear.closeEntry();
  }

  public static Component find(Container c, Class<?> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return child;
      }
      if (child instanceof Container) {
        Component found = find((Container) child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
