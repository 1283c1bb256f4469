/*
 * Gives callers the extended statement and catalog calls of the underlying common connection
 * through a pooled handle. Each statement factory works the same way: it checks that the handle is
 * valid, asks the physical connection `con` for the statement, and wraps it. It then links the
 * wrapper to this handle, records the creation arguments on it, marks direct statements, and adds
 * it to `stmtWrappers` before returning it. Catalog, metadata and service-context calls go
 * straight to `con` after the same validity check; `isAlive` skips that check.
 */
package com.sap.engine.services.dbpool.cci;

import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.dbpool.wrappers.CallableStatementWrapper;
import com.sap.engine.services.dbpool.wrappers.PreparedStatementWrapper;
import com.sap.engine.services.dbpool.wrappers.StatementWrapper;
import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.jdbc.ServiceConnection;
import com.sap.sql.jdbc.common.CommonConnection;
import com.sap.sql.tree.SQLStatement;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.resource.ResourceException;

public class CommonConnectionHandle extends ConnectionHandle implements CommonConnection, ServiceConnection {
	public CommonConnectionHandle(LocalTXManagedConnectionImpl mc, long handleID) throws ResourceException {
		super(mc, handleID);
	}

	/**
	 * Prepares from an already parsed `SQLStatement` tree rather than SQL text, and the tree
	 * itself is what `setCreateParameters` records on the wrapper.
	 */
	public PreparedStatement prepareStatement(SQLStatement tree) throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(((CommonConnection)con).prepareStatement(tree));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(tree);
		// Adding the wrapper to `stmtWrappers` keeps it listed under this handle, and each
		// statement factory below follows the same order of link, record, register, then return.
		stmtWrappers.add(pstmtWrapper);
		return pstmtWrapper;
	}
    
    /**
     * The name, flags and timeout are not interpreted here; they go unchanged to the physical
     * connection, and the same four values are recorded on the wrapper.
     */
    public PreparedStatement prepareStatement(String sql, String name, int flags, long timeout) throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(((CommonConnection)con).prepareStatement(sql,name,flags,timeout));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, name, flags, timeout);
		stmtWrappers.add(pstmtWrapper);
		return pstmtWrapper;
    }

	/**
	 * The catalog reader is returned exactly as the physical connection supplies it, with no
	 * wrapper and no entry in `stmtWrappers`.
	 */
	public CatalogReader getCatalogReader() throws SQLException {
		checkIfValid();
		return ((CommonConnection)con).getCatalogReader();    	
    }
    
	/**
	 * Unlike the two-argument form, this one records no create parameters, so `setDirect` is the
	 * only marking the wrapper gets.
	 */
	public Statement createDirectStatement() throws SQLException {
		checkIfValid();
		StatementWrapper stmtWrapper = new StatementWrapper(((CommonConnection)con).createDirectStatement());
		stmtWrapper.setConnectionHandle(this);
		stmtWrapper.setDirect();
		stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
    }

	public Statement createDirectStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		checkIfValid();
		StatementWrapper stmtWrapper = new StatementWrapper(((CommonConnection)con).createDirectStatement(resultSetType, resultSetConcurrency));
		stmtWrapper.setConnectionHandle(this);
		stmtWrapper.setCreateParameters(resultSetType, resultSetConcurrency);
		stmtWrapper.setDirect();
		stmtWrappers.add(stmtWrapper);
		return stmtWrapper;
    }

	public PreparedStatement prepareDirectStatement(String sql) throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(((CommonConnection)con).prepareDirectStatement(sql));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql);
		pstmtWrapper.setDirect();
		stmtWrappers.add(pstmtWrapper);
		return pstmtWrapper;
    }

	public PreparedStatement prepareDirectStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		checkIfValid();
		PreparedStatementWrapper pstmtWrapper = new PreparedStatementWrapper(((CommonConnection)con).prepareDirectStatement(sql, resultSetType, resultSetConcurrency));
		pstmtWrapper.setConnectionHandle(this);
		pstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency);
		pstmtWrapper.setDirect();
		stmtWrappers.add(pstmtWrapper);
		return pstmtWrapper;
    }

	public CallableStatement prepareDirectCall(String sql) throws SQLException {
		checkIfValid();
		CallableStatementWrapper cstmtWrapper = new CallableStatementWrapper(((CommonConnection)con).prepareDirectCall(sql));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql);
		cstmtWrapper.setDirect();
		stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
    }

	public CallableStatement prepareDirectCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		checkIfValid();
		CallableStatementWrapper cstmtWrapper = new CallableStatementWrapper(((CommonConnection)con).prepareDirectCall(sql, resultSetType, resultSetConcurrency));
		cstmtWrapper.setConnectionHandle(this);
		cstmtWrapper.setCreateParameters(sql, resultSetType, resultSetConcurrency);
		cstmtWrapper.setDirect();
		stmtWrappers.add(cstmtWrapper);
		return cstmtWrapper;
    }

	/**
	 * Direct metadata is handed out unwrapped, so nothing about it is tracked by this handle.
	 */
	public DatabaseMetaData getDirectMetaData() throws SQLException {
		checkIfValid();
		return ((CommonConnection)con).getDirectMetaData();
    }

	public Object getServiceContext() throws SQLException {
    	checkIfValid();
        return ((ServiceConnection)con).getServiceContext();
    }
	
    /**
     * `isAlive` does not call `checkIfValid`, so it reports on the physical connection without
     * first testing whether this handle is still valid.
     */
    public boolean isAlive() {
    	return ((ServiceConnection)con).isAlive();
    }

}
