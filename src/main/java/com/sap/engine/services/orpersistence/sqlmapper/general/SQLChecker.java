package com.sap.engine.services.orpersistence.sqlmapper.general;

import com.sap.sql.tree.SQLStatement;

import java.util.Properties;

/**
 * This interface should be implemented by all classes which act as SQL checking
 * components for JPA-QL compilers.
 * Note: In classic persistence, SQL checkers are equivalent to queryprocessors, they are exactly the same.
 * The difference in JPA is that, while queryprocessors can fix the SQL statements,
 * SQL checkers just check the statements without manipulating them.
 * 
 */
public interface SQLChecker {

  /**
   * This method is called to pass properties for initializing this SQL checker component.
   */
  public void setProperties(Properties properties) throws Exception;

  /**
   * This method is called by the query compiler to give control to the SQL checker.
   * Checks of the statement are only performed if they are not already
   * checked by the JPA-QL compiler.
   */
  public void checkSQLStatement(SQLStatement sqlStatement) throws Exception;

}
