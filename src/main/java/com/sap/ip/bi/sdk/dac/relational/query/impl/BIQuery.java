/*
 * Query object that keeps an expression and a lazily created command processor, and forwards
 * execution, feature checks and repository access to the IBIQueryExecute given at construction.
 * The expression must be a BIQueryExpression, a FeatureNode or null. execute first synchronizes
 * the command processor, if there is one, and then passes this query itself to the connection.
 * Errors carry localized message keys, using the locale from the connection info.
 */
package com.sap.ip.bi.sdk.dac.relational.query.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExecute;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.sql.ResultSet;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.expressions.FeatureNode;

public class BIQuery
 implements IBIQuery { 
 	private IBIQueryExecute connection = null;
 	private Object expression = null;
 	private IBICommandProcessor cmd = null;
 	/**
 	 * The DEFAULT value is always overwritten by the constructor. For that reason the
 	 * null-connection error uses the locale of the connectionInfo parameter, not this default.
 	 */
 	private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;
 
 	public BIQuery(IBIQueryExecute connection, IBIConnectionInfo connectionInfo) {
	    this.connection = connection;
	    if(connection==null)
			throw new BIRuntimeException(connectionInfo.getLocale(), "sdk_4000", new Object[]{"connection"});
	    this.connectionInfo = connectionInfo;
	    BIConnectionInfo.assertConnectionInfo(connectionInfo);       
 	}
 	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQuery#setExpression(Object)
	 */
	public void setExpression(Object expression) throws BIResourceException {
		// A null value is accepted and clears the expression. Any other type raises query_1014 and
		// leaves the previous expression unchanged.
		if(!(expression instanceof BIQueryExpression) && !(expression instanceof FeatureNode) && expression != null) {
			throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
		}
		this.expression = expression;
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQuery#getExpression()
	 */
	public Object getExpression() throws BIResourceException {
		return expression;
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQuery#execute()
	 */
	public ResultSet execute() throws BIResourceException {
		// Synchronizes the command processor before the connection runs this query. If no
		// processor has been created yet, this does nothing.
		synchronize();
		if(connection != null) {
			return connection.execute(this);
		}
		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_4003");
	}
	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.query.IBIQuery#supports(com.sap.ip.bi.sdk.dac.connector.IBIRelational.Supports)
	 */
	public boolean supports(IBIRelational.Supports feature) {
		// The Boolean returned by the connection is unboxed to a primitive here.
		return connection.supports(feature);
	}
	public void synchronize() throws BIResourceException {
		if (cmd != null)
		  cmd.synchronize();
	}
	public IBICommandProcessor getCommandProcessor() throws BIResourceException {
	    // The processor is created on the first call and reused on later calls; it receives this
	    // query and the connection info.
	    if(cmd == null) {
	      cmd = new BICommandProcessor(this, connectionInfo);
	    }
    	return cmd;
	}
	public RefPackage getRefPackage() throws BIResourceException{
		if(connection != null) {
			return connection.getRefPackage();
		}
		throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_4003");
	}
}
