package com.sap.engine.lib.io;

import java.io.InputStream;

/**
 * The hashing input stream under the name the configuration manager uses: the bytes read through
 * it update an MD5 hash, which hash() returns.
 */
public class HashInputStream extends com.sap.engine.boot.loader.hash.HashInputStream {

  public HashInputStream(InputStream is) {
    super(is);
  }
}
