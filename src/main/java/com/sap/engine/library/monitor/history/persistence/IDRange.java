package com.sap.engine.library.monitor.history.persistence;

import java.sql.SQLException;

/**
 * Range identifiers transaction object
 */
public class IDRange {
	
	/**
	 * Next id to hand out; equal to reserved means the block is used up.
	 */
	private int id;
	private int reserved;
	private String tableName;
	
	public IDRange(String tableName) {
		this.tableName = tableName;
	}
	
	public IDRange(String tableName, int id, int reserved) {
		this(tableName);
		this.id = id;
		this.reserved = reserved;
	}
	
	String getTableName() {
		return tableName;
	}
	
	/**
	 * Return a new monitor id.
	 * If there are no more reserved ids in this range on this node, reserve new range
	 * @throws SQLException
	 */
	public int getNextId() throws SQLException {
		// Exhausted block: fetch a new one, which also resets id. The id equal to reserved is
		// never returned, so each block of 100 yields 99 ids.
		if(id == reserved){
			IDAllocator.instance().setRangeValues(this);
		}
		return id++;
	}

	void setId(int id) {
		this.id = id; 
	}

	int getReserved() {
		return reserved;
	}

	void setReserved(int reserved) {
		this.reserved = reserved;
	}
}
