package com.sap.ip.mmr.db;

import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.dbmodel.Index;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class handles 32bit (not 64bit) number ranges and SID - value mappings.
 *
 */
public class NumberRange
{
  /** Number range base table name */
  protected static final String DBTABLENUMBERRANGE = "BI_MMRNRRANGE";
  /** Number range mapping table name */
  protected static final String DBTABLENRSID = "BI_MMRNRSIDS";

  /** TableField name: Number range id */
  protected static final String FIELD_NRID_NAME = "NRID";
  /** TableField size: Number range id */
  // !!! todo: check exact specs!
  protected static final int FIELD_NRID_SIZE = 10;

  /** TableField name: Number range SID */
  protected static final String FIELD_NRSID_NAME = "NRSID";

  /** TableField name: Number range value */
  protected static final String FIELD_NMVALUE_NAME = "NRVALUE";
  /** TableField size: Number range value */
  protected static int FIELD_NMVALUE_SIZE = 240;

  /** DB Index name */
  protected static final String INDEX_NRSID_1_NAME = "01";

  /**
   * First value stored for a new range. Because the select returns this value, the first
   * getNextNumber() call yields 0 and the next one yields 1.
   */
  protected static final int SID_INITIAL = 0;

  protected RepositoryDB repositoryDB;
  protected Table tableRange = null;
  protected Table tableSIDs = null;

  protected Index index1 = null;

  private static final Location location = Utilities.getUtilities().getLocation(NumberRange.class);

  /**
   * Constructor
   *
   * @param repositoryDBParam
   *            DB singleton class
   */
  public NumberRange(RepositoryDB repositoryDBParam)
  {
    this.repositoryDB = repositoryDBParam;
    // Builds the table definitions at construction, so tableRange is never null when getPSInsert()
    // or getPSMapInsert() read its column list.
    initialize();
  } // NumberRange()

  //*****************************************************************************************************
  private void initialize()
  {
    // build the table and index definitions
    getTables();
  } // initialize()

  //*****************************************************************************************************
  /**
   * Return datastructure of database tables, including indices, used by this repository component
   *
   * @return list of tables and its indices
   */
  public List getTables()
  {
    // Builds each Table only once and reuses it on later calls. Each call still returns a new list
    // holding both tables.
    List list = new ArrayList(3); // list for Table objects
    if (tableRange == null)
    {
      tableRange = new Table(DBTABLENUMBERRANGE);

      // column types: 0 = char, 1 = varchar, 4 = integer
      tableRange.addColumn(FIELD_NRID_NAME, 0, FIELD_NRID_SIZE, true);
      // NRSID takes FIELD_NRID_SIZE here but ICommonFields.SID_SIZE in the mapping table. Both are
      // 10.
      tableRange.addColumn(FIELD_NRSID_NAME, 4, FIELD_NRID_SIZE, false);
    } // if (tableRange == null)
    list.add(tableRange); // add Table object to list

    if (tableSIDs == null)
    {
      tableSIDs = new Table(DBTABLENRSID);

      tableSIDs.addColumn(FIELD_NRID_NAME, 0, FIELD_NRID_SIZE, true);
      tableSIDs.addColumn(FIELD_NMVALUE_NAME, 1, FIELD_NMVALUE_SIZE, true);
      tableSIDs.addColumn(FIELD_NRSID_NAME, 4, ICommonFields.SID_SIZE, false);

      // Unique on (NRID, NRSID), so within one range a SID maps to at most one value. Nothing here
      // makes a value unique, so readSID() takes only the first matching row.
      index1 = new Index(DBTABLENRSID, INDEX_NRSID_1_NAME);
      index1.addColumn(FIELD_NRID_NAME);
      index1.addColumn(FIELD_NRSID_NAME);
      index1.setUnique(true);
      tableSIDs.addIndex(index1);
    } // if (tableSIDs == null)
    list.add(tableSIDs); // add Table object to list

    return list;
  } // getTables()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to get current number range setting
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSSelect(Connection con)
  {
    String method = "getPSSelect(Connection con)";
    // FOR UPDATE locks the range row until commit, so concurrent callers see the counter one after
    // another. This depends on the connection having autocommit turned off.
    String sql =
        "SELECT " + FIELD_NRSID_NAME + " FROM " + DBTABLENUMBERRANGE + " WHERE " + FIELD_NRID_NAME + " = ? FOR UPDATE";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSSelect()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to update number range setting
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSUpdate(Connection con)
  {
    String method = "getPSUpdate(Connection con))";
    String sql =
        "UPDATE " + DBTABLENUMBERRANGE + " SET " + FIELD_NRSID_NAME + " = " + FIELD_NRSID_NAME + " + 1 WHERE " +
        FIELD_NRID_NAME + " = ?";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSUpdate()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to init number range setting
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSInsert(Connection con)
  {
    String method = "getPSInsert(Connection con)";
    // The column list comes from tableRange, so the two placeholders follow its column order:
    // NRID, then NRSID.
    String sql = "INSERT INTO " + DBTABLENUMBERRANGE + tableRange.getColumnList() + " VALUES (?, ?)";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSInsert()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to add SID-value mapping
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSMapInsert(Connection con)
  {
    String method = "getPSMapInsert(Connection con)";
    // The placeholders follow the column order of tableSIDs: NRID, NRVALUE, NRSID. addMapping()
    // binds them in that order.
    String sql = "INSERT INTO " + DBTABLENRSID + tableSIDs.getColumnList() + " VALUES (?, ?, ?)";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSMapInsert()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to read all SID-value mapping
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSMapReadAll(Connection con)
  {
    String method = "getPSMapReadAll(Connection con)";
    String sql = "SELECT " + FIELD_NMVALUE_NAME + ", " + FIELD_NRSID_NAME + " FROM " + DBTABLENRSID + " WHERE " +
        FIELD_NRID_NAME + " = ?";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSMapReadAll()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to read the value belonging to a SID
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSMapReadValue(Connection con)
  {
    String method = "getPSMapReadValue(Connection con)";
    String sql = "SELECT " + FIELD_NMVALUE_NAME + " FROM " + DBTABLENRSID + " WHERE " + FIELD_NRID_NAME + " = ? AND " +
        FIELD_NRSID_NAME + " = ?";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSMapReadValue()

  //*****************************************************************************************************
  /**
   * Returns Prepared Statement to read the SID belonging to a value
   *
   * @param con
   *            Connection to be used
   * @return PreparedStatment or null
   */
  protected PreparedStatement getPSMapReadSID(Connection con)
  {
    String method = "getPSMapReadSID(Connection con)";
    String sql =
        "SELECT " + FIELD_NRSID_NAME + " FROM " + DBTABLENRSID + " WHERE " + FIELD_NRID_NAME + " = ? AND " +
        FIELD_NMVALUE_NAME + " = ?";
    PreparedStatement ps = null;
    try
    {
      ps = con.prepareStatement(sql);
    }
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    }
    return ps;
  } // getPSMapReadSID()

  //*****************************************************************************************************
  /**
   * Destructor (does nothing)
   */
  public void finalize()
  {
  } // finalize()

  //*****************************************************************************************************
  /**
   * Each call issues an update on the database, which means that the number is already
   * incremented by the time the method returns. Internally 0 is used as starting value. I.e. a value of 0 becomes 1,
   * and so on. Logs the exception and returns -1 in case of problems.
   *
   * @param numberRangeID
   *            e.g. WORKSPACE ( = NRID )
   * @return int with next number
   */
  public int getNextNumber(String numberRangeID)
  {
    String method = "getNextNumber(String numberRangeID)";

    // Each call opens and closes its own connection. The select lock and the later insert or
    // update must run on this same connection and commit together.
    Connection con = repositoryDB.getConnection();
    PreparedStatement ps = null;
    ResultSet res = null;
    // -1 marks "no row yet". A range that already exists always holds a value of 0 or more, since
    // values only ever increase.
    int number = -1;

    try
    {
      // If the connection or the statement is null, the NullPointerException is caught below, and
      // the method then returns -1.
      ps = getPSSelect(con);
      ps.setString(1, numberRangeID.trim());
      res = ps.executeQuery();
      // NRID is the key column, so at most one row is expected. With more than one row, the last
      // row read wins.
      while (res.next())
      {
        number = res.getInt(FIELD_NRSID_NAME);
      } // while (res.next())
      res.close();
      ps.close();
    } // try
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
      RepositoryDB.conRollback(con, method);
      RepositoryDB.conClose(con, method);
      return -1;
    }

    // A negative number indicates that the number range has to be inited
    if (number < 0)
    {
      // Two callers creating the same new range at once can both reach this insert. The key on
      // NRID makes one of them fail, and that one is only logged.
      try
      {
        ps = getPSInsert(con);
        ps.setString(1, numberRangeID.trim());
        ps.setInt(2, SID_INITIAL);

        // Exactly one row must be inserted. Otherwise the range is not set up, so the insert is
        // rolled back and -1 is returned.
        int nUpdates = ps.executeUpdate();

        if (nUpdates != 1)
        { // problem with update
          RepositoryServer.getCategory().errorT(
              location,
              method,
              MMRResourceAccessor.getInstance().getMessageText("3108"), new Object[]
              { numberRangeID });
          ps.close();
          RepositoryDB.conRollback(con, method);
          RepositoryDB.conClose(con, method);
          return -1;
        } // if (nUpdates != 1)
        // else: insert worked: prepare to return number = 0
        number = SID_INITIAL;
        ps.close();
      } // try
      catch (Exception e2)
      {
        // After an exception, number is still -1, and the commit below still runs before -1 is
        // returned.
        RepositoryDB.writeExceptionToLog(location, method, e2);
      }
    } // if (number < 0)
    else // number 0 or higher, so just update the counter
    {
      try
      {
        // The value is incremented in memory so that it matches the SQL update (NRSID + 1). A
        // stored 4 returns 5.
        number++;
        ps = getPSUpdate(con);
        ps.setString(1, numberRangeID.trim());
        // The count of updated rows is not checked. A failed update is logged and rolled back,
        // and -1 is returned.
        ps.executeUpdate();

        ps.close();
      } // try
      catch (Exception e)
      {
        RepositoryDB.writeExceptionToLog(location, method, e);
        RepositoryDB.conRollback(con, method);
        RepositoryDB.conClose(con, method);
        return -1;
      }
    } // else

    // The commit releases the FOR UPDATE lock taken by the select.
    RepositoryDB.conCommit(con, method);
    RepositoryDB.conClose(con, method);
    return number;
  } // getNextNumber()

  //*****************************************************************************************************
  /**
   * Adds one SID - value mapping
   *
   * @param numberRangeID
   *            ID of number range
   * @param value
   *            maximum 240 char long
   * @param sid
   *            the SID
   * @return true or false in case of DB error
   */
  public boolean addMapping(String numberRangeID, String value, int sid)
  {
    String method = "addMapping(String numberRangeID, String value, int sid)";
    Connection con = repositoryDB.getConnection();
    PreparedStatement ps = null;
    boolean retcode = true;

    try
    {
      ps = getPSMapInsert(con);
      ps.setString(1, numberRangeID.trim());
      ps.setString(2, value);
      ps.setInt(3, sid);

      // Duplicate (NRID, NRSID) pairs are rejected by the unique index, which makes the method
      // return false.
      ps.executeUpdate();

      ps.close();
    } // try
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
      retcode = false;
    }
    finally
    {
      // Runs on both success and failure. A failed insert is committed rather than rolled back.
      RepositoryDB.conCommit(con, method);
      RepositoryDB.conClose(con, method);
    }
    return retcode;
  } // addMapping()

  //*****************************************************************************************************
  /**
   * Returns a HashMap with all value - SID mappings.
   *
   * @param numberRangeID
   *            ID of number range
   * @return HashMap with read values as keys and SIDs as values or empty if nothing was found or DB error(!) occurs
   */
  public HashMap readAll(String numberRangeID)
  {
    String method = "readAll(String numberRangeID)";
    Connection con = repositoryDB.getConnection();
    PreparedStatement ps = null;
    // On any database error the map comes back partly filled or empty, never null. Callers cannot
    // tell an error apart from "no mappings".
    HashMap mappings = new HashMap(100); // could be plenty ...

    try
    {
      ps = getPSMapReadAll(con);
      ps.setString(1, numberRangeID.trim());
      ResultSet res = ps.executeQuery();
      int posValue = res.findColumn(FIELD_NMVALUE_NAME);
      int posSID = res.findColumn(FIELD_NRSID_NAME);
      while (res.next())
      {
        // Values are trimmed, so stored values that differ only by trailing blanks fall onto one
        // key, and the last row read wins.
        String value = res.getString(posValue).trim(); // remove trailing ' '
        int sid = res.getInt(posSID);
        // The SID is stored as a String, for example "7", not as an Integer.
        mappings.put(value, String.valueOf(sid));
      } // while (res.next());

      res.close();
      ps.close();
    } // try
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    } // catch
    finally
    {
      RepositoryDB.conCommit(con, method);
      RepositoryDB.conClose(con, method);
    } // finally

    return mappings;
  } // readAll()

  //*****************************************************************************************************
  /**
   * Looks for a SID and returns its value. Returns "" for SID 0 (zero).
   *
   * @param numberRangeID
   *            ID of number range
   * @param SID
   *            the SID
   * @return the value (String) or null, if nothing was found or DB error occurs
   */
  public String readValue(String numberRangeID, int SID)
  {
    String method = "readValue(String numberRangeID, int SID)";

    // SID 0 is reserved for the empty value and is answered without database access. This mirrors
    // readSID() returning 0 for "".
    if (SID == 0)
      return "";

    Connection con = repositoryDB.getConnection();
    PreparedStatement ps = null;
    String value = null;

    try
    {
      ps = getPSMapReadValue(con);
      ps.setString(1, numberRangeID.trim());
      ps.setInt(2, SID);
      ResultSet res = ps.executeQuery();

      int posValue = res.findColumn(FIELD_NMVALUE_NAME);

      if (res.next())
        value = res.getString(posValue).trim(); // remove trailing ' '

      res.close();
      ps.close();
    } // try
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    } // catch
    finally
    {
      RepositoryDB.conCommit(con, method);
      RepositoryDB.conClose(con, method);
    } // finally

    return value;
  } // readValue()

  //*****************************************************************************************************
  /**
   * Looks for a value and returns its SID. Returns 0 (zero) for the empty string.
   *
   * @param numberRangeID
   *            ID of number range
   * @param value
   *            the value
   * @return the SID (int) or -1, if nothing was found (or DB error occurs)
   */
  public int readSID(String numberRangeID, String value)
  {
    String method = "readSID(String numberRangeID, String value)";

    // Only an empty value maps to 0 without a lookup. A value of only blanks is trimmed and then
    // looked up. A null value fails at value.trim(), and the exception is caught, so -1 is
    // returned.
    if (value != null && value.length() < 1)
      return 0;

    Connection con = repositoryDB.getConnection();
    PreparedStatement ps = null;
    // Stays -1 when no row matches or an error occurs.
    int sid = -1;

    try
    {
      ps = getPSMapReadSID(con);
      ps.setString(1, numberRangeID.trim());
      ps.setString(2, value.trim());
      ResultSet res = ps.executeQuery();

      int posSID = res.findColumn(FIELD_NRSID_NAME);

      if (res.next())
        sid = res.getInt(posSID);

      res.close();
      ps.close();
    } // try
    catch (Exception e)
    {
      RepositoryDB.writeExceptionToLog(location, method, e);
    } // catch
    finally
    {
      RepositoryDB.conCommit(con, method);
      RepositoryDB.conClose(con, method);
    } // finally

    return sid;
  } // readSID()

  //*****************************************************************************************************
  /**
   * Reads current table content ( BI_MMRNRRANGE only )
   *
   * @return String with table content in HTML format: content of repository schema
   * @param con
   *            Connection connection to be used
   */
  public String getDBInformation(Connection con)
  {
    StringBuffer state = new StringBuffer();
    state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">");
    state.append("\n");
    state.append("<tr><th>Number Range</th><th>Number</th></tr>");
    state.append("\n");
    String nrid = null;
    long nrsid = 0;
    // Reads every range with its current counter and does not filter by NRID. The caller owns the
    // connection, which is not closed here.
    String sql = "SELECT " + FIELD_NRID_NAME + ", " + FIELD_NRSID_NAME + " FROM " + DBTABLENUMBERRANGE;
    PreparedStatement stmt = null;
    ResultSet set = null;
    try
    {
      stmt = con.prepareStatement(sql);
      set = stmt.executeQuery();
      while (set.next())
      {
        nrid = set.getString(1);
        // Read as long here, although the column is defined as integer.
        nrsid = set.getLong(2);
        state.append("<tr>");
        // nrid
        state.append("<td>");
        state.append(nrid);
        state.append("</td>");
        // nrsid
        state.append("<td>");
        state.append(nrsid);
        state.append("</td>");

        state.append("</tr>");
      }
    }
    catch (Exception e)
    {
      RepositoryServer.category.errorT(location, e.toString());
    }
    finally
    {
      try
      {
        if (set != null)
          set.close();
      }
      catch (Exception e)
      {
        RepositoryServer.category.errorT(location, e.toString());
      }
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e)
      {
        RepositoryServer.category.errorT(location, e.toString());
      }
    }
    state.append("</table>");
    state.append("\n");
    return state.toString();
  } // getDBInformation()

} // NumberRange
