package com.sap.engine.core.classload.impl0;

import com.sap.engine.frame.core.load.ClassLoaderResource;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * This class provides classloading facility. Stores next information: full file
 * name (directory or jar file name), entry (path in directory to a file or path
 * in jar file). During getInputStream() method returns stream for the file or
 * jar entry and entry data from the full file name.
 */
public class ClassLoaderResourceImpl implements ClassLoaderResource {

  /**
   * Either a directory or a jar file path. getInputStream decides which one it is at read time.
   */
  private String classLoaderResource;
  /**
   * Path relative to the directory, or the entry name inside the jar.
   */
  private String internalResourcePath;

  /**
   * @param res - Full name of the resource.
   * @param path - Name of the resource into the archive. Refers to file or
   *        directory name into the archive.
   */
  public ClassLoaderResourceImpl(String res, String path) {
    classLoaderResource = res;
    internalResourcePath = path;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.engine.frame.core.load.ClassLoaderResource#getInputStream()
   */
  public InputStream getInputStream() throws IOException {
    //just checking if there is a directory with the same name
    File f = new File(classLoaderResource);

    InputStream internalStream = null;
    byte[] content;
    JarFile jar = null;
    int n = 0;
    try {
      if (f.isDirectory()) {
        internalStream = new FileInputStream(new File(f, internalResourcePath));
        // For a plain file, available() is taken as its full length. The loop below fills exactly
        // that many bytes.
        int len = internalStream.available();
        content = new byte[len];
        // read may return fewer bytes than asked for, so the loop keeps going until len bytes are
        // in. A negative count means the data ended early.
        for (int count; n < len; n += count) {
          count = internalStream.read(content, n, len - n);
          if (count < 0) {
            throw new EOFException("Unexpected end of file reading [" + 
              f.getCanonicalPath() + "]");
          }
        }
      }
      else {
        jar = new JarFile(f);
        // If the entry is not in the jar, entry is null and the next line throws a
        // NullPointerException.
        ZipEntry entry = jar.getEntry(internalResourcePath);
        // getSize returns -1 when the size is unknown, and a negative length makes the array
        // allocation throw.
        int len = (int) entry.getSize();
        content = new byte[len];
        internalStream = jar.getInputStream(entry);
        for (int count; n < len; n += count) {
          count = internalStream.read(content, n, len - n);
          if (count < 0) {
            throw new EOFException("Unexpected end of file while reading entry [" +
              internalResourcePath + "] from [" + f.getCanonicalPath() + "]");
          }
        }
      }
    }
    finally {
      if (internalStream != null) {
        internalStream.close();
      }
      if (jar != null) {
        jar.close();
      }
    }
    return new ByteArrayInputStream(content);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.engine.frame.core.load.ClassLoaderResource#getResourceEntryPath()
   */
  public String getResourceEntryPath() {
    return internalResourcePath;
  }

  public String toString() {
    return "entry [" + internalResourcePath + "] in classloader resource [" +
      classLoaderResource + "]";
  }

}
