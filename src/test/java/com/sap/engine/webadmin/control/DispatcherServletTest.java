package com.sap.engine.webadmin.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.webadmin.WebMock;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The dispatcher servlet as the web container runs it: a request is processed, then its view is
 * forwarded to; a request whose processing fails is forwarded to the error page only.
 */
public class DispatcherServletTest {

  private static final String MAPPINGS = "<webadmin-mappings><components>"
      + "<core><component name=\"error\"><view-handler key=\"/error\" class=\"com.sap.engine.webadmin.handler.ErrorViewHandler\"/></component></core>"
      + "</components></webadmin-mappings>";

  private static DispatcherServlet servlet() throws Exception {
    ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
        new Class[] {ServletContext.class}, (p, m, a) -> m.getName().equals("getResourceAsStream")
            ? new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8)) : null);
    ServletConfig config = (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(),
        new Class[] {ServletConfig.class}, (p, m, a) -> m.getName().equals("getServletContext") ? context : null);
    DispatcherServlet servlet = new DispatcherServlet();
    servlet.init(config);
    return servlet;
  }

  @Test
  public void failedRequestShowsOnlyTheErrorPage() throws Exception {
    List<String> forwards = new ArrayList<String>();
    // no naming service here: the session's cluster tree cannot be made, so processing fails
    HttpServletRequest request = WebMock.request(new HashMap<String, Object>(), "/", new HashMap<String, String>(), forwards);
    servlet().doGet(request, null);
    assertEquals(Arrays.asList("/error.jsp"), forwards);
    assertTrue(request.getAttribute("javax.servlet.jsp.jspException") instanceof Exception);
  }

  @Test
  public void requestWithoutPathInfoShowsTheStartPage() throws Exception {
    List<String> forwards = new ArrayList<String>();
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "tree");
    servlet().doGet(WebMock.request(session, null, new HashMap<String, String>(), forwards), null);
    assertNull(session.get(Constants.ERROR_MESSAGE));
    assertEquals(Arrays.asList("/administrator/index.jsp"), forwards);
  }
}
