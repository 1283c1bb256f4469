/*
 * Maps rows of BC_TXV_REGION_T to objects and runs the table's two selects, its delete-all and its
 * insert through the statements prepared in RegionTextData_SJStatements. Region and locale follow
 * the same blank rule as RegionData: null, "" or one space is held as "" and written as " ". The
 * original-locale flag is held as a boolean and written as 1 or 0, while the text is held and
 * written unchanged.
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

public class RegionTextData
{
  String region;
  String locale;
  boolean isOriginalLocale;
  String text;

  public RegionTextData(String _region, String _locale, boolean _isOriginalLocale, String _text)
  {
    setRegion(_region);
    setLocale(_locale);
    setIsOriginalLocale(_isOriginalLocale);
    setText(_text);
  }

  /**
   * Returns all rows, ordered by region and locale. If a NoDataException is thrown, it ends the
   * work and the rows already collected are returned, so an empty table yields an empty array. The
   * iterator is closed in every case.
   */
  public static RegionTextData[] select(Ctx ctx)
    throws SQLException
  {
    ArrayList list = new ArrayList();
    RegionTextIterator iterRegionText = null;
    try {
      ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionTextData_SJStatements.getSqlStatement(ctx, 0));
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
      __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
      try {
        RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
        iterRegionText = new RegionTextIterator(__sJT_result);
      } finally {
        __sJT_execCtx.releaseStatement(); } 
      while (iterRegionText.next()) {
        // Only a stored 1 gives true; 0 or any other value gives false.
        RegionTextData regionText = new RegionTextData(iterRegionText.region(), iterRegionText.locale(), iterRegionText.originalLocale() == 1 ? true : false, iterRegionText.text());
        list.add(regionText);
      }
    } catch (NoDataException __sJT_Ex) {
      // no rows: return what has been collected
    } finally {
      if (iterRegionText != null) {
        iterRegionText.close();
      }
    }
    return (RegionTextData[])list.toArray(new RegionTextData[0]);
  }

  /**
   * Works like select(ctx), but is limited to rows whose REGION equals _region and has no
   * ordering. The argument is bound exactly as given, without the "" to " " mapping that insert
   * applies to region values.
   */
  public static RegionTextData[] select(Ctx ctx, String _region)
    throws SQLException
  {
    ArrayList list = new ArrayList();
    RegionTextIterator iterRegionText = null;
    try {
      ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionTextData_SJStatements.getSqlStatement(ctx, 1));
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
      String __sJT_1 = _region;
      RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
      try { __sJT_stmt.setString(1, __sJT_1);
        RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
        iterRegionText = new RegionTextIterator(__sJT_result);
      }
      finally {
        __sJT_execCtx.releaseStatement();
      }
      while (iterRegionText.next()) {
        RegionTextData regionText = new RegionTextData(iterRegionText.region(), iterRegionText.locale(), iterRegionText.originalLocale() == 1 ? true : false, iterRegionText.text());
        list.add(regionText);
      }
    } catch (NoDataException __sJT_Ex) {
      // no rows: return what has been collected
    } finally {
      if (iterRegionText != null) {
        iterRegionText.close();
      }
    }
    return (RegionTextData[])list.toArray(new RegionTextData[0]);
  }

  /**
   * Deletes every row of BC_TXV_REGION_T, since the statement has no where clause.
   */
  public static void delete(Ctx ctx)
    throws SQLException
  {
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionTextData_SJStatements.getSqlStatement(ctx, 2));
    ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
    __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      __sJT_execCtx.executeUpdate(); } finally {
      __sJT_execCtx.releaseStatement();
    }
  }

  public static void insert(Ctx ctx, RegionTextData regData)
    throws SQLException
  {
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionTextData_SJStatements.getSqlStatement(ctx, 3));
    ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
    // Region and locale are bound through their ForDb getters, so empty becomes " ". The flag is
    // bound as 1 or 0 and the text as held, in the column order REGION, LOCALE, ORIGINALLOCALE,
    // TEXT.
    String __sJT_1 = regData.getRegionForDb(); String __sJT_2 = regData.getLocaleForDb(); int __sJT_3 = regData.getIsOriginalLocaleForDb(); String __sJT_4 = regData.getText();
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try { __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setInt(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_execCtx.executeUpdate();
    }
    finally {
      __sJT_execCtx.releaseStatement();
    }
  }

  public String getRegion() {
    return this.region; } 
  public String getLocale() {
    return this.locale; } 
  public boolean getIsOriginalLocale() {
    return this.isOriginalLocale; } 
  public String getText() {
    return this.text; } 
  public String getRegionForDb() {
    return (this.region != null) && (this.region.length() != 0) ? this.region : " "; } 
  public String getLocaleForDb() {
    return (this.locale != null) && (this.locale.length() != 0) ? this.locale : " "; } 
  public int getIsOriginalLocaleForDb() {
    // This is the numeric form of the flag for the ORIGINALLOCALE column; select turns it back
    // into a boolean by comparing with 1.
    return this.isOriginalLocale ? 1 : 0;
  }

  public void setRegion(String _region) {
    this.region = _region;
    if ((this.region == null) || (this.region.length() == 0) || (this.region.equals(" "))) this.region = "";
  }

  public void setLocale(String _locale) {
    this.locale = _locale;
    if ((this.locale == null) || (this.locale.length() == 0) || (this.locale.equals(" "))) this.locale = "";
  }

  public void setIsOriginalLocale(boolean _isOriginalLocale) {
    this.isOriginalLocale = _isOriginalLocale;
  }

  /**
   * Unlike the other string setters, the text gets no blank handling, so null or a single space is
   * stored as given.
   */
  public void setText(String _text)
  {
    this.text = _text;
  }
}
