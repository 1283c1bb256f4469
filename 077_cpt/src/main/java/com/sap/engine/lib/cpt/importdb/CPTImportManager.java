package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTException;
import com.sap.engine.lib.cpt.CPTFactory;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadata;
import com.sap.engine.lib.cpt.CPTMetadataReader;
import com.sap.engine.lib.cpt.CPTTracerPool;
import com.sap.engine.lib.cpt.config.CPTStorageConfig;
import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;

import javax.sql.DataSource;

/**
 * Import data management component. The <code>CPTImportManager</code> controls
 * preparing and executing import routines into the compact performance trace database repository.
 * The actual imports are represented by <code>{@link CPTImport}</code>, which is responsible for
 * syncing metadata and executing the import. The general methods are:<ul>
 * <li><b>prepareFilesForImport()</b> - locks the local tracers while the trace files are moved
 * to the import directory, and returns the import directory location. A custom target directory
 * can be specified.</li>
 * <li><b>executeImport()</b> - imports traces into the database while holding the import lock</li>
 * </ul>
 * @see CPTImport
 */

public class CPTImportManager {

    /**
     * The single instance of this class.
     */
    private static CPTImportManager instance = new CPTImportManager();
    /**
     * Maps the imports in progress to their file operations.
     */
    private Hashtable importTable = new Hashtable();
    /**
     * Represents the current import operation. This instance is needed in order
     * to maintain a link between this import manager class and an already running import.
     * @see #getReportInProgress
     */
    private CPTImport importInProgress;

    private CPTImportManager() {
    }

    /**
     * Obtains singleton instance of this component.
     *
     * @return The singleton instance
     */

    public static CPTImportManager instance() {
        // The instance is created eagerly at class load, so every caller gets the same object and
        // needs no synchronization here.
        return instance;
    }

    /**
     * Convenience method that imports into the DB the traces of the default file storage.
     *
     * @param origin The ID of the node into which the local traces will be imported
     * @param ds The datasource containing the target DB CPT tables
     *
     * @throws CPTIOException An error occurs while reading the import directory
     * @throws CPTImportException Logical error during import execution
     */

    public void executeImport(String origin, DataSource ds) throws CPTIOException, CPTImportException {
        // Fails with CPTImportException before any connection is opened if no storage
        // configuration is named "file-storage".
        CPTStorageConfig defFileConf = getDefaultStorageConfig();
        executeImport(origin, ds, defFileConf);
    }

	/**
	 * Checks if there are traces to import from the default storage
	 *
	 * @return true if there are traces to import
	 * @throws CPTImportException Error while getting the default storage configuration
	 */
	public boolean recordsTraced() throws CPTImportException {
		// Reads only the size of the records file; no tracer lock is taken, so the answer can
		// change as soon as it is returned.
		File traceDir = getTraceDirectory();
		File recordsFile = new File(traceDir, "BC_CPT_RECORD");
		if (!recordsFile.exists()) {//no records file
			return false;
		}
		// records exist only if the file is larger than its header
		return recordsFile.length() > 232L;
	}

	/**
	 * Gets the default file storage configuration,
	 * i.e. the storage configuration named "file-storage".
	 *
	 * @return File storage configuration
	 * @throws CPTImportException There is no defined default file storage configuration
	 */
	private CPTStorageConfig getDefaultStorageConfig() throws CPTImportException {
		// If several configurations share the name "file-storage", the last one in the array wins,
		// because the loop does not stop at the first match.
		CPTStorageConfig[] configs = CPTFactory.getStaticStorageConfigs();
		CPTStorageConfig defFileConf = null;
		for (int i = 0; i < configs.length; i++) {
			if (configs[i].getName().equals("file-storage")) {
				defFileConf = configs[i];
			}
		}
		if (defFileConf == null) {
			throw new CPTImportException("Default file storage configuration is missing");
		}
		return defFileConf;
	}

	/**
	 * Retrieves the main trace directory of the file storage.
	 *
	 * @return The traces directory
	 * @throws CPTImportException Error obtaining traces directory
	 */
	private File getTraceDirectory() throws CPTImportException {
		CPTStorageConfig defFileConf = getDefaultStorageConfig();
		return new File(defFileConf.getHandlerProperties().getProperty("storage"));
	}

    /**
     * Prepare the files for import. The trace files are moved from the trace directory
     * to the import directory, which is then returned.
	 * @return The import directory location obtained from the
     *               filestorage
     * @throws CPTIOException Error while moving files
     */

    public File prepareFilesForImport() throws CPTIOException, CPTImportException {
		// A null target directory makes FileOperations use its single-argument constructor, so the
		// destination comes from the file storage itself.
		return prepareFilesForImport(null);
    }

    /**
     * Prepare the files for import. The trace files are moved from the trace directory
     * to the import directory, which is then returned.
     * As parameter can be specified the import directory location (can be null).
     *
     * @param importDir The import directory (where traces to import will be moved)
     * @return The import directory location
     * @throws CPTIOException Error while moving files
     */

    public File prepareFilesForImport(File importDir) throws CPTIOException, CPTImportException {
		CPTStorageConfig defFileConf = getDefaultStorageConfig();
		File traceDir = new File(defFileConf.getHandlerProperties().getProperty("storage"));
		// The pool may be null here; the private overload then moves the files without locking any
		// tracers.
		return prepareFilesForImport(traceDir, importDir, CPTFactory.getTracerPool(defFileConf.getName()));
    }

    /**
     * Convenience method to execute the import logic
     *
     * @param origin The ID of the origin node, i.e. where to import the traces
     * @param ds The traces datasource
     * @param config The file storage configuration providing metadata and traces directory
     * @throws CPTIOException An error occurs reading the traces from the filestorage
     * @throws CPTImportException Error during import logic execution
     */

    public void executeImport(String origin, DataSource ds, CPTStorageConfig config) throws CPTIOException, CPTImportException {
        CPTTracerPool pool = CPTFactory.getTracerPool(config.getName());
        // Unlike prepareFilesForImport, this path requires an initialized tracer pool, because the
        // metadata is taken from the pool.
        if (pool == null) {
            throw new CPTImportException("Tracers not initialized! Create a provider first");
        }
        executeImport(origin, ds, pool.getMetadata(), new File(config.getHandlerProperties().getProperty("storage")), pool);
    }

    public void executeImport(String origin, DataSource ds, String importDir) throws CPTIOException, CPTImportException {
        File impDir = new File(importDir);
        if (!impDir.exists()) {
            throw new CPTIOException("Directory " + importDir + " doesn't exist");
        }
        if (!impDir.isDirectory()) {
            throw new CPTIOException(importDir + " is not a directory");
        }
        CPTMetadata metadata = null;
        // Metadata is read from the files in the import directory itself, not from a tracer pool,
        // so no tracers are locked on this path.
        FileMetadataReader metaReader = new FileMetadataReader(importDir);
        try {
            metadata = metaReader.loadMetadata();
        } catch (CPTException cptex) {
            throw new CPTIOException("Error while reading metadata", cptex);
        } finally {
            // The reader is closed whether loading succeeds or fails; a close failure is only
            // logged, so it cannot hide the original metadata error.
            try {
                metaReader.close();
            } catch (IOException ioex) {
                CPTLogger.log(ioex);
            }
        }
        Connection conn = null;
        Connection idAllocConn = null;
        Connection lockConn = null;
        // Three separate non-autocommit connections are used so that ID allocation and the import
        // lock can commit or hold state independently of the import data.
        try {
            conn = getConnection(ds, false, "import");
            idAllocConn = getConnection(ds, false, "id allocation");
            // The lock connection is never closed in the finally block below, unlike the other two
            // connections.
            lockConn = getConnection(ds, false, "locking");
            acquireImportLock(lockConn, origin);
            // Source and destination are the same directory, so the files stay in place and only
            // the transaction bookkeeping of FileOperations is used.
            FileOperations fileOp = new FileOperations(impDir, impDir);
            fileOp.startTransaction();
            importInProgress = new CPTImport(origin, metadata, impDir, conn, idAllocConn);
            // The mapping is registered before execute() so that importCompleted can find this
            // FileOperations and end its transaction when the import reports completion.
            importTable.put(importInProgress, fileOp);
            importInProgress.syncMetadata();
            importInProgress.execute();
        } finally {
            closeConnection(conn);
            closeConnection(idAllocConn);
            // The import lock is released even when an exception is thrown; a failure to release
            // it propagates from the finally block and replaces any earlier exception.
            releaseImportLock();
        }
    }

    /**
     * Method for executing import of traces data already fetched from another datasource.
     *
     * @param origin The ID of the node into which the traces should be imported
     * @param ds The traces datasource
     * @param metaReader Reader to read metadata
     * @param recordReader Reader to read records
     * @param metricReader Reader to read metrics
     * @param recordCorrReader Reader to read record-correlator relation table
     * @param allCorrelators Collection containing all correlators
     * @throws CPTIOException An I/O error occurs
     * @throws CPTImportException A logical error in the import occurs
     */

    public void executeImport(String origin, DataSource ds, CPTMetadataReader metaReader, StreamReader recordReader, StreamReader metricReader, StreamReader recordCorrReader,
            Collection allCorrelators) throws CPTIOException, CPTImportException {
        CPTMetadata metadata = null;
        Connection conn;
        Connection idAllocConn;
        Connection lockConn;
        // The connection variables are assigned only on the success path so that they are
        // definitely assigned for the finally block below; on failure the method throws before it.
        try {
            metadata = metaReader.loadMetadata();
            conn = null;
            idAllocConn = null;
            lockConn = null;
        } catch (CPTException cptex) {
            throw new CPTIOException("Error while reading metadata", cptex);
        }
        try {
            conn = getConnection(ds, false, "import");
            idAllocConn = getConnection(ds, false, "id allocation");
            lockConn = getConnection(ds, false, "locking");
            acquireImportLock(lockConn, origin);
            // No FileOperations is registered for this import, so importCompleted finds no entry
            // and ends no file transaction.
            importInProgress = new CPTImport(origin, metadata, recordReader, metricReader, recordCorrReader, allCorrelators, conn, idAllocConn);
            importInProgress.syncMetadata();
            importInProgress.execute();
        } finally {
            closeConnection(conn);
            closeConnection(idAllocConn);
            releaseImportLock();
        }
    }

    /**
     * Provides link to an import in progress.
     */

    public CPTImport getReportInProgress() {
        return importInProgress;
    }

    /**
     * On failure the connection is closed before rethrowing, so a connection obtained from the
     * pool is not leaked when setAutoCommit throws.
     */
    private Connection getConnection(DataSource ds, boolean autoCommit, String connDescr) throws CPTIOException {
        Connection conn = null;
        try {
            conn = ds.getConnection();
            conn.setAutoCommit(autoCommit);
        } catch (SQLException ex) {
            closeConnection(conn);
            throw new CPTIOException("Unable to obtain " + connDescr + " database connection", ex);
        }
        return conn;
    }

    private void executeImport(String origin, DataSource ds, CPTTracerPool pool, String storageDir) throws CPTIOException, CPTImportException {
        if (pool == null) {
            throw new CPTImportException("Tracers not initialized! Create a provider first");
        }
        executeImport(origin, ds, pool.getMetadata(), new File(storageDir), pool);
    }

    /**
     * Synchronized on the manager, so only one file move or file-based import runs at a time in
     * this JVM; the tracers are locked only while the files are being moved.
     */
    private synchronized File prepareFilesForImport(File storeDir, File destDir, CPTTracerPool pool) throws CPTIOException {
        File importDir = null;
        try {
            FileOperations fileOp = (destDir == null) ? new FileOperations(storeDir) : new FileOperations(storeDir, destDir);
            if (pool != null) {
                pool.tracersLocked(true);
            }
            importDir = fileOp.prepareFilesForImport();
            if (pool != null) {
                pool.tracersLocked(false);
            }
        } finally {
            // The unlock is repeated in finally so the tracers are unlocked even if the move
            // throws; the repeated call on success is harmless.
            if (pool != null) {
                pool.tracersLocked(false);
            }
        }
        return importDir;
    }

    /**
     * Unlike the public file-based overload, this path takes the database import lock before the
     * files are moved, so moved files are never left unimported because another node holds the
     * lock.
     */
    private synchronized void executeImport(String origin, DataSource ds, CPTMetadata metadata, File storeDir, CPTTracerPool pool) throws CPTIOException,
            CPTImportException {
        Connection conn = null;
        Connection idAllocConn = null;
        Connection lockConn = null;
        try {
            conn = getConnection(ds, false, "import");
            idAllocConn = getConnection(ds, false, "id allocation");
            lockConn = getConnection(ds, false, "locking");
            acquireImportLock(lockConn, origin);
            FileOperations fileOp = new FileOperations(storeDir);
            if (pool != null) {
                pool.tracersLocked(true);
            }
            File importDir = fileOp.prepareFilesForImport();
            if (pool != null) {
                pool.tracersLocked(false);
            }
            importInProgress = new CPTImport(origin, metadata, importDir, conn, idAllocConn);
            // The file transaction starts only after the move, so it covers the files already in
            // the import directory.
            fileOp.startTransaction();
            importInProgress.syncMetadata();
            importTable.put(importInProgress, fileOp);
            importInProgress.execute();
        } finally {
            closeConnection(conn);
            closeConnection(idAllocConn);
            releaseImportLock();
            if (pool != null) {
                pool.tracersLocked(false);
            }
        }
    }

    private void closeConnection(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            CPTLogger.log("Unable to close connection", e);
        }
    }

    private void acquireImportLock(Connection conn, String origin) throws CPTImportException {
        CPTImportLocker locker = CPTImportLocker.instance();
        try {
            locker.init(conn, origin);
        } catch (SQLException e) {
            CPTLogger.log(e);
            throw new CPTImportException("Unable to reach import lock", e);
        }
        locker.obtainImportLock();
    }

    private void releaseImportLock() throws CPTImportException {
        CPTImportLocker locker = CPTImportLocker.instance();
        locker.releaseImportLock();
        locker.releaseLocalLock();
    }

    /**
     * Called back by the import when it is done; the entry is removed before endTransaction, so a
     * failing endTransaction is not retried for the same import.
     */
    void importCompleted(CPTImport imp) throws CPTIOException {
        FileOperations fileOp = (FileOperations) importTable.get(imp);
        if (fileOp != null) {
            importTable.remove(imp);
            try {
                fileOp.endTransaction();
            } catch (IOException e) {
                throw new CPTIOException(e.getMessage(), e);
            }
        }
    }
}
