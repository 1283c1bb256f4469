package com.sap.engine.services.leakdetector.gui;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.leakdetector.boot.LeakDetector;
import com.sap.engine.services.leakdetector.common.LDZippedFile;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;
import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralModel;
import com.sap.engine.services.leakdetector.gui.model.LDMeasureableStatus;
import com.sap.engine.interfaces.visual_administration.RuntimeControl;
import com.sap.engine.services.leakdetector.gui.util.table.JSortableTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The leak detector's console as the admin console shows it for the service's management interface
 * on a node, in the runtime control that the shipped descriptor names (runtime-editor): it downloads the delta file the service
 * records and lists the reported containers, largest growth first, against the From snapshot when
 * the difference is switched on, and filtered by the selected row's class. The console's table asks
 * the toolkit for the screen size, so the node needs a display (Xvfb); headless, the test is skipped.
 */
public class LeakDetectorConsoleNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that leaks into a reported list and looks at it in the console. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        ServiceMonitor service = context.getContainerContext().getSystemMonitor().getService("leakdetector");
        ManagementInterface mi = service.getManagementInterface();
        LeakDetectorManagementInterface ld = (LeakDetectorManagementInterface) mi;
        ld.invoke("setRecording", new Object[] {Boolean.TRUE, Integer.valueOf(1)});
        Map<String, String> steady = new HashMap<String, String>();
        List<String> leak = new ArrayList<String>();
        LeakDetector.instanceCreated(steady);
        LeakDetector.instanceCreated(leak);
        for (int i = 0; i < 15; i++) {
          steady.put("key " + i, "value");
        }
        grow(leak, 20);
        int from = recorded(ld, 20).getNSnapshots() - 1;
        grow(leak, 50);
        recorded(ld, 50);

        // the runtime control of the service's descriptor, as the admin console makes it
        final RuntimeControl control = (RuntimeControl) Class.forName(service.getRuntimeControlClassName()).getDeclaredConstructor().newInstance();
        final JComponent[] console = new JComponent[1];
        SwingUtilities.invokeAndWait(() -> console[0] = control.getRuntimeControlComponent());
        control.show(mi);
        JSortableTable table = find(console[0], JSortableTable.class).get(0);
        System.out.println("ALONE " + rows(table, 2));
        List<JSlider> sliders = find(console[0], JSlider.class);
        SwingUtilities.invokeAndWait(() -> {
          sliders.get(0).setValue(from);
          find(console[0], JCheckBox.class).get(0).doClick();
        });
        System.out.println("DIFF " + rows(table, 2));
        SwingUtilities.invokeAndWait(() -> {
          table.setRowSelectionInterval(1, 1);
          JPopupMenu menu = (JPopupMenu) table.getClientProperty("CONTEXT_MENU_PROPERTY");
          ((JMenuItem) menu.getComponent(0)).doClick();
        });
        System.out.println("FILTERED " + rows(table, 1));
      } catch (Throwable e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    private static void grow(List<String> list, int size) {
      while (list.size() < size) {
        list.add("session " + list.size());
      }
    }

    /** Downloads the current delta file until its last snapshot shows the list at the size. */
    private static LDGeneralModel recorded(LeakDetectorManagementInterface mi, int size) throws Exception {
      File file = File.createTempFile("leakdetector", ".dat");
      for (int i = 0; i < 100; i++) {
        Thread.sleep(300);
        LDZippedFile zipped = (LDZippedFile) mi.invoke("getZippedFileContents", new Object[] {null});
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zipped.getContents()))) {
          in.getNextEntry();
          Files.write(file.toPath(), in.readAllBytes());
        }
        LDGeneralModel model = new LDGeneralModel();
        model.setData(new DeltaInputBuffer(file));
        if (model.getNSnapshots() > 0) {
          for (LDMeasureableStatus status : model.getSnapshot(model.getNSnapshots() - 1).getStata()) {
            if (status.getClassName().getString().equals("java.util.ArrayList") && status.getSize() == size) {
              return model;
            }
          }
        }
      }
      throw new IllegalStateException("no snapshot with the list at " + size);
    }

    /** The table's rows (delta, size, old size, class) once it shows the given number of them. */
    private static String rows(JSortableTable table, int n) throws Exception {
      String[] text = new String[1];
      for (int i = 0; i < 100; i++) {
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(() -> {
          TableModel model = table.getModel();
          StringBuilder b = new StringBuilder();
          for (int r = 0; r < model.getRowCount(); r++) {
            b.append(r == 0 ? "" : ", ").append(model.getValueAt(r, 0)).append(' ').append(model.getValueAt(r, 1))
                .append(' ').append(model.getValueAt(r, 2)).append(' ').append(model.getValueAt(r, 3));
          }
          text[0] = model.getRowCount() == n ? b.toString() : null;
        });
        if (text[0] != null) {
          return text[0];
        }
      }
      return "not " + n + " rows";
    }

    private static <T> List<T> find(Component c, Class<T> type) {
      List<T> found = new ArrayList<T>();
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        for (Component child : ((Container) c).getComponents()) {
          found.addAll(find(child, type));
        }
      }
      return found;
    }

    public void stop() {
    }
  }

  @Test
  public void theConsoleListsTheGrowthOfTheRecordedContainers() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Assume.assumeFalse("the console's table needs a display", GraphicsEnvironment.isHeadless());
    File boot = folder.newFile("leakdetector-boot.jar");
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(boot))) {
      for (String name : new String[] {"LeakDetector", "MeasureableWrapper", "MeasureableWrapper$1"}) {
        String path = "com/sap/engine/services/leakdetector/boot/" + name + ".class";
        jar.putNextEntry(new ZipEntry(path));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
          jar.write(in.readAllBytes());
        }
      }
    }
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Xbootclasspath/a:" + boot.getPath(), "-Duser.home=" + folder.newFolder("home").getPath()},
        "leakdetector", "/services/leakdetector/server/provider.xml", new Properties(),
        "leakdetector_console", "/com/sap/engine/services/leakdetector/console-provider.xml", new Properties());
    assertTrue(out, out.contains("ALONE 50 50 0 java.util.ArrayList, 15 15 0 java.util.HashMap\n"));
    assertTrue(out, out.contains("DIFF 30 50 20 java.util.ArrayList, 0 15 15 java.util.HashMap\n"));
    assertTrue(out, out.contains("FILTERED 0 15 15 java.util.HashMap\n"));
  }
}
