/*
 * Describes how the AckRequestedType complex type maps to a Java bean for the encoding layer. It
 * has one required Identifier element, an optional MaxMessageNumberUsed element and any number of
 * extra wildcard elements, and it has no attributes. The static initializer builds FIELDINFO and
 * ATTRIBUTEINFO once per class load. The first _getFields call then replaces FIELDINFO with the
 * superclass fields combined through _insertFieldInfo.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AckRequestedTypeSD extends GeneratedComplexType {


	static final long serialVersionUID = -1892392811934414814L;


	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2005/02/rm";
	}

	public String _d_originalLocalName() {
		return "AckRequestedType";
	}

	/**
	 * Returns early once the table exists, so a second call keeps the array already stored; this
	 * type declares no XML attributes, so the array is empty.
	 */
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new AttributeInfo[0];
		
	
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	private static synchronized void initFields() {
		if (FIELDINFO != null) return;
		// Three entries are filled in index order, and each stores its bean accessor names only as
		// strings.
		FIELDINFO = new FieldInfo[3];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		FIELDINFO[2] = new FieldInfo();
		
		
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Identifier";
		FIELDINFO[0].fieldLocalName = "Identifier";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.Identifier";
		// The type is named by a path to an anonymous complex type inside the schema, not by a
		// type name.
		FIELDINFO[0].typeLocalName = "/xs:schema/xs:element[4]/xs:complexType";
		FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[0].getterMethod = "getIdentifier";
		FIELDINFO[0].setterMethod = "setIdentifier";
		FIELDINFO[0].checkMethod = null;
		
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "MaxMessageNumberUsed";
		FIELDINFO[1].fieldLocalName = "MaxMessageNumberUsed";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
		FIELDINFO[1].isSoapArray = false;
		FIELDINFO[1].maxOccurs = 1;
		// With minOccurs 0 and maxOccurs 1 the element may be left out but never repeats; xsd
		// unsignedLong is bound to BigInteger because a Java long cannot hold its upper half.
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "java.math.BigInteger";
		FIELDINFO[1].typeLocalName = "unsignedLong";
		FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[1].getterMethod = "getMaxMessageNumberUsed";
		FIELDINFO[1].setterMethod = "setMaxMessageNumberUsed";
		FIELDINFO[1].checkMethod = null;
		
		FIELDINFO[2].defaultValue = null;
		FIELDINFO[2].fieldJavaName = "_any";
		FIELDINFO[2].fieldLocalName = "";
		// The trailing wildcard entry is bound to a SOAPElement array through get_any and set_any,
		// and allows anywhere from zero to Integer.MAX_VALUE occurrences.
		FIELDINFO[2].fieldModel = 5;
		FIELDINFO[2].fieldUri = "";
		FIELDINFO[2].isSoapArray = false;
		FIELDINFO[2].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[2].minOccurs = 0;
		FIELDINFO[2].nillable = false;
		FIELDINFO[2].soapArrayDimensions = 0;
		FIELDINFO[2].soapArrayItemTypeJavaName = null;
		FIELDINFO[2].soapArrayItemTypeLocalName = null;
		FIELDINFO[2].soapArrayItemTypeUri = null;
		FIELDINFO[2].typeJavaName = "javax.xml.soap.SOAPElement[]";
		FIELDINFO[2].typeLocalName = "anyType";
		FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[2].getterMethod = "get_any";
		FIELDINFO[2].setterMethod = "set_any";
		FIELDINFO[2].checkMethod = null;
		
	}

	private static FieldInfo[] FIELDINFO;

	static { initFields(); initAttribs(); }
	public int _getModelType() {return 3;}
	/**
	 * Set by the first _getFields call so the superclass fields are merged only once; being
	 * static, the merged result is shared by every instance.
	 */
	private static boolean init = false;
	/**
	 * On the first call, fetches the superclass field list and stores the array returned by
	 * _insertFieldInfo back into FIELDINFO; later calls return that stored array unchanged.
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
	 * Returns the shared static array itself rather than a copy.
	 */
	public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

}
