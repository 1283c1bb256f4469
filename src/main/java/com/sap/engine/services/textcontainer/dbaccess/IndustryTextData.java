/*
 * Maps rows of BC_TXV_INDUSTRY_T, each holding a text for an industry and locale plus an
 * original-locale flag. It offers four operations: load every row sorted by industry and locale,
 * load the rows of one industry, delete every row, and insert one row. Each operation takes a
 * cached statement from IndustryTextData_SJStatements by index, registers it with the execution
 * context of ctx, and releases it in a finally block. The flag is stored as an int: writing sends
 * 1 or 0, and reading gives true only for 1. Industry and locale are normalized like the columns
 * of IndustryData, but text is stored and bound as given.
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

public class IndustryTextData { 


//row:

  String industry;

  String locale;

  boolean isOriginalLocale;

  String text;


//constructor:
  public  IndustryTextData(String industry, String locale, boolean isOriginalLocale, String text) { 
    // Industry and locale go through blank normalization, while text keeps null, empty or
    // whitespace unchanged.
    this.setIndustry(industry);
    this.setLocale(locale);
    this.setIsOriginalLocale(isOriginalLocale);
    this.setText(text);
  }


//select all:
  public static IndustryTextData[] select(Ctx ctx) 
  throws SQLException { 

    ArrayList list = new ArrayList();
    IndustryTextIterator iterIndustryText = null;

    try { 
      {
        // A NoDataException thrown in this try, by the query or the loop, is caught and ignored.
        // The method then returns the rows collected so far, which is a zero-length array if none
        // were collected.
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryTextData_SJStatements.getSqlStatement(ctx, 0));
        ExecutionContext execCtx = ctx.getExecutionContext();
        execCtx.registerStatement(dummyCtx, null, 0);
        try {
          {
            RTResultSet result = execCtx.executeQuery();
            iterIndustryText = new IndustryTextIterator(result);
          }
        } finally {
          execCtx.releaseStatement();
        }
      }

      while (iterIndustryText.next()) { 
        // The ==1 test turns the int column into the flag, so any stored value other than 1, such
        // as 2 or -1, reads as false.
        IndustryTextData industryText = new IndustryTextData(iterIndustryText.industry(), iterIndustryText.locale(), iterIndustryText.originalLocale()==1, iterIndustryText.text());
        list.add(industryText);
      }
    } catch (NoDataException Ex) {
    } finally {
      if (iterIndustryText != null) {iterIndustryText.close();}   
    }

    return (IndustryTextData[])list.toArray(new IndustryTextData[0]);

  }
 
//select by industry:
  public static IndustryTextData[] select(Ctx ctx, String industry) 
  throws SQLException { 

    ArrayList list = new ArrayList();
    IndustryTextIterator iterIndustryText = null;

    try { 
      {
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryTextData_SJStatements.getSqlStatement(ctx, 1));
        ExecutionContext execCtx = ctx.getExecutionContext();
      // The argument is bound as given, without the single-space substitution that insert applies,
      // so a null or empty industry goes straight into the where clause.
      String industryValue = industry; 
        RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
        try {
          {
            // Binds the only placeholder of statement 1, INDUSTRY = ?, which must happen before
            // executeQuery.
            stmt.setString(1, industryValue);  // ":1"
            RTResultSet result = execCtx.executeQuery();
            iterIndustryText = new IndustryTextIterator(result);
          }
        } finally {
          execCtx.releaseStatement();
        }
      }

      while (iterIndustryText.next()) { 
        IndustryTextData industryText = new IndustryTextData(iterIndustryText.industry(), iterIndustryText.locale(), iterIndustryText.originalLocale()==1, iterIndustryText.text());
        list.add(industryText);
      }
    } catch (NoDataException Ex) {
    } finally {
      if (iterIndustryText != null) {iterIndustryText.close();}   
    }

    return (IndustryTextData[])list.toArray(new IndustryTextData[0]);

  }
 
//delete all:
  public static void delete(Ctx ctx) 
  throws SQLException { 

    {
      // Index 2 removes every row of the text table; no parameter is bound.
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryTextData_SJStatements.getSqlStatement(ctx, 2));
      ExecutionContext execCtx = ctx.getExecutionContext();
      execCtx.registerStatement(dummyCtx, null, 0);
      try {
        {
          execCtx.executeUpdate();
        }
      } finally {
        execCtx.releaseStatement();
      }
    }

  }
 
//insert:
  public static void insert(Ctx ctx, IndustryTextData industryText) 
  throws SQLException { 

    {
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryTextData_SJStatements.getSqlStatement(ctx, 3));
      ExecutionContext execCtx = ctx.getExecutionContext();
    String industryValue = industryText.getIndustryForDb();
    String localeValue = industryText.getLocaleForDb();
    int originalLocaleValue = industryText.getIsOriginalLocaleForDb();
    // Text is read through the plain getter, so null or empty text is bound unchanged rather than
    // replaced by a space.
    String textValue = industryText.getText();
    RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
      try {
        {
          stmt.setString(1, industryValue);  // ":1"
          stmt.setString(2, localeValue);  // ":2"
          // Position 3 is ORIGINALLOCALE in the insert column list, which is why it is bound with
          // setInt; positions 1, 2 and 4 are industry, locale and text.
          stmt.setInt(3, originalLocaleValue);  // ":3"
          stmt.setString(4, textValue);  // ":4"
          execCtx.executeUpdate();
        }
      } finally {
        execCtx.releaseStatement();
      }
    }

  }
 


//attribute-getter:
  public String getIndustry() { 
    return industry;
  }

  public String getLocale() { 
    return locale;
  }

  public boolean getIsOriginalLocale() { 
    return isOriginalLocale;
  }

  public String getText() { 
    return text;
  }


//attribute-getter-for-db:
  public String getIndustryForDb() { 
    String ret;
    if (industry == null || industry.length() == 0)
      ret = " "; //$NON-NLS-1$
    else
      ret = industry;

    return ret;
  }

  public String getLocaleForDb() { 
    String ret;
    if (locale == null || locale.length() == 0)
      ret = " "; //$NON-NLS-1$
    else
      ret = locale;

    return ret;
  }

  /**
   * Maps true to 1 and false to 0, the inverse of the ==1 test used when reading rows.
   */
  public int getIsOriginalLocaleForDb() { 
    int ret;
    if (isOriginalLocale)
      ret = 1;
    else
      ret = 0;

    return ret;
  }


//attribute-setter:
  public void setIndustry(String industry) { 
    this.industry = industry;
    if (this.industry==null || this.industry.length()==0 || this.industry.equals(" "))
      this.industry = "";
  }

  public void setLocale(String locale) { 
    this.locale = locale;
    if (this.locale==null || this.locale.length()==0 || this.locale.equals(" "))
      this.locale = "";
  }

  public void setIsOriginalLocale(boolean isOriginalLocale) { 
    this.isOriginalLocale = isOriginalLocale;
  }

  /**
   * Unlike the other setters, this one keeps null, empty and " " exactly as passed.
   */
  public void setText(String _text) { 
    text = _text;
  }


} // class IndustryTextData
