package com.sap.engine.webadmin;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

/**
 * What the web container hands the web administration, for the tests: a request with its
 * parameters, path info and attributes, its session over a map of attributes, a dispatcher that
 * records the path forwarded to, a servlet context that keeps nothing, and a JSP page's context
 * whose writer writes into a buffer.
 */
public class WebMock {

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Map<String, Object> attributes, Object session, List<String> forwards) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
      switch (m.getName()) {
        case "getAttribute": return attributes.get(a[0]);
        case "setAttribute": attributes.put((String) a[0], a[1]); return null;
        case "removeAttribute": attributes.remove(a[0]); return null;
        case "getAttributeNames": return Collections.enumeration(attributes.keySet());
        case "getSession": return session;
        case "getParameter": return ((Map<String, String>) attributes.get("#params")).get(a[0]);
        case "getParameterNames": return Collections.enumeration(((Map<String, String>) attributes.get("#params")).keySet());
        case "getPathInfo": return attributes.get("#path");
        // a dispatcher keeps its path where a request keeps its session
        case "getRequestDispatcher": return proxy(RequestDispatcher.class, attributes, a[0], forwards);
        case "forward": forwards.add((String) session); return null;
        default: return null;
      }
    });
  }

  public static ServletContext servletContext() {
    return proxy(ServletContext.class, new HashMap<String, Object>(), null, null);
  }

  /** A request of the session (its attributes); the paths it is forwarded to are added to forwards. */
  public static HttpServletRequest request(Map<String, Object> session, String pathInfo, Map<String, String> params,
      List<String> forwards) {
    Map<String, Object> attributes = new HashMap<String, Object>();
    attributes.put("#params", params);
    attributes.put("#path", pathInfo);
    return proxy(HttpServletRequest.class, attributes, proxy(HttpSession.class, session, null, null), forwards);
  }

  /** The JSP page's context as a tag sees it: its request, session and writer. */
  public static class Page extends PageContext {
    private final ServletRequest request;
    private final HttpSession session;
    private final JspWriter out;
    public Page(HttpServletRequest request, StringBuilder buf) {
      this.request = request;
      this.session = request.getSession(true);
      this.out = new Writer(buf);
    }
    public ServletRequest getRequest() { return request; }
    public HttpSession getSession() { return session; }
    public JspWriter getOut() { return out; }
    public void initialize(Servlet s, ServletRequest q, ServletResponse r, String e, boolean n, int b, boolean f) { }
    public void release() { }
    public Object getPage() { return null; }
    public ServletResponse getResponse() { return null; }
    public Exception getException() { return null; }
    public ServletConfig getServletConfig() { return null; }
    public ServletContext getServletContext() { return null; }
    public void forward(String path) { }
    public void include(String path) { }
    public void include(String path, boolean flush) { }
    public void handlePageException(Exception e) { }
    public void handlePageException(Throwable t) { }
    public void setAttribute(String name, Object value) { }
    public void setAttribute(String name, Object value, int scope) { }
    public Object getAttribute(String name) { return null; }
    public Object getAttribute(String name, int scope) { return null; }
    public Object findAttribute(String name) { return null; }
    public void removeAttribute(String name) { }
    public void removeAttribute(String name, int scope) { }
    public int getAttributesScope(String name) { return 0; }
    public Enumeration<String> getAttributeNamesInScope(int scope) { return null; }
    public ExpressionEvaluator getExpressionEvaluator() { return null; }
    public VariableResolver getVariableResolver() { return null; }
    public ELContext getELContext() { return null; }
  }

  /** The page's writer, into a buffer; a line ends with "\n". */
  private static class Writer extends JspWriter {
    private final StringBuilder buf;
    Writer(StringBuilder buf) {
      super(0, true);
      this.buf = buf;
    }
    public void write(char[] c, int off, int len) { buf.append(c, off, len); }
    public void newLine() { buf.append('\n'); }
    public void print(boolean b) { buf.append(b); }
    public void print(char c) { buf.append(c); }
    public void print(int i) { buf.append(i); }
    public void print(long l) { buf.append(l); }
    public void print(float f) { buf.append(f); }
    public void print(double d) { buf.append(d); }
    public void print(char[] s) { buf.append(s); }
    public void print(String s) { buf.append(s); }
    public void print(Object o) { buf.append(o); }
    public void println() { newLine(); }
    public void println(boolean b) { print(b); newLine(); }
    public void println(char c) { print(c); newLine(); }
    public void println(int i) { print(i); newLine(); }
    public void println(long l) { print(l); newLine(); }
    public void println(float f) { print(f); newLine(); }
    public void println(double d) { print(d); newLine(); }
    public void println(char[] s) { print(s); newLine(); }
    public void println(String s) { print(s); newLine(); }
    public void println(Object o) { print(o); newLine(); }
    public void clear() { }
    public void clearBuffer() { }
    public void flush() { }
    public void close() { }
    public int getRemaining() { return 0; }
  }
}
