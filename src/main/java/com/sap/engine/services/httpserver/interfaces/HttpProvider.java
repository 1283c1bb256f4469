package com.sap.engine.services.httpserver.interfaces;

/**
 * The service interface of the HTTP provider service (service interface "http"): the aliases under
 * which it serves a directory of files, the aliases of the web applications, whose requests go to
 * the registered handler, and the cache of the responses it gave for an alias.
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

  /*
   * The properties of the HTTP provider on this server node.
   */
  public com.sap.engine.services.httpserver.server.properties.HttpProperties getHttpProperties();

  /*
   * Registers the handler that answers the requests to the application aliases (the web
   * container's); null takes it away.
   */
  public void registerHttpHandler(HttpHandler handler);

  /*
   * Registers an alias of a started web application: its requests go to the registered handler.
   */
  public void addApplicationAlias(String alias);

  /*
   * Takes away an alias of a web application.
   */
  public void removeApplicationAlias(String alias);

}
