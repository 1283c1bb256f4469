package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The web content reporting's model requests as its views run them: the request takes the port
 * "Config1Port_Document" of the model's service (logical port and protocols from the proxies'
 * lports_1.xml and protocols.txt), sets endpoint and user on the generated stub, and the stub
 * calls the report service (served here) through the SOAP over HTTP binding with the types of its
 * types.xml.
 */
public class WcrModelRequestTest {

  private HttpServer server;
  private int status;
  private String answer;
  private String requestBody;
  private String authorization;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/WcrSessWs/Config1", exchange -> {
      requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      authorization = exchange.getRequestHeaders().getFirst("Authorization");
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(status, bytes.length);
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

  private String endpoint() {
    return "http://localhost:" + server.getAddress().getPort() + "/WcrSessWs/Config1?style=document";
  }

  private static String envelope(String body) {
    return "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>" + body + "</soap:Body></soap:Envelope>";
  }

  @Test
  public void getTypesAsksTheServiceAndKeepsItsList() throws Exception {
    status = 200;
    answer = envelope("<w:getTypesResponse xmlns:w='urn:WcrSessWsVi' xmlns:xs='http://www.w3.org/2001/XMLSchema'"
        + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><w:Response>"
        + "<List xsi:type='xs:string'>Users</List><List xsi:type='xs:string'>iViews</List></w:Response></w:getTypesResponse>");
    Request_WcrSessWsViDocument_getTypes request = new Request_WcrSessWsViDocument_getTypes();
    request._setEndPoint(endpoint());
    request._setUser("reporter");
    request._setPassword("wcr");
    request.execute();

    assertEquals(Arrays.asList("Users", "iViews"), request.getResponse().getResult());
    assertTrue(requestBody, requestBody.contains("getTypes") && requestBody.contains("urn:WcrSessWsVi"));
    assertEquals("Basic cmVwb3J0ZXI6d2Ny", authorization);
  }

  @Test
  public void theServicesDeclaredFaultComesAsWcrWsException() throws Exception {
    status = 500;
    answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>session expired</faultstring><detail>"
        + "<f:getDbDate_com.sap.sup.admin.webcontrep.wsmoch.util.WcrWsException xmlns:f='urn:WcrSessWs/WcrSessWsVi'>"
        + "<u:message xmlns:u='urn:com.sap.sup.admin.webcontrep.wsmoch.util'>no session for user 4711</u:message>"
        + "</f:getDbDate_com.sap.sup.admin.webcontrep.wsmoch.util.WcrWsException></detail></soap:Fault>");
    Request_WcrSessWsViDocument_getDbDate request = new Request_WcrSessWsViDocument_getDbDate();
    request._setEndPoint(endpoint());
    request.setUId("4711");
    request.setVersion("1.0");
    try {
      request.execute();
      fail();
    } catch (WcrWsException e) {
      assertEquals("no session for user 4711", e.getMessage());
    }
    assertTrue(requestBody, requestBody.contains(">4711</") && requestBody.contains(">1.0</"));
  }
}
