package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** A config store of type xml as its elements. */
public interface IXMLDocument {

	/** The top elements. */
	Collection getXMLElements() throws RetrieveException;
}
