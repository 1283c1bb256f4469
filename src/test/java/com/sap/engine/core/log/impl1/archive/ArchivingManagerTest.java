package com.sap.engine.core.log.impl1.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The kernel's log archiving, as the log manager sets it up: an ArchivingManager with its
 * ArchivesDirectory and ArchivedFileNames, started and registered with the logging library. When a
 * rotating file log comes back to its first file, the files of the round before are copied into a
 * task directory under &lt;archives&gt;/tasks and packed by the archiving thread into
 * &lt;archives&gt;/&lt;task&gt;.zip, each under its own name; the task directory is then removed.
 */
public class ArchivingManagerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private ArchivingManager manager;

  private ArchivingManager start(File archives, String archivedFileNames) {
    Properties props = new Properties();
    props.setProperty("ArchivesDirectory", archives.getPath());
    if (archivedFileNames != null) {
      props.setProperty("ArchivedFileNames", archivedFileNames);
    }
    manager = new ArchivingManager();
    manager.setProperties(props);
    manager.startArchiving();
    LoggingManager.getLoggingManager().addOverwriteLogfileListener(manager);
    return manager;
  }

  @After
  public void stop() {
    if (manager != null) {
      LoggingManager.getLoggingManager().removeOverwriteLogfileListener(manager);
      manager.stopArchiving();
    }
  }

  /** Writes one record a file into a log of three files, one more than a round; gives the log's pattern. */
  private String writeRounds(String name) {
    String pattern = new File(folder.getRoot(), "log/" + name).getPath();
    FileLog log = new FileLog(pattern, 1, 3);
    Location location = Location.getLocation("archivingmanager.test." + name);
    location.setEffectiveSeverity(Severity.INFO);
    location.addLog(log);
    for (int i = 0; i < 4; i++) {
      location.infoT(name + " record " + i);
    }
    return pattern;
  }

  /** The ZIP files of the archive directory, once the archiving thread has taken every task directory. */
  private static File[] archives(File archives, int expected) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    File[] zips = new File[0];
    while (System.currentTimeMillis() < end) {
      zips = archives.listFiles((dir, n) -> n.endsWith(".zip"));
      File[] tasks = new File(archives, "tasks").listFiles(File::isDirectory);
      if (zips != null && zips.length >= expected && (tasks == null || tasks.length == 0)) {
        break;
      }
      Thread.sleep(100);
    }
    return zips == null ? new File[0] : zips;
  }

  private static Map<String, String> entries(File file) throws Exception {
    Map<String, String> entries = new TreeMap<String, String>();
    try (ZipFile zip = new ZipFile(file)) {
      for (ZipEntry entry : Collections.list(zip.entries())) {
        entries.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    return entries;
  }

  @Test
  public void theFilesOfARoundArePackedWhenTheLogWritesOverItsFirstFile() throws Exception {
    File archives = new File(folder.getRoot(), "archive");
    start(archives, null);
    writeRounds("trace.trc");

    File[] zips = archives(archives, 1);
    assertEquals(1, zips.length);
    assertTrue(zips[0].getName(), zips[0].getName().matches("trace\\.trc_\\d{8}_\\d{6}_\\d{3}\\.zip"));
    assertEquals(0, new File(archives, "tasks").list().length);
    Map<String, String> entries = entries(zips[0]);
    assertEquals("[trace.0.trc, trace.1.trc, trace.2.trc]", entries.keySet().toString());
    for (int i = 0; i < 3; i++) {
      String text = entries.get("trace." + i + ".trc");
      assertTrue(text, text.contains("record " + i) && !text.contains("record 3"));
    }
    String first = new String(Files.readAllBytes(new File(folder.getRoot(), "log/trace.0.trc").toPath()), StandardCharsets.UTF_8);
    assertTrue(first, first.contains("record 3") && !first.contains("record 0"));
  }

  /**
   * Only the logs ArchivedFileNames names are archived (either name containing the other, in any
   * case); a task directory an earlier run left under tasks is packed at start.
   */
  @Test
  public void onlyTheNamedLogsAndTheTasksOfAnEarlierRunAreArchived() throws Exception {
    File archives = new File(folder.getRoot(), "archive");
    File task = new File(archives, "tasks/old.trc_20240131_120000_000");
    task.mkdirs();
    Files.write(new File(task, "old.0.trc").toPath(), "old 0".getBytes(StandardCharsets.UTF_8));

    start(archives, "other.log;SERVER");
    writeRounds("trace.trc");
    writeRounds("server.log");

    File[] zips = archives(archives, 2);
    Map<String, String> names = new TreeMap<String, String>();
    for (File zip : zips) {
      names.put(zip.getName().replaceAll("_\\d{8}_\\d{6}_\\d{3}", "_T"), entries(zip).keySet().toString());
    }
    assertEquals("{old.trc_T.zip=[old.0.trc], server.log_T.zip=[server.0.log, server.1.log, server.2.log]}", names.toString());
  }
}
