package com.sap.sup.admin.navigation;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the navigation bean. */
public interface NavigationLocalHome extends EJBLocalHome {

  NavigationLocal create() throws CreateException;
}
