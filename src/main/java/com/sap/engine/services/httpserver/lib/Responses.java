/*
 * Builds the HTML bodies, as byte arrays, for the server's error pages and directory listings out
 * of fixed template pieces assigned in the static initializer. The getErrorResponse overloads
 * escape the caller's message and description; the getErrorResponseHtmlAllowed overloads take them
 * as ready HTML. Both add an optional exception id and end in the private builder, which splices
 * the status code, reason text and details into the template. A stack trace reaches the page only
 * while SHOW_EXCEPTIONS_INFO is true. A listing must be written as getDirectoryHead, then one
 * getDirectoryLine or getFileLine per entry, then getTableEnd, because the head opens the table
 * that the end closes.
 */
package com.sap.engine.services.httpserver.lib;

import com.sap.engine.services.httpserver.server.Log;
import com.sap.security.core.server.csi.util.StringUtils;

public class Responses {
  
  /**
   * Every template piece below is assigned once in the static initializer. Each piece ends exactly
   * where a caller's value is spliced in, so the pieces only form valid HTML when appended in the
   * order the builders use.
   */
  private static final String errorPageTitle;
  private static final String directoryListingTitle;
  private static final String directoryParrentBegin;
  private static final String directoryParrentEnd;
  private static final String tableList;
  private static final String trBegin;
  private static final String trEnd;
  private static final String tdBeginLeft;
  private static final String tdBeginRight;
  private static final String tdEnd;
  private static final String refBegin;
  private static final String refMid;
  private static final String refEnd;
  private static final String trLine;
  private static final byte [] tableEnd;
  private static final String directory;
  private static final String kb;
  private static final String zero;
  private static final String message1;
  private static final String message2;
  private static final String message3;
  private static final String message4;
  private static final String message5;
  private static final String message6;
  private static final String message6_end;
  private static final String message7;
  private static final String noDetails = "No details available";

  /**
   * This flag is read on every call, so changing it affects the pages built afterwards. While it
   * is false, no stack trace is produced and every error page ends with message7 instead of the
   * exception section.
   */
  public static boolean SHOW_EXCEPTIONS_INFO = false;


  /**
   * Delegates with an empty webAlias and the "No details available" description, so this form
   * always goes through the escaping overload.
   */
  public static byte [] getErrorResponse(
    byte [] version,
    int code,
    String additionalMessage,
    Throwable exception,
    String exceptionId) {
      return getErrorResponse(
        version,
        code,
        "", // webAlias
        additionalMessage,
        noDetails,
        exception,
        exceptionId
      );
  }

  /**
   * The description is defaulted before escaping, and the id markup is added after escaping so its
   * br and b tags survive as HTML.
   */
  public static byte [] getErrorResponse(
    byte [] version,
    int code,
    String webAlias,
    String additionalMessage,
    String additionalDescription,
    Throwable exception,
    String exceptionId) {
      if(additionalDescription == null) {
        additionalDescription = noDetails;
      }
      additionalMessage = toHtmlView(additionalMessage);
      additionalDescription = toHtmlView(additionalDescription);
      if (exceptionId != null) {
        additionalDescription = addExceptionIdToMessage(additionalDescription, exceptionId);
      }
      String exceptionInfo = getExceptionInfo(exception);
      // The escaping keeps null as null, so the check below still sees whether getExceptionInfo
      // produced a trace.
      exceptionInfo = toHtmlView(exceptionInfo);
      if (exceptionInfo != null) {
        exceptionInfo = new StringBuffer()
          .append("<PRE>")
          .append(exceptionInfo)
          .append("</PRE>")
          .toString();  
      }  
      return getErrorResponseHtmlAllowed(
        version,
        code,
        webAlias,
        additionalMessage,
        additionalDescription,
        exceptionInfo
      );    
  }

  /**
   * Unlike the Throwable form, the trace text is escaped whenever it is given. The flag is checked
   * later by the private builder, which drops the trace while the flag is off.
   */
  public static byte [] getErrorResponse(
    byte [] version,
    int code,
    String webAlias,
    String additionalMessage,
    String additionalDescription,
    String exceptionStackTrace,
    String exceptionId) {
      if(additionalDescription == null) {
        additionalDescription = noDetails;
      }
      additionalMessage = toHtmlView(additionalMessage);
      additionalDescription = toHtmlView(additionalDescription);
      if (exceptionId != null) {
        additionalDescription = addExceptionIdToMessage(additionalDescription, exceptionId);
      }
      String exceptionInfo = null;
      if (exceptionStackTrace != null) {
        exceptionInfo = toHtmlView(exceptionStackTrace);
      }
      return getErrorResponseHtmlAllowed(
        version,
        code,
        webAlias,
        additionalMessage,
        additionalDescription,
        exceptionInfo
      );    
  }
  
  /**
   * The message and description are inserted unescaped, so the caller must pass them as valid,
   * already escaped HTML.
   */
  public static byte [] getErrorResponseHtmlAllowed(
    byte [] version,
    int code,
    String webAlias,
    String additionalMessage,
    String additionalDescription,
    Throwable exception,
    String exceptionId) {
      if(additionalDescription == null) {
        additionalDescription = noDetails;
      }
      if (exceptionId != null) {
        additionalDescription = addExceptionIdToMessage(additionalDescription, exceptionId);
      }
      // Here the stack trace is escaped but inserted without a PRE wrapper, unlike the escaping
      // variant that takes a Throwable.
      if (SHOW_EXCEPTIONS_INFO && exception != null) {
        return getErrorResponseHtmlAllowed(
          version,
          code,
          webAlias,
          additionalMessage,
          additionalDescription,
          toHtmlView(getExceptionInfo(exception))
        );
      }
      return getErrorResponseHtmlAllowed(
        version,
        code,
        webAlias,
        additionalMessage,
        additionalDescription,
        null
      );
  }

  /**
   * Same as the Throwable form, except the trace arrives as text; it is escaped only when the flag
   * is on and is otherwise replaced by null.
   */
  public static byte [] getErrorResponseHtmlAllowed(
    byte [] version,
    int code,
    String webAlias,
    String additionalMessage,
    String additionalDescription,
    String exceptionStackTrace,
    String exceptionId) {
      if(additionalDescription == null) {
        additionalDescription = noDetails;
      }
      if (exceptionId != null) {
        additionalDescription = addExceptionIdToMessage(additionalDescription, exceptionId);
      }
      if (SHOW_EXCEPTIONS_INFO && exceptionStackTrace != null) {
        return getErrorResponseHtmlAllowed(
          version,
          code,
          webAlias,
          additionalMessage,
          additionalDescription,
          toHtmlView(exceptionStackTrace)
        );
      }
      return getErrorResponseHtmlAllowed(
        version,
        code,
        webAlias,
        additionalMessage,
        additionalDescription,
        null
      );
  }


  private static byte [] getErrorResponseHtmlAllowed(
    byte [] version,
    int code,
    String webAlias,
    String additionalMessage,
    String additionalDescription,
    String exceptionInfo) {

    // The template pieces are appended in a fixed order. Each messageN closes the tags opened by
    // the one before it, so reordering or dropping one breaks the page structure. For example,
    // code 404 renders as "404 &nbsp " followed by the reason text.
    String errorMessage = new StringBuffer()
      .append(message1)
      .append(errorPageTitle)
      .append(message2)
      .append(code)
      .append(" &nbsp ")
      .append(new String(ResponseCodes.reasonBytes(code, webAlias)))
      .append(message3)
      .append("SAP J2EE Engine")
      .append(message4)
      .append(additionalMessage)
      .append(message5)
      .append(additionalDescription)
      .toString();
    // With a trace, message6 closes the Details cell and opens an Exception cell, and message6_end
    // closes the table, body and html. Without one, message7 closes the Details cell and the
    // document.
    if (SHOW_EXCEPTIONS_INFO && exceptionInfo != null) {
      errorMessage = new StringBuffer()
        .append(errorMessage)
        .append(message6)
        .append(exceptionInfo)
        .append(message6_end)
        .toString();
    } else {
      errorMessage = new StringBuffer()
        .append(errorMessage)
        .append(message7)
        .toString(); 
    }
    // getBytes uses the platform default charset, so non-ASCII text in the page depends on the
    // server's default encoding.
    return errorMessage.getBytes();
  }
  
  
  /**
   * The escaped directory name appears twice, in the title and in the header cell. The version
   * bytes are decoded with the default charset and shown in the bar where error pages show the
   * engine name.
   */
  public static byte [] getDirectoryHead(byte [] version, String directoryName, String parent) {
    directoryName = StringUtils.escapeToHTML(directoryName);
    return new StringBuffer()
      .append(message1)
      .append(directoryListingTitle)
      .append(directoryName)
      .append(message2)
      .append(directoryListingTitle)
      .append(directoryName)
      .append(message3)
      .append(new String(version))
      .append(message4)
      .append(parent == null ? "" : new StringBuffer()
        .append(directoryParrentBegin)
        .append(StringUtils.escapeToHTML(parent))
        .append(directoryParrentEnd)
        .toString())
      .append(tableList)
      .toString().getBytes();
  }


  /**
   * Produces a directory row whose Size column shows "[Directory]". The same HTML-escaped name
   * serves both as the link target and as the link text.
   */
  public static byte [] getDirectoryLine(String fileName, String date) {
    fileName = StringUtils.escapeToHTML(fileName);
    return new StringBuffer()
      .append(trBegin)
      .append(tdBeginLeft)
      .append(refBegin)
      .append(fileName)
      .append(refMid)
      .append(fileName)
      .append(refEnd)
      .append(tdEnd)
      .append(tdBeginRight)
      .append(directory)
      .append(tdEnd)
      .append(tdBeginRight)
      .append(date)
      .append(tdEnd)
      .append(trEnd)
      .append(trLine)
      .toString().getBytes();
  }


  /**
   * Escapes the name twice: with attribute escaping for the href and with HTML escaping for the
   * visible text. The size is followed by " kb", so a size of "12" displays as "12 kb". The date
   * is inserted as given.
   */
  public static byte [] getFileLine(String fileName, String size, String date) {
    return new StringBuffer()
      .append(trBegin)
      .append(tdBeginLeft)
      .append(refBegin)
      .append(StringUtils.escapeToAttributeValue(fileName))
      .append(refMid)
      .append(StringUtils.escapeToHTML(fileName))
      .append(refEnd)
      .append(tdEnd)
      .append(tdBeginRight)
      .append(size)
      .append(kb)
      .append(tdEnd)
      .append(tdBeginRight)
      .append(date)
      .append(tdEnd)
      .append(trEnd)
      .append(trLine)
      .toString().getBytes();
  }


  /**
   * Returns the same shared array on every call, so callers must not modify its contents.
   */
  public static byte [] getTableEnd() {
    return tableEnd;
  }


  public static String getZero() {
    return zero;
  }
  
  /**
   * Passes null through unchanged rather than escaping it, which lets callers test the escaped
   * result for null.
   */
  public static String toHtmlView(String msg) {
    if (msg == null) {
      return null;
    }
    return StringUtils.escapeToHTML(msg);
  }
  
  /**
   * Returns null unless the flag is on and an exception is given; that null later suppresses the
   * exception section.
   */
  private static String getExceptionInfo(Throwable exception) {
    if (SHOW_EXCEPTIONS_INFO && exception != null) {
      return Log.getExceptionStackTrace(exception);
    }
    return null;
  }
  
  /**
   * The id is placed on a new line in bold. The result is HTML, so it must not be run through
   * escaping afterwards.
   */
  private static String addExceptionIdToMessage(String additionalDescription, String exceptionId) {
    return new StringBuffer()
      .append(additionalDescription)
      .append("<br><b>")
      .append(exceptionId)
      .append("</b>")
      .toString();
  }
  
  
  static {
    errorPageTitle = "Error Report";
    directoryListingTitle = "Directory: ";
    directoryParrentBegin = "<a href=\"../\" >Parent Directory: ";
    directoryParrentEnd = "</a>\r\n";
    // Closes the header text opened by message4 and opens the listing table with its three column
    // headings, Filename, Size and Last Modified, which every row must match.
    tableList = "</b></font></p><br><p><font face=\"Arial, Verdana, Helvetica\" size=\"1\" color=\"#000000\"><table width=\"95%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" align=\"center\">\r\n<tr bgcolor=\"#DCEFFF\">\r\n<th align=\"left\"><font size=\"+1\"><strong>Filename</strong></font></th>\r\n<th align=\"right\"><font size=\"+1\"><strong>Size</strong></font></th>\r\n<th align=\"right\"><font size=\"+1\"><strong>Last Modified</strong></font></th>\r\n</tr>\r\n";
    trBegin = "<tr>\r\n";
    trEnd = "</tr>\r\n";
    tdBeginLeft = "<td align=\"left\">";
    tdBeginRight = "<td align=\"right\">";
    tdEnd = "</td>\r\n";
    refBegin = "<a href=\"";
    refMid = "\">";
    refEnd = "</a>";
    trLine = "\r\n<tr bgcolor=\"#DCEFFF\"><td height=\"1\" colspan=\"3\"><img width=1 height=1 border=0 alt=\"\"></td></tr>\r\n";
    tableEnd = "</table></font></p>\r\n</body>\r\n</html>\r\n".getBytes();
    directory = "[Directory]";
    kb = " kb";
    zero = "0";
    // Shared by error pages and listings: message1 opens the title, message2 opens the large
    // header cell, message3 opens the right-aligned bar cell, and message4 opens the main message
    // cell.
    message1 = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n<html>\r\n<head>\r\n <title>";
    message2 = "</title>\r\n<style>\r\ntd {font-family : Arial, Tahoma, Helvetica, sans-serif; font-size : 14px;}\r\nA:link {color : #0059AA;}\r\nA:visited {color : #999999;}\r\nA:active {color : #999999;}\r\n</style>\r\n</head>\r\n<body marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\">\r\n<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" align=\"left\" height=\"75\">\r\n<tr bgcolor=\"#FFFFFF\">\r\n    <td align=\"left\" colspan=\"2\" height=\"48\"><font face=\"Arial, Verdana, Helvetica\" size=\"4\" color=\"#666666\"><b>&nbsp;&nbsp;";
    message3 = "</b></font></td>\r\n</tr>\r\n<tr bgcolor=\"#3F73A3\">\r\n    <td height=\"23\" width=\"84\"><img width=1 height=1 border=0 alt=\"\"></td>\r\n    <td height=\"23\"><img width=1 height=1 border=0 alt=\"\"></td>\r\n    <td align=\"right\" height=\"23\"><font face=\"Arial, Verdana, Helvetica\" size=\"2\" color=\"#FFFFFF\"><b>";
    message4 = "&nbsp;</b></font></td>\r\n</tr>\r\n<tr bgcolor=\"#9DCDFD\">\r\n    <td height=\"4\" colspan=\"3\"><img width=1 height=1 border=0 alt=\"\"></td>\r\n</tr>\r\n</table>\r\n<br><br><br><br><br><br>\r\n<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" align=\"left\" height=\"75\">\r\n<tr bgcolor=\"#FFFFFF\">\r\n    <td align=\"left\" colspan=\"2\" height=\"48\"><font face=\"Arial, Verdana, Helvetica\" size=\"3\" color=\"#000000\"><b>&nbsp;&nbsp;";
    // Ends the message cell and opens the Details cell inside a pre block, so the description
    // keeps its line breaks and spacing.
    message5 = "</b></font></td>\r\n</tr>\r\n<tr bgcolor=\"#FFFFFF\">\r\n    <td align=\"left\" valign=\"top\" height=\"48\"><font face=\"Arial, Verdana, Helvetica\" size=\"2\" color=\"#000000\"><b>&nbsp;&nbsp;Details:</b></font></td>\r\n    <td align=\"left\" valign=\"top\" height=\"48\"><font face=\"Arial, Verdana, Helvetica\" size=\"3\" color=\"#000000\"><pre>&nbsp;&nbsp;";
    message6 = "</pre></font></td>\r\n</tr>\r\n<tr bgcolor=\"#FFFFFF\">\r\n    <td align=\"left\" valign=\"top\" height=\"48\"><font face=\"Arial, Verdana, Helvetica\" size=\"2\" color=\"#000000\"><b>&nbsp;&nbsp;Exception:</b></font></td>\r\n    <td align=\"left\" valign=\"top\" height=\"48\"><font face=\"Arial, Verdana, Helvetica\" size=\"3\" color=\"#000000\"><pre>&nbsp;&nbsp;";
    message6_end = "</pre></font></td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>";
    message7 = "</pre></font></td>\r\n</tr>\r\n</body>\r\n</html>\r\n";
  }
}
