package com.sap.engine.core.service630.container;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The stream of a persistent entry that PersistentHelper copied to a temporary file: reads the
 * file and deletes it when closed.
 */
public class FileInputStreamWrapper extends FileInputStream {

  private File file;

  FileInputStreamWrapper(File file) throws FileNotFoundException {
    super(file);
    this.file = file;
  }

  public void close() throws IOException {
    try {
      super.close();
    } finally {
      file.delete();
    }
  }

}
