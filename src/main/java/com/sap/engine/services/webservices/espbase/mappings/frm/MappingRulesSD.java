/*
 * Describes a complex type with two elements, interface and service, both optional and repeatable,
 * mapped to InterfaceMapping and ServiceMapping arrays. It extends GeneratedComplexType directly
 * rather than the mapping-context base. Class loading fills a two-entry field list and an empty
 * attribute list, once each. The first _getFields call merges the superclass descriptors into
 * FIELDINFO and sets init, and later calls return that array.
 */
package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class MappingRulesSD extends GeneratedComplexType
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "MappingRules";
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
		// Each slot needs a new FieldInfo before the property assignments below can write to it.
		FIELDINFO = new FieldInfo[2];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Interface";
		FIELDINFO[0].fieldLocalName = "interface";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// 2147483647 equals Integer.MAX_VALUE. With minOccurs 0, the interface element may be
		// absent or repeat without limit, hence the array Java type.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.espbase.mappings.frm.InterfaceMapping[]";
		FIELDINFO[0].typeLocalName = "InterfaceMapping";
		FIELDINFO[0].typeUri = "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
		FIELDINFO[0].getterMethod = "getInterface";
		FIELDINFO[0].setterMethod = "setInterface";
		FIELDINFO[0].checkMethod = null;
		// The service descriptor uses the same occurrence and array settings as interface; it
		// differs only in names, element type and accessors.
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "Service";
		FIELDINFO[1].fieldLocalName = "service";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "";
		FIELDINFO[1].isSoapArray = false;
		FIELDINFO[1].maxOccurs = 2147483647;
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "com.sap.engine.services.webservices.espbase.mappings.frm.ServiceMapping[]";
		FIELDINFO[1].typeLocalName = "ServiceMapping";
		FIELDINFO[1].typeUri = "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
		// Accessor names are held only as strings, so the compiler does not check them against any
		// class.
		FIELDINFO[1].getterMethod = "getService";
		FIELDINFO[1].setterMethod = "setService";
		FIELDINFO[1].checkMethod = null;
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
		// The class lock, taken inside the instance lock, makes the merge happen once across all
		// instances.
		synchronized (MappingRulesSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	public int _getNumberOfFields() {
		// Before the merge, this gives 2 plus the superclass count.
		return FIELDINFO.length + super._getNumberOfFields(); 
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

		
}
