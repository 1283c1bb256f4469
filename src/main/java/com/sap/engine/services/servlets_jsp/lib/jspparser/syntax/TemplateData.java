/*
 * Turns a range of JSP template text into Java source appended to the parser's scriptlet buffer,
 * as out.print calls holding escaped string literals. action reads the characters between
 * startIndex and endIndex. In XML syntax it strips CDATA markers and decodes the five predefined
 * entities, then lets the parser rewrite quotes. It cuts the result into pieces of at most MAXSIZE
 * characters and hands each to chunk, which escapes it. action and the string getters use the
 * parser that parse stores, and merge widens this element over the range of a following one.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

public class TemplateData extends Element {

  public static String startTag = "<jsp:text><![CDATA[\n";
  public static String endTag  =  "\n]]>\n</jsp:text>";

  private static String startCDATA = "<![CDATA[";
  private static String endCDATA = "]]>";


  private static String lt = "&lt;";
  private static String gt = "&gt;";
  private static String amp = "&amp;";
  private static String apos = "&apos;";
  private static String quot = "&quot;";

  /**
   * Each out.print literal is built from at most this many input characters; escaping can still
   * make the generated literal longer.
   */
  public static final int MAXSIZE = 32768;

  private boolean constructorCreated;
  private boolean isEmptyFlag = false;

  public TemplateData(){
    constructorCreated = true;
  }

  public TemplateData(int startIndex, int endIndex, DebugInfo debugInfo){
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.debugInfo = debugInfo;
    elementType = 0;
    constructorCreated = true;
  }

  public void action(){
    debugInfo.writeStart(parser.getScriptletsCode(), true);

    String str = parser.getChars(startIndex, endIndex);

    // Whitespace-only text is flagged as empty. In XML syntax it only closes the debug record and
    // emits no print, while in standard syntax it is still printed.
    if (str.trim().length() == 0){
      isEmptyFlag = true;
      if (parser.isXml)
      {
        debugInfo.writeEnd(parser.getScriptletsCode());
        return;
      }
    }

    if (parser.isXml) {
      str = removeCDATA(str);
    }
    str = parser.replaceTemplateTextQuotes(str);
    
    int start = 0;
    int end = 0;
    int strLength = str.length();

    // For example, 70000 characters give the ranges 0-32768, 32768-65536 and 65536-70000, so three
    // print statements.
    if (strLength > MAXSIZE){
      while (start < strLength){
        end = Math.min(start + MAXSIZE, strLength);
        chunk(str.substring(start, end));
        start = end;
      }
    } else {
      chunk(str);
    }

    debugInfo.writeEnd(parser.getScriptletsCode());
  }

  private void chunk(String str){

    parser.getScriptletsCode().append("\t\t\tout.print(\"");

    for (int i = 0; i < str.length(); i++) {
      char ch;

      switch (ch = str.charAt(i)) {
        case '\b' :
          parser.getScriptletsCode().append("\\b");
          break;
        case '\t' :
          parser.getScriptletsCode().append("\\t");
          break;
        case '\n' :
          parser.getScriptletsCode().append("\\n");
          break;
        case '\f' :
          parser.getScriptletsCode().append("\\f");
          break;
        case '\r' :
          parser.getScriptletsCode().append("\\r");
          break;
        case '"' :
          parser.getScriptletsCode().append("\\\"");
          break;
        case '\'' :
          parser.getScriptletsCode().append("\\'");
          break;
        case '\\' :
          parser.getScriptletsCode().append("\\\\");
          break;
        default :
          // A character above 0xFF becomes a four-digit unicode escape, e.g. 0x3A9 gives "003a9",
          // whose last four characters are "03a9".
          if (ch > 0xFF) {
            String s = "00" + Integer.toHexString(ch);
            parser.getScriptletsCode().append("\\u").append(s.substring(s.length() - 4));
          } else if (ch < 0x20 || ch >= 0x7f) {
            String s = "00" + Integer.toOctalString(ch);
            parser.getScriptletsCode().append('\\').append(s.substring(s.length() - 3));
          } else {
            parser.getScriptletsCode().append(ch);
          }
      }
    }
    parser.getScriptletsCode().append("\");").append("\r\n");

  }

  public char[] indent() {
    return null;
  }

  public Element parse(Parser parser) {
    this.parser = parser;
    if (constructorCreated) return this;
    else return null;
  }

  /**
   * Only the end index and the debug end are taken from n, so the start of this element is kept.
   */
  public void merge(TemplateData n) {
    endIndex = n.endIndex;
    debugInfo.end = n.debugInfo.end;
  }

  public boolean isEmpty(){
    return isEmptyFlag;
  }

  /**
   * After trimming, a leading CDATA opener is removed together with the last three characters, the
   * length of the closing marker, without checking that they are that marker.
   */
  public String getClearString(){
    String s = parser.getChars(getStartIndex(), getEndIndex()).trim();
    if (s.startsWith(startCDATA))
    {
      s = s.substring(startCDATA.length(), s.length() - 3);
    }
    return s.trim();
  }

  public String getString(){
    return startTag + parser.getChars(getStartIndex(), getEndIndex()) + endTag;
  }

  /**
   * Single pass in which flag is true between a CDATA opener and its closer. Inside, text is
   * copied as is; both markers are dropped. Outside, the five predefined entities are decoded,
   * e.g. "a&lt;b" gives "a<b", and any other ampersand is kept.
   */
  private String removeCDATA(String str)
  {
    boolean flag = false;
    StringBuffer ret = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      if (c == '<' && str.startsWith(startCDATA, i))
      {
        flag = true;
        // Skips to the marker's last character; the loop's increment then moves past it.
        i += startCDATA.length() - 1;
      }
      else if (c == ']' && str.startsWith(endCDATA, i))
      {
        flag = false;
        i += endCDATA.length() - 1;
      }
      else
      {
        if (!flag && c == '&')
        {
          if (str.startsWith(lt, i))
          {
            ret.append('<');
            i += lt.length() - 1;
            continue;
          }
          if (str.startsWith(gt, i))
          {
            ret.append('>');
            i += gt.length() - 1;
            continue;
          }
          if (str.startsWith(amp, i))
          {
            ret.append('&');
            i += amp.length() - 1;
            continue;
          }
          if (str.startsWith(apos, i))
          {
            ret.append('\'');
            i += apos.length() - 1;
            continue;
          }
          if (str.startsWith(quot, i))
          {
            ret.append('"');
            i += quot.length() - 1;
            continue;
          }
        }
        ret.append(c);
      }
    }
    return ret.toString();
  }
}
