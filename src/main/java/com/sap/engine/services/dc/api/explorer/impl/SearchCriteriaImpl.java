/*
 * Keeps SearchClause objects in the order they are added and returns them as an array; only
 * clauses that are SearchClauseImpl instances are accepted.
 */
package com.sap.engine.services.dc.api.explorer.impl;

import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.explorer.SearchClause;
import com.sap.engine.services.dc.api.explorer.SearchCriteria;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;

import java.util.ArrayList;

/**
 * Concrete implementation of the <code>SearchCriteria</code>
 * Holds the <code>SearchClause</code>s added to it.
 *
 */
final class SearchCriteriaImpl implements SearchCriteria {
  /**
   * Duplicates are kept, and the order is insertion order.
   */
  private final ArrayList clauses = new ArrayList();

	SearchCriteriaImpl(final RemoteRepositoryExplorerFactory remoteRepoExplorerFactory) throws RepositoryExplorerException {

	}

  /**
   * @see com.sap.engine.services.dc.api.explorer.SearchCriteria#getClauses()
   */
  public SearchClause[] getClauses() {
    SearchClause[] ret = new SearchClause[this.clauses.size()];
    // toArray fills a new array on each call, so changing the returned array leaves the stored
    // clauses untouched.
    ret = (SearchClause[])this.clauses.toArray(ret);
    return ret;
  }

  /**
   * @see com.sap.engine.services.dc.api.explorer.SearchCriteria#addClause(com.sap.engine.services.dc.api.explorer.SearchClause)
   */
  public void addClause(SearchClause clause) {
    // A null clause or one from another implementation fails instanceof and is rejected with a
    // ClassCastException.
    if (clause instanceof SearchClauseImpl) {
      this.clauses.add(clause);
    } else {
          throw new ClassCastException("[ERROR CODE DPL.DCAPI.1054] Argument SearchClause must be created by Factory.");
    }
  }

  }
