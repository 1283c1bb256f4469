/*
 * Maps the WS-Trust 2005/12 RenewingType for the encoding layer as an element with no child fields
 * of its own and two optional boolean attributes, Allow and OK. The static block builds an empty
 * FIELDINFO and a two-entry ATTRIBUTEINFO. _getAttributes hands out that attribute array directly,
 * while _getFields combines FIELDINFO with the superclass fields through _insertFieldInfo on first
 * use.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RenewingTypeSD extends GeneratedComplexType
{

	public String _d_originalUri()
	{
		return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	}

	public String _d_originalLocalName()
	{
		return "RenewingType";
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs()
	{
		if(ATTRIBUTEINFO != null)
			return;
			
		// Two slots. aid is pre-incremented for the second entry, so Allow sits at index 0 and OK
		// at index 1.
		ATTRIBUTEINFO = new AttributeInfo[2];

		int aid = 0;
		ATTRIBUTEINFO[aid] = new AttributeInfo();
			ATTRIBUTEINFO[aid].fieldLocalName = "Allow";
			ATTRIBUTEINFO[aid].fieldUri = "";
			ATTRIBUTEINFO[aid].fieldJavaName = "Allow";
			ATTRIBUTEINFO[aid].typeName = "boolean";
			ATTRIBUTEINFO[aid].typeUri = "http://www.w3.org/2001/XMLSchema";
			// xs:boolean maps to the wrapper java.lang.Boolean, and required is false, so the
			// attribute may be left out of the XML.
			ATTRIBUTEINFO[aid].typeJavaName = "java.lang.Boolean";
			ATTRIBUTEINFO[aid].defaultValue = null;
			ATTRIBUTEINFO[aid].required = false;
		ATTRIBUTEINFO[aid].setterMethod = "setAllow";
		ATTRIBUTEINFO[aid].getterMethod = "getAllow";
		ATTRIBUTEINFO[aid].checkMethod = null;
		
		ATTRIBUTEINFO[++aid] = new AttributeInfo();
			ATTRIBUTEINFO[aid].fieldLocalName = "OK";
			ATTRIBUTEINFO[aid].fieldUri = "";
			ATTRIBUTEINFO[aid].fieldJavaName = "OK";
			ATTRIBUTEINFO[aid].typeName = "boolean";
			ATTRIBUTEINFO[aid].typeUri = "http://www.w3.org/2001/XMLSchema";
			ATTRIBUTEINFO[aid].typeJavaName = "java.lang.Boolean";
			ATTRIBUTEINFO[aid].defaultValue = null;
			ATTRIBUTEINFO[aid].required = false;
		ATTRIBUTEINFO[aid].setterMethod = "setOK";
		ATTRIBUTEINFO[aid].getterMethod = "getOK";
		ATTRIBUTEINFO[aid].checkMethod = null;
	}
	private static FieldInfo[] FIELDINFO;

	private static synchronized void initFields()
	{
		if(FIELDINFO != null)
			return;

		// No element content of its own, so FIELDINFO.length is 0 until _getFields replaces the
		// array.
		FIELDINFO = new FieldInfo[0];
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
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    
    public int _getNumberOfFields() {
        return (FIELDINFO.length + super._getNumberOfFields());
    }
    
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    
    public int _getNumberOfAttributes() {
        // Returns 2, the length of the array built in initAttribs.
        return ATTRIBUTEINFO.length;
    }


}
