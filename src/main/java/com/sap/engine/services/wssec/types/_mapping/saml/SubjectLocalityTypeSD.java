/*
 * Describes how the SAML 1.0 assertion type SubjectLocalityType maps to a Java bean. The type has
 * two optional, unqualified string attributes, IPAddress and DNSAddress, and no child elements of
 * its own. A static initializer fills both static descriptor arrays once at class load, fields
 * first, and the null checks make later init calls no-ops. _getFields merges the superclass field
 * descriptors into FIELDINFO once per class, and the attribute accessors return the shared array
 * itself.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SubjectLocalityTypeSD extends GeneratedComplexType {


	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	public SubjectLocalityTypeSD() {
		super();
		
	}

  public String _d_originalUri() {
		return "urn:oasis:names:tc:SAML:1.0:assertion";
	}

	public String _d_originalLocalName() {
		return "SubjectLocalityType";
	}

	private static synchronized void initAttribs()
	{
		if ( ATTRIBUTEINFO != null){
			return;
		}
		ATTRIBUTEINFO = new  AttributeInfo[ 2];

		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();

		ATTRIBUTEINFO[0].fieldLocalName     = "IPAddress";
		ATTRIBUTEINFO[0].fieldUri           = "";
		ATTRIBUTEINFO[0].fieldJavaName      = "IPAddress";
		// Both attributes are schema strings mapped to java.lang.String, and required is false, so
		// either attribute may be absent.
		ATTRIBUTEINFO[0].typeName           = "string";
		ATTRIBUTEINFO[0].typeUri            = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName       = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue       = null;
		ATTRIBUTEINFO[0].required           = false;
		ATTRIBUTEINFO[0].setterMethod       = "setIPAddress";
		ATTRIBUTEINFO[0].getterMethod       = "getIPAddress";
		ATTRIBUTEINFO[0].checkMethod        = null;

		ATTRIBUTEINFO[1].fieldLocalName     = "DNSAddress";
		ATTRIBUTEINFO[1].fieldUri           = "";
		ATTRIBUTEINFO[1].fieldJavaName      = "DNSAddress";
		ATTRIBUTEINFO[1].typeName           = "string";
		ATTRIBUTEINFO[1].typeUri            = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName       = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue       = null;
		ATTRIBUTEINFO[1].required           = false;
		ATTRIBUTEINFO[1].setterMethod       = "setDNSAddress";
		ATTRIBUTEINFO[1].getterMethod       = "getDNSAddress";
		ATTRIBUTEINFO[1].checkMethod        = null;

}

	private static synchronized void initFields()
	{
		if ( FIELDINFO != null){
			return;
		}
		// This type adds no child elements, so FIELDINFO starts empty.
		FIELDINFO = new  FieldInfo[0];

	}
  
  	public int _getModelType() {
		return 3; 
	}
	private static boolean init=false;
	static {
		initFields();
		initAttribs();

	}

	public synchronized FieldInfo[] _getFields()
	{
		// The flag is static, so the merge runs once per class, and every later call on any
		// instance returns the stored array.
		if (!init) {
			FieldInfo[] fi = super._getFields();
			FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields()
	{
		// While FIELDINFO is still empty, this is 0 plus the superclass count.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes()
	{
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes()
	{
		return ATTRIBUTEINFO.length;
	}

}
