/*
 * Holds the settings of one JDBC data source as a serializable value object: pool sizing and
 * timing, the SQL engine type, and either a JDBC 1.x group (driver class, URL, user, password,
 * props1x) or a JDBC 2.0 group (data source class names, object factory, props20), chosen by the
 * newDriver flag. Plain setters fill the fields. equals and hashCode cover the shared fields plus
 * only the group that newDriver selects, and both treat the SQL engine without regard to case so
 * equal descriptors hash alike. getInfo renders a readable report with confidential values masked,
 * and clone builds a new descriptor field by field.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.services.deploy.ear.common.CloneUtils;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class is used as wrapper object for the settings of a JDBC data source.
 */
// ============================================================================================
public class JDBCDescriptor implements Serializable {

  //for backward compatibility
  static final long serialVersionUID = -558970533333168525L;
  
  //default maximal connections number
  public static final int DEFAULT_MAX_CONNECTIONS_NUMBER      = 25;
  //default max time to wait value (in seconds)
  public static final int DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION = 60;
  //the default SQL Engine type
  public static final String DEFAULT_SQL_ENGINE               = "open_sql";
  //string that replaces information that should be hidden (like passwords, usernames, e.t.c.)
  public static final String CONFIDENTIAL_DATA                = "**********";

  //JDBC DESCRITOR CONTAINER DATA -------------------------------------------------------------------------------
  //holds the description of the JDBC data source descriptor
  private String description = null;
  //holds the driver name (the name of the jar file where the driver is placed)
  private String driverName = null;
  //holds the name of the JDBC data source
  private String dataSourceName = null;

  //holds the aliases of this datasouce (additional to dataSourceName names map)
  private String[] aliases = null;

  //holds the maximal number of connections, specified for the JDBC data source
  private int maxConnections = DEFAULT_MAX_CONNECTIONS_NUMBER;

  //holds the connection isolation level
  private int isolationLevel = -1;

  // holds the number of initial connections
  private int initConnections = 0;

  // holds the max time to wait value
  private int maxTimeToWaitConn = DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION;

  //holds the flag, which indicates if the driver is JDBC 1.x or JDBC 2.0
  // true value means JDBC 2.0 and false - JDBC 1.x
  private boolean newDriver = false;

  //fields needed for JDBC 1.x driver
  //holds the fully qualified name of the driver class
  private String driverClassName = null;
  //holds JDBC URL
  private String url = null;
  //holds JDBC username
  private String username = null;
  //holds the password of the JDBC username
  private String password = null;

  //fields needed for JDBC 2.0 driver
  //holds the fully qualified name of the ConnectionPoolDataSource class
  private String cpdsClassName = null;
  // holds the fully qualified name of the XADataSource class
  private String xadsClassName = null;
  /**
   * Chooses which JDBC 2.0 class name counts: when true, getInfo prints xadsClassName and equals
   * compares it; when false, cpdsClassName is used in both places instead.
   */
  private boolean xadsFlag = false;
  //holds the fully qualified name of the ObjectFactory class
  private String objectFactory = null;

  //holds JDBC 2.0 connection properties
  private Properties props20 = null;
  //holds JDBC 1.x connection properties
  private Properties props1x = null;

  //holds lifetime in seconds for free connections
  private int connLifetime = 0;
  //holds starting interval in seconds for the cleanup thread
  private int runCleanupThread = 0;
  //holds JDBC SQL Engine String representation. possible values: open_sql (default) or native_sql
  private String sqlEngine = DEFAULT_SQL_ENGINE;
  //flag indicating if this data source is default
  private boolean defaultDSFlag = false;
  //holds the db specific connect info
  private String dbConnectInfo = null;

  //CONTAINER GET/SET METHODS -------------------------------------------------------------
  /**
   * @return the Descriptor Description
   */
  //---------------------------------------------------------------------------------------
  public String getDescription() {
    return description;
  }
  
  /**
   * @param _description the descriptor description to set.
   */
  //---------------------------------------------------------------------------------------
  public void setDescription(String _description) {
    description = _description;
  }
  
  //---------------------------------------------------------------------------------------
  public String getDataSourceName() {
    return dataSourceName;
  }
  
  //---------------------------------------------------------------------------------------
  public void setDataSourceName(String _dataSourceName) {
    dataSourceName = _dataSourceName;
  }
  
  //---------------------------------------------------------------------------------------
  public String getDriverName() {
    return driverName;
  }
  
  //---------------------------------------------------------------------------------------
  public void setDriverName(String driver_name) {
    driverName = driver_name;
  }
  //---------------------------------------------------------------------------------------
  public String[] getAliases() {
    // Returns the stored array itself, so changing its elements changes what equals and hashCode
    // compute for this descriptor.
    return aliases;
  }
  
  //---------------------------------------------------------------------------------------
  public void setAliases(String[] alses){
    // Stores the given array by reference; null and an empty array are not equal under
    // Arrays.equals, and they hash to 0 and 1 respectively.
    aliases = alses;
  }
  //---------------------------------------------------------------------------------------
  public boolean isNewDriver() {
    return newDriver;
  }
  
  //---------------------------------------------------------------------------------------
  public void setNewDriver(boolean _newDriver) {
    // Switches which field group equals, hashCode and getInfo use: false selects the JDBC 1.x
    // fields, true the JDBC 2.0 fields; values in the other group are kept but ignored by those
    // methods.
    newDriver = _newDriver;
  }
  
  //---------------------------------------------------------------------------------------
  public String getUsername() {
    return username;
  }
  
  //---------------------------------------------------------------------------------------
  public void setUsername(String _username) {
    username = _username;
  }
  
  //---------------------------------------------------------------------------------------
  public String getPassword() {
    return password;
  }
  
  //---------------------------------------------------------------------------------------
  public void setPassword(String _password) {
    // Kept as given; getInfo never prints it, but equals and hashCode include it for JDBC 1.x
    // descriptors.
    password = _password;
  }
  //---------------------------------------------------------------------------------------
  public String getURL() {
    return url;
  }
  
  //---------------------------------------------------------------------------------------
  public void setURL(String _url) {
    url = _url;
  }
  
  //---------------------------------------------------------------------------------------
  public String getDriverClassName() {
    return driverClassName;
  }
  
  //---------------------------------------------------------------------------------------
  public void setDriverClassName(String _driverClassName) {
    driverClassName = _driverClassName;
  }
  
  //---------------------------------------------------------------------------------------
  public int getMaxConnections() {
    return maxConnections;
  }
  
  //---------------------------------------------------------------------------------------
  public void setMaxConnections(int _maxConnections) {
    maxConnections = _maxConnections;
  }
  
  //---------------------------------------------------------------------------------------
  public int getIsolationLevel() {
    return isolationLevel;
  }
  
  //---------------------------------------------------------------------------------------
  public void setIsolationLevel(int _isolationLevel) {
    // Expected to be one of the java.sql.Connection TRANSACTION_ constants; the default -1 matches
    // none of them, so getInfo reports it as not specified.
    isolationLevel = _isolationLevel;
  }
  
  //---------------------------------------------------------------------------------------
  public String getCPDSClassName() {
    return cpdsClassName;
  }
  
  //---------------------------------------------------------------------------------------
  public void setCPDSClassName(String _cpdsClassName) {
    cpdsClassName = _cpdsClassName;
  }
  
  //---------------------------------------------------------------------------------------
  public String getXADSClassName() {
    return xadsClassName;
  }
  
  //---------------------------------------------------------------------------------------
  public void setXADSClassName(String _xadsClassName) {
    xadsClassName = _xadsClassName;
  }
  
  //---------------------------------------------------------------------------------------
  public void setXADS(boolean _xadsFlag) {
    xadsFlag = _xadsFlag;
  }
  
  //---------------------------------------------------------------------------------------
  public boolean isXADS() {
    return xadsFlag;
  }
  
  //---------------------------------------------------------------------------------------
  public String getObjectFactory() {
    return objectFactory;
  }
  
  //---------------------------------------------------------------------------------------
  public void setObjectFactory(String _objectFactory) {
    objectFactory = _objectFactory;
  }
  
  //---------------------------------------------------------------------------------------
  public Properties getProps20() {
    return props20;
  }
  
  //---------------------------------------------------------------------------------------
  public void setProps20(Properties _props20) {
    // Stores the reference; getInfo later casts every key to String, so a key of another type
    // makes it throw ClassCastException.
    props20 = _props20;
  }
  
  //---------------------------------------------------------------------------------------
  public Properties getProps1x() {
    return props1x;
  }
  
  //---------------------------------------------------------------------------------------
  public void setProps1x(Properties _props1x) {
    // Same rules as props20: keys must be Strings for getInfo, and a key equal to password in any
    // letter case has its value masked there.
    props1x = _props1x;
  }
  
  /**
   * Mixes the fields compared by equals in a fixed order with multiplier 31, so reordering these
   * lines changes the hash values. Booleans contribute 1231 or 1237, the same constants
   * Boolean.hashCode uses.
   */
  public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + hashCode(aliases);
      result = prime * result + connLifetime;
      result = prime * result + ((dataSourceName == null) ? 0 : dataSourceName.hashCode());
      result = prime * result + ((dbConnectInfo == null) ? 0 : dbConnectInfo.hashCode());
      result = prime * result + (defaultDSFlag ? 1231 : 1237);
      result = prime * result + ((description == null) ? 0 : description.hashCode());
      result = prime * result + ((driverName == null) ? 0 : driverName.hashCode());
      result = prime * result + initConnections;
      result = prime * result + isolationLevel;
      result = prime * result + maxConnections;
      result = prime * result + maxTimeToWaitConn;
      result = prime * result + (newDriver ? 1231 : 1237);
      result = prime * result + runCleanupThread;
      // Hashed case-insensitively because equals compares sqlEngine with equalsIgnoreCase; a plain
      // String hashCode would give OPEN_SQL and open_sql different values while equals calls them
      // equal.
      result = prime * result + ((sqlEngine == null) ? 0 : hashCodeIgnoreCase(sqlEngine));
      // Mirrors the branch in equals: only the field group selected by newDriver is mixed in, so
      // values left in the other group never affect the hash. The JDBC 2.0 branch leaves out both
      // the XA and the ConnectionPool class name, of which equals compares one depending on
      // xadsFlag, so equal descriptors still hash alike.
      if (!newDriver) {
        result = prime * result + ((driverClassName == null) ? 0 : driverClassName.hashCode());
        result = prime * result + ((password == null) ? 0 : password.hashCode());
        result = prime * result + ((props1x == null) ? 0 : props1x.hashCode());
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result = prime * result + ((username == null) ? 0 : username.hashCode());
      } else {
        result = prime * result + ((objectFactory == null) ? 0 : objectFactory.hashCode());
        result = prime * result + ((props20 == null) ? 0 : props20.hashCode());
      }
      return result;
  }
  
  //---------------------------------------------------------------------------------------
  private static int hashCodeIgnoreCase(String s) {
      // Same formula as String.hashCode but over case-folded characters; mapping to upper and then
      // lower case follows how equalsIgnoreCase matches characters, so strings it treats as equal
      // get the same value. Example: Ab and AB both fold to a (97) and b (98), giving 31*97+98 =
      // 3105.
      int h = 0;
      for (int i = 0; i < s.length(); i++) {
          h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
      }
      return h;
  }
  
  //---------------------------------------------------------------------------------------
  private static int hashCode(Object[] array) {
      // Gives the same result as Arrays.hashCode: null yields 0, an empty array 1, and each
      // element is mixed in order, so {"a"} gives 31*1+97 = 128 and reordering the aliases changes
      // the hash just as it changes Arrays.equals.
      final int prime = 31;
      if (array == null)
          return 0;
      int result = 1;
      for (int index = 0; index < array.length; index++) {
          result = prime * result + ((array[index] == null) ? 0 : array[index].hashCode());
      }
      return result;
  }
  
  //---------------------------------------------------------------------------------------
  public void setInitConnections (int _initConnections) {
    initConnections = _initConnections;
  }
  
  //---------------------------------------------------------------------------------------
  public int getInitConnections() {
    return initConnections;
  }
  
  //---------------------------------------------------------------------------------------
  public void setMaxTimeToWaitConn (int _maxTimeToWaitConn) {
    maxTimeToWaitConn = _maxTimeToWaitConn;
  }
  
  //---------------------------------------------------------------------------------------
  public int getMaxTimeToWaitConn() {
    return maxTimeToWaitConn;
  }
  
  //---------------------------------------------------------------------------------------
  public void setConnLifetime (int _connLifetime) {
    connLifetime = _connLifetime;
  }
  
  //---------------------------------------------------------------------------------------
  public int getConnLifetime() {
    return connLifetime;
  }
  //---------------------------------------------------------------------------------------
  public void setRunCleanupThread(int _runCleanupThread) {
    runCleanupThread = _runCleanupThread;
  }
  
  //---------------------------------------------------------------------------------------
  public int getRunCleanupThread() {
    return runCleanupThread;
  }
  
  //---------------------------------------------------------------------------------------
  public boolean isExpControlEnabled() {
   // Expiration control needs both a positive free-connection lifetime and a positive cleanup
   // interval; lifetime 600 with cleanup 0 gives false, and so do the defaults of 0 for both.
   return (connLifetime > 0 && runCleanupThread > 0);
  }
  
  //---------------------------------------------------------------------------------------
  public void setSQLEngine(String _sqlEngine) {
    // Any string is accepted, including null; the two is-methods below compare ignoring case, so a
    // value that is neither name makes both return false.
    sqlEngine = _sqlEngine;
  }
  
  //---------------------------------------------------------------------------------------
  public String getSQLEngine() {
    return sqlEngine;
  }
  
  //---------------------------------------------------------------------------------------
  public boolean isOpenSQL() {
    // With the literal on the left the call is null-safe: a null sqlEngine gives false rather than
    // an exception.
    return "open_sql".equalsIgnoreCase(sqlEngine);
  }
  
  //---------------------------------------------------------------------------------------
  public boolean isNativeSQL() {
    return "native_sql".equalsIgnoreCase(sqlEngine);
  }
  
  //---------------------------------------------------------------------------------------
  public void setDefaultDS(boolean _defaultDSFlag) {
    // When true, getInfo masks the JDBC 1.x driver class, URL and user, not only the password.
    defaultDSFlag = _defaultDSFlag;
  }
  
  //---------------------------------------------------------------------------------------
  public boolean isDefaultDS() {
    return defaultDSFlag;
  }
  
  //---------------------------------------------------------------------------------------
  public void setDBConnectInfo(String _dbConnectInfo) {
    dbConnectInfo = _dbConnectInfo;
  }
  
  //---------------------------------------------------------------------------------------
  public String getDBConnectInfo() {
    return dbConnectInfo;
  }
  
  //---------------------------------------------------------------------------------------
  //this method replaces all passwords with confidential data, in order to hide passwords
  private String hidePassword(String pwd) {
    // The argument is not used: every call returns the same mask, so null, empty and real
    // passwords all print alike and the length is not revealed.
    return CONFIDENTIAL_DATA;
  }
  
  //returns readable information about this descriptor, with confidential data hidden
  public String getInfo () {
    StringBuffer sb  = new StringBuffer();
    // Name, driver library and SQL engine are printed as stored, so a null shows as the text null;
    // only a null description is replaced by not specified.
    sb.append("\n DataSource name = ").append(dataSourceName);
    sb.append("\n DataSource description = ").append((description == null)? "not specified" : description);
    sb.append("\n Driver library name = ").append(driverName);
    sb.append("\n SQL Engine type = ").append(sqlEngine);
    // The isolation level is shown by constant name; any value outside the five Connection
    // constants, including the default -1, prints as not specified.
    String isoLvlName = null;
    switch(isolationLevel){
    case Connection.TRANSACTION_NONE:
      isoLvlName = "TRANSACTION_NONE";
      break;
    case Connection.TRANSACTION_READ_COMMITTED:
      isoLvlName = "TRANSACTION_READ_COMMITTED";
      break;
    case Connection.TRANSACTION_READ_UNCOMMITTED:
      isoLvlName = "TRANSACTION_READ_UNCOMMITTED";
      break;
    case Connection.TRANSACTION_REPEATABLE_READ:
      isoLvlName = "TRANSACTION_REPEATABLE_READ";
      break;
    case Connection.TRANSACTION_SERIALIZABLE:
      isoLvlName = "TRANSACTION_SERIALIZABLE";
      break;
    default:
      isoLvlName = "not specified";
    }
    
    sb.append("\n Connection isolation level = ").append(isoLvlName);
    sb.append("\n Max connections allowed = ").append(maxConnections);
    sb.append("\n Initial connections number = ").append(initConnections);
    sb.append("\n Max time to wait for connection (in seconds) = ").append(maxTimeToWaitConn);
    sb.append("\n Free connection lifetime (in seconds) = ").append(connLifetime);
    sb.append("\n Cleanup thread starting interval (in seconds) = ").append(runCleanupThread);
    
    // Stays true only when the selected properties table is null or has no keys, which triggers
    // the closing note.
    boolean noProps = true;
    
    // Only the field group selected by newDriver is printed.
    if (!newDriver) {
      sb.append("\n\n JDBC 1.x connection properties:");
      sb.append("\n   Driver classname = ")
        .append((defaultDSFlag) ? CONFIDENTIAL_DATA : driverClassName);
      sb.append("\n   URL = ").append((defaultDSFlag) ? CONFIDENTIAL_DATA : url);
      sb.append("\n   User = ").append((defaultDSFlag) ? CONFIDENTIAL_DATA : username);
      // The password is masked in every case, while driver class, URL and user are masked only for
      // the default data source.
      sb.append("\n   Password = ").append(hidePassword(password));
      sb.append("\n\n Additional properties:");
      
      // A null props1x is replaced by an empty table's enumeration so the loop runs zero times;
      // keys come out in Hashtable order, not insertion order.
      for(Enumeration enumeration = (props1x == null) ? new Properties().keys() : props1x.keys(); enumeration.hasMoreElements();) {
        noProps = false;
        // The cast needs String keys; any other key type throws ClassCastException.
        String key = (String)enumeration.nextElement();
        // A key named password in any letter case gets the mask; other values are read with get,
        // so a non-String value prints through its toString.
        sb.append("\n   ").append(key).append(" = ")
          .append(("password".equalsIgnoreCase(key)) ? hidePassword(props1x.getProperty(key)) : props1x.get(key));
      }
    } else {
      sb.append("\n\n JDBC 2.0 connection properties:");
      sb.append("\n   ObjectFactory classname = ")
        .append((objectFactory == null)? "not specified" : objectFactory);
      // Only the data source class that xadsFlag selects is printed.
      if (xadsFlag) {
        sb.append("\n   XADataSource classname = ").append(xadsClassName);
      } else {
        sb.append("\n   ConnectionPoolDataSource classname = ").append(cpdsClassName);
      }
      sb.append("\n\n Additional properties:");
      // Same empty-table handling and password masking as the JDBC 1.x loop, applied to props20.
      for(Enumeration enumeration = (props20 == null) ? new Properties().keys() : props20.keys(); enumeration.hasMoreElements();) {
        noProps = false;
        String key = (String)enumeration.nextElement();
        sb.append("\n   ").append(key).append(" = ")
          .append(("password".equalsIgnoreCase(key)) ? hidePassword(props20.getProperty(key)) : props20.get(key));
      }
    }
    if (noProps) {
      sb.append("\n   no additional properties specified.");
    }
    
    return sb.toString();
  }
  
  //---------------------------------------------------------------------------------------
  public boolean equals(Object obj){
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(obj instanceof JDBCDescriptor)) {
      return false;
    }
    JDBCDescriptor descr = (JDBCDescriptor)obj;
    // Shared fields are compared first, with sqlEngine ignoring case and aliases element by
    // element in order. Because newDriver is among them, both sides use the same field group in
    // the second step; within JDBC 2.0, this object's xadsFlag picks whether xadsClassName or
    // cpdsClassName is compared.
    if (
      ((driverName == null) ? descr.driverName == null : driverName.equals(descr.driverName)) &&
      ((dataSourceName == null) ? descr.dataSourceName == null : dataSourceName.equals(descr.dataSourceName)) &&
      ((aliases == null) ? descr.aliases == null : Arrays.equals(aliases, descr.aliases)) &&
      ((description == null)? descr.description == null : description.equals(descr.description)) &&
      ((dbConnectInfo == null) ? descr.dbConnectInfo == null : dbConnectInfo.equals(descr.dbConnectInfo)) &&
      ((sqlEngine == null) ? descr.sqlEngine == null : sqlEngine.equalsIgnoreCase(descr.sqlEngine)) &&
      maxConnections == descr.maxConnections &&
      isolationLevel == descr.isolationLevel &&
      initConnections == descr.initConnections &&
      maxTimeToWaitConn == descr.maxTimeToWaitConn &&
      connLifetime == descr.connLifetime &&
      runCleanupThread == descr.runCleanupThread &&
      newDriver == descr.newDriver &&
      defaultDSFlag == descr.defaultDSFlag
    ) {
      //now check different properties for JDBC 1.x and JDBC 2.0
      if(!newDriver) {
        //compare JDBC 1.x properties
        return
          ((driverClassName == null) ? descr.driverClassName == null : driverClassName.equals(descr.driverClassName)) &&
          ((url == null) ? descr.url == null : url.equals(descr.url)) &&
          ((username == null) ? descr.username == null : username.equals(descr.username)) &&
          ((password == null) ? descr.password == null : password.equals(descr.password)) &&
          ((props1x == null) ? descr.props1x == null : props1x.equals(descr.props1x));
      } else {
        //compare JDBC 2.0 properties
        if(xadsFlag) {
          //compare XADataSource related properties
          return
            ((xadsClassName == null) ? descr.xadsClassName == null : xadsClassName.equals(descr.xadsClassName)) &&
            ((objectFactory == null) ? descr.objectFactory == null : objectFactory.equals(descr.objectFactory)) &&
            ((props20 == null) ? descr.props20 == null : props20.equals(descr.props20));
        } else {
          //compare ConnectionPoolDataSource related properties
          return
            ((cpdsClassName == null) ? descr.cpdsClassName == null : cpdsClassName.equals(descr.cpdsClassName)) &&
            ((objectFactory == null) ? descr.objectFactory == null : objectFactory.equals(descr.objectFactory)) &&
            ((props20 == null) ? descr.props20 == null : props20.equals(descr.props20));
        }
      }
    } else {
      // Any mismatch in the shared fields ends here, without looking at the driver-specific
      // groups.
      return false;
    }
  }
  
  //---------------------------------------------------------------------------------------
  public String toString(){
    // Returns only the name, which may be null; getInfo gives the full report.
    return dataSourceName;
  }
  
  /**
   * Clones this object, using cloneUtils
   */
  //---------------------------------------------------------------------------------------
  public Object clone() {
    // Builds a new instance through the no-arg constructor and assigns all fields; Strings are
    // shared since they are immutable, while aliases and both property tables go through
    // CloneUtils. The class does not implement Cloneable and this method does not call
    // super.clone.
    JDBCDescriptor descr = new JDBCDescriptor();
    // The conditional yields the getter's value in both cases, so this is a plain copy that keeps
    // null as null; the same holds for the lines below.
    descr.driverName = (getDriverName() != null) ? getDriverName() : null;
    descr.description = (getDescription() != null) ? getDescription() : null;
    descr.dataSourceName = (getDataSourceName() != null) ? getDataSourceName() : null;
    descr.aliases = CloneUtils.cloneStringArray(getAliases());
    descr.sqlEngine = (getSQLEngine() != null) ? getSQLEngine() : null;
    descr.maxConnections = getMaxConnections();
    descr.isolationLevel = getIsolationLevel();
    descr.initConnections = getInitConnections();
    descr.maxTimeToWaitConn = getMaxTimeToWaitConn();
    descr.connLifetime = getConnLifetime();
    descr.runCleanupThread = getRunCleanupThread();
    descr.newDriver = isNewDriver();
    descr.defaultDSFlag = isDefaultDS();
    descr.dbConnectInfo = getDBConnectInfo();
    //JDBC 1.x properties
    descr.driverClassName = (getDriverClassName() != null) ? getDriverClassName() : null;
    descr.url = (getURL() != null) ? getURL() : null;
    descr.username = (getUsername() != null) ? getUsername() : null;
    descr.password = (getPassword() != null) ? getPassword() : null;
    // Both property groups are copied whichever driver type is active, so switching newDriver on
    // the clone keeps the stored values.
    descr.props1x = CloneUtils.clonePropertiesString(props1x);
    //JDBC 2.0 properties
    descr.cpdsClassName = (getCPDSClassName() != null) ? getCPDSClassName() : null;
    descr.xadsClassName = (getXADSClassName() != null) ? getXADSClassName() : null;
    descr.xadsFlag = isXADS();
    descr.objectFactory = (getObjectFactory() != null) ? getObjectFactory() : null;
    descr.props20 = CloneUtils.clonePropertiesString(props20);
    return descr;
  }
  
}
