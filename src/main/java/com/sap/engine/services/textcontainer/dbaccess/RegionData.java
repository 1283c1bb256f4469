/*
 * Maps rows of BC_TXV_REGION to objects and runs the table's select, delete-all and insert
 * statements. Each static method takes its prepared statement by index from
 * RegionData_SJStatements, registers it on the context's execution context, runs it and releases
 * it in a finally block. Field values follow a blank rule: setters turn null, "" or a single space
 * into "", and the ForDb getters turn null or "" back into a single space for writing.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class RegionData
{
  String region;
  String father;
  String termDomain;
  String collKey;

  public RegionData(String _region, String _father, String _termDomain, String _collKey)
  {
    setRegion(_region);
    setFather(_father);
    setTermDomain(_termDomain);
    setCollKey(_collKey);
  }

  /**
   * Reads every row into an array, and an empty result gives a zero-length array. The statement is
   * released as soon as the iterator is built. The iterator itself is closed in the outer finally,
   * even if reading a row fails.
   */
  public static RegionData[] select(Ctx ctx)
    throws SQLException
  {
    ArrayList list = new ArrayList();
    RegionIterator iterRegion = null;
    try {
      ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionData_SJStatements.getSqlStatement(ctx, 0));
      ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
      __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
      try {
        RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
        iterRegion = new RegionIterator(__sJT_result);
      } finally {
        __sJT_execCtx.releaseStatement(); } 
      while (iterRegion.next()) {
        // Rows go through the constructor, so column values get the same blank handling as the
        // setters; for example, a stored " " becomes "".
        RegionData region = new RegionData(iterRegion.region(), iterRegion.father(), iterRegion.termDomain(), iterRegion.collKey());
        list.add(region);
      }
    } finally {
      if (iterRegion != null)
        iterRegion.close();
    }
    return (RegionData[])list.toArray(new RegionData[0]);
  }

  /**
   * Removes every row of the table, since the statement has no where clause.
   */
  public static void delete(Ctx ctx)
    throws SQLException
  {
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionData_SJStatements.getSqlStatement(ctx, 1));
    ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
    __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      __sJT_execCtx.executeUpdate(); } finally {
      __sJT_execCtx.releaseStatement();
    }
  }

  public static void insert(Ctx ctx, RegionData rg)
    throws SQLException
  {
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(ctx, RegionData_SJStatements.getSqlStatement(ctx, 2));
    ExecutionContext __sJT_execCtx = ctx.getExecutionContext();
    // Values are taken through the ForDb getters, so an empty field is written as a single space;
    // for example, father "" is bound as " ". Parameter order must match the insert column list
    // REGION, FATHER, TERMDOMAIN, COLLKEY.
    String __sJT_1 = rg.getRegionForDb(); String __sJT_2 = rg.getFatherForDb(); String __sJT_3 = rg.getTermDomainForDb(); String __sJT_4 = rg.getCollKeyForDb();
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try { __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setString(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_execCtx.executeUpdate();
    }
    finally {
      __sJT_execCtx.releaseStatement();
    }
  }

  public String getRegion() {
    return this.region; } 
  public String getFather() {
    return this.father; } 
  public String getTermDomain() {
    return this.termDomain; } 
  public String getCollKey() {
    return this.collKey; } 
  public String getRegionForDb() {
    // This is the reverse of setRegion: null or "" gives " ", and any other value passes through
    // unchanged, including a string of several spaces.
    return (this.region != null) && (this.region.length() != 0) ? this.region : " "; } 
  public String getFatherForDb() {
    return (this.father != null) && (this.father.length() != 0) ? this.father : " "; } 
  public String getTermDomainForDb() {
    return (this.termDomain != null) && (this.termDomain.length() != 0) ? this.termDomain : " "; } 
  public String getCollKeyForDb() {
    return (this.collKey != null) && (this.collKey.length() != 0) ? this.collKey : " ";
  }

  public void setRegion(String _region) {
    this.region = _region;
    // Null, "" and exactly one space all become "", so a value written as " " by getRegionForDb
    // reads back as "". A string of two spaces is kept as it is.
    if ((this.region == null) || (this.region.length() == 0) || (this.region.equals(" "))) this.region = "";
  }

  public void setFather(String _father) {
    this.father = _father;
    if ((this.father == null) || (this.father.length() == 0) || (this.father.equals(" "))) this.father = "";
  }

  public void setTermDomain(String _termDomain) {
    this.termDomain = _termDomain;
    if ((this.termDomain == null) || (this.termDomain.length() == 0) || (this.termDomain.equals(" "))) this.termDomain = "";
  }

  public void setCollKey(String _collKey) {
    this.collKey = _collKey;
    if ((this.collKey == null) || (this.collKey.length() == 0) || (this.collKey.equals(" "))) this.collKey = "";
  }
}
