package com.sap.engine.webadmin.handler.deploy.ear;

import javax.servlet.http.HttpServletRequest;

/**
 * The model of the General tab of a module of the application being deployed, which the module
 * views (web and EJB modules) put into the request under "general.info". The pages that read it
 * are not in the tree, so it carries nothing beyond its creation from the request.
 */
public class GeneralInfo {

  public GeneralInfo(HttpServletRequest request) {
  }
}
