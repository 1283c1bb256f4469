/*
 * Describes the saf-agentRemoteInfoType schema type to the encoding framework inherited from
 * GeneratedComplexType. When the class loads, a static block fills a static table of two field
 * descriptors and an empty attribute table. The first _getFields call combines the parent's fields
 * with these through _insertFieldInfo and stores the result back in the same static table, guarded
 * by a static flag. Every instance reads these shared static tables and holds no data of its own.
 */
package com.sap.engine.lib.descriptors.jmsconnector.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SafAgentRemoteInfoTypeSD extends GeneratedComplexType {

	private static FieldInfo[] FIELDINFO;
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	public String _d_originalUri() {
		return "";
	}

	public String _d_originalLocalName() {
		return "saf-agentRemoteInfoType";
	}
	
	private static synchronized void initAttribs() {
	  // The null check makes repeated calls return at once instead of rebuilding the table.
	  if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new AttributeInfo[0];;
  }

	private static synchronized void initFields() {
	  if (FIELDINFO != null) return;
		FIELDINFO = new FieldInfo[2];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		// The first field, destination-name-ref, must occur exactly once and maps to the
		// getDestinationNameRef and setDestinationNameRef methods.
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "DestinationNameRef";
		FIELDINFO[0].fieldLocalName = "destination-name-ref";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.jmsconnector.RemoteDestinationNameRefType";
		FIELDINFO[0].typeLocalName = "remote-destination-name-refType";
		FIELDINFO[0].typeUri = "";
		FIELDINFO[0].getterMethod = "getDestinationNameRef";
		FIELDINFO[0].setterMethod = "setDestinationNameRef";
		FIELDINFO[0].checkMethod = null;
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "Property";
		FIELDINFO[1].fieldLocalName = "property";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "";
		FIELDINFO[1].isSoapArray = false;
		// The property field may occur from zero to unbounded times and is carried as a
		// PropertyType array.
		FIELDINFO[1].maxOccurs = java.lang.Integer.MAX_VALUE;
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "com.sap.engine.lib.descriptors.jmsconnector.PropertyType[]";
		FIELDINFO[1].typeLocalName = "propertyType";
		FIELDINFO[1].typeUri = "";
		FIELDINFO[1].getterMethod = "getProperty";
		FIELDINFO[1].setterMethod = "setProperty";;
		FIELDINFO[1].checkMethod = null;
  }
	
	public int _getModelType() {
	 return 3;
	}

	static
	{
		initFields();
		initAttribs();
	}

	/**
	 * Declared after the static block, so its false initializer runs after initFields; the block
	 * never reads the flag, so this order does no harm here.
	 */
	private static boolean init = false;

	public synchronized FieldInfo[] _getFields() {
		if (!init)
		{
		 FieldInfo[] parent = super._getFields();
		 // The combined table replaces the static FIELDINFO, so the flag has to stay set
		 // afterwards, or the parent's fields would be inserted again.
		 FIELDINFO = this._insertFieldInfo(parent,SafAgentRemoteInfoTypeSD.FIELDINFO);
		 init = true;
		}
	 return FIELDINFO;
	}

	public int _getNumberOfFields() {
	 return FIELDINFO.length+super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes() {
	 return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
	 return ATTRIBUTEINFO.length;
	}

}
