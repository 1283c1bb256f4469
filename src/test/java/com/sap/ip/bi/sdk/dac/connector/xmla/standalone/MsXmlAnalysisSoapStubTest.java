package com.sap.ip.bi.sdk.dac.connector.xmla.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.xmla.impl.MetadataContentHandler;
import com.sap.ip.bi.sdk.dac.connector.xmla.impl.StandaloneProxy;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.DiscoverResponse;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Command;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Properties;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertiesInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertyList;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertyListInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.RestrictionList;
import com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Restrictions;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.Stub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The generated XMLA stub (157_standalone) calls a SOAP endpoint served here through the 6.30 client
 * runtime's SOAP over HTTP binding, as 156_xmla's StandaloneProxy uses it: endpoint, user and
 * password as stub properties, the response decoded by the type mapping of the stub's types.xml
 * (in src/main/resources: the part has none) or handed to a SAX response handler. The service reads its
 * logical port (lports_1.xml) and protocols (protocols.txt) beside it. The
 * types.xml maps the restricted names (CATALOG_NAME, ...) to their length-checking serializers.
 */
public class MsXmlAnalysisSoapStubTest {

  private static final String XA = "urn:schemas-microsoft-com:xml-analysis";

  private HttpServer server;
  private String answer;
  private String requestBody;
  private String authorization;
  private String soapAction;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/xmla", exchange -> {
      requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      authorization = exchange.getRequestHeaders().getFirst("Authorization");
      soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private MsXmlAnalysisSoapStub stub() throws Exception {
    MsXmlAnalysisSoapStub stub = (MsXmlAnalysisSoapStub) new MsXmlAnalysisImpl().getLogicalPort();
    stub._setProperty(Stub.USERNAME_PROPERTY, "analyst");
    stub._setProperty(Stub.PASSWORD_PROPERTY, "olap");
    stub._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/xmla");
    return stub;
  }

  private static String envelope(String body) {
    return "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>" + body + "</soap:Body></soap:Envelope>";
  }

  @Test
  public void discoverSendsTheRequestAndDecodesTheResponse() throws Exception {
    answer = envelope("<DiscoverResponse xmlns='" + XA + "'/>");
    Discover request = new Discover();
    request.setRequestType("DISCOVER_DATASOURCES");
    // as StandaloneProxy.discover fills them: only the restrictions and properties set are sent
    RestrictionList restrictions = new RestrictionList();
    restrictions.setCUBE_NAME("Sales");
    restrictions.setLEVEL_NUMBER(Integer.valueOf(2));
    request.setRestrictions(new Restrictions());
    request.getRestrictions().setRestrictionList(restrictions);
    PropertyList properties = new PropertyList();
    properties.setFormat("Tabular");
    request.setProperties(new Properties());
    request.getProperties().setPropertyList(properties);
    DiscoverResponse response = stub().discover(request);

    assertTrue(requestBody, requestBody.contains("Discover xmlns") && requestBody.contains("RequestType>DISCOVER_DATASOURCES</"));
    assertTrue(requestBody, requestBody.contains("CUBE_NAME>Sales</") && requestBody.contains("LEVEL_NUMBER>2</")
        && requestBody.contains("Format>Tabular</"));
    assertFalse(requestBody, requestBody.contains("CATALOG_NAME") || requestBody.contains("DataSourceInfo"));
    assertEquals("\"" + XA + ":Discover\"", soapAction);
    assertEquals("Basic YW5hbHlzdDpvbGFw", authorization);
    assertNotNull(response);
    assertNull(response.getReturn());
  }

  @Test
  public void theServiceMakesItsLogicalPortWithItsProtocol() throws Exception {
    MsXmlAnalysisImpl service = new MsXmlAnalysisImpl();
    assertEquals("MsXmlAnalysisSoap", service.getLogicalPortNames()[0]);
    MsXmlAnalysisSoapStub stub = (MsXmlAnalysisSoapStub) service.getLogicalPort("MsXmlAnalysisSoap");
    assertEquals("http://xmla-host.example:50031/sap/bw/xml/soap/xmla", stub._getEndpoint());
    // the port's SecurityProtocol handles the request: a destination needs its helper, which is in no part
    stub._setProperty("Destination", "XMLA_SYSTEM");
    answer = envelope("<DiscoverResponse xmlns='" + XA + "'/>");
    Discover request = new Discover();
    request.setRequestType("DISCOVER_DATASOURCES");
    try {
      stub.discover(request);
      fail();
    } catch (RemoteException e) {
      assertTrue(e.getCause() instanceof ClientProtocolException);
      assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("Exception wile setting HTTP Destination"));
    }
    assertNull(requestBody);
  }

  @Test
  public void executeSendsTheStatementWithItsProperties() throws Exception {
    answer = envelope("<ExecuteResponse xmlns='" + XA + "'/>");
    // as StandaloneProxy.execute fills them
    Command command = new Command();
    command.setStatement("SELECT {[Measures].[Sales]} ON COLUMNS FROM [Sales]");
    PropertyListInner properties = new PropertyListInner();
    properties.setDataSourceInfo("Foodmart");
    properties.setAxisFormat("TupleFormat");
    Execute request = new Execute();
    request.setCommand(command);
    request.setProperties(new PropertiesInner());
    request.getProperties().setPropertyList(properties);
    assertNotNull(stub().execute(request));

    assertEquals("\"" + XA + ":Execute\"", soapAction);
    assertTrue(requestBody, requestBody.contains("Statement>SELECT {[Measures].[Sales]} ON COLUMNS FROM [Sales]</")
        && requestBody.contains("DataSourceInfo>Foodmart</") && requestBody.contains("AxisFormat>TupleFormat</"));
    assertFalse(requestBody, requestBody.matches("(?s).*[<:](Format|Content)>.*"));
  }

  @Test
  public void aSaxResponseHandlerGetsTheRows() throws Exception {
    answer = envelope("<DiscoverResponse xmlns='" + XA + "'><return><root xmlns='" + XA + ":rowset'>"
        + "<row><CATALOG_NAME>Foodmart</CATALOG_NAME><CUBE_NAME>Sales</CUBE_NAME></row></root></return></DiscoverResponse>");
    MsXmlAnalysisSoapStub stub = stub();
    MetadataContentHandler handler = new MetadataContentHandler();
    stub._setProperty("saxResponseHandler", handler);
    Discover request = new Discover();
    request.setRequestType("MDSCHEMA_CUBES");
    stub.discover(request);

    assertFalse(handler.hasFault());
    List rows = handler.getRowset();
    assertEquals(1, rows.size());
    assertEquals("Sales", ((Map) rows.get(0)).get("CUBE_NAME"));
  }
  private StandaloneProxy proxy() throws Exception {
    return new StandaloneProxy(null, "analyst", "olap", "http://localhost:" + server.getAddress().getPort() + "/xmla");
  }

  @Test
  public void standaloneProxyDiscoversWithRestrictedNames() throws Exception {
    answer = envelope("<DiscoverResponse xmlns='" + XA + "'><return><root xmlns='" + XA + ":rowset'>"
        + "<row><CUBE_NAME>Sales</CUBE_NAME></row></root></return></DiscoverResponse>");
    String catalog = "FoodmartCatalogWithThirtyTwoChrs";
    List rows = proxy().discover("MDSCHEMA_CUBES", Arrays.asList(new BIRestriction("CATALOG_NAME", catalog),
        new BIRestriction("PROPERTY_NAME", "ProviderName")), "Provider=MSOLAP");

    assertTrue(requestBody, requestBody.contains("CATALOG_NAME>" + catalog + "</")
        && requestBody.contains("PROPERTY_NAME>ProviderName</"));
    assertEquals("Sales", ((Map) rows.get(0)).get("CUBE_NAME"));
  }

  @Test
  public void aNameLongerThanItsSchemaAllowsIsRefusedBeforeSending() throws Exception {
    answer = envelope("<DiscoverResponse xmlns='" + XA + "'/>");
    String[][] tooLong = {{"CATALOG_NAME", "x".repeat(33)}, {"CUBE_NAME", "x".repeat(71)},
        {"PROPERTY_NAME", "x".repeat(31)}, {"MEMBER_NAME", "x".repeat(144)}};
    for (String[] restriction : tooLong) {
      try {
        proxy().discover("MDSCHEMA_MEMBERS", Arrays.asList(new BIRestriction(restriction[0], restriction[1])), "Provider=MSOLAP");
        fail(restriction[0]);
      } catch (RemoteException e) {
        assertTrue(restriction[0] + ": " + e.getCause(), e.getCause() instanceof XmlMarshalException);
      }
    }
    assertNull(requestBody);
  }
}
