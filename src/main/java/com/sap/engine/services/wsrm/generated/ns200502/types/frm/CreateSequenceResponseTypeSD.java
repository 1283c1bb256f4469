/*
 * Describes how the CreateSequenceResponseType complex type maps to a Java bean. It has a required
 * Identifier element, optional Expires and Accept elements, and an open-ended run of wildcard
 * elements, with no attributes. FIELDINFO and ATTRIBUTEINFO are built once by the static
 * initializer. The first _getFields call replaces FIELDINFO with the superclass fields combined
 * through _insertFieldInfo, and a static flag keeps later calls from merging again.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CreateSequenceResponseTypeSD extends GeneratedComplexType {


	static final long serialVersionUID = -1892192811937414814L;


	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2005/02/rm";
	}

	public String _d_originalLocalName() {
		return "CreateSequenceResponseType";
	}

	/**
	 * Declares no attributes; the null check leaves an existing array in place on repeated calls.
	 */
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new AttributeInfo[0];
		
	
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	private static synchronized void initFields() {
		if (FIELDINFO != null) return;
		// Four entries are filled in index order 0 to 3, and the getter and setter of each are
		// stored only as name strings.
		FIELDINFO = new FieldInfo[4];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		FIELDINFO[2] = new FieldInfo();
		FIELDINFO[3] = new FieldInfo();
		
		
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Identifier";
		FIELDINFO[0].fieldLocalName = "Identifier";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		// Identifier is the only entry here with minOccurs 1, so it is the one mandatory element
		// of this type.
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.Identifier";
		// Identifier and Expires name their types by a path to an anonymous complex type in the
		// schema, while Accept uses the named type AcceptType.
		FIELDINFO[0].typeLocalName = "/xs:schema/xs:element[4]/xs:complexType";
		FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[0].getterMethod = "getIdentifier";
		FIELDINFO[0].setterMethod = "setIdentifier";
		FIELDINFO[0].checkMethod = null;
		
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "Expires";
		FIELDINFO[1].fieldLocalName = "Expires";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[1].isSoapArray = false;
		FIELDINFO[1].maxOccurs = 1;
		// With minOccurs 0 and maxOccurs 1, Expires may be left out but cannot repeat.
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.Expires";
		FIELDINFO[1].typeLocalName = "/xs:schema/xs:element[10]/xs:complexType";
		FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[1].getterMethod = "getExpires";
		FIELDINFO[1].setterMethod = "setExpires";
		FIELDINFO[1].checkMethod = null;
		
		FIELDINFO[2].defaultValue = null;
		FIELDINFO[2].fieldJavaName = "Accept";
		FIELDINFO[2].fieldLocalName = "Accept";
		FIELDINFO[2].fieldModel = 1;
		FIELDINFO[2].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[2].isSoapArray = false;
		FIELDINFO[2].maxOccurs = 1;
		FIELDINFO[2].minOccurs = 0;
		FIELDINFO[2].nillable = false;
		FIELDINFO[2].soapArrayDimensions = 0;
		FIELDINFO[2].soapArrayItemTypeJavaName = null;
		FIELDINFO[2].soapArrayItemTypeLocalName = null;
		FIELDINFO[2].soapArrayItemTypeUri = null;
		FIELDINFO[2].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.AcceptType";
		FIELDINFO[2].typeLocalName = "AcceptType";
		FIELDINFO[2].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[2].getterMethod = "getAccept";
		FIELDINFO[2].setterMethod = "setAccept";
		FIELDINFO[2].checkMethod = null;
		
		FIELDINFO[3].defaultValue = null;
		FIELDINFO[3].fieldJavaName = "_any";
		FIELDINFO[3].fieldLocalName = "";
		// The wildcard entry has a different fieldModel from the named elements, and binds any
		// number of extra elements, up to Integer.MAX_VALUE, to a SOAPElement array.
		FIELDINFO[3].fieldModel = 5;
		FIELDINFO[3].fieldUri = "";
		FIELDINFO[3].isSoapArray = false;
		FIELDINFO[3].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[3].minOccurs = 0;
		FIELDINFO[3].nillable = false;
		FIELDINFO[3].soapArrayDimensions = 0;
		FIELDINFO[3].soapArrayItemTypeJavaName = null;
		FIELDINFO[3].soapArrayItemTypeLocalName = null;
		FIELDINFO[3].soapArrayItemTypeUri = null;
		FIELDINFO[3].typeJavaName = "javax.xml.soap.SOAPElement[]";
		FIELDINFO[3].typeLocalName = "anyType";
		FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[3].getterMethod = "get_any";
		FIELDINFO[3].setterMethod = "set_any";
		FIELDINFO[3].checkMethod = null;
		
	}

	private static FieldInfo[] FIELDINFO;

	static { initFields(); initAttribs(); }
	public int _getModelType() {return 3;}
	/**
	 * The flag is static and shared by all instances, so the merge with the superclass list runs
	 * once per class load.
	 */
	private static boolean init = false;
	/**
	 * The first call stores the combined array in FIELDINFO; every later call returns that same
	 * array.
	 */
	public synchronized FieldInfo[] _getFields() {
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	
	public int _getNumberOfFields() {
		return FIELDINFO.length + super._getNumberOfFields();
	}

	/**
	 * Hands out the shared static array directly.
	 */
	public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

}
