package com.sap.wsi.ui.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.wsi.ui.beans.CatalogBean;
import com.sap.wsi.ui.beans.EndpointBean;
import com.sap.wsi.ui.beans.ProductBean;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The WS-I sample's controller servlet as a browser drives it through service(): "init" signs in and
 * puts the supply chain's endpoints (on this server) in the session, "Start" fetches the retailer's
 * catalogue over SOAP, "Order" submits the quantities and keeps the retailer's order status; the
 * retailer is an HTTP server of the test that answers SOAP.
 */
public class ControllerServletTest {

  private static final String RETAILER = "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Retailer.wsdl";

  private HttpServer retailer;
  private final List<String> received = new ArrayList<String>();
  private String orderReply;
  private int orderStatus = 200;

  private final Map<String, Object> session = new HashMap<String, Object>();
  private final Map<String, Object> requestAttributes = new HashMap<String, Object>();
  private final List<String> forwards = new ArrayList<String>();
  private String redirect;
  private int error;

  @Before
  public void startRetailer() throws Exception {
    retailer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    retailer.createContext("/RetailerService/RetailerSoap", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      received.add(body);
      boolean catalog = body.contains("getCatalog");
      byte[] reply = envelope(catalog ? "<n:getCatalogResponse xmlns:n='" + RETAILER + "'><return>"
          + item("605001", "TV, Brand1", "1") + item("605002", "TV, Brand2", "2") + "</return></n:getCatalogResponse>"
          : orderReply).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(catalog ? 200 : orderStatus, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    retailer.start();
  }

  @After
  public void stopRetailer() {
    retailer.stop(0);
  }

  @Test
  public void signInFetchCatalogueAndOrder() throws Exception {
    call("action", "init", "user", "wsiuser", "pass", "wsiuser");
    assertEquals("Start.jsp", redirect);
    String r = "http://localhost:" + retailer.getAddress().getPort() + "/RetailerService/RetailerSoap?style=rpc";
    assertEquals(r, ((EndpointBean) session.get("r")).getEndpoint());

    call(startParameters(r));
    assertEquals("Order.jsp", redirect);
    assertTrue(received.get(0), received.get(0).contains("getCatalog"));
    assertEquals("[605001 299.95, 605002 300.95]", products((CatalogBean) session.get("cat")));

    orderReply = "<n:submitOrderResponse xmlns:n='" + RETAILER + "'><return><Item><productNumber>605001</productNumber>"
        + "<quantity>3</quantity><price>299.95</price><comment>in stock from WarehouseA</comment></Item></return>"
        + "</n:submitOrderResponse>";
    call("action", "Order", "605001", "3", "605002", "0");
    assertEquals("Status.jsp", redirect);
    String order = received.get(1);
    assertTrue(order, order.contains("productNumber>605001<") && order.contains("quantity>3<"));
    assertTrue(order, !order.contains("605002") && order.contains("Example Corp") && order.contains(r));
    assertEquals("[605001 299.95]", products((CatalogBean) session.get("statusBasket")));
    assertTrue(forwards.toString(), forwards.isEmpty());
  }

  @Test
  public void refusedSignInUnknownActionAndFaultGoToTheirPages() throws Exception {
    call("action", "init", "user", "wsiuser", "pass", "wrong");
    assertEquals("Unauthorized.jsp", redirect);
    assertNull(session.get("r"));
    call("action", "Unknown");
    assertEquals(HttpServletResponse.SC_NOT_IMPLEMENTED, error);

    call("action", "init", "user", "wsiuser", "pass", "wsiuser");
    String r = "http://localhost:" + retailer.getAddress().getPort() + "/RetailerService/RetailerSoap?style=rpc";
    call(startParameters(r));
    orderStatus = 500;
    orderReply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>InvalidProductCode</faultstring></soap:Fault>";
    call("action", "Order", "605001", "1", "605002", "1");
    assertEquals("[Error.jsp]", forwards.toString());
    assertTrue(String.valueOf(requestAttributes.get("errmsg")), String.valueOf(requestAttributes.get("errmsg")).contains("InvalidProductCode"));

    call("action", "Restart");
    assertEquals("default.jsp", redirect);
    assertTrue(session.toString(), session.isEmpty());
  }

  private static String[] startParameters(String r) {
    return new String[] {"action", "Start", "r", r, "wa", r, "wb", r, "wc", r, "ma", r, "mb", r, "mc", r, "l", r};
  }

  private static String item(String number, String name, String price) {
    return "<Item><name>" + name + "</name><description>25in TV</description><productNumber>" + number
        + "</productNumber><category>TV</category><brand>Brand</brand><price>" + (298.95 + Integer.parseInt(price)) + "</price></Item>";
  }

  private static String envelope(String body) {
    return "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>" + body + "</soap:Body></soap:Envelope>";
  }

  private static String products(CatalogBean catalog) {
    List<String> list = new ArrayList<String>();
    for (Enumeration e = catalog.getProductList(); e.hasMoreElements();) {
      ProductBean product = (ProductBean) e.nextElement();
      list.add(product.getId() + " " + product.getPrice());
    }
    return list.toString();
  }

  /** One GET of the servlet on localhost at the retailer's port, in the session kept by the test. */
  private void call(String... params) throws Exception {
    Map<String, String> parameters = new HashMap<String, String>();
    for (int i = 0; i < params.length; i += 2) {
      parameters.put(params[i], params[i + 1]);
    }
    redirect = null;
    error = 0;
    forwards.clear();
    requestAttributes.clear();
    ClassLoader loader = getClass().getClassLoader();
    HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class}, (p, m, a) -> {
      switch (m.getName()) {
        case "getAttribute": return session.get(a[0]);
        case "setAttribute": session.put((String) a[0], a[1]); return null;
        case "removeAttribute": session.remove(a[0]); return null;
        default: return null;
      }
    });
    HttpServletResponse[] response = new HttpServletResponse[1];
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class}, (p, m, a) -> {
      switch (m.getName()) {
        case "getMethod": return "GET";
        case "getParameter": return parameters.get(a[0]);
        case "getSession": return httpSession;
        case "getScheme": return "http";
        case "getServerName": return "localhost";
        case "getServerPort": return retailer.getAddress().getPort();
        case "getDateHeader": return -1L;
        case "setAttribute": requestAttributes.put((String) a[0], a[1]); return null;
        case "getAttribute": return requestAttributes.get(a[0]);
        case "getRequestDispatcher":
          return Proxy.newProxyInstance(loader, new Class[] {RequestDispatcher.class}, (d, dm, da) -> forwards.add((String) a[0]));
        default: return null;
      }
    });
    response[0] = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] {HttpServletResponse.class}, (p, m, a) -> {
      switch (m.getName()) {
        case "sendRedirect": redirect = (String) a[0]; return null;
        case "sendError": error = (Integer) a[0]; return null;
        default: return null;
      }
    });
    new ControllerServlet().service(request, response[0]);
  }
}
