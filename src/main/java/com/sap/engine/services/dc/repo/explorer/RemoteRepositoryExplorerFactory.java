package com.sap.engine.services.dc.repo.explorer;

import java.rmi.Remote;

/**
 * Gives remote callers the repository explorer and the criteria and clauses
 * of their searches.
 */
public interface RemoteRepositoryExplorerFactory extends Remote {

	public RepositoryExplorer createRepositoryExplorer() throws RepositoryExploringException;

	public SearchCriteria createSearchCriteria() throws RepositoryExploringException;

	public SearchClause createSearchClause(String key, String value) throws RepositoryExploringException;

	public SearchClause createSearchClause(String key, String value, SearchClauseTarget target)
			throws RepositoryExploringException;
}
