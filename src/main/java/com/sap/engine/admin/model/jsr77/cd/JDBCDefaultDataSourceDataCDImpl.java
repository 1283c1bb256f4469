/*
 * Holds the management data of the default JDBC datasource as a changeable open-MBean composite.
 * It carries driver and pool settings such as connection counts, isolation level, wait time and
 * lifetime, each paired with a metadata item, plus one metadata item for the whole entry.
 * getMyType builds the composite type once from the JDBCDefaultDataSourceData interface and caches
 * it statically. The value constructors hand that type to the superclass and assign every item;
 * the copying constructor takes the items of an existing CompositeData and rewraps its metadata.
 * Integer attributes are stored boxed and unboxed by their getters, and the create factories and
 * clone convert OpenDataException to RuntimeException.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.JDBCDefaultDataSourceData;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 *         This class provides access to the management information for
 *         default JDBC datasource.
 */
public class JDBCDefaultDataSourceDataCDImpl extends ChangeableCompositeData
		implements Cloneable, JDBCDefaultDataSourceData {

	/**
	 * Item keys. Every attribute key X has a partner key X plus MetaData, and these strings must
	 * equal the item names getMyType generates from the interface type by appending MetaData.
	 */
	private static final String DATASOURCENAME = "DataSourceName";

	private static final String DATASOURCENAME_META_DATA = "DataSourceNameMetaData";

	private static final String DRIVERNAME = "DriverName";

	private static final String DRIVERNAME_META_DATA = "DriverNameMetaData";

	/**
	 * Integer-valued items start here: MaxConnections, IsolationLevel, InitConnections,
	 * MaxTimeToWaitConn, ConnLifetime and RunCleanupThread are all stored as Integer objects.
	 */
	private static final String MAXCONNECTIONS = "MaxConnections";

	private static final String MAXCONNECTIONS_META_DATA = "MaxConnectionsMetaData";

	private static final String ISOLATIONLEVEL = "IsolationLevel";

	private static final String ISOLATIONLEVEL_META_DATA = "IsolationLevelMetaData";

	private static final String INITCONNECTIONS = "InitConnections";

	private static final String INITCONNECTIONS_META_DATA = "InitConnectionsMetaData";

	private static final String MAXTIMETOWAITCONN = "MaxTimeToWaitConn";

	private static final String MAXTIMETOWAITCONN_META_DATA = "MaxTimeToWaitConnMetaData";

	private static final String CONNLIFETIME = "ConnLifetime";

	private static final String CONNLIFETIME_META_DATA = "ConnLifetimeMetaData";

	private static final String RUNCLEANUPTHREAD = "RunCleanupThread";

	private static final String RUNCLEANUPTHREAD_META_DATA = "RunCleanupThreadMetaData";

	/**
	 * From here the attribute items hold strings again, as do the model version and modification
	 * flag that follow.
	 */
	private static final String SQLENGINE = "SQLEngine";

	private static final String SQLENGINE_META_DATA = "SQLEngineMetaData";

	private static final String MODELVERSION = "ModelVersion";

	private static final String MODELVERSION_META_DATA = "ModelVersionMetaData";

	private static final String MODIFICATIONFLAG = "ModificationFlag";

	private static final String MODIFICATIONFLAG_META_DATA = "ModificationFlagMetaData";

	/**
	 * Key of the extra last item that getMyType appends for metadata describing the entry as a
	 * whole.
	 */
	private static final String META_DATA = "MetaData";

	/**
	 * Composite type cached by the first getMyType call; it is null until then.
	 */
	private static CompositeType myType;

	/**
	 * Factory that hides the checked OpenDataException from callers by wrapping it in a
	 * RuntimeException; the two other create methods behave the same way.
	 */
	public static JDBCDefaultDataSourceDataCDImpl create() {
		try {
			return new JDBCDefaultDataSourceDataCDImpl();
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	/**
	 * Passes the primitive settings straight to the value constructor; any OpenDataException from
	 * building the type or assigning items comes back unchecked.
	 */
	public static JDBCDefaultDataSourceDataCDImpl create(String dataSourceName,
			String driverName, int maxConnections, int isolationLevel,
			int initConnections, int maxTimeToWaitConn, int connLifetime,
			int runCleanupThread, String sQLEngine, String modelVersion,
			String modificationFlag) {
		try {
			return new JDBCDefaultDataSourceDataCDImpl(dataSourceName,
					driverName, maxConnections, isolationLevel,
					initConnections, maxTimeToWaitConn, connLifetime,
					runCleanupThread, sQLEngine, modelVersion, modificationFlag);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	public static JDBCDefaultDataSourceDataCDImpl create(
			CompositeData compositeData) {
		try {
			return new JDBCDefaultDataSourceDataCDImpl(compositeData);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

	/**
	 * Fills all eleven attribute items from the arguments, boxing each int into an Integer. It
	 * then sets all eleven per-attribute metadata items and the whole-entry item to null, so every
	 * item of the type receives a value.
	 */
	public JDBCDefaultDataSourceDataCDImpl(String dataSourceName,
			String driverName, int maxConnections, int isolationLevel,
			int initConnections, int maxTimeToWaitConn, int connLifetime,
			int runCleanupThread, String sQLEngine, String modelVersion,
			String modificationFlag) throws OpenDataException {
		super(JDBCDefaultDataSourceDataCDImpl.getMyType());
		this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME, dataSourceName);
		this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME, driverName);
		this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME_META_DATA, null);
		// Composite items hold objects, so each int argument is boxed here, and the matching
		// getter turns it back with intValue.
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS, new Integer(
				maxConnections));
		this
				.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS_META_DATA,
						null);
		this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL, new Integer(
				isolationLevel));
		this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS, new Integer(
				initConnections));
		this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN, new Integer(
				maxTimeToWaitConn));
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME, new Integer(
				connLifetime));
		this.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD, new Integer(
				runCleanupThread));
		this
				.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD_META_DATA,
						null);
		this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE, sQLEngine);
		this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION, modelVersion);
		this
				.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION_META_DATA,
						null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG,
				modificationFlag);
		this.set(
				JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.META_DATA, null);
	}

	/**
	 * Starts with every string and metadata item null but every integer item at 0, so the int
	 * getters can unbox right away instead of meeting a null item.
	 */
	public JDBCDefaultDataSourceDataCDImpl() throws OpenDataException {
		super(JDBCDefaultDataSourceDataCDImpl.getMyType());
		this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS, new Integer(0));
		this
				.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS_META_DATA,
						null);
		this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL, new Integer(0));
		this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS, new Integer(
				0));
		this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN, new Integer(
				0));
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME, new Integer(0));
		this.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD,
				new Integer(0));
		this
				.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD_META_DATA,
						null);
		this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION_META_DATA, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG, null);
		this.set(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG_META_DATA,
				null);
		this.set(JDBCDefaultDataSourceDataCDImpl.META_DATA, null);
	}

	/**
	 * Takes its type and item values from data, not from getMyType, so the integer items keep
	 * whatever the source held; a source whose integer item is null makes the matching int getter
	 * throw on unboxing.
	 */
	public JDBCDefaultDataSourceDataCDImpl(CompositeData data)
			throws OpenDataException {
		super(data);
		// Each of the twelve metadata items is read in turn and, when present, replaced by a
		// MetaDataCDImpl built from it; each step touches only its own item, and null items stay
		// null.
		CompositeData cd = null;
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN_META_DATA);
		if (cd != null) {
			this
					.set(
							JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN_META_DATA,
							new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.SQLENGINE_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MODELVERSION_META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION_META_DATA,
					new MetaDataCDImpl(cd));
		}
		cd = (CompositeData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG_META_DATA);
		if (cd != null) {
			this.set(
					JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG_META_DATA,
					new MetaDataCDImpl(cd));
		}
		// The whole-entry metadata is rewrapped the same way as the per-attribute items.
		cd = (CompositeData) this.get(JDBCDefaultDataSourceDataCDImpl.META_DATA);
		if (cd != null) {
			this.set(JDBCDefaultDataSourceDataCDImpl.META_DATA, new MetaDataCDImpl(cd));
		}
	}

	/**
	 * Builds the type on first use from the one OpenTypeFactory derives for
	 * JDBCDefaultDataSourceData. With n items, the arrays get 2n+1 slots: for n = 3 there are 7
	 * slots, with attributes at 0, 2 and 4, their metadata at 1, 3 and 5, and the whole-entry
	 * MetaData item at 6.
	 */
	private static CompositeType getMyType() throws OpenDataException {
		CompositeType type = JDBCDefaultDataSourceDataCDImpl.myType;
		if (type == null) {
			type = OpenTypeFactory.getCompositeType(JDBCDefaultDataSourceData.class);
			Set keys = type.keySet();
			String[] itemNames = new String[2 * keys.size() + 1];
			String itemDescriptions[] = new String[2 * keys.size() + 1];
			OpenType itemTypes[] = new OpenType[2 * keys.size() + 1];
			OpenType metaDataType = null;
			// The MetaData open type is found through the class name; a ClassNotFoundException is
			// rethrown as an OpenDataException that keeps only the message text.
			try {
				metaDataType = OpenTypeFactory
						.getOpenTypeFor(Class
								.forName("com.sap.engine.admin.model.jsr77.MetaData"));
			} catch (java.lang.ClassNotFoundException cnfException) {
				throw new OpenDataException(cnfException.getMessage());
			}
			int offset = 0;
			// offset counts attributes, so 2*offset is the attribute slot and 2*offset+1 its
			// metadata slot; after the loop offset equals n, and only the last slot is still
			// empty.
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				itemNames[2 * offset] = (String) iter.next();
				itemDescriptions[2 * offset] = type
						.getDescription(itemNames[2 * offset]);
				itemTypes[2 * offset] = type.getType(itemNames[2 * offset]);
				// The metadata item name and description are formed by appending MetaData to the
				// attribute's name and description.
				itemNames[2 * offset + 1] = itemNames[2 * offset] + "MetaData";
				itemDescriptions[2 * offset + 1] = itemDescriptions[2 * offset]
						+ "MetaData";
				// Every metadata slot shares the single MetaData open type looked up above.
				itemTypes[2 * offset + 1] = metaDataType;
				offset++;
			}
			// The last slot receives the whole-entry item with its fixed description.
			itemNames[itemNames.length - 1] = "MetaData";
			itemDescriptions[itemDescriptions.length - 1] = "attribute MetaData";
			itemTypes[itemTypes.length - 1] = metaDataType;
			// The new type keeps the derived type's name and description and differs from it only
			// by the added metadata items.
			type = new CompositeType(type.getTypeName(), type.getDescription(),
					itemNames, itemDescriptions, itemTypes);
			// The cache is written only after the complete type is built; until then, each call
			// repeats the construction.
			JDBCDefaultDataSourceDataCDImpl.myType = type;
		}
		return type;
	}

	/**
	 * Returns the meta data information of the whole entry.
	 */
	public MetaData getMetaData() {
		// Returns null when no whole-entry metadata was set; otherwise the stored value is cast to
		// MetaData.
		return (MetaData) this.get(JDBCDefaultDataSourceDataCDImpl.META_DATA);
	}

	public void setMetaData(MetaData metaData) {
		// Stores the given object unchanged; null clears the whole-entry metadata.
		this.set(JDBCDefaultDataSourceDataCDImpl.META_DATA, metaData);
	}

	/**
	 * Returns the name of the default JDBC datasource.
	 */
	public String getDataSourceName() {
		return (String) this
				.get(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME);
	}

	public void setDataSourceName(String dataSourceName) {
		this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME, dataSourceName);
	}

	/**
	 * Returns the meta data information for the name attribute.
	 */
	public MetaData getDataSourceNameMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME_META_DATA);
	}

	public void setDataSourceNameMetaData(MetaData metaData) {
		// Metadata setters store the given object as is, and null clears the item; the same holds
		// for every other metadata setter in this class.
		this.set(JDBCDefaultDataSourceDataCDImpl.DATASOURCENAME_META_DATA,
				metaData);
	}

	/**
	 * Returns the JDBC driver name for the default JDBC datasource.
	 */
	public String getDriverName() {
		return (String) this.get(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME);
	}

	public void setDriverName(String driverName) {
		this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME, driverName);
	}

	/**
	 * Returns the meta data information for the JDBC driver name.
	 */
	public MetaData getDriverNameMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME_META_DATA);
	}

	public void setDriverNameMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.DRIVERNAME_META_DATA, metaData);
	}

	/**
	 * Returns the maximum number of connections the default pool may contain.
	 */
	public int getMaxConnections() {
		// Casts the item to Integer and unboxes it; every int getter in this class follows the
		// same pattern and relies on the item being a non-null Integer.
		return ((Integer) this
				.get(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS)).intValue();
	}

	public void setMaxConnections(int maxConnections) {
		// The int is boxed before storing, so the item keeps the Integer type that the getter
		// casts to.
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS, new Integer(
				maxConnections));
	}

	/**
	 * Returns the meta data information for the maximum connections attribute.
	 */
	public MetaData getMaxConnectionsMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS_META_DATA);
	}

	public void setMaxConnectionsMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXCONNECTIONS_META_DATA,
				metaData);
	}

	/**
	 * Returns the isolation level of the default datasource.
	 */
	public int getIsolationLevel() {
		// The isolation level is kept as a plain int here, and no range is checked on get or set.
		return ((Integer) this
				.get(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL))
				.intValue();
	}

	public void setIsolationLevel(int isolationLevel) {
		this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL, new Integer(
				isolationLevel));
	}

	/**
	 * Returns the meta data information for the isolation level attribute.
	 */
	public MetaData getIsolationLevelMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL_META_DATA);
	}

	public void setIsolationLevelMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.ISOLATIONLEVEL_META_DATA,
				metaData);
	}

	/**
	 * Returns the number of initial connections.
	 */
	public int getInitConnections() {
		// Any int is accepted for the initial connection count; nothing here compares it with
		// MaxConnections.
		return ((Integer) this
				.get(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS))
				.intValue();
	}

	public void setInitConnections(int initConnections) {
		this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS, new Integer(
				initConnections));
	}

	/**
	 * Returns the meta data information for the initial connections attribute.
	 */
	public MetaData getInitConnectionsMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS_META_DATA);
	}

	public void setInitConnectionsMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.INITCONNECTIONS_META_DATA,
				metaData);
	}

	/**
	 * Returns the maximum time to wait for a connection.
	 */
	public int getMaxTimeToWaitConn() {
		// The wait time is stored and returned unchanged, with no unit conversion in this class.
		return ((Integer) this
				.get(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN))
				.intValue();
	}

	public void setMaxTimeToWaitConn(int maxTimeToWaitConn) {
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN, new Integer(
				maxTimeToWaitConn));
	}

	/**
	 * Returns the meta data information for the maximum time to wait for
	 * connection attribute.
	 */
	public MetaData getMaxTimeToWaitConnMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN_META_DATA);
	}

	public void setMaxTimeToWaitConnMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.MAXTIMETOWAITCONN_META_DATA,
				metaData);
	}

	/**
	 * Returns the connection lifetime.
	 */
	public int getConnLifetime() {
		return ((Integer) this
				.get(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME)).intValue();
	}

	public void setConnLifetime(int connLifetime) {
		this.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME, new Integer(
				connLifetime));
	}

	/**
	 * Returns the meta data information for the connection lifetime attribute.
	 */
	public MetaData getConnLifetimeMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME_META_DATA);
	}

	public void setConnLifetimeMetaData(MetaData metaData) {
		this
				.set(JDBCDefaultDataSourceDataCDImpl.CONNLIFETIME_META_DATA,
						metaData);
	}

	/**
	 * Returns the cleanup thread setting of the default pool.
	 */
	public int getRunCleanupThread() {
		// The cleanup-thread setting is an int item rather than a boolean, so callers get back
		// whatever number was stored.
		return ((Integer) this
				.get(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD))
				.intValue();
	}

	public void setRunCleanupThread(int runCleanupThread) {
		this.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD, new Integer(
				runCleanupThread));
	}

	/**
	 * Returns the meta data information for the cleanup thread attribute.
	 */
	public MetaData getRunCleanupThreadMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD_META_DATA);
	}

	public void setRunCleanupThreadMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.RUNCLEANUPTHREAD_META_DATA,
				metaData);
	}

	/**
	 * Returns the SQL engine.
	 */
	public String getSQLEngine() {
		// Returns null when the SQL engine was never set or was built by the empty constructor.
		return (String) this.get(JDBCDefaultDataSourceDataCDImpl.SQLENGINE);
	}

	public void setSQLEngine(String sQLEngine) {
		this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE, sQLEngine);
	}

	/**
	 * Returns the meta data information for the SQL engine attribute.
	 */
	public MetaData getSQLEngineMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.SQLENGINE_META_DATA);
	}

	public void setSQLEngineMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.SQLENGINE_META_DATA, metaData);
	}

	/**
	 * Returns the model version.
	 */
	public String getModelVersion() {
		return (String) this
				.get(JDBCDefaultDataSourceDataCDImpl.MODELVERSION);
	}

	public void setModelVersion(String modelVersion) {
		this
				.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION,
						modelVersion);
	}

	/**
	 * Returns the meta data information for the model version attribute.
	 */
	public MetaData getModelVersionMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MODELVERSION_META_DATA);
	}

	public void setModelVersionMetaData(MetaData metaData) {
		this.set(JDBCDefaultDataSourceDataCDImpl.MODELVERSION_META_DATA,
				metaData);
	}

	/**
	 * Returns the modification flag of model data.
	 */
	public String getModificationFlag() {
		return (String) this
				.get(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG);
	}

	public void setModificationFlag(String modificationFlag) {
		this.set(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG,
				modificationFlag);
	}

	/**
	 * Returns the meta data information for the modification flag attribute.
	 */
	public MetaData getModificationFlagMetaData() {
		return (MetaData) this
				.get(JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG_META_DATA);
	}

	public void setModificationFlagMetaData(MetaData metaData) {
		this.set(
				JDBCDefaultDataSourceDataCDImpl.MODIFICATIONFLAG_META_DATA,
				metaData);
	}

	/**
	 * Overrides <tt>Object</tt> method.
	 * 
	 * @return a clone of this <tt>CompositeData</tt> instance.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		try {
			// Cloning goes through the copying constructor, so non-null metadata items get new
			// MetaDataCDImpl objects in the copy. CloneNotSupportedException is never thrown here,
			// and an OpenDataException surfaces as a RuntimeException.
			return new JDBCDefaultDataSourceDataCDImpl(this);
		} catch (OpenDataException odException) {
			throw new RuntimeException(odException);
		}
	}

}
