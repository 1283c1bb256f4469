/*
 * Exposes a file entry's content as an InputStream whose source is opened only on first use.
 * getStream first checks the configuration, then picks a source by the entry's status. An
 * uncommitted entry is read from a clone of its byte-array stream or from its file. A committed or
 * DB-read entry is fetched through the cache's file loader. Any failure marks the stream closed
 * for good; reads then return -1, and reaching end of data closes it.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.core.configuration.impl.persistence.rdbms.FileLoader;
import com.sap.engine.core.configuration.impl.utilities.CloneableByteArrayInputStream;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.InvalidPersistentDataStreamException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the input stream for a persistent file or provides access to it. The underlying stream is opened lazily.
 */
public class PersistentDataInputStream extends InputStream {
    private FileEntry m_fileentry;
    private ConfigurationImpl m_configuration;
    /**
     * Null until getStream opens a source; after that it is returned directly on every call.
     */
    private InputStream m_inStream;
    private ConfigurationCache m_cache;
    /**
     * Set only for committed or DB-read entries, so that close can release the loader as well.
     */
    private FileLoader m_loader;
    /**
     * Never reset once true: getStream then always throws, and the read methods return -1.
     */
    private boolean m_closed = false;

    public PersistentDataInputStream(FileEntry fileentry, Configuration config, ConfigurationCache cache) {
        m_fileentry = fileentry;
        // The cast throws ClassCastException if the configuration is not a ConfigurationImpl.
        m_configuration = (ConfigurationImpl)config;
        m_cache = cache;
    }

    /**
     * Checks the status to ensure the stream has not been closed. And 
     * ensures the stream is open and the configuration is valid
     * 
     * @throws InvalidPersistentDataStreamException 
     */
    private InputStream getStream() throws InvalidPersistentDataStreamException {
        if (m_closed) {
            throw new InvalidPersistentDataStreamException("Stream is already closed");
        }
        if (m_inStream != null) {
            return m_inStream;
        }
        try {
            // Runs only on the first open, because later calls return the cached m_inStream above.
            m_configuration.validityCheck();
            
            // A configuration that is not write-access must be a ReadAccessConfiguration; any
            // other type fails the cast and is reported through the catch below.
            if (!(m_configuration instanceof WriteAccessConfiguration)) {
                // Since the m_fileentry can be from a ReadAccessConfiguration, 
                // another ReadAccessConfiguration will be created. So there is a check 
                // if it matches to the incomming ReadAccessConfiguration
                ((ReadAccessConfiguration)m_configuration).consistencyCheck();
            }
        } catch (Exception e) {
            // A failed check invalidates this stream permanently, not just this one call.
            m_closed = true;
            throw new InvalidPersistentDataStreamException("PersistentDataInputStream is invalid", e);
        }
        
        if (m_fileentry.getStatus() == FileEntry.STATUS_UNCOMMITED) {
            InputStream input = m_fileentry.getStream();
            if (input != null) {
                // Only byte-array streams can be read before commit. Reading any other
                // caller-supplied stream would advance the very stream the entry still holds.
                if (!(input instanceof CloneableByteArrayInputStream)) {
                    m_closed = true;
                    throw new InvalidPersistentDataStreamException("You need to commit before reading again from the stream used to create this file entry.");
                }
                try {
                    // If the given inputStream is byte array, it will be cloned
                    // (because it is closed during the commit, so without cloning there  
                    // will be exception - "the array is already closed")
                    CloneableByteArrayInputStream clByteStream = (CloneableByteArrayInputStream)input;
                    m_inStream = (CloneableByteArrayInputStream)clByteStream.clone();
                } catch (CloneNotSupportedException e) {
                    m_closed = true;
                    throw new InvalidPersistentDataStreamException("The CloneableByteArrayInputStream was already closed before the commit.", e);
                }
            } else {
                try {
                    m_inStream = new FileInputStream(m_fileentry.getFile());
                } catch (IOException e) {
                    m_closed = true;
                    throw new InvalidPersistentDataStreamException("Could not open stream on file "
                            + m_fileentry.getFile().getPath(), e);
                }
            }
        } else if ((m_fileentry.getStatus() == FileEntry.STATUS_READ_FROM_DB)
                || (m_fileentry.getStatus() == FileEntry.STATUS_COMMITED)) {
            try {
                // The configuration id and the entry name locate the stored file; the loader is
                // kept so that close can free it.
                m_loader = m_cache.readPersistentFile(m_configuration.getId(), m_fileentry.getName());
                m_inStream = m_loader.getInputStream();
            } catch (Exception e) {
                m_closed = true;
                // The loader may already exist if getInputStream failed, so it is closed here. An
                // error from that close is dropped in favour of the original one.
                if (m_loader != null) {
                    try {
                        m_loader.close();
                    } catch (Exception ignored) {
                        // the original exception is reported below
                    }
                }
                throw new InvalidPersistentDataStreamException("Could not get file from DB.", e);
            }
        } else {
            // Reached for any other status, for example STATUS_ROLLED_BACK.
            m_closed = true;
            throw new InvalidPersistentDataStreamException("Status of file entry is invalid.");
        }
        return m_inStream;
    }
    
    /**
     * @see java.io.InputStream#available()
     */
    public int available() throws IOException {
        // Even available() triggers the lazy open and the validity checks.
        return getStream().available();
    }

    /**
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
        try {
            if (!m_closed) {
                // Closing before any read skips this step, so close never opens a source just to
                // close it.
                if (m_inStream != null) {
                    getStream().close();
                }
                if (m_loader != null) {
                    m_loader.close();
                }
                // Set only after both closes succeed; if one throws, the flag stays false and a
                // later close tries again.
                m_closed = true;
            }
        } catch (Exception e) {
            throw new InvalidPersistentDataStreamException("Error closing input stream on file.", e);
        }
    }

    public int read() throws IOException {
        // Reads after close return -1 instead of throwing.
        if (m_closed) {
            return -1;
        }
        int received = getStream().read();
        // Reaching end of data closes the stream at once, releasing the source and loader without
        // waiting for the caller.
        if (received == -1) {
            close();
        }
        return received;
    }

    /**
     * @see java.io.InputStream#read(byte[])
     */
    public int read(byte[] b) throws IOException {
        if (m_closed) {
            return -1;
        }
        int received = getStream().read(b);
        if (received == -1) {
            close();
        }
        return received;
    }

    /**
     * @see java.io.InputStream#read(byte[], int, int)
     */
    public int read(byte[] b, int off, int len) throws IOException {
        if (m_closed) {
            return -1;
        }
        int received = getStream().read(b, off, len);
        if (received == -1) {
            close();
        }
        return received;
    }

    /**
     * @see java.io.InputStream#skip(long)
     */
    public long skip(long n) throws IOException {
        // There is no closed check here, so skip after close throws from getStream.
        return getStream().skip(n);
    }
}
