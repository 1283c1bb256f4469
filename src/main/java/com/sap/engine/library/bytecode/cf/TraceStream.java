/*
 * Forwards every write, close, flush and toByteArray to a wrapped ByteArrayOutputStream while
 * counting written bytes into an offset seeded from an existing output file's length. The
 * constructor also loads a fixed reference class file into memory and prints that starting offset
 * in hex with a static count of instances created.
 */
package com.sap.engine.library.bytecode.cf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

class TraceStream extends ByteArrayOutputStream {
  private static final String PATH = "E:/Work/devcdp/BytecodeTesting/temp/";
  private static final String CLASS_NAME = "TestStatefulBean";
  private static final String ORG_FILE = PATH + CLASS_NAME + ".class ";
  private static final String NEW_FILE = "./" + CLASS_NAME + ".out.class";
  private byte[] original;
  private ByteArrayOutputStream os;
  private int written;
  private static int methods;
  
  public TraceStream(ByteArrayOutputStream out) {
    os = out;
    
    try {
      //original class
      ByteArrayOutputStream buff = new ByteArrayOutputStream(10240);
      InputStream in = new FileInputStream(ORG_FILE);
      
      int r = 0;
      byte b[] = new byte[1024];
      
      while ((r = in.read(b)) != -1) {
        buff.write(b, 0, r);
      }
      
      buff.flush();
      in.close();
      
      original = buff.toByteArray();
      File f = new File(NEW_FILE);
      // File.length returns 0 for a missing file, so the count then starts at 4; a 100-byte file
      // gives 104, printed as 68.
      written = (int) f.length() + 4;
      System.out.println("Start code from: " + Integer.toHexString(written).toUpperCase(Locale.ENGLISH) + "; Method: " + ++methods);      
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public synchronized void write(int b) {
    os.write(b);
    written++;
  } 

  public synchronized void write(byte b[], int off, int len) {
    os.write(b, off, len);
    written += len;
  }

  public synchronized void close() throws IOException {
    os.close();
  }

  public synchronized void flush() throws IOException {
    os.flush();
  }

  /**
   * Returns os's contents, because this object's own inherited buffer is never written.
   */
  public byte[] toByteArray() {
    return os.toByteArray();
  }
}
