package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Always shows the tree page and reads nothing from the request.
 */
public class TreeViewHandler extends ViewHandlerBase {

  /**
   * This method should return JSP URI that should process the request.<Br>
   * Parameter request should be used to substain all suitable data for controller,
   * view handler or jsp page.<Br>
   * Parameter response should be used to substain in some cases cookies or something
   * like this.<Br>
   * Returned value is a JSP page that should process the request.<Br>
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    return "/administrator/tree.jsp";
  }

}
