package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;
import java.util.Properties;

/** An element of an xml config store, with its attributes and child elements. */
public interface IXMLElement {

	String getName();

	Properties getXMLAttributes() throws RetrieveException;

	Collection getChildXMLElements() throws RetrieveException;
}
