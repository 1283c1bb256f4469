package com.sap.engine.lib.io.hash;

import java.io.IOException;

/**
 * A source of files (a folder, an archive) that adds every entry it holds, at any depth, to an
 * index.
 */
public interface InDepthIterator {

  void addEntries(Index targetIndex) throws IOException;

  String getName();
}
