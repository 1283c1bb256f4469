/*
 * Encodes and parses the small HTTP/1.0 messages that carry the tunnel in both directions. A
 * message is a set of "Name: value" lines ending in a blank line, followed by Content-Length body
 * bytes. The HttpTunneling header holds one long that packs the message type in its low byte and a
 * sequence number in the bits above it. A reader calls readHeader, pulls fields out of the
 * returned text with the get methods, then calls readMessage for the body. Limits from
 * HttpTunnelingServiceFrame bound line length, line count and body size.
 */
package com.sap.engine.services.httptunneling;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 Constants and methods for both sides of the tunnel.
 */

public class HttpLib {

  //Messages
  public static final int MSG_NORMAL = 0;// Normal work.
  public static final int MSG_NEW = 1; // New connection. The number has to be set to 0
  public static final int MSG_HOLD = 2; //TO DO - blocks writting
  public static final int MSG_RECEIVED = 4; //TO DO - unblocks writting
  public static final int MSG_KILL = 8; // Connection is closing.
  public static final int MSG_KILL_LOCALLY = 16; // InputStream is locally closed. Closing is performed just for the InputStream

// Other constants
  public static final long MSG_MASK = 0x00000000000000FFL;
  /**
   * Keeps bits 8 to 62, dropping both the type byte and the sign bit.
   */
  public static final long NUMBER_MASK = 0x7FFFFFFF_FFFF_FF00L;
  /**
   * One step of the sequence number is 256, which leaves the low byte free for the type: number
   * 512 plus MSG_KILL 8 gives 520, and 520 & 0xFF is 8 while 520 & NUMBER_MASK is 512.
   */
  public static final long NUMBER_INCREMENT = 0x0000_0000_0000_0100L;


  //Tokens
  public static final String CRLF = "\r\n";

  /**
   * These names are used both to build headers and to find them again; each getter reads from just
   * after the name up to the next CRLF.
   */
  public static final String MESSAGE = "HttpTunneling: ";
  public static final String IDENTIFICATOR = "Identificator: ";
  public static final String LOCAL_IP = "Local-IP: ";
  public static final String LOCAL_PORT = "Local-port: ";
  public static final String LENGTH = "Content-Length: ";
  public static final String HOST = "Host: ";

  /**
   * The type and number are added, not ORed, so they pack correctly only when the number's low
   * byte is zero.
   */
  public static byte[] buildRequest(String host,int port,String id,int headerMessage,long headerNumber, int msgLen) {
    return buildRequest(host,port,id,headerMessage+headerNumber,msgLen);
  }

  public static byte[] buildRequest(String host,int port,String id,int headerMessage,long headerNumber) {
    return buildRequest(host,port,id,headerMessage+headerNumber,0);
  }

  public static byte[] buildRequest(String host,int port,String id,long headerMessage) {
    return buildRequest(host,port,id,headerMessage,0);
  }

  /**
   * The packed value is written in decimal, and getHeaderFullMessage reads it back with
   * Long.parseLong; getBytes uses the platform default charset.
   */
  public static byte[] buildRequest(String host,int port, String id,long headerMessage, int msgLen) {
    return new StringBuffer().append("POST http://").append(host).append(':').append(port).append('/').append(" HTTP/1.0").append(CRLF)
                             .append("Referer: ").append("Example Labs").append(CRLF)
                             .append("Accept: ").append("*/*").append(CRLF)
                             .append(HOST).append(host).append(':').append(port).append(CRLF)
                             .append(MESSAGE).append(headerMessage).append(CRLF)
                             .append("Identificator: ").append(id).append(CRLF)
                             .append("Content-Length: ").append(msgLen).append(CRLF)
                             .append(CRLF)
                             .toString().getBytes();
  }

  /**
   * Connection-opening request: the type is MSG_NEW with no number, and the local address and port
   * go in their own headers, which getLocalIP and getLocalPort read.
   */
  public static byte[] buildRequest(String host,int port,String id, String localip, int localport) {
    return new StringBuffer().append("POST http://").append(host).append(':').append(port).append('/').append(" HTTP/1.0").append(CRLF)
                             .append("Referer: ").append("Example Labs").append(CRLF)
                             .append("Accept: ").append("*/*").append(CRLF)
                             .append(HOST).append(host).append(':').append(port).append(CRLF)
                             .append(MESSAGE).append(MSG_NEW).append(CRLF)
                             .append(IDENTIFICATOR).append(id).append(CRLF)
                             .append(LOCAL_IP).append(localip).append(CRLF)
                             .append(LOCAL_PORT).append(localport).append(CRLF)
                             .append("Content-Length: ").append(0).append(CRLF)
                             .append(CRLF)
                             .toString().getBytes();
  }

  public static byte[] buildResponse(long headerMessage) {
    return buildResponse(headerMessage,0);
  }

  /**
   * Response counterpart: a status line plus the same packed value and Content-Length, but no
   * Identificator.
   */
  public static byte[] buildResponse(long headerMessage,int msgLen) {
    return new StringBuffer().append("HTTP/1.0 200 OK").append(CRLF)
                             .append("Server: ").append("SAP J2EE Engine").append(CRLF)
                             .append(MESSAGE).append(headerMessage).append(CRLF)
                             .append("Content-Length: ").append(msgLen).append(CRLF)
                             .append(CRLF)
                             .toString().getBytes();
  }

// Reads one line up to CR and skips the byte after it. Throws if the stream ends or the line is too long.
  private static String readLine(InputStream in) throws IOException {
    int i;
    StringBuffer line = new StringBuffer();
    i=0;
    do {
      if ((i = in.read()) == -1) throw new IOException();  //Closed prematurely
      // The byte after CR, expected to be LF, is consumed and discarded.
      if (i=='\r') {in.read();break;}
      // Each byte becomes one char, so byte values map straight to U+0000 through U+00FF.
      line.append((char) i);
      if (line.length() > HttpTunnelingServiceFrame.prop_MaxHLLength) throw new IOException("Invalid header");//Very long line
    } while (true);

    return line.toString();
  }

  /**
   * Returns the lines before the first empty one, each followed by CRLF, with the request or
   * status line first; a blank first line gives an empty string.
   */
  public static String readHeader(InputStream in) throws IOException {
    int count = 0;
    StringBuffer header = new StringBuffer();

    String line = readLine(in);
    while (!line.equals("")) {
      // Only non-empty lines count towards prop_MaxHLines.
      if (++count > HttpTunnelingServiceFrame.prop_MaxHLines) throw new IOException("Too many headers");
      header.append(line);
      header.append(HttpLib.CRLF);
      line = readLine(in);
    }
    return header.toString();
  }

  /**
   * Loops because one read may return fewer bytes than asked, and returns only when exactly length
   * bytes are filled; length 0 returns an empty array without reading.
   */
  public static byte[] readMessage(InputStream in, int length) throws IOException {
    if (length < 0 || length > HttpTunnelingServiceFrame.prop_MaxBuffer) throw new IOException("Invalid message length");
    byte[] bytes = new byte[length];
    int read = 0;
    int count = 1;

    while (read!=length) {
      count = in.read(bytes,read,length-read);
      if (count==-1) throw new IOException("Connection reset by peer");
      read += count;
    }
    return bytes;
  }

  /**
   * Any failure to find or parse the value is reported as UnsupportedEncodingException carrying
   * the header text, which ClientReader handles as a bad header.
   */
  public static long getHeaderFullMessage(String header) throws UnsupportedEncodingException {
    try{ int i = header.indexOf(MESSAGE)+MESSAGE.length();
         return Long.parseLong(header.substring(i,header.indexOf(CRLF,i)));
    } catch(Exception e){throw new UnsupportedEncodingException(header);}
  }


  public static String getSocketId(String header) throws UnsupportedEncodingException {
    try{ int i = header.indexOf(IDENTIFICATOR)+IDENTIFICATOR.length();
         return header.substring(i,header.indexOf(CRLF,i));
    } catch(Exception e){throw new UnsupportedEncodingException(header);}
  }

  public static String getLocalIP(String header) throws UnsupportedEncodingException {
    try{ int i = header.indexOf(LOCAL_IP)+LOCAL_IP.length();
         return header.substring(i,header.indexOf(CRLF,i));
    } catch(Exception e){throw new UnsupportedEncodingException(header);}
  }

  public static int getLocalPort(String header) throws UnsupportedEncodingException {
    try{ int i = header.indexOf(LOCAL_PORT)+LOCAL_PORT.length();
         return Integer.parseInt(header.substring(i,header.indexOf(CRLF,i)));
    } catch(Exception e){throw new UnsupportedEncodingException(header);}
  }

  public static String getHost(String header) throws UnsupportedEncodingException {
    try{ int i = header.indexOf(HOST)+HOST.length();
         // The value ends at the first colon, since buildRequest writes it as host:port.
         return header.substring(i,header.indexOf(":",i));
    } catch(Exception e){throw new UnsupportedEncodingException(header);}
  }

  /**
   * Returns only the low byte, in the range 0 to 255.
   */
  public static int getHeaderMessage(long headerMessage) {
    return (int) (headerMessage & MSG_MASK);
  }

  public static long getHeaderNumber(long headerMessage) {
    return headerMessage & NUMBER_MASK;
  }

  /**
   * Unlike the other getters, a missing or unparsable length yields 0 instead of an exception, so
   * the body is read as empty.
   */
  public static int getMessageLength(String header) {
    try{ int i = header.indexOf(LENGTH)+LENGTH.length();
         return Integer.parseInt(header.substring(i,header.indexOf(CRLF,i)));
    } catch(Exception e){return 0;}
  }

  /**
   * Adding 256 leaves the low byte unchanged, keeping room for the type.
   */
  public static long getNextNumber(long currentNumber) {
    return (currentNumber + NUMBER_INCREMENT);
  }

  /**
   * Releases key's monitor while waiting; timeout 0 waits until notified, any other value at most
   * that many milliseconds. The caller cannot tell a timeout from a notification.
   */
  public static void timeoutWait(Object key, long timeout) throws InterruptedException {
    synchronized (key) {
      if (timeout==0) {
        key.wait();
      } else {
        key.wait(timeout);
      }
    }
  }

}
