package com.sap.engine.monitor.infoapp;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * One GET of a servlet as the web container makes it, through service(): the request's
 * parameters and its session's attributes are given; the response's body, content type and
 * headers are kept.
 */
public class ServletCall {

  public final ByteArrayOutputStream body = new ByteArrayOutputStream();
  public final Map<String, String> headers = new HashMap<String, String>();
  public String contentType;

  public ServletCall(HttpServlet servlet, Map<String, Object> session, String... params) throws Exception {
    Map<String, String> parameters = new HashMap<String, String>();
    for (int i = 0; i < params.length; i += 2) {
      parameters.put(params[i], params[i + 1]);
    }
    HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class},
        (p, m, a) -> "getAttribute".equals(m.getName()) ? session.get(a[0]) : null);
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletRequest.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getMethod": return "GET";
            case "getParameter": return parameters.get(a[0]);
            case "getSession": return httpSession;
            case "getDateHeader": return -1L;
            default: return null;
          }
        });
    ServletOutputStream out = new ServletOutputStream() {
      public void write(int b) {
        body.write(b);
      }
    };
    PrintWriter writer = new PrintWriter(body);
    HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletResponse.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getOutputStream": return out;
            case "getWriter": return writer;
            case "setContentType": contentType = (String) a[0]; return null;
            case "setHeader": headers.put((String) a[0], (String) a[1]); return null;
            default: return null;
          }
        });
    servlet.service(request, response);
    writer.flush();
  }

  public String text() {
    return new String(body.toByteArray(), StandardCharsets.UTF_8);
  }
}
