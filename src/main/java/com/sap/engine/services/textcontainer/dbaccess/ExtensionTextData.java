/*
 * Maps rows of the extension text table to ExtensionTextData objects and back. Each database
 * method looks up a statement by index in ExtensionTextData_SJStatements, registers it on the
 * context's execution context and releases it in a finally block, so every method leaves the
 * execution context free for the next statement. The select methods wrap the result in an
 * ExtensionTextIterator and build one object per row through the constructor, whose setters turn
 * null, "" and " " in the key fields into "". insert goes the other way through the ForDb getters,
 * writing " " for an empty key and 1 or 0 for the flag.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Contains information from BC_TXV_EXTENSION_T table.
 * Stores the texts of configuration extensions.
 */
public class ExtensionTextData 
{
  /**
   * isOriginalLocale is stored in the database as the integer 1 or 0.
   */
  String extension;
  /**
   * Paired with extension; once set through setLocale it holds "" instead of null or " ".
   */
  String locale;
  boolean isOriginalLocale;
  /**
   * May be null; insert binds it unchanged.
   */
  String text;

  /**
   * Routing through the setters applies the blank normalisation to values read from the database
   * as well as to values built in code.
   */
  public ExtensionTextData(String extension, String locale,
                           boolean isOriginalLocale, String text)
  {
    setExtension(extension);
    setLocale(locale);
    setIsOriginalLocale(isOriginalLocale);
    setText(text);
  }

  /**
   * Reads all rows ordered by extension and locale; an empty table gives an empty array.
   */
  public static ExtensionTextData[] select(Ctx __conCtx) throws SQLException {

    ArrayList list = new ArrayList();
    // Stays null if executeQuery throws, which is why the finally block checks for null before
    // closing.
    ExtensionTextIterator iterExtensionText = null;

    try
    {
        {
          {
            Object __stmt_1 = ExtensionTextData_SJStatements.getSqlStatement(__conCtx, 0);

            ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_1);

            ExecutionContext ___ctxC = __conCtx.getExecutionContext();
            // The returned statement is not kept because this query has no parameters to bind.
            ___ctxC.registerStatement(__FakeConnCtx, null, 0);
            try 
            {
              RTResultSet __result = ___ctxC.executeQuery();
              iterExtensionText = new ExtensionTextIterator(__result);
            }
            finally 
            {
              // Runs whether or not executeQuery succeeds; the iterator goes on reading rows after
              // this release.
              ___ctxC.releaseStatement();
            }
          }


        }
        // If a NoDataException is raised partway through this loop, the rows already added stay in
        // the list and are returned.
        while (iterExtensionText.next()) 
        {
          // Any stored flag other than 1, for example 0 or 2, gives false.
          ExtensionTextData extensionText = new ExtensionTextData(
                                                                  iterExtensionText.extension()
                                                                  , 
                                                                  iterExtensionText.locale()
                                                                  , 
                                                                  (iterExtensionText.originalLocale() == 1) ? true : false
                                                                  , 
                                                                  iterExtensionText.text()
                                                                  );
          list.add(extensionText);
        }

    } 
    catch (NoDataException ex)
    {
      // nothing to do (the table may be empty).
    }
    finally 
    {
      if (iterExtensionText != null)
          iterExtensionText.close();
    }

    // The zero-length array only fixes the element type; three rows give an array of length three.
    return (ExtensionTextData[]) list.toArray(new ExtensionTextData[0]);
  }

  /**
   * Reads rows for one extension; the value is bound unchanged, so "" is not turned into " " as
   * insert does.
   */
  public static ExtensionTextData[] select(Ctx __conCtx, String extension) throws SQLException {

    ArrayList list = new ArrayList();
    ExtensionTextIterator iterExtensionText = null;

    try
    {
        {
          {
            Object __stmt_2 = ExtensionTextData_SJStatements.getSqlStatement(__conCtx, 1);

            ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_2);

            ExecutionContext ___ctxC = __conCtx.getExecutionContext();
            // A null or "" argument reaches the statement as is, so a row stored with " " is not
            // matched by "".
            String extensionValue = extension;

            RTStatement ___nativeStmt = ___ctxC.registerStatement(__FakeConnCtx, null, 0);

            try 
            {
              // The statement has a single parameter, the extension.
              ___nativeStmt.setString(1, extensionValue);

              RTResultSet __result = ___ctxC.executeQuery();
              iterExtensionText = new ExtensionTextIterator(__result);
            }
            finally 
            {
              ___ctxC.releaseStatement();
            }
          }

        }
        // Rows come back in no defined order, since this query has no order by clause.
        while (iterExtensionText.next()) 
        {
          ExtensionTextData extensionText = new ExtensionTextData(
                                                                  iterExtensionText.extension()
                                                                  , 
                                                                  iterExtensionText.locale()
                                                                  , 
                                                                  (iterExtensionText.originalLocale() == 1) ? true : false
                                                                  , 
                                                                  iterExtensionText.text()
                                                                  );
          list.add(extensionText);
        }
    } 
    catch (NoDataException ex)
    {
    }
    finally 
    {
      if (iterExtensionText != null)
          iterExtensionText.close();
    }

    return (ExtensionTextData[]) list.toArray(new ExtensionTextData[0]);
  }

  /**
   * Removes all rows from BC_TXV_EXTENSION_T.
   */
  public static void delete(Ctx __conCtx) throws SQLException {


          {
            {
              // Index 2 is the delete statement; it has no parameters, so nothing is bound before
              // executeUpdate.
              Object __stmt_3 = ExtensionTextData_SJStatements.getSqlStatement(__conCtx, 2);

              ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_3);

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
   * Extension and locale are blank-padded when empty; the text is written as it stands, including
   * null.
   */
  public static void insert(Ctx __conCtx, ExtensionTextData extensionText) throws SQLException {


    Object __stmt_4 = ExtensionTextData_SJStatements.getSqlStatement(__conCtx, 3);

    ConnectionContext __FakeConnCtx = ConnectionContextFactory.createFakeContext(__conCtx, __stmt_4);

    ExecutionContext ___ctxC = __conCtx.getExecutionContext();

    // Reading every value before registerStatement means a failure here leaves no registered
    // statement to release.
    String extensionDb = extensionText.getExtensionForDb();
    String localeDb = extensionText.getLocaleForDb();
    int isOriginalLocaleDb = extensionText.getIsOriginalLocaleForDb();
    // The plain getter is used, so text gets no blank padding.
    String text = extensionText.getText();

    RTStatement ___nativeStmt = ___ctxC.registerStatement(__FakeConnCtx, null, 0);

    try 
    {
      ___nativeStmt.setString(1, extensionDb);
      ___nativeStmt.setString(2, localeDb);
      // The flag column takes an int, bound here as 1 or 0.
      ___nativeStmt.setInt(3, isOriginalLocaleDb);
      ___nativeStmt.setString(4, text);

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

  public String getLocale() {
    return this.locale;
  }

  public boolean getIsOriginalLocale() {
    return this.isOriginalLocale;
  }

  public String getText() {
    return this.text;
  }

  public String getExtensionForDb() {
    // For example, "" is written as " ", and setExtension turns that " " back into "" when the row
    // is read.
    if((extension == null) || (extension.length() == 0)) {
      return " ";
    } else {
      return extension;
    }
  }

  public String getLocaleForDb() {
    if((locale == null) || (locale.length() == 0)) {
      return " ";
    } else {
      return locale;
    }
  }

  public int getIsOriginalLocaleForDb() {
    // true becomes 1 and false becomes 0, matching the == 1 check in select.
    return isOriginalLocale ? 1 : 0;
  }

  public void setExtension(String extension) {
    this.extension = extension;
    // Only an exact single blank is matched, so a value of two blanks is kept as it is.
    if((this.extension == null) || (this.extension.length() == 0) || (this.extension.equals(" ")))
      this.extension = "";
  }

  /**
   * Null, "" and " " become "", mirroring getLocaleForDb, which turns "" into " ".
   */
  public void setLocale(String locale) {
    this.locale = locale;
    if((this.locale == null) || (this.locale.length() == 0) || (this.locale.equals(" ")))
      this.locale = "";
  }

  /**
   * A primitive needs no null or blank handling, so the value is stored directly.
   */
  public void setIsOriginalLocale(boolean isOriginalLocale) {
    this.isOriginalLocale = isOriginalLocale;
  }

  /**
   * Kept as given, with no blank normalisation, unlike the key fields.
   */
  public void setText(String text) {
    this.text = text;
  }
}
