/*
 * Copies configuration rows from a ZIP archive into the J2EE_CONFIG, J2EE_CONFIGENTRY and
 * J2EE_KEYSEQUENCE tables. The constructor must run first: it opens the archive, wraps its
 * "objects" entry in a filtered object stream and prepares one insert statement per table.
 * process() then reads objects until end of stream and binds each Config, ConfigEntry or
 * KeySequence to its statement. Config and entry rows go out in batches and key sequence rows
 * right away, followed by a single commit. File contents for entries come from separate archive
 * entries, and their streams stay open in m_isSet until close() runs in process()'s finally block.
 */
package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import com.sap.engine.core.configuration.impl.Environment;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Import {

    // strings

    private static final String INSERT_CONFIG =
        "INSERT INTO \"J2EE_CONFIG\" "
            + "(\"CID\", \"PARENTCID\", \"PATHPREFIX\", \"CPATH\", \"PATHHASH\", \"CACHEMODE\", \"CTYPE\") "
            + "VALUES (?,?,?,?,?,?,?)";

    private static final String INSERT_CONFIGENTRY =
        "INSERT INTO \"J2EE_CONFIGENTRY\" "
            + "(\"CID\", \"NAMEHASH\", \"ISFILE\", \"NAME\", \"DTYPE\", \"VBIGINT\", \"VDOUBLE\", \"VSTR\", \"VBYTES\", \"FBLOB\") "
            + "VALUES (?,?,?,?,?,?,?,?,?,?)";

    private static final String INSERT_KEYSEQUENCE =
        "INSERT INTO \"J2EE_KEYSEQUENCE\" "
            + "(\"SEQUENCE_ID\", \"INC_VALUE\") "
            + "VALUES (?,?)";

    // batch size

    private static final int BATCH_SIZE = 1000;

    // members
    
    private Connection m_con;
    private ObjectInputStream m_importOis;
    /**
     * Stays open for the whole import because loadConfigEntry opens blob entries from it while the
     * object stream is still being read.
     */
    private ZipFile m_importZipFile;
    private PreparedStatement m_insertConfigStmt;
    private PreparedStatement m_insertConfigEntryStmt;
    private PreparedStatement m_insertKeySequenceStmt;
    /**
     * Holds every blob stream handed to the entry statement, created on the first entry that has a
     * file, so closeImportStreams can close them after the batches have run.
     */
    private Vector m_isSet;

    // constructor

    /**
     * Open the import data file as a ZIP file and an object stream. Open the
     * prepared statements.
     * 
     * @param argConnection
     *            a connection to the database.
     * @param importFileName
     *            the name of the importFileName file.
     */
    public Import(Connection argConnection, String importFileName)
        throws Throwable {

        m_importZipFile = new ZipFile(importFileName);
        // The archive must contain an entry named Transfer.OBJECT_FILE_NAME ("objects"), or the
        // import stops here before any statement is prepared.
        ZipEntry objectFileEntry = m_importZipFile.getEntry(Transfer.OBJECT_FILE_NAME);

        if (objectFileEntry == null) {
            throw new Exception(
                "Object file is missing in import file. Zip file is corrupted. Redo Export.");
        }

        InputStream importIs = m_importZipFile.getInputStream(objectFileEntry);
        // resolveClass admits only Config, ConfigEntry, KeySequence and byte arrays ("[B" is the
        // JVM name of byte[]); any other class in the stream throws InvalidClassException before
        // it is loaded, which ends process() with that exception.
        m_importOis = new ObjectInputStream(importIs) {
            protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!(name.equals(Config.class.getName())
                    || name.equals(ConfigEntry.class.getName())
                    || name.equals(KeySequence.class.getName())
                    || name.equals("[B"))) {
                    throw new InvalidClassException(name, "Unexpected class in import file");
                }
                return super.resolveClass(desc);
            }
        };
        m_con = argConnection;
        // Each statement is prepared once and reused, with new parameters bound for every object
        // read.
        m_insertConfigStmt = m_con.prepareStatement(INSERT_CONFIG);
        m_insertConfigEntryStmt = m_con.prepareStatement(INSERT_CONFIGENTRY);
        m_insertKeySequenceStmt = m_con.prepareStatement(INSERT_KEYSEQUENCE);
    }

    // implementation

    public void process() throws Throwable {
        try {
            Object obj;
            int configBatchSize = 0;
            int configEntryBatchSize = 0;
            boolean isOk = true;

            // The loop ends only when readObject throws EOFException at the end of the stream; any
            // other exception leaves process() without a commit.
            while (isOk) {
                try {
                    obj = m_importOis.readObject();

                    if (obj instanceof Config) {
                        loadConfig((Config) obj);
                        configBatchSize++;
                        
                        // The counter is checked after addBatch, so a batch is sent once it holds
                        // 1001 rows, for example after the 1001st Config, and counting restarts at
                        // zero.
                        if (configBatchSize > BATCH_SIZE) {
                            m_insertConfigStmt.executeBatch();
                            configBatchSize = 0;
                        }
                    } else if (obj instanceof ConfigEntry) {
                        loadConfigEntry((ConfigEntry) obj);
                        configEntryBatchSize++;
                        
                        if (configEntryBatchSize > BATCH_SIZE) {
                        	m_insertConfigEntryStmt.executeBatch();
                        	configEntryBatchSize = 0;
                        }
                    } else if (obj instanceof KeySequence)
                        loadKeySequence((KeySequence) obj);
                } catch (EOFException e) {
                    isOk = false;
                }
            }
            
            // Execute the remaining batches and commit.
            
            m_insertConfigStmt.executeBatch();
            // Rows left over from the last partial batches are sent before the single commit, so
            // the commit covers every insert made through this connection.
            m_insertConfigEntryStmt.executeBatch();
            m_con.commit();
        } catch(Throwable t) {
            throw t;
        } finally {
            // Runs on success and on failure, so blob streams and the object stream are closed
            // either way.
            close();
        }
    }

    /**
     * Binds the seven columns in INSERT_CONFIG order and only queues the row; nothing reaches the
     * database until executeBatch.
     */
    private void loadConfig(Config config) throws Throwable {
        m_insertConfigStmt.setLong(1, config.getCid());
        m_insertConfigStmt.setLong(2, config.getParentCid());
        m_insertConfigStmt.setString(3, config.getPathPrefix());
        m_insertConfigStmt.setString(4, config.getCpath());
        m_insertConfigStmt.setInt(5, config.getPathHash());
        m_insertConfigStmt.setInt(6, config.getCacheMode());
        m_insertConfigStmt.setInt(7, config.getCtype());
        m_insertConfigStmt.addBatch();
    }

    private void loadConfigEntry(ConfigEntry configEntry) throws Throwable {
        m_insertConfigEntryStmt.setLong(1, configEntry.getCid());
        m_insertConfigEntryStmt.setInt(2, configEntry.getNamehash());
        m_insertConfigEntryStmt.setInt(3, configEntry.getIsFile());
        m_insertConfigEntryStmt.setString(4, configEntry.getName());
        m_insertConfigEntryStmt.setInt(5, configEntry.getDtype());
        m_insertConfigEntryStmt.setLong(6, configEntry.getVbigint());
        m_insertConfigEntryStmt.setDouble(7, configEntry.getVdouble());
        m_insertConfigEntryStmt.setString(8, configEntry.getVstr());
        m_insertConfigEntryStmt.setBytes(9, configEntry.getVbytes());

        // set the FBLOB (file) for this entry

        int fileCounter = configEntry.getFblobNo();
        // A file number of 0 means the entry has no file; any other number n names the archive
        // entry Transfer.TEMP_FILE_NAME + n, for example 7 gives "temp7".
        if (fileCounter != 0) {
            ZipEntry blobEntry = m_importZipFile.getEntry(Transfer.TEMP_FILE_NAME + fileCounter);
            
            if (blobEntry == null) {
                throw new Exception(
                    "FBLOB file is missing in import file. Zip file is corrupted. Redo Export.");
            }
            
            InputStream blobIs = m_importZipFile.getInputStream(blobEntry);
                    
            if (m_isSet == null) {
                m_isSet = new Vector();
            }
                    
            // The stream is not closed here because the driver may read it only when the batch
            // executes; it is recorded so that close() can release it later.
            m_isSet.add(blobIs);
            m_insertConfigEntryStmt.setBinaryStream(10, blobIs, (int) blobEntry.getSize());
        } else {
            // Entries without a file bind a null stream of length 0 to FBLOB.
            m_insertConfigEntryStmt.setBinaryStream(10, null, 0);
        }

        m_insertConfigEntryStmt.addBatch();
    }

    /**
     * Key sequence rows are executed at once instead of being batched; they take effect with the
     * same commit in process().
     */
    private void loadKeySequence(KeySequence keySequence) throws Throwable {
        m_insertKeySequenceStmt.setInt(1, keySequence.getSequenceId());
        m_insertKeySequenceStmt.setLong(2, keySequence.getIncValue());
        m_insertKeySequenceStmt.execute();
    }

    /**
     * Catches every throwable and only prints and logs it, so nothing thrown while closing escapes
     * the finally block and hides the outcome of process().
     */
    private void close() {
        try {
            // Close the import data stream.

            m_importOis.close();

            // Close the blob stream (if opened).

            closeImportStreams();
        } catch(Throwable t) {
            t.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(t);
        }
    }

    private void closeImportStreams() throws Throwable {
        // Nothing to close when no entry in the import had a file.
        if (m_isSet == null) {
            return;
        }

        InputStream is;
        Enumeration enumeration = m_isSet.elements();
        
        while (enumeration.hasMoreElements()) {
            is = (InputStream) enumeration.nextElement();
            is.close();
        }
    }
}
