package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.xmla.XmlaConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.XmlaWSClient;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.rmi.RemoteException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The XMLA connector's proxy in server mode (ServerProxy, as the connection makes it from the web
 * service client it finds deployed) sends Discover and Execute requests through the client's port
 * to an XMLA provider and reads the responses. The provider here is an HTTP server of the test that
 * keeps the requests and answers from its list of responses.
 */
public class ServerProxyTest {

	private static final String ENVELOPE = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">%s<soap:Body>%s</soap:Body></soap:Envelope>";

	private HttpServer provider;

	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final List<String> authorizations = Collections.synchronizedList(new ArrayList<String>());

	private final List<String> responses = Collections.synchronizedList(new ArrayList<String>());

	private String url;

	private volatile long delay;

	@Before
	public void startProvider() throws Exception {
		provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		provider.createContext("/xmla", exchange -> {
			requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
			String response = responses.remove(0);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(response.contains("<soap:Fault>") ? 500 : 200, bytes.length);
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

	private ServerProxy proxy() throws Exception {
		return new ServerProxy(BIConnectionInfo.DEFAULT, new XmlaWSClient(), "olap", "s3cret", url,
			XmlaConnectionConstants.LOGONMETHOD_UID.toString(), "5000");
	}

	@Test
	public void discoverAndExecuteGoToTheProvider() throws Exception {
		ServerProxy proxy = proxy();
		responses.add(String.format(ENVELOPE, "<soap:Header><Session xmlns=\"urn:schemas-microsoft-com:xml-analysis\" SessionID=\"S-1\"/></soap:Header>",
			"<DiscoverResponse xmlns=\"urn:schemas-microsoft-com:xml-analysis\"><return><root xmlns=\"urn:schemas-microsoft-com:xml-analysis:rowset\">"
			+ "<row><CUBE_NAME>Sales</CUBE_NAME></row><row><CUBE_NAME>Budget &amp; Plan</CUBE_NAME></row></root></return></DiscoverResponse>"));
		List<BIRestriction> restrictions = new ArrayList<BIRestriction>();
		restrictions.add(new BIRestriction("CATALOG_NAME", "Foodmart"));
		proxy.beginSession();
		List rows = proxy.discover("MDSCHEMA_CUBES", restrictions, "Provider=MSOLAP");

		assertEquals(2, rows.size());
		assertEquals("Budget & Plan", ((Map) rows.get(1)).get("CUBE_NAME"));
		assertEquals("S-1", proxy.getSessionId());
		String discover = requests.get(0);
		assertTrue(discover, discover.contains("<soap:Header><BeginSession xmlns=\"urn:schemas-microsoft-com:xml-analysis\"/></soap:Header>"));
		assertTrue(discover, discover.contains("<RequestType>MDSCHEMA_CUBES</RequestType><Restrictions><RestrictionList><CATALOG_NAME>Foodmart</CATALOG_NAME>"));
		assertTrue(discover, discover.contains("<PropertyList><DataSourceInfo>Provider=MSOLAP</DataSourceInfo><Format>Tabular</Format></PropertyList>"));
		assertEquals("Basic b2xhcDpzM2NyZXQ=", authorizations.get(0));

		responses.add(String.format(ENVELOPE, "", "<ExecuteResponse xmlns=\"urn:schemas-microsoft-com:xml-analysis\"><return>"
			+ "<root xmlns=\"urn:schemas-microsoft-com:xml-analysis:mddataset\"><OlapInfo><AxesInfo><AxisInfo name=\"Axis0\">"
			+ "<HierarchyInfo name=\"[Measures]\"><UName name=\"[Measures].[MEMBER_UNIQUE_NAME]\"/></HierarchyInfo></AxisInfo></AxesInfo>"
			+ "<CellInfo><Value name=\"VALUE\"/></CellInfo></OlapInfo><Axes><Axis name=\"Axis0\"><Tuples>"
			+ "<Tuple><Member Hierarchy=\"[Measures]\"><UName>[Measures].[Unit Sales]</UName></Member></Tuple></Tuples></Axis></Axes>"
			+ "<CellData><Cell CellOrdinal=\"0\"><Value>266773</Value></Cell></CellData></root></return></ExecuteResponse>"));
		proxy.processSession("S-1");
		BIDataSet cells = proxy.execute("SELECT {[Measures].[Unit Sales]} ON COLUMNS FROM [Sales]", "Provider=MSOLAP");
		assertTrue(((com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor) cells.getAxisCursor(0)).absolute(1));
		assertEquals("266773", cells.getString(1));
		String execute = requests.get(1);
		assertTrue(execute, execute.contains("<Session xmlns=\"urn:schemas-microsoft-com:xml-analysis\" SessionID=\"S-1\"/>"));
		assertTrue(execute, execute.contains("<Statement>SELECT {[Measures].[Unit Sales]} ON COLUMNS FROM [Sales]</Statement>"));
		assertTrue(execute, execute.contains("<Format>Multidimensional</Format><AxisFormat>TupleFormat</AxisFormat><Content>SchemaData</Content>"));
	}

	@Test
	public void aFaultOfTheProviderIsASoapFault() throws Exception {
		responses.add(String.format(ENVELOPE, "", "<soap:Fault><faultcode>XMLAnalysisError.0xc10a0003</faultcode><faultstring>Parser error</faultstring>"
			+ "<detail><Error ErrorCode=\"3238658051\" Description=\"Syntax error near FROM\"/></detail></soap:Fault>"));
		try {
			proxy().execute("SELECT FROM", "Provider=MSOLAP");
			fail("the fault was not reported");
		} catch (SOAPFaultException e) {
			assertEquals("3238658051", e.getFaultCode().getLocalPart());
			assertEquals("Syntax error near FROM", e.getFaultString());
		}
	}

	@Test
	public void theProbeWithALogonTicketSendsNoCredentialsAndASlowProviderTimesOut() throws Exception {
		ServerProxy proxy = new ServerProxy(BIConnectionInfo.DEFAULT, new XmlaWSClient(), "olap", "s3cret", url,
			XmlaConnectionConstants.LOGONMETHOD_SSO.toString(), "300");
		responses.add(String.format(ENVELOPE, "", "<DiscoverResponse xmlns=\"urn:schemas-microsoft-com:xml-analysis\"><return>"
			+ "<root xmlns=\"urn:schemas-microsoft-com:xml-analysis:rowset\"><row><PropertyName>ProviderName</PropertyName>"
			+ "<Value>OLAP Provider</Value></row></root></return></DiscoverResponse>"));
		List rows = proxy.isAlive();

		assertEquals("OLAP Provider", ((Map) rows.get(0)).get("Value"));
		assertNull(authorizations.get(0));
		assertTrue(requests.get(0), requests.get(0).contains("<RequestType>DISCOVER_PROPERTIES</RequestType><Restrictions><RestrictionList>"
			+ "<PROPERTY_NAME>ProviderName</PROPERTY_NAME></RestrictionList></Restrictions><Properties><PropertyList></PropertyList>"));

		delay = 2000;
		responses.add(String.format(ENVELOPE, "", "<DiscoverResponse/>"));
		try {
			proxy.isAlive();
			fail("the provider answered within the timeout");
		} catch (RemoteException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof java.net.SocketTimeoutException);
		}
	}
}
