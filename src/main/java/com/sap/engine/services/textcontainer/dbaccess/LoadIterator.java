/*
 * Typed reader over the result set of LoadData.select. Column positions are looked up once by name
 * when the iterator is built, and each accessor reads the current row at its cached position.
 * Advancing with next() and releasing with close() come from the base class, and LoadData.select
 * calls both.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;

class LoadIterator extends ResultSetIterImpl implements NamedIterator
{
	/**
	 * Field initializers run after super(resultSet) has returned, so findColumn already has the
	 * result set to search.
	 */
	private int contextIdNdx = findColumn("contextId");
	private int originalCompHashNdx = findColumn("originalCompHash");
	private int bundleHashNdx = findColumn("bundleHash");
	private int sequenceNumberNdx = findColumn("sequenceNumber");
	private int textKeyNdx = findColumn("textKey");
	private int textNdx = findColumn("text");
	private int originalContextIdNdx = findColumn("originalContextId");

	public LoadIterator(RTResultSet resultSet) throws SQLException
	{ 
		super(resultSet); 
	}

	/**
	 * Integer columns are read with getIntNoNull, whereas the hash and text columns use getBytes
	 * and getString.
	 */
	public int contextId() throws SQLException { return resultSet.getIntNoNull(contextIdNdx); }
    public byte[] originalCompHash() throws SQLException { return resultSet.getBytes(originalCompHashNdx); }
    public byte[] bundleHash() throws SQLException { return resultSet.getBytes(bundleHashNdx); }
    public int sequenceNumber() throws SQLException { return resultSet.getIntNoNull(sequenceNumberNdx); }	
    public String textKey() throws SQLException { return resultSet.getString(textKeyNdx); }	
    public String text() throws SQLException { return resultSet.getString(textNdx); }	
    public int originalContextId() throws SQLException { return resultSet.getIntNoNull(originalContextIdNdx); }
}
