package com.sap.engine.services.webservices.tools.wsnavigator;

/**
 * This class provides helper functions for String manipulation.<br>
 */
public class StringUtils {
  private static final int UNDEFINED_INPUT_LENGTH = -1; 
  
  // entity encoding signature
  private static final String ENTITY_START = "&#";
  private static final String ENTITY_END = ";";

  // Script signature and its character to replace within 
  private static final String SCRIPT = "script:";
  private static final int P_COLON = SCRIPT.indexOf(':'); 
  private static final char COLON_REPL = ';';
  
  // Replacement strings shared by several tables
  private static final String LT = "&lt;";
  private static final String GT = "&gt;";
  private static final String SQM = "&#39;";
  private static final String DQM = "&quot;";
  
  // Other Replacement pairs
  private static final String AMP = "&amp;";
  private static final String EQU = "&#61;";
  
  private static final String DQM_JS = "\\\"";
  private static final String SQM_JS = "\\'";
  
  private static final String BKS_JS = "\\\\";
  private static final String ESC_NEWLINE    = "\\n";
  private static final String ESC_LINEFEED   = "\\r";
  private static final String ESC_LINESEPERATOR   = "\\u2028";
  private static final String ESC_PARASEPARATOR   = "\\u2029";
  private static final String ESC_LT = "\\u003c";
  private static final String ESC_GT = "\\u003e";
  
  // === Escaping for URL and filesystem 
  private static final char[] TOESCAPE_URL = { '<', '>', '\'', '"' };
  private static final String[] ESCAPEWITH_URL = { LT, GT, SQM, DQM };
  
  // === Escaping for javascript files
  private static final char[] TOESCAPE_JS = { '<', '>', '\'', '"', '\\', '\n', '\r', '\u2028', '\u2029' };
  private static final String[] ESCAPEWITH_JS = { ESC_LT, ESC_GT, SQM_JS, DQM_JS, BKS_JS, ESC_NEWLINE, ESC_LINEFEED, ESC_LINESEPERATOR, ESC_PARASEPARATOR };
  
  // === Escaping for attribute-values in tags
  private static final char[] TOESCAPE_TAG = { '<', '>', '&', '\'', '"', '=' };
  private static final String[] ESCAPEWITH_TAG = { LT, GT, AMP, SQM, DQM, EQU };

  // === Escaping for Body-content
  private static final char[] TOESCAPE_HTML = { '<', '>', '&', '\'', '"' };
  private static final String[] ESCAPEWITH_HTML = { LT, GT, AMP, SQM, DQM };
  
  
  /**
   * Escapes input for use in server side files (URL).<br>
   * Does not write rest of the input on crop.<br> 
   * Escapes: {@code < > ' "}<br> 
   * 
   * @param input The string to be escaped.
   * @return The escaped string.
   */
  public static String escapeToURL(String input) {
    return escapeToURL(input, UNDEFINED_INPUT_LENGTH);
  }
  
  /**
   * Escapes input for use in server side files (URL).<br>
   * Does not write rest of the input on crop.<br> 
   * Escapes: {@code < > ' "}.
   * 
   * @param input The string to be escaped.
   * @param maxLen The length you want the input to be cropped.
   * @return The escaped string.
   */
  public static String escapeToURL(String input, int maxLen) {
    String cInput = lengthAdjust(input, maxLen);
    
    cInput = disableScriptSignatures(cInput);
    
    return doEscape(
        cInput,
        maxLen, 
        TOESCAPE_URL, 
        ESCAPEWITH_URL,
        false);
  }

  
  private static String lengthAdjust(String input, int maxLen) {
    // A negative maxLen (UNDEFINED_INPUT_LENGTH) or one at least the input length leaves the input
    // uncut; maxLen of zero yields an empty string.
    if (input != null && maxLen > UNDEFINED_INPUT_LENGTH && maxLen < input.length()) {
      return input.substring(0, maxLen);
    }
    else
      return input;
  }

  
  /**
   * Entities are decoded and whitespace dropped first, so spaced-out or entity-encoded forms such
   * as "java&#115;cript :" still collapse to a matchable "script:". The result is the decoded,
   * whitespace-free text, not the original.
   */
  private static String disableScriptSignatures(String input) {
    String decodedInput = decodeEntities(input);
    String canonicalInput = removeWhitespace(decodedInput);
    
    StringBuffer safeData = new StringBuffer(canonicalInput);
    // Lowercase copy is searched so "SCRIPT:" matches too; positions line up with safeData because
    // each char is lowercased on its own, which keeps the length.
    String tempData = toLowerCaseKeepLength(canonicalInput);

    // Replace the ':' of every "script:" with ';'
    int i = 0;
    while (i >= 0) {
      i = tempData.indexOf(SCRIPT, i);
      if (i >= 0) {
        // Moves from the start of "script:" to its colon, offset 6, so only that one character
        // becomes ';'.
        i += P_COLON;
        safeData.setCharAt(i, COLON_REPL);
        ++i;
      }
    }
    
    return safeData.toString();
  }

  
  /**
   * Fails with a NullPointerException on null input, so escapeToURL cannot take null. Only numeric
   * entities "&#n;" or "&#xh;" with a value from 1 to 0xFFFF are decoded, e.g. "&#x3a;" becomes
   * ':'; anything else is copied unchanged.
   */
  private static String decodeEntities(String input) {
    StringBuffer buffy = new StringBuffer(input.length());
    
    // So we can convert to lowercase without destroying the input
    String cInput = toLowerCaseKeepLength(input);
    
    int start = 0;
    int i = 0;
    
    while (i >= 0) {
      int e = -1;
      // Searching the lowercased copy lets "&#X3A;" be read as hex, while text is copied from the
      // original input to keep its case.
      i = cInput.indexOf(ENTITY_START, start);
      if (i >= 0) {
        int j = cInput.indexOf(ENTITY_END, i);
        if (j >= 0) {
          String cSub = cInput.substring(i + ENTITY_START.length(), j);
          
          int iBase;
          if (cSub.length() > 0 && cSub.charAt(0) == 'x') {
            cSub = cSub.substring(1);
            iBase = 16;
          }
          else {
            iBase = 10;
          }
          
          try {
            e = Integer.parseInt(cSub, iBase);
          }
          catch (NumberFormatException nfe) {
            // Ill formated entity, invalid characters
            // we'll add it as-is to the buffer then...
            e = -1;
          }
        }
        
        if (e > 0 && e < 0x10000) {
          buffy
            .append(input.substring(start, i))
            .append((char) e);

          // Skipping entity-end marker
          start = j + 1;
        }
        else {
          // On a bad entity, scanning resumes one past the '&', so the loop always advances and
          // ends when no more "&#" is found.
          start = i + 1;
        }
      }
    }
    buffy.append(input.substring(start));
    
    return buffy.toString();
  }

  
  private static String toLowerCaseKeepLength(String input) {
    char[] lowerChars = input.toCharArray();
    for (int k = 0; k < lowerChars.length; ++k) {
      lowerChars[k] = Character.toLowerCase(lowerChars[k]);
    }
    return new String(lowerChars);
  }

  
  private static String removeWhitespace(String input) {
    // Control characters below 0x20 and Unicode whitespace are dropped, but a plain space is kept.
    StringBuffer buffy = new StringBuffer(input.length());
    if (input != null) {
      for (int i = 0; i < input.length(); ++i) {
        char chr = input.charAt(i);
        
        // Whitespace is any char less than 0x20 (space)
        // or the matching unicode category
        if (chr == 0x20 || (chr > 0x20 && !Character.isWhitespace(chr))) {
          buffy.append(input.charAt(i));
        }
      }
    }
    
    return buffy.toString();
  }
  
  
  /**
   * Returns null when input or either table is null. toEscape and escapeWith must be the same
   * length and in matching order. With handleEntities, every char at or above 0x7F becomes a
   * decimal entity, e.g. 'é' becomes "&#233;".
   */
  private static String doEscape(String input, int maxLen, char[] toEscape, String[] escapeWith, boolean handleEntities) {
    if (input != null && toEscape != null && escapeWith != null) {
      StringBuffer buffy = new StringBuffer (input.length() << 1);
      
      // The input is cut again here, which is harmless after escapeToURL has already cut it.
      String sIn = lengthAdjust(input, maxLen);
      
      int l = sIn.length();
      for (int i = 0; i < l; ++i) {
        char chr = sIn.charAt(i);
        
        int j = 0;
        // j stays 0 on the entity path, so the check below does not append the char a second time.
        if (!handleEntities || chr < 0x7F) {
          for (j = 0; j < toEscape.length; ++j) {
            if (chr == toEscape[j]) {
              buffy.append(escapeWith[j]);
              break;
            }
          }
        }
        else {
          buffy.append(encodeToEntity(chr));
        }
        // Reached only when no table entry matched, so the char is copied as is.
        if (j >= toEscape.length) {
          buffy.append(chr);
        }
      }

      return buffy.toString();
    }
    
    return null;
  }
  
  
  private static String encodeToEntity(char chr) {
    StringBuffer result = new StringBuffer(3 + 4);
    result.append(ENTITY_START);
    result.append((int) chr);
    result.append(ENTITY_END);
    return result.toString();
  }
  
  /**
   * Converts a string to java script code.<br>
   * Escapes: {@code < > ' " \ 0x0A 0x0D 0HEX: 2028 2029} 
   * 
   * @param input The string to be converted.
   * @return The escaped string.
   */
  public static String escapeToJS(String input) {
    return escapeToJS(input, UNDEFINED_INPUT_LENGTH);
  }

  
  /**
   * Converts a string to java script code.<br>
   * This function does not write the rest of the input on crop.<br> 
   * Escapes: {@code < > ' " \ 0x0A 0x0D 0HEX: 2028 2029}
   * 
   * @param input The string to be converted.
   * @param crop The length you want the input to be cropped.
   * @return The escaped string.
   */
  public static String escapeToJS(String input, int crop) {
    return doEscape(
        input,
        crop, 
        TOESCAPE_JS, 
        ESCAPEWITH_JS,
        false);
  }
  
  
  /**
   * Escapes a string for use in HTML-tag attributes.<br>
   * The remaining input is not appended on crop.<br>
   * Escapes: {@code < > & ' " =} 
   * 
   * @param input The string to be escaped.
   * @return The escaped string.
   */
  public static String escapeToAttributeValue(String input) {
    return escapeToAttributeValue(input, UNDEFINED_INPUT_LENGTH);
  }
  
  /**
   * Escapes a string for use in HTML-tag attributes.<br>
   * The remaining input is not appended on crop.<br>
   * Escapes: {@code < > & ' " =}
   * 
   * @param input The string to be escaped.
   * @param maxLen The length you want the input to be cropped.
   * @return The escaped string.
   */
  public static String escapeToAttributeValue(String input, int maxLen) {
    return doEscape(
        input, 
        maxLen, 
        TOESCAPE_TAG, 
        ESCAPEWITH_TAG,
        true);
  }

  /**
   * Escapes a string for use in HTML body content.
   * 
   * @param input String to be escaped
   * @return Escaped String
   */
  public static String escapeToHTML (String input) {
    return escapeToHTML(input, UNDEFINED_INPUT_LENGTH);
  }
  
  
  /**
   * Escapes a string for use in HTML body content. If maxLen 
   * is given and the given String exceeds it, the exceeding 
   * part of the String is dropped.
   * 
   * @param input String to be escaped
   * @param maxLen The length you want the input to be cropped.
   * @return Escaped String
   */
  public static String escapeToHTML (String input, int maxLen) {
    return doEscape(input, maxLen, TOESCAPE_HTML, ESCAPEWITH_HTML, true);
  }

}
