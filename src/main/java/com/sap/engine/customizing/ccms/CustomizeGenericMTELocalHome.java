/*
 * Local home interface whose create call returns a CustomizeGenericMTELocal reference.
 */
package com.sap.engine.customizing.ccms;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomizeGenericMTELocalHome extends EJBLocalHome {
	public CustomizeGenericMTELocal create()
			throws CreateException;
}
