package com.sap.engine.services.dbpool.wrappers;

import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.sql.jdbc.common.CommonConnection;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Title: CallableStatementWrapper</p>
 * <p>Description: This wrapper class provides CallableStatement functionalities, with the checks
 * of {@link PreparedStatementWrapper}; after dissociateStatement() the call is prepared again from
 * its SQL text, result set type and concurrency, holdability and the direct flag.</p>
 */
public class CallableStatementWrapper extends PreparedStatementWrapper implements CallableStatement {

  public CallableStatementWrapper(CallableStatement _stmt) {
    super(_stmt);
  }

  protected Statement prepare(Connection con) throws SQLException {
    if (isDirect) {
      if (set_rstype_rscon) {
        return ((CommonConnection) con).prepareDirectCall(sql, resultSetType, resultSetConcurrency);
      }
      return ((CommonConnection) con).prepareDirectCall(sql);
    }
    if (set_rstype_rscon_rshold) {
      return con.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }
    if (set_rstype_rscon) {
      return con.prepareCall(sql, resultSetType, resultSetConcurrency);
    }
    return con.prepareCall(sql);
  }

  public <T> T getObject(int parameterIndex, Class<T> x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    T result = ((CallableStatement) stmt).getObject(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public <T> T getObject(String parameterName, Class<T> x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    T result = ((CallableStatement) stmt).getObject(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public boolean getBoolean(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = ((CallableStatement) stmt).getBoolean(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public boolean getBoolean(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = ((CallableStatement) stmt).getBoolean(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public boolean wasNull() throws SQLException {
    TransactionExtension txExt = checkIfValid();
    boolean result = ((CallableStatement) stmt).wasNull();
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public byte[] getBytes(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte[] result = ((CallableStatement) stmt).getBytes(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public byte[] getBytes(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte[] result = ((CallableStatement) stmt).getBytes(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public byte getByte(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte result = ((CallableStatement) stmt).getByte(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public byte getByte(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    byte result = ((CallableStatement) stmt).getByte(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public double getDouble(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    double result = ((CallableStatement) stmt).getDouble(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public double getDouble(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    double result = ((CallableStatement) stmt).getDouble(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public float getFloat(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    float result = ((CallableStatement) stmt).getFloat(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public float getFloat(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    float result = ((CallableStatement) stmt).getFloat(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getInt(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = ((CallableStatement) stmt).getInt(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public int getInt(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    int result = ((CallableStatement) stmt).getInt(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Reader getCharacterStream(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = ((CallableStatement) stmt).getCharacterStream(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Reader getCharacterStream(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = ((CallableStatement) stmt).getCharacterStream(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Reader getNCharacterStream(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = ((CallableStatement) stmt).getNCharacterStream(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Reader getNCharacterStream(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Reader result = ((CallableStatement) stmt).getNCharacterStream(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Object getObject(int parameterIndex, Map<String, Class<?>> x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = ((CallableStatement) stmt).getObject(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Object getObject(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = ((CallableStatement) stmt).getObject(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Object getObject(String parameterName, Map<String, Class<?>> x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = ((CallableStatement) stmt).getObject(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Object getObject(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Object result = ((CallableStatement) stmt).getObject(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public String getNString(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = ((CallableStatement) stmt).getNString(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public String getNString(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = ((CallableStatement) stmt).getNString(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public String getString(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = ((CallableStatement) stmt).getString(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public String getString(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    String result = ((CallableStatement) stmt).getString(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public BigDecimal getBigDecimal(int parameterIndex, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = ((CallableStatement) stmt).getBigDecimal(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = ((CallableStatement) stmt).getBigDecimal(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public BigDecimal getBigDecimal(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    BigDecimal result = ((CallableStatement) stmt).getBigDecimal(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public URL getURL(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    URL result = ((CallableStatement) stmt).getURL(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public URL getURL(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    URL result = ((CallableStatement) stmt).getURL(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Array getArray(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Array result = ((CallableStatement) stmt).getArray(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Array getArray(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Array result = ((CallableStatement) stmt).getArray(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Blob getBlob(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Blob result = ((CallableStatement) stmt).getBlob(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Blob getBlob(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Blob result = ((CallableStatement) stmt).getBlob(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Clob getClob(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Clob result = ((CallableStatement) stmt).getClob(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Clob getClob(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Clob result = ((CallableStatement) stmt).getClob(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Date getDate(int parameterIndex, Calendar x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = ((CallableStatement) stmt).getDate(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Date getDate(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = ((CallableStatement) stmt).getDate(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Date getDate(String parameterName, Calendar x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = ((CallableStatement) stmt).getDate(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Date getDate(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Date result = ((CallableStatement) stmt).getDate(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public NClob getNClob(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    NClob result = ((CallableStatement) stmt).getNClob(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public NClob getNClob(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    NClob result = ((CallableStatement) stmt).getNClob(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Ref getRef(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Ref result = ((CallableStatement) stmt).getRef(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Ref getRef(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Ref result = ((CallableStatement) stmt).getRef(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public RowId getRowId(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    RowId result = ((CallableStatement) stmt).getRowId(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public RowId getRowId(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    RowId result = ((CallableStatement) stmt).getRowId(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public SQLXML getSQLXML(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    SQLXML result = ((CallableStatement) stmt).getSQLXML(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public SQLXML getSQLXML(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    SQLXML result = ((CallableStatement) stmt).getSQLXML(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Timestamp getTimestamp(int parameterIndex, Calendar x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = ((CallableStatement) stmt).getTimestamp(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Timestamp getTimestamp(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = ((CallableStatement) stmt).getTimestamp(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Timestamp getTimestamp(String parameterName, Calendar x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = ((CallableStatement) stmt).getTimestamp(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Timestamp getTimestamp(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Timestamp result = ((CallableStatement) stmt).getTimestamp(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Time getTime(int parameterIndex, Calendar x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = ((CallableStatement) stmt).getTime(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Time getTime(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = ((CallableStatement) stmt).getTime(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Time getTime(String parameterName, Calendar x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = ((CallableStatement) stmt).getTime(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public Time getTime(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    Time result = ((CallableStatement) stmt).getTime(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public long getLong(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    long result = ((CallableStatement) stmt).getLong(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public long getLong(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    long result = ((CallableStatement) stmt).getLong(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public short getShort(int parameterIndex) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    short result = ((CallableStatement) stmt).getShort(parameterIndex);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public short getShort(String parameterName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    short result = ((CallableStatement) stmt).getShort(parameterName);
    throwExcIfTxHasTimedOut(txExt);
    return result;
  }

  public void registerOutParameter(int parameterIndex, int x, int arg2) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).registerOutParameter(parameterIndex, x, arg2);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void registerOutParameter(int parameterIndex, int x, String typeName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).registerOutParameter(parameterIndex, x, typeName);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void registerOutParameter(int parameterIndex, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).registerOutParameter(parameterIndex, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void registerOutParameter(String parameterName, int x, int arg2) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).registerOutParameter(parameterName, x, arg2);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void registerOutParameter(String parameterName, int x, String typeName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).registerOutParameter(parameterName, x, typeName);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void registerOutParameter(String parameterName, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).registerOutParameter(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setAsciiStream(String parameterName, InputStream x, int arg2) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setAsciiStream(parameterName, x, arg2);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setAsciiStream(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setAsciiStream(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBigDecimal(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBinaryStream(String parameterName, InputStream x, int arg2) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBinaryStream(parameterName, x, arg2);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBinaryStream(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBinaryStream(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBlob(String parameterName, InputStream x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBlob(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBlob(String parameterName, InputStream x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBlob(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBlob(String parameterName, Blob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBlob(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBoolean(String parameterName, boolean x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBoolean(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setBytes(String parameterName, byte[] x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setBytes(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setByte(String parameterName, byte x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setByte(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setCharacterStream(String parameterName, Reader x, int arg2) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setCharacterStream(parameterName, x, arg2);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setCharacterStream(String parameterName, Reader x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setCharacterStream(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setCharacterStream(String parameterName, Reader x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setCharacterStream(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setClob(String parameterName, Reader x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setClob(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setClob(String parameterName, Reader x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setClob(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setClob(String parameterName, Clob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setClob(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setDate(parameterName, x, cal);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setDate(String parameterName, Date x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setDate(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setDouble(String parameterName, double x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setDouble(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setFloat(String parameterName, float x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setFloat(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setInt(String parameterName, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setInt(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setLong(String parameterName, long x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setLong(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNCharacterStream(String parameterName, Reader x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNCharacterStream(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNCharacterStream(String parameterName, Reader x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNCharacterStream(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNClob(String parameterName, Reader x, long length) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNClob(parameterName, x, length);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNClob(String parameterName, Reader x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNClob(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNClob(String parameterName, NClob x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNClob(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNString(String parameterName, String x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNString(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNull(String parameterName, int x, String typeName) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNull(parameterName, x, typeName);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setNull(String parameterName, int x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setNull(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setObject(String parameterName, Object x, int arg2, int arg3) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setObject(parameterName, x, arg2, arg3);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setObject(String parameterName, Object x, int arg2) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setObject(parameterName, x, arg2);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setObject(String parameterName, Object x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setObject(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setRowId(String parameterName, RowId x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setRowId(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setSQLXML(String parameterName, SQLXML x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setSQLXML(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setShort(String parameterName, short x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setShort(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setString(String parameterName, String x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setString(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setTimestamp(parameterName, x, cal);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setTimestamp(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setTime(parameterName, x, cal);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setTime(String parameterName, Time x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setTime(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

  public void setURL(String parameterName, URL x) throws SQLException {
    TransactionExtension txExt = checkIfValid();
    ((CallableStatement) stmt).setURL(parameterName, x);
    throwExcIfTxHasTimedOut(txExt);
  }

}
