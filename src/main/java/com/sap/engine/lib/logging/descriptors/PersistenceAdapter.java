/*
 * Reads and writes a configuration as byte streams backed by a custom file and a default file,
 * which are the same file when only one is given. Reads hand back a fresh FileInputStream or null,
 * and writes copy a caller's stream into the custom file only. Both operations switch on the
 * persistence type, and only the file type does anything, so an adapter built with another type
 * yields null streams and ignores writes.
 */
package com.sap.engine.lib.logging.descriptors;

import com.sap.tc.logging.Location;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides access to a persistent entity, such as a file.
 */
public class PersistenceAdapter {
    private static final Location TRACER = Location.getLocation(PersistenceAdapter.class);

    /**
     * Relative to the working directory and ending in a separator, so a file name can be appended
     * directly.
     */
    public static final String KERNEL_CONFIG_DIR = "." + File.separator + "cfg"+ File.separator + "kernel" + File.separator;
    public static final String CUSTOM_CONFIG_FILE_NAME = "custom-log-configuration.xml";
    public static final String CONFIG_FILE_NAME = "log-configuration.xml";
    public static final String KERNEL_GLOBAL_CONFIG_FILE_NAME = "global-custom-log-configuration.xml";

    protected static final byte PERSISTENCE_TYPE_FILE = 0;

    protected final byte type;
    private final File defaultFile;
    private final File file;
    private String prefix;

    public PersistenceAdapter(File file) {
        this(file, file);
    }

    public PersistenceAdapter(File customFile, File defaultFile) {
        this.type = PERSISTENCE_TYPE_FILE;
        this.defaultFile = defaultFile;
        this.file = customFile;
        this.prefix = "";
    }

    /**
     * For subclasses with their own type; both files are null.
     */
    protected PersistenceAdapter(byte type) {
        this.type = type;
        this.defaultFile = null;
        this.file = null;
        this.prefix = "";
    }


    public InputStream getDefaultPersistentEntryStream() {
        return getStream(this.defaultFile);
    }


    public InputStream getPersistentEntryStream() {
        return getStream(this.file);
    }


    /**
     * A missing or unopenable file is traced and gives null, so callers must check for null and
     * must close any stream they receive.
     */
    private InputStream getStream(File source) {
        InputStream result = null;
        switch (this.type) {
            case PERSISTENCE_TYPE_FILE:
                try {
                    result = new FileInputStream(source);
                } catch (FileNotFoundException fnfe) {
                    TRACER.traceThrowableT(200, "", fnfe);
                }
                break;
        }
        return result;
    }

    /**
     * Writes to the custom file only and never changes the default file. The given stream is
     * consumed and closed.
     */
    public void setPersistentEntryStream(InputStream stream) {
        setStream(stream, this.file);
    }


    private void setStream(InputStream stream, File destination) {
        switch (this.type) {
        case PERSISTENCE_TYPE_FILE:
            FileOutputStream fos = null;
            try {
                // The destination is truncated before copying, so a failed read can leave it
                // partly written. Errors are only traced; both streams are closed in any case.
                fos = new FileOutputStream(destination);
                byte[] buffer = new byte[512];
                int bytesRead = -1;
                while ((bytesRead = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
                // Closing here lets close failures reach the trace handler. The second close of
                // fos in finally has no effect on a FileOutputStream.
                stream.close();
                fos.flush();
                fos.close();
            } catch (Exception exc) {                
                TRACER.traceThrowableT(200, "", exc);
            } finally {
                closeQuietly(stream);
                closeQuietly(fos);
            }
            break;
        }
    }

    /**
     * Accepts null because fos stays null when the output file cannot be opened. Close errors are
     * traced, not thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                TRACER.traceThrowableT(200, "", ioe);
            }
        }
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

}
