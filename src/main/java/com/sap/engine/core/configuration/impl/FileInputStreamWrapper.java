package com.sap.engine.core.configuration.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileInputStreamWrapper extends PersistentDataInputStream {
  private File m_file;
  private InputStream m_wrappedStream;
  private boolean m_closed = false;
  private long m_cumulateReadBytes = 0;
  private long m_fileLength = 0;
  private boolean m_deleteFileIfStreamClosed = false;

  /**
   * The file must still exist here; its length is read once and later used to detect the end of
   * the stream.
   */
  public FileInputStreamWrapper(File file) throws IOException {
    if (!file.exists()) {
      throw new FileNotFoundException("The file \"" + file.getAbsolutePath()
          + "\" does not exist. Be aware that the file must exist until the commit is finished.");
    }
    m_file = file;
    m_fileLength = m_file.length();
  }
  
  public FileInputStreamWrapper(File file, boolean deleteFileIfStreamClosed) throws IOException {
    this(file);
    m_deleteFileIfStreamClosed = deleteFileIfStreamClosed;
  }
  
  /**
   * The file is opened lazily, on the first read.
   */
  protected InputStream getStream() throws IOException {
    if (m_wrappedStream == null) {
      m_wrappedStream = new FileInputStream(m_file);
    }
    return m_wrappedStream;
  }

  /**
   * When requested, the file is deleted on the first close only, even if no stream was ever
   * opened.
   */
  public void close() throws IOException {
    if (m_closed) {
      return; // to be consistent with the FileInputStream.close(). 
              // calling close() multiple times must have no effect
    }
    m_closed = true;
    if (m_wrappedStream != null) {
      m_wrappedStream.close();      
    }
    if (m_deleteFileIfStreamClosed) {
      m_file.delete();
    }
  }

  protected boolean isClosed() {
    return m_closed;
  }

  /**
   * End is reached on -1 or once the bytes counted so far equal the length read at construction; a
   * file that grows or shrinks afterwards is not accounted for.
   */
  protected boolean isStreamEndReached(int received) {
    if (received == -1) {
      return true;
    }
    m_cumulateReadBytes += received;  //TODO check m_cumulateReadBytes will be == Long.MAX_VALUE
    return m_cumulateReadBytes == m_fileLength; // -1 is not returned at the last byte is read
                                                // so it is check if all file is read
  }
}
