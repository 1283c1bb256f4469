package com.sap.wsi.ui.servlets;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Every instance of classes that implement this interface
 * supplies the basic behavior that has to be performed in response to a given request.
 *
 */
public interface Action {
  
  /**
   *
   * This method is executed when a given request is send to the server.
   *
   */
  public void perform(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException;
  
}
