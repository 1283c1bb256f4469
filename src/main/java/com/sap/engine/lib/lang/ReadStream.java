package com.sap.engine.lib.lang;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class used for reading from an InputStream. The reading itself
 * is not synchronized with any parent operation executed in another
 * thread.
 */
public class ReadStream implements Runnable {
  protected InputStream is = null;
  protected StringBuffer input = new StringBuffer();

  private IOException ex = null;

  private boolean isWriting = true;


  /**
   * Constructor
   *
   * @param is InputStream to be read from
   */
  public ReadStream(InputStream is) {
    this.is = is;
  }


  /**
   * Performs the reading from the InputStream
   */
  public void run() {
    BufferedReader reader = null;
    String line;

    if (is != null) {
      try {
        reader = new BufferedReader(new InputStreamReader(is));

        while ((line = reader.readLine()) != null) {
          // Lines are still read while writing is off, so the stream keeps being drained and only
          // the text is discarded.
          if (isWriting) {
            // Line breaks are normalized to a single "\n" per line, including the last one.
            input.append(line + "\n");
          }
        }
      } catch (IOException ex) {
        this.ex = ex;
      } finally {
        try {
          if (reader != null) {
            reader.close();
          }
        } catch (IOException ex) {
          // A failure on close is ignored, so it never replaces an earlier read error.
          reader = null;
        }
      }
    }
  }


  /**
   * Returns the read input
   *
   * @return input from the InputStream
   */
  public String getInputString() throws IOException {
    // An IOException raised during reading is rethrown here instead of escaping run(); any text
    // read before it is not returned.
    if (ex != null) {
      throw ex;
    } else {
      return input.toString();
    }
  }


  /**
   * State the stream should be in - isWriting = true means the
   * stream is writing into input string, false means it will
   * not be writing into it.
   *
   * @param isWriting stream state
   */
  public void setWriting(boolean isWriting) {
    this.isWriting = isWriting;
  }
}
