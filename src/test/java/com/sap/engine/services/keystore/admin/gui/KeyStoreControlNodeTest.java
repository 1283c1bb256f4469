package com.sap.engine.services.keystore.admin.gui;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.interfaces.visual_administration.RuntimeControl;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The keystore service's runtime control (KeyStoreControl, the runtime-editor of its descriptor) as
 * the admin console shows it for the service's management interface on a node: its views list has
 * the service's views, a view selected lists its entries, and the Delete button removes the selected
 * entry from the service. Swing needs a display (Xvfb); headless, the test is skipped.
 */
public class KeyStoreControlNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A service started after the keystore: writes an entry and works on it in the control. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      ServiceMonitor service = context.getContainerContext().getSystemMonitor().getService("keystore");
      KeystoreManagerManagement keystore = (KeystoreManagerManagement) service.getManagementInterface();
      String controlClass = service.getRuntimeControlClassName();
      // the console is a client of the node: its thread (and the event thread it starts) takes no
      // thread context of the node's
      Thread console = new Thread(null, () -> console(keystore, controlClass), "console", 0, false);
      console.start();
      try {
        console.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      System.out.println("PROBE DONE");
    }

    private static void console(KeystoreManagerManagement keystore, String controlClass) {
      try {
        KeyStore made = KeyStore.getInstance("PKCS12");
        made.load(null, null);
        StorageManagerDBTest.selfSigned(made, "probe", "probe.example.org");
        keystore.writeEntry("DEFAULT", "probe_entry", new KeyStoreEntry(made.getCertificate("probe")));

        // the control the service's descriptor names, as the admin console makes it
        RuntimeControl control = (RuntimeControl) Class.forName(controlClass).getDeclaredConstructor().newInstance();
        JComponent[] panel = new JComponent[1];
        SwingUtilities.invokeAndWait(() -> {
          control.show(keystore);
          panel[0] = control.getRuntimeControlComponent();
        });
        JList views = listIn(panel[0], ViewsListPanel.class);
        JList entries = listIn(panel[0], KeystoreContentPanel.class);
        System.out.println("VIEWS HAVE DEFAULT " + items(views).contains("DEFAULT"));
        SwingUtilities.invokeAndWait(() -> views.setSelectedValue("DEFAULT", false));
        System.out.println("ENTRIES HAVE PROBE " + items(entries).contains("probe_entry"));
        SwingUtilities.invokeAndWait(() -> {
          entries.setSelectedValue("probe_entry", false);
          for (AbstractButton button : find(panel[0], AbstractButton.class)) {
            if ("Delete".equals(button.getText())) {
              button.doClick();
            }
          }
        });
        System.out.println("AFTER DELETE " + keystore.exists("DEFAULT", "probe_entry") + " " + items(entries).contains("probe_entry"));
      } catch (Throwable e) {
        e.printStackTrace(System.out);
      }
    }

    public void stop() {
    }

    private static List<String> items(JList list) throws Exception {
      List<String> items = new ArrayList<String>();
      SwingUtilities.invokeAndWait(() -> {
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
          items.add(String.valueOf(model.getElementAt(i)));
        }
      });
      return items;
    }

    /** The first list of the panel inside a component of the given class. */
    private static JList listIn(Component panel, Class<?> owner) {
      for (JList list : find(panel, JList.class)) {
        if (SwingUtilities.getAncestorOfClass(owner, list) != null) {
          return list;
        }
      }
      return null;
    }

    private static <T> List<T> find(Component component, Class<T> type) {
      List<T> found = new ArrayList<T>();
      if (type.isInstance(component)) {
        found.add(type.cast(component));
      }
      if (component instanceof Container) {
        for (Component child : ((Container) component).getComponents()) {
          found.addAll(find(child, type));
        }
      }
      return found;
    }
  }

  @Test
  public void theControlListsTheViewsAndEntriesAndDeletesTheSelectedEntry() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "keystore", "/services/keystore/server/provider.xml", new Properties(),
        "../interfaces/keystore", "/interfaces/keystore/provider.xml", null,
        "keystore_control_probe", "/com/sap/engine/services/keystore/admin/gui/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    assertTrue(out, out.contains("VIEWS HAVE DEFAULT true\n"));
    assertTrue(out, out.contains("ENTRIES HAVE PROBE true\n"));
    assertTrue(out, out.contains("AFTER DELETE false false\n"));
  }
}
