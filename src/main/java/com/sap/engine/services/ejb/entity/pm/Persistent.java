/*
 * Contract that each persistent class must meet: it binds to a primary key and a
 * TransactionContext, extracts keys and loads its fields from JDBC result sets, creates
 * statements, tests relationships, and reports the type id that indexes PersistenceManager's
 * per-type arrays. TRUE and FALSE are short flag values.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.entity.pm.multiple.ReferenceCollection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBLocalObject;

public interface Persistent {
  short TRUE = 1;
  short FALSE = 0;
  void init(Object pk);

  Object getPrimaryKey();

  Object extractPrimaryKey(ResultSet rs) throws SQLException;
  Object extractPrimaryKey(ResultSet rs, String[] fieldNames) throws SQLException;

  void rsLoad(ResultSet rs, boolean repRead, boolean takeLock) throws SQLException;

  EJBLocalObject getEJBLocalObject();
  PreparedStatement createPreparedStatement(String str, Connection c) throws SQLException;

  int getPersistentTypeId();

  boolean isInRelationshipWith(ReferenceCollection refs);

  void initTransaction(TransactionContext transactionContext);

}
