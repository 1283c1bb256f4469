package com.sap.ip.bi.sdk.dac.connector.sapq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLSortingOperator;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.mw.jco.IMiddleware;
import com.sap.mw.jco.JCO;
import com.sap.mw.jco.MiddlewareJRfc;
import com.torberel.connector.connection.ConnectionFailedException;
import com.torberel.connector.connection.IConnectionFactory;
import com.torberel.connector.connection.IConnectionSpec;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.Test;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.TaggedElement;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.Table;

/**
 * The SAP query connector as an application gets it: the managed connection factory hands out
 * connections through its connection factory; a relational query on a functional area goes through
 * the generated proxy SAPQ_PortType (JcoProxy.send) to the JCo client. The ABAP system is the
 * test's middleware layer (jco.middleware.layer), which records each call and answers the SAP
 * query functions; for any other host it hands over to the RFC middleware of the build.
 */
public class SapqConnectionTest {

	static {
		JCO.setProperty("jco.middleware.layer", AbapSystem.class.getName());
	}

	/** The calls that reached the JCo layer: function name and its request. */
	static final List<String> functions = Collections.synchronizedList(new ArrayList<String>());

	static final List<JCO.ParameterList> requests = Collections.synchronizedList(new ArrayList<JCO.ParameterList>());

	/** An RFC function that fails as a broken connection. */
	static volatile String brokenOn = "none";

	/** A query call answered with this ABAP exception. */
	static volatile String abapException = null;

	/** A query call answered with the seats first and, in the second row, seats too many for the list. */
	static volatile boolean seatsOverflow = false;

	@Before
	public void clear() {
		functions.clear();
		requests.clear();
		brokenOn = "none";
		abapException = null;
		seatsOverflow = false;
	}

	private static IBIConnection open(String host) throws Exception {
		SapqManagedConnectionFactory managedFactory = new SapqManagedConnectionFactory();
		IConnectionFactory factory = (IConnectionFactory) managedFactory.createConnectionFactory();
		IConnectionSpec spec = factory.getConnectionSpec();
		spec.setPropertyValue("UserName", "analyst");
		spec.setPropertyValue("Password", "query");
		spec.setPropertyValue("Language", "EN");
		spec.setPropertyValue("Client", "800");
		spec.setPropertyValue("ApplicationServer", host);
		spec.setPropertyValue("SystemNumber", "00");
		return (IBIConnection) factory.getConnectionEx(spec);
	}

	private static JCO.ParameterList request(String function) {
		return requests.get(functions.lastIndexOf(function));
	}

	/**
	 * SELECT CARRID, SEATSMAX FROM ZFLIGHTS ORDER BY SEATSMAX DESC, as the relational query's
	 * expression. The CWM metamodel is not in the tree, so the functional area and its columns are
	 * proxies answering what the query parser reads (names; no tagged values).
	 */
	private static ResultSet flightsBySeats(IBIConnection connection) throws Exception {
		Object taggedElement = cwm(TaggedElement.class, "getTaggedValue", Collections.EMPTY_LIST);
		Object core = cwm(CorePackage.class, "getTaggedElement", taggedElement);
		Table flights = (Table) cwm(Table.class, "getName", "ZFLIGHTS", "refOutermostPackage", cwm(RefPackage.class, "refPackage", core));
		Column carrid = (Column) cwm(Column.class, "getName", "SFLIGHT-CARRID");
		Column seats = (Column) cwm(Column.class, "getName", "SFLIGHT-SEATSMAX");
		BIQueryExpression expression = new BIQueryExpression();
		expression.addTable("T", flights);
		expression.addColumn("T", carrid);
		expression.addColumn("T", seats);
		expression.addOrderBy("T", seats, IBISQLSortingOperator.DESC);
		IBIQuery query = connection.getRelational().createQuery();
		query.setExpression(expression);
		return query.execute();
	}

	private static Object cwm(Class type, Object... getters) {
		final Map values = new HashMap();
		for (int i = 0; i < getters.length; i += 2) {
			values.put(getters[i], getters[i + 1]);
		}
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			return values.get(method.getName());
		});
	}

	@Test
	public void aQueryOnAFunctionalAreaIsGeneratedCalledAndDeleted() throws Exception {
		IBIConnection connection = open("sapq.test");
		assertEquals(Boolean.TRUE, connection.supports(IBIConnection.Supports.RELATIONAL));
		assertEquals("R/3 Q01 00", connection.getMetaData().getEISProductName());
		assertEquals("analyst", connection.getMetaData().getUserName());

		ResultSet rows = flightsBySeats(connection);
		assertEquals("[RSAQ_REMOTE_QUERY_GENERATION, RSAQ_REMOTE_QUERY_CALL, RSAQ_REMOTE_QUERY_DELETE]", functions.toString());
		JCO.ParameterList generation = request("RSAQ_REMOTE_QUERY_GENERATION");
		assertEquals("ZFLIGHTS", generation.getString("FUNCAREA"));
		assertEquals("", generation.getString("WORKSPACE"));
		JCO.Table fields = generation.getTable("FIELDS");
		assertEquals(2, fields.getNumRows());
		fields.setRow(1);
		assertEquals("SFLIGHT-SEATSMAX", fields.getString("NAME"));
		JCO.Table sort = generation.getTable("SORT_FIELDS");
		assertEquals("SFLIGHT-SEATSMAX", sort.getString("NAME"));
		assertEquals("X", sort.getString("DESCENDING"));
		JCO.ParameterList call = request("RSAQ_REMOTE_QUERY_CALL");
		assertEquals("AQZZFLIGHTS001", call.getString("QUERY"));
		assertEquals("ZGROUP", call.getString("USERGROUP"));
		assertEquals("Z", call.getString("EXTERNAL_PRESENTATION"));
		assertEquals("CP", call.getTable("SELECTION_TABLE").getString("OPTION"));
		assertEquals("AQZZFLIGHTS001", request("RSAQ_REMOTE_QUERY_DELETE").getString("QUERY"));

		assertTrue(rows.next());
		assertEquals("LH", rows.getString(1).trim());
		assertEquals(380, rows.getInt(2));
		assertTrue(rows.next());
		assertEquals("AA", rows.getString(1).trim());
		assertEquals(280, rows.getInt(2));
		assertFalse(rows.next());
		connection.close();
	}

	/**
	 * A partner not reached fails the connection; a broken connection during the call fails the
	 * query with the SDK's exception; no data selected gives an empty result.
	 */
	@Test
	public void failuresOfTheRfcLayer() throws Exception {
		try {
			open("unknown.host");
			fail();
		} catch (ConnectionFailedException e) {
			assertEquals("RFC_ERROR_COMMUNICATION", root(e).getKey());
		}

		IBIConnection connection = open("sapq.test");
		brokenOn = "RSAQ_REMOTE_QUERY_GENERATION";
		try {
			flightsBySeats(connection);
			fail();
		} catch (BIResourceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("sdk.dac.connector_1200"));
			assertEquals("RFC_ERROR_COMMUNICATION", root(e).getKey());
		}
		assertFalse(functions.contains("RSAQ_REMOTE_QUERY_CALL"));

		brokenOn = "none";
		abapException = "NO_DATA_SELECTED";
		ResultSet empty = flightsBySeats(connection);
		assertFalse(empty.next());
		assertEquals("SFLIGHT-CARRID", empty.getMetaData().getColumnLabel(1));
	}

	/** A number of a later row that does not convert leaves its cell empty; the row keeps its columns. */
	@Test
	public void anOverflowedNumberInALaterRowLeavesItsCellEmpty() throws Exception {
		seatsOverflow = true;
		ResultSet rows = flightsBySeats(open("sapq.test"));
		assertTrue(rows.next());
		assertEquals(380, rows.getInt(1));
		assertTrue(rows.next());
		assertNull(rows.getObject(1));
		assertEquals("AA", rows.getString(2).trim());
		assertFalse(rows.next());
	}

	private static JCO.Exception root(Throwable e) {
		while (e.getCause() != null)
			e = e.getCause();
		return (JCO.Exception) e;
	}

	/** The ABAP system of the test, reached through JCo's middleware layer. */
	public static class AbapSystem extends IMiddleware {
		private final IMiddleware.IClient rfc = new MiddlewareJRfc().getClientInterface();

		public String[][] getPropertyInfo() {
			return new String[0][];
		}

		public void setTraceLevel(int traceLevel) {
		}

		public IServer getServerInterface() {
			return null;
		}

		private static void set(Object target, Class type, String name, Object value) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				f.set(target, value);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public IClient getClientInterface() {
			return new IClient() {
				private boolean own(JCO.Client client) {
					return "sapq.test".equals(client.getProperty("jco.client.ashost"));
				}

				public String[][] getPropertyInfo() {
					return new String[0][];
				}

				public void initialize(JCO.Client client, Properties properties) {
					if (!own(client))
						rfc.initialize(client, properties);
				}

				public void connect(JCO.Client client, String params) {
					if (!own(client)) {
						rfc.connect(client, params);
						return;
					}
					set(client, JCO.Connection.class, "rfc_handle", Long.valueOf(1));
					JCO.Attributes attributes = client.getAttributes();
					set(attributes, JCO.Attributes.class, "partner_codepage", "1100");
					set(attributes, JCO.Attributes.class, "sysid", "Q01");
					set(attributes, JCO.Attributes.class, "systnr", "00");
				}

				public void disconnect(JCO.Client client) {
				}

				public void abort(JCO.Client client, String message) {
				}

				public void reset(JCO.Client client) {
				}

				public boolean isAlive(JCO.Client client) {
					return own(client);
				}

				public void getAttributes(JCO.Client client) {
				}

				public void execute(JCO.Client client, String name, JCO.ParameterList imports, JCO.ParameterList importTables,
						JCO.ParameterList exports, JCO.ParameterList exportTables, String tid, String queue, int count) {
					functions.add(name);
					requests.add(imports);
					if (name.equals(brokenOn))
						throw new JCO.Exception(102, "RFC_ERROR_COMMUNICATION", "Connection to partner broken");
					if (name.equals("RSAQ_REMOTE_FUNCAREA_CATALOG")) {
						row(exports.getTable("FUNCAREACATALOG"), "CLAS", "ZFLIGHTS");
					} else if (name.equals("RSAQ_REMOTE_FUNCAREA_FIELDLIST")) {
						JCO.Table fields = exports.getTable("FIELDLIST");
						row(fields, "NAME", "SFLIGHT-CARRID", "TYPE", "C", "OLENG", "3", "DECIMALS", "0");
						row(fields, "NAME", "SFLIGHT-SEATSMAX", "TYPE", "I", "OLENG", "10", "DECIMALS", "0");
					} else if (name.equals("RSAQ_REMOTE_QUERY_GENERATION")) {
						exports.setValue("AQZZFLIGHTS001", "QUERY");
						exports.setValue("ZGROUP", "USERGROUP");
					} else if (name.equals("RSAQ_REMOTE_QUERY_CALL")) {
						if (abapException != null)
							throw new JCO.AbapException(abapException, "No data selected");
						JCO.Table description = exports.getTable("LISTDESC");
						if (seatsOverflow) {
							row(description, "FNAMEINT", "SFLIGHT-SEATSMAX", "FTYP", "I", "FOLEN", "3");
							row(description, "FNAMEINT", "SFLIGHT-CARRID", "FTYP", "C", "FOLEN", "3");
							row(exports.getTable("LDATA"), "LINE", "003;380;003;LH ;");
							row(exports.getTable("LDATA"), "LINE", "003;***;003;AA ;/");
							return;
						}
						row(description, "FNAMEINT", "SFLIGHT-CARRID", "FTYP", "C", "FOLEN", "3");
						row(description, "FNAMEINT", "SFLIGHT-SEATSMAX", "FTYP", "I", "FOLEN", "10");
						JCO.Table data = exports.getTable("LDATA");
						row(data, "LINE", "003;LH ;010;0000000380;");
						row(data, "LINE", "003;AA ;010;0000000280;/");
					} else if (!name.equals("RSAQ_REMOTE_QUERY_DELETE")) {
						throw new JCO.Exception(123, "JCO_ERROR_FUNCTION_NOT_FOUND", "Function " + name + " not found");
					}
				}

				private void row(JCO.Table table, String... nameValues) {
					table.appendRow();
					for (int i = 0; i < nameValues.length; i += 2)
						table.setValue(nameValues[i + 1], nameValues[i]);
				}

				public void confirmTID(JCO.Client client, String tid) {
				}

				public String createTID(JCO.Client client) {
					return null;
				}
			};
		}
	}
}
