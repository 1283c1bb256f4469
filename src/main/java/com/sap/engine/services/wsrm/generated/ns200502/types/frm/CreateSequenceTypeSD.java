/*
 * Describes how the CreateSequenceType complex type maps to a Java bean. It has a required AcksTo
 * endpoint reference, optional Expires and Offer elements, and any number of wildcard elements,
 * with no attributes. The static initializer builds both metadata tables once, calling initFields
 * before initAttribs. The first _getFields call then replaces FIELDINFO with the superclass fields
 * combined by _insertFieldInfo, and records this in a static flag.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CreateSequenceTypeSD extends GeneratedComplexType {


	static final long serialVersionUID = -1892392851937414814L;


	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2005/02/rm";
	}

	public String _d_originalLocalName() {
		return "CreateSequenceType";
	}

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new AttributeInfo[0];
		
	
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	/**
	 * Returns at once if the table already exists; otherwise it allocates and fills four entries.
	 */
	private static synchronized void initFields() {
		if (FIELDINFO != null) return;
		FIELDINFO = new FieldInfo[4];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		FIELDINFO[2] = new FieldInfo();
		FIELDINFO[3] = new FieldInfo();
		
		
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "AcksTo";
		FIELDINFO[0].fieldLocalName = "AcksTo";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		// AcksTo is the only entry with minOccurs 1, so it is the one mandatory element.
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		// Unlike the other named elements, AcksTo takes its type from the addressing namespace
		// given in typeUri, not from the namespace returned by _d_originalUri.
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType";
		FIELDINFO[0].typeLocalName = "EndpointReferenceType";
		FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
		FIELDINFO[0].getterMethod = "getAcksTo";
		FIELDINFO[0].setterMethod = "setAcksTo";
		FIELDINFO[0].checkMethod = null;
		
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "Expires";
		FIELDINFO[1].fieldLocalName = "Expires";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[1].isSoapArray = false;
		FIELDINFO[1].maxOccurs = 1;
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.Expires";
		// Expires uses the same path-named anonymous type as in CreateSequenceResponseTypeSD.
		FIELDINFO[1].typeLocalName = "/xs:schema/xs:element[10]/xs:complexType";
		FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[1].getterMethod = "getExpires";
		FIELDINFO[1].setterMethod = "setExpires";
		FIELDINFO[1].checkMethod = null;
		
		FIELDINFO[2].defaultValue = null;
		FIELDINFO[2].fieldJavaName = "Offer";
		FIELDINFO[2].fieldLocalName = "Offer";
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
		FIELDINFO[2].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.OfferType";
		// Offer refers to the named type OfferType and, like Expires, may be left out or appear
		// once.
		FIELDINFO[2].typeLocalName = "OfferType";
		FIELDINFO[2].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[2].getterMethod = "getOffer";
		FIELDINFO[2].setterMethod = "setOffer";
		FIELDINFO[2].checkMethod = null;
		
		FIELDINFO[3].defaultValue = null;
		FIELDINFO[3].fieldJavaName = "_any";
		FIELDINFO[3].fieldLocalName = "";
		FIELDINFO[3].fieldModel = 5;
		FIELDINFO[3].fieldUri = "";
		FIELDINFO[3].isSoapArray = false;
		// With maxOccurs Integer.MAX_VALUE and minOccurs 0, extension elements may appear any
		// number of times, collected into a SOAPElement array.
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
	private static boolean init = false;
	/**
	 * Merges the superclass field list lazily on the first call and returns the stored array on
	 * every call after.
	 */
	public synchronized FieldInfo[] _getFields() {
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	
	/**
	 * Adds the superclass count to whatever FIELDINFO holds at the time of the call.
	 */
	public int _getNumberOfFields() {
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

}
