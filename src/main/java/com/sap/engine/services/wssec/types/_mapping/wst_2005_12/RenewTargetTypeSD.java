/*
 * Registers how the WS-Trust 2005/12 RenewTargetType is serialized: it has no attributes and one
 * mandatory element of any schema type, carried as an org.w3c.dom.Element via the _any accessors.
 * The class keeps one static descriptor array per kind and fills both during class initialization.
 * It lets _getFields combine the field array with the superclass's exactly once, through
 * _insertFieldInfo.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RenewTargetTypeSD extends GeneratedComplexType
{

	/**
	 * Together with _d_originalLocalName, this gives the qualified schema name the mapping belongs
	 * to.
	 */
	public String _d_originalUri()
	{
		return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	}

	public String _d_originalLocalName()
	{
		return "RenewTargetType";
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs()
	{
		if(ATTRIBUTEINFO != null)
			return;
			
		ATTRIBUTEINFO = new AttributeInfo[0];
	}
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
        // Runs at class load, so both arrays exist before any instance method reads them; the
        // length-based counts would otherwise fail on a null array.
        initFields();
        initAttribs();
    }
    
    /**
     * Reads the parent's descriptors first and stores the combined result back in the static
     * FIELDINFO. It then sets init so that later calls skip straight to the return.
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
        return (FIELDINFO.length + super._getNumberOfFields());
    }
    
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }


}
