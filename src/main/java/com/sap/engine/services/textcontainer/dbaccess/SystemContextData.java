/*
 * Reads and writes the single system-context row of the STANDARD tenant in BC_TXV_SYSCONTEXT. It
 * uses the prepared statements that SystemContextData_SJStatements caches under indexes 0 to 3.
 * select loads industry, region and extension into a new instance built with "en" as the first
 * constructor argument. modify checks for the row, then updates it or inserts it with values taken
 * from a ContextData. The getXForDb methods and the overridden setters are a pair: in memory a
 * missing value is an empty string, while in database form it is a single space.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.engine.services.textcontainer.context.Context;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class SystemContextData extends Context {

    String tenant = "STANDARD";

    public SystemContextData(String department, String localization, String extension) {
        super("en", department, localization, extension);
    }

    /**
     * Runs statement 0 and releases the statement before the result set is read. The result set is
     * closed in the finally block even when a row-count check throws, so no path leaves it open.
     */
    public static SystemContextData select(Ctx ctx) throws SQLException {
        String department = null;
        String localization = null;
        String extension = null;

        // read industry, region and extension of the STANDARD tenant; exactly one row is expected
    {
      Object __sJT_st = SystemContextData_SJStatements.getSqlStatement(ctx, 0);
      ConnectionContext __sJT_connCtx = ConnectionContextFactory.createFakeContext(ctx, __sJT_st);
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
      RTResultSet __sJT_rtRs;
      __sJT_execCtx.registerStatement(__sJT_connCtx, null, 0);
      try
      {
        __sJT_rtRs = __sJT_execCtx.executeQuery();
      }
      finally
      {
        __sJT_execCtx.releaseStatement();
      }
        try {
            if (!__sJT_rtRs.next())  { throw new NoDataException(); }
            department = __sJT_rtRs.getString(1);
            localization = __sJT_rtRs.getString(2);
            extension = __sJT_rtRs.getString(3);
            if (__sJT_rtRs.next())  { throw new CardinalityViolationException(); }
          } finally {
            __sJT_rtRs.close();
          }
    }

        // The three columns reach the constructor in select order, so INDUSTRY becomes department,
        // REGION becomes localization and EXTENSION stays extension.
        return new SystemContextData(department, localization, extension);
    }

    /**
     * Statement 1 only tests whether the row exists; its value is read and thrown away. If a row
     * is found, statement 2 rewrites industry, region and extension and also sets LOCALE back to
     * 'en'. If none is found, NoDataException jumps to the catch and statement 3 inserts the row
     * instead. A CardinalityViolationException from the check is not caught, so neither write runs
     * and the exception reaches the caller.
     */
    public static void modify(Ctx ctx, ContextData context) throws SQLException {
        try {
            // check that the STANDARD row exists; NoDataException leads to an insert
    {
      Object __sJT_st = SystemContextData_SJStatements.getSqlStatement(ctx, 1);
      ConnectionContext __sJT_connCtx = ConnectionContextFactory.createFakeContext(ctx, __sJT_st);
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
      RTResultSet __sJT_rtRs;
      __sJT_execCtx.registerStatement(__sJT_connCtx, null, 0);
      try
      {
        __sJT_rtRs = __sJT_execCtx.executeQuery();
      }
      finally
      {
        __sJT_execCtx.releaseStatement();
      }
        try {
            if (!__sJT_rtRs.next())  { throw new NoDataException(); }
            __sJT_rtRs.getString(1);
            if (__sJT_rtRs.next())  { throw new CardinalityViolationException(); }
          } finally {
            __sJT_rtRs.close();
          }
    }

    {
      Object __sJT_st = SystemContextData_SJStatements.getSqlStatement(ctx, 2);
      ConnectionContext __sJT_connCtx = ConnectionContextFactory.createFakeContext(ctx, __sJT_st);
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
        // The values come from the ContextData passed in, not from this object, and are bound to
        // the placeholders in the order industry, region, extension.
        String __sJT_expr0 = context.getIndustryForDb();
        String __sJT_expr1 = context.getRegionForDb();
        String __sJT_expr2 = context.getExtensionForDb();
      RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, null, 0);
      try
      {
      __sJT_stmt.setString(1, __sJT_expr0);
      __sJT_stmt.setString(2, __sJT_expr1);
      __sJT_stmt.setString(3, __sJT_expr2);
        __sJT_execCtx.executeUpdate();
      }
      finally
      {
        __sJT_execCtx.releaseStatement();
      }
    }

        } catch (NoDataException e) {
    {
      // Reached when NoDataException is thrown inside the try, as when the check finds no row.
      // TENANT and LOCALE are fixed in the insert text, so only the same three values are bound.
      Object __sJT_st = SystemContextData_SJStatements.getSqlStatement(ctx, 3);
      ConnectionContext __sJT_connCtx = ConnectionContextFactory.createFakeContext(ctx, __sJT_st);
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
        String __sJT_expr0 = context.getIndustryForDb();
        String __sJT_expr1 = context.getRegionForDb();
        String __sJT_expr2 = context.getExtensionForDb();
      RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, null, 0);
      try
      {
      __sJT_stmt.setString(1, __sJT_expr0);
      __sJT_stmt.setString(2, __sJT_expr1);
      __sJT_stmt.setString(3, __sJT_expr2);
        __sJT_execCtx.executeUpdate();
      }
      finally
      {
        __sJT_execCtx.releaseStatement();
      }
    }

        }
    }

    /**
     * Null or empty becomes a single space, e.g. locale "" gives " ", and any other value,
     * including " ", comes back unchanged.
     */
    protected String getLocaleForDb() {
        if (locale != null && locale.length() != 0) {
            return locale;
        }
        return " ";
    }

    /**
     * Same rule as getLocaleForDb, applied to industry.
     */
    protected String getIndustryForDb() {
        if (industry != null && industry.length() != 0) {
            return industry;
        }
        return " ";
    }

    protected String getRegionForDb() {
        if (region != null && region.length() != 0) {
            return region;
        }
        return " ";
    }

    protected String getExtensionForDb() {
        if (extension != null && extension.length() != 0) {
            return extension;
        }
        return " ";
    }

    @Override
    public void setLocale(String l) {
        // The superclass call runs first, then the field it left is checked. Null or a single
        // space becomes "", so setLocale(" ") followed by getLocaleForDb() returns " " again. A
        // value such as two spaces is kept as given.
        super.setLocale(l);
        if (locale == null || locale.equals(" ")) {
            locale = "";
        }
    }

    @Override
    public void setIndustry(String i) {
        super.setIndustry(i);
        if (industry == null || industry.equals(" ")) {
            industry = "";
        }
    }

    @Override
    public void setRegion(String r) {
        super.setRegion(r);
        if (region == null || region.equals(" ")) {
            region = "";
        }
    }

    @Override
    public void setExtension(String e) {
        super.setExtension(e);
        if (extension == null || extension.equals(" ")) {
            extension = "";
        }
    }
}
