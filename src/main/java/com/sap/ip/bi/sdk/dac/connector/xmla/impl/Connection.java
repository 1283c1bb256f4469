/*
 * Wraps an XML for Analysis web service as an SDK connection: a copy of the caller's properties
 * drives a ProxyWrapper, which picks a server-side or standalone proxy and carries the optional
 * stateful session across calls. Metadata discovery and MDX execution both go through that
 * wrapper, bracketed by monitor requests, and return rowsets as lists of HashMaps or as data sets.
 * The nested ObjectFinder turns those rowsets into member objects or tabular result sets, building
 * XMLA restrictions from names or from tagged values of CWM metadata objects. Callers are expected
 * to call isAlive before getDataSourceType or connectMdr, call setOlap before getObjectFinder, and
 * call close to end the session and roll back the metadata transaction.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBINativeXmla;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.connector.olap.BITreeOperator;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonRelationalConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.MetadataNameConverter;
import com.sap.ip.bi.sdk.dac.connector.olap.odbo.BIOdboMetadataConstants;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.xmla.XmlaConnectionConstants;
import com.sap.ip.bi.sdk.dac.olap.query.IBIMemberFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExecute;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSetData;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BILogonLanguage;
import com.sap.ip.bi.sdk.util.impl.BIMonitor;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;
import javax.xml.rpc.soap.SOAPFaultException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.MemberSelection;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Fields such as connectionInfo, mdr, mdrRelational, objectFinder and outerMostRelational are not
 * declared here and come from the superclass; this class fills them in from its constructor and
 * from its connect methods.
 */
public class Connection extends CommonRelationalConnection implements IBINativeXmla, IBIQueryExecute, IBIConnectionDetails {

	/**
	 * Static, so a single Attributes instance is created lazily by getAttributes and then shared
	 * by every Connection in the class loader.
	 */
	private static Attributes attributes = null;

	/**
	 * Private copy of the caller's properties, filled in the constructor, so setProperty changes
	 * only this connection and not the object passed to connect.
	 */
	private Properties properties;

	/**
	 * Stays null until isAlive has read the provider name from the service.
	 */
	private String providerName;

	private final static Location loc = Location.getLocation(Connection.class);

	private final static Category cat = BILoggingSetup.CONNECTION.getCategory();

	/**
	 * Brackets each discover and execute call as a CONNECTION request.
	 */
	private IBIMonitor monitor;

	/**
	 * Cache for the CWM Core package, resolved on the first getTaggedValue call.
	 */
	private CorePackage corePackage = null;

	/**
	 * Begun in connectMdr and rolled back in close, so metadata changes made through mdr are
	 * discarded when the connection closes.
	 */
	private LocalTransaction trans = null;

	/**
	 * Replaced in the constructor with the locale derived from the LANGUAGE property; it is used
	 * for the messages of the exceptions this class throws.
	 */
	private Locale locale = Locale.getDefault(); // default value

	private IBIConnection connection;

	private ServerRTCounter counter;

	/**
	 * Taken from olap on the first getObjectFinder call and handed to the ObjectFinder, which uses
	 * it to create members.
	 */
	private IBIQueryFactory queryFactory = null;

	/**
	 * Set only through setOlap; getObjectFinder needs it to be non-null the first time it builds
	 * the finder.
	 */
	private IBIOlap olap = null;

	/**
	 * Holds all traffic with the web service; created in the constructor, so it is non-null for
	 * every connection built by connect.
	 */
	private ProxyWrapper proxyWrapper = null;

	private Connection() { // private constructor

	}

	/**
	 * The order here matters: properties must be copied before ConnectionInfo reads them, and
	 * connectionInfo must exist before ProxyWrapper is built, because the wrapper passes it to the
	 * proxy it creates.
	 */
	private Connection(Properties prop) throws BIResourceException {
		if (prop != null) {
			loc.entering("Constructor(" + prop.toString() + ")");
		} else
			loc.entering("Constructor(null)");
		// copy the property from the properties object :
		properties = new Properties();
		// Copies each key through getProperty, so entries whose key or value is not a String are
		// not carried over as they were.
		for (Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			properties.put(key, prop.getProperty(key));
		}

		String language = getProperty(BIConnectionConstants.LANGUAGE.toString());
		// An absent or empty language is mapped to a locale by BILogonLanguage; the same mapping
		// is applied again in ConnectionInfo and ProxyWrapper.
		locale = BILogonLanguage.getLocale(language);
		counter = ServerRTCounter.getInstance();
		monitor = BIMonitor.createMonitor();
		// Must come before the ProxyWrapper line below, which passes connectionInfo to the proxy
		// constructors.
		connectionInfo = new ConnectionInfo();

		// wrapper
		proxyWrapper = new ProxyWrapper(properties);

		loc.exiting();
	}

	/**
	 * Public factory; construction also resolves the proxy, so a missing url or a missing
	 * standalone class fails here and not on first use.
	 */
	public static Connection connect(Properties props) throws ResourceException {
		return new Connection(props);
	}

	/**
	 * Throws when connectionInfo is missing; it is set in the constructor, so on an instance built
	 * by connect this returns that object.
	 */
	public IBIConnectionInfo getConnectionInfo() throws BIResourceException {
		if (connectionInfo == null) {
			throw new BIResourceException(
					Locale.getDefault(),
					"sdk.dac.connector_1101");
		}
		return connectionInfo;
	}

	/**
	 * Creates the XMLA metadata connection for the provider type and starts a local transaction on
	 * it, which stays open until close rolls it back; any ResourceException is wrapped as a
	 * BIResourceException.
	 */
	public void connectMdr() throws BIResourceException {
		loc.entering("connectMdr");
		try {
			BIOlapDataSourceType providerType = getDataSourceType();
			mdr = new XmlaMDRConnection(this, providerType);
			trans = mdr.getLocalTransaction();
			trans.begin();
		} catch (ResourceException ex) {
			throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector.mmr_1000", null, ex);
		} finally {
			loc.exiting();
		}
	}

	/**
	 * Matches case-insensitively on substrings of the provider name, for example "SAP Business
	 * Information Warehouse x" becomes SAP_BW and any name with neither phrase becomes OTHER.
	 * providerName is set only by isAlive, so that call has to come first.
	 */
	public BIOlapDataSourceType getDataSourceType() {
		String provider = getProviderName().toLowerCase();
		if (provider.indexOf("sap business information warehouse") >= 0) {
			return BIOlapDataSourceType.SAP_BW;
		} else if (provider.indexOf("microsoft xml for analysis provider") >= 0) {
			return BIOlapDataSourceType.MS_OLAP;
		} else {
			return BIOlapDataSourceType.OTHER;
		}

	}

	/**
	 * Closes the stateful service session first, then discards the metadata transaction and closes
	 * the metadata connection; failures in the second part are logged and rethrown as
	 * BIRuntimeException.
	 */
	public void close() throws BIResourceException {
		loc.entering("close");
		// Runs before the try block, so a failure to close the session propagates as
		// BIResourceException and the metadata connection is then left open.
		proxyWrapper.closeSession();
		try {
			if (mdr != null) {
				if (trans != null) {
					// Rolls back rather than commits, so nothing done through mdr is kept; mdr is
					// set to null afterwards so that a second close skips this block.
					trans.rollback();
				}
				((BIMDRConnection) mdr).close();
				mdr = null;
			}
		} catch (Exception ex) {
			loc.errorT(cat, "can not close mdr connection:", ex.getMessage());
			throw new BIRuntimeException(locale, "sdk.dac.connector_2003", ex);
		} finally {
			loc.exiting();
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public Properties getProperties() {
		return properties;
	}

	public String getProviderName() {
		return providerName;
	}

	/**
	 * Returns true or throws; as a side effect it stores the provider name from the returned
	 * rowset, which getDataSourceType depends on.
	 */
	public boolean isAlive() throws BIResourceException {
		loc.entering("isAlive()");
		try {
			List rowset = proxyWrapper.isAlive();
			providerName = getProviderName(rowset);
		} catch (Exception e) {
			throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector.xmla_1010", null, e);
		}
		loc.exiting();
		return true;
	}

	/**
	 * Scans the rowset for the row whose PropertyName is "ProviderName" and returns its Value,
	 * stopping at the first match; it returns null when no row matches or the rowset is empty.
	 */
	private String getProviderName(List rowset) {
		String providerName = null;

		for (int i = 0; i < rowset.size(); i++) {

			HashMap hm = (HashMap) rowset.get(i);
			if (hm.get("PropertyName").equals("ProviderName")) {
				providerName = (String) hm.get("Value");
				break;
			}

		}
		return providerName;

	}

	/**
	 * Its three fields start as empty strings and have no setters, so the getters return whatever
	 * was assigned at declaration.
	 */
	public class Attributes {
		private String EISProductName = ""; // DataSourceType

		private String EISProductVersion = ""; // DataSourceType

		private String userName = "";

		protected Attributes() {
		}

		public String getEISProductName() {
			return EISProductName;
		}

		public String getEISProductVersion() {
			return EISProductVersion;
		}

		public String getUserName() {
			return userName;
		}

	}

	/**
	 * Lazily creates the shared static instance; the first Connection to call this creates the
	 * Attributes object that all others then get.
	 */
	public Attributes getAttributes() {
		if (attributes == null)
			attributes = new Attributes();
		return attributes;
	}

	/**
	 * Forwards a schema rowset request with its restrictions to ProxyWrapper.discover and returns
	 * one HashMap per row; a null restrictions list is passed through unchanged. The monitor
	 * request is ended only when discover returns normally.
	 */
	public List discoverSchemaRowsetasList(String requestType, List restrictions) throws BIResourceException {

		loc.entering("discoverSchemaRowsetasList(" + requestType + "," + restrictions + ")");
		List list_hm = null;

		monitor.startRequest(IBIMonitor.Request.CONNECTION);
		list_hm = proxyWrapper.discover(requestType, restrictions);
		monitor.endRequest(IBIMonitor.Request.CONNECTION);

		loc.exiting();

		return list_hm;

	}

	public List discoverSchemaRowsetasList(String requestType) throws BIResourceException {
		return discoverSchemaRowsetasList(requestType, null);
	}

	/**
	 * Runs the MDX statement through ProxyWrapper.execute and returns its data set, timing it as a
	 * CONNECTION request; errors reach the caller as BIResourceException from the wrapper.
	 */
	public IBIDataSet getDataSet(String mdx) throws BIResourceException {
		loc.entering("getDataset(" + mdx + ")");
		BIDataSet dataset = null;
		monitor.startRequest(IBIMonitor.Request.CONNECTION);
		dataset = proxyWrapper.execute(mdx);
		monitor.endRequest(IBIMonitor.Request.CONNECTION);
		loc.exiting();
		return dataset;
	}

	/**
	 * Package-private, so other classes in this package get the logon locale and not the JVM
	 * default.
	 */
	Locale getLocale() {
		return locale;
	}

	/**
	 * Resolves the Core package once through the top-level package and then asks its
	 * tagged-element association for the values attached to the element; the ObjectFinder uses
	 * these to read XMLA names stored on CWM objects.
	 */
	private Collection getTaggedValue(ModelElement element) throws BIResourceException {
		if (corePackage == null) {
			corePackage = (CorePackage) ((CommonConnection) this).getTopLevelPackage().refPackage(
					"org.omg.cwm.objectmodel.Core");
		}

		return corePackage.getTaggedElement().getTaggedValue(element);

	} // End of method getTaggedValue

	/**
	 * Builds the finder on first use and caches it; setOlap must have been called before then,
	 * because the query factory comes from olap.
	 */
	public IBIOlapObjectFinder getObjectFinder() throws BIResourceException {
		if (objectFinder == null) {
			if (queryFactory == null) {
				queryFactory = olap.getQueryFactory();
			}
			objectFinder = new ObjectFinder(this, queryFactory);
		}
		return objectFinder;
	}

	/**
	 * Static nested class that reaches connection state through the explicit outer reference
	 * instead of an implicit enclosing instance.
	 */
	private static class ObjectFinder extends AbstractObjectFinder {

		IBIQueryFactory queryFactory = null;

		private final Connection outer;

		private ObjectFinder(Connection outer, IBIQueryFactory queryFac) {
			// The superclass is an inner class, so its constructor needs an enclosing instance;
			// the qualified super call supplies this connection as that instance.
			outer.super();
			this.outer = outer;
			queryFactory = queryFac;
		}

		/**
		 * Public form that returns every matching member; it delegates with findFirst set to
		 * false.
		 */
		public List findMember(String schemaName, String cubeName, String dimensionName, String hierarchyName,
				String levelName, String memberName, BITreeOperator treeOperator) throws BIResourceException {
			return findMember(schemaName, cubeName, dimensionName, hierarchyName, levelName, memberName, treeOperator,
					false);
		}

		/**
		 * Turns schema, cube, dimension, hierarchy, level and member names into XMLA restrictions,
		 * queries MDSCHEMA_MEMBERS and wraps each returned row as an IBIMember of the named
		 * dimension. The dimension name is required; every other name narrows the query only when
		 * it is given.
		 */
		private List findMember(String schemaName, String cubeName, String dimensionName, String hierarchyName,
				String levelName, String memberName, BITreeOperator treeOperator, boolean findFirst)
				throws BIResourceException {
			loc.entering("findMember(" + schemaName + "," + cubeName + "," + dimensionName + "," + hierarchyName + ","
					+ levelName + "," + "memberName:" + memberName);
			outer.assertConnectedToMDR();
			// A null or empty dimension name is rejected before any service call, since the
			// dimension unique name is always sent as a restriction.
			if (dimensionName == null || dimensionName.length() == 0) {
				throw new BIResourceException(
						outer.locale,
						cat,
						500,
						loc,
						"sdk.dac.connector.xmla_1011",
						null);
			}
			ArrayList res = new ArrayList();

			// The SDK schema name is split into an XMLA catalog and schema by
			// MetadataNameConverter; either part may be null, in which case its restriction is
			// left out.
			String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(outer.locale,
					schemaName);
			String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(outer.locale,
					schemaName);
			// restrictions needed for calling the web service
			// first for the dimension
			String dimensionUName = MetadataNameConverter.dimensionNameToDimensionUniqueName(dimensionName);
			String levelUName = null;
			// The level unique name is derived from both dimension and level names, so it is built
			// only when a level name is given.
			if (levelName != null) {
				levelUName = MetadataNameConverter.dimensionLevelNametoLevelUniqueName(dimensionName,
						levelName);
			}

			if (lCatalogName != null)
				res.add(new BIRestriction("CATALOG_NAME", lCatalogName));
			if (lSchemaName != null)
				res.add(new BIRestriction("SCHEMA_NAME", lSchemaName));
			if (cubeName != null)
				res.add(new BIRestriction("CUBE_NAME", cubeName));
			res.add(new BIRestriction("DIMENSION_UNIQUE_NAME", dimensionUName));

			// check for hierarchy name
			boolean checkHryNam = false;
			// A hierarchy is looked up only for a non-empty name; null and "" both skip the extra
			// MDSCHEMA_HIERARCHIES round trip.
			if (hierarchyName != null && hierarchyName.length() != 0) {
				checkHryNam = true;
			}
			String hierarchyUName = null;
			if (checkHryNam) {
				// Uses the restriction list built so far (catalog, schema, cube, dimension), so
				// hierarchies are searched only within that dimension; the same list is extended
				// afterwards for the member query.
				List hie_hm = outer.discoverSchemaRowsetasList("MDSCHEMA_HIERARCHIES", res);
				for (int i = 0; i < hie_hm.size(); i++) {
					HashMap hm = (HashMap) hie_hm.get(i);
					loc.debugT(cat, "Hierarchy from XMLA:" + hm.toString());
					String hname = (String) hm.get("HIERARCHY_NAME");
					// When a row has no HIERARCHY_NAME, its caption is compared instead.
					if (hname == null)
						hname = (String) hm.get("HIERARCHY_CAPTION");

					// Matches case-insensitively and takes the first hit; when no row matches,
					// hierarchyUName stays null and the member query is sent without a hierarchy
					// restriction.
					if (hierarchyName.equalsIgnoreCase(hname)) {
						hierarchyUName = (String) hm.get("HIERARCHY_UNIQUE_NAME");
						break;
					}
				}

			}
			// call the webservice
			String operator = null;
			if (treeOperator != null)
				operator = treeOperator.toString();

			if (hierarchyUName != null)
				res.add(new BIRestriction("HIERARCHY_UNIQUE_NAME", hierarchyUName));
			if (levelUName != null)
				res.add(new BIRestriction("LEVEL_UNIQUE_NAME", levelUName));
			String memberUName = null;
			if (memberName != null)
				res.add(new BIRestriction("MEMBER_NAME", memberName));
			if (treeOperator != null)
				res.add(new BIRestriction("TREE_OP", operator));

			// The restriction list now holds the dimension restriction plus whichever of catalog,
			// schema, cube, hierarchy, level, member name and tree operator were available.
			List member_hm = outer.discoverSchemaRowsetasList("MDSCHEMA_MEMBERS", res);
			List members = new ArrayList();
			// get dimension
			List dimensions = findDimension(schemaName, cubeName, dimensionName);
			// Takes the first dimension that findDimension returns, so that call must find at
			// least one dimension for the given names.
			Dimension dim = (Dimension) dimensions.get(0);
			for (int k = 0; k < member_hm.size(); k++) {
				HashMap properties = (HashMap) member_hm.get(k);
				loc.debugT(cat, "Members from XMLA:" + properties.toString());

				String memName = (String) properties.get("MEMBER_NAME");

				IBIMember member = null;
				// Each member is named after the MEMBER_NAME of its own row and gets the whole row
				// map as its properties.
				member = createMember(dim, memName, properties);
				members.add(member);
				// findFirst stops after the first row, so findMemberFirst gets a list of at most
				// one member.
				if (findFirst)
					break;
			}
			loc.exiting();
			return members;
		}

		/**
		 * Public form for a level object; returns all matching members.
		 */
		public List findMember(Level level, String memberName, BITreeOperator treeOperator)
				throws BIResourceException {
			return findMember(level, memberName, treeOperator, false);
		}

		/**
		 * Builds its restrictions from the tagged values stored on the level rather than from
		 * names, so the level must come from the metadata connection with its XMLA attributes
		 * tagged.
		 */
		private List findMember(Level level, String memberName, BITreeOperator treeOperator,
				boolean findFirst) throws BIResourceException {
			loc.entering("findMember(" + level + "," + "memberName:" + memberName);
			outer.assertConnectedToMDR();
			// outer.mdr is inherited connection state; assertConnectedToMDR above is checked
			// before it is used.
			Collection tvs = outer.mdr.getTaggedValue(level);
			// call the webservice
			String operator = null;
			if (treeOperator != null)
				operator = treeOperator.toString();

			ArrayList res = new ArrayList();
			// All six location restrictions are added unconditionally here, unlike the name-based
			// overload, which adds only the non-null ones.
			res.add(new BIRestriction("CATALOG_NAME", outer.getSchemaAttribute(
					"CATALOG_NAME", tvs)));
			res.add(new BIRestriction("SCHEMA_NAME", outer.getSchemaAttribute(
					"SCHEMA_NAME", tvs)));
			res.add(new BIRestriction("CUBE_NAME", outer.getSchemaAttribute(
					"CUBE_NAME", tvs)));
			res.add(new BIRestriction("DIMENSION_UNIQUE_NAME", outer
					.getSchemaAttribute("DIMENSION_UNIQUE_NAME", tvs)));
			res.add(new BIRestriction("HIERARCHY_UNIQUE_NAME", outer.getSchemaAttribute(
					"HIERARCHY_UNIQUE_NAME", tvs)));
			res.add(new BIRestriction("LEVEL_UNIQUE_NAME", outer.getSchemaAttribute(
					"LEVEL_UNIQUE_NAME", tvs)));

			String memberUName = null;
			if (memberName != null)
				res.add(new BIRestriction("MEMBER_NAME", memberName));
			if (treeOperator != null)
				res.add(new BIRestriction("TREE_OP", operator));

			List member_hm = outer.discoverSchemaRowsetasList("MDSCHEMA_MEMBERS", res);

			List members = new ArrayList();

			// The level is cast to MemberSelection to get its owning dimension, which the created
			// members are attached to.
			Dimension dimension = ((MemberSelection) level).getDimension();

			IBIMember member = null;

			for (int k = 0; k < member_hm.size(); k++) {
				HashMap properties = (HashMap) member_hm.get(k);
				loc.debugT(cat, "Members from XMLA:" + properties.toString());

				// Members here are created with the caller's memberName, while each row's values
				// still arrive through the properties map.
				member = createMember(dimension, memberName, properties);
				members.add(member);
				if (findFirst)
					break;
			}
			loc.exiting();
			return members;
		}

		/**
		 * Creates members through the member factory of the query factory handed over at
		 * construction, rewrapping a BIOlapQueryException as a BIResourceException.
		 */
		private IBIMember createMember(Dimension dimension, String memberName, Map properties)
				throws BIResourceException {
			IBIMemberFactory memberFactory = queryFactory.getMemberFactory();
			IBIMember member = null;
			try {
				member = memberFactory.createMember(dimension, memberName, null, properties);
			} catch (BIOlapQueryException e) {
				throw new BIResourceException(outer.locale, cat, 500, loc, "sdk.dac.connector.olap_1005", e);
			}

			return member;
		}

		// non standard function
		public IBIResultSet findMemberData(List restrictions, List selectedAttributes)
				throws BIResourceException {
			// Builds an MDSCHEMA_MEMBERS query from a mixed list of CWM objects, members, tree
			// operators and BIRestriction pairs, then returns the rows as a result set whose
			// columns are either all eighteen standard member columns or only the selected ones.
			loc.entering("getMemberData(" + restrictions + selectedAttributes + ")");
			Cube cube = null;
			Dimension dimension = null;
			Hierarchy hierarchy = null;
			Level level = null;
			String catName = null;
			String schName = null;
			String cubeName = null;
			String dimensionUName = null;
			String hierarchyUName = null;
			String levelUName = null;
			String levelNumber = null;
			String memberName = null;
			String memberUName = null;
			String memberCaption = null;
			String memberType = null;
			String treeOperator = null;
			Object item = null;
			IBIResultSet resultSet = null;
			CorePackage cP = null;
			Collection tags = null;
			ArrayList res = new ArrayList();

			// With a null restriction list no restriction is collected, and the check further down
			// then always throws.
			if (restrictions != null) {
				for (Iterator i = restrictions.iterator(); i.hasNext();) {
					item = i.next();

					loc.debugT(cat, "restrictions:" + item);

					// For each key the first value found wins, so list order matters: for [level,
					// BIRestriction("CUBE_NAME", "X")] the cube name comes from the level's tags
					// and "X" is ignored.
					if (item instanceof Cube) {

						cube = (Cube) item;
						tags = outer.getTaggedValue(cube);
						if (catName == null)
							catName = outer.getSchemaAttribute("CATALOG_NAME", tags);
						if (schName == null)
							schName = outer.getSchemaAttribute("SCHEMA_NAME", tags);
						if (cubeName == null)
							cubeName = outer.getSchemaAttribute("CUBE_NAME", tags);

					} else if (item instanceof Dimension) {

						dimension = (Dimension) item;
						tags = outer.getTaggedValue(dimension);
						if (catName == null)
							catName = outer.getSchemaAttribute("CATALOG_NAME", tags);
						if (schName == null)
							schName = outer.getSchemaAttribute("SCHEMA_NAME", tags);
						if (cubeName == null)
							cubeName = outer.getSchemaAttribute("CUBE_NAME", tags);
						if (dimensionUName == null)
							dimensionUName = outer.getSchemaAttribute(
									"DIMENSION_UNIQUE_NAME", tags);

					} else if (item instanceof Hierarchy) {
						hierarchy = (Hierarchy) item;
						tags = outer.getTaggedValue(hierarchy);
						if (catName == null)
							catName = outer.getSchemaAttribute("CATALOG_NAME", tags);
						if (schName == null)
							schName = outer.getSchemaAttribute("SCHEMA_NAME", tags);
						if (cubeName == null)
							cubeName = outer.getSchemaAttribute("CUBE_NAME", tags);
						if (dimensionUName == null)
							dimensionUName = outer.getSchemaAttribute(
									"DIMENSION_UNIQUE_NAME", tags);
						if (hierarchyUName == null)
							hierarchyUName = outer.getSchemaAttribute(
									"HIERARCHY_UNIQUE_NAME", tags);

					} else if (item instanceof Level) {
						level = (Level) item;
						tags = outer.getTaggedValue(level);
						if (catName == null)
							catName = outer.getSchemaAttribute("CATALOG_NAME", tags);
						if (schName == null)
							schName = outer.getSchemaAttribute("SCHEMA_NAME", tags);
						if (cubeName == null)
							cubeName = outer.getSchemaAttribute("CUBE_NAME", tags);
						if (dimensionUName == null)
							dimensionUName = outer.getSchemaAttribute(
									"DIMENSION_UNIQUE_NAME", tags);
						if (hierarchyUName == null)
							hierarchyUName = outer.getSchemaAttribute(
									"HIERARCHY_UNIQUE_NAME", tags);
						if (levelUName == null)
							levelUName = outer.getSchemaAttribute(
									"LEVEL_UNIQUE_NAME", tags);
						if (levelNumber == null)
							levelNumber = outer.getSchemaAttribute("LEVEL_NUMBER",
									tags);

					} else if (item instanceof IBIMember) {
						// Member items supply the member-level keys as well as every key above
						// them, all read from the member's tagged values.
						IBIMember member = (IBIMember) item;
						tags = outer.getTaggedValue(member);
						if (memberName == null)
							memberName = outer.getSchemaAttribute("MEMBER_NAME",
									tags);
						if (memberUName == null)
							memberUName = outer.getSchemaAttribute(
									"MEMBER_UNIQUE_NAME", tags);
						if (memberCaption == null)
							memberCaption = outer.getSchemaAttribute("MEMBER_CAPTION",
									tags);
						if (memberType == null)
							memberType = outer.getSchemaAttribute("MEMBER_TYPE",
									tags);
						if (catName == null)
							catName = outer.getSchemaAttribute("CATALOG_NAME", tags);
						if (schName == null)
							schName = outer.getSchemaAttribute("SCHEMA_NAME", tags);
						if (cubeName == null)
							cubeName = outer.getSchemaAttribute("CUBE_NAME", tags);
						if (dimensionUName == null)
							dimensionUName = outer.getSchemaAttribute(
									"DIMENSION_UNIQUE_NAME", tags);
						if (hierarchyUName == null)
							hierarchyUName = outer.getSchemaAttribute(
									"HIERARCHY_UNIQUE_NAME", tags);
						if (levelUName == null)
							levelUName = outer.getSchemaAttribute(
									"LEVEL_UNIQUE_NAME", tags);
						if (levelNumber == null)
							levelNumber = outer.getSchemaAttribute("LEVEL_NUMBER",
									tags);

					} else if (item instanceof BIOdboMetadataConstants.BITreeOperator) {
						// Only the first tree operator object is used; its toString form is sent
						// as TREE_OP.
						if (treeOperator == null)

							treeOperator = ((BIOdboMetadataConstants.BITreeOperator) item).toString();

					} else if (item instanceof BIRestriction) {

						// Plain name/value pairs fill only keys that no earlier item has set;
						// names not listed below are ignored.
						String name = ((BIRestriction) item).name;
						String value = ((BIRestriction) item).value;
						// A null name becomes "" so that the equals checks below never see null
						// and simply match nothing.
						if (name == null)
							name = "";

						if (name.equals("CATALOG_NAME") && catName == null)
							catName = value;
						if (name.equals("SCHEMA_NAME") && schName == null)
							schName = value;
						if (name.equals("CUBE_NAME") && cubeName == null)
							cubeName = value;
						if (name.equals("DIMENSION_UNIQUE_NAME") && dimensionUName == null)
							dimensionUName = value;
						if (name.equals("HIERARCHY_UNIQUE_NAME") && hierarchyUName == null)
							hierarchyUName = value;
						if (name.equals("LEVEL_UNIQUE_NAME") && levelUName == null)
							levelUName = value;
						if (name.equals("LEVEL_NUMBER") && levelNumber == null)
							levelNumber = value;
						if (name.equals("MEMBER_NAME") && memberName == null)
							memberName = value;
						if (name.equals("MEMBER_CAPTION") && memberCaption == null)
							memberCaption = value;
						if (name.equals("MEMBER_TYPE") && memberType == null)
							memberType = value;
						if (name.equals("MEMBER_UNIQUE_NAME") && memberUName == null)
							memberUName = value;
						if (name.equals("TREE_OP") && treeOperator == null)
							treeOperator = value;

					}

				}
				// Only keys that received a value are turned into restrictions, so the service
				// sees just the constraints actually collected.
				if (catName != null)
					res.add(new BIRestriction("CATALOG_NAME", catName));
				if (schName != null)
					res.add(new BIRestriction("SCHEMA_NAME", schName));
				if (cubeName != null)
					res.add(new BIRestriction("CUBE_NAME", cubeName));
				if (dimensionUName != null)
					res
							.add(new BIRestriction("DIMENSION_UNIQUE_NAME",
									dimensionUName));
				if (hierarchyUName != null)
					res.add(new BIRestriction("HIERARCHY_UNIQUE_NAME",
							hierarchyUName));
				if (levelUName != null)
					res.add(new BIRestriction("LEVEL_UNIQUE_NAME", levelUName));
				if (levelNumber != null)
					res.add(new BIRestriction("LEVEL_NUMBER", levelNumber));
				if (memberName != null)
					res.add(new BIRestriction("MEMBER_NAME", memberName));
				if (memberCaption != null)
					res.add(new BIRestriction("MEMBER_CAPTION", memberCaption));
				if (memberType != null)
					res.add(new BIRestriction("MEMBER_TYPE", memberType));
				if (memberUName != null)
					res.add(new BIRestriction("MEMBER_UNIQUE_NAME", memberUName));
				if (treeOperator != null)
					res.add(new BIRestriction("TREE_OP", treeOperator));
			}
			loc
					.debugT(
							cat,
							"Restrictions for getMemberData:" + "catName" + catName
									+ ";" + "schName" + schName + ";" + "cubeName"
									+ cubeName + ";" + "dimensionUName"
									+ dimensionUName + ";" + "hierarchyUName"
									+ hierarchyUName + ";" + "levelUName" + levelUName
									+ ";" + "levelNumber" + levelNumber + ";"
									+ "memberName" + memberName + ";"
									+ "memberCaption" + memberCaption + ";"
									+ "memberType" + memberType + ";" + "memberUName"
									+ memberUName + ";" + "treeOperator" + treeOperator
									+ ";");

			// Catalog, schema and cube alone are not accepted; at least one dimension-level or
			// lower key, or a member attribute, has to be present, otherwise the request fails
			// before reaching the service.
			if (dimensionUName == null && hierarchyUName == null &&
					levelUName == null && levelNumber == null &&
					memberName == null && memberCaption == null &&
					memberType == null && memberUName == null) {
				throw new BIResourceException(outer.locale, cat, 500, loc,
						"sdk.dac.connector.xmla_1011", null);
			}

			IBIResultSetData resultSetData = null;
			IBIColumnMetaData[] columnMetadata = null;
			ArrayList data = new ArrayList();
			Object[] object = null;

			// The tree operator, if any, was already added as TREE_OP above, so hierarchy
			// navigation is done by the service.
			List member_hm = outer.discoverSchemaRowsetasList("MDSCHEMA_MEMBERS", res);

			for (int k = 0; k < member_hm.size(); k++) {
				HashMap hm = (HashMap) member_hm.get(k);
				loc.debugT(cat, hm.toString());
				// Without a selection each row holds the eighteen standard member columns in a
				// fixed order, and missing keys give null cells.
				if (selectedAttributes == null) {
					object = new Object[] {
							hm.get("CATALOG_NAME"),
							hm.get("SCHEMA_NAME"),
							hm.get("CUBE_NAME"),
							hm.get("DIMENSION_UNIQUE_NAME"),
							hm.get("HIERARCHY_UNIQUE_NAME"),
							hm.get("LEVEL_UNIQUE_NAME"),
							hm.get("LEVEL_NUMBER"),
							hm.get("MEMBER_NAME"),
							hm.get("MEMBER_UNIQUE_NAME"),
							hm.get("MEMBER_ORDINAL"),
							hm.get("MEMBER_TYPE"),
							hm.get("MEMBER_GUID"),
							hm.get("MEMBER_CAPTION"),
							hm.get("CHILDREN_CARDINALITY"),
							hm.get("PARENT_LEVEL"),
							hm.get("PARENT_UNIQUE_NAME"),
							hm.get("PARENT_COUNT"),
							hm.get("DESCRIPTION"), };
				} else {
					// The row is sized to the selection, but cells are filled in this fixed column
					// order, not in list order: for ["MEMBER_NAME", "CUBE_NAME"] the row is [cube,
					// member]. Names not known here leave trailing null cells.
					object = new Object[selectedAttributes.size()];
					int i = 0;
					if (selectedAttributes.contains("CATALOG_NAME")) {
						object[i] = hm.get("CATALOG_NAME");
						i++;
					}
					if (selectedAttributes.contains("SCHEMA_NAME")) {
						object[i] = hm.get("SCHEMA_NAME");
						i++;
					}
					if (selectedAttributes.contains("CUBE_NAME")) {
						object[i] = hm.get("CUBE_NAME");
						i++;
					}
					if (selectedAttributes.contains("DIMENSION_UNIQUE_NAME")) {
						object[i] = hm.get("DIMENSION_UNIQUE_NAME");
						i++;
					}
					if (selectedAttributes.contains("HIERARCHY_UNIQUE_NAME")) {
						object[i] = hm.get("HIERARCHY_UNIQUE_NAME");
						i++;
					}
					if (selectedAttributes.contains("LEVEL_UNIQUE_NAME")) {
						object[i] = hm.get("LEVEL_UNIQUE_NAME");
						i++;
					}
					if (selectedAttributes.contains("LEVEL_NUMBER")) {
						object[i] = hm.get("LEVEL_NUMBER");
						i++;
					}
					if (selectedAttributes.contains("MEMBER_NAME")) {
						object[i] = hm.get("MEMBER_NAME");
						i++;
					}
					if (selectedAttributes.contains("MEMBER_UNIQUE_NAME")) {
						object[i] = hm.get("MEMBER_UNIQUE_NAME");
						i++;
					}
					if (selectedAttributes.contains("MEMBER_ORDINAL")) {
						object[i] = hm.get("MEMBER_ORDINAL");
						i++;
					}
					if (selectedAttributes.contains("MEMBER_TYPE")) {
						object[i] = hm.get("MEMBER_TYPE");
						i++;
					}
					if (selectedAttributes.contains("MEMBER_GUID")) {
						object[i] = hm.get("MEMBER_GUID");
						i++;
					}
					if (selectedAttributes.contains("MEMBER_CAPTION")) {
						object[i] = hm.get("MEMBER_CAPTION");
						i++;
					}
					if (selectedAttributes.contains("CHILDREN_CARDINALITY")) {
						object[i] = hm.get("CHILDREN_CARDINALITY");
						i++;
					}
					if (selectedAttributes.contains("PARENT_LEVEL")) {
						object[i] = hm.get("PARENT_LEVEL");
						i++;
					}
					if (selectedAttributes.contains("PARENT_UNIQUE_NAME")) {
						object[i] = hm.get("PARENT_UNIQUE_NAME");
						i++;
					}
					if (selectedAttributes.contains("PARENT_COUNT")) {
						object[i] = hm.get("PARENT_COUNT");
						i++;
					}
					// Last column, so the index is not advanced.
					if (selectedAttributes.contains("DESCRIPTION")) {
						object[i] = hm.get("DESCRIPTION");
					}

				}
				data.add(object);
			}
			BIColumnMetaData[] datas = null;
			// The metadata array must list the same columns in the same order as the row arrays
			// built above, because the result set matches cells to columns by position.
			if (selectedAttributes == null) {
				datas = new BIColumnMetaData[] {
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"CATALOG_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"SCHEMA_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"CUBE_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"DIMENSION_UNIQUE_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"HIERARCHY_UNIQUE_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"LEVEL_UNIQUE_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
								"LEVEL_NUMBER"),

						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"MEMBER_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"MEMBER_UNIQUE_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
								"MEMBER_ORDINAL"),
						new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
								"MEMBER_TYPE"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"MEMBER_GUID"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"MEMBER_CAPTION"),
						new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
								"CHILDREN_CARDINALITY"),
						new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
								"PARENT_LEVEL"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
								"PARENT_UNIQUE_NAME"),
						new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
								"PARENT_COUNT"),
						new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR, "DESCRIPTION")

				};
			} else {
				// Mirrors the selected-row logic above, so column headers line up with row cells
				// for any selection.
				datas = new BIColumnMetaData[selectedAttributes.size()];
				int i = 0;
				if (selectedAttributes.contains("CATALOG_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"CATALOG_NAME");
					i++;
				}
				if (selectedAttributes.contains("SCHEMA_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"SCHEMA_NAME");
					i++;
				}
				if (selectedAttributes.contains("CUBE_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"CUBE_NAME");
					i++;
				}
				if (selectedAttributes.contains("DIMENSION_UNIQUE_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"DIMENSION_UNIQUE_NAME");
					i++;
				}
				if (selectedAttributes.contains("HIERARCHY_UNIQUE_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"HIERARCHY_UNIQUE_NAME");
					i++;
				}
				if (selectedAttributes.contains("LEVEL_UNIQUE_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"LEVEL_UNIQUE_NAME");
					i++;
				}
				if (selectedAttributes.contains("LEVEL_NUMBER")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
							"LEVEL_NUMBER");
					i++;
				}
				if (selectedAttributes.contains("MEMBER_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"MEMBER_NAME");
					i++;
				}
				if (selectedAttributes.contains("MEMBER_UNIQUE_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"MEMBER_UNIQUE_NAME");
					i++;
				}
				if (selectedAttributes.contains("MEMBER_ORDINAL")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
							"MEMBER_ORDINAL");
					i++;
				}
				if (selectedAttributes.contains("MEMBER_TYPE")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
							"MEMBER_TYPE");
					i++;
				}
				if (selectedAttributes.contains("MEMBER_GUID")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"MEMBER_GUID");
					i++;
				}
				if (selectedAttributes.contains("MEMBER_CAPTION")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"MEMBER_CAPTION");
					i++;
				}
				if (selectedAttributes.contains("CHILDREN_CARDINALITY")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
							"CHILDREN_CARDINALITY");
					i++;
				}
				if (selectedAttributes.contains("PARENT_LEVEL")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
							"PARENT_LEVEL");
					i++;
				}
				if (selectedAttributes.contains("PARENT_UNIQUE_NAME")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"PARENT_UNIQUE_NAME");
					i++;
				}
				if (selectedAttributes.contains("PARENT_COUNT")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.INTEGER,
							"PARENT_COUNT");
					i++;
				}
				if (selectedAttributes.contains("DESCRIPTION")) {
					datas[i] = new BIColumnMetaData(outer.connectionInfo, Types.VARCHAR,
							"DESCRIPTION");
					i++;
				}
			}
			// A SQLException while building the result set is logged and rethrown as a
			// BIResourceException.
			try {
				resultSetData = new BIResultSetData(outer.connectionInfo, data);
				resultSet = new BIResultSet(outer.connectionInfo, resultSetData, datas);
			} catch (SQLException e) {
				cat.errorT(loc, e.getLocalizedMessage());
				throw new BIResourceException(outer.locale, cat, 500, loc, "sdk.dac.connector_1053",
						e);
			}
			loc.exiting();
			return resultSet;
		}

		/**
		 * Runs the name-based search with findFirst set, so at most one row is turned into a
		 * member; returns null when nothing matches.
		 */
		public IBIMember findMemberFirst(String schemaName, String cubeName, String dimensionName,
				String hierarchyName, String levelName, String memberName,
				BITreeOperator treeOperator) throws BIResourceException {
			List memberList = findMember(schemaName, cubeName, dimensionName, hierarchyName,
					levelName, memberName, treeOperator, true);
			if (memberList != null & memberList.size() > 0)
				return (IBIMember) memberList.get(0);
			return null;
		}

		/**
		 * Level-based counterpart; likewise returns the first member or null.
		 */
		public IBIMember findMemberFirst(Level level, String memberName,
				BITreeOperator treeOperator) throws BIResourceException {
			List memberList = findMember(level, memberName, treeOperator, true);
			if (memberList != null & memberList.size() > 0)
				return (IBIMember) memberList.get(0);
			return null;
		}

	}

	/**
	 * Builds the relational metadata connection over this connection and stores its outermost
	 * package; a ResourceException becomes a BIResourceException.
	 */
	protected void connectMDRRelational() throws BIResourceException {
		try {
			mdrRelational = new XmlaMDRConnectionRelational(this,
					connectionInfo);
			outerMostRelational = ((RelationalMDRConnection) mdrRelational)
					.connect();
		} catch (ResourceException ex) {
			throw new BIResourceException(locale, "sdk.dac.connector.mmr_1000", ex);
		}
	}

	/**
	 * Must be called before getObjectFinder, which asks this object for the query factory.
	 */
	public void setOlap(IBIOlap olap) {
		this.olap = olap;
	}

	/**
	 * Inner class, so it reads the enclosing connectionInfo; the constructor picks server or
	 * standalone mode and reads every connection property, and each call afterwards goes through
	 * the chosen proxy.
	 */
	private class ProxyWrapper {
		private IBIXmlaProxy wsProxy;
		private String logonMethod;
		private String user;
		private String password;
		private String url;
		private String dataSource;
		private String statefulness;
		private String language;
		/**
		 * Stays null unless the TIMEOUT property parses as an integer.
		 */
		private String timeout = null;
		/**
		 * Null until the first stateful call returns an id; closeSession sets it back to null.
		 */
		private String sessionId = null;
		/**
		 * Built from the LANGUAGE property in the constructor and used for exception messages.
		 */
		private Locale locale = Locale.getDefault();

		public ProxyWrapper(Properties properties) throws BIResourceException {
			Object proxy = null;
			boolean standalone = true;
			// A successful JNDI lookup of the web service client means server mode; any Throwable,
			// including a missing naming environment, is caught and means standalone mode.
			try {
				InitialContext ctx = new InitialContext();

				proxy = ctx
						.lookup("/wsclients/proxies/sap.com/com.sap.ip.bi.sdk.dac.connector.xmla.proxy.ws/com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.XmlaWSClient");
			} catch (Throwable e) {
				proxy = null;
			} finally {
				// The mode is decided in finally, right after the lookup attempt.
				if (proxy != null) {
					standalone = false;
					loc.debugT(cat, "XMLA Connector is in server mode");
				} else {
					standalone = true;
					loc.debugT(cat, "XMLA Connector is in standalone mode");
					try {
						// Standalone mode needs this class on the classpath; only its presence is
						// checked here, and a missing class becomes a BIRuntimeException.
						Class.forName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysis");
					} catch (ClassNotFoundException e) {
						throw new BIRuntimeException(
								locale,
								cat,
								500,
								loc,
								"sdk.dac.connector.xmla_1015",
								null,
								e);
					}
				}
			}
			user = properties.getProperty(BIConnectionConstants.USERNAME.toString());
			password = properties.getProperty(BIConnectionConstants.PASSWORD.toString());
			logonMethod = properties.getProperty(XmlaConnectionConstants.LOGONMETHOD.toString());
			url = properties.getProperty(XmlaConnectionConstants.URL.toString());
			dataSource = properties.getProperty(XmlaConnectionConstants.DATA_SOURCE.toString());
			statefulness = properties.getProperty(XmlaConnectionConstants.STATEFULNESS.toString());
			language = properties.getProperty(BIConnectionConstants.LANGUAGE.toString());
			// The integer is parsed only to validate it; the string is kept. For example "30"
			// stays "30", while "abc" becomes null and the server proxy gets no timeout.
			try {
				timeout = properties.getProperty(XmlaConnectionConstants.TIMEOUT.toString());

				if (timeout != null) {
					Integer.parseInt(timeout);
				}
			} catch (NumberFormatException e) {
				timeout = null;
				loc.debugT(cat, "NumberFormatException: timeout");
			}
			locale = BILogonLanguage.getLocale(language);

			// The password is replaced by asterisks in the trace, while the other properties are
			// logged as given.
			loc.debugT(cat, " user:" + user + " passwd:" + "*****" + " language:" + language
					+ " url:" + url + " dataSource:" + dataSource +
					" logonmethod:" + logonMethod + " timeout:" + timeout);

			// url is the only property required here; when it is null the constructor throws a
			// BIRuntimeException.
			if (url == null) {
				throw new BIRuntimeException(
						locale,
						cat,
						500,
						loc,
						"sdk_4000",
						new Object[] { "Connection Property: url" },
						null);
			}

			// For a url ending in "/sap/bw/xml/soap/xmla" and language "EN", the url becomes that
			// same url plus "?sap-language=EN"; other urls and an empty language are left as they
			// are.
			if ((url.endsWith("/sap/bw/xml/soap/xmla") && (language != null) && language.length() != 0)) {
				url = url + "?sap-language=" + language;
				loc.debugT(cat, "BW URL with language: " + url + ";");
			}

			// Only the server proxy receives the JNDI object, the logon method and the timeout;
			// any failure while building either proxy becomes a BIResourceException.
			try {
				if (standalone)
					wsProxy = new StandaloneProxy(connectionInfo, user, password, url);
				else {
					wsProxy = new ServerProxy(connectionInfo, proxy, user, password, url,
							logonMethod, timeout);
				}
			} catch (Exception e) {
				throw new BIResourceException(locale, cat, 500, loc, "sdk.dac.connector.xmla_1008", null, e);
			}
		}

		/**
		 * Passes straight to the proxy; Connection.isAlive wraps any exception from it.
		 */
		public List isAlive() throws RemoteException {
			return wsProxy.isAlive();
		}

		/**
		 * Sends a discover request against the configured data source; a SOAP fault becomes error
		 * xmla_1002 with its fault code and text, and any other failure becomes xmla_1001 naming
		 * the request type.
		 */
		public List discover(String requestType, List restrictions) throws BIResourceException {
			try {

				// In stateful mode this opens or resumes the session before the call, and the id
				// is captured after the call.
				setStatefulness();
				// call the webservice
				List ret = wsProxy.discover(requestType, restrictions, dataSource);
				getSessionId();
				return ret;
			} catch (SOAPFaultException ex) {
				throw new BIResourceException(
						locale,
						cat,
						600,
						loc,
						"sdk.dac.connector.xmla_1002",
						new Object[] {
								ex.getFaultCode().getLocalPart(),
								ex.getFaultString() },
						ex);

			} catch (Exception e) {
				throw new BIResourceException(
						locale,
						cat,
						600,
						loc,
						"sdk.dac.connector.xmla_1001",
						new Object[] { requestType },
						e);
			}
		}

		/**
		 * Same session handling as discover; a SOAP fault becomes xmla_1002, and any other failure
		 * becomes xmla_1003 carrying the MDX text.
		 */
		public BIDataSet execute(String mdx) throws BIResourceException {
			try {
				setStatefulness();
				BIDataSet dataset = wsProxy.execute(mdx, dataSource);
				getSessionId();
				return dataset;
			} catch (SOAPFaultException ex) {
				cat.errorT(loc, ex.getLocalizedMessage());
				throw new BIResourceException(
						connectionInfo.getLocale(),
						cat,
						600,
						loc,
						"sdk.dac.connector.xmla_1002",
						new Object[] {
								ex.getFaultCode().getLocalPart(),
								ex.getFaultString() },
						ex);
			} catch (Exception e) {
				cat.errorT(loc, e.getLocalizedMessage());
				throw new BIResourceException(
						locale,
						cat,
						500,
						loc,
						"sdk.dac.connector.xmla_1003",
						new Object[] { mdx },
						e);
			}
		}

		/**
		 * Acts only when stateful mode is on and a session id has been captured; otherwise it does
		 * nothing.
		 */
		public void closeSession() throws BIResourceException {
			loc.entering("closeSession()");
			if (statefulness != null && statefulness.equalsIgnoreCase("true")) {
				if (sessionId != null) {
					try {
						wsProxy.closeSession(sessionId);
						// A DISCOVER_PROPERTIES request is sent right after the session is closed,
						// and its result is not used.
						wsProxy.discover("DISCOVER_PROPERTIES", null, dataSource);
						// Cleared only when both calls succeed; on failure the id is kept and the
						// exception propagates.
						sessionId = null;
					} catch (SOAPFaultException ex) {
						throw new BIResourceException(
								locale,
								cat,
								600,
								loc,
								"sdk.dac.connector.xmla_1002",
								new Object[] {
										ex.getFaultCode().getLocalPart(),
										ex.getFaultString() },
								ex);

					} catch (Exception e) {
						throw new BIResourceException(
								locale,
								cat,
								600,
								loc,
								"sdk.dac.connector.xmla_1001",
								new Object[] { "DISCOVER_PROPERTIES" },
								e);
					}

				}
			}
			loc.exiting();
		}

		/**
		 * Stateful mode is on only when STATEFULNESS equals "true", ignoring case; the first call
		 * begins a session, and later calls reuse the stored id.
		 */
		private void setStatefulness() throws Exception {
			if (statefulness != null && statefulness.equalsIgnoreCase("true")) {
				if (sessionId == null) {
					wsProxy.beginSession();
				} else {
					wsProxy.processSession(sessionId);
				}
			}
		}

		/**
		 * Stores the id only once, from the first call that returns one, so every later request
		 * reuses that same session.
		 */
		private void getSessionId() throws Exception {
			if (statefulness != null && statefulness.equalsIgnoreCase("true")) {
				if (sessionId == null) {
					sessionId = wsProxy.getSessionId();
				}
			}
		}
	}

	/**
	 * Holds the user and logon locale read from the enclosing connection's properties; it is
	 * passed to the proxies and to the result set objects built by the finder.
	 */
	private class ConnectionInfo implements IBIConnectionInfo {

		Locale locale = null;

		String user = null;

		/**
		 * Reads the enclosing properties field, so it has to be built after the constructor has
		 * copied the properties.
		 */
		private ConnectionInfo() {

			user = properties.getProperty(BIConnectionConstants.USERNAME
					.toString());
			locale = BILogonLanguage.getLocale(properties
					.getProperty(BIConnectionConstants.LANGUAGE
							.toString()));
		}

		public String getUser() {
			return this.user;
		}

		public Locale getLocale() {
			return this.locale;
		}
	}

}
