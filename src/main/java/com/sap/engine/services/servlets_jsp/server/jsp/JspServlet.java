package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet "jsp" of a web application, which the paths of its JSP pages map to and request
 * dispatchers hand JSP pages to: it has the JSP parser generate and compile the servlet of a page
 * (again when the page changes), and serves the page with it.
 */
public class JspServlet extends HttpServlet {

  public static final String NAME = "jsp";

  private final ApplicationContext context;
  private final Map<String, Servlet> pages = new HashMap<String, Servlet>();
  private final Map<String, Long> modified = new HashMap<String, Long>();
  private ClassLoader loader;

  public JspServlet(ApplicationContext context) {
    this.context = context;
  }

  /** Serves the page at the servlet path of the request (of the include, where the page is included). */
  protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    String path = (String) request.getAttribute("javax.servlet.include.servlet_path");
    if (path == null) {
      path = request.getServletPath();
    }
    File file = new File(context.getWebApplicationRootDir(), path);
    String upper = path.toUpperCase();
    if (upper.startsWith("/WEB-INF") || upper.startsWith("/META-INF") || path.contains("..") || !file.isFile()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "The requested resource [" + path + "] is not available.");
      return;
    }
    page(file).service(request, response);
  }

  /** The servlet of the page, compiled where the page is new or changed since. */
  private synchronized Servlet page(File file) throws ServletException, IOException {
    String key = file.getPath();
    Servlet page = pages.get(key);
    if (page != null && modified.get(key) == file.lastModified()) {
      return page;
    }
    long lastModified = file.lastModified();
    String className;
    try {
      className = new JSPParser(context).parse(key, null, true, context.getClassLoader());
      if (loader == null) {
        loader = new URLClassLoader(new URL[] {new File(context.getWorkingDir()).toURI().toURL()}, context.getClassLoader());
      }
      Servlet compiled = (Servlet) loader.loadClass(className).getDeclaredConstructor().newInstance();
      compiled.init(getServletConfig());
      if (page != null) {
        page.destroy();
      }
      pages.put(key, compiled);
      modified.put(key, lastModified);
      return compiled;
    } catch (ServletException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new ServletException("Cannot compile the JSP page [" + key + "].", e);
    }
  }

  public synchronized void destroy() {
    for (Servlet page : pages.values()) {
      page.destroy();
    }
    pages.clear();
  }
}
