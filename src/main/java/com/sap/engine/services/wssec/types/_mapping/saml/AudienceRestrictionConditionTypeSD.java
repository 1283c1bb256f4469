/*
 * Describes the Java mapping of the SAML 1.0 AudienceRestrictionConditionType: no XML attributes
 * and a single child element, Audience, which repeats and maps to a String array. The static
 * blocks build the shared descriptor tables at class load, and the first _getFields call swaps
 * FIELDINFO for its combination with the superclass's fields.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AudienceRestrictionConditionTypeSD extends GeneratedComplexType {
    static private AttributeInfo[ ] ATTRIBUTEINFO;

    static {
        initAttribs();
    }

    static private synchronized void initAttribs ( ) {

       if (ATTRIBUTEINFO != null) return ;
       // An empty table rather than null, so _getNumberOfAttributes reports 0 and callers get an
       // array instead of null.
       ATTRIBUTEINFO = new AttributeInfo[0];
    }

    public int _getNumberOfAttributes ( ) {
        return ATTRIBUTEINFO.length;
    }

    public AttributeInfo[ ] _getAttributes ( ) {
        return  ATTRIBUTEINFO;
    }
    
    static private FieldInfo[ ] FIELDINFO;

    static {
        initFields();
    }

    static private synchronized void initFields ( ) {
        if (FIELDINFO != null) return ;
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();

           FIELDINFO[0].defaultValue = null;
           FIELDINFO[0].fieldJavaName = "Audience";
           FIELDINFO[0].fieldLocalName = "Audience";
           FIELDINFO[0].fieldModel = 1;
           FIELDINFO[0].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
           FIELDINFO[0].isSoapArray = false;
           FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
           FIELDINFO[0].minOccurs = 1;
           FIELDINFO[0].nillable = false;
           FIELDINFO[0].soapArrayDimensions = 0;
           FIELDINFO[0].soapArrayItemTypeJavaName = null;
           FIELDINFO[0].soapArrayItemTypeLocalName = null;
           FIELDINFO[0].soapArrayItemTypeUri = null;
           // Audience values are anyURI in the schema but plain Strings in Java. With minOccurs 1
           // and Integer.MAX_VALUE as the upper bound, they are kept as a String array.
           FIELDINFO[0].typeJavaName = "java.lang.String[]";
           FIELDINFO[0].typeLocalName = "anyURI";
           FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
	   FIELDINFO[0].getterMethod = "getAudience";
	   FIELDINFO[0].setterMethod = "setAudience";
           FIELDINFO[0].checkMethod = null;
    }
    
    private static boolean init = false;
    public synchronized FieldInfo[ ] _getFields ( ) {
        // The flag is static but is checked under the instance lock only. Once it is set, every
        // later call on any instance returns the combined FIELDINFO without calling
        // super._getFields() again.
        if (init == false) {
	    FieldInfo[] parent = super._getFields();
	    FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
	    init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields ( ) {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public int _getModelType ( ) {
        return 3;
    }

    public String _d_originalUri ( ) {
        return "urn:oasis:names:tc:SAML:1.0:assertion";
    }

    public String _d_originalLocalName ( ) {
        return "AudienceRestrictionConditionType";
    }
}
