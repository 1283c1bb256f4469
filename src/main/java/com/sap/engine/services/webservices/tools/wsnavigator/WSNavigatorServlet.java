/*
 * Prepares a shared working folder: init creates WEB-INF/temp under the application's real path,
 * or clears it if it already exists, and stores it in Utils.tempDir; destroy sets it back to null.
 */
package com.sap.engine.services.webservices.tools.wsnavigator;

import java.io.File;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class WSNavigatorServlet extends HttpServlet {

  private File createTempDir() {
    String tempDir = "temp/";
    String appRoot = super.getServletContext().getRealPath("/");
    File webInf = new File(appRoot, "WEB-INF");
    File tempFl = new File(webInf, tempDir);
    if (!tempFl.exists()) {
      tempFl.mkdirs();
    } else {
      Utils.clearDir(tempFl);
    }

    return tempFl;
  }

  public void init() throws ServletException {
    super.init();
    Utils.tempDir = createTempDir();
  }

  public void destroy() {
    super.destroy();
    Utils.tempDir = null;
  }
}
