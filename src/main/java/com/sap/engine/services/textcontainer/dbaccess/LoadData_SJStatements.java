/*
 * Holds the SQL text of every statement LoadData uses and prepares each one lazily on first
 * request. A statement's position in stmtText is the number LoadData passes to getSqlStatement, so
 * stmtText, sqlStatement and sourceLine must keep the same order and length. Positions 0 and 1 are
 * the two selects, 2 to 4 the same insert, 5 the single-key delete, and 6 and 7 the same three-key
 * delete. Prepared objects are cached in static state shared by every caller and every Ctx.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class LoadData_SJStatements {

  private static String[] stmtText = {"select CONTEXTID, ORIGINALCOMPHASH, BUNDLEHASH, SEQUENCENUMBER, TEXTKEY, TEXT, ORIGINALCONTEXTID from BC_TXV_LOAD where CONTEXTID =  ? "
														+" and ORIGINALCOMPHASH =  ? "
														+" and BUNDLEHASH =  ? "
														+" "
														,
  "select LOCALE from BC_TXV_LOAD join BC_TXV_CONTEXT on BC_TXV_LOAD.CONTEXTID = BC_TXV_CONTEXT.CONTEXTID where ORIGINALCOMPHASH =  ? "
														+" and BUNDLEHASH =  ? "
														+" and INDUSTRY =  ? "
														+" and REGION =  ? "
														+" and EXTENSION =  ? "
														+" group by LOCALE "
														,
  "insert into BC_TXV_LOAD (CONTEXTID, ORIGINALCOMPHASH, BUNDLEHASH, SEQUENCENUMBER, TEXTKEY, TEXT, ORIGINALCONTEXTID) values ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) "
														,
  "insert into BC_TXV_LOAD (CONTEXTID, ORIGINALCOMPHASH, BUNDLEHASH, SEQUENCENUMBER, TEXTKEY, TEXT, ORIGINALCONTEXTID) values ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) "
														,
  "insert into BC_TXV_LOAD (CONTEXTID, ORIGINALCOMPHASH, BUNDLEHASH, SEQUENCENUMBER, TEXTKEY, TEXT, ORIGINALCONTEXTID) values ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) "
														,
  "delete from BC_TXV_LOAD where ORIGINALCOMPHASH =  ? "
														+" "
														,
  "delete from BC_TXV_LOAD where CONTEXTID =  ? "
														+" and ORIGINALCOMPHASH =  ? "
														+" and BUNDLEHASH =  ? "
														+" "
														,
  "delete from BC_TXV_LOAD where CONTEXTID =  ? "
														+" and ORIGINALCOMPHASH =  ? "
														+" and BUNDLEHASH =  ? "
														+" "
														};


  /**
   * One cache slot per stmtText entry, null until that statement is first requested.
   */
  private static Object[] sqlStatement = {
    null , 
    null , 
    null , 
    null , 
    null , 
    null , 
    null , 
    null };


  /**
   * Handed to preprepareStatement together with the statement of the same index.
   */
  private static int[] sourceLine =  {
    39 , 
    70 , 
    96 , 
    105 , 
    120 , 
    132 , 
    137 , 
    149 };

  public final static String source="D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess\\LoadData.sqlj";
  public final static long timestamp=1371483875728L;
  /**
   * The lock on sqlStatement keeps two threads from preparing the same slot at once. The first
   * caller's context is used for preparing, and every later call, with any context, gets that
   * cached object. A stmtNum outside 0 to 7 throws ArrayIndexOutOfBoundsException.
   */
  public static Object getSqlStatement(sqlj.runtime.ConnectionContext context, int stmtNum) throws SQLException{

    synchronized(sqlStatement) {
      if (sqlStatement[stmtNum] == null) {
        sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(context, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
      }
    }
    return  sqlStatement[stmtNum];
  }
}
