package com.sap.engine.services.dc.api.explorer;

/**
 * Interface factory for a Deployment Repository.
 * An object of RepositoryExplorerFactory is responsible for creating <code>RepositoryExplorer</code> objects
 * for this Deployment Repository.
 * <code>RepositoryExplorer</code> provides the primary mechanism for access to a Deployment Repository.
 *
 * @see RepositoryExplorer
 */
public abstract class RepositoryExplorerFactory {

 /**
  * Creates a <code>RepositoryExplorer</code> object for accessing the Deployment Repository.
  * Clients will interact with the Deployment Repository by means of a <code>RepositoryExplorer</code> object.
  * @return a <code>RepositoryExplorer</code> object.
  * @exception  RepositoryExplorerException  Thrown if there is a problem creating the <code>RepositoryExplorer</code> object.
  */

 public abstract RepositoryExplorer createRepositoryExplorer() throws RepositoryExplorerException;


}
