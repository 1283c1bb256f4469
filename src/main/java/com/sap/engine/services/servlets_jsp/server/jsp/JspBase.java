/*
 * Base for generated JSP page servlets: init keeps the config and the engine's application
 * context, then runs the page's jspInit hook. destroy forwards to jspDestroy, and service casts to
 * the HTTP types and hands off to the generated _jspService.
 */
package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ServletContextImpl;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.jsp.HttpJspPage;

/**
 * Abstract class that all page implementations in the resulting container must extend.
 */
public abstract class JspBase extends HttpServlet implements HttpJspPage {

  private ServletConfig config;
  /**
   * Marked transient, so it is not serialized, and only init sets it.
   */
  private transient ApplicationContext context;

  public final void init(ServletConfig config) throws ServletException {
    this.config = config;
    // The cast requires the container's context to be a ServletContextImpl; otherwise a
    // ClassCastException is thrown before super.init or jspInit runs.
    context = ((ServletContextImpl) config.getServletContext()).getApplicationContext();
    super.init(config);
    jspInit();
  }

  public final ServletConfig getServletConfig() {
    return config;
  }

  public final ServletContext getServletContext() {
    // Read through the stored application context rather than the config, so init must have run
    // first.
    return context.getServletContext();
  }

  public String getServletInfo() {
    return "JSP Servlet/SAP J2EE Engine";
  }

  public void jspInit() {}

  public final void destroy() {
    this.jspDestroy();
  }
  public void jspDestroy() {}

  /**
   * @exceptions ServletException, IOException
   */
  public final void service(javax.servlet.ServletRequest request, javax.servlet.ServletResponse response) throws ServletException, java.io.IOException {
    // The casts require HTTP request and response objects; other types throw ClassCastException.
    _jspService((javax.servlet.http.HttpServletRequest) request, (javax.servlet.http.HttpServletResponse) response);
  }
   /**
    * @exceptions ServletException, IOException
    */
  public abstract void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws ServletException, java.io.IOException;
}
