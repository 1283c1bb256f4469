package com.sap.wsi.ui.servlets;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * This class provides helpful utility methods used by implementations of the
 * <code>Action</code> interface.
 *
 */
public class ActionUtils {     
  
  /**
   *
   * This method creates the string for a URL appropriate for switching to the page represented by a given name.
   *
   */ 
  public String getShowPageURL(HttpServletRequest request, String page) {
    // The page value is appended without URL encoding, so characters such as & or spaces change
    // the query. Example: page "cart" gives "/ctx/servlet?action=showPage&page=cart".
    return request.getContextPath() + request.getServletPath() + "?action=showPage&page=" + page;
  }
  
  /**
   *
   * This method forwards the current request URL to a given URL.
   *
   */ 
  public void forward(String URL, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    // The URL is resolved relative to the current request unless it starts with "/".
    RequestDispatcher rd = request.getRequestDispatcher(URL);
    // The response must not have been committed yet, or forward throws IllegalStateException.
    rd.forward(request, response);
  }
  
}
