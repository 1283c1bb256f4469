package com.sap.engine.services.httpserver.server.properties;

/**
 * The HTTP provider's settings of gzip compressed responses: the file extensions and MIME types
 * always and never compressed, whether other responses are, the smallest response compressed and
 * the longest URL whose compressed response is kept.
 */
public class HttpCompressedProperties {
  private String gzipImplementation = null;
  private String[] alwaysCompressedExtensions = new String[0];
  private String[] alwaysCompressedMIMETypes = new String[0];
  private String[] neverCompressedExtensions = new String[0];
  private String[] neverCompressedMIMETypes = new String[0];
  private boolean compressedOthers = false;
  private int minGZipLength = 8192;
  private int maximumCompressURLLength = 0;

  public void setGZipImplementation(String gzipImplementation) {
    this.gzipImplementation = gzipImplementation;
  }

  public void setAlwaysCompressedExtensions(String[] extensions) {
    alwaysCompressedExtensions = extensions;
  }

  public void setAlwaysCompressedMIMETypes(String[] types) {
    alwaysCompressedMIMETypes = types;
  }

  public void setNeverCompressedExtensions(String[] extensions) {
    neverCompressedExtensions = extensions;
  }

  public void setNeverCompressedMIMETypes(String[] types) {
    neverCompressedMIMETypes = types;
  }

  /**
   * Makes the lists agree after one of them changed: an extension or MIME type that is always
   * compressed is dropped from the never compressed ones (being in both, it is compressed).
   */
  public void initGzipSettings() {
    neverCompressedExtensions = without(neverCompressedExtensions, alwaysCompressedExtensions);
    neverCompressedMIMETypes = without(neverCompressedMIMETypes, alwaysCompressedMIMETypes);
  }

  public void setCompressedOthers(boolean compressedOthers) {
    this.compressedOthers = compressedOthers;
  }

  public void setMinGZipLength(int minGZipLength) {
    this.minGZipLength = minGZipLength;
  }

  public int getMinGZipLength() {
    return minGZipLength;
  }

  public void setMaximumCompressURLLength(int maximumCompressURLLength) {
    this.maximumCompressURLLength = maximumCompressURLLength;
  }

  /**
   * Whether a response of the file extension (without the dot) and the MIME type, either null
   * where unknown, is sent compressed: always where the extension or the type ("text/*" for all
   * text types) is always compressed, never where it is never compressed, else as CompressedOthers.
   */
  public boolean isCompressed(String extension, String mimeType) {
    if (matches(alwaysCompressedExtensions, extension) || matches(alwaysCompressedMIMETypes, mimeType)) {
      return true;
    }
    if (matches(neverCompressedExtensions, extension) || matches(neverCompressedMIMETypes, mimeType)) {
      return false;
    }
    return compressedOthers;
  }

  private static boolean matches(String[] list, String value) {
    if (value == null) {
      return false;
    }
    value = value.toLowerCase();
    if (value.indexOf(';') > 0) {
      value = value.substring(0, value.indexOf(';')).trim();
    }
    for (int i = 0; i < list.length; i++) {
      if (list[i].equals(value) || (list[i].endsWith("/*") && value.startsWith(list[i].substring(0, list[i].length() - 1)))) {
        return true;
      }
    }
    return false;
  }

  private static String[] without(String[] list, String[] removed) {
    java.util.Vector res = new java.util.Vector();
    for (int i = 0; i < list.length; i++) {
      boolean found = false;
      for (int j = 0; j < removed.length && !found; j++) {
        found = list[i].equals(removed[j]);
      }
      if (!found) {
        res.addElement(list[i]);
      }
    }
    String[] arr = new String[res.size()];
    res.copyInto(arr);
    return arr;
  }
}
