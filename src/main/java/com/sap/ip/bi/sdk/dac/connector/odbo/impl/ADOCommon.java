/*
 * Bridges Java callers to a native ADO/OLAP connection, loaded from the sapbiado library, and
 * turns multidimensional query results into BI SDK data sets. Connection settings come from a
 * Properties object or from the open overloads. They are kept in fields that every open call
 * passes to either openN or openAsUserN. getDataSet runs a command through ADOMDCellSet and
 * flattens each axis into fixed-width rows with setupAxisData and setupAxisMeta. setupCellData
 * turns the cells into four-column rows, and the resulting BIDataSet gets one axis cursor per
 * axis, split into dimension cursors by setupDimensionCursors. The cell set and the per-axis lists
 * are instance state that each getDataSet call replaces.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.odbo.OdboConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.dac.result.IBICellStatus;
import com.sap.ip.bi.sdk.dac.result.IBICursorColumn;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSetData;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BISQLException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIMonitor;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ADOCommon {

    /**
     * Incremented once before each native call made by isAlive, open and openSchema.
     */
    private ServerRTCounter counter;
	/***********************
	 * member variables
	 ***********************/
	private Properties properties;
	private int _ObjPtr = 0;
	private String _conStr;
	private String _userID = "";
	private String _passWD = "";
	/**
	 * Passed unchanged as the option argument of the native open calls; -1 equals
	 * AD_CONNECT_UNSPECIFIED and stays in effect until the four- or seven-argument open overwrites
	 * it.
	 */
	private long _openOption = -1;

	//For Logon As capabilities
	private String _logonAsUserID = "";
	/**
	 * Together with the logon-as user ID, these reach the native layer only through openAsUserN,
	 * which open chooses only when that ID is non-empty.
	 */
	private String _logonAsUserDomain = "";
	private String _logonAsUserPassword = "";

	/**
	 * Cell set of the latest getDataSet call; setupAxisMeta, setupDimensionCursors and
	 * setupCellData all read from it, so it must be assigned before they run.
	 */
	private ADOMDCellSet _cellSet = null;
	/**
	 * Number of axes in _cellSet, fixed at the start of getDataSet and used as the loop bound by
	 * setupAxisData and by the cursor loop.
	 */
	private int axisSize = 0;

	/**
	 * These fields hold the last data set and cell data built by this instance.
	 * The axis lists are emptied at the start of each getDataSet call.
	 */
	private IBIDataSet dataSet;
	private IBIColumnMetaData[] cellMeta;
	private IBIResultSetData cellData;
	/**
	 * axisMetas and axisDatas hold, at index n, the column metadata and rows of axis n, while
	 * axisCursors is filled in reverse axis order by getDataSet.
	 */
	private List axisMetas = new ArrayList();
	private List axisDatas = new ArrayList();
	private List axisCursors = new ArrayList();
	
	/**
	 * Width of the fixed per-member block, in the order name, caption, unique name, dimension,
	 * description, level, child count, drilled-down flag, level depth and parent-same-as-previous
	 * flag; setupAxisMeta also uses the literal 10 and the prototype array has this length, so all
	 * three must stay equal.
	 */
	private static final int FIXED_PROPS_COUNT = 10;
	/**
	 * Columns per member property; setupAxisMeta uses the literal 1 alongside it, so the two must
	 * agree.
	 */
	private static final int OPTIONAL_PROPS_COUNT = 1;
	/**
	 * Shared template for the fixed block's column types and names, built lazily by
	 * initializeColumnMetadata and reused by every instance.
	 */
	private static BIColumnMetaData[] prototypeColumnMetaData = null;
	/* location for tracing */
	private final static Location loc = Location.getLocation(ADOCommon.class
			.getName());

	private final static Category cat = BILoggingSetup.CONNECTION
			.getCategory();

	/**
	 * Replaced by a fresh monitor on every openSchema call.
	 */
	private IBIMonitor monitor;

	/************************
	 * constants
	 ************************/
	// Open Flags
	public final static int AD_ASYNC_CONNECT = 0x10;
	/**
	 * Same value as the initial _openOption.
	 */
	public final static int AD_CONNECT_UNSPECIFIED = -1;

	// Schema Rowsets
	public final static int AD_SCHEMA_ASSERTS = 0x00;
	public final static int AD_SCHEMA_CATALOGS = 0x01;
	public final static int AD_SCHEMA_CHARACTER_SETS = 0x02;
	public final static int AD_SCHEMA_COLLATIONS = 0x03;
	public final static int AD_SCHEMA_COLUMNS = 0x04;
	public final static int AD_SCHMEA_CHECK_CONSTRAINTS = 0x05;
	public final static int AD_SCHEMA_CONSTRAINT_COLUMN_USAGE = 0x06;
	public final static int AD_SCHEMA_CONSTRAINT_TABLE_USAGE = 0x07;
	public final static int AD_SCHEMA_KEY_COLUMN_USAGE = 0x08;
	public final static int AD_SCHEMA_REFERENTIAL_CONSTRAINTS = 0x09;
	public final static int AD_SCHEMA_TABLE_CONSTRAINTS = 0x0A;
	public final static int AD_SCHEMA_COLUMNS_DOMAIN_USAGE = 0x0B;
	public final static int AD_SCHEMA_INDEXES = 0x0C;
	public final static int AD_SCHEMA_COLUMN_PRIVILEGES = 0x0D;
	public final static int AD_SCHEMA_TABLE_PRIVILEGES = 0x0E;
	public final static int AD_SCHEMA_USAGE_PRIVILEGES = 0x0F;
	public final static int AD_SCHEMA_PROCEDURES = 0x10;
	public final static int AD_SCHEMA_SCHEMATA = 0x11;
	public final static int AD_SCHEMA_SQLLANGUAGES = 0x12;
	public final static int AD_SCHEMA_STATISTICS = 0x13;
	public final static int AD_SCHEMA_TABLES = 0x14;
	public final static int AD_SCHEMA_TRANSLATIONS = 0x15;
	public final static int AD_SCHEMA_PROVIDER_TYPES = 0x16;
	public final static int AD_SCHEMA_VIEWS = 0x17;
	public final static int AD_SCHEMA_VIEW_COLUMN_USAGE = 0x18;
	public final static int AD_SCHEMA_VIEW_TABLE_USAGE = 0x19;
	public final static int AD_SCHEMA_PROCEDURE_PARAMETERS = 0x1A;
	public final static int AD_SCHEMA_FOREIGNKEYS = 0x1B;
	public final static int AD_SCHEMA_PRIMARY_KEYS = 0x1C;
	public final static int AD_SCHEMA_PROCEDURE_COLUMNS = 0x1D;
	public final static int AD_SCHEMA_DBINFO_KEYWORDS = 0x1E;
	public final static int AD_SCHEMA_DBINFO_LITERALS = 0x1F;
	public final static int AD_SCHEMA_CUBES = 0x20;
	public final static int AD_SCHEMA_DIMENSIONS = 0x21;
	public final static int AD_SCHEMA_HIERARCHIES = 0x22;
	public final static int AD_SCHEMA_LEVELS = 0x23;
	public final static int AD_SCHEMA_MEASURES = 0x24;
	public final static int AD_SCHEMA_MEMBERS = 0x26;
	public final static int AD_SCHEMA_PROPERTIES = 0x25;
	public final static int AD_SCHEMA_TRUSTEES = 0x27;
	public final static int AD_SCHEMA_PROVIDER_SPECIFIC = (-1);
	
	/**
	 * Set by connect; passed into the axis column metadata, result-set data and data set built
	 * here, and it supplies the locale for error messages.
	 */
	private IBIConnectionInfo connectionInfo = null;

	/***********************
	 * constructors
	 ***********************/
	public ADOCommon() {
		// Leaves properties and _conStr null, so getProperty returns null and connection settings
		// come only from the open overloads or setters.
		counter = ServerRTCounter.getInstance();
	}

	public ADOCommon(Properties prop) {
			counter = ServerRTCounter.getInstance();
			loc.entering("ADOCommon(Properties prop)");

			// connectAdo later reads the user, password, connection string and logon-as settings
			// from this object by key.
			properties = prop;
			// Traces every entry at debug level.
			for (Enumeration e = prop.keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				String value = prop.getProperty(key);
				// keep passwords out of the trace
				if (key.equals(BIConnectionConstants.PASSWORD.toString())
						|| key.equals(OdboConnectionConstants.LOGON_AS_USER_PASSWORD.toString())) {
					value = "****";
				}
				loc.debugT("key:" + key);
				loc.debugT("value:" + value);
			}

			loc.exiting();
	}

	public ADOCommon(String conStr) {
		counter = ServerRTCounter.getInstance();
			loc.entering("ADOCommon(String conStr)");
			// properties stays null here, so a later connect keeps this string because getProperty
			// finds no CONNECTION_STRING entry.
			_conStr = conStr;
			loc.exiting();
	}

	public void connect(IBIConnectionInfo connectionInfo) throws BIResourceException {
		loc.entering("connect()");
		// Stored before connectAdo so that getLocale can use its locale if open fails.
		this.connectionInfo = connectionInfo;

		connectAdo();

		loc.exiting();
	}

//			 Open the ADO
		private void connectAdo() throws BIResourceException {
			loc.entering("connectAdo()");

			//get properties
			_userID = getBIProperty(BIConnectionConstants.USERNAME,_userID);
			_passWD = getBIProperty(BIConnectionConstants.PASSWORD,_passWD);
			// Get properties
			_conStr = getBIProperty(OdboConnectionConstants.CONNECTION_STRING,_conStr);
			//logonAs properties
			_logonAsUserID = getBIProperty(OdboConnectionConstants.LOGON_AS_USER_ID, _logonAsUserID);
			_logonAsUserDomain = getBIProperty(OdboConnectionConstants.LOGON_AS_USER_DOMAIN, _logonAsUserDomain);
			_logonAsUserPassword = getBIProperty(OdboConnectionConstants.LOGON_AS_USER_PASSWORD, _logonAsUserPassword);

			
			// All fields are read before this call because open passes them straight to the native
			// layer.
			open();

			loc.exiting();
		}
		
		
		public IBIConnectionInfo getConnectionInfo() {
			return connectionInfo;
		}
		
		public void close() {
			loc.entering("close()");
			// Releases the native connection through closeN; no fields are reset, so a later open
			// reuses the same settings.
			closeN();
			loc.exiting();
		}
		
		/**
		 * Looks up the key's string form and returns defaultValue only when the property is absent
		 * (null), not when it is empty.
		 */
		private final String getBIProperty(BIConnectionConstants key, String defaultValue) {
			String propValue = getProperty(key.toString());
			return propValue == null ? defaultValue : propValue;
		}
		

	/*************************
	 * Basic methods
	 ************************/

	public String getProperty(String key) {
		loc.entering("getProperty(String key)");
		loc.exiting();

		// properties is only set by the Properties constructor; with the other constructors this
		// call returns null.
		return properties == null ? null : properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		loc.entering("setProperty(String key, String value)");
		// Throws NullPointerException when the instance was not built with the Properties
		// constructor, because properties is then null.
		properties.setProperty(key, value);
		loc.exiting();
	}

	public Properties getProperties() {
		loc.entering("getProperties()");
		loc.exiting();

		return properties;
	}

	public boolean isAlive() throws BIResourceException {
		loc.entering("isAlive()");
		loc.exiting();
		// The counter is incremented before the native liveness check, like the other native
		// calls.
		counter.incrementCounter();
		return isAliveN();
	}

	public native boolean isAliveN();

	private native void openN(String conStr, String userID, String passWD,
			long option) throws BIResourceException;

	private native void openAsUserN(String conStr, String userID, String passWD,
			long option, String userId, String domain, String userPassword)
			throws BIResourceException;

	public void open() throws BIResourceException {
		loc.entering("open()");

		try {
			counter.incrementCounter();
			// The logon-as path is chosen only by a non-null, non-empty logon-as user ID; domain
			// and password may be empty and are passed as they are.
			if (_logonAsUserID != null && _logonAsUserID.length() != 0)
				openAsUserN(_conStr, _userID, _passWD, _openOption, _logonAsUserID, _logonAsUserDomain, _logonAsUserPassword);
			else
				openN(_conStr, _userID, _passWD, _openOption);

		} catch (BIResourceException e) {
			// A native failure is rethrown under message key odbo_1001 in the connection's locale,
			// with the original exception passed along.
			throw new BIResourceException(getLocale(), "sdk.dac.connector.odbo_1001", e);
		}
		loc.exiting();
	}

	/**
	 * Each overload overwrites only the fields it takes and then delegates to open(), so the new
	 * values persist for later parameterless open calls.
	 */
	public void open(String conStr) throws BIResourceException {
		loc.entering("open(String conStr)");
		_conStr = conStr;
		open();
		loc.exiting();
	}

	public void open(String conStr, String userID) throws BIResourceException {
		loc.entering("open(String conStr, String userID)");
		_conStr = conStr;
		_userID = userID;
		open();
		loc.exiting();
	}

	public void open(String conStr, String userID, String passWD)
			throws BIResourceException {
		loc.entering("open(String conStr, String userID, String passWD)");
		_conStr = conStr;
		_userID = userID;
		_passWD = passWD;
		open();
		loc.exiting();
	}

	public void open(String conStr, String userID, String passWD, long option)
			throws BIResourceException {
		loc.entering("open(String conStr, String userID, String passWD, long option)");
		_conStr = conStr;
		_userID = userID;
		_passWD = passWD;
		_openOption = option;
		open();
		loc.exiting();
	}

	public void open(String conStr, String userID, String passWD, long option, String logonAsUserID, String logonAsUserDomain, String logonAsUserPassword)
		throws BIResourceException {
		loc.entering("open(String conStr, String userID, String passWD, long option, String logonUser, String logonUserDomain, String logonUserPassword )");
		_conStr = conStr;
		_userID = userID;
		_passWD = passWD;
		_openOption = option;
		// Sets all three logon-as fields, so a non-empty logonAsUserID here switches open to
		// openAsUserN.
		setLogonAs(logonAsUserID, logonAsUserDomain, logonAsUserPassword);
		open();
		loc.exiting();
	}

	private native void closeN();

	public String getConnectionString() {
		return _conStr;
	}

	public void setConnectionString(String conStr) {
		_conStr = conStr;
	}

	public void setLogonAs(String logonAsUserID, String logonAsUserDomain, String logonAsUserPassword) {
		_logonAsUserID = logonAsUserID;
		_logonAsUserDomain = logonAsUserDomain;
		_logonAsUserPassword = logonAsUserPassword;
	}

	/*************************
	 * OpenSchema
	 ************************/

	private native void openSchemaN(int schema, String[] restrictions,
			String schemaID, Recordset rs);

	public Recordset openSchema(int schema, String[] restrictions,
			String schemaID) {
		loc.entering("openSchema(int schema,String[] restrictions, String schemaID");

        // The monitored request spans only the native schema fetch.
        monitor = BIMonitor.createMonitor();
        monitor.startRequest(IBIMonitor.Request.CONNECTION);

		// Created empty here and filled by openSchemaN.
		Recordset rs = new Recordset();
		counter.incrementCounter();
		openSchemaN(schema, restrictions, schemaID, rs);
        monitor.endRequest(IBIMonitor.Request.CONNECTION);

		loc.exiting();

		return rs;
	}

	public Recordset openSchema(int schema) {
		loc.entering("openSchema(int schema)");
		loc.exiting();

		// Null restrictions and schemaID are passed through to the native call as they are.
		return openSchema(schema, null, null);
	}

	public Recordset openSchema(int schema, String[] restrictions) {
		loc.entering("openSchema(int schema, String[] restrictions)");
		loc.exiting();

		return openSchema(schema, restrictions, null);
	}

	public IBIDataSet getDataSet(String commandString)
			throws BIResourceException {
		loc.entering("getDataSet()");
		// Replaces the previous cell set; data sets returned earlier are not rebuilt.
		_cellSet = new ADOMDCellSet(this, _conStr, commandString);

		axisSize = _cellSet.getAxes().size();
		// The lists are cleared because setupAxisData and the cursor loop insert by index starting
		// at 0, and stale entries would be shifted behind the new ones.
		axisMetas.clear();
		axisDatas.clear();
		axisCursors.clear();
		try {
			setupAxisData(); // setup dimensions data

			setupCellData();

			// Cell data and metadata must exist before this line, and axis cursors come after it
			// because they are created from the data set.
			dataSet = new BIDataSet(connectionInfo, cellData, cellMeta, IBIResultSet.Type.UNRESTRICTED, true, false);

			// Cursor index i maps to axis axisSize-1-i. With two axes, cursor 0 gets axis 1's rows
			// and metadata and cursor 1 gets axis 0's. setupDimensionCursors receives the same
			// axis number, so its offsets match those rows.
			for(int i = 0; i < axisSize; i++) {
				axisCursors.add(i, dataSet.createAxisCursor((IBIResultSetData)axisDatas.get(axisSize - i - 1), (IBIColumnMetaData[]) axisMetas.get(axisSize -i -1), false));
				setupDimensionCursors(axisSize - i - 1,(IBIAxisCursor)axisCursors.get(i)); // axis -1 .. 0
			}
		} catch (BISQLException e) {
			// Both exception types become a BIResourceException with message key odbo_1005.
			throw new BIResourceException(getLocale(), "sdk.dac.connector.odbo_1005", e);
		} catch (SQLException e) {
			throw new BIResourceException(getLocale(), "sdk.dac.connector.odbo_1005", e);
		}

		loc.exiting();
		return dataSet;
	}



	/**
	 * Splits an axis row into one dimension cursor per member of the first position, each starting
	 * where the previous one ended; for example, members with 0 and 2 properties give (offset 0,
	 * length 10) and (offset 10, length 12).
	 */
	private void setupDimensionCursors(int axis, IBIAxisCursor cursor) throws SQLException {
		loc.entering("setupDimensionCursors");
		ADOMDAxis adomdAxis =  (ADOMDAxis) _cellSet.getAxes().elementAt(axis);
		Vector positions = adomdAxis.getPositions();
		int offset = 0;
		if(positions.size() > 0) {
			ADOMDPosition position = (ADOMDPosition) positions.elementAt(0); // always from the first tuple
			Vector members = position.getMembers();

			for(int j = 0; j < members.size(); j ++) {
				ADOMDMember member = (ADOMDMember) members.elementAt(j);
				boolean hasProperty =  false;
				Vector props = member.getProperties();
				// A non-null property vector counts even when empty, adding zero columns.
				if(props != null) {
					hasProperty = true;
				}
				String dimNam = memToDimName(member.getUniqueName());
				int length = FIXED_PROPS_COUNT + (hasProperty ?  props.size() * OPTIONAL_PROPS_COUNT : 0);
				cursor.createDimensionCursor(dimNam, offset, length);

				offset += length;
			}
		}
		loc.exiting();
	}

	private void setupAxisData() throws BISQLException, SQLException {
		loc.entering("setupAxisData()");

		for (int i = 0; i < axisSize; i++) {
			ArrayList axisData = new ArrayList();
			BIColumnMetaData[] axisMeta = setupAxisMeta(i, axisData);
			axisMetas.add(i, axisMeta);
			BIResultSetData data = new BIResultSetData(connectionInfo, axisData);
			axisDatas.add(i, data);
		}
		loc.exiting();
	}

	/**
	 * The scan stops at the first null slot, so entries must be filled from index 0 without gaps;
	 * a zero-length array returns true at once.
	 */
	private boolean uniqueNameExist(Object[] existUName, String uName) {
		// stores uName in the first free slot; true if it is already there or no slot is free
		for (int i = 0; i < existUName.length; i++) {
			if (existUName[i] == null) {
				existUName[i] = uName;
				return false;
			} else
				if (((String)existUName[i]).compareTo(uName) == 0)
					return true;
		}

		return true;
	}

	/**
	 * Makes three passes. The first builds, for each position, a map from dimension name to that
	 * member's slot block. The second lays the blocks side by side in first-seen dimension order
	 * as rows added to data. The third builds matching column metadata in the same order.
	 */
	private BIColumnMetaData[] setupAxisMeta(int axis, ArrayList data) throws SQLException  {
		loc.entering("setupAxisMeta");
		Vector colPrefixs = new Vector();
		Map propPrefixs = new HashMap();
		Vector multiPropertiesPrefixs = new Vector();
		ArrayList tmpData = new ArrayList();
        int realColumnLength = 0;

		Vector positions = ((ADOMDAxis) _cellSet.getAxes().elementAt(axis)).getPositions();
		for(int i = 0; i < positions.size(); i ++) {
			Vector members = ((ADOMDPosition) positions.elementAt(i)).getMembers();
			Map dataObj = new HashMap();
			for(int j = 0; j < members.size(); j ++) {
				// Block width: the fixed slots plus one slot per property.
				int aLen = 10;
				ADOMDMember member = (ADOMDMember) members.elementAt(j);
				String colPrefix = memToDimName(member.getUniqueName());
				Vector properties = member.getProperties();
				if(properties != null) {
					aLen += properties.size() * 1;
				}
				Object[] dataObject = new Object[aLen];

				// The row width counts each dimension once, using the width of the first member
				// seen for it.
				if(!colPrefixs.contains(colPrefix)) {
					colPrefixs.add(colPrefix);
					realColumnLength += aLen;
				}
				dataObject[0] = member.getName();
				dataObject[1] = member.getCaption();
				dataObject[2] = member.getUniqueName();
				dataObject[3] = memToDimName(member.getUniqueName());
				dataObject[4] = member.getDescription();
				dataObject[5] = member.getLevelName();
				/* 6 -  9 */
				dataObject[6] = String.valueOf(member.getChildCount());
				dataObject[7] = String.valueOf(member.getDrilledDown());
				dataObject[8] = new Integer((int)member.getLevelDepth());
				dataObject[9] = String.valueOf(member.getParentSameAsPrev());
				
				int offset = 0;
				if(properties != null && properties.size() > 0) {
					String[] propNameAll = new String[properties.size()];
					for(int ps=0; ps < properties.size(); ps ++) {
						String name = ((ADOProperty)  properties.get(ps)).getName();
						// The property name is the text between the last '[' and the last ']'; for
						// example, "[Customer].[Region]" gives "Region".
						String propName = name.substring(name.lastIndexOf('[') + 1, name.lastIndexOf(']'));
						propNameAll[ps] = propName;
						// Property values follow the fixed block in property order, one slot each,
						// stored as strings.
						dataObject[FIXED_PROPS_COUNT + (offset*OPTIONAL_PROPS_COUNT)] = ((ADOProperty) properties.get(ps)).getValue().toString();
						offset ++;
					}
					// A later member of the same dimension overwrites this list, so the metadata
					// uses the names of the last member that had properties.
					propPrefixs.put(colPrefix, propNameAll);
				}
				dataObj.put(colPrefix, dataObject);
			}
			tmpData.add(dataObj);
		}
		//Clean the data
		for(int i =0; i < tmpData.size(); i ++) {
			// Dimensions absent from a position leave their slots null, while offset still
			// advances by the block width.
			Object[] realDataObj = new Object[realColumnLength];
			Map dataObj = (Map) tmpData.get(i);
			int offset = 0;
			for(int j=0; j < colPrefixs.size(); j++) {
				int dLen = 10;
				String prefix = (String) colPrefixs.elementAt(j);
				if(propPrefixs.containsKey(prefix)) {
					dLen += (((String[])propPrefixs.get(prefix)).length) * 1;
				}
				if(dataObj.containsKey(prefix)) {
					System.arraycopy((Object[])dataObj.get(prefix),0, realDataObj, offset, dLen);
				}
				offset += dLen;
			}
			data.add(realDataObj);
		}

		BIColumnMetaData[] colMetas = new BIColumnMetaData[realColumnLength];
		// i walks the columns in the same order as the row layout. For a dimension "Time" with 2
		// properties, columns 0-9 are fixed, 10 and 11 are attributes, and the next dimension
		// starts at 12.
		int i = 0;
		for(int j = 0; j < colPrefixs.size(); j++) {
			String prefix = (String)colPrefixs.elementAt(j);
			initializeColumnMetadata(colMetas, i, prefix);
			String propNam = null;
			if(propPrefixs.containsKey(prefix)) {
				for(int ps=0; ps < ((String[])propPrefixs.get(prefix)).length; ps++) {
					propNam = prefix + ".Attribute." + ((String[])propPrefixs.get(prefix))[ps] + ".";
					// The column name is prefix, ".Attribute.", the property name and "." followed
					// by the VALUE name, for example "Customer.Attribute.Region." plus that name.
					colMetas[i+FIXED_PROPS_COUNT] = new BIColumnMetaData(connectionInfo, Types.VARCHAR, propNam +  IBICursorColumn.VALUE);
					i += OPTIONAL_PROPS_COUNT;
				}
			}
			i += FIXED_PROPS_COUNT;
		}
		loc.exiting();
		return colMetas;
	}
	
	 private void initializeColumnMetadata(final BIColumnMetaData[] colMetas, final int startColumnIdx, final String prefix) throws SQLException {
		  // The prototype's order matches dataObject indices 0-9 in setupAxisMeta.
		  if (prototypeColumnMetaData == null) {
			   // the template is built once, on first use
			   
			   prototypeColumnMetaData = new BIColumnMetaData[] {
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.MEMBER_NAME.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.MEMBER_CAPTION.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.MEMBER_UNIQUE_NAME.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.DIMENSION_UNIQUE_NAME.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.DESCRIPTION.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.LEVEL_UNIQUE_NAME.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.CHILDREN_CARDINALITY.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.MEMBER_DRILLED_DOWN.toString()),
			     new BIColumnMetaData(Types.INTEGER, IBICursorColumn.LEVEL_NUMBER.toString()),
			     new BIColumnMetaData(Types.VARCHAR, IBICursorColumn.PARENT_SAME_AS_PROV.toString())
			   };
			   
			   // Keeps the template and FIXED_PROPS_COUNT aligned; a mismatch fails on first use.
			   if (prototypeColumnMetaData.length != FIXED_PROPS_COUNT)
			     throw new RuntimeException();
        }
			  
		  final String namePrefix = prefix.concat("."); 
		  
		  // Copies each template column bound to connectionInfo, with "prefix." in front of its
		  // name, for example "Time." plus the MEMBER_NAME column name.
		  for (int i = 0; i < prototypeColumnMetaData.length; ++i)
			  colMetas[startColumnIdx + i] = new BIColumnMetaData(connectionInfo, prototypeColumnMetaData[i].getColumnType(),
			                                                      namePrefix.concat(prototypeColumnMetaData[i].getColumnName()));
		  			   
	 }

	/**
	 * Returns the text between the first '[' and the first ']', so "[Time].[2001]" gives "Time"; a
	 * name without ']' makes substring throw StringIndexOutOfBoundsException.
	 */
	private String memToDimName(String memUName) {
		return memUName.substring(memUName.indexOf("[")+1, memUName.indexOf("]"));
	}


	private void setupCellData() throws BISQLException, SQLException {
		loc.entering("setupCellData");
		// Every cell row has these four columns in this order.
		cellMeta = new IBIColumnMetaData[4];
		cellMeta[0] = new BIColumnMetaData(IBICursorColumn.VALUE);
		cellMeta[1] = new BIColumnMetaData(IBICursorColumn.DATATYPE);
		cellMeta[2] = new BIColumnMetaData(IBICursorColumn.STATUS);
		cellMeta[3] = new BIColumnMetaData(IBICursorColumn.FORMATTED_VALUE);

		ArrayList cd = new ArrayList();
		int cellNumber = _cellSet.getCellNumber();

		// Cells are read by ordinal from 0 to getCellNumber()-1, so row i holds cell i.
		for (int i = 0; i < cellNumber; i++) {
			ADOMDCell cell = _cellSet.getItem(i);
			loc.debugT("After setupCell::"+cell.getFormattedValue());
			BIVariant variant = cell.getValue();
			int type = variant.getType();

			// a variant of type 1 carries no value
			cd.add(new Object[] { variant.getAsObject(), new Integer(type),
					type == 1 ? IBICellStatus.NULL
							: IBICellStatus.OK, cell.getFormattedValue() });
		}
		cellData = new BIResultSetData(connectionInfo, cd);
		loc.exiting();
	}

	private Locale getLocale() {
		// Falls back to the JVM default locale until connect sets connectionInfo.
		return (connectionInfo == null) ? Locale.getDefault() : connectionInfo.getLocale();
	}


	static {
		// Loaded once when the class is initialized; the native methods above cannot run without
		// it, and a missing library raises UnsatisfiedLinkError.
		System.loadLibrary("sapbiado");
	}

}
