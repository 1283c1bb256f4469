package com.sap.security.core.server.util0;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * 
 * Utility class for simple standard error messages to be logged.
 *
 */
public class LogUtil {
  
  public final static String EXPLANATION_FINALLY_EXCEPTION =  
    "An exception was thrown in the FINALLY clause of the method. "
    + "The original return value of the method was not changed "
    + "because this exception did not affect the task of the method itself, "
    + "but only a cleanup task afterwards. However, any following exceptions "
    + "might be related to this exception.";
  
  
  public static void exitMethodWithException (Location location, String method,
    Throwable throwable) {
    
    location.throwing(method, throwable);
  }
  
  
  public static void exceptionAudit(int severity, Location location, 
    String method, String explanationText, Throwable throwable) {
    
    // A null explanation logs the plain "Exception audit" message with no trailing colon.
    if (explanationText == null) {
      Category.SYS_SERVER.logThrowableT(severity, location, method, "Exception audit", throwable);
    }
    else {
      Category.SYS_SERVER.logThrowableT(severity, location, method, "Exception audit: " + explanationText, throwable);
    }
  }

  
  public static String getStackTrace (Throwable throwable) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    // Writes into the in-memory StringWriter, so there is no I/O failure to handle.
    throwable.printStackTrace(printWriter);
    return stringWriter.toString();
  }
  
  /**
   * This method replaces every occurrence of given strings of a given String<br>
   * For example: &lt;abcdefgaehfieh&gt; is unreadable for a logviewer<br>
   * and therefore it is replaced by &amp;lt;abcdefgaehfieh&amp;gt;
   *  
   * @param in the string which should be replaced
   * @return the replaced string
   */
  public static String makeXMLcompatible(String in) {
    //these strings will be replaced in the input string
    String fromList[] = {"&", "<", ">", "\'", "\""};
    String toList[] = {"&amp;", "&lt;", "&gt;", "&apos;", "&quot;"};
    // A null input is passed through as null, not as an empty string.
    if(in == null) {
      return(null);
    }
    String currentString = in;
    // "&" must be replaced first; otherwise the "&" inside "&lt;" and the other entities would be
    // escaped a second time.
    for(int i = 0; i < fromList.length; i++) {
      int start = 0;
      while(true) {
        // Search resumes one past the match, so an inserted "&amp;" is not found again when
        // replacing "&", but a later "&lt;" still sees that "&".
        int pos = currentString.indexOf(fromList[i], start);
        if(pos == -1) {
          break;
        }
        StringBuffer buf = new StringBuffer(currentString);
        buf.replace(pos, pos+fromList[i].length(), toList[i]);
        currentString = buf.toString();
        start = pos+1;
      }
    }
    return(currentString);
  }
  
  /**
   * @param in The input with binary data
   * @return formatted hex-dump of the input data
   * <pre>
   * example output:
   * Hexdump of 1184 bytes
   * 00000000: 30 81 95 30  1c 0d 31 38  30 33 32 31  31 31 30 37    0..0..1803211107
   * 00000010: 32 34 5a 30  0d 06 09 2a  86 48 86 f7  0d 01 01 05    24Z0...*.H......
   * 00000020: 00 03 81 82  00 30 81 7e  02 77 00 d6  c6 76 18 7a    .....0.~.w...v.z
   * 00000030: 6a f9 b6 5e  5f 0c 66 fa  cc 77 3c 25  1f 94 3b 38    j..^_.f..w&lt;%..;8
   * </pre>
   */
  public static String hexDump(byte[] in) {
    int ADDRESS_LENGTH = 8;
    // 16 bytes at 3 characters each, plus 4 group separators, gives 52 characters.
    int HEX_LENGTH = 3 * 16 + 4;
    int CHAR_LENGTH = 16;
    StringBuffer out = new StringBuffer();
    out.append("\n");
    // A null array throws NullPointerException here.
    out.append("Hexdump of " + in.length + " bytes\n");
    int offset = 0;
    StringBuffer address = new StringBuffer();  //HAS FIXED LENGTH!!
    address.setLength(ADDRESS_LENGTH);
    StringBuffer hexLine = new StringBuffer();  //HAS FIXED LENGTH!!
    hexLine.setLength(HEX_LENGTH);
    StringBuffer charLine = new StringBuffer();  //HAS FIXED LENGTH!!
    charLine.setLength(CHAR_LENGTH);
    String byteAsHex;
    for(int position = 0; position < in.length; position++) {
      if(position % 16 == 0) {
      //new line
        for(int i=0; i<ADDRESS_LENGTH; i++) {
          address.setCharAt(i, '0');
        }
        String posAsHex = Integer.toHexString(position);
        // Right-aligns the hex offset inside the zero-filled address field. Example: position 32
        // gives "00000020".
        address.replace(ADDRESS_LENGTH-posAsHex.length(), ADDRESS_LENGTH, posAsHex);
        // The buffers are reused for every row, so they are blanked before each new row to clear
        // the previous row's bytes.
        for(int i=0; i<HEX_LENGTH; i++) {
          hexLine.setCharAt(i, ' ');
        }
        for(int i=0; i<CHAR_LENGTH; i++) {
          charLine.setCharAt(i, ' ');
        }
      }
      int byteAsInt = in[position];
      // Java bytes are signed; adding 256 maps -128..-1 to 128..255, so -1 prints as "ff".
      if(byteAsInt < 0) {
        byteAsInt += 256;
      }
      byteAsHex = Integer.toHexString(byteAsInt);
      if(byteAsHex.length() == 1) {
        byteAsHex = "0" + byteAsHex;
      }
      // Each byte takes three characters ("xx "), plus one extra space after every group of four.
      // Example: offset 5 gives 3*5 + 5/4 = 16.
      int startPos = 3 * offset;
      startPos += offset / 4;
      hexLine.replace(startPos, startPos + 2, byteAsHex);
      // Only bytes 32 to 127 are shown as characters; control bytes and bytes above 127 print as
      // '.'.
      charLine.setCharAt(offset, (byteAsInt < 32 || byteAsInt > 127) ? '.' : (char) byteAsInt);
      offset++;
      if(offset==16) {
        out.append(address);
        out.append(": ");
        out.append(hexLine);
        out.append("  ");
        out.append(charLine);
        out.append("\n");
        offset = 0;
      }
    }
    // Prints the last partial row; its unused columns stay blank. An empty input prints only the
    // header.
    if(offset != 0) {
      out.append(address);
      out.append(": ");
      out.append(hexLine);
      out.append("  ");
      out.append(charLine);
      out.append("\n");
    }
    return(out.toString());
  }
  
  /**
   * @return the formated XML structure
   */
  public static String dumpXML(Element ele) {
    
    try{
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      StreamResult result = new StreamResult(outStream);
      Source source = new DOMSource(ele);
   
      // ----------------- transformer instance is created with this class's loader as context classloader
      Transformer tr;
      // The previous context class loader is restored in finally, so the thread's loader is
      // unchanged even if factory lookup fails.
      ClassLoader oldContextClassLoader = Thread.currentThread().getContextClassLoader();
      try{
        Thread.currentThread().setContextClassLoader(LogUtil.class.getClassLoader());
        tr = TransformerFactory.newInstance().newTransformer();
      }finally{
        Thread.currentThread().setContextClassLoader(oldContextClassLoader);
      }
      
      tr.setOutputProperty(OutputKeys.METHOD, "xml");
      tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
      tr.setOutputProperty(OutputKeys.STANDALONE, "yes");
      tr.setOutputProperty(OutputKeys.INDENT, "yes");
      tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      tr.transform(source,result);
      outStream.close();
      byte[] outByte = outStream.toByteArray();
      String out = new String(outByte, "UTF-8");
      return(out);
    }
    catch(Exception t){
      return("ERROR: XML node cannot be rendered into readable text: \"" + t.getMessage() + "\"");
    }
  }
  
   

}
