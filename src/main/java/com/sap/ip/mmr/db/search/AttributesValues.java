package com.sap.ip.mmr.db.search;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.db.RepositoryDB;
import com.sap.ip.mmr.dbmodel.Index;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.Attribute;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefObject;

/**
 * Class for handling the DB table with attributes and their values.
 *
 * <DL><DT><B>Database table:</B></DL>
 * <PRE>
 *
 * WORKSPACE   INTEGER
 * MOFID       CHAR(32)
 * ATRNAME     CHAR(40)
 * ATRVALUE    CHAR(50)
 * OBJTYPE     INTEGER   
 * </PRE>
 *
 * @see                        RepositoryDB
 *
 */
public class AttributesValues
{
  /** maximum size for attributes value */
  public final static int VALUE_MAX_SIZE = 50;
  /** name of the column storing attributes' names */
  public final static String ATTRIBUTE_NAME = "ATRNAME";
  /** DB type of the column */
  public final static int ATTRIBUTE_TYPE = Types.CHAR;
  /** DB size of the column */
  public final static int ATTRIBUTE_SIZE = 40;
  /** name of the column storing attributes' values */
  public final static String VALUE_NAME = "ATRVALUE";
  /** DB type of the column */
  public final static int VALUE_TYPE = Types.CHAR;
  /** DB size of the column */
  public final static int VALUE_SIZE = 50;
  /** name of the column storing attributes' values - upper case*/
  public final static String VALUEUC_NAME = "ATRVALUEUC";
  /** DB type of the column */
  public final static int VALUEUC_TYPE = Types.CHAR;
  /** DB size of the column */
  public final static int VALUEUC_SIZE = 50;

  /**
   * Counter names are combined with the per workspace component name from
   * getComponentNameMeasurement.
   */
  private final static String PERF_COUNTER_INSERT = "AttributesValues insert";
  private final static String PERF_COUNTER_UPDATE = "AttributesValues update";
  private final static String PERF_COUNTER_DELETE = "AttributesValues delete";
  private final static String PERF_COUNTER_SELECT = "AttributesValues select";
  private Table table;
  protected RepositoryDB repositoryDB;

  /**
   * Selects the table name and the repository select method; only 1 and 2 are handled.
   */
  protected int mofLayer;
  /**
   * Filled on first use by the initializer of location so the name lookup runs once.
   */
  static Class attributesValuesClass;
  private static final Location location =
    Utilities.getUtilities().getLocation(
      attributesValuesClass == null
        ? attributesValuesClass = loadClass("com.sap.ip.mmr.db.search.AttributesValues")
        : attributesValuesClass
    );

  /**
   * Constructor.
   *
   * @param repositoryDB the repository database
   * @param mofLayer     the MOF layer (1 or 2)
   */
  public AttributesValues(RepositoryDB repositoryDB, int mofLayer)
  {
    this.repositoryDB = repositoryDB;
    this.mofLayer = mofLayer;
    // Builds the table model first; the statement builders read table.getName() and would fail on
    // a null table.
    initialize();
  } // AttributesValues


  /**
   * Returns a list of moflids ({@link String}) that match the
   * specified filter conditions in the given workspace context.
   * If no filter is specified all objects of the type are returned.
   *
   * @param workspaceSid  the workspace SID
   * @param typeSid       the type SID
   * @param filters       the query filters
   * @return list of moflids ({@link String})
   */
  public List query(int workspaceSid, int typeSid, QueryFilters filters, IConnection connection, Workspace workspace)
  {
    List mofIds = new LinkedList();
    if ( filters == null ) {
      // query all
      Collection col = null;
      try {
        // For any layer other than 1 or 2, col stays null and an empty list is returned.
        switch ( mofLayer ) {
         case 1:
           col = repositoryDB.selectM1AllOfClass(workspaceSid, typeSid);
            break;
         case 2:
           col = repositoryDB.selectM2AllOfClass(workspaceSid, typeSid);
            break;
         default:
            break;
        }
      } catch (BaseRuntimeException e) {
        e.log();
      } catch (BaseException e) {
        e.log();
      } 
      if ( col != null && col.size() > 0 )
        mofIds.addAll(col);
    } else {
      // intersect the results of all queryFilters and return list of mofids
      Iterator iter = filters.iterator();
      // n counts filters processed; the first result seeds the list, later ones narrow it, so
      // filters combine with AND.
      int n = 0;
      QueryFilter qf;
      List l;
      while ( iter.hasNext() ) {
        qf = (QueryFilter)iter.next();
        l = queryFilter( workspaceSid, typeSid, qf, connection, workspace );
        if ( n > 0 ) {
          // Once the intersection is empty no later filter can add to it, so the remaining queries
          // are skipped.
          if ( mofIds.size() == 0 )  //no possibility for retain l
            return mofIds;
          // retainAll keeps duplicates from the first list when they are also in l, so a MOFID can
          // appear more than once.
          mofIds.retainAll(l);
        } else {
          mofIds.addAll(l);
        }
        n++;
      }
    }
    return mofIds;
  } // query


  /**
   * Returns a list of moflids ({@link String}) that match the
   * specified filter condition in the given workspace context.
   *
   * @param workspaceSid   the workspace SID
   * @param typeSid        the type SID
   * @param qf             the query's filter
   * @return list of moflids ({@link String})
   */
  protected
  List queryFilter(int workspaceSid, int typeSid, QueryFilter qf, IConnection connection, Workspace workspace)
  {
    final String method =
      "queryFilter(int workspaceSid, int typeSid, QueryFilter qf)";
    List mofIds = new LinkedList();
    // A filter missing its attribute or value matches nothing; in query() that empties the whole
    // AND result.
    if ( qf.getAttribute() == null || qf.getValue() == null )
      return mofIds;

    //create Query String, operator depends on the filter's comparator
    String operator = new StringBuffer()
      .append(' ')
      .append(qf.getComparatorAsSQLString())
      .append(' ')
      .toString();

    String sql = null;
    PreparedStatement stmt = null;
    ResultSet res = null;
    Connection con = repositoryDB.getConnection();
    int posMofId;
    try {
      // A negative type SID means no type restriction; the OBJTYPE condition and its parameter are
      // left out.
      if ( typeSid < 0 ) {
        // select by workspace and attribute only
        sql = new StringBuffer()
          .append("SELECT MOFID FROM ")
          .append(this.table.getName())
          .append(" WHERE ")
          .append("WORKSPACE")
          .append(" = ? AND ")
          .append(ATTRIBUTE_NAME) // ATRNAME
          .append(" = ? AND ")
          .append(VALUE_NAME)  // ATRVALUE
          .append(operator)
          .append(" ?")
          .toString();
        stmt = con.prepareStatement(sql);
        stmt.setInt(1, workspaceSid);
        stmt.setString(2, qf.getAttribute());
        stmt.setString(3, qf.getValue());
      } else {
        // select by workspace, attribute and object type
        sql = new StringBuffer()
          .append("SELECT MOFID FROM ")
          .append(this.table.getName())
          .append(" WHERE ")
          .append("WORKSPACE")
          .append(" = ? AND ")
          .append(ATTRIBUTE_NAME)
          .append(" = ? AND ")
          .append(VALUE_NAME)
          .append(operator)
          .append(" ? AND ")
          .append("OBJTYPE")
          .append(" = ?")
          .toString();
        stmt = con.prepareStatement(sql);
        stmt.setInt(1, workspaceSid);
        stmt.setString(2, qf.getAttribute());
        stmt.setString(3, qf.getValue());
        stmt.setInt(4, typeSid);
      } // end if
      res = stmt.executeQuery();
      // Looked up once by name so the loop reads the column by index.
      posMofId = res.findColumn("MOFID");
      while (res.next()) {
        String mofId = res.getString(posMofId);
        // MOFID is CHAR(32), so shorter IDs come back padded with blanks.
        mofId = mofId.trim();
        if (mofId != null) {
          mofIds.add(mofId);
        } 
      } // end while
      // Counted only when the select and the read loop finished without an exception.
      connection.incrementCounter(getComponentNameMeasurement(workspace),PERF_COUNTER_SELECT);
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
    } finally {
      // The connection is given back before statement and result set are closed.
      RepositoryDB.conClose(con, method);
      try {
        if (stmt != null) {
          stmt.close();
        } 
        if (res != null) {
          res.close();
        } 
      } catch (SQLException e) {
        RepositoryDB.writeExceptionToLog(method, e);
      } 
    } 
    return mofIds;
  } // queryFilter


  /**
   * Deletes all attributes of an object for a given workspace from the
   * table.
   *
   * @param workspaceSid the workspace SID
   * @param mofId        the object's moflid
   */
  public
  void delete(Connection con, int workspaceSid, String mofId, IConnection connection, Workspace workspace)
  {
    final String method = "delete(Connection con, String mofId)";
    PreparedStatement ps = null;
    try {
      // Runs on the caller's connection; the statement is closed on success and on error.
      ps = getPSDelete(con);
      ps.setInt(1, workspaceSid);
      ps.setString(2, mofId);
      ps.executeUpdate();
      ps.close();
      // One counter step per call, however many rows were deleted.
      connection.incrementCounter(getComponentNameMeasurement(workspace),PERF_COUNTER_DELETE);
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
      try {
        if (ps != null) {
          ps.close();
        }
      } catch (SQLException ex) {
        RepositoryDB.writeExceptionToLog(method, ex);
      }
    }
  } // delete


  /**
   * Adds new attributes and their values to the DB.
   * Existing rows get their object type updated, missing rows are inserted.
   *
   */
  public void add(Connection con, int workspaceSid, com.sap.ip.mmr.search.AttributesValues av, IConnection connection, Workspace workspace)
  {
    final String method = "add(Connection con, int workspaceSid, com.sap.ip.mmr.search.AttributesValues av, IConnection connection, Workspace workspace)";
    // get the set of pairs attribute-value
    String mofId;
    Iterator iter;
    PreparedStatement psInsert = null, psUpdate = null;
    String type, atrName, atrValue;
    Map mapAtr, mapVal;
    Set setMofId;
    int numUpd;
    try {
      // Both statements are prepared once and reused for every type, attribute, value and MOFID.
      psInsert = getPSInsert(con);
      psUpdate = getPSUpdate(con);
      Iterator typeIter = av.getMapType().keySet().iterator();
      int typeSid;
      while (typeIter.hasNext()) {
        type = (String) typeIter.next();
        // Unknown type names get a new SID from the OBJTYPE range, so this may write to the DB.
        typeSid = repositoryDB.getSIDForValue("OBJTYPE", type);
        mapAtr = (Map) av.getMapType().get(type);
        Iterator atrIter = mapAtr.keySet().iterator();
        while (atrIter.hasNext()) {
          atrName = (String) atrIter.next();
          mapVal = (Map) mapAtr.get(atrName);
          Iterator valIter = mapVal.keySet().iterator();
          while (valIter.hasNext()) { // values
          atrValue = (String) valIter.next();
          setMofId = (Set) mapVal.get(atrValue);
          iter = setMofId.iterator();
          // Cut to the column width before trimming, so a 45 character name keeps its first 40
          // characters, minus trailing blanks.
          if ( atrName.length() > ATTRIBUTE_SIZE) {
            atrName = atrName.substring(0, ATTRIBUTE_SIZE);
          }
          // Cut to 50 characters as ATRVALUE allows; the trim after can shorten it further.
          if ( atrValue.length() > VALUE_SIZE ) {
            atrValue = atrValue.substring(0, VALUE_SIZE);
          }
          atrName = atrName.trim();
          atrValue = atrValue.trim();
          // skip empty values
          if ( atrValue.length() == 0 ) {
            // Only skips this value; the loop goes on with the next value of the same attribute.
            continue;
          }
          while ( iter.hasNext() ) {
            mofId =  (String) iter.next();
            // The update only changes OBJTYPE of a row matching workspace, MOFID, attribute and
            // value; a match counts as done.
            psUpdate.setInt(1, typeSid);
            psUpdate.setInt(2, workspaceSid);
            psUpdate.setString(3, mofId);
            psUpdate.setString(4, atrName);
            psUpdate.setString(5, atrValue);
            numUpd = psUpdate.executeUpdate();
            // Any count other than 1, including more than 1, falls through to the insert.
            if ( numUpd == 1 ) {
              // row updated - no insert needed
              connection.incrementCounter(getComponentNameMeasurement(workspace),PERF_COUNTER_UPDATE);
              continue;
            }
            // no row updated - do insert
            try {
              // sid, moflid, atrName, atrValue, sid(typeSid)
              psInsert.setInt(1, workspaceSid);
              psInsert.setString(2, mofId);
              psInsert.setString(3, atrName);
              psInsert.setString(4, atrValue);
              psInsert.setInt(5, typeSid);
              psInsert.executeUpdate();
              connection.incrementCounter(getComponentNameMeasurement(workspace),PERF_COUNTER_INSERT);
            } catch (Exception insertException) {
              // insert failed -> log and keep iterating with next mofId
              RepositoryDB.writeExceptionToLog(method, insertException);
            }
          } 
          } // end while
        } 
      } 
    // Reached only when every step worked; on any other exception both statements are closed in
    // the catch, and that exception is logged.
    psInsert.close();
    psUpdate.close();
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
      try{
        if (psInsert != null) {
          psInsert.close();
        }
        if (psUpdate != null) {
          psUpdate.close();
          }
      } catch(SQLException ex) { 
        RepositoryServer.category.errorT(location, ex.toString());
      } // catch
    }
  } // add



  /**
   * Adds new attributes and their values to the DB.
   * The object is specified by its mofid.
   *
   */
  public void add(Connection con, int workspaceSid, RefObject refObject, IConnection connection, Workspace workspace)
  {
    final String method = "add(int conId, int workspaceSid, RefObject refObject)";
    // Objects without a MofClass meta object are logged and skipped without any DB change.
    RefObject metaObject = refObject.refMetaObject();
    if (metaObject == null) {
      RepositoryServer.getCategory().
        errorT(location, method,
          MMRResourceAccessor.getInstance().getMessageText("3011"),
          new Object [] {refObject.toString()});
      return;
    }
    if (!(metaObject instanceof MofClass)) {
      RepositoryServer.getCategory().
        errorT(location, method,
          MMRResourceAccessor.getInstance().getMessageText("3012"),
          new Object [] {refObject.toString()});
      return;
    }
    MofClass mc = (MofClass)metaObject;
    String mofId = refObject.refMofId();
    String qn = Utilities.
      getUtilities().encodeQualifiedName(mc.getQualifiedName());
    int type = repositoryDB.getSIDForValue("OBJTYPE", qn);
    // All existing rows of the object are removed first, so the inserts below replace its
    // attribute set.
    delete(con, workspaceSid, mofId, connection, workspace);
    Iterator iter =
      Utilities.getUtilities().getAllContent(mc).iterator();
    PreparedStatement ps = null;
    try {
      ps = getPSInsert(con);
      while (iter.hasNext()) {
        Object o = iter.next();
        if (o instanceof Attribute) {
          String atrName = ((Attribute)o).getName().trim();
          if ( atrName.length() > ATTRIBUTE_SIZE) {
            atrName = atrName.substring(0, ATTRIBUTE_SIZE);
          }
          // The value is read with the full attribute name; only the stored name is truncated.
          Object atrValue = refObject.refGetValue(((Attribute)o).getName());
          if (atrValue != null) {
            String str;
            if (atrValue instanceof String) {
              str = ((String) atrValue).trim();
            } else {
              str = atrValue.toString().trim();
            }
            // Values of more than 50 characters are left out, not cut short as in the other add.
            if ( str != null && str.length() <= VALUE_SIZE ) {
              if ( str.length() < 1 )
                str = " ";
              try {
                // sid, moflid, atrName, atrValue, sid(typeSid)
                ps.setInt(1, workspaceSid);
                ps.setString(2, mofId);
                ps.setString(3, atrName);
                ps.setString(4, str);
                ps.setInt(5, type);
                ps.executeUpdate();
                connection.incrementCounter(getComponentNameMeasurement(workspace),PERF_COUNTER_INSERT);
              } catch (Exception e) {
                RepositoryDB.writeExceptionToLog(method, e);
              } 
            }
          } 
        } 
      } 
      ps.close();
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
      try {
        if (ps != null) {
          ps.close();
        }
      } catch (SQLException ex) { 
        RepositoryDB.writeExceptionToLog(method, ex);
      } // catch
    } // catch
  } // add


  /**
   * Gets a collection of tables created and used by this class.
   *
   * @return a collection of Table objects
   */
  public Collection getTables() 
  {
    List l = new LinkedList();
    // Built once; later calls return the same Table object.
    if (table == null) { // table
      String name = null;
      switch ( mofLayer ) {
       case 1:
         name = "BI_MMRL1AV";
          break;
       case 2:
         name = "BI_MMRL2AV";
          break;
       // For other layers name stays null and the Table is built without a name.
       default:
          break;
      }
      // attributes-values
      table = new Table(name);
      table.addColumn("WORKSPACE", Types.INTEGER, 10, true);
      table.addColumn("MOFID", Types.CHAR, 32, true);
      table.addColumn(ATTRIBUTE_NAME, ATTRIBUTE_TYPE, ATTRIBUTE_SIZE, true);
      table.addColumn(VALUE_NAME, VALUE_TYPE, VALUE_SIZE, true);
      table.addColumn("OBJTYPE", Types.INTEGER, 10, false);
      // unique index over workspace, attribute, value, type and MOFID
      Index idx = new Index(table.getName(), "idx1");
      idx.setUnique(true);
      idx.addColumn("WORKSPACE");
      idx.addColumn(ATTRIBUTE_NAME);
      idx.addColumn(VALUE_NAME);
      idx.addColumn("OBJTYPE");
      idx.addColumn("MOFID");
      table.addIndex(idx);
    } // table
    l.add(table);
    return l;
  } // getTables

  /**
   * Get PreparedStatement object for Insert.
   *
   */
  protected PreparedStatement getPSInsert(Connection con)
  {
    final String method = "getPSInsert(Connection con)";
    // sid, moflid, atrName, atrValue, objtype
    String sql = new StringBuffer()
      .append("INSERT INTO ")
      .append(this.table.getName())
      .append(this.table.getColumnList())
      .append(" VALUES (?, ?, ?, ?, ?)")
      .toString();
    PreparedStatement ps = null; 
    try {
      ps = con.prepareStatement(sql);
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
    }
    // Null if preparing failed; callers then fail on first use and fall into their catch.
    return ps;
  } // getPSInsert


  /**
   * Get PreparedStatement object for Update.
   *
   */
  protected PreparedStatement getPSUpdate(Connection con)
  {
    final String method = "getPSUpdate(Connection con)";
    // UPDATE BI_MMRL1AV SET OBJTYPE = ? WHERE WORKSPACE= ? AND MOFID = ? AND ATRNAME = ? AND ATRVALUE = ?
    String sql = new StringBuffer()
      .append("UPDATE ")
      .append(this.table.getName())
      .append(" SET ")
      .append("OBJTYPE")
      .append(" = ? WHERE ")
      .append("WORKSPACE")
      .append(" = ? AND ")
      .append("MOFID")
      .append(" = ? AND ")
      .append(ATTRIBUTE_NAME)
      .append(" = ? AND ")
      .append(VALUE_NAME)
      .append(" = ?")
      .toString();
    PreparedStatement ps = null; 
    try {
      ps = con.prepareStatement(sql);
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
    }
    // Null on failure, like getPSInsert.
    return ps;
  } // getPSUpdate


  /**
   * Get PreparedStatement object for delete.
   *
   */
  protected PreparedStatement getPSDelete(Connection con)
  {
    final String method = "getPSDelete(Connection con)";
    // DELETE FROM BI_MMRL1AV WHERE WORKSPACE = ? AND MOFID = ?
    String sql = new StringBuffer()
      .append("DELETE FROM ")
      .append(this.table.getName())
      .append(" WHERE ")
      .append("WORKSPACE")
      .append(" = ? AND ")
      .append("MOFID")
      .append(" = ?")
      .toString();
    PreparedStatement ps = null; 
    try {
      ps = con.prepareStatement(sql);
    } catch (Exception e) {
      RepositoryDB.writeExceptionToLog(method, e);
    }
    // Null on failure; delete() then fails at setInt and only logs it.
    return ps;
  } // getPSDelete


  private void initialize()
  {
    getTables();
  }

  /**
   * Gives counter keys like "AttributesValues::" plus the workspace name; a null workspace throws
   * here.
   */
  protected String getComponentNameMeasurement(Workspace w)
  {
    return new StringBuffer()
    .append("AttributesValues")
    .append("::")
    .append(w.getName())
    .toString();

  }

  /**
   * Wraps the checked ClassNotFoundException so it can run in a static initializer.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } 
  } 
} // class
