package com.sap.engine.lib.io;

import com.sap.engine.lib.lang.RunExec;
import com.sap.engine.lib.time.Watchdog;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

  private static final int TRANSFER_SIZE = 1024 * 1024;

  /**
   * Only entries ending in ".class" are written; the entry name is the path relative to dir, so
   * "/a/b/C.class" under dir "/a" becomes "b/C.class".
   */
  public static void makeJar(File dir, File destDir, String jarn, boolean flat) throws IOException {
    ZipOutputStream jar = null;
    Vector<String> entries = new Vector<String>();
    FileInputStream fis = null;
    int size = -1;
    byte bytes[] = null;

    try {
      jar = new ZipOutputStream(new FileOutputStream(new File(destDir, jarn)));
      listFiles(dir, entries, flat);
    } catch (IOException ioerr) {
      if (jar != null) {
        jar.close();
      }
      throw ioerr;
    } catch (Exception er) {
      if (jar != null) {
        jar.close();
      }
      throw new IOException(er.getMessage());
    }

    Enumeration<String> e = entries.elements();
    while (e.hasMoreElements()) {
      String entryName = (String) (e.nextElement());
      if (entryName.endsWith(".class")) {        //$JL-SYS_PROPS$
        // The +1 skips the separator after dir's absolute path.
        size = dir.getAbsolutePath().length();
        String jarEntry = entryName.substring(size + 1);
        try {
          jar.putNextEntry(new ZipEntry(jarEntry));
          File tmp = new File(entryName);
          fis = new FileInputStream(tmp);
          // The whole file is sized from available() and read with a single read call, so only the
          // count actually returned is written.
          bytes = new byte[fis.available()];
          size = fis.read(bytes, 0, bytes.length);
          jar.write(bytes, 0, size);
          fis.close();
          jar.closeEntry();
        } catch (IOException ioe) {
          if (fis != null) {
            fis.close();
          }
          jar.close();
          throw ioe;
        }
      }
    }

    jar.close();
  }

  public static void listFiles(File dir, Vector result, boolean flat) throws IOException {
    listFiles(dir, result, null, flat);
  }

  /** Lists file names to Vector */
  public static void listFiles(File dir, Vector<String> result, FileFilter filter, boolean flat) throws IOException {

    String fileName = dir.getAbsolutePath();

    if (dir.isFile()) {
      result.add(fileName);
      return;
    }

    // Null when dir does not exist, which adds nothing; a directory that cannot be listed throws.
    File files[] = listFiles(dir, filter);
    if (files == null) {
      return;
    }

    for (File file : files) {

      if (file.isDirectory()) {
        if (!flat) {
          listFiles(file, result, filter, false);
        }
      } else {
        result.add(file.getAbsolutePath());
      }
    }
  }

  public static File[] listFiles(File dir) throws IOException {
    return listFiles(dir, null);
  }

  /**
   * Returns null when dir is null or not a directory, but throws when the listing itself fails.
   */
  public static File[] listFiles(File dir, FileFilter filter) throws IOException {
    if (dir == null || (!dir.isDirectory())) {
      return null;
    }

    File[] files = filter != null ? dir.listFiles(filter) : dir.listFiles();

    if (files == null) {
      throw new IOException("Cannot list the directory [" + getFullPath(dir) + "], which is [" + (dir.canRead() ? "readable" : "not readable") + " ," +
          (dir.canWrite() ? "writable" : "not writable") + "]. Hints: 1) Retry the operation 2) Check directory permissions 3) Ask for help in BC-JAS-DPL and BC-JAS-COR");
    }

    return files;
  }
  
  public static void copy(String src, String dest) throws IOException {
    copyFile(new File(src), new File(dest));
  }
  
  public static void copy(File src, String dest) throws IOException {
    copyFile(src, new File(dest));
  }
  
  public static void copy(String src, File dest) throws IOException {
    copyFile(new File(src), dest);
  }


  /**
   * Does nothing when src or dest is null or src does not exist. Errors from closing the streams
   * are swallowed.
   */
  public static void copyFile(File src, File dest) throws IOException {

      FileInputStream fis = null;
      FileOutputStream fos = null;
      
      if(src == null || dest == null || !src.exists())
          return;

      // Throws NullPointerException when dest has no parent component.
      if (!dest.getParentFile().exists()) {
          dest.getParentFile().mkdirs();
      }
      
      try {
          fis = new FileInputStream(src);
          fos = new FileOutputStream(dest);

          int read;
          byte[] buffer = new byte[256 * 1024];
          
          while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
              fos.write(buffer, 0, read);
          }
      } finally {
          try {
              if (fis != null) {
                  fis.close();
              }
          } catch (Exception ex) {
              fis = null;
          }
          try {
              if (fos != null) {
                  fos.close();
              }
          } catch (Exception ex) {
              fos = null;
          }
      }
  }

  /**
   * Multi files copy utility
   * @param src File[] src
   * @param destDir File - destination directory
   * @throws IOException 
   */
  public static void copyFile(File[] src, File destDir) throws IOException {
      
        if(src == null || destDir == null) {
            return;
        }  
      
        // Every file lands directly in destDir under its own name, so sources with the same name
        // overwrite one another in array order.
        if (destDir.exists()) {
            if(!destDir.isDirectory()) {
                throw new IllegalArgumentException("Cannot copy files, destination exists and it is not a directory: \"" + destDir + "\".");
            }
        } else {
            destDir.mkdirs();
        }
        
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[256 * 1024];
        
        for (int i = 0; i < src.length; i++) {
            File s = src[i], d;
            
            // Null or missing entries are skipped without notice; copying stops at the first
            // failure, and earlier files stay copied.
            if(s == null || !s.exists())
                continue;

            d = new File(destDir, s.getName());
            
            try {
                fis = new FileInputStream(s);
                fos = new FileOutputStream(d);

                int read;

                while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, read);
                }
            } catch(Exception ex) {
                IOException ioex = new IOException("Error while copying " + (i + 1) + " out of " + src.length + " files: \"" + s + "\" to \"" + d + "\"");
                ioex.initCause(ex);
                throw ioex;
            } finally {
                try {
                    // Any exception from close is swallowed, including a NullPointerException when
                    // the open above failed, so the wrapped copy error is the one that propagates.
                    fis.close();
                } catch (Exception ex) {
                    fis = null;
                }
                try {
                    fos.close();
                } catch (Exception ex) {
                    fos = null;
                }
            }
          
      }
  }
  
  /**
   * Multi files copy utility dest files are specified directly
   * @param src File[] source files
   * @param dest File[] destination files
   * @throws IOException 
   */
  public static void copyFile(File[] src, File[] dest) throws IOException {
      
        if(src == null || dest == null) {
            return;
        }  
      
        if(src.length != dest.length) {
            throw new IllegalArgumentException("File[] src.length==" + src.length + " now equal to dest.length==" + dest.length);
        }
        
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[256 * 1024];
        
        for (int i = 0; i < src.length; i++) {
            File s = src[i], d = dest[i];
            
            // Pairs where either file is null or the source is missing are skipped, and the index
            // still matches the position in both arrays.
            if(s == null || !s.exists() || d == null)
                continue;

            if (!d.getParentFile().exists()) {
                d.getParentFile().mkdirs();
            }
            
            try {
                fis = new FileInputStream(s);
                fos = new FileOutputStream(d);

                int read;

                while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, read);
                }
            } catch(Exception ex) {
                IOException ioex = new IOException("Error while copying " + (i + 1) + " out of " + src.length + " files: \"" + s + "\" to \"" + d + "\"");
                ioex.initCause(ex);
                throw ioex;
            } finally {
                try {
                    fis.close();
                } catch (Exception ex) {
                    fis = null;
                }
                try {
                    fos.close();
                } catch (Exception ex) {
                    fos = null;
                }
            }
          
      }
  }  
  
  /**
   * This utility method uses FileChannel to transfer a file from src to dest. It first
   * tries to transfer the whole file at once; if that fails, it falls back to
   * transferring the file in chunks of at most TRANSFER_SIZE bytes.
   * @param src
   * @param dest
   * @throws IOException
   * @return long - the time in milliseconds needed for transferring
   */
  public static long copyFileUsingNIO(File src, File dest) throws IOException {

      FileChannel fis = null;
      FileChannel fos = null;
      long startTime = System.currentTimeMillis();
      
      if(src == null || dest == null || !src.exists())
          throw new IllegalArgumentException("Copy operation is not possible!");

      if (!dest.getParentFile().exists()) {
          dest.getParentFile().mkdirs();
      }
      
      try {
          fis = new FileInputStream(src).getChannel();
          fos = new FileOutputStream(dest).getChannel();

          long size = fis.size();
          long count;
          
          try {
              // A single transferFrom may move fewer bytes than requested; a short count is turned
              // into an IOException to trigger the chunked path.
              count = fos.transferFrom(fis, 0, size);

              if(count != size) {
                  throw new IOException("Can not copy the file [" + src.getAbsolutePath() + "] to [" + dest.getAbsolutePath() + "]. Transfered [" + count + "] from [" + size + "] bytes.");
              }
          } catch(IOException ioex) {
              // The chunked retry starts again from offset 0. For a 2.5 MiB file the steps are 1
              // MiB, 1 MiB, then 0.5 MiB.
              count = 0;
              fis.position(0);
              
              long step = TRANSFER_SIZE > size ? size : TRANSFER_SIZE;
              
              // transfer the file chunk by chunk
              while(count < size) { 
                  count += fos.transferFrom(fis, count, step);
                  step = TRANSFER_SIZE > (size - count) ? (size - count) : TRANSFER_SIZE;
              }
          }
      } finally {
          try {
              fis.close();
          } catch (Exception ex) {
              fis = null;
          }
          try {
              fos.close();
          } catch (Exception ex) {
              fos = null;
          }
      }

      return System.currentTimeMillis() - startTime;
  }

  /**
   * This method takes an array of bytes and write it to a destination file.
   *
   * @param src - not null
   * @param dst - not null
   * @throws IOException
   */
  public static void writeToFile(byte[] src, File dst) throws IOException {
    FileChannel outputChannel = null;
    try {
      // The old file is deleted first, so the target is always rewritten from scratch.
      dst.delete();
      outputChannel = (new FileOutputStream(dst)).getChannel();
      writeToFile(src, outputChannel);
    } finally {
      if (outputChannel != null) {
        outputChannel.close();
      }
    }
  }

  public static void writeToFile(InputStream src, File dst) throws IOException {
    FileChannel outputChannel = null;
    try {
      dst.delete();
      outputChannel = (new FileOutputStream(dst)).getChannel();
      writeToFile(src, outputChannel);
    } finally {
      if (outputChannel != null) {
        outputChannel.close();
      }
      // The source stream is closed here even though the caller supplied it.
      src.close();
    }
  }

  /**<p>This method reads the given stream and writes its content to a file channel.
   * The number of written bytes is returned.</p>
   *
   * @param in - source stream
   * @param channel - file channel where to write the stream content
   * @return returns the num of bytes written
   * @throws IOException if reading or writing fails
   */
  public static long writeToFile(InputStream in, FileChannel channel) throws IOException {
    return writeToFile(in, channel, null);
  }

  public static long writeToFile(InputStream in, FileChannel channel, Watchdog watchdog) throws IOException {
    int bufSize = 32 * 1024;

    // For an in-memory stream, available() gives the full remaining size, so the buffer is trimmed
    // down to it.
    if (in instanceof ByteArrayInputStream) {
      int available = in.available();
      if (available == 0) {
        return 0; // nothing to write
      }
      bufSize = Math.min(available, bufSize);
    }
    byte[] buf = new byte[bufSize];
    ByteBuffer buffer = ByteBuffer.allocateDirect(buf.length);
    long sizeTransferred = 0;
    int received;
    while ((received = in.read(buf)) != (-1)) {
      // Called once per chunk read, so a long copy keeps the watchdog alive.
      conditionalNotifyWatchdog(watchdog);
      buffer.clear();
      buffer.put(buf, 0, received);
      buffer.flip();
      // The number of bytes written is not checked; the return value counts the bytes read.
      channel.write(buffer);
      sizeTransferred += received;
    }
    return sizeTransferred;
  }

  /**<p>This method takes an array of bytes and write it to a destination file.
   * The number of written bytes is returned.</p>
   *
   * @param src - source array
   * @param channel - file channel where to write the byte array
   * @return returns the num of bytes written
   * @throws IOException if writing fails
   */
  public static long writeToFile(byte[] src, FileChannel channel) throws IOException {
    int len = src.length;
    // An empty array gives a zero-capacity buffer, the loop is skipped and 0 is returned.
    int bufSize = Math.min(len, 32 * 1024);
    ByteBuffer buffer = ByteBuffer.allocateDirect(bufSize);

    int off = 0;
    while (off < len) {
      int chunkLen = Math.min(len - off, bufSize);
      buffer.clear();
      buffer.put(src, off, chunkLen);
      buffer.flip();
      channel.write(buffer);
      off += chunkLen;
    }
    return off;
  }

  /**<p>This method returns a string representation of the number of bytes
   * provided in the form of <i>value</i> i.e. "#param# bytes", "#param# KiB / #param# bytes",
   * "#param# MiB / #param# bytes" or "#param# GiB / #param# bytes" depending on the size
   * of the given <i>fileSize</i> in bytes.</p>
   *
   * @param fileSize - file size in bytes
   * @return String
   */
  public static String normalizeFileSize(long fileSize) {
    long kiBSize = fileSize / 1024;
    long miBSize = fileSize / (1024 * 1024);
    // The divisor 1073741824 still fits in an int, so this does not overflow.
    long giBSize = fileSize / (1024 * 1024 * 1024);

    // The comparisons are strict, so exactly 1 GiB is reported as 1024 MiB and 1 KiB as 1024
    // bytes.
    if (giBSize > 1) {
      return giBSize + " GiB / " + fileSize + " bytes";
    } else if (miBSize > 1) {
      return miBSize + " MiB / " + fileSize + " bytes";
    } else if (kiBSize > 1) {
      return kiBSize + " KiB / " + fileSize + " bytes";
    } else {
      return fileSize + " bytes";
    }
  }

  /**
   * Moves the contents file by file with renameTo, whose result is ignored. Source directories are
   * removed only once empty, since delete fails on a non-empty directory.
   */
  public static void renameDirectory(File source, File dest) throws IOException {

    File files[] = listFiles(source);

    if (files == null) {
      return;
    }

    File tempFile;
    for (File file : files) {
      tempFile = new File(dest, file.getName());
      if (file.isFile()) {
        file.renameTo(tempFile);
      } else {
        tempFile.mkdirs();
        renameDirectory(file, tempFile);
      }
    }

    source.delete();
  }

  public static void copyDirectory(File source, File dest) throws IOException {

    File files[] = listFiles(source);

    if (files == null) {
      return;
    }

    File tempFile;
    for (File file : files) {
      tempFile = new File(dest, file.getName());
      if (file.isFile()) {
        copyFile(file, tempFile);
      } else {
        tempFile.mkdirs();
        copyDirectory(file, tempFile);
      }
    }
  }

  /**
   * Deletes the directory and all the files and subdirectories under it. This method does not throw any exceptions;
   * method <code>File.delete()</code> is used for deletion. Return <code>true</code> if all files and subdirs are
   * successfully deleted and <code>false</code> if at least one file or subdir is not deleted
   *
   * @param tempDir temp directory
   * @return if all files and subdirs are successfully deleted
   */
  public static boolean deleteDirectory(File tempDir) {

    // Keeps trying every entry after a failure, and the && order makes sure each delete still runs
    // once status is false.
    boolean status = true;
    if (tempDir == null) {
      status = false;
    } else {
      File[] files = tempDir.listFiles();
      if (files != null) {
        for (File file : files) {
          if (file.isDirectory()) {
            status = deleteDirectory(file) && status;
          } else {
            status = file.delete() && status;
          }
        }
      }

      status = tempDir.delete() && status;
    }

    return status;
  }

  /**
   * Checks if a fileName is correct.
   *
   * @param fileName to check
   * @return true if correct and false if not
   */
  public static boolean isCorrectFileName(String fileName) {
    return fileName.indexOf("*") == -1 && fileName.indexOf("?") == -1 && //$JL-SYS_PROPS$
        fileName.indexOf("\"") == -1 && fileName.indexOf("<") == -1 && //$JL-SYS_PROPS$
        fileName.indexOf(">") == -1 && fileName.indexOf("|") == -1 && //$JL-SYS_PROPS$
        fileName.indexOf("\\") == -1 && fileName.indexOf("/") == -1;  //$JL-SYS_PROPS$
  }

  /** Deletes file or directory and returns true, if deletion is successful */
  public static boolean deleteFile(File f) {
    return f.delete();
  }

  /** Deletes the files in folder. Each entry is a relative path for <code>rootPath</code> */
  public static void deleteFiles(ArrayEnumeration names, String rootPath) {
    File work;
    while (names.hasNext()) {
      work = new File(rootPath, (String) names.next());
      if (!work.delete()) {
        System.out.println("Entry [" + FileUtils.getFullPath(work) + "] not deleted successfully!"); //$JL-I18N$
      }
    }
  }

  /**
   * mkdirs returns false for a folder that already exists, so only a folder that still does not
   * exist is treated as an error.
   */
  public static void createFolders(ArrayEnumeration names, String rootPath) throws IOException { //$JL-WRAP_EXC$
    File f;
    while (names.hasNext()) {
      f = new File(rootPath, (String) names.next());
      if (!f.mkdirs()) {
        if (!f.exists()) {
          throw new IOException("Unable to create folder [" + FileUtils.getFullPath(f) + "] for the synch files. Check privileges."); //$JL-I18N$
        }
      }
    }
  }

  /**
   * Returns the exit code of chmod; unexpected exceptions are printed and 666 is returned instead.
   */
  public static int chmod(java.io.File file, java.lang.String mode) throws java.io.IOException, java.lang.InterruptedException {
    try {
      RunExec executor;

      executor = new RunExec(new String[]{"chmod", mode, file.getAbsolutePath()});

      executor.exec();

      return executor.waitFor();
    } catch (IOException e) {
      throw e;
    } catch (InterruptedException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 666;
  }

  /**
   * All files are passed to one chmod process, whose exit code is returned.
   */
  public static int chmod(java.io.File[] file, java.lang.String mode) throws java.io.IOException {
    try {
      String[] parameterList;
      RunExec executor;

      parameterList = new String[file.length + 2];

      parameterList[0] = "chmod";
      parameterList[1] = mode;

      for (int i = 0; i < file.length; i++) {
        parameterList[i + 2] = file[i].getAbsolutePath();
      }

      executor = new RunExec(parameterList);

      executor.exec();

      return executor.waitFor();
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {//$JL-EXC$
      throw new IOException("Error occurred during execution of chmod : " + e.toString());
    }
  }

  /**
   * Falls back to the absolute path when canonicalization fails.
   */
  public static String getFullPath(File f) {
    try {
      return f.getCanonicalPath();
    } catch (IOException e) {//$JL-EXC$
      return f.getAbsolutePath();
    }
  }

  private static void conditionalNotifyWatchdog(Watchdog watchdog) {
    if (null != watchdog) {
      watchdog.notifyAlive();
    }
  }
}
