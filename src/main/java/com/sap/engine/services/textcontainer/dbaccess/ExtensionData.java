/*
 * Holds one row of BC_TXV_EXTENSION as four strings and offers static methods to read every row,
 * delete every row and insert one row. Each static method takes a cached statement from
 * ExtensionData_SJStatements by number, wraps it in a fake connection context, registers it with
 * the execution context of the given Ctx, executes it and releases it in a finally block. Empty
 * values are translated in both directions: the setters turn null, "" and " " into "", and the
 * ForDb getters turn null or "" back into " " before it is written. A value stored through insert
 * therefore reads back through select as the same string, with " " and "" treated as one value.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Contains information from BC_TXV_EXTENSION table.
 * Stores information about configuration extensions.
 */
public class ExtensionData 
{
  /**
   * Package-private, so code in this package can assign these directly and skip the setters'
   * normalization.
   */
  String extension;
  String father; 
  String termDomain;
  String collKey;

  /**
   * Goes through the setters so that values read from the table, such as a stored " ", arrive here
   * as "".
   */
  public ExtensionData(String extension, String father,
                       String termDomain, String collKey)
  {
    setExtension(extension);
    setFather(father);
    setTermDomain(termDomain);
    setCollKey(collKey);
  }

  /**
   * Runs statement 0 and builds one object per row in the order the driver returns them; with no
   * rows the result is an empty array, not null.
   */
  public static ExtensionData[] select(Ctx __conCtx) throws SQLException {

    ArrayList list = new ArrayList();

    ExtensionIterator iterExtension = null;
    try
    {
        {
          {
            // Statement number 0 selects EXTENSION, FATHER, TERMDOMAIN, COLLKEY with no ordering.
            Object __stmt_1 = ExtensionData_SJStatements.getSqlStatement(__conCtx, 0);

            ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_1);

            ExecutionContext ___ctxC = __conCtx.getExecutionContext();
            ___ctxC.registerStatement(__FakeConnCtx, null, 0);

            try 
            {
              // The statement is released in the inner finally as soon as the iterator exists,
              // before any row is read.
              RTResultSet __result = ___ctxC.executeQuery();
              iterExtension = new ExtensionIterator(__result);
            }
            finally 
            {
              ___ctxC.releaseStatement();
            }
          }


        }
        // If the query throws, the iterator stays null, control skips this loop, and the outer
        // finally does not try to close it.
        while (iterExtension.next()) 
        {
          ExtensionData extension = new ExtensionData(
                                                      iterExtension.extension()
                                                      , 
                                                      iterExtension.father()
                                                      , 
                                                      iterExtension.termDomain()
                                                      , 
                                                      iterExtension.collKey()
                                                      );
          list.add(extension);
        }

    }
    finally 
    {
      // Closes the iterator whether the row loop finished or a getter threw.
      if (iterExtension != null)
          iterExtension.close();
    }

    return (ExtensionData[]) list.toArray(new ExtensionData[0]);
  }

  /**
   * Runs statement 1, which has no where clause and so removes every row of BC_TXV_EXTENSION.
   */
  public static void delete(Ctx __conCtx) throws SQLException {


          {
            {
              Object __stmt_2 = ExtensionData_SJStatements.getSqlStatement(__conCtx, 1);

              ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_2);

              ExecutionContext ___ctxC = __conCtx.getExecutionContext();
              ___ctxC.registerStatement(__FakeConnCtx, null, 0);

              try 
              {
                ___ctxC.executeUpdate();

              }
              finally 
              {
                ___ctxC.releaseStatement();
              }
            }

          }

  }

  /**
   * Runs statement 2 with the four values bound in its column order: extension, father,
   * termDomain, collKey.
   */
  public static void insert(Ctx __conCtx, ExtensionData extension) throws SQLException {


    Object __stmt_3 = ExtensionData_SJStatements.getSqlStatement(__conCtx, 2);

    ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_3);

    ExecutionContext ___ctxC = __conCtx.getExecutionContext();

    // Values are converted before registration, so an empty field is bound as " ", never as "" or
    // null.
    String extensionDb = extension.getExtensionForDb();
    String fatherDb = extension.getFatherForDb();
    String termDomainDb = extension.getTermDomainForDb();
    String collKeyDb = extension.getCollKeyForDb();

    RTStatement ___nativeStmt = ___ctxC.registerStatement(__FakeConnCtx, null, 0);

    try 
    {
      ___nativeStmt.setString(1, extensionDb);
      ___nativeStmt.setString(2, fatherDb);
      ___nativeStmt.setString(3, termDomainDb);
      ___nativeStmt.setString(4, collKeyDb);

      ___ctxC.executeUpdate();

    }
    finally 
    {
      ___ctxC.releaseStatement();
    }

  }

  public String getExtension() {
    return this.extension;
  }

  public String getFather() {
    return this.father;
  }

  public String getTermDomain() {
    return this.termDomain;
  }

  public String getCollKey() {
    return this.collKey;
  }

  /**
   * Example: with extension null or "", this returns " "; with "A" it returns "A".
   */
  public String getExtensionForDb() {
    if((extension == null) || (extension.length() == 0)) {
      return " ";
    } else {
      return extension;
    }
  }

  public String getFatherForDb() {
    if((father == null) || (father.length() == 0)) {
      return " ";
    } else {
      return father;
    }
  }

  public String getTermDomainForDb() {
    if((termDomain == null) || (termDomain.length() == 0)) {
      return " ";
    } else {
      return termDomain;
    }
  }

  public String getCollKeyForDb() {
    if((collKey == null) || (collKey.length() == 0)) {
      return " ";
    } else {
      return collKey;
    }
  }

  /**
   * Example: setExtension(" ") stores "", and getExtensionForDb() then returns " " again.
   */
  public void setExtension(String extension) {
    this.extension = extension;
    if((this.extension == null) || (this.extension.length() == 0) || (this.extension.equals(" ")))
      this.extension = "";
  }

  public void setFather(String father) {
    this.father = father;
    if((this.father == null) || (this.father.length() == 0) || (this.father.equals(" ")))
      this.father = "";
  }

  public void setTermDomain(String termDomain) {
    this.termDomain = termDomain;
    if((this.termDomain == null) || (this.termDomain.length() == 0) || (this.termDomain.equals(" ")))
      this.termDomain = "";
  }

  public void setCollKey(String collKey) {
    this.collKey = collKey;
    if((this.collKey == null) || (this.collKey.length() == 0) || (this.collKey.equals(" ")))
      this.collKey = "";
  }
}
