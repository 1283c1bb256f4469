package com.sap.engine.services.dc.repo.explorer;

import java.rmi.Remote;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;

/**
 * Finds deployed units, for remote callers.
 */
public interface RepositoryExplorer extends Remote {

	public Sda findSda(String name, String vendor) throws RepositoryExploringException;

	public Sca findSca(String name, String vendor) throws RepositoryExploringException;

	public Sdu[] findAll() throws RepositoryExploringException;

	public Sdu[] find(SearchCriteria searchCriteria) throws RepositoryExploringException;
}
