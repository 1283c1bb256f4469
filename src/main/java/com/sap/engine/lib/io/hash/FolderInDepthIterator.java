/*
 * Lists one folder's direct children when built and, in addEntries, passes each one to an index.
 * Files go to addFile without replacing and anything else goes to addFolder, under a name taken
 * from the folder or given as a key.
 */
package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.IOException;

/**
 * Iterates over folder entries.
 *
 *
 */
public class FolderInDepthIterator implements InDepthIterator {

  String name = null;

  File[] entries = null;

  public FolderInDepthIterator(File f) throws IOException {
    name = f.getName();
    init(f);
  }

  /**
   * Named version.
   * @param key
   * @param f
   * @throws IOException
   */
  public FolderInDepthIterator(String key, File f) throws IOException {
    this.name = key;
    init(f);
  }

  /**
   * Initializes iterator.
   * @param f
   * @throws IOException
   */
  private void init(File f) throws IOException {
    // Both a missing path and a plain file are rejected with the same IOException message.
    if (!f.exists() || !f.isDirectory()) {
      throw new IOException("Folder [" + f.getName() + "] does not exists.");
    }
    // The listing is taken once, here, so entries created or removed later are not seen by
    // addEntries.
    entries = f.listFiles();
  }

  /* (non-Javadoc)
   * @see com.sap.engine.lib.io.hash.InDepthIterator#addEntries(com.sap.engine.lib.io.hash.Index)
   */
  public void addEntries(Index targetIndex) throws IOException {
    for (int i = 0; i < entries.length; i++) {
      File work = entries[i];
      if (work.isFile()) {
        // Passing false keeps an entry that already has this name instead of replacing it.
        targetIndex.addFile(work, false);
      } else {
        targetIndex.addFolder(work);
      }
    }
  }

  /* (non-Javadoc)
   * @see com.sap.engine.lib.io.hash.InDepthIterator#getName()
   */
  public String getName() {
    return name;
  }

}
