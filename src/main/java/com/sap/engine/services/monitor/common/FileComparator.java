package com.sap.engine.services.monitor.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.StreamTokenizer;

public class FileComparator {

  /**
   * Method comparing 2 files token by token.
   *
   * @param file1 - input stream to one of the files to be compared
   * @param file2 - input stream to one of the files to be compared
   * @return true if the files are equal
   */
  static public boolean compareFiles(InputStream file1, InputStream file2) {
    // Both readers use the platform default charset; comparison is by token type and token value.
    StreamTokenizer strTok1 = new StreamTokenizer(new InputStreamReader(file1));
    StreamTokenizer strTok2 = new StreamTokenizer(new InputStreamReader(file2));
    try {
      int t1, t2;
      do {
        // Each loop iteration reads and compares exactly one token pair.
        t1 = strTok1.nextToken();
        t2 = strTok2.nextToken();
        if (t1 != t2)
          return false;
        if (strTok1.sval == null ? strTok2.sval != null : !strTok1.sval.equals(strTok2.sval))
          return false;
        if (t1 == StreamTokenizer.TT_NUMBER && Double.compare(strTok1.nval, strTok2.nval) != 0)
          return false;
      } while (t1 != StreamTokenizer.TT_EOF);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  static public boolean compareFiles(String nameOfFile1,
                                     String nameOfFile2) {
    // If opening either file fails, the files are reported as not equal; the streams are closed
    // after the comparison.
    InputStream file1 = null, file2 = null;

    try {
      file1 = new FileInputStream(nameOfFile1);
      file2 = new FileInputStream(nameOfFile2);
    }
    catch (Exception e) {
      e.printStackTrace();
      closeQuietly(file1);
      return false;
    }

    boolean areEquals;
    try {
      areEquals = compareFiles(file1, file2);
    } finally {
      closeQuietly(file1);
      closeQuietly(file2);
    }

    return areEquals;

  }

  private static void closeQuietly(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
