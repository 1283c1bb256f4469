/*
 * Supplies the JAX-RPC encoding layer with metadata for the WS-Trust 2005/02 complex type
 * RequestSecurityTokenResponseCollectionType, which has one repeating child element and no
 * attributes. The static block builds both metadata arrays once, when the class loads. On its
 * first call, _getFields merges the superclass's field metadata into FIELDINFO and keeps the
 * merged array from then on. The attribute accessors return the empty array exactly as it was
 * built.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class RequestSecurityTokenResponseCollectionTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType  {

    /**
     * Always a zero-length array after class loading, so _getAttributes returns an empty array
     * rather than null, and _getNumberOfAttributes returns 0.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Holds only this type's own entry until the first _getFields call replaces it with the merged
     * array.
     */
    private static FieldInfo[] FIELDINFO;

    public RequestSecurityTokenResponseCollectionTypeSD () {
    }

    public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
    }

    public String _d_originalLocalName() {
      return "RequestSecurityTokenResponseCollectionType";
    }

     private static synchronized void initAttribs(){
         // The null guard makes a second call do nothing, and synchronized stops two threads from
         // both building the array.
         if (ATTRIBUTEINFO != null) return;
         ATTRIBUTEINFO = new  AttributeInfo[0];
    }

    private static synchronized void initFields(){
        if (FIELDINFO != null) return;
        FIELDINFO = new  FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "RequestSecurityTokenResponse";
        FIELDINFO[0].fieldLocalName = "RequestSecurityTokenResponse";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[0].isSoapArray = false;
        // Integer.MAX_VALUE here, together with minOccurs 1 and the array Java type below,
        // describes an element that appears at least once and may repeat with no practical limit.
        FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_02.RequestSecurityTokenResponseType[]";
        FIELDINFO[0].typeLocalName = "RequestSecurityTokenResponseType";
        FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[0].getterMethod = "getRequestSecurityTokenResponse";
        FIELDINFO[0].setterMethod = "setRequestSecurityTokenResponse";
        FIELDINFO[0].checkMethod = null;

     }

    public int _getModelType(){
        return 3;
    }



    static {
        // Both init methods are guarded, so their order here does not matter; each runs once per
        // class load.
        initFields();
        initAttribs();

    }
    /**
     * This initializer runs after the static block above, in textual order; that block never reads
     * the flag, so setting it to false has no effect.
     */
    static private boolean init = false;

    /**
     * Only the first call asks the superclass for its fields and lets _insertFieldInfo combine
     * them with this type's array; the flag then makes every later call return that same cached
     * array.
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
        // Adds FIELDINFO's current length to the count that the superclass reports.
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
