package com.sap.engine.services.dc.repo.explorer;

/**
 * A single key and value condition.
 */
public interface SimpleSearchClause extends SearchClause {
}
