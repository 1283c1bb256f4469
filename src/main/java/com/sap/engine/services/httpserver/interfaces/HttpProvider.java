package com.sap.engine.services.httpserver.interfaces;

/**
 * The service interface of the HTTP provider service (service interface "http"): the aliases under
 * which it serves a directory of files, and the cache of the responses it gave for an alias.
 */
public interface HttpProvider {

  /*
   * Tells whether an alias is registered.
   */
  public boolean containsHttpAlias(String alias);

  /*
   * Registers an alias serving the files of a directory.
   */
  public void addHttpAlias(String alias, String path);

  /*
   * Drops the cached responses of an alias.
   */
  public void clearCacheByAlias(String alias);

}
