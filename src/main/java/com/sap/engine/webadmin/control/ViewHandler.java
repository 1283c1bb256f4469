/*
 * Contract for view handlers: return the path to forward to, accept the controller, and clear
 * their session state after an error.
 */
package com.sap.engine.webadmin.control;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public interface ViewHandler {
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException;
  public void setViewController(ViewController controller);
  public void clearSession(HttpSession session);
}
