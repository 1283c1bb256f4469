/*
 * Holds one DDL statement built line by line. addLine keeps each line in a list, used only for
 * toString and isEmpty, and also appends it to a buffer whose text is what execute runs. On an
 * SQLException, analyseError decides the result: drop statements, and error code -4004 on a
 * database with abbreviation "Sap", count as success. merge appends another statement's lines and
 * text.
 */
package com.sap.dictionary.database.dbs;

import com.sap.sql.NativeSQLAccess;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * SQL DDL statement built from single lines.
 */
public class DbSqlStatement implements DbsConstants {
  
  /**
   * Kept in step with statement by addLine and merge.
   */
  LinkedList statementLines   = new LinkedList();
  StringBuffer statement      = new StringBuffer(300);
  /**
   * Set by the constructor; makes every execution error count as success.
   */
  boolean isDrop              = false;
  //////////////////////////////////////////////////////////////////////////
  // location and category
  //////////////////////////////////////////////////////////////////////////
  private static final Location loc = Location.getLocation(DbObjectSqlStatements.class);
  private static final Category cat = Category.getCategory("/Jddic/Database");
  
  /* ------------------------------------------- 
  **  --- constructors
  ** ------------------------------------------- */                
  public DbSqlStatement() {   
  }
    
  public DbSqlStatement(boolean isDrop) {
    this.isDrop = isDrop;
  }
  
  public void addLine( String line ) {
    // Lines are joined with no separator, e.g. "DROP TABLE" then "T" gives "DROP TABLET", so
    // callers must supply any spacing.
    statement.append( line);
    statementLines.add(line);
  }

  /**
   * execute execute's the statement built from the current lines.
   * 
   * @param con Connection for accessing db
   * @return state of execution (true = no error during execution)
   */
  public boolean execute( Connection con ) {
    
    Statement statementObject = null;
    
    try {
      statementObject = NativeSQLAccess.createNativeStatement( con );
      // execute statement
      try {
        // write statement to statementObject for execution
        statementObject.executeUpdate( statement.toString() );
        statementObject.close();
        cat.info( loc, STATEMENT_EXEC_SU, new Object[] {statement});
        return true;
      } catch (java.sql.SQLException ex) {
        try {
          // Closed before the error is analysed; a close failure is ignored.
          statementObject.close();
        } catch (SQLException closeEx) {
          // ignore, the original error is analysed below
        }
        // The result of the error analysis becomes the result of execute.
        return analyseError(con, ex );          
      }
    } catch (Exception ex) {
      System.out.println("Exception caught while preparing Statement\n" + statement );
      cat.error(loc, STATEMENT_PREP_EX, new Object[]{statement.toString()} );
      // Reached when the native statement cannot be created or a non-SQL exception occurs; either
      // gives false.
      return false;
    }
    
  }

  public boolean analyseError( Connection con, SQLException sqlEx) {
    String dbName = null;
    try {
      // Any failure while looking up the database abbreviation gives false.
      if ( (Database.getDatabase(con).getAbbreviation().equalsIgnoreCase("Sap") &&  (sqlEx.getErrorCode() == -4004))
              || isDrop ) {
        cat.info(loc, NO_DROP_ERROR, new Object[] {});
        return true;
      }
      else {
        cat.error( loc, STATEMENT_EXEC_EX, new Object[] {sqlEx.getMessage(), statement});
        return false;
      }
    } catch ( Exception ex ) {return false; }
      
  }   
  
  public void merge( DbSqlStatement other) {
    // This statement's own isDrop flag is kept.
    statementLines.addAll( other.statementLines );
    statement.append( other.statement.toString() );
  }
    
  public boolean equals( DbSqlStatement other) {
    // Takes a DbSqlStatement parameter, so it overloads rather than overrides Object.equals; a
    // mismatch prints both texts to standard output.
    if ( statement.toString().trim().equals( other.statement.toString().trim() ) ) {
      return true; 
    }
    else {
      System.out.println(statement.toString().trim());
      System.out.println(other.statement.toString());
      return false;
    }
  }
  
  public String toString() {
    
    Iterator iterator = statementLines.iterator();
    // Starts with a single space and ends each line with a newline, e.g. lines "A" and "B" give "
    // A\nB\n".
    String s = " ";
    
    while ( iterator.hasNext() ) {
      s += iterator.next() + "\n" ; 
    }
    return s;
  }
  
	public boolean isEmpty() {
   // Checks the line list, so a statement built only from empty strings is not empty.
   return statementLines.isEmpty();
  }
  
  public boolean isDrop() {
    return isDrop;
  }
  
}



//end of DbSqlStatement.java
