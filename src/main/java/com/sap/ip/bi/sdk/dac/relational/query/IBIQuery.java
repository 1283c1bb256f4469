/*
 * Declares a query that holds an expression object, runs to a JDBC ResultSet, hands out a command
 * processor for step-by-step building, and reports feature support.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.ResultSet;

public interface IBIQuery extends IBIQueryRepository{
	void setExpression(Object expression) throws BIResourceException;
	Object getExpression() throws BIResourceException;
	ResultSet execute() throws BIResourceException;
	IBICommandProcessor getCommandProcessor() throws BIResourceException;
	boolean supports(IBIRelational.Supports feature);
	void synchronize() throws BIResourceException;
}
