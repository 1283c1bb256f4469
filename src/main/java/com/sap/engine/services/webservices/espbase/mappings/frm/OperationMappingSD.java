/*
 * Describes a complex type with one optional, repeatable parameter element mapped to a
 * ParameterMapping array. It adds this to the property element declared by MappingContextSD. Class
 * loading builds the one-entry field list and an empty attribute list, once each. The first
 * _getFields call merges the descriptors returned by super._getFields into FIELDINFO and sets
 * init. That call also triggers the base class's own merge under its class lock.
 */
package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class OperationMappingSD extends MappingContextSD
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "OperationMapping";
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
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Parameter";
		FIELDINFO[0].fieldLocalName = "parameter";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// Integer.MAX_VALUE as maxOccurs with minOccurs 0 allows zero or more parameter elements.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.espbase.mappings.frm.ParameterMapping[]";
		FIELDINFO[0].typeLocalName = "ParameterMapping";
		FIELDINFO[0].typeUri = "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
		FIELDINFO[0].getterMethod = "getParameter";
		FIELDINFO[0].setterMethod = "setParameter";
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
		// Taking the class lock inside the instance lock keeps two instances from both seeing init
		// false and merging twice.
		synchronized (OperationMappingSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	/**
	 * Before init is set, FIELDINFO holds 1 entry, so the result is 1 plus the superclass count.
	 * Once merged, the array length alone is used.
	 */
	public int _getNumberOfFields() {
		return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields(); 
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

		
}
