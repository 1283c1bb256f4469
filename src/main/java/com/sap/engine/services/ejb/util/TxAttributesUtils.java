/*
 * Converts the transaction attribute that TransactionAttributesDeterminer finds for a bean method
 * into an integer code: Supports 2, Never 3, Required 4, RequiresNew 5, NotSupported 6, Mandatory
 * 7, and 8 for none or any other value.
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;

import java.lang.reflect.Method;

public class TxAttributesUtils {

	// maps the determined transaction attribute to its numeric code; 8 when none matches
	public static int getTxAttribute(Method m, DeploymentDescriptor dd, String intfTypeStr) {
		InterfaceType intfType = null;
		// A null or unrecognized interface name leaves intfType null, which is passed on as is.
		if (intfTypeStr!=null) {
			if (intfTypeStr.equals("LocalHome")) intfType = InterfaceType.LocalHome;
			else if (intfTypeStr.equals("Local")) intfType = InterfaceType.Local;
			else if (intfTypeStr.equals("Home")) intfType = InterfaceType.Home;
			else if (intfTypeStr.equals("Remote")) intfType = InterfaceType.Remote;
		}
		// The bean model is taken from dd, so dd must not be null.
		TransactionAttribute ta = TransactionAttributesDeterminer.getTxAttribute(intfType,m,dd.getBean());
		if (ta==null)
			return 8;
		if (ta.equals(TransactionAttribute.NotSupported))
			return 6;
		if (ta.equals(TransactionAttribute.Never))
			return 3;
		if (ta.equals(TransactionAttribute.Required))
			return 4;
		if (ta.equals(TransactionAttribute.Supports))
			return 2;
		if (ta.equals(TransactionAttribute.RequiresNew))
			return 5;
		if (ta.equals(TransactionAttribute.Mandatory))
			return 7;
		return 8;
	}

}
