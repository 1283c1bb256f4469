/*
 * Reports JSP specification version 1.2 for this engine.
 */
package com.sap.engine.services.servlets_jsp.server.jsp;

import javax.servlet.jsp.JspEngineInfo;

public class ZalmefenJspEngineInfo extends JspEngineInfo{

  public String getSpecificationVersion() {
   return "1.2";
  }
}
