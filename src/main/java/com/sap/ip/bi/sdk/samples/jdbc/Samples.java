/*
 * Builds and fills six sample flight-booking tables over plain JDBC, taking the driver, URL,
 * credentials, table prefix and the drop/delete flags from resource properties. setup runs the
 * fixed order: load properties, connect, check for existing tables, and if any is missing drop,
 * create, delete rows and insert rows. All helpers share the static connection, properties and
 * flag fields and require an open connection. Each SQL text carries a <<prefix>> placeholder that
 * BIStringTemplate fills with the configured prefix before execution. The arrays are indexed in
 * step, so entry i of every array refers to the same table.
 */
package com.sap.ip.bi.sdk.samples.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;
import com.sap.ip.bi.sdk.util.impl.BIStringTemplate;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;

public class Samples
{
  // non-standard JDBC properties
  private static final String DRIVER = "DriverName";
  private static final String URL = "URL";
  private static final String USER = "UserName";
  private static final String PASSWORD = "Password";
  private static final String CLIENT = "client";
  private static final String PREFIX = "prefix";
  private static final String DROP_TABLES = "drop-tables";
  private static final String DELETE_DATA = "delete-data";

  /**
   * PRE and SUF delimit template variables; VARIABLE is the full placeholder "<<prefix>>" that
   * every table name below starts with.
   */
  private static final String PRE = "<<";
  private static final String SUF = ">>";
  private static final String VARIABLE = PRE + PREFIX + SUF;

  private static final int CUSTOMERS = 0;
  private static final int GEOCITY = 1;
  private static final int CARRIERS = 2;
  private static final int PLANFLI = 3;
  private static final int ACTFLI = 4;
  private static final int BOOKINGS = 5;

  /**
   * The trailing null ends the loop in alreadyDone, which stops at the first null rather than
   * using the array length.
   */
  private static final String[] tableNames =
  {
    VARIABLE + "CUSTOMERS",
    VARIABLE + "GEOCITY",
    VARIABLE + "CARRIERS",
    VARIABLE + "PLANFLI",
    VARIABLE + "ACTFLI",
    VARIABLE + "BOOKINGS",
    null
  };

  private static final String[] dropTable =
  {
    "DROP TABLE " + VARIABLE + "CUSTOMERS",
    "DROP TABLE " + VARIABLE + "GEOCITY",
    "DROP TABLE " + VARIABLE + "CARRIERS",
    "DROP TABLE " + VARIABLE + "PLANFLI",
    "DROP TABLE " + VARIABLE + "ACTFLI",
    "DROP TABLE " + VARIABLE + "BOOKINGS",
    null
  };

  /**
   * Each inner array is one CREATE statement split into fragments; createTables joins them with no
   * separator, so each fragment carries its own comma, paren or leading spaces.
   */
  private static final String[][] createTable =
  {
    {
      "CREATE TABLE " + VARIABLE + "CUSTOMERS (",
      "  MANDT VARCHAR(3) DEFAULT '000' NOT NULL,",
      "  ID VARCHAR(8) DEFAULT '00000000' NOT NULL,",
      "  NAME VARCHAR(25) DEFAULT ' ' NOT NULL,",
      "  POSTCODE VARCHAR(10) DEFAULT ' ' NOT NULL,",
      "  CITY VARCHAR(25) DEFAULT ' ' NOT NULL,",
      "  CUSTTYPE VARCHAR(1) DEFAULT ' ' NOT NULL,",
      "  DISCOUNT VARCHAR(3) DEFAULT '000' NOT NULL,",
      "  TELEPHONE VARCHAR(30) DEFAULT ' ' NOT NULL,",
      "  PRIMARY KEY(MANDT, ID))"
    },
    {
      "CREATE TABLE " + VARIABLE + "GEOCITY (",
      "  MANDT VARCHAR(3)  DEFAULT '000' NOT NULL,",
      "  CITY VARCHAR(20) DEFAULT ' ' NOT NULL,",
      "  LONGITUDE FLOAT DEFAULT 0.0E+0 NOT NULL,",
      "  LATITUDE  FLOAT DEFAULT 0.0E+0, ",
      "  PRIMARY KEY(MANDT, CITY))"
    },
    {
      "CREATE TABLE " + VARIABLE + "CARRIERS (",
      "  MANDT VARCHAR(3)  DEFAULT '000' NOT NULL,",
      "  CARRID VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  CARRNAME VARCHAR(20) DEFAULT ' ' NOT NULL,",
      "  CURRCODE VARCHAR(5) DEFAULT ' ' NOT NULL,",
      "  PRIMARY KEY(MANDT, CARRID))"
    },
    {
      "CREATE TABLE " + VARIABLE + "PLANFLI (",
      "  MANDT VARCHAR(3)  DEFAULT '000' NOT NULL,",
      "  CARRID VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  CONNID VARCHAR(4) DEFAULT '0000' NOT NULL,",
      "  CITYFROM VARCHAR(20) DEFAULT ' ' NOT NULL,",
      "  AIRPFROM VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  CITYTO VARCHAR(20) DEFAULT ' ' NOT NULL,",
      "  AIRPTO VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  FLTIME NUMERIC(10) DEFAULT 0 NOT NULL,",
      "  DEPTIME VARCHAR(6) DEFAULT '000000' NOT NULL,",
      "  ARRTIME VARCHAR(6) DEFAULT '000000' NOT NULL,",
      "  DISTANCE DECIMAL(9,4) DEFAULT 0.0 NOT NULL,",
      "  DISTID VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  PRIMARY KEY(MANDT, CARRID, CONNID))"
    },
    {
      "CREATE TABLE " + VARIABLE + "ACTFLI (",
      "  MANDT VARCHAR(3) DEFAULT '000' NOT NULL,",
      "  CARRID VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  CONNID VARCHAR(4) DEFAULT '0000' NOT NULL,",
      "  FLDATE VARCHAR(8) DEFAULT '00000000' NOT NULL,",
      "  PRICE  DECIMAL(15,2) DEFAULT 0.0 NOT NULL,",
      "  CURRENCY VARCHAR(5) DEFAULT ' ' NOT NULL,",
      "  PLANETYPE VARCHAR(10) DEFAULT ' ' NOT NULL,",
      "  SEATSMAX DECIMAL(10) DEFAULT 0 NOT NULL,",
      "  SEATSOCC DECIMAL(10) DEFAULT 0 NOT NULL,",
      "  PAYMENTSUM DECIMAL(17,2) DEFAULT 0.0 NOT NULL,",
      "  PRIMARY KEY(MANDT,CARRID, CONNID, FLDATE))"
    },
    {
      "CREATE TABLE " + VARIABLE + "BOOKINGS (",
      "  MANDT VARCHAR(3) DEFAULT '000' NOT NULL,",
      "  CARRID VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  CONNID VARCHAR(4) DEFAULT '0000' NOT NULL,",
      "  FLDATE VARCHAR(8) DEFAULT '00000000' NOT NULL,",
      "  BOOKID VARCHAR(8) DEFAULT '00000000' NOT NULL,",
      "  CUSTOMID VARCHAR(8) DEFAULT '00000000' NOT NULL,",
      "  CUSTTYPE VARCHAR(1) DEFAULT ' ' NOT NULL,",
      "  SMOKER VARCHAR(1) DEFAULT ' ' NOT NULL,",
      "  LUGGWEIGHT DECIMAL(8,4) DEFAULT 0.0 NOT NULL,",
      "  WUNIT VARCHAR(3) DEFAULT ' ' NOT NULL,",
      "  INVOICE VARCHAR(1) DEFAULT ' ' NOT NULL,",
      "  CLASS VARCHAR(1) DEFAULT ' ' NOT NULL,",
      "  FORCURAM DECIMAL(15,2) DEFAULT 0.0 NOT NULL,",
      "  FORCURKEY VARCHAR(5) DEFAULT  ' ' NOT NULL,",
      "  LOCCURAM DECIMAL(15,2) DEFAULT 0.0 NOT NULL,",
      "  ORDER_DATE VARCHAR(8) DEFAULT '00000000' NOT NULL,",
      "  PRIMARY KEY(MANDT,CARRID, CONNID, FLDATE, BOOKID))"
    }
  };

  private static final String[] deleteData =
  {
    "DELETE FROM " + VARIABLE + "CUSTOMERS",
    "DELETE FROM " + VARIABLE + "GEOCITY",
    "DELETE FROM " + VARIABLE + "CARRIERS",
    "DELETE FROM " + VARIABLE + "PLANFLI",
    "DELETE FROM " + VARIABLE + "ACTFLI",
    "DELETE FROM " + VARIABLE + "BOOKINGS"
  };

  /**
   * MANDT is always parameter 1 and is bound from the client property; the remaining placeholders
   * line up with the row values in tableData, starting at parameter 2.
   */
  private static final String[] insertData =
  {
    "INSERT INTO " + VARIABLE + "CUSTOMERS (MANDT, ID, NAME, CITY, TELEPHONE) VALUES (?,?,?,?,?)",
    "INSERT INTO " + VARIABLE + "GEOCITY (MANDT, CITY, LONGITUDE, LATITUDE) VALUES (?,?,?,?)",
    "INSERT INTO " + VARIABLE + "CARRIERS (MANDT, CARRID, CARRNAME, CURRCODE) VALUES (?,?,?,?)",
    "INSERT INTO " + VARIABLE + "PLANFLI (MANDT, CARRID, CONNID, CITYFROM, CITYTO, FLTIME, DEPTIME) VALUES (?,?,?,?,?,?,?)",
    "INSERT INTO " + VARIABLE + "ACTFLI (MANDT, CARRID, CONNID, FLDATE, PRICE, CURRENCY, SEATSOCC) VALUES (?,?,?,?,?,?,?)",
    "INSERT INTO " + VARIABLE + "BOOKINGS (MANDT, CARRID, CONNID, FLDATE, BOOKID, CUSTOMID, ORDER_DATE) VALUES (?,?,?,?,?,?,?)"
  };

  /**
   * Rows per table, without MANDT; Integer values are bound with setInt and all others with
   * setString, so GEOCITY coordinates go in as ints while the PLANFLI flight time and ACTFLI seat
   * counts go in as strings.
   */
  private static final Object[][][] tableData =
  {
    { { "00000001", "Edwards", "Small Town", "654-321-1234" },
      { "00000002", "Young", "Village", "333-444-2222" },
      { "00000017", "Smith", "Big City", "717-161-5151" },
      { "87654321", "Edison", "Market Place", "111-111-1111" } },
    { { "Frankfurt", new Integer(10), new Integer(50) },
      { "Madrid", new Integer(1), new Integer(35) },
      { "Moscow", new Integer(30), new Integer(58) },
      { "Paris", new Integer(5), new Integer(48) } },
    { { "ABC", "ABC Airlines", "USD" },
      { "AL ", "ALITALIA", "ITL" },
      { "XYZ", "XYZ Flights", "DEM" } },
    { { "ABC", "1000", "Frankfurt", "Paris", "1", "081000" },
      { "ABC", "1234", "Paris", "Frankfurt", "1", "175500" },
      { "XYZ", "0006", "Madrid", "Moscow", "5", "163000" },
      { "XYZ", "0007", "Frankfurt", "Madrid", "3", "093500" } },
    { { "ABC", "1000", "19991230", "200", "DEM", "110" },
      { "ABC", "1234", "19991230", "500", "DEM", "010" },
      { "ABC", "1234", "19991231", "300", "DEM", "020" },
      { "XYZ", "0006", "19990606", "100", "USD", "175" },
      { "XYZ", "0007", "19990505", "110", "USD", "133" } },
    { { "ABC", "1000", "19991230", "001", "00000017", "19990101" },
      { "ABC", "1234", "19991230", "002", "00000002", "19991229" },
      { "ABC", "1234", "19991231", "005", "00000017", "19990101" },
      { "XYZ", "0006", "19990606", "008", "00000001", "19990101" },
      { "XYZ", "0007", "19990505", "007", "87654321", "19990101" } },
  };

  /**
   * Open only during setup; the finally block in setup closes it and resets it to null, so
   * assertConnected fails after setup returns.
   */
  private static Connection jdbc = null;
  private static Properties props = null;
  private static String driver = null;
  private static String url = null;
  private static String prefix = null;
  /**
   * Raw flag text from the properties; booleanProperty turns it into a boolean.
   */
  private static String drop = null;
  private static String delete = null;

  private Samples()
  {
  }

  public static void setup()
    throws SQLException
  {
    setupProperties();
    connect();

    try
    {
      // The data work runs only if at least one of the six tables cannot be found; if all exist,
      // setup leaves the database unchanged.
      if (!alreadyDone()) {
        dropTables();
        createTables();
        deleteData();
        insertData();
      }
    }
    finally
    {
      // Runs even when a step throws, so the connection is never left open; nulling it makes later
      // helper calls fail fast.
      jdbc.close();
      jdbc = null;
    }
  }

  /**
   * Prints the stack trace, then rethrows the SQLException's message as an unchecked
   * BIRuntimeException under message key sdk_0000.
   */
  public static void main(String[] args)
  {
    try
    {
      setup();
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      throw new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk_0000", new Object[] { ex.getMessage() });
    }
  }

  /**
   * Loading the driver class by name lets older drivers register with DriverManager; a missing
   * class is reported as an SQLException so that callers need to handle only one checked type.
   */
  private static void connect()
    throws SQLException
  {
    try
    {
      Class.forName(driver);
    }
    catch (ClassNotFoundException ex)
    {
      throw new SQLException("Class " + driver + " not found:" + ex.getMessage());
    }
    jdbc = DriverManager.getConnection(url, props);
  }

  /**
   * Runs only when drop-tables is "yes" or "true". A failed DROP, for example because the table
   * does not exist, is caught per table, so the loop goes on to the next table.
   */
  private static void dropTables()
    throws SQLException
  {
    assertConnected();
    Statement stmt = jdbc.createStatement();
    try
    {
    if (dropExistingTables())
    {
      for (int i = 0; dropTable[i] != null; ++i)
      {
        try
        {
          if (prefix != null)
          {
            try
            {
              BIStringTemplate template = BIStringTemplate.createInstance(dropTable[i], PRE, ">>");
              template.setVariable(VARIABLE, prefix);
              stmt.execute(template.getReplacedString());
            }
            catch (BIException ex)
            {
              // A template error is turned into an unchecked exception, which the SQLException
              // handler below does not catch, so it ends the whole drop loop.
              throw new BIRuntimeException(java.util.Locale.getDefault(), "sdk_0000", ex);
            }
          }
          else
          {
            stmt.execute(dropTable[i]);
          }
        }
        catch (SQLException ex)
        {
          // just be unhappy that table is not there
        }
      }
    }
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Runs for all six tables no matter what the flags say; any SQLException, such as one for a
   * table that still exists because dropping was off, propagates and aborts setup.
   */
  private static void createTables()
    throws SQLException
  {
    assertConnected();
    Statement stmt = jdbc.createStatement();
    try
    {
    for (int i = 0; i < createTable.length; ++i)
    {
      StringBuffer sql = new StringBuffer();
      for (int j = 0; j < createTable[i].length; ++j)
      {
        if (prefix != null)
        {
          try
          {
            // If the template cannot be built, the fragment is used as written, placeholder
            // included.
            BIStringTemplate template = BIStringTemplate.createInstance(createTable[i][j], PRE, ">>");
            template.setVariable(VARIABLE, prefix);
            sql.append(template.getReplacedString());
          }
          catch (BIException ex)
          {
            sql.append(createTable[i][j]);
          }
        }
        else
        {
          sql.append(createTable[i][j]);
        }
      }
      stmt.execute(sql.toString());
    }
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Inserts only if rows were cleared or tables were recreated, so with both flags off nothing is
   * added. It prepares one statement per table and runs executeUpdate once per row; for example,
   * the first CUSTOMERS row binds MANDT=client, ID="00000001", NAME="Edwards", CITY="Small Town"
   * and TELEPHONE="654-321-1234".
   */
  private static void insertData()
    throws SQLException
  {
    assertConnected();
    if (deleteExistingData() || dropExistingTables())
    {
      for (int i = 0; i < insertData.length; ++i)
      {
        PreparedStatement stmt;
        if (prefix != null)
        {
          try
          {
            BIStringTemplate template = BIStringTemplate.createInstance(insertData[i], PRE, ">>");
            template.setVariable(VARIABLE, prefix);
            stmt = jdbc.prepareStatement(template.getReplacedString());
          }
          catch (BIException ex)
          {
            stmt = jdbc.prepareStatement(insertData[i]);
          }
        }
        else
        {
          stmt = jdbc.prepareStatement(insertData[i]);
        }

        try
        {
        for (int j = 0; j < tableData[i].length; ++j)
        {
          // Set again for every row; parameters stay bound between executions, so only the MANDT
          // value is shared.
          stmt.setString(1, props.getProperty(CLIENT));
          for (int k = 0; k < tableData[i][j].length; ++k)
          {
            if (tableData[i][j][k] instanceof Integer)
            {
              // k + 2 is needed because parameter 1 is MANDT; value k of a row goes to parameter k
              // + 2.
              stmt.setInt(k + 2, ((Integer) tableData[i][j][k]).intValue());
            }
            else
            {
              stmt.setString(k + 2, (String) tableData[i][j][k]);
            }
          }
          stmt.executeUpdate();
        }
        }
        finally
        {
          stmt.close();
        }
      }
    }
  }

  /**
   * Empties all six tables when delete-data is "yes" or "true"; on a template error it runs the
   * statement with the placeholder still in it.
   */
  private static void deleteData()
    throws SQLException
  {
    assertConnected();
    Statement stmt = jdbc.createStatement();
    try
    {
    if (deleteExistingData())
    {
      for (int i = 0; i < deleteData.length; ++i)
      {
        if (prefix != null)
        {
          try
          {
            BIStringTemplate template = BIStringTemplate.createInstance(deleteData[i], PRE, ">>");
            template.setVariable(VARIABLE, prefix);
            stmt.execute(template.getReplacedString());
          }
          catch (BIException ex)
          {
            stmt.execute(deleteData[i]);
          }
        }
        else
        {
          stmt.execute(deleteData[i]);
        }
      }
    }
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Returns true only if every table name is found in the database metadata. A null prefix becomes
   * "", so the names are looked up without a prefix.
   */
  private static boolean alreadyDone()
    throws SQLException
  {
    assertConnected();
    DatabaseMetaData meta = jdbc.getMetaData();

    for (int i = 0; tableNames[i] != null; ++i)
    {
      String tabName;
      try
      {
        BIStringTemplate template = BIStringTemplate.createInstance(tableNames[i], PRE, ">>");
        template.setVariable(VARIABLE, prefix != null ? prefix : "");
        tabName = template.getReplacedString();
      }
      catch (BIException ex)
      {
        tabName = tableNames[i];
      }

      // Catalog, schema and type are not restricted, so a table with this name in any schema
      // counts.
      ResultSet resultSet = meta.getTables(null, null, tabName, null);
      try
      {
      if (!resultSet.next())
      {
        return false;
      }
      // The name argument is a pattern, so the first row may be a different table; the
      // case-insensitive check compares it with the expected name, because databases may store
      // names in another case.
      if (!tabName.equalsIgnoreCase(resultSet.getString("TABLE_NAME")))
      {
        return false;
      }
      }
      finally
      {
        resultSet.close();
      }
    }
    return true;
  }

  /**
   * Loads the properties on the first call, so it works before setup has run.
   */
  public static String getJDBCTablePrefix()
  {
    assertPropertiesLoaded();
    return props.getProperty(PREFIX);
  }

  /**
   * Reads the class-based resources for Samples and then wraps them with the Helpers resources
   * under the ".jdbc" suffix; the outer object is the one stored and read.
   */
  private static void setupProperties()
  {
    Properties properties =
      new BIResourceProperties(samplesClass == null ? (samplesClass =
        loadClass("com.sap.ip.bi.sdk.samples.jdbc.Samples")) : samplesClass);
    properties =
      new BIResourceProperties(helpersClass == null ? (helpersClass =
        loadClass("com.sap.ip.bi.sdk.samples.Helpers")) : helpersClass, properties, ".jdbc");

    props = properties;
    driver = properties.getProperty(DRIVER);
    url = properties.getProperty(URL);
    prefix = properties.getProperty(PREFIX);
    drop = properties.getProperty(DROP_TABLES);
    delete = properties.getProperty(DELETE_DATA);

    // DriverManager reads the standard "user" and "password" keys, so the values are copied from
    // the custom keys; if either key is absent, Properties.setProperty gets null and throws
    // NullPointerException.
    properties.setProperty("user", properties.getProperty(USER));
    properties.setProperty("password", properties.getProperty(PASSWORD));
  }

  private static void assertPropertiesLoaded()
  {
    if (props == null)
    {
      setupProperties();
    }
  }

  /**
   * Also loads the properties if needed, then throws an unchecked BIRuntimeException when no
   * connection is open.
   */
  private static void assertConnected()
  {
    assertPropertiesLoaded();
    if (jdbc == null)
    {
      throw new BIRuntimeException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.connector_1101");
    }
  }

  private static boolean dropExistingTables()
  {
    return booleanProperty(drop);
  }

  private static boolean deleteExistingData()
  {
    return booleanProperty(delete);
  }

  /**
   * Case-insensitive; for example "YES" or "True" gives true, while null, "1" or "on" gives false.
   */
  private static boolean booleanProperty(String prop)
  {
    if (prop == null || !(prop.equalsIgnoreCase("yes") || prop.equalsIgnoreCase("true")))
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Filled on first use by setupProperties, so each class is looked up once.
   */
  static Class samplesClass;
  static Class helpersClass;
    
  /**
   * Turns the checked ClassNotFoundException into an error, so setupProperties needs no throws
   * clause.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
