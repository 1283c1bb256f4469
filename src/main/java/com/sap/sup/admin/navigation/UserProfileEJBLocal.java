package com.sap.sup.admin.navigation;

import javax.ejb.EJBLocalObject;

/** Local view of the user profile bean: the console settings kept for one user. */
public interface UserProfileEJBLocal extends EJBLocalObject {

  void setProperty(String key, String value);

  String getProperty(String key);
}
