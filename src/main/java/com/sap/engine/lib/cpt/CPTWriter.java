package com.sap.engine.lib.cpt;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A basic persistent storage writer for trace records. Written records are buffered; once the
 * flush count is reached, or on flush(), each record is stored with its metrics, its correlators
 * and its record-correlator relations, and the storage commits.
 */
public abstract class CPTWriter {

	private int flushCount;
	private ArrayList buffer = new ArrayList();

	public CPTWriter(int flushCount) {
		this.flushCount = flushCount;
	}

	public void write(CPTRecord record) throws CPTIOException {
		synchronized (buffer) {
			buffer.add(record);
			if (buffer.size() < flushCount) {
				return;
			}
		}
		flush();
	}

	/**
	 * Records are stored in the order they were written. On a failure the storage rolls back, its
	 * entities are recreated and the buffered records are dropped.
	 */
	public void flush() throws CPTIOException {
		synchronized (buffer) {
			try {
				createEntities(false);
				for (Iterator it = buffer.iterator(); it.hasNext();) {
					CPTRecord record = (CPTRecord) it.next();
					storeRecord(record);
					for (Iterator m = record.getMetrics().iterator(); m.hasNext();) {
						storeMetric(record, (CPTMetric) m.next());
					}
					for (Iterator c = record.getCorrelators().iterator(); c.hasNext();) {
						CPTCorrelator correlator = (CPTCorrelator) c.next();
						storeCorrelator(correlator);
						storeRecordCorrelator(record, correlator);
					}
				}
				commit();
			} catch (CPTIOException cptex) {
				rollback();
				createEntities(true);
				throw cptex;
			} finally {
				buffer.clear();
			}
		}
	}

	protected abstract void createEntities(boolean recreate) throws CPTIOException;

	protected abstract void storeRecord(CPTRecord record) throws CPTIOException;

	protected abstract void storeMetric(CPTRecord record, CPTMetric metric) throws CPTIOException;

	protected abstract void storeCorrelator(CPTCorrelator correlator) throws CPTIOException;

	protected abstract void storeRecordCorrelator(CPTRecord record, CPTCorrelator correlator) throws CPTIOException;

	protected abstract void commit() throws CPTIOException;

	protected abstract void rollback();
}
