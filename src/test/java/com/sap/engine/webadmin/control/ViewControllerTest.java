package com.sap.engine.webadmin.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.webadmin.WebMock;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The view controller as the dispatcher servlet runs it: the view of a path ("/name_..."), set up
 * from the mappings, is forwarded to; a path no view serves goes to "/error"; the errors the views
 * report stay in the session, the last five with their throwables, which the error view pages
 * through.
 */
public class ViewControllerTest {

  private static final String MAPPINGS = "<webadmin-mappings><components>"
      + "<core><component name=\"error\"><view-handler key=\"/error\" class=\"com.sap.engine.webadmin.handler.ErrorViewHandler\"/></component></core>"
      + "<services><service name=\"jmx\"><runtime-view key=\"/jmx\" class=\"com.sap.engine.webadmin.handler.jmx.JMXViewHandler\"/></service></services>"
      + "</components></webadmin-mappings>";

  @Test
  public void dispatchAndErrors() throws Exception {
    ViewController controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
    Map<String, Object> session = new HashMap<String, Object>();
    List<String> forwards = new ArrayList<String>();
    Map<String, String> none = new HashMap<String, String>();

    controller.processView(WebMock.request(session, "/", none, forwards), null);
    HttpServletRequest unknown = WebMock.request(session, "/nosuch_view", none, forwards);
    controller.processView(unknown, null);
    assertEquals(Arrays.asList("/administrator/index.jsp", "/error"), forwards);
    assertTrue(unknown.getAttribute("javax.servlet.jsp.jspException") instanceof NullPointerException);

    // no naming service here gives the JMX view no MBean server: each visit reports an error
    for (int i = 0; i < 6; i++) {
      controller.processView(WebMock.request(session, "/jmx_list", none, forwards), null);
    }
    assertEquals("/administrator/jmx/template.jsp", forwards.get(forwards.size() - 1));
    List<?> errors = (List<?>) session.get(Constants.ERROR_MESSAGE);
    List<?> throwables = (List<?>) session.get(Constants.ERROR_THROWABLE);
    assertEquals(5, errors.size());
    assertEquals(5, throwables.size());
    assertFalse(throwables.toString(), throwables.contains(null));

    HttpServletRequest error = WebMock.request(session, "/error", none, forwards);
    controller.processView(error, null);
    assertEquals("/administrator/error.jsp", forwards.get(forwards.size() - 1));
    assertEquals("4", error.getAttribute("messageNumber"));
  }
}
