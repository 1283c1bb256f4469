/*
 * Lazily created singleton that forwards lookups of FUN ObjectNames by DC to whichever
 * IFUNByDCLocator was last registered, and returns null when none is registered or the locator
 * throws.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.tc.logging.Location;

import java.util.Collection;

import javax.management.ObjectName;

public class BasicadminFUNHelper {

	private static final Location LOCATION = Location.getLocation(BasicadminFUNHelper.class);
	
	private static BasicadminFUNHelper funHelper;
	
	/**
	 * Kept on the singleton; each method reaches it through getInstance(), so every reference
	 * shares one locator.
	 */
	private IFUNByDCLocator locator;
	
	private BasicadminFUNHelper() {
		
	}
	
	public static BasicadminFUNHelper getInstance() {
		if(funHelper == null) {
			funHelper = new BasicadminFUNHelper();
		}
		return funHelper;
	}
	
	public void registerLocator(IFUNByDCLocator locator) {
		getInstance().locator = locator;
	}
	
	public void unregisterLocator() {
		getInstance().locator = null;
	}
	
	/**
	 * Exceptions from the locator are traced at level 500 and swallowed, so callers must expect
	 * null rather than catch anything.
	 */
	public Collection<ObjectName> getFUNListByDC(String dcName, String dcVendor) {
		if(getInstance().locator != null) {
			try {
				return getInstance().locator.getFUNListByDC(dcName, dcVendor);
			} 
			catch (Exception e) {
				LOCATION.traceThrowableT(500, "Exception while getting list of FUNs containing DC " + dcName, e);
			}
		}
		
		return null;
	}
	
	public Collection<ObjectName> getFUNListByDCObjeName(ObjectName dcOn) {
		if(getInstance().locator != null) {
			try {
				return getInstance().locator.getFUNListByDCObjName(dcOn);
			} 
			catch (Exception e) {
				LOCATION.traceThrowableT(500, "Exception while getting list of FUNs containing DC with ObjectName" + dcOn.getCanonicalName(), e);
			}
		}
		
		return null;
	}
}
