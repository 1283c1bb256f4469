package com.sap.engine.services.webservices.servlet;

import com.sap.engine.interfaces.webservices.runtime.ServletDispatcher;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet of a web service's web module (the web module the EAR reader has generated for the
 * transport addresses of an archive's web services): it hands each request to the web services
 * runtime's dispatcher, looked up as wsContext/WSDispatcher.
 */
public class SOAPServlet extends HttpServlet {

  private ServletDispatcher dispatcher() throws ServletException {
    try {
      return (ServletDispatcher) new InitialContext().lookup("wsContext/" + ServletDispatcher.NAME);
    } catch (NamingException e) {
      throw new ServletException("The web services runtime is not bound: " + e, e);
    }
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    try {
      dispatcher().doPost(request, response, getServletContext());
    } catch (ServletException | IOException | RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new ServletException(e);
    }
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    try {
      dispatcher().doGet(request, response, getServletContext());
    } catch (ServletException | IOException | RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new ServletException(e);
    }
  }
}
