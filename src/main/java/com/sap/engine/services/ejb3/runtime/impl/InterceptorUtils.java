package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.RemoveMethod;

public class InterceptorUtils {
	
	/**
	 * Returns false when the remove method does not declare the setting. The flag is read only
	 * after hasRetainIfException() confirms it is present.
	 */
	public static boolean retainIfException(RemoveMethod rm) {
		
		if(rm.hasRetainIfException()) {
			try {
				return rm.getRetainIfException();
			}  catch(MissingOptionalDataException e) {
				// this should not happen as we have a check for hasXXX()
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}
		
		return false;
	}

}
