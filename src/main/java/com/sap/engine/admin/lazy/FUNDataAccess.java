package com.sap.engine.admin.lazy;

import com.sap.engine.services.appadmin.ACAException;

/**
 * Contains methods use to get access to the functional units information
 */
public interface FUNDataAccess {
  /**
   * This method checks if an fu  with given name and vendor exists. If so true is returned.
   *
   * @param   vendor       fu vendor
   * @param   name         fu  name
   * @return  boolean true if the fu exists, false otherwise
   */

  boolean isExist(String vendor, String name) throws ACAException;

  /**
   * Gets all fu deployed on the server.
   *
   * @return   one entry per fu holding its vendor, name and caption
   * @throws    ACAException
   */
  String[][] list() throws ACAException;

}
