/*
 * Adapts a remote ILogFileReader to the LineNumberReader type so that row-based remote log content
 * can be read line by line. Only readLine delivers data: it pulls the next row and advances its
 * own line and character counters. Character reads, mark, reset and skip throw IOException, and
 * the inherited reader wraps an empty character array, so it holds no content of its own.
 */
package com.sap.sup.admin.dumpscan.util;

import com.sap.sup.admin.remote.api.ILogFileReader;
import com.sap.sup.admin.remote.exception.RemoteFileException;
import com.sap.tc.logging.Location;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.LineNumberReader;

  public class LogFileReaderAdapter extends LineNumberReader {
    
    ILogFileReader reader;
    /**
     * Running total of the characters returned by readLine, plus one per row for a line
     * terminator; a row "abc" adds 4.
     */
    int bytes = 0;
    int line = 0;
    
    private static final Location logger = 
      Location.getLocation(LogFileReaderAdapter.class);
    
    public LogFileReaderAdapter(ILogFileReader r) {
      super(new CharArrayReader(new char[0]));
      reader = r;
    }
    public int getLineNumber () {
      return line;
    }
    public void mark(int readAheadLimit) throws IOException {
      throw new IOException("not supported");
    }
    public int read() throws IOException {
      throw new IOException("not supported");
    }
    public int read(char[] cbuf,int off,int len) throws IOException {
      throw new IOException("not supported");
    }
    public String readLine() throws IOException {
      try {
        if (reader.hasMoreRows()) {
          String s = reader.readNext();
          line++;
          bytes += s.length() + 1;
          return s;
        }
        else
          return null;
      }
      catch(RemoteFileException e) {
        logger.catching("readLine",e);
        // RemoteFileException is rewrapped with the original as its cause, so callers only ever
        // see the IOException that the readLine signature declares.
        IOException ioex = new IOException(e.getLocalizedMessage());
        ioex.initCause(e);
        throw ioex;
      }
    }
    public void reset() throws IOException {
      throw new IOException("not supported");
    }
    /**
     * The argument is ignored, so getLineNumber always reports the number of rows this adapter has
     * read.
     */
    public void setLineNumber(int lineNumber) {
    }
    public long skip(long n) throws IOException {
      throw new IOException("not supported");
    }
    public int getNumBytes() {
      return bytes;
    }
  }
