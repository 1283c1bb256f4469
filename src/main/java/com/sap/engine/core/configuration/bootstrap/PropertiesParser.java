package com.sap.engine.core.configuration.bootstrap;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 *
 * Parses a properties file line by line
 * and converts windows file separator
 * to linux file separator
 *
 */
public class PropertiesParser {

  public static char LINUX_FILE_SEPARATOR = '/';
  public static char WINDOWS_FILE_SEPARATOR = '\\';
  public static char WINDOWS_DRIVER_SEPARATOR = ':';

  /**
   * Two backslashes, the prefix of a UNC path.
   */
  public static String NETWORK_SEPARATOR = "\\\\";

  private static final Charset CHARSET = Charset.forName("UTF-8");

  /**
   *
   * Converts windows separator to linux separator
   * for paths that are not network path
   *
   * @param path Path that should be converted
   *
   * @return     Converted path
   *
   */
  private static String correctWindowsFileSeparator(String path) {
    int length = path.length();

    boolean netSeparator = true;

    StringBuffer correctedPath = new StringBuffer();
    char nextChar;

    for (int i = 0; i < length; i++) {
      char currentChar = path.charAt(i);
      if (i + 1 < length) {
        nextChar = path.charAt(i + 1);
      } else {
        nextChar = '\0';
      }

      // a '\' followed by anything other than '\' or ':' (drive)
      // is converted to '/', otherwise it is dropped

      if (currentChar == WINDOWS_FILE_SEPARATOR) {

        if ((nextChar == WINDOWS_FILE_SEPARATOR) || (nextChar == WINDOWS_DRIVER_SEPARATOR)) {
          if (i > 4) {
            netSeparator = false;
          }

        } else {
          correctedPath.append(LINUX_FILE_SEPARATOR);
        }

      } else {
        correctedPath.append(currentChar);
      }
    }

    String resultPath = correctedPath.toString();
    // The leading "\\" is restored for UNC paths. A leading "\\\\" always counts as network, even
    // when a later double backslash cleared netSeparator.
    if ( (path.startsWith(NETWORK_SEPARATOR) && netSeparator) ||  path.startsWith(NETWORK_SEPARATOR + NETWORK_SEPARATOR) ) {
      resultPath = NETWORK_SEPARATOR + resultPath.substring(1);
    }

    return resultPath;
  }

  /**
   *
   * Reads properties from file
   *
   * @param fileName FileName of the file from which properties are read
   *
   * @return         Properties object
   *
   * @throws         IOException if the file cannot be opened or read
   *
   */
  public static Properties readPropertiesFromFile(String fileName) throws IOException {
    Properties props = new Properties();

    FileInputStream fstream = new FileInputStream(fileName);
    InputStreamReader in = new InputStreamReader(fstream, CHARSET);
    BufferedReader br = new BufferedReader(in);
    //Check current file system - Linux or Windows
    boolean windows = true;
    // Separators are converted only when running on Windows. Elsewhere values are kept as read.
    if (! System.getProperty("file.separator").equals("\\")) {
      windows = false;
    }

    try {
      String strLine;
      while ( (strLine = br.readLine()) != null) {
        int idx = strLine.indexOf('=');
        if (idx != -1) {
          String key = strLine.substring(0, idx).trim();
          String value = strLine.substring(idx + 1).trim();

          if (windows) {
            value = correctWindowsFileSeparator(value);
          }

          props.put(key, value);
        }
      }
    }
    finally {
      br.close();
    }

    return props;
  }
}
