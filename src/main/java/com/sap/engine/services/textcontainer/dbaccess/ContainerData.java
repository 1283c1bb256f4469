/*
 * Holds one row of the BC_TXV_CONTAINER table and provides the static reads, inserts and deletes
 * on that table. Each static method fetches its cached statement by index from
 * ContainerData_SJStatements, wraps it in a fake connection context, registers it on an execution
 * context, binds parameters in placeholder order, executes, and releases the statement in a
 * finally block. The methods that return an iterator leave it open for the caller to walk and
 * close, while select copies all rows into an array and closes its iterator itself. Locales are
 * kept as an empty string in memory and a single space in the database.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.BatchExecutionContext;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class ContainerData
{
  /**
   * Package-private row fields; the setters store the given byte arrays by reference, so later
   * changes to those arrays show through here.
   */
  byte[] deployComponentHash;
  int sequenceNumber;
  byte[] originalComponentHash;
  byte[] bundleHash;
  int contextId;
  String textKey;
  String text;
  String originalLocale;

  /**
   * Goes through the setters so that setOriginalLocale normalizes the locale, also for rows built
   * from query results.
   */
  public ContainerData(byte[] deployComponentHash, int sequenceNumber, byte[] originalComponentHash,
      byte[] bundleHash, int contextId, String textKey, String text, String originalLocale)
  {
    setDeployComponentHash(deployComponentHash);
    setSequenceNumber(sequenceNumber);
    setOriginalComponentHash(originalComponentHash);
    setBundleHash(bundleHash);
    setContextId(contextId);
    setTextKey(textKey);
    setText(text);
    setOriginalLocale(originalLocale);
  }

  /**
   * Returns every row matching both hashes as an array, which is empty when none match; the outer
   * finally closes the iterator even if reading a row fails.
   */
  public static ContainerData[] select(Ctx ctx, byte[] originalComponentHash, byte[] bundleHash)
      throws SQLException
  {
    ArrayList list = new ArrayList();
    ContainerIterator iterTextContainer=null;
    try {
      {
        byte[] originalCompHash = originalComponentHash;
        byte[] bundH = bundleHash;
        // Index 0 is the full-row select filtered on ORIGINALCOMPHASH and BUNDLEHASH.
        Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,0);
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
        ExecutionContext execCtx = ctx.getExecutionContext();
        RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
        try
        {
          // Parameter positions are 1-based and follow the placeholders: the original component
          // hash first, the bundle hash second.
          inStmt.setBytes(1, originalCompHash);
          inStmt.setBytes(2, bundH);
          RTResultSet rtRs = execCtx.executeQuery();
          iterTextContainer = new ContainerIterator(rtRs);
        }
        finally
        {
          // The statement is released as soon as the query has run; the rows are still read after
          // this, through the iterator.
          execCtx.releaseStatement();
        }
      }

      // Each row becomes a new ContainerData, so its stored locale passes through
      // setOriginalLocale, and a single space read from the database becomes an empty string.
      while (iterTextContainer.next()) {
        ContainerData textContainer = new ContainerData(iterTextContainer.deployCompHash(),
            iterTextContainer.sequenceNumber(), iterTextContainer.originalCompHash(),
            iterTextContainer.bundleHash(), iterTextContainer.contextId(),
            iterTextContainer.textKey(), iterTextContainer.text(), iterTextContainer.originalLocale());
        list.add(textContainer);
      }
    }
    finally {
      // Stays null when anything before the iterator's creation threw, and then there is nothing
      // to close.
      if(iterTextContainer!=null)
        iterTextContainer.close();
    }
    // Passing a zero-length array lets toArray allocate a ContainerData array of the right size.
    return (ContainerData[]) list.toArray(new ContainerData[0]);
  }

  /**
   * Returns the distinct pairs of original component hash and bundle hash stored under one deploy
   * component hash, using index 1; the caller owns the returned iterator and must close it.
   */
  public static ContainerIteratorGrouped
      selectGroupedByOriginalCompHashAndBundleHash(Ctx ctx, byte[] deployComponentHash)
      throws SQLException
  {
    ContainerIteratorGrouped iterTextContainer=null;
    byte[] deployCompHash = deployComponentHash;
    Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,1);
    ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
    ExecutionContext execCtx = ctx.getExecutionContext();
    RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
    try
    {
      inStmt.setBytes(1, deployCompHash);
      RTResultSet rtRs = execCtx.executeQuery();
      iterTextContainer = new ContainerIteratorGrouped(rtRs);
    }
    finally
    {
      execCtx.releaseStatement();
    }

    return iterTextContainer;
  }

  /**
   * Works like the overload above but covers the whole table with no filter, using index 2; the
   * result of registerStatement is not kept because there is nothing to bind.
   */
  public static ContainerIteratorGrouped
      selectGroupedByOriginalCompHashAndBundleHash(Ctx ctx)
      throws SQLException
  {
    ContainerIteratorGrouped iterTextContainer=null;
    Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,2);
    ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
    ExecutionContext execCtx = ctx.getExecutionContext();
    execCtx.registerStatement(dummyCtx, null, 0);
    try
    {
      RTResultSet rtRs = execCtx.executeQuery();
      iterTextContainer = new ContainerIteratorGrouped(rtRs);
    }
    finally
    {
      execCtx.releaseStatement();
    }

    return iterTextContainer;
  }

  /**
   * Returns the distinct LOCALE values of the BC_TXV_CONTEXT rows joined through CONTEXTID for one
   * original component and bundle, using index 3; the caller must close the iterator.
   */
  public static ContainerIteratorLocales selectLocales(Ctx ctx,
      byte[] originalComponentHash, byte[] bundleHash) throws SQLException
  {
    ContainerIteratorLocales iterLocales=null;
    byte[] originalCompHash = originalComponentHash;
    byte[] bundH = bundleHash;
    Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,3);
    ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
    ExecutionContext execCtx = ctx.getExecutionContext();
    RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
    try
    {
      inStmt.setBytes(1, originalCompHash);
      inStmt.setBytes(2, bundH);
      RTResultSet rtRs = execCtx.executeQuery();
      iterLocales = new ContainerIteratorLocales(rtRs);
    }
    finally
    {
      execCtx.releaseStatement();
    }

    return iterLocales;
  }

  /**
   * Works like the overload above but filters only on the original component hash, using index 4.
   */
  public static ContainerIteratorLocales selectLocales(Ctx ctx,
      byte[] originalComponentHash) throws SQLException
  {
    ContainerIteratorLocales iterLocales=null;
    byte[] originalCompHash = originalComponentHash;
    Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,4);
    ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
    ExecutionContext execCtx = ctx.getExecutionContext();
    RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
    try
    {
      inStmt.setBytes(1, originalCompHash);
      RTResultSet rtRs = execCtx.executeQuery();
      iterLocales = new ContainerIteratorLocales(rtRs);
    }
    finally
    {
      execCtx.releaseStatement();
    }

    return iterLocales;
  }

  /**
   * Reports whether any container row has the given original component hash and uses exceptions
   * for control. No row raises NoDataException and yields false, exactly one row falls through to
   * true, and a second row raises CardinalityViolationException, which also yields true.
   */
  public static boolean existsWithOriginalComponent(Ctx ctx, byte[] originalComponentHash)
      throws SQLException
  {
    try{
      {
        byte[] whereColumnName_ = originalComponentHash;
        Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,5);
        ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
        ExecutionContext execCtx = ctx.getExecutionContext();
        RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
        RTResultSet rtRs;

        try
        {
          inStmt.setBytes(1, whereColumnName_);
          RTResultSet result = execCtx.executeQuery();
          rtRs = result;
        }
        finally
        {
          execCtx.releaseStatement();
        }

        try
        {
          if (!rtRs.next())
          {
            throw new NoDataException();
          }
          // The value is read and discarded; only how many rows there are matters here.
          rtRs.getBytes(1);
          if (rtRs.next())
          {
            throw new CardinalityViolationException();
          }
        }
        finally
        {
          // This close runs before either catch clause is reached, so once the query has run the
          // result set is closed on every path.
          rtRs.close();
        }
      }
    }catch(com.sap.sql.NoDataException n){
      return false;
    }catch(com.sap.sql.CardinalityViolationException c){
      return true;
    }
    return true;
  }

  /**
   * Inserts one row using index 6 and executes it at once on the execution context of ctx. The
   * locale is bound through getOriginalLocaleForDb, so a null or empty locale is stored as a
   * single space.
   */
  public static void insert(Ctx ctx, ContainerData textContainer) throws SQLException
  {
    byte[] deployCompHash = textContainer.getDeployComponentHash();
    int seqNumber = textContainer.getSequenceNumber();
    byte[] originalCompHash = textContainer.getOriginalComponentHash();
    byte[] bundH = textContainer.getBundleHash();
    int contId = textContainer.getContextId();
    String key = textContainer.getTextKey();
    String text = textContainer.getText();
    String originalLocale = textContainer.getOriginalLocaleForDb();
    Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,6);
    ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
    ExecutionContext execCtx = ctx.getExecutionContext();
    RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
    try
    {
      inStmt.setBytes(1, deployCompHash);
      inStmt.setInt(2, seqNumber);
      inStmt.setBytes(3, originalCompHash);
      inStmt.setBytes(4, bundH);
      inStmt.setInt(5, contId);
      inStmt.setString(6, key);
      inStmt.setString(7, text);
      inStmt.setString(8, originalLocale);
      execCtx.executeUpdate();
    }
    finally
    {
      execCtx.releaseStatement();
    }

  }

  /**
   * Inserts many rows through a separate BatchExecutionContext rather than the execution context
   * of ctx. Each element binds its eight values and calls executeUpdate on bCtx, and executeBatch
   * runs once after the loop. An empty array still reaches executeBatch, and a null element throws
   * NullPointerException.
   */
  public static void insert(Ctx ctx, ContainerData[] textContainer)
      throws SQLException
  {
    BatchExecutionContext bCtx = new BatchExecutionContext();
    bCtx.setBatchLimit(-8);

    for(int i=0; i<textContainer.length; i++) {
      byte[] deployCompHash = textContainer[i].getDeployComponentHash();
      int seqNumber = textContainer[i].getSequenceNumber();
      byte[] originalCompHash = textContainer[i].getOriginalComponentHash();
      byte[] bundH = textContainer[i].getBundleHash();
      int contId = textContainer[i].getContextId();
      String key = textContainer[i].getTextKey();
      String text = textContainer[i].getText();
      String originalLocale = textContainer[i].getOriginalLocaleForDb();
      // Index 7 holds the same insert text as index 6 but has its own cache slot, so the batched
      // statement is prepared apart from the single-row one.
      Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,7);
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
      ExecutionContext execCtx = bCtx;
      RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
      try
      {
        inStmt.setBytes(1, deployCompHash);
        inStmt.setInt(2, seqNumber);
        inStmt.setBytes(3, originalCompHash);
        inStmt.setBytes(4, bundH);
        inStmt.setInt(5, contId);
        inStmt.setString(6, key);
        inStmt.setString(7, text);
        inStmt.setString(8, originalLocale);
        execCtx.executeUpdate();
      }
      finally
      {
        execCtx.releaseStatement();
      }
    }
    bCtx.executeBatch();
  }

  /**
   * Deletes every row written under the given deploy component hash, using index 8; the update
   * count is not checked, so deleting zero rows raises nothing here.
   */
  public static void deleteWithDeployComponent(Ctx ctx, byte[] deployComponentHash)
      throws SQLException
  {
    byte[] deployCompHash = deployComponentHash;
    Object sqlStmt = ContainerData_SJStatements.getSqlStatement(ctx,8);
    ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStmt);
    ExecutionContext execCtx = ctx.getExecutionContext();
    RTStatement inStmt = execCtx.registerStatement(dummyCtx, null, 0);
    try
    {
      inStmt.setBytes(1, deployCompHash);
      execCtx.executeUpdate();
    }
    finally
    {
      execCtx.releaseStatement();
    }

  }

  public byte[] getDeployComponentHash()
  {
    return (deployComponentHash);
  }

  public int getSequenceNumber()
  {
    return (sequenceNumber);
  }

  public byte[] getOriginalComponentHash()
  {
    return (originalComponentHash);
  }

  public byte[] getBundleHash()
  {
    return (bundleHash);
  }

  public int getContextId()
  {
    return (contextId);
  }

  public String getTextKey()
  {
    return (textKey);
  }

  public String getText()
  {
    return (text);
  }

  public String getOriginalLocale()
  {
    return originalLocale;
  }

  /**
   * Maps null or an empty locale to a single space for storage: "" becomes " ", while "de" passes
   * through unchanged. setOriginalLocale reverses this when a row is read back.
   */
  public String getOriginalLocaleForDb()
  {
    if( originalLocale == null ||  originalLocale.length() == 0) {
      return " ";
    }
    return (originalLocale);
  }

  public void setDeployComponentHash(byte[] deployComponentHash)
  {
    this.deployComponentHash = deployComponentHash;
  }

  public void setSequenceNumber(int sequenceNumber)
  {
    this.sequenceNumber = sequenceNumber;
  }

  public void setOriginalComponentHash(byte[] originalComponentHash)
  {
    this.originalComponentHash = originalComponentHash;
  }

  public void setBundleHash(byte[] bundleHash)
  {
    this.bundleHash = bundleHash;
  }

  public void setContextId(int contextId)
  {
    this.contextId = contextId;
  }

  public void setTextKey(String textKey)
  {
    this.textKey = textKey;
  }

  public void setText(String _text)
  {
    text = _text;
  }

  /**
   * Stores null or a single space as an empty string, so a row read back with " " yields "". Any
   * other value, including two spaces, is kept as it is.
   */
  public void setOriginalLocale(String originalLocale)
  {
    this.originalLocale = originalLocale;

    if( this.originalLocale == null || this.originalLocale.equals(" ")) {
      this.originalLocale = "";
    }
  }

}
