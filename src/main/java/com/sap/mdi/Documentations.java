package com.sap.mdi;

// *************************************************************************************
//
//   Class:         Documentations
//
//   Description:   Class to access data of all Documentations defined in Domino
//
//   Parameter:     -
//
//   Returncode:    -
//
//   Remarks:       --
//
// *************************************************************************************
public final class Documentations {

	// Constructor for Class Documentations.
	// A reference to the ObjectFactory object is used by this constructor
	// to easily access methods of ObjectFactory if needed.
	Documentations (ObjectFactory bof) {
		this.bof = bof;
	}

	void add(Documentation documentation, String key) {
		internalCollection.add (documentation, key);
	}

	boolean exists(String docClass, String object, String language) throws MetaDataAccessException {

		return bof.existsDocumentation(this, docClass, object, language);
	}

	Documentation getDocumentation(String docClass, String object) throws MetaDataAccessException {
	
		// get the user logon language from SAP
		String language = bof.getUserLogonLanguage();
		// A two-character logon language is converted to its ISO form before the lookup, so keys
		// built here match those of the three-argument overload only when the caller also passes
		// the ISO form.
		if (language.length() == 2) {
			language = bof.getDDFactory().getISOLA(language);
		}
		// first check that the documentation for
		// (docClass, object, language) exists.
		// If not then return null
		if (exists(docClass, object, language)) {
			// The existence check through the ObjectFactory must run first; the key is
			// docClass+object+language upper-cased, so "x","Y","de" and "X","y","DE" hit the same
			// entry.
			return (Documentation) internalCollection.getItem((docClass+object+language).toUpperCase());
		} else {
			return null;
		}
	}

	Documentation getDocumentation(String docClass, String object, String language) throws MetaDataAccessException {
		// first check that the documentation for
		// (docClass, object, language) exists.
		// If not then return null
		if (exists(docClass, object, language)) {
			return (Documentation) internalCollection.getItem((docClass+object+language).toUpperCase());
		} else {
			return null;
		}
	}

	// A reference to the corresponding BOF is stored by this
	// collection for further informations
	ObjectFactory bof;

	// the internal smart collection to store the
	// data of all Documentations in Domino
	SmartCollection internalCollection = new SmartCollection();
}
