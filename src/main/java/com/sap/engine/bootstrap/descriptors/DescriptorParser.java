package com.sap.engine.bootstrap.descriptors;

import com.sap.engine.lib.util.base.ListPool;
import com.sap.engine.lib.util.base.NextItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser for external component descriptors. This class allows "get next entry [DescriptorEntry]" operation.
 */
public class DescriptorParser {

  // Non unicode stream
  private InputStream in = null;
  /**
   * Bytes are cast straight to char, so only single-byte input reads correctly.
   */
  private byte[] readBuffer = new byte[32000];
  private int readIndex = 0;
  private int readLimit = 0;

  private int valuesPerEntry;
  private DescriptionEntryPool entryPool;

  public DescriptorParser(InputStream inStream, int values) {
    in = inStream;
    valuesPerEntry = values;
    entryPool = new DescriptionEntryPool(valuesPerEntry);
    fillBuffer(in);
  }

  /**
   * Retrieves the next string in the stream - strings are separated by ',' and '\n'; '\r' symbols are skipped
   * @return next string or null if there are no more strings
   */
  private String getNextString() {
    boolean gotString = false;
    StringBuilder readStringBuffer = new StringBuilder();

    // readLimit is 0 after a failed read and -1 at the end of the stream; either one stops the loop.
    while (!gotString && readLimit > 0) {
      while (readIndex < readLimit && !gotString) {
        if (readBuffer[readIndex] == '\r') {
          readIndex++;
          continue;
        }

        if ((readBuffer[readIndex] == ',') || (readBuffer[readIndex] == '\n')) {
          gotString = true;
          readIndex++;
          // Separators are consumed; an empty field between two separators gives "", not null.
          return readStringBuffer.toString().trim();
        }
        readStringBuffer.append((char)(readBuffer[readIndex++] & 0xFF));
      }
      fillBuffer(in);
    }
    // A trailing value with no final separator is still returned.
    if (readStringBuffer.length() > 0) {
      return readStringBuffer.toString().trim();
    }
    return null;
  }
  
  /**
   * Get next full entry from the stream
   * @return next entry object, or null if stream is over
   */
  public DescriptorEntry getNextEntry() {
    // Entries come from a pool and should be handed back through releaseEntry after use.
    DescriptorEntry rezult = entryPool.getEntry();
    for (int i = 0; i < valuesPerEntry; i++) {
      String nextStr = getNextString();
      // A partial last entry is dropped and goes back to the pool.
      if (nextStr == null) {
        entryPool.releaseObject(rezult);
        return null;
      } else {
        rezult.addValue(nextStr);
      }
    }
    return rezult;
  }
  
  /**
   * Puts the entry to the pool
   * @param entry entry to release
   */
  public void releaseEntry(DescriptorEntry entry) {
    entryPool.releaseObject(entry);
  }
  
  /**
   * Closes the parser - closes the stream
   * @throws IOException
   */
  public void close() throws IOException {
    in.close();
  }

  private void fillBuffer(InputStream is) {
    readIndex = 0;
    try {
      readLimit = is.read(readBuffer, 0, readBuffer.length);
    } catch (IOException ex) {
      readLimit = 0;
      throw new RuntimeException("Error reading descriptor stream", ex);
    }
  }

  /**
   * Creates entries sized to the values-per-entry count of this parser.
   */
  class DescriptionEntryPool extends ListPool {

    int countPerLine;

    protected DescriptionEntryPool(int numPerLine) {
      countPerLine = numPerLine;
    }

    public NextItem newInstance() {
      return new DescriptorEntry(countPerLine);
    }

    public DescriptorEntry getEntry() {
      return (DescriptorEntry) super.getObject();
    }

  }

}
