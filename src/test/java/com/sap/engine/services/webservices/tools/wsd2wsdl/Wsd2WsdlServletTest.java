package com.sap.engine.services.webservices.tools.wsd2wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The WSDL generation servlet called as the web container calls it (service, a GET with the
 * wsd, vi and style parameters): it asks the web services runtime's helper under
 * /wsContext/ServletsHelper for the WSDL and writes it as the answer. The helper is the test's:
 * it writes which of its two generators was asked, with what.
 */
public class Wsd2WsdlServletTest {

  public static class NamingFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      ServletsHelper helper = (ServletsHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class[] {ServletsHelper.class}, (proxy, method, args) -> {
            boolean fromWsd = method.getName().equals("generateWSDLFromWSD");
            if ("broken".equals(args[fromWsd ? 0 : 1])) {
              throw new IllegalStateException("no such WSD");
            }
            PrintStream out = new PrintStream((OutputStream) args[args.length - 1]);
            if ("half".equals(args[0])) {
              out.print("<definitions");
              out.flush();
              throw new IllegalStateException("WSD half read");
            }
            out.print(fromWsd
                ? "<definitions wsd='" + args[0] + "'/>"
                : "<definitions vi='" + args[0] + "' wsd='" + args[1] + "' style='" + args[2] + "'/>");
            out.flush();
            return null;
          });
      return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
          (proxy, method, args) -> method.getName().equals("lookup") && "/wsContext/ServletsHelper".equals(args[0]) ? helper : null);
    }
  }

  @BeforeClass
  public static void naming() {
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, NamingFactory.class.getName());
  }

  @AfterClass
  public static void noNaming() {
    System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
  }

  private final ByteArrayOutputStream body = new ByteArrayOutputStream();
  private final Map<String, Object> sent = new HashMap<String, Object>();

  @Before
  public void empty() {
    body.reset();
    sent.clear();
  }

  private void get(String... params) throws Exception {
    final Map<String, String> query = new HashMap<String, String>();
    for (int i = 0; i < params.length; i += 2) {
      query.put(params[i], params[i + 1]);
    }
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletRequest.class}, (p, m, a) -> {
          if (m.getName().equals("getMethod")) return "GET";
          if (m.getName().equals("getParameter")) return query.get(a[0]);
          return m.getReturnType() == long.class ? -1L : null;
        });
    final ServletOutputStream out = new ServletOutputStream() {
      public void write(int b) {
        body.write(b);
      }
    };
    HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletResponse.class}, (p, m, a) -> {
          if (m.getName().equals("getOutputStream")) return out;
          if (a != null && a.length > 0) sent.put(m.getName(), a[0]);
          return null;
        });
    new Wsd2WsdlServlet().service(request, response);
  }

  @Test
  public void writesTheHelpersWsdlOfAWsdOrOfAVirtualInterfaceInAStyle() throws Exception {
    get("wsd", "W-1");
    assertEquals("<definitions wsd='W-1'/>", body.toString("UTF-8"));
    assertEquals("application/xml", sent.get("setContentType"));
    assertNull(sent.get("sendError"));
    empty();
    get("wsd", "W-1", "vi", "V-2", "style", "document");
    assertEquals("<definitions vi='V-2' wsd='W-1' style='document'/>", body.toString("UTF-8"));
  }

  @Test
  public void refusesAMissingWsdAViWithoutStyleAndReportsAFailingHelper() throws Exception {
    get("vi", "V-2", "style", "document");
    assertEquals(HttpServletResponse.SC_BAD_REQUEST, sent.get("sendError"));
    empty();
    get("wsd", "W-1", "vi", "V-2");
    assertEquals(HttpServletResponse.SC_BAD_REQUEST, sent.get("sendError"));
    assertEquals(0, body.size());
    empty();
    get("wsd", "broken");
    assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, sent.get("sendError"));
  }

  /** A helper failing after part of the WSDL: the answer is the error, not a cut document. */
  @Test
  public void helperFailingAfterPartOfTheWsdlSendsOnlyTheError() throws Exception {
    get("wsd", "half");
    assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, sent.get("sendError"));
    assertEquals(0, body.size());
  }
}
