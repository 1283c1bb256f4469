/*
 * Holds the settings of one pooled data source in one of two driver modes, chosen by newDriver:
 * JDBC 1.x (driver class, URL, user, password, props1x) or JDBC 2.0 (object factory,
 * ConnectionPoolDataSource or XADataSource class, props20). The property setters pass names
 * through convert, which strips any bracketed suffix. equals and hashCode look only at the common
 * fields plus those of the active mode. getInfo builds a masked text report, and clone builds a
 * fresh copy field by field. The transient flags and the bound-name list are set by callers during
 * deploy; they are neither serialized nor cloned.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.services.deploy.ear.common.CloneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Serializable description of one pooled data source; the transient flags track deploy progress
 * and are not sent with the object.
 */
public class JDBCDescriptor implements Serializable {

  /**
   * Keep this fixed so serialized descriptors stay readable after compatible class changes.
   */
  static final long serialVersionUID = -558970533333168525L;

  /**
   * Default pool ceiling; maxConnections starts here unless setMaxConnections changes it.
   */
  public static final int DEFAULT_MAX_CONNECTIONS_NUMBER = 25;
  /**
   * Default wait, which getInfo reports in seconds.
   */
  public static final int DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION = 120;
  
  /**
   * Default engine name; isOpenSQL matches against it ignoring case, so the default descriptor
   * counts as Open SQL.
   */
  public static final String DEFAULT_SQL_ENGINE = "open_sql";
  
  /**
   * Mask printed in place of secret values in getInfo output.
   */
  public static final String CONFIDENTIAL_DATA = "**********";

  /**
   * Created on first access by getSuccessfullyBoundObjectNames, so it is null after
   * deserialization until then.
   */
  private transient List<String> successfullyBoundObjectNames;
  /**
   * Each of these three flags starts false, and is false again after deserialization and in any
   * clone.
   */
  private transient boolean isSuccessfullyAddedInObjectFactory = false;
  private transient boolean isSuccessfullyStartedInObjectFactory = false;
  private transient boolean isSuccessfullyAddedInDriversUsage = false;
  
  private String description = null;

  /**
   * Common field: compared in equals and hashed in every mode.
   */
  private String driverName = null;
  private String dataSourceName = null;
  /**
   * Compared with Arrays.equals, so two arrays match only when every element is equal in the same
   * order.
   */
  private DSAliasProperties aliases[] = null;

  private int maxConnections = DEFAULT_MAX_CONNECTIONS_NUMBER;
  /**
   * -1 means no isolation level set; getInfo prints it as "not specified".
   */
  private int isolationLevel = -1;
  /**
   * Defaults to 0, so no connections are requested up front unless this is set.
   */
  private int initConnections = 0;
  private int maxTimeToWaitConn = DEFAULT_MAX_TIME_TO_WAIT_FOR_CONNECTION;
  /**
   * Mode switch: false uses the 1.x fields below, true uses the 2.0 fields; equals, hashCode and
   * getInfo all branch on it.
   */
  private boolean newDriver = false;
  /**
   * 1.x-mode fields, used by equals, hashCode and getInfo only when newDriver is false.
   */
  private String driverClassName = null;
  private String url = null;
  private String username = null;
  private String password = null;

  /**
   * Used only in 2.0 mode when xadsFlag is false; otherwise equals and hashCode ignore it.
   */
  private String cpdsClassName = null;

  private String xadsClassName = null;
  /**
   * Picks between xadsClassName and cpdsClassName in 2.0 mode; it has no effect on equality in 1.x
   * mode.
   */
  private boolean xadsFlag = false;
  /**
   * 2.0-mode only; getInfo prints "not specified" when null.
   */
  private String objectFactory = null;

  /**
   * Holds keys with their bracketed suffixes already stripped by convert.
   */
  private Properties props20 = null;
  /**
   * Assigned only by setProps20 with a non-null argument and never copied by clone.
   */
  private List<String> props20NamesWithTypes = null;

  private Properties props1x = null;
  /**
   * -1 and 0 leave expiry control off; isExpControlEnabled needs both this and runCleanupThread
   * above zero.
   */
  private int connLifetime = -1;
  /**
   * Cleanup interval in seconds, as getInfo labels it; the default 0 keeps expiry control off
   * whatever connLifetime is.
   */
  private int runCleanupThread = 0;
  
  private String sqlEngine = DEFAULT_SQL_ENGINE;
  /**
   * When true, getInfo masks the 1.x driver class, URL and user; it also takes part in equality.
   */
  private boolean defaultDSFlag = false;

  /**
   * Common field compared in equals and hashCode; clone assigns it directly.
   */
  private String dbConnectInfo = null;

  /**
   * Every field starts at its declared default; callers fill the descriptor through the setters.
   */
  public JDBCDescriptor() {
  }
  
  /**
   * Gets the dataSource description.
   * 
   * @return the description
   */
  public String getDescription() {
    return description;
  }
  
  /**
   * Sets the dataSource description.
   * 
   * @param _description the description to set
   */
  public void setDescription(String _description) {
    description = _description;
  }

  public String getDataSourceName() {
    return dataSourceName;
  }

  public void setDataSourceName(String _dataSourceName)
  {
	  dataSourceName = _dataSourceName;
  }
  
  public String getDriverName() {
    return driverName;
  }

  public void setDriverName(String driver_name) {
    driverName = driver_name;
  }

  public DSAliasProperties[] getAliases() {
    return aliases;
  }

  public void setAliases(DSAliasProperties[] aliases) {
    this.aliases = aliases;
  }

  public boolean isNewDriver() {
    return newDriver;
  }

  public void setNewDriver(boolean _newDriver) {
    newDriver = _newDriver;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String _username) {
    username = _username;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String _password) {
    password = _password;
  }

  public String getURL() {
    return url;
  }

  public void setURL(String _url) {
    url = _url;
  }

  public String getDriverClassName() {
    return driverClassName;
  }

  public void setDriverClassName(String _driverClassName) {
    driverClassName = _driverClassName;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  public void setMaxConnections(int _maxConnections) {
    maxConnections = _maxConnections;
  }

  public int getIsolationLevel() {
    return isolationLevel;
  }

  public void setIsolationLevel(int _isolationLevel) {
    isolationLevel = _isolationLevel;
  }

  public String getCPDSClassName() {
    return cpdsClassName;
  }

  public void setCPDSClassName(String _cpdsClassName) {
    cpdsClassName = _cpdsClassName;
  }

  public String getXADSClassName() {
    return xadsClassName;
  }

  public void setXADSClassName(String _xadsClassName) {
    xadsClassName = _xadsClassName;
  }

  public void setXADS(boolean _xadsFlag) {
    xadsFlag = _xadsFlag;
  }

  public boolean isXADS() {
    return xadsFlag;
  }

  public String getObjectFactory() {
    return objectFactory;
  }

  public void setObjectFactory(String _objectFactory) {
    objectFactory = _objectFactory;
  }

  public Properties getProps20() {
    return props20;
  }
  
  public List<String> getProps20NamesWithTypes() {
	return props20NamesWithTypes;
  }

  /**
   * Null clears props20 but leaves props20NamesWithTypes as it was; otherwise the raw keys are
   * kept before convert strips their suffixes.
   */
  public void setProps20(Properties props20) {
	if(props20 == null) {
		this.props20 = props20;
		return;
	}
	// Records the original keys, e.g. "port[int]", since convert turns that into "port" and the
	// bracket part would be lost.
	props20NamesWithTypes = new ArrayList(props20.keySet());
    // Keys that differ only in suffix, such as "port[int]" and "port", collapse into one key.
    // Which value survives depends on the iteration order of the table.
    this.props20 = convert(props20);
  }

  public Properties getProps1x() {
    return props1x;
  }

  public void setProps1x(Properties _props1x) {
	// Null clears props1x; unlike props20, no list of original names is kept for 1.x properties.
	if(_props1x == null) {
		props1x = _props1x;
		return;
	}
    // Same key stripping as for props20, e.g. "user[string]" is stored as "user".
    props1x = convert(_props1x);
  }
  
  // Copies the properties, cutting each name at its first '['
  private Properties convert(Properties props) {
	// Returns null for null input, although both setters already handle null before calling here.
	if(props == null) {
		return null;
	}
	Properties convertedProps = new Properties();
	String propertyName, propertyValue;
	for (Iterator<?> iterator = props.keySet().iterator(); iterator.hasNext();) {
		// Every key must be a String, or this cast throws ClassCastException; the same holds for
		// values below.
		propertyName = (String) iterator.next();
		propertyValue = (String) props.get(propertyName);
		// Only the first '[' counts, e.g. "a[b][c]" becomes "a". A name with no '[' is kept whole.
		int index = propertyName.indexOf('[');
		if (index != -1) {
			propertyName = propertyName.substring(0, index);
		} 
		convertedProps.put(propertyName, propertyValue);
	} 
	return convertedProps;
  }
  
  /**
   * Covers the common fields and only the mode fields that equals compares, so equal descriptors
   * hash alike; sqlEngine is hashed ignoring case, as equals compares it.
   */
  public int hashCode() {
	final int prime = 31;
	int result = 1;
	// Arrays.hashCode hashes element by element, matching the Arrays.equals comparison in equals.
	result = prime * result + Arrays.hashCode(aliases);
	result = prime * result + connLifetime;
	// Contributes only in 2.0 non-XA mode, the only branch where equals compares cpdsClassName.
	result = prime * result + ((!newDriver || xadsFlag || cpdsClassName == null) ? 0 : cpdsClassName.hashCode());
	result = prime * result + ((dataSourceName == null) ? 0 : dataSourceName.hashCode());
	result = prime * result + ((dbConnectInfo == null) ? 0 : dbConnectInfo.hashCode());
	// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
	result = prime * result + (defaultDSFlag ? 1231 : 1237);
	result = prime * result + ((description == null) ? 0 : description.hashCode());
	// 1.x-only fields such as this one are hashed only when newDriver is false, matching the
	// !newDriver branch of equals.
	result = prime * result + ((newDriver || driverClassName == null) ? 0 : driverClassName.hashCode());
	result = prime * result + ((driverName == null) ? 0 : driverName.hashCode());
	result = prime * result + initConnections;
	result = prime * result + isolationLevel;
	result = prime * result + maxConnections;
	result = prime * result + maxTimeToWaitConn;
	result = prime * result + (newDriver ? 1231 : 1237);
	// objectFactory counts only in 2.0 mode, where both the XA and non-XA branches of equals
	// compare it.
	result = prime * result + ((!newDriver || objectFactory == null) ? 0 : objectFactory.hashCode());
	result = prime * result + ((newDriver || password == null) ? 0 : password.hashCode());
	result = prime * result + ((newDriver || props1x == null) ? 0 : props1x.hashCode());
	result = prime * result + ((!newDriver || props20 == null) ? 0 : props20.hashCode());
	result = prime * result + runCleanupThread;
	result = prime * result + ((sqlEngine == null) ? 0 : ignoreCaseHash(sqlEngine));
	result = prime * result + ((newDriver || url == null) ? 0 : url.hashCode());
	result = prime * result + ((newDriver || username == null) ? 0 : username.hashCode());
	// Hashed only in 2.0 XA mode, the one case where equals compares xadsClassName.
	result = prime * result + ((!newDriver || !xadsFlag || xadsClassName == null) ? 0 : xadsClassName.hashCode());
	// xadsFlag is folded in only in 2.0 mode, because in 1.x mode equals never compares it. Two
	// 1.x descriptors with different xadsFlag therefore still hash alike.
	result = prime * result + ((newDriver && xadsFlag) ? 1231 : 1237);
	return result;
  }

  /**
   * Same 31-multiplier formula as String.hashCode, but over case-folded characters. "OPEN_SQL" and
   * "open_sql" give the same hash, which is what equalsIgnoreCase-based equality needs.
   */
  private static int ignoreCaseHash(String s) {
	int h = 0;
	for (int i = 0; i < s.length(); i++) {
		// Upper-casing then lower-casing each character is the same per-character folding that
		// String.equalsIgnoreCase applies.
		h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
	}
	return h;
  }
  
  public void setInitConnections(int _initConnections) {
    initConnections = _initConnections;
  }

  public int getInitConnections() {
    return initConnections;
  }

  public void setMaxTimeToWaitConn(int _maxTimeToWaitConn) {
    maxTimeToWaitConn = _maxTimeToWaitConn;
  }

  public int getMaxTimeToWaitConn() {
    return maxTimeToWaitConn;
  }

  public void setConnLifetime(int _connLifetime) {
    connLifetime = _connLifetime;
  }

  public int getConnLifetime() {
    return connLifetime;
  }

  public void setRunCleanupThread(int _runCleanupThread) {
    runCleanupThread = _runCleanupThread;
  }

  public int getRunCleanupThread() {
    return runCleanupThread;
  }

  /**
   * Both values must be positive, e.g. lifetime 600 with cleanup 0 leaves expiry control off.
   */
  public boolean isExpControlEnabled() {
    return (connLifetime > 0) && (runCleanupThread > 0);
  }

  public void setSQLEngine(String _sqlEngine) {
    sqlEngine = _sqlEngine;
  }

  public String getSQLEngine() {
    return sqlEngine;
  }

  /**
   * Case-insensitive, so "OPEN_SQL" also counts as Open SQL.
   */
  public boolean isOpenSQL() {
    return DEFAULT_SQL_ENGINE.equalsIgnoreCase(sqlEngine);
  }

  /**
   * Returns false for null or any other engine name; an engine can satisfy at most one of
   * isOpenSQL and isNativeSQL.
   */
  public boolean isNativeSQL() {
    return "native_sql".equalsIgnoreCase(sqlEngine);
  }

  public void setDefaultDS(boolean _defaultDSFlag) {
    defaultDSFlag = _defaultDSFlag;
  }

  public boolean isDefaultDS() {
    return defaultDSFlag;
  }

  public void setDBConnectInfo(String _dbConnectInfo) {
    dbConnectInfo = _dbConnectInfo;
  }

  public String getDBConnectInfo() {
    return dbConnectInfo;
  }
  
  /**
   * Ignores its argument and always returns the mask, so no password text reaches the output.
   */
  private String hidePassword(String pwd) {
    return CONFIDENTIAL_DATA;
  }

  /**
   * Builds a multi-line report for display. Properties never set for the chosen driver mode are
   * reported as not specified.
   */
  public String getInfo() {
    // Every appended line starts with a newline, so the report itself begins with a line break.
    StringBuffer sb = new StringBuffer();
    sb.append("\n DataSource name = " + dataSourceName);
    // Only description gets a fallback here; a null name, driver or engine prints as "null".
    sb.append("\n DataSource description = " + (description == null ? "not specified" : description));
    sb.append("\n Driver library name = " + driverName);
    sb.append("\n SQL Engine type = " + sqlEngine);
    String isoLvlName;
    // The cases follow the java.sql.Connection TRANSACTION_* constants, which are powers of two,
    // so 3 or the default -1 prints as "not specified".
    switch (isolationLevel) {
      case 0: isoLvlName = "TRANSACTION_NONE"; break;
      case 1: isoLvlName = "TRANSACTION_READ_UNCOMMITTED"; break;
      case 2: isoLvlName = "TRANSACTION_READ_COMMITTED"; break;
      case 4: isoLvlName = "TRANSACTION_REPEATABLE_READ"; break;
      case 8: isoLvlName = "TRANSACTION_SERIALIZABLE"; break;
      default: isoLvlName = "not specified"; break;
    }
    sb.append("\n Connection isolation level = " + isoLvlName);
    sb.append("\n Max connections allowed = " + maxConnections);
    sb.append("\n Initial connections number = " + initConnections);
    sb.append("\n Max time to wait for connection (in seconds) = " + maxTimeToWaitConn);
    // Printed raw, so the default -1 appears as -1 rather than as a disabled marker.
    sb.append("\n Free connection lifetime (in seconds) = " + connLifetime);
    sb.append("\n Cleanup thread starting interval (in seconds) = " + runCleanupThread);

    // Stays true only when the active mode's property set is null or has no entries.
    boolean noProps = true;
    String key;

    if (!newDriver) {
      sb.append("\n\n JDBC 1.x connection properties:");
      // For the default data source, the driver class, URL and user are masked as well as the
      // password.
      sb.append("\n   Driver classname = " + (defaultDSFlag ? CONFIDENTIAL_DATA : driverClassName));
      sb.append("\n   URL = " + (defaultDSFlag ? CONFIDENTIAL_DATA : url));
      sb.append("\n   User = " + (defaultDSFlag ? CONFIDENTIAL_DATA : username));
      // Printed as the mask even when password is null.
      sb.append("\n   Password = " + hidePassword(password));

      sb.append("\n\n Additional properties:");
      // A null props1x is replaced by an empty enumeration, so the loop runs zero times instead of
      // throwing.
      for (Enumeration enumer = (props1x == null) ? new Properties().keys() : props1x.keys(); enumer.hasMoreElements(); ) {
        noProps = false;
        key = (String) enumer.nextElement();
        // Keys named "password" in any case are masked; all others print their raw value.
        sb.append("\n   " + key + " = " + (("password".equalsIgnoreCase(key) ? hidePassword(props1x.getProperty(key)) : props1x.get(key))));
      }
    } else {
      sb.append("\n\n JDBC 2.0 connection properties:");
      sb.append("\n   ObjectFactory classname = " + (objectFactory == null ? "not specified" : objectFactory));

      // Only one class name is printed, chosen by xadsFlag, mirroring the branch of equals that
      // applies.
      if (xadsFlag) {
        sb.append("\n   XADataSource classname = " + xadsClassName);
      } else {
        sb.append("\n   ConnectionPoolDataSource classname = " + cpdsClassName);
      }

      sb.append("\n\n Additional properties:");
      // Same null guard as in the 1.x branch.
      for (Enumeration enumer = (props20 == null) ? new Properties().keys() : props20.keys(); enumer.hasMoreElements(); ) {
        noProps = false;
        key = (String) enumer.nextElement();
        // In 2.0 mode defaultDSFlag masks nothing; only keys named "password" in any case are
        // hidden.
        sb.append("\n   " + key + " = " + (("password".equalsIgnoreCase(key) ? hidePassword(props20.getProperty(key)) : props20.get(key))));
      }
    }

    // The note about no additional properties is appended after the header of whichever mode was
    // printed.
    if (noProps) {
      sb.append("\n   no additional properties specified.");
    }

    return sb.toString();
  }

  /**
   * Common fields are compared first; then only the fields of the active driver mode count, so
   * unused 1.x or 2.0 fields never affect equality.
   */
  public boolean equals(Object obj) {
    // Rejects null and non-descriptors; subclasses pass this instanceof check.
    if (!(obj instanceof JDBCDescriptor)) {
      return false;
    }
    JDBCDescriptor descr = (JDBCDescriptor) obj;

    // Every common field must match. sqlEngine alone compares ignoring case, and aliases compare
    // element by element.
    if ((driverName == null ? (descr.driverName == null) : driverName.equals(descr.driverName)) &&
        (dataSourceName == null ? (descr.dataSourceName == null) : dataSourceName.equals(descr.dataSourceName)) &&
        (aliases == null ? (descr.aliases == null) : Arrays.equals(aliases, descr.aliases)) &&
        (description == null ? (descr.description == null) : description.equals(descr.description)) &&
        (dbConnectInfo == null ? (descr.dbConnectInfo == null) : dbConnectInfo.equals(descr.dbConnectInfo)) &&
        (sqlEngine == null ? (descr.sqlEngine == null) : sqlEngine.equalsIgnoreCase(descr.sqlEngine)) &&
        (maxConnections == descr.maxConnections) &&
        (isolationLevel == descr.isolationLevel) &&
        (initConnections == descr.initConnections) &&
        (maxTimeToWaitConn == descr.maxTimeToWaitConn) &&
        (connLifetime == descr.connLifetime) &&
        (runCleanupThread == descr.runCleanupThread) &&
        (newDriver == descr.newDriver) &&
        (defaultDSFlag == descr.defaultDSFlag)) {
      // 1.x mode: the password is compared too, although getInfo never shows it.
      if (!newDriver) {
        return
          (driverClassName == null ? (descr.driverClassName == null) : driverClassName.equals(descr.driverClassName)) &&
          (url == null ? (descr.url == null) : url.equals(descr.url)) &&
          (username == null ? (descr.username == null) : username.equals(descr.username)) &&
          (password == null ? (descr.password == null) : password.equals(descr.password)) &&
          (props1x == null ? (descr.props1x == null) : props1x.equals(descr.props1x));
      } else if (xadsFlag != descr.xadsFlag) {
        return false;
      } else if (xadsFlag) {
        return
          (xadsClassName == null ? (descr.xadsClassName == null) : xadsClassName.equals(descr.xadsClassName)) &&
          (objectFactory == null ? (descr.objectFactory == null) : objectFactory.equals(descr.objectFactory)) &&
          (props20 == null ? (descr.props20 == null) : props20.equals(descr.props20));
      } else {
        // Non-XA branch: xadsClassName is ignored in the same way.
        return
          (cpdsClassName == null ? (descr.cpdsClassName == null) : cpdsClassName.equals(descr.cpdsClassName)) &&
          (objectFactory == null ? (descr.objectFactory == null) : objectFactory.equals(descr.objectFactory)) &&
          (props20 == null ? (descr.props20 == null) : props20.equals(descr.props20));
      }
    }

    return false;
  }
  
  public String toString() {
	// Returns only the name, which may be null for a descriptor that was never named.
	return dataSourceName;
  }
  
  /**
   * Lazily creates the list and returns the live instance, so callers add names to it directly.
   */
  public List<String> getSuccessfullyBoundObjectNames() {
	// After deserialization the transient field is null, so the first call here starts an empty
	// list.
	if(successfullyBoundObjectNames == null) {
		successfullyBoundObjectNames = new ArrayList<String>();
	}
	return successfullyBoundObjectNames;
  }
  
  /**
   * These flags are plain transient booleans with no checks; callers set and read them around
   * deploy steps.
   */
  public boolean isSuccessfullyAddedInObjectFactory() {
	return isSuccessfullyAddedInObjectFactory;
  }
  
  public void setIsSuccessfullyAddedInObjectFactory(boolean isSuccessfullyAddedInObjectFactory) {
	this.isSuccessfullyAddedInObjectFactory = isSuccessfullyAddedInObjectFactory;
  }

  public boolean isSuccessfullyStartedInObjectFactory() {
	return isSuccessfullyStartedInObjectFactory;
  }
  
  public void setIsSuccessfullyStartedInObjectFactory(boolean isSuccessfullyStartedInObjectFactory) {
	this.isSuccessfullyStartedInObjectFactory = isSuccessfullyStartedInObjectFactory;
  }

  public boolean isSuccessfullyAddedInDriversUsage() {
	return isSuccessfullyAddedInDriversUsage;
  }
  
  public void setIsSuccessfullyAddedInDriversUsage(boolean isSuccessfullyAddedInDriversUsage) {
	this.isSuccessfullyAddedInDriversUsage = isSuccessfullyAddedInDriversUsage;
  }
	  
  /**
   * Does not call super.clone; transient deploy-state fields and props20NamesWithTypes are not
   * copied and start at their defaults in the copy.
   */
  public Object clone() {
    // The copy starts from the no-arg constructor, so any field not assigned below keeps its
    // declared default.
    JDBCDescriptor descr = new JDBCDescriptor();
    
    // new String gives the copy its own String objects for the text fields.
    descr.driverName = getDriverName() != null ? new String(getDriverName()) : null;
    descr.description = getDescription() != null ? new String(getDescription()) : null;
    descr.dataSourceName = getDataSourceName() != null ? new String(getDataSourceName()) : null;
    // The array itself is new, but its DSAliasProperties elements are shared with this descriptor.
    DSAliasProperties[] aliasesArr = getAliases();
    // A null alias array stays null in the copy; any other array, even empty, is copied.
    if (aliasesArr != null)
    	descr.aliases = Arrays.copyOf(aliasesArr, aliasesArr.length);
    descr.sqlEngine = getSQLEngine() != null ? new String(getSQLEngine()) : null;
    descr.maxConnections = getMaxConnections();
    descr.isolationLevel = getIsolationLevel();
    descr.initConnections = getInitConnections();
    descr.maxTimeToWaitConn = getMaxTimeToWaitConn();
    descr.connLifetime = getConnLifetime();
    descr.runCleanupThread = getRunCleanupThread();
    descr.newDriver = isNewDriver();
    descr.defaultDSFlag = isDefaultDS();
    // Assigned directly, without the new String used for the other text fields.
    descr.dbConnectInfo = getDBConnectInfo();
    descr.driverClassName = getDriverClassName() != null ? new String(getDriverClassName()) : null;
    descr.url = getURL() != null ? new String(getURL()) : null;
    descr.username = getUsername() != null ? new String(getUsername()) : null;
    descr.password = getPassword() != null ? new String(getPassword()) : null;
	// The property tables are handed to CloneUtils.clonePropertiesString, so the copy does not
	// keep this descriptor's table reference.
	descr.props1x = CloneUtils.clonePropertiesString(props1x);
    descr.cpdsClassName = getCPDSClassName() != null ? new String(getCPDSClassName()) : null;
    descr.xadsClassName = getXADSClassName() != null ? new String(getXADSClassName()) : null;
    // Both the XA flag and both class names are copied whatever the mode, so the clone equals the
    // original in either mode.
    descr.xadsFlag = isXADS();
    descr.objectFactory = getObjectFactory() != null ? new String(getObjectFactory()) : null;
	descr.props20 = CloneUtils.clonePropertiesString(props20);

    return descr;
  } 
}
