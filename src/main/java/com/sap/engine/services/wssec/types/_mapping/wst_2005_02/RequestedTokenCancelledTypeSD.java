/*
 * Describes the WS-Trust 2005/02 complex type RequestedTokenCancelledType. It declares no child
 * elements and no attributes, so both static arrays are zero-length. Any fields that _getFields
 * returns come from the superclass, merged in on the first call.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class RequestedTokenCancelledTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType  {

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    public RequestedTokenCancelledTypeSD () {
    }

    public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
    }

    public String _d_originalLocalName() {
      return "RequestedTokenCancelledType";
    }

     private static synchronized void initAttribs(){
         if (ATTRIBUTEINFO != null) return;
         ATTRIBUTEINFO = new  AttributeInfo[0];
    }

    private static synchronized void initFields(){
        if (FIELDINFO != null) return;
        // Zero-length, so this type contributes nothing when _getFields merges its array with the
        // superclass's fields.
        FIELDINFO = new  FieldInfo[0];

     }

    public int _getModelType(){
        return 3;
    }



    static {
        initFields();
        initAttribs();

    }
    static private boolean init = false;

    /**
     * With no local entries, the merged result depends entirely on what the superclass supplies
     * and how _insertFieldInfo combines it with an empty array.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parentFields = super._getFields();
            FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    public int _getNumberOfFields() {
        // Here the local length is 0, so the result is the superclass count alone.
        int numberOfLocalFields = FIELDINFO.length;
        return numberOfLocalFields + super._getNumberOfFields();
    }
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
