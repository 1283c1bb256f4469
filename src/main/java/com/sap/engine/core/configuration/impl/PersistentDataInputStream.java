package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.persistence.rdbms.FileLoader;
import com.sap.engine.core.configuration.impl.utilities.CloneableByteArrayInputStream;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.frame.core.configuration.InvalidPersistentDataStreamException;
import com.sap.tc.logging.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Defines a stream reading the contents of a file entry. The data is taken from the stream of a newly added
 * entry, from a local file, or loaded from the database. To initialize an instance of this class, a
 * <code>FileEntry</code> class instance is necessary. When you obtain an instance of this in any way, then you
 * <b>must</b> close the opened stream with <code>close()</code>.<br>
 * <br>
 * <u>Reading form the stream:</u> If the stream used to create a file entry is not a cloneable in-memory stream,
 * it cannot be read again, and an <code>InvalidPersistentDataStreamException</code> is thrown. In all cases when an
 * exception is thrown, but the <code>close()</code> method has not yet been called, then it has to be.
 * <br>
 * <br>
 * The following code demonstrates reading a file entry named "file1" twice: <code>
 *    ...
 *
 *    FileEntry file1 = config.getFileEntry("file1");
 *    InputStream in = file1.getStream();
 *
 *    ...
 *    in.close();
 *    file1 = config.getFileEntry("file1");
 *    in = (PersistentDataInputStream)file1.getStream(); 
 *    
 *    ...
 *    in.close(); 
 *     
 * </code>
 */
public class PersistentDataInputStream extends InputStream {
  private FileEntry m_fileentry;
  private ConfigurationImpl m_configuration;
  private InputStream m_inStream;
  private ConfigurationController m_controller;

  private FileLoader m_loader;
  /**
   * Once set, stays set: a closed stream can never be reopened, and getStream throws.
   */
  private boolean m_closed = false;
  private static final Location LOCATION = Location.getLocation(PersistentDataInputStream.class.getName(),
      "kernel.sda", "BC-JAS-COR");
  private static final Location LOCATION_UPON_HEAP_DUMP = Location.getLocation(PersistentDataInputStream.class
      .getName()
      + "_UponHeapDump", "kernel.sda", "BC-JAS-COR");
  /**
   * Filled only when debug tracing is on, to report who opened a stream left unclosed.
   */
  private String streamCreatorStack = null;
  private static AtomicInteger globalStreamIdentifier = new AtomicInteger(-1);
  private int localStreamIdentifier = -1;

  /**
   * Constructor
   * 
   * @param fileentry the file entry to read
   * @param config the configuration holding the entry
   * @param controller the controller used to load the entry from the database
   */
  public PersistentDataInputStream(FileEntry fileentry, Configuration config, ConfigurationController controller) {
    m_fileentry = fileentry;
    m_configuration = (ConfigurationImpl) config;
    m_controller = controller;
  }

  /**
   * Lets subclasses build an instance without an entry; getStream would then fail on the missing
   * entry.
   */
  protected PersistentDataInputStream() {};

  /**
   * Returns the opened input stream
   * 
   * @throws InvalidPersistentDataStreamException
   * @throws IOException
   */
  protected InputStream getStream() throws IOException {
    // Opens the real stream lazily on first use and reuses it afterwards. Every failure closes
    // this stream before throwing.
    if (m_closed) {
      throw new InvalidPersistentDataStreamException("Stream of entry [" + m_fileentry.getName()
          + "] in configuration [" + m_configuration.getPath() + "] is already closed");
    }
    if (m_inStream != null) {
      return m_inStream;
    } else {
      if (LOCATION.beDebug() || LOCATION_UPON_HEAP_DUMP.beDebug()) {
        // get stack trace
        Exception streamCreatorExc = new Exception("This is not a real exception, but just shows who has created this stream: " + this);
        streamCreatorStack = FrameUtils.getStackTrace(streamCreatorExc);
        if (LOCATION.beDebug()) {
          localStreamIdentifier = globalStreamIdentifier.incrementAndGet();
          LOCATION.logT(100, this + ".getStream(), " + localStreamIdentifier +  ", StreamCreatorTask: " + streamCreatorStack);
        }
      }

      try {
        // The configuration must still be valid, and consistent for read access, before any data
        // is read.
        m_configuration.validityCheck();
        if (!(m_configuration instanceof WriteAccessConfiguration)) {
          ((ReadAccessConfiguration) m_configuration).consistencyCheck();
        }
      } catch (Exception e) {
        close();
        throw new InvalidPersistentDataStreamException("PersistentDataInputStream is invalid", e);
      }
      // Status 1 reads from the entry's own stream, or from its local file when that stream is
      // null.
      if (m_fileentry.getStatus() == 1) {
        InputStream input = m_fileentry.getStream();
        if (input != null) {
          // Only an in-memory cloneable stream can be read again; each reader gets its own clone,
          // so the original position is kept.
          if (!(input instanceof CloneableByteArrayInputStream)) {
            close();
            try {
              // Access mode 0 asks the caller to reopen the configuration; any other mode asks for
              // a commit first.
              if (m_configuration.getAccessMode() == 0) {
                throw new InvalidPersistentDataStreamException(
                    "Reopen the configuration to read again from the file entry");
              } else {
                throw new InvalidPersistentDataStreamException(
                    "You need to commit before reading again from the stream used to create this file entry");
              }
            } catch (ConfigurationException ce) {
              throw new InvalidPersistentDataStreamException("Attempt to access again a file entry", ce);
            }
          }
          try {
            CloneableByteArrayInputStream clByteStream = (CloneableByteArrayInputStream) input;
            m_inStream = (CloneableByteArrayInputStream) clByteStream.clone();
          } catch (CloneNotSupportedException e) {
            close();
            throw new InvalidPersistentDataStreamException("The CloneableByteArrayInputStream was already closed before the commit.", e);
          }
        } else {
          try {
            m_inStream = new FileInputStream(m_fileentry.getFile());
          } catch (IOException e) {
            close();
            throw new InvalidPersistentDataStreamException("Could not open stream on file ["
                + m_fileentry.getFile().getPath() + "]", e);
          }
        }
      } else if (m_fileentry.getStatus() == 4 || m_fileentry.getStatus() == 2) {
        try {
          // load the file content from the database
          m_loader = m_controller.readPersistentFile(m_fileentry.getCid(), m_fileentry.getName(), m_fileentry.getType());
          m_inStream = m_loader.getInputStream();
        } catch (Exception e) {
          close();
          throw new InvalidPersistentDataStreamException("Could not get file from DB.", e);
        }
      } else {
        close();
        throw new InvalidPersistentDataStreamException("Invalid file entry status.");
      }
      return m_inStream;

    }
  }
  
  /** 
   * @see java.io.InputStream#available()
   */

  public int available() throws IOException {
    // A closed stream reports 0 available bytes and does not reopen.
    if (isClosed()) { return 0; }
    return getStream().available();
  }
  
  /** 
   * @see java.io.InputStream#close()
   */

  public void close() throws IOException {
    try {
      if (!m_closed) {
        streamCreatorStack = null;
        if (LOCATION.beDebug()) {
          LOCATION.logT(100, this + ".close(), " + localStreamIdentifier);
        }
        if (m_inStream != null) {
          m_inStream.close();
        }
        if (m_loader != null) {
          m_loader.close();
        }
      }
    } catch (Exception e) {
      throw new InvalidPersistentDataStreamException("Error closing input stream on file.", e);
    } finally {
      // Marked closed even when closing fails, so close() never runs twice.
      m_closed = true;
    }
  }
  
  /** 
   * @see java.io.InputStream#read()
   */

  public int read() throws IOException {
    // Reads after close return -1 instead of throwing.
    if (isClosed()) { return -1; }
    int received = getStream().read();

    if (received == -1) {
      // The stream closes itself at end of data, so readers that never call close() still release
      // it.
      if (isStreamEndReached(-1)) {
        close();
      }
    } else if (isStreamEndReached(1)) {
      close();
    }
    return received;
  }
  
  /** 
   * @see java.io.InputStream#read(byte[])
   */

  public int read(byte[] b) throws IOException {
    if (isClosed()) { return -1; }
    int received = getStream().read(b);

    if (isStreamEndReached(received)) {
      close();
    }
    return received;
  }
  
  /** 
   * @see java.io.InputStream#read(byte[], int, int)
   */

  public int read(byte[] b, int off, int len) throws IOException {
    if (isClosed()) { return -1; }
    int received = getStream().read(b, off, len);

    if (isStreamEndReached(received)) {
      close();
    }
    return received;
  }
  
  /** 
   * @see java.io.InputStream#skip(long)
   */

  public long skip(long n) throws IOException {
    // Unlike read, skip does not check isClosed first; getStream throws on a closed stream.
    long skipped = getStream().skip(n);

    // skip never returns -1 from a plain stream, so this cast only matters for subclasses that
    // override isStreamEndReached.
    if (isStreamEndReached((int) skipped)) {
      close();
    }
    return skipped;
  }

  /**
   * @return the type flags of the file entry
   */
  public int getFileFlags() {
    return m_fileentry.getType();
  }

  /**
   * @return whether the stream is closed
   */
  protected boolean isClosed() {
    return m_closed;
  }

  /**
   * 
   * @param received the result of the last read operation
   * @return whether the end of the stream has been reached
   */
  protected boolean isStreamEndReached(int received) {
    return received == -1;
  }
  
  /**
   *  @see java.lang.Object#finalize()
   */
  protected void finalize() throws Throwable {
    // Closes streams that were never closed, as a last resort.
    super.finalize();
    if (!isClosed()) {
      close();
    }
  }
}
