/*
 * Contract for a store of named long versions and named, typed indexes with optional data, which
 * can be saved as bytes or to a backing file and pruned by name or type; VersionFile implements
 * it.
 */
package com.sap.engine.lib.io.version;

import com.sap.engine.lib.io.hash.CorruptedHashException;
import com.sap.engine.lib.io.hash.Index;

import java.io.IOException;

public interface Version{
  public long getVersion(String name);

  public Index getIndex(String name);

  public void writeData() throws IOException;

  public byte[] getBytes() throws IOException;

  /**
   * VersionFile rejects the bytes when their trailing hash does not match.
   */
  public void setBytes(byte[] arr)throws CorruptedHashException;

  public void setVersion(String name, long version);

  public void setIndex(Index index);

  public void setIndex(Index index, String type);

  public String[] getAllIndexNames();

  public String[] getAllIndexNames(String type);

  public String[] getAllVersionNames();

  public String getIndexType(String indexName);

  public byte[] getIndexData(String indexName);

  public void setIndexData(String indexName, byte[] data);

  public boolean delete();

  public boolean checkConsistency();

  public boolean isChanged();

  public boolean removeVersion(String entryName);

  public boolean removeAllVersions();

  public boolean removeAllVersions(String type);

  public boolean removeIndex(String entryName);

  public boolean removeAllIndexes();

  public boolean removeAllIndexes(String type);

  /**
   * In VersionFile the result is a bit mask: 1 for a removed version, 2 for a removed index.
   */
  public int removeEntry(String entryName);

  public int removeAllEntries(String type);
}
