/*
 * Describes the base mapping-context complex type, whose single element, property, is optional,
 * may repeat, and maps to a PropertyType array. The endpoint, implementation-link, interface,
 * operation and parameter descriptor classes extend it and pull its fields in through
 * super._getFields. Class loading fills the static field and attribute arrays once. The first
 * _getFields call merges the descriptors from GeneratedComplexType into FIELDINFO.
 */
package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class MappingContextSD extends GeneratedComplexType
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "MappingContext";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;

	private static FieldInfo[] FIELDINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[0];
	}


	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		// A single descriptor is built, so FIELDINFO has length 1 until _getFields merges in the
		// inherited ones.
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Property";
		FIELDINFO[0].fieldLocalName = "property";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// Integer.MAX_VALUE as maxOccurs with minOccurs 0 allows zero or more property elements,
		// matching the array Java type.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.espbase.mappings.frm.PropertyType[]";
		FIELDINFO[0].typeLocalName = "PropertyType";
		FIELDINFO[0].typeUri = "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
		FIELDINFO[0].getterMethod = "getProperty";
		FIELDINFO[0].setterMethod = "setProperty";
		FIELDINFO[0].checkMethod = null;
	}

	public int _getModelType() {
		return 3;
	}

	private static boolean init = false;
	
	static {
		initFields();
		initAttribs();
	}

	public synchronized FieldInfo[] _getFields() {
		// A subclass's first _getFields call reaches this method through super while already
		// holding its own class lock. The locks are therefore always taken in the same order,
		// subclass first and then this class.
		synchronized (MappingContextSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	public int _getNumberOfFields() {
		return FIELDINFO.length + super._getNumberOfFields(); 
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

		
}
