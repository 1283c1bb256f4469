package com.sap.engine.services.leakdetector.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.leakdetector.boot.LeakDetector;
import com.sap.engine.services.leakdetector.common.LDServerSideGeneralInfo;
import com.sap.engine.services.leakdetector.common.LDZippedFile;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;
import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralModel;
import com.sap.engine.services.leakdetector.gui.model.LDMeasureableStatus;
import com.sap.engine.services.leakdetector.gui.model.LDSnapshot;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.spi.ToolProvider;
import java.util.zip.ZipInputStream;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The leak detector service (src/main/resources/services/leakdetector) starts in a node whose JVM
 * has leakdetector-boot.jar in its bootstrap class path: a list reported to the LeakDetector
 * grows, and the admin's runtime control, through the service's management interface, bookmarks,
 * downloads the server's delta file and reads the growth in the console's model.
 */
public class LeakDetectorServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that leaks into a reported list and looks at it as the admin does. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        LeakDetectorManagementInterface mi = (LeakDetectorManagementInterface) context.getContainerContext()
            .getSystemMonitor().getService("leakdetector").getManagementInterface();
        System.out.println("BOOT " + mi.invoke("isLeakDetectorInTheBootstrapClassPath", null));
        mi.invoke("setRecording", new Object[] {Boolean.TRUE, Integer.valueOf(1)});
        List<String> leak = new ArrayList<String>();
        LeakDetector.instanceCreated(leak);
        grow(leak, 20);
        LDMeasureableStatus before = last(recorded(mi, 20)).getStata()[0];
        String bookmark = (String) mi.invoke("bookmark", new Object[] {null});
        grow(leak, 20);
        LDGeneralModel model = recorded(mi, 40);
        String bookmarks = "";
        for (int i = 0; i < model.getNSnapshots(); i++) {
          bookmarks += model.getSnapshot(i).getBookmark() == null ? "" : model.getSnapshot(i).getBookmark();
        }
        LDServerSideGeneralInfo info = (LDServerSideGeneralInfo) mi.invoke("getServerSideInfo", null);
        System.out.println("LEAK " + before.getClassName().getString() + " " + before.getSize() + " -> "
            + last(model).getMeasureableStatusByID(before.getId()).getSize() + " bookmark " + bookmark + "/" + bookmarks
            + " recording " + info.isRecording() + " period " + info.getPeriod() + " files " + info.getFileInfos().length
            + " traced " + before.getAllocationTrace().getString().contains("LeakDetectorServiceNodeTest$Probe.start"));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    private static void grow(List<String> list, int n) {
      for (int i = 0; i < n; i++) {
        list.add("session " + list.size());
      }
    }

    private static LDSnapshot last(LDGeneralModel model) {
      return model.getNSnapshots() == 0 ? null : model.getSnapshot(model.getNSnapshots() - 1);
    }

    /** Downloads the current delta file, as the console does, until its last snapshot shows the list at the size. */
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
        LDSnapshot last = last(model);
        if (last != null && last.getStata().length == 1 && last.getStata()[0].getSize() == size) {
          return model;
        }
      }
      throw new IllegalStateException("no snapshot with the list at " + size);
    }

    public void stop() {
    }
  }

  @Test
  public void aGrowingListIsRecordedAndReadThroughTheManagementInterface() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    // the boot jar made as the README makes it: jar cf leakdetector-boot.jar -C target/classes <boot package>
    File boot = new File(folder.getRoot(), "leakdetector-boot.jar");
    File classes = new File(LeakDetector.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    assertEquals(0, ToolProvider.findFirst("jar").get().run(System.out, System.err,
        "cf", boot.getPath(), "-C", classes.getPath(), "com/sap/engine/services/leakdetector/boot"));
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[] {"-Xbootclasspath/a:" + boot.getPath()},
        "leakdetector", "/services/leakdetector/server/provider.xml", new Properties(),
        "leakdetector_probe", "/com/sap/engine/services/leakdetector/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("BOOT true\n"));
    assertTrue(out, out.contains("LEAK java.util.ArrayList 20 -> 40 bookmark A/A recording true period 1 files 1 traced true\n"));
  }

  /** The logging flag saved in settings.properties is the one in force after the start. */
  @Test
  public void theSavedLoggingFlagIsTheOneInForce() throws Exception {
    for (String flag : new String[] {"1", "0"}) {
      File work = folder.newFolder("work" + flag);
      Files.write(new File(work, "settings.properties").toPath(), ("loggingFlag=" + flag + "\n").getBytes(StandardCharsets.ISO_8859_1));
      LeakDetectorServiceDelegate delegate = new LeakDetectorServiceDelegate(work);
      delegate.startService();
      LDServerSideGeneralInfo info = (LDServerSideGeneralInfo) delegate.invoke("getServerSideInfo", null);
      delegate.stopService();
      assertEquals("loggingFlag=" + flag, flag.equals("1"), info.getLoggingFlag());
    }
  }
}
