/*
 * Gives the encoding layer the schema-to-Java mapping for the WS-Trust 2005/12
 * ProofEncryptionType: no attributes and one required wildcard child, stored as an
 * org.w3c.dom.Element through get_any and set_any. Descriptors are created in the static block.
 * The first time _getFields is called, it swaps in the array _insertFieldInfo builds from the
 * parent descriptors and these.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ProofEncryptionTypeSD extends GeneratedComplexType
{

	public String _d_originalUri()
	{
		return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	}

	public String _d_originalLocalName()
	{
		return "ProofEncryptionType";
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs()
	{
		if(ATTRIBUTEINFO != null)
			return;
			
		ATTRIBUTEINFO = new AttributeInfo[0];
	}
	private static FieldInfo[] FIELDINFO;

	/**
	 * Returns at once if FIELDINFO is already set, so a repeat call cannot overwrite the array
	 * that _getFields has stored.
	 */
	private static synchronized void initFields()
	{
		if(FIELDINFO != null)
			return;

		FIELDINFO = new FieldInfo[1];

		int fid = 0;
		FIELDINFO[fid] = new FieldInfo();
			FIELDINFO[fid].defaultValue = null;
			FIELDINFO[fid].fieldJavaName = "_any";
			FIELDINFO[fid].fieldLocalName = "";
			FIELDINFO[fid].fieldModel = 5;
			FIELDINFO[fid].fieldUri = "";
			FIELDINFO[fid].isSoapArray = false;
			FIELDINFO[fid].maxOccurs = 1;
			FIELDINFO[fid].minOccurs = 1;
			FIELDINFO[fid].nillable = false;
			FIELDINFO[fid].soapArrayDimensions = 0;
			FIELDINFO[fid].soapArrayItemTypeJavaName = null;
			FIELDINFO[fid].soapArrayItemTypeLocalName = null;
			FIELDINFO[fid].soapArrayItemTypeUri = null;
			// The anyType child keeps its DOM form; since maxOccurs is 1, a single Element is
			// expected, not an array.
			FIELDINFO[fid].typeJavaName = "org.w3c.dom.Element";
			FIELDINFO[fid].typeLocalName = "anyType";
			FIELDINFO[fid].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[fid].getterMethod = "get_any";
		FIELDINFO[fid].setterMethod = "set_any";
		FIELDINFO[fid].checkMethod = null;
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
    
    /**
     * Sums FIELDINFO's current length with the superclass count; for example, one entry and a
     * parent count of 2 give 3.
     */
    public int _getNumberOfFields() {
        return (FIELDINFO.length + super._getNumberOfFields());
    }
    
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }


}
