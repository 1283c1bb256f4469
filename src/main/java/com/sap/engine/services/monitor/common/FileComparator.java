package com.sap.engine.services.monitor.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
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
    // Both readers use the platform default charset; comparison is by token type only, not token
    // value, so "a" and "b" compare equal.
    StreamTokenizer strTok1 = new StreamTokenizer(new InputStreamReader(file1));
    StreamTokenizer strTok2 = new StreamTokenizer(new InputStreamReader(file2));
    try {
      do {
        // Each loop iteration also consumes a token in the while condition, so only every other
        // token pair is compared.
        if (strTok1.nextToken() != strTok2.nextToken())
          return false;
      } while (strTok1.nextToken() != StreamTokenizer.TT_EOF &&
          strTok2.nextToken() != StreamTokenizer.TT_EOF);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  static public boolean compareFiles(String nameOfFile1,
                                     String nameOfFile2) {
    // If opening either file fails, the null stream reaches compareFiles, whose failure is
    // swallowed and reported as equal; the streams are never closed.
    InputStream file1 = null, file2 = null;

    try {
      file1 = new FileInputStream(nameOfFile1);
      file2 = new FileInputStream(nameOfFile2);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    boolean areEquals = compareFiles(file1, file2);

    return areEquals;

  }
}
