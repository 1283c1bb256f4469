/*
 * Supplies the serialization metadata for the WS-Trust 2005/12 ParticipantType: its namespace and
 * local name, an empty attribute list, and one wildcard field typed as org.w3c.dom.Element with
 * accessors get_any and set_any. Class loading runs initFields and initAttribs, and their null
 * checks make any later call do nothing. On first use, _getFields passes the superclass
 * descriptors and these to _insertFieldInfo and keeps the result in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ParticipantTypeSD extends GeneratedComplexType
{

	public String _d_originalUri()
	{
		return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	}

	public String _d_originalLocalName()
	{
		return "ParticipantType";
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs()
	{
		if(ATTRIBUTEINFO != null)
			return;
			
		ATTRIBUTEINFO = new AttributeInfo[0];
	}
	/**
	 * Holds this class's own descriptors until the first _getFields call, after which it holds the
	 * array returned by _insertFieldInfo.
	 */
	private static FieldInfo[] FIELDINFO;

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
			// Both bounds are 1, so exactly one child element is expected, which matches the
			// non-array Java type set below.
			FIELDINFO[fid].maxOccurs = 1;
			FIELDINFO[fid].minOccurs = 1;
			FIELDINFO[fid].nillable = false;
			FIELDINFO[fid].soapArrayDimensions = 0;
			FIELDINFO[fid].soapArrayItemTypeJavaName = null;
			FIELDINFO[fid].soapArrayItemTypeLocalName = null;
			FIELDINFO[fid].soapArrayItemTypeUri = null;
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
    
    public int _getNumberOfFields() {
        // Sums FIELDINFO's current length with the superclass count; with one entry and a parent
        // count of 2 the result is 3.
        return (FIELDINFO.length + super._getNumberOfFields());
    }
    
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }


}
