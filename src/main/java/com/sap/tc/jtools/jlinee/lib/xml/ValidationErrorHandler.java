/*
 * Records SAX fatal errors as Result objects in an in-memory list, each tagged with the name, test
 * object type and ID passed to the constructor. Warnings and non-fatal errors are accepted without
 * being recorded.
 */
package com.sap.tc.jtools.jlinee.lib.xml;

import com.sap.tc.jtools.jtci.response.Result;
import com.sap.tc.jtools.jtci.testobject.TestObjectPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An {@link ErrorHandler} implementation for reporting resources validation errors  
 * 
 */
public class ValidationErrorHandler implements ErrorHandler {

	private String name;
	private String testObjectType;
	private String testobjectID;
	private XmlLocator resourceDescr;
	private TestObjectPosition possition;

	/**
	 * Holds one Result for each fatalError call; it is created empty in the constructor, so
	 * fatalError can always add to it.
	 */
	private List errors;
	private List  warrnings;
	private static final String FATAL_ERROR = "FATAL_ERROR";
	
	

	
	public ValidationErrorHandler(String name, String testObjectType, String testobjectID, XmlLocator resorceDescr) {
		super();
		errors = new ArrayList();
		warrnings = new ArrayList();
		
		this.name = name;
		this.testObjectType = testObjectType;
		this.testobjectID = testobjectID;
		
	}
	
	
	public void warning(SAXParseException exception) throws SAXException {
	}
	
	public void error(SAXParseException exception) throws SAXException {
	}
	
	public void fatalError(SAXParseException exception) throws SAXException {
		Properties messageProps = new Properties();
	
		// Every Result gets the fixed values 1 and 1, the FATAL_ERROR code and an empty property
		// set; nothing from the exception itself is copied into it.
		errors.add(new Result(name, testObjectType, testobjectID, possition, 1, 1, FATAL_ERROR, messageProps));
		
		
	}

}
