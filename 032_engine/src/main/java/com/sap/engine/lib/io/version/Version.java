package com.sap.engine.lib.io.version;

import com.sap.engine.lib.io.hash.Index;

import java.io.IOException;

/**
 * Contract for a store that keeps an integer version and an Index per name, tracks unsaved
 * changes, and writes, checks or deletes its backing data.
 */
public interface Version {

	public int getVersion(String name);
	public Index getIndex(String name);
	public void writeData() throws IOException;
	public void setVersion(String name, int version);
	public void setIndex(Index ind);
	public boolean delete();
	public boolean checkConsistency();
	public boolean isChanged();
}
