package com.sap.sup.admin.navigation;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the user profile bean. */
public interface UserProfileEJBLocalHome extends EJBLocalHome {

  /** The profile of the user with that unique name. */
  UserProfileEJBLocal create(String uniqueName) throws CreateException;
}
