/*
 * Describes the SAML 1.0 assertion type DoNotCacheConditionType as a mapping with no attributes
 * and no child elements of its own. The static initializer sets both descriptor arrays to empty
 * arrays once. On its first call, _getFields then merges in the superclass field descriptors,
 * guarded by the static init flag.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class DoNotCacheConditionTypeSD extends GeneratedComplexType {


	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	public DoNotCacheConditionTypeSD() {
		super();
		
	}

  public String _d_originalUri() {
		return "urn:oasis:names:tc:SAML:1.0:assertion";
	}

	public String _d_originalLocalName() {
		return "DoNotCacheConditionType";
	}

	private static synchronized void initAttribs()
	{
		if ( ATTRIBUTEINFO != null){
			return;
		}
		// The array has zero length, so _getAttributes returns an empty array, never null, and
		// _getNumberOfAttributes gives 0.
		ATTRIBUTEINFO = new  AttributeInfo[ 0];


}

	private static synchronized void initFields()
	{
		if ( FIELDINFO != null){
			return;
		}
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
		if (!init) {
			FieldInfo[] fi = super._getFields();
			FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields()
	{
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
