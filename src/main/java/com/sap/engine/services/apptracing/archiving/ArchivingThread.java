/*
 * Compresses one file into a zip archive holding a single entry, as a Runnable. The constructor
 * records the input's length so callers can compare getFileSize with getProcessedSize to track
 * progress. run copies the file in BUFFER_SIZE chunks and checks the stop flag set by stop() after
 * each chunk; a stopped run deletes its partial archive.
 */
package com.sap.engine.services.apptracing.archiving;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArchivingThread implements Runnable {
  private final static Location LOCATION = Location.getLocation("com.sap.engine.services.apptracing.archiving");
  private static int BUFFER_SIZE = 1024;
  private String inputFileName = null;
  private String outputFileName = null;
  private long fileSize = 0;
  private long processedSize = 0;
  private boolean isRunning = false;
  private boolean stopArchiving = false;

  public ArchivingThread(String input, String output) {
    inputFileName = input;
    outputFileName = output;
    File f = new File(input);
    // Measured once here; File.length gives 0 for a missing file, and later growth is not
    // reflected.
    fileSize = f.length();
  }

  public void run() {
    if (inputFileName == null || outputFileName == null) {
      return;
    }

    isRunning = true;

    byte[] buf = new byte[BUFFER_SIZE];
    ZipOutputStream out = null;
    FileInputStream in = null;

    try {
      String fileName = null;
      File f = new File(inputFileName);
      if (f.exists()) {
        // Only the last path element names the entry, so the archive holds no directories.
        fileName = f.getName();
      }

      if (LOCATION.beDebug()) {
        LOCATION.debugT("ArchivingThread: input file name is " + fileName);
      }

      out = new ZipOutputStream(new FileOutputStream(outputFileName));
      in = new FileInputStream(inputFileName);

      out.putNextEntry(new ZipEntry(fileName));
      int len;

      while ((len = in.read(buf)) > 0) {
        processedSize += len;
        out.write(buf, 0, len);
        // Yielding after each chunk lets other threads run during a long copy.
        Thread.yield();

        // Checked only after a chunk is written, so up to one more buffer is copied after stop()
        // is called.
        if (stopArchiving) {
          if (LOCATION.beDebug()) {
            LOCATION.debugT("ArchivingThread: archiving should be stopped");
          }
          break;
        }
      }
      // Complete the entry
      out.closeEntry();
    } catch (IOException ioe) {
      // Failures are only traced, so run still returns normally and clears isRunning.
      LOCATION.traceThrowableT(Severity.ERROR,"", ioe);
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();

          // A stopped archive is incomplete, so it is removed
          if (stopArchiving) {
            File f = new File(outputFileName);
            f.delete();
          }
        }
      } catch (IOException e) {
        LOCATION.traceThrowableT(Severity.ERROR,"", e);
      }
    }

    isRunning = false;

    if (LOCATION.beDebug()) {
      LOCATION.debugT("ArchivingThread: archiving finished");
    }
  }

  public long getFileSize() {
    return fileSize;
  }

  public long getProcessedSize() {
    return processedSize;
  }

  public boolean isRunning() {
    return isRunning;
  }

  public void stop() {
    stopArchiving = true;
  }
}
