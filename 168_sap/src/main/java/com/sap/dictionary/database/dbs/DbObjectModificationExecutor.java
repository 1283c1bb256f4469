package com.sap.dictionary.database.dbs;

import com.sap.sql.NativeSQLAccess;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Effects SQL DDL statements on database.
 * 
 *   
 */
public class DbObjectModificationExecutor implements DbsConstants {
  
  InputStream stream                = null;
  Connection con                    = null;
  boolean positionIsRelevant        = false;
  Action action                     = null;
  String tableName                  = null;
  String statements                 = "";
  boolean statementFromDb           = false;
  int begin                         = 0;
  int end                           = 0;
  //////////////////////////////////////////////////////////////////////////
  // location and category
  //////////////////////////////////////////////////////////////////////////
  private static final Location loc = Location.getLocation(DbObjectModificationExecutor.class);
  private static final Category cat = Category.getCategory("/Jddic/Database");

/*------------------------------------------
** --- constructors
** -----------------------------------------*/                                         
  /**
   * Creates executor which uses a ByteArrayInputStream containing an arbitrary list of pure
   * SQLDDL statement's.
   * @param  factory database factory object
   * @param  stream stream to read from
   */
  public DbObjectModificationExecutor ( DbFactory factory, InputStream stream ) {
    
    // read in content from stream
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    String s              = null;
    try {
      while ((s = reader.readLine()) != null) {
        statements = statements + " " + s;
      }
    } catch (IOException ex) {
      System.out.println("Exception caught during Statement-Reading from file\n" + ex.getMessage() );
      cat.error(loc, STATEMENT_RD_EX , new Object[]{ex.getMessage()} );
      ex.printStackTrace();
    }
    con         = factory.getConnection();
    // tableName is not a parameter here, so this assigns the field to itself and it stays null.
    this.tableName = tableName;
  }
  
  /**
   * Creates executer which uses get the SQL statements from jddtddl.
   * @param  factory database factory object
   * @param  tableName name of table whose statements should be executed
   */
  public DbObjectModificationExecutor ( DbFactory factory, String tableName ) {
    
    con           = factory.getConnection();
    this.tableName = tableName;
    
    // Statements are loaded once at construction; execute works on this copy.
    this.statements = getStatementsFromDb();
  }
  
  /**
   * executes statements from previously aquired statements-String
   * @return state of execution (true = no error during execution)
   * @exception JddException offer's generic interface for SQLException, IOException, etc.
   */
  public boolean execute() throws JddException {
    if (statements == null) {
      return false;
    }
    
    Statement statementObject = null;
    
    try {
      statementObject = NativeSQLAccess.createNativeStatement(con);
    } catch (Exception ex) {
      System.out.println("Exception caught while preparing Statement\n" + statements );
      cat.error(loc, STATEMENT_PREP_EX, new Object[]{statements} );
      ex.printStackTrace();
      return false;
    }
    
    String statement  = null;
    // Resetting the cursor lets execute be called again from the start.
    begin             = 0;
    end               = 0;
    //till no statement is found
    while ( (statement = getNextExecutableStatement()) != null ) {
      // write statement to statementObject for execution
      try {
        statementObject.executeUpdate(statement.trim());
      } catch (Exception ex ) {
        cat.error(loc, STATEMENT_EXEC_EX, new Object[]{ex.getMessage(), statement} );
        try {
          statementObject.close();
        } catch (SQLException e) {}
        return false;
      }
    }
    try {
      statementObject.close();
    } catch (SQLException ex) {}
    
    return true;
  }
  
  /**
   * reads the statements stored for the table in jddtddl
   * @return the statements stored in database
   */
  private String getStatementsFromDb() {
    
    Statement statementObject     = null;
    String getStatement           = "select * from jddtddl where tablename = '"
        + String.valueOf(tableName).replace("'", "''") + "'" ;
    String statements             = null;
    
    try {
      statementObject = NativeSQLAccess.createNativeStatement(con);
      // execute statement
      ResultSet result = null;
      try {
        result = statementObject.executeQuery(getStatement);
        // Only the first row is read.
        result.next();
        Clob clob = result.getClob("statements"); 
        // The complete stored statements are used.
        statements = clob.getSubString((long)1,(int)clob.length());
        statementObject.close();
      } catch (Exception ex) {
        cat.error(loc, STATEMENT_EXEC_EX, new Object[]{ex.getMessage(), getStatement} );
        try {
          statementObject.close();
        } catch (SQLException e) {}
      }
    } catch (Exception ex) {
      System.out.println("Exception caught while preparing Statement\n" + getStatement );
      cat.error(loc, STATEMENT_PREP_EX, new Object[]{getStatement} );
    }
    // Returns null when reading failed or no row was found.
    return statements;
  }
  
  /**
   * get''s next executable statement from preread statement collection.
   * @return Statement to execute
   */
  public String getNextExecutableStatement() {
    String s = null;
    
    end = statements.indexOf("***", begin);
    if ( end != -1) {
      s = statements.substring( begin, end );
      begin = end + 3;
    }
    // if all statements are executed
    if( end >= statements.length() ) {
      return null;
    }
    else {
      return s;
    }
  }
  
  /**
   * delete''s statements from database
   * @return true if statements could be deleted
   */
  public boolean deleteStatementsFromDb() {
    String deleteStatement  = "delete from jddtddl " 
    + "where tablename = '" + String.valueOf(tableName).replace("'", "''") + "'" ;
    Statement statementObject = null;
    try {
      statementObject = NativeSQLAccess.createNativeStatement(con);
    } catch (Exception ex) {
      System.out.println("Exception caught while preparing Statement" + deleteStatement);
      cat.error(loc, STATEMENT_PREP_EX, new Object[]{deleteStatement} );
      ex.printStackTrace();
      return false;
    }
    // execute statement
    try {
      // write statement to statementObject for execution
      statementObject.executeUpdate(deleteStatement);
      statementObject.close();
      return true;
    } catch (Exception ex) {
      System.out.println("Exception caught during SQL-Execution\n" + ex.getMessage() + "\n" + deleteStatement);
      ex.printStackTrace();
      cat.error(loc, STATEMENT_EXEC_EX, new Object[]{ex.getMessage(), deleteStatement} );
      return false;
    }
    
  }
  
  /**
   * delete''s statements-file
   * @return true if file could be deleted 
   */
  public boolean deleteStatementFile(String filename) {
    File file = new File(filename);
    return file.delete();
  }
}



//end of DbObjectModificationExecutor.java
