package com.sap.engine.services.dc.repo.explorer;

/**
 * A condition met when all its clauses are.
 */
public interface AndSearchClause extends SearchClause {

	public void addSearchClause(SearchClause clause);
}
