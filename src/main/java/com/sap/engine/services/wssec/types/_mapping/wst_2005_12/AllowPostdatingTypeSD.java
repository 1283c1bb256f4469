/*
 * Describes the schema type AllowPostdatingType in the WS-Trust namespace to the encoding layer of
 * GeneratedComplexType, and declares no attributes and no fields of its own. When the class loads,
 * the static block fills both descriptor arrays with empty arrays. On its first call, _getFields
 * passes the parent's field descriptors and these to _insertFieldInfo and keeps the result in
 * FIELDINFO for every later call.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AllowPostdatingTypeSD extends GeneratedComplexType {
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
                    
    public String _d_originalUri() {
        return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    }
    
    public String _d_originalLocalName() {
        return "AllowPostdatingType";
    }
    
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[0];
    }
    
    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        }
        FIELDINFO = new FieldInfo[0];
    }
    
    public int _getModelType() {
        return 3;
    }
        
    static {
            initFields();
            initAttribs();
    }
    
    private static boolean init = false;
    
    /**
     * The init flag makes the merge run only once per class; later calls return the stored array
     * unchanged.
     */
    public synchronized  FieldInfo[] _getFields() {
            if(!init){
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
                init = true;
        }
            return FIELDINFO;
    }
    
    public int _getNumberOfFields() {
        return FIELDINFO.length+super._getNumberOfFields();
    }
    
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
