/*
 * Maps rows of BC_TXV_LANGUAGE, each a locale with a secondary-locale flag, and offers three
 * operations: load every row, delete every row, and insert one row. Each operation takes a cached
 * statement from LanguageData_SJStatements by index, registers it with the execution context of
 * ctx, and releases it in a finally block. The iterator used by select is closed separately, after
 * all rows are read. The flag is written as 1 or 0 and read back as true only for 1. A blank
 * locale is held as "" in memory and written as " ".
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class LanguageData { 


//row:

  String locale;

  boolean isSecondaryLocale;


//constructor:
  public  LanguageData(String locale, boolean isSecondaryLocale) { 
    this.setLocale(locale);
    this.setIsSecondaryLocale(isSecondaryLocale);
  }


//select all:
  public static LanguageData[] select(Ctx ctx) 
  throws SQLException { 

    ArrayList list = new ArrayList();
    // Stays null if registering or running the query throws, so the finally block closes only an
    // iterator that exists.
    LanguageIterator iterLanguage = null;

    try { 
      {
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, LanguageData_SJStatements.getSqlStatement(ctx, 0));
        ExecutionContext execCtx = ctx.getExecutionContext();
        execCtx.registerStatement(dummyCtx, null, 0);
        try {
          {
            RTResultSet result = execCtx.executeQuery();
            iterLanguage = new LanguageIterator(result);
          }
        } finally {
          execCtx.releaseStatement();
        }
      }

      while (iterLanguage.next()) { 
        // The ==1 test derives the flag, and the locale passes through setLocale, so a stored " "
        // comes back as "".
        LanguageData language = new LanguageData(iterLanguage.locale(), iterLanguage.secondaryLocale()==1);
        list.add(language);
      }
    } finally {
      if (iterLanguage != null) {iterLanguage.close();}   
    }

    return (LanguageData[])list.toArray(new LanguageData[0]);

  }
 
//delete all:
  public static void delete(Ctx ctx) 
  throws SQLException { 

    {
      // Index 1 deletes every language row; no parameter is bound.
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, LanguageData_SJStatements.getSqlStatement(ctx, 1));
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
  public static void insert(Ctx ctx, LanguageData language) 
  throws SQLException { 

    {
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, LanguageData_SJStatements.getSqlStatement(ctx, 2));
      ExecutionContext execCtx = ctx.getExecutionContext();
    // Both bound values are computed before registration: a null or empty locale becomes " " and
    // the flag becomes 1 or 0, so new LanguageData("", true) is inserted as (" ", 1).
    String localeValue = language.getLocaleForDb();
    int secondaryLocaleValue = language.getIsSecondaryLocaleForDb();
    RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
      try {
        {
          stmt.setString(1, localeValue);  // ":1"
          stmt.setInt(2, secondaryLocaleValue);  // ":2"
          execCtx.executeUpdate();
        }
      } finally {
        execCtx.releaseStatement();
      }
    }

  }
 


//attribute-getter:
  public String getLocale() { 
    return locale;
  }

  public boolean getIsSecondaryLocale() { 
    return isSecondaryLocale;
  }


//attribute-getter-for-db:
  public String getLocaleForDb() { 
    String ret;
    if (locale == null || locale.length() == 0)
      ret = " "; //$NON-NLS-1$
    else
      ret = locale;

    return ret;
  }

  public int getIsSecondaryLocaleForDb() { 
    int ret;
    if (isSecondaryLocale)
      ret = 1;
    else
      ret = 0;

    return ret;
  }


//attribute-setter:
  public void setLocale(String locale) { 
    this.locale = locale;
    if (this.locale==null || this.locale.length()==0 || this.locale.equals(" "))
      this.locale = "";
  }

  public void setIsSecondaryLocale(boolean isSecondaryLocale) { 
    this.isSecondaryLocale = isSecondaryLocale;
  }


} // class LanguageData
