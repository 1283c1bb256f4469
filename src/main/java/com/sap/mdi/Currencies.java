package com.sap.mdi;

// *************************************************************************************
//
//   Class:         Currencies
//
//   Description:   Class to access data of all currencies
//
//   see also:
//
//   Parameter:     -
//
//   Returncode:    -
//
//   Remarks:       --
//
// *************************************************************************************
public final class Currencies extends SpecificCollection {

	Currencies () {
	}
            
	// this method is used to get the
	// Currency at position 'index' in the Currency
	// collection, the first currency is at
	// index=0
	public Currency getCurrency(int index) {
    	return (Currency) getItem(index);
	}

	// this method is used to get Currency given
	// by its ISO code
	public Currency getCurrency(String isoCode) throws GenericCollectionException {
		// if feature CURRENCY_SAPDATA is supported then use all data
		// in memory
		if (bof.isSupported("CURRENCY_SAPDATA")) {
			// Relies on init having loaded all currencies keyed by ISO code; an unknown code is
			// answered from memory, not fetched.
			return (Currency) getInternalItem(isoCode);
		} 
		// otherwise get Currency dynamically
		else {	
			// Each call goes to the ObjectFactory, so nothing is cached in this collection on this
			// path.
			return bof.getCurrency(isoCode);
		}
	}

	// this method is used to get All Currencies defined in
	// the connected R/3 system. This method needs parameter
	// ObjectFactory bof for further informations
	void init(ObjectFactory bof) throws GenericCollectionException {

		// A second call returns at once, even if the first call failed to load the data;
		// initialized is set before retrieveData so a failure does not cause a retry.
		if (initialized){
			return;
		}

		this.bof = bof;
		initialized = true;
		Feature feature=bof.getFeatures().getFeature("CURRENCY_SAPDATA");
		try {
			// read the description of all Currencies and add the Currency
			// objects to this collection of Currencies read the
			// corresponding description			
			bof.retrieveData("TCURC",
							 0,
							 "CompanyCode",
							 "GetDetail",
							 "CompanyCodeDetail",
							 "CURRENCY",
							 "WAERS",
							 "LTEXT",
							 this,
							 (currencyClass   == null) ? (currencyClass   = Currencies.classForName("com.sap.mdi.Currency"))   : currencyClass,
							 (currenciesClass == null) ? (currenciesClass = Currencies.classForName("com.sap.mdi.Currencies")) : currenciesClass);
			// The feature is marked supported only after retrieveData returns without an
			// exception, so getCurrency(String) reads from memory only when the full load worked.
			feature.setSupported(true);
			feature.setInitialized(true); 
		} catch (GenericCollectionException ex) {
			// if any problem occurs during get all CURRENCIES calling method
			// retrieveData() then set a global parameter that this feature
			// is not supported and use instead the dynamic way of reading 
			// Currency data for single Currency (@see method getCurrency(String isoCode))
			if ((ex instanceof GenericCollectionFunctionNotFoundException) || (ex instanceof GenericCollectionBadBapiReturnCodeException)) {
				feature.setSupported(false);
			}
			feature.setInitialized(true);
		}
	}
	
	// parameters to hold the Class objects passed to retrieveData()
	private static Class currencyClass; 
	private static Class currenciesClass;
	
	// this method returns the Class object for the given class name
	// if class cannot be loaded then a fatal error occurs
	static private Class classForName(String className) {
		try {
			// Class objects are loaded lazily once and kept in static fields shared by all
			// instances; a missing class is turned into an Error, not a checked exception.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfex) {
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}
}
