/*
 * Immutable name/value query hint. Equality and hash code use only the name, so hints with the
 * same name but different values count as equal and collapse into one entry in sets and map keys.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;

import java.io.Serializable;

class QueryHintImpl implements QueryHint, Serializable
{

  private static final long serialVersionUID = 1657199946242279592L;

  private final String name;

  private final String value;

  @Override
  public boolean equals(Object obj)
  {
    if(!(obj instanceof QueryHintImpl))
    {
      return false;
    }

    QueryHintImpl other = (QueryHintImpl)obj;
    // The value is ignored; the name is expected to be non-null, since it is dereferenced here and
    // in hashCode.
    return this.name.equals(other.name);
  }

  @Override
  public int hashCode()
  {
    // Matches equals by hashing the name alone.
    return name.hashCode();
  }

  QueryHintImpl(String aName, String aValue)
  {
    this.name = aName;
    this.value = aValue;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }
}
