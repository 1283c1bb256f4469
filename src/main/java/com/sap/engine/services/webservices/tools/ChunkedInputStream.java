/*
 * Decodes a chunked body, where each chunk is a hexadecimal length line, that many data bytes, and
 * an empty line, and a zero length ends the stream. The array read keeps the bytes left in the
 * current chunk in chunkLength and calls startChunk when they run out. readLine consumes the line
 * terminators. The single-byte read delegates to the array read.
 */
package com.sap.engine.services.webservices.tools;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChunkedInputStream extends InputStream {

  private InputStream input;

  private int chunkLength;

  private boolean lastChunkRead;
  
  public ChunkedInputStream(InputStream br) {
    input = new DataInputStream(br);    
    chunkLength = 0;
  }
  
  public int read() throws IOException {    
    byte[] sIn = new byte[1];
    if (read(sIn, 0, 1) == -1) {
      return -1; 
    }
    // The mask makes byte 0xFF return 255 rather than -1, which would read as end of stream.
    return sIn[0] & 0xFF;
  }

  public int read(byte[] b, int off, int len) throws IOException {    
    if (lastChunkRead) {
      return -1;
    }
    if (chunkLength <= 0) {
      startChunk();
      // A zero length marks the last chunk, so one more line is consumed and lastChunkRead makes
      // every later call return -1.
      if (chunkLength == 0) {
        readLine();  
        lastChunkRead = true;
      }
      if (chunkLength <= 0) {
        return -1;
      }
    }
    // This caps the read at the rest of the current chunk, so the next chunk's header is never
    // returned as data. For example, with 10 bytes left and len 4096, at most 10 bytes are read.
    int lengthToRead = Math.min(chunkLength, len);
    int result = input.read(b, off, lengthToRead);    
    if (result != -1) {
      chunkLength -= result;
      if (chunkLength <= 0) {
        // Once a chunk's data is used up, the next line must be empty; any text there means the
        // data ran past the declared length.
        if (!"".equals(readLine())) {
          throw new IOException("Chunk length higher than specified!");
        }
      }
    }
    return result;    
  }
  
  private void startChunk() throws IOException {
    String lengthStr = readLine();
    try {
      // The length is hexadecimal, so "1a" gives 26 bytes.
      chunkLength = Integer.parseInt(lengthStr.trim(), 16);
    } catch (NumberFormatException e) {
      throw new IOException("Incorrect chunk length: " + lengthStr + ".");
    }    
  }
  
  public static void main(String[] args) throws IOException {
    ChunkedInputStream cis = new ChunkedInputStream(new FileInputStream("d:/opit.txt"));
    int i = 0; 
    while ((i = cis.read()) != -1) {
      System.out.print((char)i);
    }
  }

  /**
   * Returns the line without its terminator and accepts a lone LF, but a CR not followed by LF
   * throws. At end of input it returns "", even if characters were already collected.
   */
  public String readLine() throws IOException {

    StringBuffer buff = new StringBuffer();

    int b = 0;
    while ((b = input.read()) != -1) {
      if (b == '\r' || b == '\n') {
        break;
      } else {
        buff.append((char) b);
      }
    }

    if (b == -1) { // EOF
      return "";
    }

    if (b == '\r') {
      b = input.read();
      if (b != '\n') {
        throw new IOException("CR found without LF. CRLF should be used for a line termination!"); // this is illegal state of the CRLF
                                   // sequence
      }
    }
    return buff.toString(); // '\n'  - is consumed in this case
  }

} /*// End: ChunkedInputStream*/
