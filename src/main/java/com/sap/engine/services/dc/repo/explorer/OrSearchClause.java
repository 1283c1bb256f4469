package com.sap.engine.services.dc.repo.explorer;

/**
 * A condition met when one of its clauses is.
 */
public interface OrSearchClause extends SearchClause {

	public void addSearchClause(SearchClause clause);
}
