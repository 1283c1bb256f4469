/*
 * Writes imported records, metrics, correlators and record-correlator rows to the target database
 * over one connection, relying on explicit commit. Each DB entity gets its ID range from
 * IDAllocator.instance(). The record entity's map is shared with the metric and record-correlator
 * entities, and the correlator map with the record-correlator entity. Inserts are buffered and
 * flushed in batches; any SQL failure rolls the connection back and clears the buffers, and commit
 * makes the work durable.
 */
package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;
import com.sap.engine.lib.cpt.impl.CPTLogger;
import com.sap.engine.lib.cpt.io.db.IDAllocator;
import com.sap.engine.lib.cpt.io.db.IDRange;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class CPTImportWriter {

    private RecordDBImportEntity recEntity;
    private MetricDBImportEntity metricEntity;
    private CorrelatorDBImportEntity corrEntity;
    private RecordCorrelatorDBImportEntity recCorEntity;

    private CPTMetadataMap metadataMap;
    private Connection conn;
    /**
     * Counts records written by writeRecord plus metrics and correlator rows written by the
     * per-record helpers; writeMetric and writeRecordCorrelator do not add to it.
     */
    private int imported = 0;
    /**
     * Inserts since the last flush across records, metrics and record-correlator rows. When it
     * reaches flushCount, all three entities flush together; for example, 300 records and 200
     * metrics trigger a flush on the 500th insert.
     */
    private int currentFlushCount = 0;
    private int flushCount = 500;

    public CPTImportWriter(Connection conn, CPTMetadataMap metadataMap) throws CPTIOException {
        this.conn = conn;
        this.metadataMap = metadataMap;
        CPTIDAllocatorConfig config = new CPTIDAllocatorConfig();

        try {
            recEntity = new RecordDBImportEntity(conn,
                    createRange("BC_CPT_RECORD", "ID", config.getRecordAllocRange()), metadataMap);
        } catch (SQLException sqlex) {
            CPTLogger.log(sqlex);
            throw new CPTIOException("Error retrieving last record id", sqlex);
        }
        metricEntity = new MetricDBImportEntity(conn, createRange("BC_CPT_METRIC", "ID",
                config.getMetricAllocRange()), recEntity.getEntityMap(), metadataMap.getMetricDefMap());
        try {
            corrEntity = new CorrelatorDBImportEntity(conn, createRange("BC_CPT_CORRELATOR", "ID",
                    config.getCorrelatorAllocRange()), metadataMap.getCorrDefMap());
        } catch (SQLException sqlex) {
            CPTLogger.log(sqlex);
            throw new CPTIOException("Unable to load root level correlators", sqlex);
        }
        // Record-correlator rows are resolved through both the record map and the correlator map,
        // so both entities must exist first.
        recCorEntity = new RecordCorrelatorDBImportEntity(conn, recEntity.getEntityMap(), corrEntity.getEntityMap());
    }

    /**
     * Stops at the first failing correlator. Only the correlator entity is reset; the connection
     * is not rolled back here.
     */
    public void writeCorrelators(Collection c) throws CPTIOException {
        try {
            for (Iterator i = c.iterator(); i.hasNext();) {
                ImportCorrelator corr = (ImportCorrelator) i.next();
                corrEntity.insert(corr);
            }
        } catch (SQLException sqlex) {
            CPTLogger.log(sqlex);
            corrEntity.reset();
            throw new CPTIOException(sqlex.getMessage(), sqlex);
        }
    }

    void setOriginToRecordEntity() {
        recEntity.setOrigin();
    }

    /**
     * A failure from the insert or from a batch flush rolls back the whole transaction, discarding
     * every uncommitted row, not only this record.
     */
    public void writeRecord(ImportRecord rec) throws CPTIOException {
        try {
            recEntity.insert(rec);
            imported++;
            currentFlushCount++;
            doFlush();
        } catch (SQLException sqlex) {
            rollback();
            throw new CPTIOException("Error while writing record [" + rec.toString() + "]", sqlex);
        }
    }

    private void doFlush() throws SQLException, CPTIOException {
        if (currentFlushCount >= flushCount) {
            flush();
            currentFlushCount = 0;
        }
    }

    public void writeMetric(ImportMetric m) throws CPTIOException {
        try {
            metricEntity.insert(m);
            currentFlushCount++;
            doFlush();
        } catch (SQLException e) {
            rollback();
            throw new CPTIOException("Error while writing metric [" + m.getID() + "]", e);
        }
    }

    public void writeRecordCorrelator(RecordCorrelatorEntityRow row) throws CPTIOException {
        try {
            recCorEntity.insert(row);
            currentFlushCount++;
            doFlush();
        } catch (SQLException e) {
            rollback();
            // The row's IDs are looked up in the record and correlator maps, and the results are
            // reported as the original IDs.
            int origRecId = recEntity.getEntityMap().getId(row.getRecordId());
            int origCorrId = corrEntity.getEntityMap().getId(row.getCorrelatorId());
            throw new CPTIOException("Error while writing record correlator " + row.toString() + " original ids [rec: " + origRecId + "; corr: " + origCorrId + "]", e);
        }
    }

    /**
     * Writes every metric attached to rec and counts each toward imported, without triggering
     * batch flushes.
     */
    private void writeMetrics(ImportRecord rec) throws CPTIOException, SQLException {
        ImportMetric m = null;
        for (Iterator i = rec.getMetrics().iterator(); i.hasNext();) {
            m = (ImportMetric) i.next();
            metricEntity.insert(m);
            imported++;
        }
    }

    private void writeRecCorrelators(ImportRecord rec) throws CPTIOException, SQLException {
        RecordCorrelatorEntityRow row = null;
        for (Iterator i = rec.getCorrelators().iterator(); i.hasNext();) {
            row = (RecordCorrelatorEntityRow) i.next();
            recCorEntity.insert(row);
            imported++;
        }
    }

    private IDRange createRange(String name, String id, int count) throws CPTIOException {
        IDRange result = null;
        try {
            result = IDAllocator.instance().createRange(name, id, count, false);
        } catch (SQLException sqlex) {
            throw new CPTIOException("Cannot create ID range for " + name + "/" + id, sqlex);
        }
        return result;
    }

    /**
     * Flush order is records, then metrics, then record-correlator rows; a failure rolls back and
     * rethrows the SQLException unchanged.
     */
    public void flush() throws SQLException, CPTIOException {
        try {
            if (recEntity != null) {
                recEntity.flush();
            }
            if (metricEntity != null) {
                metricEntity.flush();
            }
            if (recCorEntity != null) {
                recCorEntity.flush();
            }
        } catch (SQLException sqlex) {
            rollback();
            throw sqlex;
        }
    }

    /**
     * Resets the three batched entities so no stale buffered rows are flushed later; the
     * correlator entity is left as is. If conn.rollback itself fails, the resets are skipped and
     * the error is only logged.
     */
    protected void rollback() {
        try {
            conn.rollback();
            if (recEntity != null) {
                recEntity.reset();
            }
            if (metricEntity != null) {
                metricEntity.reset();
            }
            if (recCorEntity != null) {
                recCorEntity.reset();
            }
        } catch (SQLException sqlex) {
            CPTLogger.log(sqlex);
        }
    }

    /**
     * Pending batches are flushed first. A flush failure has already rolled back and surfaces as
     * SQLException, while a commit failure rolls back and is wrapped in CPTIOException.
     */
    public void commit() throws CPTIOException, SQLException {
        flush();
        try {
            conn.commit();
        } catch (SQLException e) {
            CPTLogger.log(e);
            rollback();
            throw new CPTIOException("Error while committing records", e);
        }
    }

    int getImported() {
        return imported;
    }
}
