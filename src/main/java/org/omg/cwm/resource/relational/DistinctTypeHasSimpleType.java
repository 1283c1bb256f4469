/*
 * Declares the association linking SQL distinct types to SQL simple types, with calls to test,
 * query, add and remove one link per pair.
 */
package org.omg.cwm.resource.relational;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface DistinctTypeHasSimpleType extends RefAssociation {

  public boolean exists(SqldistinctType sqldistinctType, SqlsimpleType sqlsimpleType) throws JmiException;
  public Collection getSqlDistinctType(SqlsimpleType sqlsimpleType) throws JmiException;
  /**
   * A distinct type maps to a single simple type here, while the reverse query returns a
   * collection.
   */
  public SqlsimpleType getSqlSimpleType(SqldistinctType sqldistinctType) throws JmiException;
  public boolean add(SqldistinctType sqldistinctType, SqlsimpleType sqlsimpleType) throws JmiException;
  public boolean remove(SqldistinctType sqldistinctType, SqlsimpleType sqlsimpleType) throws JmiException;
}
