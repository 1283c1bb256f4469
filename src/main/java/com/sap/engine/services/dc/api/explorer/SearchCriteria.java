package com.sap.engine.services.dc.api.explorer;

/**
 * Aggregator of <code>SearchClause</code>. Contains them as an unbroken expression. Allows adding other
 * {@link SearchClause SearchClauses}.
 *
 */
public interface SearchCriteria {

    /**
     * Returns the <CODE>SearchClause</CODE>s contained within <CODE>this</CODE> object.
     */
    public SearchClause[] getClauses();

      /**
     * Adds a <CODE>SearchClause</CODE> to the search expression that this
     * <CODE>SearchCriteria</CODE> represents.
     *
     * @param newSearchClause
     *            The <CODE>SearchClause</CODE> to add to the search expression.
     */
    public void addClause(SearchClause newSearchClause);
  }
