/*
 * Extends the connector local transaction with commit and rollback overloads that act on a given
 * collection of connections together.
 */
package com.sap.ip.mmr;

import java.util.Collection;

public interface ILocalTransaction extends javax.resource.cci.LocalTransaction
{
	public void commit() throws javax.resource.ResourceException;
	public void commit(Collection connections) throws javax.resource.ResourceException;
	public void rollback()throws javax.resource.ResourceException;
	public void rollback(Collection connections)throws javax.resource.ResourceException;
}
