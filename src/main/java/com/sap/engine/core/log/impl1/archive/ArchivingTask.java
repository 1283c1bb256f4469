package com.sap.engine.core.log.impl1.archive;

import com.sap.tc.logging.FileLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The archiving of one round of a rotating file log. When the log is about to write over its
 * first file again, the task copies all files of the log into a directory of its own under the
 * tasks directory, at once, before they are overwritten; the directory is the persisted task, so a
 * task not yet executed is found again after a restart. Executing the task packs the copied files
 * into a zip archive of the same name in the archive directory and deletes the task directory.
 */
class ArchivingTask {

  private final File taskDir;

  /**
   * Persists a new task: copies the files of the log into a new directory under
   * <code>tasksDirName</code>, named after the log file and the time ("server.trc_20240131_120000_000").
   */
  ArchivingTask(FileLog fileLog, String tasksDirName) throws LogArchivingException {
    String logName = new File(fileLog.getPattern().replace("%g", "")).getName();
    String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
    File dir = new File(tasksDirName, logName + "_" + time);
    for (int i = 1; dir.exists(); i++) {
      dir = new File(tasksDirName, logName + "_" + time + "_" + i);
    }
    if (!dir.mkdirs()) {
      throw new LogArchivingException("Cannot create the archiving task directory " + dir.getPath());
    }
    taskDir = dir;
    List<String> fileNames = fileLog.calculateFileNames();
    try {
      for (String fileName : fileNames) {
        File file = new File(fileName);
        if (file.isFile()) {
          copy(file, new File(taskDir, file.getName()));
        }
      }
    } catch (IOException e) {
      deleteTaskDir();
      throw new LogArchivingException("Cannot copy the files of " + fileLog.getPattern() + " for archiving: " + e);
    }
  }

  /**
   * A task persisted earlier: its directory under the tasks directory.
   */
  ArchivingTask(File taskDir) throws LogArchivingException {
    if (!taskDir.isDirectory()) {
      throw new LogArchivingException("Not an archiving task directory: " + taskDir.getPath());
    }
    this.taskDir = taskDir;
  }

  /**
   * Packs the task's files into &lt;archive directory&gt;/&lt;task name&gt;.zip and deletes the task.
   */
  void execute(String archivingDirName) throws LogArchivingException {
    File archiveDir = new File(archivingDirName);
    if (!archiveDir.isDirectory() && !archiveDir.mkdirs()) {
      throw new LogArchivingException("Cannot create the archive directory " + archiveDir.getPath());
    }
    File[] files = taskDir.listFiles();
    if (files == null) {
      throw new LogArchivingException("Cannot read the archiving task directory " + taskDir.getPath());
    }
    File archive = new File(archiveDir, taskDir.getName() + ".zip");
    try {
      ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
      try {
        byte[] buffer = new byte[8192];
        for (File file : files) {
          if (!file.isFile()) {
            continue;
          }
          zip.putNextEntry(new ZipEntry(file.getName()));
          InputStream in = new FileInputStream(file);
          try {
            int read;
            while ((read = in.read(buffer)) != -1) {
              zip.write(buffer, 0, read);
            }
          } finally {
            in.close();
          }
          zip.closeEntry();
        }
      } finally {
        zip.close();
      }
    } catch (IOException e) {
      archive.delete();
      throw new LogArchivingException("Cannot write the archive " + archive.getPath() + ": " + e);
    }
    deleteTaskDir();
  }

  private void deleteTaskDir() {
    File[] files = taskDir.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
    taskDir.delete();
  }

  private static void copy(File from, File to) throws IOException {
    InputStream in = new FileInputStream(from);
    try {
      OutputStream out = new FileOutputStream(to);
      try {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  public String toString() {
    return "log archiving task " + taskDir.getPath();
  }
}
