/*
 * Hands out numeric ids in blocks reserved from one row of a database table, the row keyed by
 * pkColumnValue. getNextIdValue serves ids from an in-memory range up to maxId under a lock. When
 * that range is used up, it calls getNextBaseValue, which in one transaction reads the row and
 * creates it first if absent. It then writes back the value plus allocationSize and commits. The
 * raw long is turned into the id attribute's Java type by a converter chosen once in the
 * constructor. initialize() runs the same read-or-create loop without reserving a block.
 */
package com.sap.engine.services.orpersistence.generator;

import com.sap.engine.services.orpersistence.model.ormappingmodel.TableGenerator;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.PersistenceException;
import javax.sql.DataSource;

public class TableIdGenerator implements GenericGenerator {
	/**
	 * Guards lastId and maxId. getNextIdValue holds it across the database round trip, so
	 * concurrent callers on this instance wait while a block is refilled.
	 */
	private final Object LOCK = new Object();

	/**
	 * Returned by selectForUpdate when no row matches pkColumnValue, and read by both retry loops
	 * as "row not created yet".
	 */
	private static final long UNINITIALIZED = -1;
	
	// fields from TableGenerator
	final private String name;
	final private String pkColumnValue;
	final private int initialValue;
	final private int allocationSize;
	
	// driving factors
	final private DataSource dataSource;
    final private String selectForUpdateStatementText;
	final private String updateStatementText;
	final private String insertStatementText;
	final private ResultConverter resultConverter;

	// caching
	private long lastId;
	private long maxId;
	
	TableIdGenerator(
		String aName,
		String aPkColumnValue,
		int aInitialValue,
		int aAllocationSize,
		DataSource aDataSource,
		String selectText,
		String updateText,
		String insertText,
		Class type) {
		
		name = aName;
		pkColumnValue = aPkColumnValue;
		initialValue = aInitialValue;
		allocationSize = aAllocationSize;
		dataSource = aDataSource;
		selectForUpdateStatementText = selectText;
		updateStatementText = updateText;
		insertStatementText = insertText;
		// Both the wrapper and the primitive form map to the same converter. Any other type fails
		// here at construction, so getNextIdValue never meets a type it cannot convert.
		if ((type == Short.class) || (type == Short.TYPE))
			resultConverter = SHORT_CONVERTER;
		else if ((type == Integer.class) || (type == Integer.TYPE))
			resultConverter = INT_CONVERTER;
		else if ((type == Long.class) || (type == Long.TYPE))
			resultConverter = LONG_CONVERTER;
		else if (type == BigInteger.class)
			resultConverter = BIG_INTEGER_CONVERTER;
		else if (type == String.class)
			resultConverter = STRING_CONVERTER;
		else
			throw new IllegalStateException("should not be reached");
	}

	public TableIdGenerator(
			TableGenerator tabGen,
			DataSource aDataSource,
			String selectText,
			String updateText,
			String insertText,
			Class type) {
			this(tabGen.getName(),
				 tabGen.getPKColumnValue(),
				 tabGen.getInitialValue(),
				 tabGen.getAllocationSize(),
				 aDataSource,
				 selectText,
				 updateText,
				 insertText,
				 type);
	}
	
	/**
	 * Returns the first id of a newly reserved block: the value stored before this call. The
	 * connection is closed on every path, including when the row cannot be created.
	 */
	private long getNextBaseValue() throws SQLException {
		Connection conn = dataSource.getConnection();
		// With auto-commit off, the read, any insert and the update below are committed together
		// by the single commit.
		conn.setAutoCommit(false);
		
		try {
			long value = UNINITIALIZED;
			// try five times to initialize and update
			for (int i = 0; i < 5; ++i) { // needs a constant
				if ((value=selectForUpdate(conn)) != UNINITIALIZED)
					break;
				initialize(conn);
			}
			if (value == UNINITIALIZED)
				throw new PersistenceException("The generator >>" + name + "<< could not be initialized");
	
			final long nextBaseValue = value;
			
			// update for next
			PreparedStatement update = conn.prepareStatement(updateStatementText);
			try {
				// Example: stored 51 with allocationSize 50 writes 101, so the next reservation
				// starts at 101 and ids 51..100 belong to this caller.
				final long newValue = nextBaseValue+allocationSize;
				// Binds with the narrowest setter the value fits: 101 uses setShort, 40000 uses
				// setInt and 3000000000 uses setLong.
				if (newValue <= Short.MAX_VALUE)
					update.setShort(1, (short)newValue);
				else if (newValue <= Integer.MAX_VALUE)
					update.setInt(1, (int)newValue);
				else
					update.setLong(1, newValue);
				update.setString(2, pkColumnValue);
				update.executeUpdate();
			}
			finally {
				update.close();
			}
			
			conn.commit();
			return nextBaseValue;
		}
		finally {
			conn.close();
		}
	}
	
	/**
	 * Creates the row with initialValue+1 as its stored value. With initialValue 0 the row holds
	 * 1, so the first reserved block starts at id 1.
	 */
	private void initialize(Connection conn) throws SQLException {
		PreparedStatement insert = conn.prepareStatement(insertStatementText);
		try {
		insert.setString(1, pkColumnValue);
		final long newValue = initialValue+1;
		if (newValue <= Short.MAX_VALUE)
			insert.setShort(2, (short)newValue);
		else if (newValue <= Integer.MAX_VALUE)
			insert.setInt(2, (int)newValue);
		else
			insert.setLong(2, newValue);
		// A failed insert is not rethrown, since another process may have created the same row.
		// The five-second pause gives it time before the caller's loop reads again.
		try {
			insert.executeUpdate();
		} catch (SQLException ex) {
			// OK, but wait a bit to give the other "thread" a chance to
			// do some work
			try {
				Thread.sleep(5000); // five seconds
			} catch (InterruptedException e) {
				// Restores the interrupt flag before rethrowing unchecked, because this method
				// declares only SQLException.
				Thread.currentThread().interrupt();
				throw new RuntimeException(e);
			}
		}
		} finally {
			insert.close();
		}
	}
	
	private long selectForUpdate(Connection conn) throws SQLException {
		PreparedStatement select = conn.prepareStatement(selectForUpdateStatementText);
		try {
			select.setString(1, pkColumnValue);
			ResultSet rs = select.executeQuery();
			try {
				// No matching row means the generator's row has not been created yet.
				if (!rs.next())
					return UNINITIALIZED;
				return rs.getLong(1);
			} finally {
				rs.close();
			}
		} finally {
			select.close();
		}
	}
	
	/**
	 * Example with allocationSize 50 and a reserved base of 1: lastId becomes 1 and maxId 50. The
	 * next 49 calls increment in memory up to 50, and the call after that reserves a new base.
	 * With allocationSize 0, maxId is lastId-1, so every call goes to the database.
	 */
	public Object getNextIdValue() throws SQLException {
		long unconverted;
		
		synchronized (LOCK) {
			if (lastId < maxId) {
				++lastId;
			}
			else {
				lastId = getNextBaseValue();
				maxId = (lastId+allocationSize)-1;
			}
			unconverted = lastId;
		}		
		// Conversion uses only the local copy, so it runs outside the lock.
		return resultConverter.convertResult(unconverted);
	}
	
	/**
	 * Makes sure the row exists, using the same loop as getNextBaseValue but without reserving a
	 * block. It commits so that a row inserted here is visible to other connections.
	 */
	public void initialize() throws SQLException {
		Connection conn = dataSource.getConnection();
		conn.setAutoCommit(false);
		
		try {
			long value = UNINITIALIZED;
			// try five times to initialize and update
			for (int i = 0; i < 5; ++i) { // needs a constant
				if ((value=selectForUpdate(conn)) != UNINITIALIZED)
					break;
				initialize(conn);
			}
			if (value == UNINITIALIZED)
				throw new PersistenceException("The generator >>" + name + "<< could not be initialized");
			
			conn.commit();
		}
		finally {
			conn.close();
		}		
	}
}
