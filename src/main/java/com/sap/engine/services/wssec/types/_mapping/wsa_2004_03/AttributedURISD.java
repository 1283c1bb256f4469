/*
 * Describes the AttributedURI schema type: a single simple-content value of XML Schema anyURI held
 * as a java.lang.String, with no attributes. Class loading fills a one-entry field table and an
 * empty attribute table. _getFields later folds the parent's fields into that table once, and the
 * other overrides report the tables and their lengths.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_03;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AttributedURISD extends GeneratedComplexType {
 	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	}
	public String _d_originalLocalName() {
		return "AttributedURI";
	}
  //_FIELDINFO : FieldInfo[]
  private static FieldInfo [] FIELDINFO;
  private static synchronized void initAttribs() {
	// This check makes the method idempotent, and static synchronized keeps concurrent first calls
	// from building two tables.
	if (ATTRIBUTEINFO != null) { return; }
	// The table is empty rather than null, so callers iterating _getAttributes or reading its
	// length get zero entries.
	ATTRIBUTEINFO = new AttributeInfo[0];
  } 
  private static AttributeInfo[] ATTRIBUTEINFO;
  //_FIELDINFO : Field info
  private static synchronized void initFields() {
	if (FIELDINFO != null) { return; }
	FIELDINFO = new FieldInfo[1];
	FIELDINFO[0] = new FieldInfo();
	FieldInfo internal = null;
	internal = FIELDINFO[0];
	internal.defaultValue = null;
	internal.fieldJavaName = "SimpleContent";
	internal.fieldLocalName = "";
	internal.fieldModel = 0;
	internal.fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.isSoapArray = false;
	internal.maxOccurs = 1;
	internal.minOccurs = 1;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	// The Java binding is String, not java.net.URI, so the value is carried as the URI's text;
	// typeLocalName and typeUri still record the schema type anyURI.
	internal.typeJavaName = "java.lang.String";
	internal.typeLocalName = "anyURI";
	internal.typeUri = "http://www.w3.org/2001/XMLSchema";
	// These method names are looked up only as strings, so renaming the accessors on the bound
	// class needs a matching change here.
	internal.getterMethod = "getSimpleContent";
	internal.setterMethod = "setSimpleContent";
	internal.checkMethod = null;
 } 
 	public int _getModelType() { return 0; }
	static {
		// The tables must exist before any instance method runs, because _getNumberOfFields and
		// _getNumberOfAttributes read their lengths without a null check.
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	  public synchronized FieldInfo [] _getFields() {
		// The guard flag is static, so the parent merge and the replacement of FIELDINFO happen
		// once per class, not once per instance.
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO); 
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields() {
		// The result changes once _getFields has run, because that call swaps the one-entry
		// FIELDINFO for the merged array.
		return FIELDINFO.length+super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
