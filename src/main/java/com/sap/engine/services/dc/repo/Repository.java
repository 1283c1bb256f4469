package com.sap.engine.services.dc.repo;

import java.io.File;
import java.sql.Connection;
import java.util.Map;
import java.util.Set;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;

/**
 * The repository of the deployed units and their archive files, kept in the
 * configuration. Where a configuration handler and a database connection
 * are given, the work is done in their transaction.
 */
public interface Repository {

	public void persistSdu(Sdu sdu, String sduFilePath) throws RepositoryException;

	public void persistSdu(Sdu sdu, String sduFilePath, ConfigurationHandler cfgHandler, Connection connection)
			throws RepositoryException;

	/**
	 * Persists the units, in the map's order, with the paths of their files.
	 */
	public void persistSdu(Map<Sdu, String> sduPaths) throws RepositoryException;

	public void persistSdu(Map<Sdu, String> sduPaths, ConfigurationHandler cfgHandler, Connection connection)
			throws RepositoryException;

	/**
	 * Stores the unit at its repository location.
	 */
	public void persistSdu(SduRepoLocation sduRepoLocation) throws RepositoryException;

	/**
	 * Reads the unit stored at the location into it.
	 */
	public void loadSdu(SduRepoLocation sduRepoLocation) throws RepositoryException;

	/**
	 * All units of the repository.
	 */
	public Set loadSdus(ConfigurationHandler cfgHandler, Connection connection) throws RepositoryException;

	public void delete(Sdu sdu) throws RepositoryException;

	/**
	 * The archive file of the deployed development component, fetched from
	 * the repository for the deployment session.
	 */
	public File loadSdaArchive(String name, String vendor, String sessionId, ConfigurationHandler cfgHandler)
			throws RepositoryException;

	/**
	 * The archive file of the deployed software component, fetched from the
	 * repository for the deployment session.
	 */
	public File loadScaArchive(String name, String vendor, String sessionId, ConfigurationHandler cfgHandler)
			throws RepositoryException;
}
