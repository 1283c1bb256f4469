package com.sap.engine.webadmin.handler.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.ssl.dispatcher.RuntimeInterface;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.control.ViewController;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The SSL provider's pages for the server socket selected in the session (its container, host and
 * port): credentials and trusted certificates added and removed, client authentication switched
 * (required with any trusted certificate, "1", marked by an empty trusted certificate), and the
 * enabled cipher suites added, removed and moved up and down in priority. The provider's runtime
 * (in no part) is given by the test: the socket's credentials, trusted certificates and suites in
 * order. The runtime view shows the selected socket's tab: its credentials, or its trusted
 * certificates (without the marker) and whether client authentication is required.
 */
public class SslPagesTest {

  private static final String MAPPINGS = "<webadmin-mappings><components><services><service name=\"ssl\">"
      + "<runtime-request-handler key=\"ssl\" class=\"" + SslRequestHandler.class.getName() + "\"/>"
      + "</service></services></components></webadmin-mappings>";
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final List<String> credentials = new ArrayList<String>();
  private final List<String> trusted = new ArrayList<String>();
  private final List<String> suites = new ArrayList<String>(Arrays.asList("AES128", "AES256", "3DES"));
  private final boolean[] needClientAuth = {false};
  private RequestProcessor processor;

  @Before
  public void socket() throws Exception {
    RuntimeInterface runtime = (RuntimeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {RuntimeInterface.class}, (p, m, a) -> {
          if (m.getName().equals("getActiveServerSockets")) {
            return new String[][] {{"1", "shop.example.org:443"}};
          }
          if (!"shop.example.org".equals(a[0]) || ((Integer) a[1]) != 443) {
            throw new IllegalArgumentException("no server socket " + a[0] + ":" + a[1]);
          }
          switch (m.getName()) {
            case "addCredentials": credentials.add((String) a[2]); return null;
            case "removeCredentials": credentials.remove(a[2]); return null;
            case "addTrustedCertificates": trusted.add((String) a[2]); return null;
            case "removeTrustedCertificates": trusted.remove(a[2]); return null;
            case "setNeedClientAuth": needClientAuth[0] = (Boolean) a[2]; return null;
            case "getEnabledCipherSuites": return suites.toArray(new String[0]);
            case "getCredentials": return credentials.toArray(new String[0]);
            case "getTrustedCertificates": return trusted.toArray(new String[0]);
            case "getNeedClientAuth": return Boolean.valueOf(needClientAuth[0]);
            case "enableCipherSuite": suites.add((String) a[2]); return null;
            case "disableCipherSuite": suites.remove(a[2]); return null;
            case "setCipherSuitePriority": suites.remove(a[2]); suites.add((Integer) a[3], (String) a[2]); return null;
            default: return null;
          }
        });
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("runtime", runtime);
    session.put(SslConstants.SSL_CONTAINER_ID, "1");
    session.put(SslConstants.SSL_HOST, "shop.example.org");
    session.put(SslConstants.SSL_PORT, "443");
    processor = new RequestProcessor();
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
  }

  private HttpServletRequest send(String... form) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < form.length; i += 2) {
      params.put(form[i], form[i + 1]);
    }
    HttpServletRequest request = WebMock.request(session, "/service_ssl", params, null);
    processor.processRequest(request, null);
    return request;
  }

  @Test
  public void credentialsTrustAndClientAuthentication() throws Exception {
    send("actions", SslConstants.ADD_CERTIFICATE, SslConstants.CERTIFICATE, "shop-key");
    send("actions", SslConstants.ADD_TRUSTED, SslConstants.CERTIFICATE, "partner-ca");
    send("actions", SslConstants.SET_AUTH, SslConstants.REQUIRED, "1");
    assertEquals("[shop-key] [partner-ca, ] true", credentials + " " + trusted + " " + needClientAuth[0]);
    send("actions", SslConstants.SET_AUTH, SslConstants.REQUIRED, "2");
    assertEquals("[partner-ca] true", trusted + " " + needClientAuth[0]);
    send("actions", SslConstants.SET_AUTH, SslConstants.REQUIRED, "0");
    send("actions", SslConstants.REMOVE_TRUSTED, SslConstants.CERTIFICATE, "partner-ca");
    send("actions", SslConstants.REMOVE_CERTIFICATE, SslConstants.CERTIFICATE, "shop-key");
    assertEquals("[] [] false", credentials + " " + trusted + " " + needClientAuth[0]);

    // without a selected socket nothing is sent; a socket the provider has not is reported
    session.remove(SslConstants.SSL_PORT);
    send("actions", SslConstants.ADD_CERTIFICATE, SslConstants.CERTIFICATE, "shop-key");
    assertEquals("[]", credentials.toString());
    session.put(SslConstants.SSL_PORT, "8443");
    HttpServletRequest missing = send("actions", SslConstants.ADD_CERTIFICATE, SslConstants.CERTIFICATE, "shop-key");
    assertEquals("no server socket shop.example.org:8443", missing.getAttribute(Constants.ERROR_MESSAGE));
  }

  @Test
  public void cipherSuitesAndTheirPriority() throws Exception {
    send("actions", SslConstants.CIPHER_UP, SslConstants.SUITE, "3DES");
    assertEquals("[AES128, 3DES, AES256]", suites.toString());
    send("actions", SslConstants.CIPHER_UP, SslConstants.SUITE, "AES128");
    send("actions", SslConstants.CIPHER_DOWN, SslConstants.SUITE, "AES256");
    assertEquals("[AES128, 3DES, AES256]", suites.toString());
    send("actions", SslConstants.CIPHER_DOWN, SslConstants.SUITE, "AES128");
    assertEquals("[3DES, AES128, AES256]", suites.toString());
    send("actions", SslConstants.REMOVE_CIPHER, SslConstants.SUITE, "3DES");
    send("actions", SslConstants.ADD_CIPHER, SslConstants.SUITE, "CHACHA20");
    assertEquals("[AES128, AES256, CHACHA20]", suites.toString());
  }

  @Test
  public void theRuntimeViewShowsTheSelectedSocketsTab() throws Exception {
    ViewController controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(("<webadmin-mappings><components><services><service name=\"ssl\">"
        + "<runtime-view key=\"service:runtime:ssl\" class=\"" + SslRuntimeViewHandler.class.getName() + "\"/>"
        + "</service></services></components></webadmin-mappings>").getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
    session.remove(SslConstants.SSL_HOST);
    session.remove(SslConstants.SSL_PORT);
    Map<String, String> form = new HashMap<String, String>();
    form.put("ssl.sockets", "shop.example.org:443");
    form.put("tab_ssl", "Server Identity");
    credentials.add("shop-key");
    HttpServletRequest request = WebMock.request(session, "/service_ssl", form, null);
    assertEquals("/administrator/ssl/ssl.jsp", controller.getViewHandler("service:runtime:ssl").getCurrentView(request, null));
    assertEquals("{shop.example.org:443=1}", String.valueOf(request.getAttribute(SslConstants.SSL_ACTIVE_SOCKETS)));
    assertEquals("[shop-key]", Arrays.toString((String[]) request.getAttribute(SslConstants.SSL_CREDENTIALS)));

    trusted.addAll(Arrays.asList("partner-ca", ""));
    needClientAuth[0] = true;
    form.clear();
    form.put("tab_ssl", "Client Authentication");
    request = WebMock.request(session, "/service_ssl", form, null);
    controller.getViewHandler("service:runtime:ssl").getCurrentView(request, null);
    assertEquals("[partner-ca] 1", Arrays.toString((String[]) request.getAttribute(SslConstants.TRUSTED_CERTIFICATES))
        + " " + request.getAttribute(SslConstants.AUTH_REQ));
  }

  /**
   * Selections sent without an action (a socket and a tab) make no event and report no error; a
   * container chosen once stays the session's, and the views after it, which send none, are shown.
   */
  @Test
  public void selectionsWithoutAnActionAndTheChosenContainer() throws Exception {
    HttpServletRequest selected = send("ssl.sockets", "shop.example.org:443", "tab_ssl", "Server Identity");
    assertNull(selected.getAttribute(Constants.ERROR_MESSAGE));

    ViewController controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(("<webadmin-mappings><components><services><service name=\"ssl\">"
        + "<runtime-view key=\"service:runtime:ssl\" class=\"" + SslRuntimeViewHandler.class.getName() + "\"/>"
        + "</service></services></components></webadmin-mappings>").getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
    session.remove(SslConstants.SSL_CONTAINER_ID);
    Map<String, String> form = new HashMap<String, String>();
    form.put("container.current", "dispatcher");
    controller.getViewHandler("service:runtime:ssl").getCurrentView(WebMock.request(session, "/service_ssl", form, null), null);
    form.clear();
    form.put("tab_ssl", "Cipher Suites");
    HttpServletRequest next = WebMock.request(session, "/service_ssl", form, null);
    assertEquals("/administrator/ssl/ssl.jsp", controller.getViewHandler("service:runtime:ssl").getCurrentView(next, null));
    assertEquals("dispatcher", session.get("current.communication.container"));
  }
}
