/*
 * Server-side factory for the repository explorer's remote API. It hands out a new explorer on
 * each call, empty search criteria, and simple key/value search clauses with or without a target.
 * A RemoteException raised while building the explorer is rewrapped as a
 * RepositoryExploringException, so callers see one checked exception type.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.explorer.AbstractRemoteRepositoryExplorerFactory;
import com.sap.engine.services.dc.repo.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.repo.explorer.RepositoryExploringException;
import com.sap.engine.services.dc.repo.explorer.SearchClause;
import com.sap.engine.services.dc.repo.explorer.SearchClauseTarget;
import com.sap.engine.services.dc.repo.explorer.SearchCriteria;

import java.rmi.RemoteException;

public final class RemoteRepositoryExplorerFactoryImpl extends AbstractRemoteRepositoryExplorerFactory {
    
    public RemoteRepositoryExplorerFactoryImpl() throws RemoteException {
    }

    public RepositoryExplorer createRepositoryExplorer() throws RepositoryExploringException {
        try {
            // Each call builds a fresh explorer, which looks up the deployments container when it
            // is constructed.
            return new RepositoryExplorerImpl();
        } catch (RemoteException re) {
            throw new RepositoryExploringException("ASJ.dpl_dc.003335 A remote exception occurred while creating a Repository Explorer.", re);
        }
    }

    public SearchCriteria createSearchCriteria() throws RepositoryExploringException {
        return new SearchCriteriaImpl();
    }

    public SearchClause createSearchClause(String key, String value) throws RepositoryExploringException {
        return new SimpleSearchClauseImpl(key, value);
    }
    
    public SearchClause createSearchClause(String key, String value, SearchClauseTarget target) throws RepositoryExploringException {
        return new SimpleSearchClauseImpl(key, value, target);
    }

}
