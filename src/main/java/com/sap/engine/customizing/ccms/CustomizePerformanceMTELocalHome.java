/*
 * Local home interface whose create call returns a CustomizePerformanceMTELocal reference.
 */
package com.sap.engine.customizing.ccms;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomizePerformanceMTELocalHome extends EJBLocalHome {
	public CustomizePerformanceMTELocal create()
			throws CreateException;
}
