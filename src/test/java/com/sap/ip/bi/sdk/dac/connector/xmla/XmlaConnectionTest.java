package com.sap.ip.bi.sdk.dac.connector.xmla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBINativeXmla;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;
import com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.torberel.connector.connection.ConnectionFailedException;
import com.torberel.connector.connection.IConnectionFactory;
import com.torberel.connector.connection.IConnectionMetaData;
import com.torberel.connector.connection.IConnectionSpec;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.resource.cci.ConnectionMetaData;
import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The XMLA connector as an application gets it: the resource adapter's managed connection factory,
 * configured with the provider's URL and data source, hands out connections through its connection
 * factory (standalone mode: no web service client is deployed, so the connector's own SOAP client
 * 157_standalone calls the provider). The provider is an HTTP server of the test answering XMLA
 * Discover and Execute requests.
 */
public class XmlaConnectionTest {

	private static final String XA = "urn:schemas-microsoft-com:xml-analysis";

	private HttpServer provider;

	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final List<String> authorizations = Collections.synchronizedList(new ArrayList<String>());

	private String url;

	/** A request containing this text is answered with a fault. */
	private volatile String faultOn = "none";

	@Before
	public void startProvider() throws Exception {
		provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		provider.createContext("/xmla", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(request);
			authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
			byte[] bytes = answer(request).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		provider.start();
		url = "http://127.0.0.1:" + provider.getAddress().getPort() + "/xmla";
	}

	@After
	public void stopProvider() {
		provider.stop(0);
	}

	private String answer(String request) {
		if (request.contains(faultOn)) {
			return envelope("<soap:Fault><faultcode>XMLAnalysisError</faultcode><detail>"
				+ "<Error ErrorCode=\"3238658121\" Description=\"Cube Sails does not exist\"/></detail></soap:Fault>");
		}
		if (request.contains("DISCOVER_PROPERTIES")) {
			return discoverResponse("<row><PropertyName>ProviderName</PropertyName><Value>Microsoft XML for Analysis Provider</Value></row>");
		}
		if (request.contains("MDSCHEMA_CUBES")) {
			return discoverResponse("<row><CATALOG_NAME>Foodmart</CATALOG_NAME><CUBE_NAME>Sales</CUBE_NAME></row>"
				+ "<row><CATALOG_NAME>Foodmart</CATALOG_NAME><CUBE_NAME>Warehouse</CUBE_NAME></row>");
		}
		return envelope("<ExecuteResponse xmlns=\"" + XA + "\"><return>"
			+ "<root xmlns=\"" + XA + ":mddataset\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<OlapInfo><AxesInfo>"
			+ "<AxisInfo name=\"Axis0\">" + hierarchyInfo("[Measures]") + "</AxisInfo>"
			+ "<AxisInfo name=\"Axis1\">" + hierarchyInfo("[Store]") + "</AxisInfo>"
			+ "</AxesInfo><CellInfo><Value name=\"VALUE\"/><FmtValue name=\"FORMATTED_VALUE\"/></CellInfo></OlapInfo>"
			+ "<Axes><Axis name=\"Axis0\"><Tuples>"
			+ "<Tuple>" + member("[Measures]", "[Measures].[Unit Sales]", "Unit Sales") + "</Tuple>"
			+ "</Tuples></Axis><Axis name=\"Axis1\"><Tuples>"
			+ "<Tuple>" + member("[Store]", "[Store].[USA]", "USA") + "</Tuple>"
			+ "<Tuple>" + member("[Store]", "[Store].[Mexico]", "Mexico") + "</Tuple>"
			+ "</Tuples></Axis></Axes><CellData>"
			+ "<Cell CellOrdinal=\"0\"><Value xsi:type=\"xsd:double\">100.5</Value><FmtValue>100.50</FmtValue></Cell>"
			+ "<Cell CellOrdinal=\"1\"><Value xsi:type=\"xsd:double\">7</Value><FmtValue>7.00</FmtValue></Cell>"
			+ "</CellData></root></return></ExecuteResponse>");
	}

	private static String envelope(String body) {
		return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private static String discoverResponse(String rows) {
		return envelope("<DiscoverResponse xmlns=\"" + XA + "\"><return><root xmlns=\"" + XA + ":rowset\">" + rows
			+ "</root></return></DiscoverResponse>");
	}

	private static String hierarchyInfo(String name) {
		return "<HierarchyInfo name=\"" + name + "\"><UName name=\"" + name + ".[MEMBER_UNIQUE_NAME]\"/>"
			+ "<Caption name=\"" + name + ".[MEMBER_CAPTION]\"/></HierarchyInfo>";
	}

	private static String member(String hierarchy, String uname, String caption) {
		return "<Member Hierarchy=\"" + hierarchy + "\"><UName>" + uname + "</UName><Caption>" + caption + "</Caption></Member>";
	}

	private IConnectionFactory connectionFactory() throws Exception {
		XmlaManagedConnectionFactory managedFactory = new XmlaManagedConnectionFactory();
		managedFactory.setURL(url);
		managedFactory.setDataSource("Provider=MSOLAP;Data Source=local");
		return (IConnectionFactory) managedFactory.createConnectionFactory();
	}

	private IBIConnection open() throws Exception {
		IConnectionFactory factory = connectionFactory();
		IConnectionSpec spec = factory.getConnectionSpec();
		spec.setPropertyValue("UserName", "analyst");
		spec.setPropertyValue("Password", "olap");
		return (IBIConnection) factory.getConnectionEx(spec);
	}

	@Test
	public void aConnectionDiscoversAndExecutesAtTheProvider() throws Exception {
		IBIConnection connection = open();
		// opening (as every later use of the managed connection) asks the provider for its name
		assertTrue(requests.get(0), requests.get(0).contains("RequestType>DISCOVER_PROPERTIES</") && requests.get(0).contains("PROPERTY_NAME>ProviderName</"));
		assertEquals("Basic YW5hbHlzdDpvbGFw", authorizations.get(0));
		assertTrue(((XmlaConnection) connection).isOpen());
		assertEquals(Boolean.TRUE, connection.supports(IBIConnection.Supports.OLAP));

		IBINativeXmla xmla = (IBINativeXmla) connection.retrieveNative().getNative("IBINativeXmla");
		List cubes = xmla.discoverSchemaRowsetasList(IBINativeXmla.REQUEST_TYPE_CUBES);
		assertEquals(2, cubes.size());
		assertEquals("Warehouse", ((Map) cubes.get(1)).get("CUBE_NAME"));
		String discover = requests.get(requests.size() - 1);
		assertTrue(discover, discover.contains("DataSourceInfo>Provider=MSOLAP;Data Source=local</") && discover.contains("Format>Tabular</"));

		String mdx = "SELECT {[Measures].[Unit Sales]} ON COLUMNS, {[Store].[USA], [Store].[Mexico]} ON ROWS FROM [Sales]";
		IBIDataSet cells = connection.getOlap().execute(mdx);
		String execute = requests.get(requests.size() - 1);
		assertTrue(execute, execute.contains("Statement>" + mdx + "</") && execute.contains("AxisFormat>TupleFormat</"));
		IBIAxisCursor rows = (IBIAxisCursor) cells.getAxisCursor(1);
		assertTrue(((IBIAxisCursor) cells.getAxisCursor(0)).absolute(1));
		assertTrue(rows.absolute(2));
		assertEquals("Mexico", ((IBIDimensionCursor) rows.getDimensionCursor().get(0)).getString("[Store].[MEMBER_CAPTION]"));
		assertEquals(7, cells.getDouble(1), 0);
		assertEquals("7.00", cells.getString("FORMATTED_VALUE"));

		// the connection's meta data wraps the managed connection's
		ConnectionMetaData meta = connection.getMetaData();
		assertTrue(meta instanceof IConnectionMetaData);
		assertEquals("", meta.getEISProductName());
		assertEquals("", meta.getUserName());

		connection.close();
		assertFalse(((XmlaConnection) connection).isOpen());
	}

	@Test
	public void aProviderFaultFailsTheConnectionOrTheCall() throws Exception {
		faultOn = "DISCOVER_PROPERTIES";
		try {
			open();
			fail();
		} catch (ConnectionFailedException e) {
			assertEquals(1, requests.size());
			// the provider's refusal of the connection check (as a provider that cannot be reached) names its id
			assertEquals("sdk.dac.connector.xmla_1010", e.getCause().getCause().getMessage());
		}
		faultOn = "Execute";
		IBIConnection connection = open();
		try {
			connection.getOlap().execute("SELECT FROM [Sails]");
			fail();
		} catch (BIResourceException e) {
			SOAPFaultException fault = (SOAPFaultException) e.getCause().getCause();
			// the cube that does not exist: the provider's fault code and text (it read "Localization failed")
			assertEquals("sdk.dac.connector.xmla_1002: 3238658121, Cube Sails does not exist", e.getCause().getMessage());
			assertEquals("3238658121", fault.getFaultCode().getLocalPart());
			assertEquals("Cube Sails does not exist", fault.getFaultString());
		}
		// the connection stays usable
		assertEquals(2, ((IBINativeXmla) connection.retrieveNative().getNative("IBINativeXmla"))
			.discoverSchemaRowsetasList(IBINativeXmla.REQUEST_TYPE_CUBES).size());
	}
}
