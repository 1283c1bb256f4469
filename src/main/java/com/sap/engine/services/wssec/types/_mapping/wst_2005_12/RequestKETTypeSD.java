/*
 * Describes the WS-Trust 2005/12 RequestKETType for the encoding layer as a type with no
 * attributes and no element fields of its own. Both descriptor arrays are created empty at class
 * load. _getFields still passes the superclass fields and the empty FIELDINFO to _insertFieldInfo
 * once and keeps the result.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RequestKETTypeSD extends GeneratedComplexType
{

	public String _d_originalUri()
	{
		return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	}

	public String _d_originalLocalName()
	{
		return "RequestKETType";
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

		// Empty but non-null, so counting FIELDINFO.length yields 0 instead of a
		// NullPointerException.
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
        // Always 0 for this type, since initAttribs allocates a zero-length array and nothing
        // replaces it.
        return ATTRIBUTEINFO.length;
    }


}
