package com.sap.engine.services.httpserver.lib;

import java.util.Hashtable;

/**
 * The character encoding a response takes by default for a locale (a locale string such as
 * "ja_JP" or a language such as "ja"); null where there is none, so that the caller keeps its own
 * default.
 */
public class EncodingUtils {
  private static final Hashtable encodings = new Hashtable();

  static {
    String[][] table = {
      {"ar", "ISO-8859-6"}, {"be", "ISO-8859-5"}, {"bg", "ISO-8859-5"}, {"ca", "ISO-8859-1"},
      {"cs", "ISO-8859-2"}, {"da", "ISO-8859-1"}, {"de", "ISO-8859-1"}, {"el", "ISO-8859-7"},
      {"en", "ISO-8859-1"}, {"es", "ISO-8859-1"}, {"et", "ISO-8859-1"}, {"fi", "ISO-8859-1"},
      {"fr", "ISO-8859-1"}, {"hr", "ISO-8859-2"}, {"hu", "ISO-8859-2"}, {"is", "ISO-8859-1"},
      {"it", "ISO-8859-1"}, {"iw", "ISO-8859-8"}, {"ja", "Shift_JIS"}, {"ko", "EUC-KR"},
      {"lt", "ISO-8859-2"}, {"lv", "ISO-8859-2"}, {"mk", "ISO-8859-5"}, {"nl", "ISO-8859-1"},
      {"no", "ISO-8859-1"}, {"pl", "ISO-8859-2"}, {"pt", "ISO-8859-1"}, {"ro", "ISO-8859-2"},
      {"ru", "ISO-8859-5"}, {"sh", "ISO-8859-5"}, {"sk", "ISO-8859-2"}, {"sl", "ISO-8859-2"},
      {"sq", "ISO-8859-2"}, {"sr", "ISO-8859-5"}, {"sv", "ISO-8859-1"}, {"th", "TIS-620"},
      {"tr", "ISO-8859-9"}, {"uk", "ISO-8859-5"}, {"zh", "GB2312"}, {"zh_TW", "Big5"}
    };
    for (int i = 0; i < table.length; i++) {
      encodings.put(table[i][0], table[i][1]);
    }
  }

  public static String getEncoding(String locale) {
    return locale == null ? null : (String) encodings.get(locale);
  }
}
