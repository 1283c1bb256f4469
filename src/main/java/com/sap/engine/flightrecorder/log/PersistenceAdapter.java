/*
 * Gives file-backed access to a log configuration entry: reading a default or a custom file,
 * overwriting the custom file from a stream, and deleting it. Every operation switches on the type
 * byte, and only the file type has a branch. For any other type, reads return null and writes or
 * deletes do nothing. Errors are printed instead of thrown, so a missing file shows up to callers
 * as a null stream.
 */
package com.sap.engine.flightrecorder.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PersistenceAdapter {

  /**
   * A relative path, resolved against the process working directory.
   */
  public static final String KERNEL_CONFIG_DIR         = "." + File.separator +
                                                         "cfg"  + File.separator +
                                                         "kernel" + File.separator;

  public static final String CUSTOM_CONFIG_FILE_NAME   = "custom-log-configuration.xml";
  public static final String CONFIG_FILE_NAME          = "log-configuration.xml";


  protected static final byte PERSISTENCE_TYPE_FILE = 0;

  protected final byte type;
  protected final File file;
  protected final File defaultFile;

  public PersistenceAdapter(File file) {
    // One file serves as both the custom and the default entry.
    this(file,file);
  }

  public PersistenceAdapter(File customFile,File defaultFile) {
    this.type = PERSISTENCE_TYPE_FILE;
    this.defaultFile=defaultFile;
    this.file = customFile;
  }

  /**
   * Both files are null, so this suits only a type other than file, whose branches never touch
   * them.
   */
  protected PersistenceAdapter(byte type) {
    this.type = type;
    this.defaultFile=null;
    this.file=null;
  }

  public InputStream getDefaultPersistentEntryStream() {
    switch (type) {
      case PERSISTENCE_TYPE_FILE:
        try {
          return new FileInputStream(defaultFile);
        } catch (FileNotFoundException fnfe) {
          // After printing, control falls through to break and the method returns null.
          fnfe.printStackTrace();
        }
      break;
    }

    return null;
  }

  public InputStream getPersistentEntryStream() {
    switch (type) {
      case PERSISTENCE_TYPE_FILE:
        try {
          return new FileInputStream(file);
        } catch (FileNotFoundException fnfe) {
          fnfe.printStackTrace();
        }
      break;
    }

    return null;
  }

  /**
   * Copies the whole stream into the custom file, replacing its content, in 512-byte chunks. Both
   * streams are closed whether or not the copy succeeds. On failure the error is printed and nothing is rethrown.
   */
  public void setPersistentEntryStream(InputStream stream) {
    switch (type) {
      case PERSISTENCE_TYPE_FILE:
        try (InputStream in = stream; FileOutputStream fos = new FileOutputStream(file)) {
          byte[] buffer = new byte[512];
          int l = -1;
          // Reads through the original stream, which is the same object the resource closes,
          // writing only the l bytes filled in each pass.
          while ((l = stream.read(buffer)) != -1) {
            fos.write(buffer, 0, l);
          }
          stream.close();
          fos.flush(); fos.close();
          return;
        } catch (Exception exc) {
          exc.printStackTrace();
        }
      break;
    }
  }

  public void removePersistentEntryStream() {
    switch (type) {
      case PERSISTENCE_TYPE_FILE:
        try {
          // File.delete signals a missing file or a failed delete by returning false, and that
          // result is ignored here.
          file.delete();
        } catch (Exception exc) {
          exc.printStackTrace();
        }
      break;
    }
  }
}
