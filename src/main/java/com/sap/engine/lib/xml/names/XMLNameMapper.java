package com.sap.engine.lib.xml.names;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Maps XML names to Java identifiers as the JAX-RPC mapping of XML names does. A name is split into
 * words at the punctuation characters (hyphen, period, colon, middle dot, ano teleia, end of ayah,
 * start of rub el hizb), which are dropped, and where a lower case letter is followed by an upper
 * case one, a letter by a digit or a digit by a letter, and before the last of several upper case
 * letters that a lower case letter follows. The underscore is kept inside a word, so
 * "other_punct-chars" gives the class identifier "Other_punctChars" and the method identifier
 * "other_punctChars".
 */
public class XMLNameMapper {

  public XMLNameMapper() {
  }

  /**
   * Each word with its first letter in upper case, e.g. "name-with-dashes" gives "NameWithDashes".
   */
  public String toClassIdentifier(String name) {
    ArrayList words = split(name);
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < words.size(); i++) {
      result.append(capitalize((String) words.get(i)));
    }
    return toJavaStart(result);
  }

  /**
   * As toClassIdentifier, but the first word is all in lower case, e.g. "MixedCaseName" gives
   * "mixedCaseName" and "DSAKeyValue" "dsaKeyValue".
   */
  public String toMethodIdentifier(String name) {
    ArrayList words = split(name);
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < words.size(); i++) {
      String word = (String) words.get(i);
      if (i == 0) {
        result.append(word.toLowerCase(Locale.ENGLISH));
      } else {
        result.append(capitalize(word));
      }
    }
    return toJavaStart(result);
  }

  private static String capitalize(String word) {
    return word.substring(0, 1).toUpperCase(Locale.ENGLISH) + word.substring(1);
  }

  // A name whose first word starts with a digit gets a leading underscore.
  private static String toJavaStart(StringBuffer result) {
    if (result.length() > 0 && !Character.isJavaIdentifierStart(result.charAt(0))) {
      result.insert(0, '_');
    }
    return result.toString();
  }

  /**
   * The characters that separate words and are dropped.
   */
  protected boolean isPunctuation(char ch) {
    return ch == '-' || ch == '.' || ch == ':' || ch == '\u00B7' || ch == '\u0387' || ch == '\u06DD' || ch == '\u06DE';
  }

  private ArrayList split(String name) {
    ArrayList words = new ArrayList();
    int n = name.length();
    int start = -1;
    for (int i = 0; i < n; i++) {
      char ch = name.charAt(i);
      if (isPunctuation(ch)) {
        if (start != -1) {
          words.add(name.substring(start, i));
          start = -1;
        }
        continue;
      }
      if (start != -1 && isBreak(name, i)) {
        words.add(name.substring(start, i));
        start = i;
      }
      if (start == -1) {
        start = i;
      }
    }
    if (start != -1) {
      words.add(name.substring(start));
    }
    return words;
  }

  // Whether a new word starts at position i (the character before it is no punctuation).
  private static boolean isBreak(String name, int i) {
    char prev = name.charAt(i - 1);
    char ch = name.charAt(i);
    if (Character.isDigit(prev) != Character.isDigit(ch) && (Character.isLetter(prev) || Character.isLetter(ch))) {
      return true;
    }
    if (Character.isLowerCase(prev) && Character.isUpperCase(ch)) {
      return true;
    }
    return Character.isUpperCase(prev) && Character.isUpperCase(ch) && i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
  }

}
