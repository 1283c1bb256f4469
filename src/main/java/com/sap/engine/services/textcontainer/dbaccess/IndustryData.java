/*
 * Maps rows of the BC_TXV_INDUSTRY table to objects with four string columns, and offers three
 * static operations: load every row, delete every row, and insert one row. Each operation fetches
 * a cached statement from IndustryData_SJStatements by index, registers it with the execution
 * context of ctx, runs it, and releases it in a finally block. Rows are read through
 * IndustryIterator, and each column value passes through the setters. Rows are written through the
 * ForDb getters. Setters store null, empty or a single space as "", and ForDb getters send null or
 * empty as " ", so a blank value is "" in memory and " " in the table.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class IndustryData { 


//row:

  String industry;

  /**
   * The four row fields are package-private, so code in this package can assign them directly and
   * skip the blank normalization the setters apply.
   */
  String father;

  String termDomain;

  String collKey;


//constructor:
  public  IndustryData(String industry, String father, String termDomain, String collKey) { 
    // Going through the setters means no field ends up null; for example, new IndustryData(null,
    // "A", " ", "") holds industry "", father "A", termDomain "" and collKey "".
    this.setIndustry(industry);
    this.setFather(father);
    this.setTermDomain(termDomain);
    this.setCollKey(collKey);
  }


//select all:
  public static IndustryData[] select(Ctx ctx) 
  throws SQLException { 

    ArrayList list = new ArrayList();
    // Stays null until the query has produced a result, so the outer finally skips close when
    // registration or execution throws.
    IndustryIterator iterIndustry = null;

    try { 
      {
        ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryData_SJStatements.getSqlStatement(ctx, 0));
        ExecutionContext execCtx = ctx.getExecutionContext();
        execCtx.registerStatement(dummyCtx, null, 0);
        try {
          {
            RTResultSet result = execCtx.executeQuery();
            iterIndustry = new IndustryIterator(result);
          }
        } finally {
          // The statement is released before any row is read; the loop below still reads rows
          // through the iterator, and only the outer finally closes it.
          execCtx.releaseStatement();
        }
      }

      while (iterIndustry.next()) { 
        // Column values pass through the constructor's setters, so a " " column reads back as "".
        IndustryData industry = new IndustryData(iterIndustry.industry(), iterIndustry.father(), iterIndustry.termDomain(), iterIndustry.collKey());
        list.add(industry);
      }
    } finally {
      if (iterIndustry != null) {iterIndustry.close();}   
    }

    return (IndustryData[])list.toArray(new IndustryData[0]);

  }
 
//delete all:
  public static void delete(Ctx ctx) 
  throws SQLException { 

    {
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryData_SJStatements.getSqlStatement(ctx, 1));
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
  public static void insert(Ctx ctx, IndustryData industry) 
  throws SQLException { 

    {
      ConnectionContext dummyCtx = ConnectionContextFactory.createFakeContext(ctx, IndustryData_SJStatements.getSqlStatement(ctx, 2));
      ExecutionContext execCtx = ctx.getExecutionContext();
      // The ForDb getters are read before registration, so a blank field is bound as a single
      // space instead of null or empty.
      String industryValue = industry.getIndustryForDb();
      String fatherValue = industry.getFatherForDb();
      String termDomainValue = industry.getTermDomainForDb();
      String collKeyValue = industry.getCollKeyForDb();
      RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
      try {
        {
          // Parameter positions 1 to 4 follow the column order industry, father, termDomain,
          // collKey of the insert text at index 2; reordering either side swaps columns.
          stmt.setString(1, industryValue);  // ":1"
          stmt.setString(2, fatherValue);  // ":2"
          stmt.setString(3, termDomainValue);  // ":3"
          stmt.setString(4, collKeyValue);  // ":4"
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

  public String getFather() { 
    return father;
  }

  public String getTermDomain() { 
    return termDomain;
  }

  public String getCollKey() { 
    return collKey;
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

  public String getFatherForDb() { 
    String ret;
    if (father == null || father.length() == 0)
      ret = " "; //$NON-NLS-1$
    else
      ret = father;

    return ret;
  }

  public String getTermDomainForDb() { 
    String ret;
    if (termDomain == null || termDomain.length() == 0)
      ret = " "; //$NON-NLS-1$
    else
      ret = termDomain;

    return ret;
  }

  public String getCollKeyForDb() { 
    String ret;
    if (collKey == null || collKey.length() == 0)
      ret = " "; //$NON-NLS-1$
    else
      ret = collKey;

    return ret;
  }


//attribute-setter:
  public void setIndustry(String industry) { 
    // Only null, "" and exactly one space become ""; other whitespace such as two spaces is kept
    // as it is. The other three setters follow the same rule.
    this.industry = industry;
    if (this.industry==null || this.industry.length()==0 || this.industry.equals(" "))
      this.industry = "";
  }

  public void setFather(String father) { 
    this.father = father;
    if (this.father==null || this.father.length()==0 || this.father.equals(" "))
      this.father = "";
  }

  public void setTermDomain(String termDomain) { 
    this.termDomain = termDomain;
    if (this.termDomain==null || this.termDomain.length()==0 || this.termDomain.equals(" "))
      this.termDomain = "";
  }

  public void setCollKey(String collKey) { 
    this.collKey = collKey;
    if (this.collKey==null || this.collKey.length()==0 || this.collKey.equals(" "))
      this.collKey = "";
  }


} // class IndustryData
