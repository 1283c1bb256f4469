package com.sap.engine.services.dc.repo.explorer;

/**
 * Does the work that depends on the kind of a search clause.
 */
public interface SearchClauseVisitor {

	public void visit(SimpleSearchClause clause);

	public void visit(AndSearchClause clause);

	public void visit(OrSearchClause clause);
}
