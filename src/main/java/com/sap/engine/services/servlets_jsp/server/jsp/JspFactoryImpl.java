package com.sap.engine.services.servlets_jsp.server.jsp;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

/**
 * The container's JSP factory (the default factory): it gives each run of a page a page context
 * of its request and response, and releases it at the page's end.
 */
public class JspFactoryImpl extends JspFactory {

  private final JspEngineInfo engineInfo = new ZalmefenJspEngineInfo();

  public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response, String errorPageURL,
                                    boolean needsSession, int bufferSize, boolean autoflush) {
    try {
      PageContextImpl pageContext = new PageContextImpl();
      pageContext.initialize(servlet, request, response, errorPageURL, needsSession, bufferSize, autoflush);
      return pageContext;
    } catch (IOException e) {
      throw new IllegalStateException("Cannot make the page context of " + servlet + ".", e);
    }
  }

  public void releasePageContext(PageContext pageContext) {
    if (pageContext != null) {
      pageContext.release();
    }
  }

  public JspEngineInfo getEngineInfo() {
    return engineInfo;
  }

  /** The pages of this container use no expression language. */
  public JspApplicationContext getJspApplicationContext(ServletContext context) {
    return null;
  }
}
