/*
 * Holds a named query's name and hints; getHints substitutes a shared empty array for null, so
 * callers never get null.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;

import java.io.Serializable;

public class QueryDescriptorImpl implements QueryDescriptor, Serializable
{

  /**
   * One empty array shared by all descriptors that were created without hints.
   */
  static final QueryHint[] NO_HINTS = new QueryHint[]{};

  public QueryDescriptorImpl(String name, QueryHint[] theHints)
  {
    this.queryName = name;
    this.hints = theHints;
  }

  protected final String queryName;

  private final QueryHint[] hints;

  private static final long serialVersionUID = 1L;

  public String getQueryName()
  {
    return queryName;
  }

  public QueryHint[] getHints()
  {
    // The constructor accepts null hints, and this check hides that from callers.
    if(hints == null)
    {
      return NO_HINTS;
    }
    else
    {
      return hints;
    }
  }
}
