package com.sap.engine.services.log_configurator.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ServiceState;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The archiving of rotated log files, as the log configurator service sets it up: an Archivator
 * made from the service's context (its ArchivesDirectory) listens to the file logs; when a
 * rotating log comes back to its first file, the files of the round before are packed into one
 * ZIP of the archive directory, each under its own name, and the temporary copies are removed.
 */
public class ArchivatorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A service context with the given service properties, whose thread system starts threads. */
  private static ServiceContext context(final String archivesDirectory) {
    final ServiceState state = (ServiceState) Proxy.newProxyInstance(ServiceState.class.getClassLoader(),
        new Class[] {ServiceState.class}, (proxy, method, args) -> {
          if (method.getName().equals("getProperty") && args.length == 2) {
            return "ArchivesDirectory".equals(args[0]) ? archivesDirectory : args[1];
          }
          throw new UnsupportedOperationException(method.getName());
        });
    final ThreadSystem threads = (ThreadSystem) Proxy.newProxyInstance(ThreadSystem.class.getClassLoader(),
        new Class[] {ThreadSystem.class}, (proxy, method, args) -> {
          if (method.getName().equals("startThread") && args.length == 2) {
            Thread thread = new Thread((Runnable) args[0]);
            thread.setDaemon(true);
            thread.start();
            return null;
          }
          throw new UnsupportedOperationException(method.getName());
        });
    final CoreContext core = (CoreContext) Proxy.newProxyInstance(CoreContext.class.getClassLoader(),
        new Class[] {CoreContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("getThreadSystem")) {
            return threads;
          }
          throw new UnsupportedOperationException(method.getName());
        });
    return (ServiceContext) Proxy.newProxyInstance(ServiceContext.class.getClassLoader(),
        new Class[] {ServiceContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("getServiceState")) {
            return state;
          }
          if (method.getName().equals("getCoreContext")) {
            return core;
          }
          throw new UnsupportedOperationException(method.getName());
        });
  }

  /** The entries of a ZIP file and their texts, by name. */
  private static Map<String, String> entries(String file) throws Exception {
    Map<String, String> entries = new TreeMap<String, String>();
    try (ZipFile zip = new ZipFile(file)) {
      for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
        entries.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    return entries;
  }

  @Test
  public void theFilesOfARoundAreArchivedWhenTheLogWritesOverItsFirstFile() throws Exception {
    File archives = new File(folder.getRoot(), "archive");
    Archivator archivator = new Archivator(context(archives.getPath()));
    LoggingManager.getLoggingManager().addOverwriteLogfileListener(archivator);

    String pattern = new File(folder.getRoot(), "log/trace.trc").getPath();
    // one record a file, three files
    FileLog log = new FileLog(pattern, 1, 3);
    Location location = Location.getLocation("archivator.test");
    location.setEffectiveSeverity(Severity.INFO);
    location.addLog(log);
    for (int i = 0; i < 4; i++) {
      location.infoT("record " + i);
    }

    long end = System.currentTimeMillis() + 20000;
    String[] zips = archivator.getArchiveFileNames(pattern);
    while ((zips.length == 0 || new File(archives, "tmp").list().length > 0) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
      zips = archivator.getArchiveFileNames(pattern);
    }
    assertEquals(1, zips.length);
    assertEquals(0, new File(archives, "tmp").list().length);
    Map<String, String> entries = entries(zips[0]);
    assertEquals("[trace.0.trc, trace.1.trc, trace.2.trc]", entries.keySet().toString());
    for (int i = 0; i < 3; i++) {
      String text = entries.get("trace." + i + ".trc");
      assertTrue(text, text.contains("record " + i) && !text.contains("record 3"));
    }
    // the first file was moved away before it was written over: it holds only the new round
    String first = new String(Files.readAllBytes(new File(folder.getRoot(), "log/trace.0.trc").toPath()), StandardCharsets.UTF_8);
    assertTrue(first, first.contains("record 3") && !first.contains("record 0"));
    assertTrue(zips[0], new File(zips[0]).getName().matches(Buffer.replacePatternChars(pattern) + "\\d+\\.zip"));
    LoggingManager.getLoggingManager().removeOverwriteLogfileListener(archivator);
  }

  /**
   * At start the buffer takes up the copies an earlier run left in the temporary directory (task
   * 7, files 0 and 1 of three); the archive the thread makes of them is one of the pattern's
   * archives, its entries named after the encoded pattern.
   */
  @Test
  public void copiesLeftByAnEarlierRunAreArchivedAtStart() throws Exception {
    File archives = folder.newFolder("archive");
    File tmp = new File(archives, "tmp");
    tmp.mkdirs();
    String pattern = new File(folder.getRoot(), "log/trace.trc").getPath();
    String encoded = Buffer.replacePatternChars(pattern);
    for (int i = 0; i < 2; i++) {
      Files.write(new File(tmp, Buffer.RENAMED_FILES_PREFIX + "7." + i + ".3." + encoded).toPath(),
          ("old " + i).getBytes(StandardCharsets.UTF_8));
    }
    Buffer buffer = new Buffer(tmp.getPath() + File.separator);
    buffer.rebuildTasksTable();
    ArchivingTask task = buffer.getTask();
    new ArchivingThread(buffer, archives.getPath() + File.separator).archiveTask(task);
    buffer.removeTask(task);

    assertEquals(0, tmp.list().length);
    String[] zips = Archivator.getArchiveFileNames(archives.getPath(), pattern);
    assertEquals(1, zips.length);
    Map<String, String> entries = entries(zips[0]);
    java.util.List<String> names = FileLog.calculateFileNames(encoded, 3);
    assertEquals("{" + names.get(0) + "=old 0, " + names.get(1) + "=old 1}", entries.toString());
  }

  /** A task whose archive cannot be created in the archive directory ends, and its copies go. */
  @Test
  public void aTaskEndsWhenItsArchiveCannotBeCreated() throws Exception {
    File tmp = folder.newFolder("tmp");
    String pattern = new File(folder.getRoot(), "log/trace.trc").getPath();
    Files.write(new File(tmp, Buffer.RENAMED_FILES_PREFIX + "1.0.2." + Buffer.replacePatternChars(pattern)).toPath(),
        "old".getBytes(StandardCharsets.UTF_8));
    Buffer buffer = new Buffer(tmp.getPath() + File.separator);
    buffer.rebuildTasksTable();
    ArchivingTask task = buffer.getTask();
    new ArchivingThread(buffer, new File(folder.getRoot(), "missing").getPath() + File.separator).archiveTask(task);
    buffer.removeTask(task);

    assertEquals(0, tmp.list().length);
  }
}
