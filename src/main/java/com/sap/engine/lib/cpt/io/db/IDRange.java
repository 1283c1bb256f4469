/*
 * Cursor over an inclusive block of IDs for one table: getNext returns current and advances it,
 * asking the IDAllocator for a new block of alloc_count IDs once current passes end.
 */
package com.sap.engine.lib.cpt.io.db;

import java.sql.SQLException;

public class IDRange {
	
	private int start;
	private int end;
	private int current;
	private boolean global;

	private IDAllocator allocator;
	private String table;
	private int alloc_count;
	
	IDRange(IDAllocator allocator, String table, int alloc_count, boolean global) {
		this.allocator = allocator;
		this.table = table;
		this.alloc_count = alloc_count;
		this.global = global;
	}
	
	void init(int start, int end, int current) {
		this.start = start;
		this.end = end;
		this.current = current;
	}
	
	void init(int start, int end) {
		init(start, end, start);
	}
	
	public synchronized int getNext() throws SQLException {
		if (!hasMore())
			allocate();
			return current++;
	}

	public synchronized boolean hasMore() {
		// end is inclusive, so a block 0..49 yields 50 IDs.
		return current <= end;
	}
	
	void allocate() throws SQLException {
		allocator.allocate(this, table, alloc_count, global);
	}
}
