package com.sap.mdi;

// *************************************************************************************
//
//   Class:         Features
//
//   Description:   Class that hold a collection of existing Features defined in Domino
//
//   Parameter:     
//
//   Returncode:    -
//
//   Remarks:       --
//
// *************************************************************************************
public final class Features {

	// BasicFeatures of this interface /////////////////////////////////////////////////////////////

	// a smart collection to store the Features defined in Domino
	SmartCollection features = new SmartCollection();

	// Class: Features constructor
	Features () {
	}

	// Pre/postcondition:  see design
	// Note: 			   --
	void add(String name, String rfmName, boolean supported, boolean initialized) {
		Feature feature = new Feature(name, rfmName, supported, initialized);
		// A feature is keyed by its name, the same string that getFeature(String) and isSupported
		// look up.
		features.add(feature, name);
	}


	// public methods of this interface ///////////////////////////////////////////////////////////

	// Pre/postcondition: see design
	// Note:			  delegates to the ObjectFactory
	boolean isSupported(String featureName) throws MetaDataAccessException {
		// Answered by the ObjectFactory, not by the local collection; bof must be set before this
		// is called.
		return bof.isSupported(featureName);
	}

	// Pre/postcondition: see design
	// Note:			  --
	public int getSize() {
		return this.features.getSize();
	}

	// Pre/postcondition: see design
	// Note:			  --
	public Feature getFeature(int position) {
		return (Feature) this.features.getItem(position);
	}

	// Pre/postcondition: see design
	// Note:			  --
	public Feature getFeature(String name) {
		return (Feature) this.features.getItem(name);
	}

	// A reference to the corresponding BOF is stored by this
	// collection for further informations
	ObjectFactory bof;

}
