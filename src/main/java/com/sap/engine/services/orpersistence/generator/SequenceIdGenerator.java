/*
 * Hands out ids from a database sequence in blocks: one sequence read gives a start value, and the
 * next allocSize minus one ids come from memory before the sequence is queried again. The LOCK
 * monitor guards lastId and maxId so concurrent callers never get the same value, and each value
 * is converted to the field's Java type after the lock is released.
 */
package com.sap.engine.services.orpersistence.generator;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.PersistenceException;
import javax.sql.DataSource;

/**
 * Id generator class based on a database sequence.
 */
public class SequenceIdGenerator implements GenericGenerator {

	private final Object LOCK;
	private final String sequenceName;
	private final String sequenceSelectStmt;
	private final int allocSize;
	private final DataSource dataSource;
	private final ResultConverter resultConverter;
	private long lastId;
	private long maxId;
	
	public SequenceIdGenerator(String aSequenceName, String aSequenceSelectStmt,
			int aAllocSize, Class aFieldType, DataSource aDataSource) {

		LOCK = new Object();
		lastId = 0;
		maxId = 0;
		sequenceName = aSequenceName; 
		sequenceSelectStmt = aSequenceSelectStmt;
		allocSize = aAllocSize;
		dataSource = aDataSource;
		if (aFieldType == Short.class || aFieldType == short.class) {
			resultConverter = SHORT_CONVERTER;
		} else if (aFieldType == Integer.class || aFieldType == int.class) {
			resultConverter = INT_CONVERTER;
		} else if (aFieldType == Long.class || aFieldType == long.class) {
			resultConverter = LONG_CONVERTER;
		} else if (aFieldType == BigInteger.class) {
			resultConverter = BIG_INTEGER_CONVERTER;
		} else {
			throw new IllegalStateException("Fieldtype " + aFieldType + " can not be used with SequenceGenerator " + sequenceName);
		}
	}

	public Object getNextIdValue() throws SQLException {
		long unconverted;
		synchronized (LOCK) {
			// Because lastId and maxId both start at 0, the first call reads the sequence. With
			// allocSize 50 and a sequence value of 101, calls return 101 through 150 and then read
			// the sequence again.
			if (lastId < maxId) {
				lastId++;
			} else {
				lastId = getNextSequenceValue();
				maxId = lastId + allocSize -1;
			}
			unconverted = lastId;
		}
		return resultConverter.convertResult(unconverted);
	}
	
	/**
	 * Nothing to initialize for sequence based generators.
	 * @throws SQLException
	 */
	public void initialize() throws SQLException {
	}

	/**
	 * Opens a connection for each read and closes the result set, statement and connection in
	 * nested finally blocks; an empty result raises a PersistenceException.
	 */
	private long getNextSequenceValue() throws SQLException{
		long nextSequenceValue;
		Connection conn = dataSource.getConnection();
		try {
			PreparedStatement select = conn.prepareStatement(sequenceSelectStmt);
			try {
				ResultSet rs = select.executeQuery();
				try {
					if (!rs.next()) {
						throw new PersistenceException("Sequence " + sequenceName + " not initialized");
					} 
					nextSequenceValue = rs.getLong(1);
				} finally {
					rs.close();
				} 
			} finally {
				select.close();
			}
		} finally {
			conn.close();
		}
		return nextSequenceValue;
	}

}
