/*
 * Local home interface whose create call returns a CustomizeSingleMessageMTELocal reference.
 */
package com.sap.engine.customizing.ccms;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomizeSingleMessageMTELocalHome extends EJBLocalHome {
	public CustomizeSingleMessageMTELocal create()
			throws CreateException;
}
