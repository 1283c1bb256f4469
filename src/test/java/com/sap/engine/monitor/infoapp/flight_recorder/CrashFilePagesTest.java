package com.sap.engine.monitor.infoapp.flight_recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.monitor.infoapp.ServletCall;
import com.sap.engine.monitor.infoapp.flight_recorder.gcgraph.GCGraph;
import com.sap.engine.monitor.infoapp.flight_recorder.gcparser.GCParser;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.Severity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The flight recorder pages of the info application over the crash files in
 * &lt;sys.global.dir&gt;/dumps: the download servlet giving a crash file or one of its entries,
 * the page bean listing the entries of a node and showing them (a log's records page by page, a
 * garbage collection log as a graph drawn by the graph servlet), and deleting crash files.
 */
public class CrashFilePagesTest {

  private static final String NODE = "4711850";
  private static final String DUMP = "dump_" + NODE + "_1767225600.zip";
  private static final String GC_LOG = "0.512: [GC 4096K->1024K(16384K), 0.0040 secs]\n"
      + "Heap dump requested\n"
      + "3.250: [GC [PSYoungGen: 8192K->512K(9216K)] 12288K->2048K(32768K), 0.0120 secs]\n"
      + "7.000: [Full GC 30720K->6144K(65536K), 0.2100 secs]\n"
      + "9.750: [GC 40960K->8192K(65536K), 0.0200 secs]\n";

  private static File global;
  private static File dumps;
  private static final Map<String, byte[]> entries = new HashMap<String, byte[]>();

  @BeforeClass
  public static void crashFiles() throws Exception {
    global = Files.createTempDirectory("global").toFile();
    System.setProperty("sys.global.dir", global.getPath());
    dumps = new File(global, "dumps");
    dumps.mkdirs();

    entries.put("delta_configurations.txt", bytes("  Manager : LogManager\n"));
    entries.put("files.txt", bytes("log\n"));
    entries.put("log/readme.txt", bytes("text\n"));
    entries.put("log/system/server.0.log", listLog("node started", "application shop started", "node stopped"));
    entries.put("log/system/server.0.log.properties", bytes("formatter=com.sap.tc.logging.ListFormatter\n"));
    entries.put("log/defaultTrace.0.trc", bytes("trace\n"));
    String[] records = new String[450];
    for (int i = 0; i < records.length; i++) {
      records[i] = "record " + (i + 1);
    }
    entries.put("log/system/long.log", listLog(records));
    entries.put("log/system/long.log.properties", bytes("formatter=ListFormatter\n"));
    entries.put("GC/gc.log", bytes(GC_LOG));
    entries.put("FS/J00/work/dev_server0", bytes("dev trace of server0\n"));
    entries.put("FS/J00/work/std_server0.out", bytes("stdout of server0\n"));
    entries.put("FS/J00/work/dev_bootstrap_ID" + NODE, bytes("bootstrap\n"));
    entries.put("FS/J00/work/dev_server1", bytes("other node\n"));
    entries.put("FS/J01/work/dev_server0", bytes("other instance\n"));
    zip(new File(dumps, DUMP), entries);
    zip(new File(dumps, "dump_" + NODE + "_1767229200.zip"), entries);
    zip(new File(dumps, "dump_47118500_1767229200.zip"), entries);
    Files.write(new File(global, "secret.zip").toPath(), bytes("not a dump"));
  }

  @AfterClass
  public static void removeTempDirectory() {
    // the page bean extracts logs into ./temp/dumps/<session>; it removes its own directory
    new File("temp/dumps").delete();
    new File("temp").delete();
  }

  private static byte[] bytes(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  /** A log in the list format as a node writes it. */
  private static byte[] listLog(String... messages) throws Exception {
    File file = File.createTempFile("server", ".log");
    file.delete();
    FileLog log = new FileLog(file.getPath(), new ListFormatter());
    Location location = Location.getLocation("com.example.shop.CrashTest");
    location.setEffectiveSeverity(Severity.INFO);
    location.addLog(log);
    for (String message : messages) {
      location.infoT(message);
    }
    location.removeLog(log);
    log.close();
    byte[] content = Files.readAllBytes(file.toPath());
    file.delete();
    return content;
  }

  private static void zip(File file, Map<String, byte[]> content) throws Exception {
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
      out.putNextEntry(new ZipEntry("FS/J00/work/"));
      for (Map.Entry<String, byte[]> entry : content.entrySet()) {
        out.putNextEntry(new ZipEntry(entry.getKey()));
        out.write(entry.getValue());
      }
    }
  }

  private static String tree(CrashInfoTree.TreeNode node) {
    StringBuilder b = new StringBuilder(node.getName());
    if (node.hasChildren()) {
      b.append(node.getChildren());
    }
    return b.toString();
  }

  @Test
  public void crashFileAndItsEntryDownloaded() throws Exception {
    ServletCall file = new ServletCall(new CrashFileDownloadServlet(), null, "fileName", DUMP);
    assertEquals("application/download", file.contentType);
    assertEquals("attachment;filename=\"" + DUMP + "\"", file.headers.get("Content-Disposition"));
    assertArrayEquals(Files.readAllBytes(new File(dumps, DUMP).toPath()), file.body.toByteArray());

    ServletCall entry = new ServletCall(new CrashFileDownloadServlet(), null, "fileName", DUMP, "entryName", "FS/J00/work/std_server0.out");
    assertEquals("attachment;filename=\"std_server0.out\"", entry.headers.get("Content-Disposition"));
    assertEquals("stdout of server0\n", entry.text());
  }

  @Test
  public void downloadRefusesWhatIsNoCrashFile() throws Exception {
    assertEquals("No name specified for crash information file.\r\n",
        new ServletCall(new CrashFileDownloadServlet(), null).text());
    assertEquals("Crash file with name ../secret.zip does not exist.\r\n",
        new ServletCall(new CrashFileDownloadServlet(), null, "fileName", "../secret.zip").text());
    assertEquals("Crash file with name dump_1_2.zip does not exist.\r\n",
        new ServletCall(new CrashFileDownloadServlet(), null, "fileName", "dump_1_2.zip").text());
    ServletCall noEntry = new ServletCall(new CrashFileDownloadServlet(), null, "fileName", DUMP, "entryName", "FS/J00/work/none");
    assertEquals(0, noEntry.body.size());
    assertNull(noEntry.contentType);
  }

  @Test
  public void missingCrashFileToldAsPlainText() throws Exception {
    assertEquals("text/plain", new ServletCall(new CrashFileDownloadServlet(), null, "fileName", "dump_1_2.zip").contentType);
  }

  @Test
  public void entriesOfTheNodeListedAndShown() throws Exception {
    FlightRecorderCrashBean bean = new FlightRecorderCrashBean();
    String session = "session" + System.nanoTime();
    bean.setUniqueID(session);

    // the node's files of its instance's work directory, the logs and traces, GC and the delta
    CrashInfoTree tree = bean.getCrashInfoTree(DUMP, " J00 ", "server0", NODE);
    List<String> dirs = new ArrayList<String>();
    for (Object child : tree.getRoot().getChildren()) {
      dirs.add(tree((CrashInfoTree.TreeNode) child));
    }
    assertEquals("[[delta_configurations.txt], FS/J00/work[dev_bootstrap_ID" + NODE + ", dev_server0, std_server0.out], "
        + "GC[gc.log], log[defaultTrace.0.trc], log/system[long.log, server.0.log]]", dirs.toString());

    // a log is read from its end, newest record first, with the formatter its properties name
    Object[] page = (Object[]) bean.getEntryData(DUMP, "log/system/server.0.log", 0);
    List<String> messages = new ArrayList<String>();
    for (Object record : (List<?>) page[0]) {
      messages.add(((LogRecord) record).getMessage());
    }
    assertEquals("[node stopped, application shop started, node started]", messages.toString());
    assertEquals(Integer.valueOf(0), page[1]);
    assertFalse(bean.hasPrevious(DUMP, "log/system/server.0.log"));
    assertFalse(bean.hasNext(DUMP, "log/system/server.0.log"));
    assertFalse(bean.isTrace(DUMP, "log/system/server.0.log"));
    // a log without its properties is not shown
    assertNull(bean.getEntryData(DUMP, "log/defaultTrace.0.trc", 0));

    // other entries are given as they are, a GC log for the graph
    try (InputStream in = (InputStream) bean.getEntryData(DUMP, "FS/J00/work/dev_server0", 0)) {
      assertEquals("dev trace of server0\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    assertTrue(bean.getEntryData(DUMP, "GC/gc.log", 0) instanceof GCParser);
    assertNull(bean.getEntryData(DUMP, "FS/J00/work/none", 0));

    File extracted = new File("temp/dumps/" + session);
    assertTrue(extracted.isDirectory());
    bean.valueUnbound(null);
    assertFalse(extracted.exists());
  }

  /** The first and last message of a page of records and its position. */
  private static String page(Object data) {
    Object[] page = (Object[]) data;
    List<?> records = (List<?>) page[0];
    return ((LogRecord) records.get(0)).getMessage() + ".." + ((LogRecord) records.get(records.size() - 1)).getMessage() + "@" + page[1];
  }

  @Test
  public void longLogPagedBackAndForth() throws Exception {
    FlightRecorderCrashBean bean = new FlightRecorderCrashBean();
    bean.setUniqueID("session" + System.nanoTime());
    String log = "log/system/long.log";
    try {
      assertEquals("record 450..record 251@0", page(bean.getEntryData(DUMP, log, 0)));
      assertTrue(bean.hasPrevious(DUMP, log));
      assertFalse(bean.hasNext(DUMP, log));
      assertEquals("record 250..record 51@200", page(bean.getEntryData(DUMP, log, FlightRecorderCrashBean.PREVIOUS)));
      assertEquals("record 50..record 1@400", page(bean.getEntryData(DUMP, log, FlightRecorderCrashBean.PREVIOUS)));
      assertFalse(bean.hasPrevious(DUMP, log));
      assertTrue(bean.hasNext(DUMP, log));
      assertEquals("record 250..record 51@200", page(bean.getEntryData(DUMP, log, FlightRecorderCrashBean.NEXT)));
      assertEquals("record 450..record 251@0", page(bean.getEntryData(DUMP, log, FlightRecorderCrashBean.NEXT)));
      assertFalse(bean.hasNext(DUMP, log));
      assertEquals("record 250..record 51@200", page(bean.getEntryData(DUMP, log, FlightRecorderCrashBean.PREVIOUS)));
    } finally {
      bean.valueUnbound(null);
    }
  }

  private static boolean has(BufferedImage image, int rgb) {
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if ((image.getRGB(x, y) & 0xffffff) == rgb) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void garbageCollectionDrawnAndZoomed() throws Exception {
    FlightRecorderCrashBean bean = new FlightRecorderCrashBean();
    bean.setUniqueID("session" + System.nanoTime());
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("gc", new GCGraph((GCParser) bean.getEntryData(DUMP, "GC/gc.log", 0)));

    ServletCall drawn = new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc");
    assertEquals("image/gif", drawn.contentType);
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(drawn.body.toByteArray()));
    assertEquals(790, image.getWidth());
    assertEquals(430, image.getHeight());
    assertTrue("allocated memory in red", has(image, 0xff0000));
    assertTrue("used memory in yellow", has(image, 0xffff00));
    assertTrue("the full GC's ball", has(image, 0xff8c00));

    // 690 * 5.5 and 330 * 5.5 * 0.3, down to whole strips of 30
    ServletCall zoomed = new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc", "zoomLevel", "5.5");
    image = ImageIO.read(new ByteArrayInputStream(zoomed.body.toByteArray()));
    assertEquals(3780 + 100, image.getWidth());
    assertEquals(540 + 100, image.getHeight());
    assertTrue(has(image, 0xff0000));
    // the last grid line, at the end of the image data, where the compression has restarted
    assertEquals(0x007c00, image.getRGB(3830, 575) & 0xffffff);
    assertEquals(0, image.getRGB(3815, 575) & 0xffffff);

    // without a graph in the session the image is empty
    assertEquals(0, new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "none").body.size());
    bean.valueUnbound(null);
  }

  @Test
  public void memoryLabelledOnAGridOfFifteenStrips() throws Exception {
    FlightRecorderCrashBean bean = new FlightRecorderCrashBean();
    bean.setUniqueID("session" + System.nanoTime());
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("gc", new GCGraph((GCParser) bean.getEntryData(DUMP, "GC/gc.log", 0)));
    new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc");

    // 330 * 4.6 * 0.3, down to 15 strips of 30
    ServletCall zoomed = new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc", "zoomLevel", "4.6");
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(zoomed.body.toByteArray()));
    assertEquals(450 + 100, image.getHeight());
    // the memory labels, in green left of the grid's ticks
    assertTrue(has(image.getSubimage(0, 50, 43, 455), 0x00ff00));
    bean.valueUnbound(null);
  }

  @Test
  public void zoomHeldBetweenNormalAndLarge() throws Exception {
    FlightRecorderCrashBean bean = new FlightRecorderCrashBean();
    bean.setUniqueID("session" + System.nanoTime());
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("gc", new GCGraph((GCParser) bean.getEntryData(DUMP, "GC/gc.log", 0)));
    new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc");

    ServletCall zoomed = new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc", "zoomLevel", "8");
    assertEquals(3780 + 100, ImageIO.read(new ByteArrayInputStream(zoomed.body.toByteArray())).getWidth());
    zoomed = new ServletCall(new GCGraphViewerServlet(), session, "gcgraph", "gc", "zoomLevel", "0");
    assertEquals(690 + 100, ImageIO.read(new ByteArrayInputStream(zoomed.body.toByteArray())).getWidth());
    bean.valueUnbound(null);
  }

  @Test
  public void crashFilesOfANodeDeleted() throws Exception {
    File other = new File(dumps, "dump_47118500_1767229200.zip");
    FlightRecorderCrashBean bean = new FlightRecorderCrashBean();
    bean.setUniqueID("session" + System.nanoTime());
    bean.getCrashInfoTree("dump_" + NODE + "_1767229200.zip", "J00", "server0", NODE);

    bean.deleteCrashDump("../secret.zip");
    assertTrue(new File(global, "secret.zip").exists());
    bean.deleteAllCrashDumps(NODE);
    assertFalse(new File(dumps, "dump_" + NODE + "_1767229200.zip").exists());
    assertFalse(new File(dumps, DUMP).exists());
    assertTrue(other.exists());
    // restore for the other tests of this class in any order
    zip(new File(dumps, DUMP), entries);
    zip(new File(dumps, "dump_" + NODE + "_1767229200.zip"), entries);
  }
}
