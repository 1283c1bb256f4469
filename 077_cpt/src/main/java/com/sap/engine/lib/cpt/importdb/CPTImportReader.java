/*
 * Reads the data of one import as three forward-only streams (records, metrics, record-correlator
 * rows) plus the full list of correlators. It is built either from trace files in an import
 * directory, opening one file entity per table and loading every correlator up front, or from
 * streams and a correlator collection the caller supplies. Callers pull one item at a time until a
 * reader returns null, and closeEntities releases the files of the directory-based form.
 */
package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Import reader, used for getting data to be imported to the target DB.
 */

public class CPTImportReader {

    private RecordCorrelatorFileImportEntity recordCorrEntity;
    private StreamReader recCorReader;
    private RecordFileImportEntity recordEntity;
    private StreamReader recordReader;
    private MetricFileImportEntity metricEntity;
    private StreamReader metricReader;
    private CorrelatorFileImportEntity corrEntity;
    private File importDir;

    private Collection allCorrelators;
    private int totalRows;

    /**
     * Opens the entities in a fixed order; if a step throws IOException, each entity created so
     * far is closed before the error is wrapped, so no file stays open after a failed
     * construction.
     */
    public CPTImportReader(File importDir, EntityMap metricDefMap) throws CPTIOException {
        this.importDir = importDir;
        try {
            recordEntity = new RecordFileImportEntity(importDir.getAbsolutePath());
            recordReader = recordEntity.getStream();
            recordCorrEntity = new RecordCorrelatorFileImportEntity(importDir.getAbsolutePath());
            recCorReader = recordCorrEntity.getStream();
            corrEntity = new CorrelatorFileImportEntity(importDir.getAbsolutePath());
            metricEntity = new MetricFileImportEntity(importDir.getAbsolutePath(), metricDefMap);
            metricReader = metricEntity.getStream();
            readCorrelators();
        } catch (IOException ioex) {
            CPTLogger.log(ioex);
            if (recordEntity != null) {
                recordEntity.closeFile();
            }
            if (recordCorrEntity != null) {
                recordCorrEntity.closeFile();
            }
            if (corrEntity != null) {
                corrEntity.closeFile();
            }
            if (metricEntity != null) {
                metricEntity.closeFile();
            }
            throw new CPTIOException(ioex.getMessage(), ioex);
        }
    }

    /**
     * Stream-based form: no file entities are created, so closeEntities does nothing and the
     * correlators are exactly the given collection.
     */
    public CPTImportReader(EntityMap metricDefMap, StreamReader recordReader, StreamReader metricReader, StreamReader recCorReader, Collection allCorrelators)
            throws CPTIOException {
        this.recordReader = recordReader;
        this.recCorReader = recCorReader;
        this.metricReader = metricReader;
        this.allCorrelators = allCorrelators;
    }

    int getTotalAmountOfRecords() {
        return recordEntity.getSize() + metricEntity.getSize() + recordCorrEntity.getSize();
    }

    /**
     * Loads every correlator into a new list only when none was supplied; on a read failure the
     * correlator file is closed before the error is passed on.
     */
    private void readCorrelators() throws CPTIOException, IOException {
        if (allCorrelators == null) {
            allCorrelators = new ArrayList();
            try {
                corrEntity.selectAll(allCorrelators);
            } catch (CPTIOException cptex) {
                corrEntity.closeFile();
                throw cptex;
            }
        }
    }

    public Collection getCorrelators() {
        return allCorrelators;
    }

    /**
     * Returns null once the record stream is exhausted.
     */
    public ImportRecord readNextRecord() throws CPTIOException {
        ImportRecord rec = null;
        rec = (ImportRecord) recordReader.getNext();
        if (rec == null) {
            return null;
        }
        return rec;
    }

    public ImportMetric readNextMetric() throws CPTIOException {
        ImportMetric m = null;
        m = (ImportMetric) metricReader.getNext();
        return m;
    }

    public RecordCorrelatorEntityRow readNextRecordCorrelatorRow() throws CPTIOException {
        RecordCorrelatorEntityRow row = null;
        row = (RecordCorrelatorEntityRow) recCorReader.getNext();
        return row;
    }

    /**
     * Guarded by recordEntity because only the directory-based constructor sets it, and there all
     * four entities exist.
     */
    public void closeEntities() {
        if (recordEntity != null) {
			CPTLogger.log("Closing entities");
			CPTLogger.log("Closing record entity...");
			recordEntity.closeFile();
            CPTLogger.log("Closing correlator entity...");
			corrEntity.closeFile();
            CPTLogger.log("Closing record-correlator entity...");
			recordCorrEntity.closeFile();
            CPTLogger.log("Closing metric entity...");
			metricEntity.closeFile();
        }
    }

    /**
     * Collects the record-correlator rows of rec, relying on rows being grouped by record ID in
     * record order. The row already current is taken first if it matches; reading stops at the
     * first row of another record, which stays current for the next call. Example: rows for
     * records 7, 7, 8 with rec 7 add two rows and leave the row for 8 current.
     */
    private void fillCorrelators(ImportRecord rec) throws CPTIOException {
        RecordCorrelatorEntityRow row = (RecordCorrelatorEntityRow) recCorReader.getCurrent();
        if (row != null && row.getRecordId() == rec.getID()) {
            rec.addCorrelator(row);
        }
        while ((row = (RecordCorrelatorEntityRow) recCorReader.getNext()) != null) {
            if (row.getRecordId() != rec.getID()) {
                break;
            }
            rec.addCorrelator(row);
        }
    }

    /**
     * Same grouping walk as fillCorrelators, over the metric stream.
     */
    private void fillMetrics(ImportRecord rec) throws CPTIOException {
        ImportMetric m = (ImportMetric) metricReader.getCurrent();
        if (m != null && m.getRecordId() == rec.getID()) {
            rec.addMetric(m);
        }
        while ((m = (ImportMetric) metricReader.getNext()) != null) {
            if (m.getRecordId() != rec.getID()) {
                break;
            }
            rec.addMetric(m);
        }
    }
}
