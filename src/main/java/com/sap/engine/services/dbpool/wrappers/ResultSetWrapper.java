/*
 * Wraps a JDBC ResultSet handed to applications so that almost every call is bracketed by a
 * transaction-timeout check. Each checked method first gets the current TransactionExtension
 * through checkIfValid, which throws a BaseSQLException if that transaction is already marked for
 * timeout. It then forwards the call, with its arguments unchanged, to the wrapped result set, and
 * checks the same TransactionExtension again before returning the delegate's result. When the
 * lookup returns null, both checks pass and the wrapper acts as a plain pass-through. close and
 * cancelRowUpdates forward with no check, while isWrapperFor, unwrap and the two typed getObject
 * overloads throw SQLFeatureNotSupportedException without touching the delegate.
 */
package com.sap.engine.services.dbpool.wrappers;

import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/** This is a wrapper for java.sql.ResultSet. 
 *  The wrapper is returned to the application which have requested java.sql.ResultSet
 */
public class ResultSetWrapper implements ResultSet {

  /**
   * The delegate that receives every forwarded call. It is set only in the constructor and never
   * reassigned in this class, so all calls made through one wrapper reach the same underlying
   * result set and share its cursor and row-buffer state.
   */
  private ResultSet resultSet;

  /**
   * Stores the given result set without validation. With a null res, a checked method whose
   * transaction is already marked throws BaseSQLException from the first check, and otherwise
   * throws NullPointerException when forwarding. The four unsupported methods throw
   * SQLFeatureNotSupportedException either way.
   */
  public ResultSetWrapper(ResultSet res) {
    resultSet = res;
  }

  /**
   * Example: absolute(5) moves the delegate's cursor to row five and may return true. If the
   * transaction is marked for timeout during that call, the second check throws, the caller never
   * sees true, and the cursor has already moved.
   */
  public boolean absolute(int row) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.absolute(row);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The delegate repositions its cursor before the second check runs, so a timeout exception from
   * this method leaves the cursor already after the last row.
   */
  public void afterLast() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.afterLast();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Same order as afterLast: if the second check throws, the delegate's cursor is already before
   * the first row.
   */
  public void beforeFirst() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.beforeFirst();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Forwarded with no transaction check at all, so pending updates to the current row can be
   * discarded even while the transaction is marked for timeout.
   */
  public void cancelRowUpdates() throws SQLException {
    resultSet.cancelRowUpdates();
  }

  /**
   * Checked like the getters. With an already marked transaction, the first check throws before
   * forwarding, so the delegate's warnings stay uncleared.
   */
  public void clearWarnings() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.clearWarnings();
    throwExcIfTxHasTimedOut(txExt);
  }
  
  /**
   * Looks up the TransactionExtension once and fails early if it is already marked. The looked-up
   * reference is returned so that the caller re-checks this same object after forwarding, not a
   * fresh lookup. A null lookup result is returned as is and turns both checks into no-ops.
   */
  private TransactionExtension checkIfValid() throws SQLException {
    TransactionExtension txExt = PoolFrame.getTransactionExt();
    throwExcIfTxHasTimedOut(txExt);
    return txExt;
  }

  /**
   * close skips both checks, so the delegate can be released even after the transaction has been
   * marked for timeout. Any SQLException from the delegate propagates unchanged.
   */
  public void close() throws SQLException {
    resultSet.close();
  }

  /**
   * The delegate performs the delete before the second check. A BaseSQLException thrown afterwards
   * therefore does not mean the delete never reached the delegate.
   */
  public void deleteRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.deleteRow();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The index returned is exactly the delegate's answer. No name mapping or caching is done here,
   * so lookup rules such as case handling are the delegate's.
   */
  public int findColumn(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.findColumn(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The boolean from the delegate is held in a local variable so the second check can run before
   * returning. If that check throws, the value is discarded while the cursor stays on the first
   * row.
   */
  public boolean first() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.first();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The Array comes straight from the delegate and is not wrapped. Later calls made on it
   * therefore bypass the timeout checks in this class.
   */
  public Array getArray(int index) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Array result = resultSet.getArray(index);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Name-based variant with the same checks. The column name is passed unchanged, and an unknown
   * name is reported by the delegate.
   */
  public Array getArray(String name) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Array result = resultSet.getArray(name);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The stream comes directly from the delegate. Reading it happens later and outside this
   * wrapper, so the timeout checks cover only obtaining the stream, not consuming it.
   */
  public InputStream getAsciiStream(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    InputStream result = resultSet.getAsciiStream(columnIndex); 
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Same as the index variant: only the call that returns the stream is checked, not the reads
   * made on it afterwards.
   */
  public InputStream getAsciiStream(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    InputStream result = resultSet.getAsciiStream(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * A SQL NULL comes back as whatever the delegate returns for it. wasNull, forwarded below,
   * reports on this read because the wrapper adds no state between calls.
   */
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = resultSet.getBigDecimal(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public BigDecimal getBigDecimal(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = resultSet.getBigDecimal(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * @deprecated
   */
  public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
    // Deprecated variant. The scale is passed unchanged to the delegate, which alone decides any
    // rounding or truncation.
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = resultSet.getBigDecimal(columnIndex, scale);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * @deprecated
   */
  public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
    // Name-based deprecated variant. Column name and scale both go to the delegate untouched.
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = resultSet.getBigDecimal(columnName, scale);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The binary stream is returned unwrapped. Bytes read from it later pass through no check in
   * this class.
   */
  public InputStream getBinaryStream(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    InputStream result = resultSet.getBinaryStream(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public InputStream getBinaryStream(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    InputStream result = resultSet.getBinaryStream(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The Blob is the delegate's own object. Its methods are called directly, without the bracketing
   * done here.
   */
  public Blob getBlob(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Blob result = resultSet.getBlob(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Blob getBlob(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Blob result = resultSet.getBlob(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Primitive results are stored before the second check. If that check throws, the caller gets
   * the exception and the value read is lost, but the read already happened on the delegate.
   */
  public boolean getBoolean(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.getBoolean(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public boolean getBoolean(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.getBoolean(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Any conversion or range error for the byte value comes from the delegate. The wrapper passes
   * the result through without converting it.
   */
  public byte getByte(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte result = resultSet.getByte(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public byte getByte(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte result = resultSet.getByte(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The array reference from the delegate is returned as is. No copy is made in this method.
   */
  public byte[] getBytes(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte[] result = resultSet.getBytes(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public byte[] getBytes(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte[] result = resultSet.getBytes(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * As with the other stream getters, the Reader is handed back unwrapped, and reading it is
   * outside the checked span.
   */
  public Reader getCharacterStream(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = resultSet.getCharacterStream(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Reader getCharacterStream(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = resultSet.getCharacterStream(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The Clob is returned unwrapped, so calls made on it are not bracketed by the timeout checks.
   */
  public Clob getClob(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Clob result = resultSet.getClob(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Clob getClob(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Clob result = resultSet.getClob(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Even read-only property queries go through both checks, so with a marked transaction this
   * throws instead of reporting the concurrency mode.
   */
  public int getConcurrency() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getConcurrency();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The cursor name is the delegate's. A null or unsupported answer from the delegate passes
   * straight through to the caller.
   */
  public String getCursorName() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = resultSet.getCursorName();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's Date object without copying or converting it.
   */
  public Date getDate(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = resultSet.getDate(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Date getDate(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = resultSet.getDate(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The Calendar is passed through unchanged, and the delegate alone decides how to use it for the
   * conversion.
   */
  public Date getDate(int columnIndex, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = resultSet.getDate(columnIndex, cal);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Date getDate(String columnName, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = resultSet.getDate(columnName, cal);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * A SQL NULL becomes whatever the delegate returns for a double. Callers need wasNull on this
   * same wrapper to tell it apart.
   */
  public double getDouble(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    double result = resultSet.getDouble(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public double getDouble(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    double result = resultSet.getDouble(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Reports the delegate's fetch direction. A value set earlier through setFetchDirection on this
   * wrapper is visible here because both calls reach the same delegate.
   */
  public int getFetchDirection() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getFetchDirection();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's fetch size, including any value it chose itself rather than one set
   * through setFetchSize.
   */
  public int getFetchSize() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getFetchSize();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public float getFloat(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    float result = resultSet.getFloat(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public float getFloat(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    float result = resultSet.getFloat(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The int read is held until the second check passes, so a timeout mark set during the read
   * replaces the value with a BaseSQLException.
   */
  public int getInt(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getInt(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getInt(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getInt(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public long getLong(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    long result = resultSet.getLong(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public long getLong(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    long result = resultSet.getLong(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The metadata object is the delegate's and is not wrapped. Queries on it do not pass this
   * class's timeout checks.
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ResultSetMetaData result = resultSet.getMetaData();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's object mapping for the column unchanged. No type mapping is added here.
   */
  public Object getObject(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = resultSet.getObject(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Object getObject(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = resultSet.getObject(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }
  
  /**
   * The caller's type map goes to the delegate as given, and any custom mapping is applied
   * entirely there.
   */
  public Object getObject(int i, Map<String, Class<?>> typeMap) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = resultSet.getObject(i, typeMap);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Object getObject(String colName, Map<String, Class<?>> typeMap) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = resultSet.getObject(colName, typeMap);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's Ref without wrapping it.
   */
  public Ref getRef(int i) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Ref result = resultSet.getRef(i);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Ref getRef(String colName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Ref result = resultSet.getRef(colName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The row number is the delegate's cursor position. Each successful cursor move forwarded above
   * changes it.
   */
  public int getRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getRow();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public short getShort(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    short result = resultSet.getShort(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public short getShort(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    short result = resultSet.getShort(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns whatever Statement the delegate reports. No wrapping is applied, so calls made through
   * that Statement do not pass this class's checks.
   */
  public Statement getStatement() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Statement result = resultSet.getStatement();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The most common getter follows the same pattern: check, forward, check again, and only then
   * return the delegate's String.
   */
  public String getString(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = resultSet.getString(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public String getString(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = resultSet.getString(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's Time value without copying it.
   */
  public Time getTime(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = resultSet.getTime(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Time getTime(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = resultSet.getTime(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The Calendar goes unchanged to the delegate, which uses it to build the Time.
   */
  public Time getTime(int columnIndex, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = resultSet.getTime(columnIndex, cal);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Time getTime(String columnName, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = resultSet.getTime(columnName, cal);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's Timestamp value without copying it.
   */
  public Timestamp getTimestamp(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = resultSet.getTimestamp(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Timestamp getTimestamp(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = resultSet.getTimestamp(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Like the other Calendar overloads, only the forwarding is bracketed. Time-zone handling is the
   * delegate's.
   */
  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = resultSet.getTimestamp(columnIndex, cal);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = resultSet.getTimestamp(columnName, cal);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The result-set type is read from the delegate. A marked transaction makes this throw instead
   * of reporting it.
   */
  public int getType() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getType();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Any malformed-URL error comes from the delegate, and the URL it returns is passed through
   * unchanged.
   */
  public URL getURL(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    URL result = resultSet.getURL(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public URL getURL(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    URL result = resultSet.getURL(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's stream unwrapped, and reading it later falls outside the checks.
   */
  public InputStream getUnicodeStream(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    InputStream result = resultSet.getUnicodeStream(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public InputStream getUnicodeStream(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    InputStream result = resultSet.getUnicodeStream(columnName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's warning chain. With a marked transaction, the first check throws before
   * the delegate is asked, so no warnings are returned.
   */
  public SQLWarning getWarnings() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    SQLWarning result = resultSet.getWarnings();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The delegate must already be on its insert row, reached through moveToInsertRow on this
   * wrapper. The insert is applied by the delegate before the second check, so a timeout exception
   * here may follow a completed insert.
   */
  public void insertRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.insertRow();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Cursor-state queries are checked too. A marked transaction makes them throw rather than report
   * the position.
   */
  public boolean isAfterLast() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.isAfterLast();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Reports the delegate's cursor state after any moves made through this wrapper.
   */
  public boolean isBeforeFirst() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.isBeforeFirst();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Same pattern as isBeforeFirst. The answer is the delegate's, returned only if the second check
   * passes.
   */
  public boolean isFirst() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.isFirst();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Depending on the delegate, this may read ahead to decide. That read happens inside the checked
   * span.
   */
  public boolean isLast() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.isLast();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The cursor moves on the delegate before the second check, so a thrown exception leaves the
   * cursor on the last row.
   */
  public boolean last() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.last();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Ends the insert sequence that began with moveToInsertRow. Both steps are checked separately.
   */
  public void moveToCurrentRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.moveToCurrentRow();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * A typical insert runs moveToInsertRow, then update calls, then insertRow, then
   * moveToCurrentRow. Each step is checked on its own, so a timeout mark set midway stops the
   * sequence at the next call made through this wrapper.
   */
  public void moveToInsertRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.moveToInsertRow();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * In a loop such as while (rs.next()), every iteration runs both checks. If the transaction is
   * marked while row 3 is being processed, the fourth call to next throws from the first check
   * before the delegate's cursor moves.
   */
  public boolean next() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.next();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Moves the delegate's cursor back one row. If the second check fails, the move stands but the
   * result is not returned.
   */
  public boolean previous() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.previous();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The delegate rereads the current row before the second check. A timeout exception here may
   * follow a completed refresh.
   */
  public void refreshRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.refreshRow();
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Example: with the cursor on row 5, relative(-2) asks the delegate to move to row 3. The
   * wrapper does no arithmetic on rows itself.
   */
  public boolean relative(int rows) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.relative(rows);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Reports the delegate's flag for the current row. Deletes made through deleteRow on this
   * wrapper are visible here.
   */
  public boolean rowDeleted() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.rowDeleted();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Reports the delegate's flag, which can reflect an insertRow forwarded earlier by this wrapper.
   */
  public boolean rowInserted() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.rowInserted();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Reports the delegate's flag, which can reflect an updateRow forwarded earlier by this wrapper.
   */
  public boolean rowUpdated() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.rowUpdated();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The direction constant is forwarded unvalidated, and any rejection of it comes from the
   * delegate.
   */
  public void setFetchDirection(int direction) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.setFetchDirection(direction);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The row count goes unchanged to the delegate. Checking its range is left to the delegate.
   */
  public void setFetchSize(int rows) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.setFetchSize(rows);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Update methods change the delegate's current-row or insert-row buffer before the second check.
   * If that check throws, the new value stays buffered on the delegate.
   */
  public void updateArray(int columnIndex, Array x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateArray(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateArray(String columnName, Array x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateArray(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The int length goes to the delegate's int overload. The long-length overload further down
   * reaches a separate delegate method.
   */
  public void updateAsciiStream(int columnIndex, InputStream x, int length)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateAsciiStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateAsciiStream(String columnName, InputStream x, int length)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateAsciiStream(columnName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The BigDecimal reference goes to the delegate unchanged. Scale or precision handling is the
   * delegate's.
   */
  public void updateBigDecimal(int columnIndex, BigDecimal x)	throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBigDecimal(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBigDecimal(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBinaryStream(int columnIndex, InputStream x, int length)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBinaryStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBinaryStream(String columnName, InputStream x, int length)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBinaryStream(columnName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * This overload takes a Blob object. The InputStream overloads further down forward to the
   * delegate's stream-based variants instead.
   */
  public void updateBlob(int columnIndex, Blob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBlob(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBlob(String columnName, Blob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBlob(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBoolean(int columnIndex, boolean x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBoolean(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBoolean(String columnName, boolean x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBoolean(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateByte(int columnIndex, byte x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateByte(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateByte(String columnName, byte x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateByte(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The byte array is passed to the delegate as is, with no copy made first.
   */
  public void updateBytes(int columnIndex, byte[] x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBytes(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBytes(String columnName, byte[] x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBytes(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The int length travels with the Reader to the delegate's int overload, and the stream is read
   * by the delegate, not here.
   */
  public void updateCharacterStream(int columnIndex, Reader x, int length)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateCharacterStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateCharacterStream(String columnName, Reader reader, int length)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateCharacterStream(columnName, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateClob(int columnIndex, Clob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateClob(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateClob(String columnName, Clob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateClob(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateDate(int columnIndex, Date x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateDate(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateDate(String columnName, Date x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateDate(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateDouble(int columnIndex, double x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateDouble(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateDouble(String columnName, double x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateDouble(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateFloat(int columnIndex, float x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateFloat(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateFloat(String columnName, float x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateFloat(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateInt(int columnIndex, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateInt(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateInt(String columnName, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateInt(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateLong(int columnIndex, long x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateLong(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateLong(String columnName, long x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateLong(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Marks the column as SQL NULL in the delegate's row buffer. The change is sent only by a later
   * updateRow or insertRow.
   */
  public void updateNull(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNull(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNull(String columnName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNull(columnName);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The object goes to the delegate without type inspection, and any conversion failure surfaces
   * as the delegate's SQLException.
   */
  public void updateObject(int columnIndex, Object x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateObject(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateObject(String columnName, Object x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateObject(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The scale is forwarded unchanged together with the object, and the delegate decides how it
   * applies.
   */
  public void updateObject(int columnIndex, Object x, int scale)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateObject(columnIndex, x, scale);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateObject(String columnName, Object x, int scale)
      throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateObject(columnName, x, scale);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateRef(int columnIndex, Ref x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateRef(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateRef(String columnName, Ref x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateRef(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Sends the delegate's buffered row changes before the second check. A BaseSQLException here may
   * follow a row update the delegate already carried out.
   */
  public void updateRow() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateRow();
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateShort(int columnIndex, short x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateShort(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateShort(String columnName, short x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateShort(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Name-based and index-based update overloads behave the same. Each changes only the delegate's
   * buffer until updateRow or insertRow.
   */
  public void updateString(int columnIndex, String x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateString(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateString(String columnName, String x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateString(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateTime(int columnIndex, Time x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateTime(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateTime(String columnName, Time x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateTime(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateTimestamp(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateTimestamp(columnName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The wrapper holds no state of its own, so this answers for the last getter forwarded to the
   * delegate. That includes a getter whose value was discarded because its second check threw.
   */
  public boolean wasNull() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.wasNull();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * A null txExt short-circuits the condition, so markedForTimeout is called only on a real
   * transaction. The exception carries a message key and three arguments: the transaction's string
   * form, its real timeout boxed as a Long and its specified timeout boxed as an Integer. The
   * values are boxed because the argument array holds Objects.
   */
  private void throwExcIfTxHasTimedOut(TransactionExtension txExt) throws SQLException {
    if (txExt != null && txExt.markedForTimeout()) {
      throw new BaseSQLException(
        "dbpool_0317",
        new Object[]{ txExt.toString(), Long.valueOf(txExt.getRealTimeout()), 
          Integer.valueOf(txExt.getSpecifiedTimeout())}
      );
    }
  }

  /**
   * Holdability comes from the delegate and, like the other property queries, is not returned once
   * the transaction is marked.
   */
  public int getHoldability() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = resultSet.getHoldability();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the national-character Reader from the delegate unwrapped, so reads made on it later
   * are not checked.
   */
  public Reader getNCharacterStream(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = resultSet.getNCharacterStream(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Reader getNCharacterStream(String columnLabel) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = resultSet.getNCharacterStream(columnLabel);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The NClob is the delegate's object, and its methods run without the bracketing used here.
   */
  public NClob getNClob(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    NClob result = resultSet.getNClob(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public NClob getNClob(String columnLabel) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    NClob result = resultSet.getNClob(columnLabel);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's String for a national-character column after both checks pass.
   */
  public String getNString(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = resultSet.getNString(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public String getNString(String columnLabel) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = resultSet.getNString(columnLabel);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Returns the delegate's RowId unwrapped.
   */
  public RowId getRowId(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    RowId result = resultSet.getRowId(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public RowId getRowId(String columnLabel) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    RowId result = resultSet.getRowId(columnLabel);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The SQLXML object comes from the delegate. Reading its content later happens outside this
   * wrapper.
   */
  public SQLXML getSQLXML(int columnIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    SQLXML result = resultSet.getSQLXML(columnIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public SQLXML getSQLXML(String columnLabel) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    SQLXML result = resultSet.getSQLXML(columnLabel);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * Unlike close, this query is checked. With a marked transaction, isClosed throws while close
   * still reaches the delegate.
   */
  public boolean isClosed() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = resultSet.isClosed();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  /**
   * The overload without a length reaches the delegate's lengthless variant, and the delegate
   * reads the stream.
   */
  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateAsciiStream(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateAsciiStream(columnLabel, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The long length goes unchanged to the delegate's long overload. The int-length variant above
   * stays separate.
   */
  public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateAsciiStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateAsciiStream(columnLabel, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The lengthless binary-stream update leaves deciding the end of the data to the delegate.
   */
  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBinaryStream(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBinaryStream(columnLabel, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBinaryStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBinaryStream(columnLabel, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The stream-based Blob update goes to the delegate's InputStream variant, not to the
   * Blob-object overload.
   */
  public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBlob(columnIndex, inputStream);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBlob(columnLabel, inputStream);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Passes the stream and its long length together, and the delegate decides how many bytes to
   * read.
   */
  public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBlob(columnIndex, inputStream, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateBlob(columnLabel, inputStream, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The lengthless character-stream update is forwarded as given, and the delegate consumes the
   * Reader.
   */
  public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateCharacterStream(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateCharacterStream(columnLabel, reader);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateCharacterStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateCharacterStream(columnLabel, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The Reader-based Clob update goes to the delegate's Reader variant, separate from the
   * Clob-object overload.
   */
  public void updateClob(int columnIndex, Reader reader) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateClob(columnIndex, reader);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateClob(String columnLabel, Reader reader) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateClob(columnLabel, reader);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateClob(columnIndex, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateClob(columnLabel, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Forwards the national-character Reader without a length, so the delegate reads it to its end
   * or as it chooses.
   */
  public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNCharacterStream(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNCharacterStream(columnLabel, reader);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNCharacterStream(columnIndex, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNCharacterStream(columnLabel, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * This overload takes an NClob object. The Reader overloads below reach the delegate's
   * stream-based variants.
   */
  public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNClob(columnIndex, nClob);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNClob(columnLabel, nClob);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The Reader is handed to the delegate unread, and the delegate builds the NClob value from it.
   */
  public void updateNClob(int columnIndex, Reader reader) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNClob(columnIndex, reader);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNClob(String columnLabel, Reader reader) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNClob(columnLabel, reader);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNClob(columnIndex, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNClob(columnLabel, reader, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The national-character string goes to the delegate's row buffer unchanged.
   */
  public void updateNString(int columnIndex, String nString) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNString(columnIndex, nString);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateNString(String columnLabel, String nString) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateNString(columnLabel, nString);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The RowId is forwarded as is. Whether the delegate accepts it is decided there.
   */
  public void updateRowId(int columnIndex, RowId x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateRowId(columnIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateRowId(String columnLabel, RowId x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateRowId(columnLabel, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * The SQLXML object goes to the delegate unchanged, and the delegate reads its content.
   */
  public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateSQLXML(columnIndex, xmlObject);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    resultSet.updateSQLXML(columnLabel, xmlObject);
    throwExcIfTxHasTimedOut(txExt);
  }

  /**
   * Throws for every iface, even ResultSet itself, and runs no transaction check, so callers
   * cannot learn through this method what the wrapper holds.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new SQLFeatureNotSupportedException(
      "The Application Server does not support this method.");
  }

  /**
   * Unlike most methods here, unwrap does not reach the delegate. It throws for every requested
   * type, so the delegate cannot be obtained this way.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLFeatureNotSupportedException(
      "The Application Server does not support this method.");
  }

  /**
   * The other getObject overloads are forwarded, but this typed one throws for any column label
   * and type, before any transaction check and without reading the delegate.
   */
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
    throw new SQLFeatureNotSupportedException(
      "The Application Server does not support method getObject(String, Class<T>)"
    );
  }

  /**
   * The index-based typed variant behaves the same: it throws for any index and type and never
   * touches the delegate or the transaction.
   */
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
    throw new SQLFeatureNotSupportedException(
      "The Application Server does not support method getObject(int, Class<T>)"
    );
  }
}
