package com.sap.sup.admin.navigation;

import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBLocalObject;

/** Local view of the navigation bean, which keeps the console's navigation tree. */
public interface NavigationLocal extends EJBLocalObject {

  /** The top level categories (CategoryVO) by id. */
  Map getNavigationTree();

  /** The console application's properties. */
  Properties getApplicationProperties();
}
